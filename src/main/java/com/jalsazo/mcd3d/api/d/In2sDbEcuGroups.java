package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbEcuGroups;

import asam.d.MCDObjectType;
/**
 * Collection of the ECU groups of the vehicle information.
 */
public class In2sDbEcuGroups extends In2sMCDNamedCollection implements MCDDbEcuGroups {
	private static final long serialVersionUID = 1L;

	@Override
	public byte getExtObjType() {
		return 90;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDIAGCOMPRIMITIVE;
	}
}
