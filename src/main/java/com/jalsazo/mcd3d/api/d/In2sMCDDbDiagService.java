package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbDiagService;

/**
 * Database diagnostic service: a data primitive that the hex, dynamic-identifier and ordinary
 * services derive from. It adds no state of its own.
 */
public class In2sMCDDbDiagService extends In2sMCDDbDataPrimitive implements MCDDbDiagService
{
	private static final long serialVersionUID = 1L;

	public int getObjectType()
	{
		return 3203;
	}
}
