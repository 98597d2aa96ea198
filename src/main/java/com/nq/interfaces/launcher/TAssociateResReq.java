/*
 * Request for TLauncherService.getAssociateResources, carrying a module type and a resource id.
 * The fields are public and also reachable through getters and setters.
 */
package com.nq.interfaces.launcher;

import com.nq.thriftcommon.annotaion.Index;

public class TAssociateResReq {
	@Index(1)
	public int moduleType;
	@Index(2)
	public String resourceId;
	public int getModuleType() {
		return moduleType;
	}
	public void setModuleType(int moduleType) {
		this.moduleType = moduleType;
	}
	public String getResourceId() {
		return resourceId;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	
	
}
