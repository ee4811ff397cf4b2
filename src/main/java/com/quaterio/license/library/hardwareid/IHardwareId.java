package com.quaterio.license.library.hardwareid;

/**
 * This interface module is the wrapper which provides an access
 * to get the unique hardwareID of the dongle connected to the system or to get it using the system hardware details.
 */
public interface IHardwareId
{
	/**
	 * Gets the hardware ID which is mainly used to uniquely identify
	 * the system. The hardware id may come from an attached dongle if
	 * one is found, otherwise from the system hardware details.
	 *
	 * @return the hardware ID as a string equivalent to dongle id or hardware id.
	 * 
	 */
	String getHardwareId();
}
