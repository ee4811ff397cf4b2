package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbEcuMems;

import asam.d.MCDObjectType;
/**
 * Collection of the ECU memory connectors of the project (ECU-MEM-CONNECTORs, the flash memories
 * of its ECUs).
 */
public class In2sDbEcuMemConnectors extends In2sMCDNamedCollection implements MCDDbEcuMems {
	private static final long serialVersionUID = 1L;

	@Override
	public byte getExtObjType() {
		return 89;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBECUMEMS;
	}
}
