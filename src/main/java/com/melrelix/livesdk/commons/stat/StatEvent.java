/*
 * Plain holder for one stat event's fields, with no behaviour of its own.
 */
package com.melrelix.livesdk.commons.stat;

/**
 * One stat event, as StatManager builds it and UploadStat sends or stores it.
 */
public class StatEvent {
	public int type;
	public String desc;
	public String resourceId;
	public int actionType;
	public String scene;
}
