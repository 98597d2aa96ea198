/*
 * Request for TLauncherService.getThemeApk, holding apkPakageName and refer as @Index fields 1 and
 * 2 with plain getters and setters.
 */
package com.nq.interfaces.launcher;

import com.nq.thriftcommon.annotaion.Index;

public class TThemeApkReq {
	
	@Index(1)
	public String apkPakageName;
	
	@Index(2)
	public String refer;

	public String getApkPakageName() {
		return apkPakageName;
	}

	public void setApkPakageName(String apkPakageName) {
		this.apkPakageName = apkPakageName;
	}

	public String getRefer() {
		return refer;
	}

	public void setRefer(String refer) {
		this.refer = refer;
	}

}
