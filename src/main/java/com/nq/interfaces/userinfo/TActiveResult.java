/*
 * Thrift struct with one nested struct field, filled by reflection.
 */
package com.nq.interfaces.userinfo;

import com.nq.thriftcommon.annotaion.Index;

/**
 * Result of activateUser.
 */
public class TActiveResult {
	@Index(1)
	public TPointsInfo pointsInfo;
}
