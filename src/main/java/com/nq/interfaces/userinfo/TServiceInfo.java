/*
 * Thrift struct with one string field; a null uid is left out when written.
 */
package com.nq.interfaces.userinfo;

import com.nq.thriftcommon.annotaion.Index;

/**
 * The user's service account: the uid given at activation.
 */
public class TServiceInfo {
	@Index(1)
	public String uid;
}
