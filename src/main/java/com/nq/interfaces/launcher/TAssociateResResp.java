/*
 * Reply struct whose field 1 ClientInterfaceFactory reads as a list of TBaseResource structs; it
 * stays null when absent.
 */
package com.nq.interfaces.launcher;

import com.nq.thriftcommon.annotaion.Index;

import java.util.List;

/**
 * Result of getAssociateResources: the resources linked to the requested one.
 */
public class TAssociateResResp {
	@Index(1)
	public List<TBaseResource> resources;
}
