/*
 * Thrift struct in which actionType is always written, while a null resourceId or scene is left
 * out.
 */
package com.nq.interfaces.launcher;

import com.nq.thriftcommon.annotaion.Index;

/**
 * One user action on a resource, sent with uploadResourceAction.
 */
public class TResourceAction {
	@Index(1)
	public int actionType;
	@Index(2)
	public String resourceId;
	@Index(3)
	public String scene;
}
