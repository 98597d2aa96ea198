/*
 * Service error struct; being a TException, it can be read from a reply's field 1 and thrown.
 */
package com.nq.interfaces.launcher;

import com.nq.thriftcommon.annotaion.Index;

import org.apache.thrift.TException;

/**
 * Error declared by the launcher service's calls.
 */
public class TLauncherException extends TException {
	@Index(1)
	public int errorCode;
	@Index(2)
	public String errorDesc;
}
