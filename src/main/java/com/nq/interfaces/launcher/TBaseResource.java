/*
 * Holds one resource's id, type, image and jump URLs, title, package name and click action type as
 * a plain data object. Each field is public, tagged with an @Index from 1 to 7, and mirrored by a
 * getter and setter that read or write it without checks.
 */
package com.nq.interfaces.launcher;

import com.nq.thriftcommon.annotaion.Index;

public class TBaseResource {
    @Index(1)
    public String resourceId;

    @Index(2)
    public int type;

    @Index(3)
    public String imageUrl;

    @Index(4)
    public String jumpUrl;

    @Index(5)
    public String title;

    @Index(6)
    public String packageName;

    /**
     * The int fields default to 0 and the String fields to null until set.
     */
    @Index(7)
    public int clickActionType;

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getClickActionType() {
		return clickActionType;
	}

	public void setClickActionType(int clickActionType) {
		this.clickActionType = clickActionType;
	}

}
