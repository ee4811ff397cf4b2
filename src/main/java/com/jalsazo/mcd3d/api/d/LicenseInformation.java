package com.jalsazo.mcd3d.api.d;

import com.quaterio.license.library.hardwareid.HardwareIdMode;

/**
 * 
 * Provides a default interface used to get the license information.
 * 
 *
 */
public interface LicenseInformation 
{

	/**
	 * LicenseRegistry uses the name as its map key, and a name given by two implementations makes
	 * loading fail.
	 */
	public String getName();
	public String getServerURL();
	public HardwareIdMode getHardwareIdMode();
}
