/*
 * Thrift struct with a single string field at id 1.
 */
package com.nq.interfaces.userinfo;

import com.nq.thriftcommon.annotaion.Index;

/**
 * The activated user's account: the uid handed out.
 */
public class TPointsInfo {
	@Index(1)
	public String uid;
}
