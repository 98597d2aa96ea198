/*
 * Reply of TLauncherService.getThemeApk: a link URL, pakageName and an int link type, held as
 * public @Index fields 1 to 3 with plain getters and setters.
 */
package com.nq.interfaces.launcher;

import com.nq.thriftcommon.annotaion.Index;

public class TThemeApk {
	
	@Index(1)
	public String linkUrl;
	
	@Index(2)
	public String pakageName;
	
	@Index(3)
	public int linkType;
	

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getPakageName() {
		return pakageName;
	}

	public void setPakageName(String pakageName) {
		this.pakageName = pakageName;
	}

	public int getLinkType() {
		return linkType;
	}

	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

}
