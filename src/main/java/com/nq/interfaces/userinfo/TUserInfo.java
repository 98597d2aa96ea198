/*
 * Thrift struct wrapping a TServiceInfo at field id 1, with a plain getter for it.
 */
package com.nq.interfaces.userinfo;

import com.nq.thriftcommon.annotaion.Index;

/**
 * The user and device that a call comes from.
 */
public class TUserInfo {
	@Index(1)
	public TServiceInfo serviceInfo;

	public TServiceInfo getServiceInfo() {
		return serviceInfo;
	}
}
