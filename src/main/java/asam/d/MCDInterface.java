/*
 * Represents one diagnostic interface: connecting and disconnecting, locking, reading battery and
 * programming voltages and clamp states, running IO controls, and reporting identity and version
 * data along with the resources and cables it offers. Connection and measurement calls declare
 * program-violation exceptions, while the identity getters, lock, unlock and reset declare none.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.math.BigInteger;

public interface MCDInterface extends MCDNamedObject {

	public void connect() throws In2sMCDProgramViolationException;

	public void detectInterfaces(String options) throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	public void disconnect() throws In2sMCDProgramViolationException;

	/**
	 * execIOCtrl takes the IO control by name, one input value with its item type, and the
	 * expected output size as a long, and returns the output as MCDValues.
	 */
	public MCDValues execIOCtrl(String ioCtrlName, MCDValue inputData, long inputDataItemType, long outputDataSize)
			throws In2sMCDSystemException;

	public double getBatteryVoltage() throws In2sMCDProgramViolationException;

	public MCDValue getClampState(long resourceId, String clampName) throws In2sMCDProgramViolationException;

	public MCDDbInterfaceCable getCurrentDbInterfaceCable();

	/**
	 * getCurrentTime returns a BigInteger, so the time value is not limited to the range of a
	 * long.
	 */
	public BigInteger getCurrentTime();

	public MCDDbInterfaceCables getDbInterfaceCables();

	public MCDDbLogicalLink getDbMonitoringLink(String name);

	public String getFirmwareName();

	public MCDVersion getFirmwareVersion();

	public String getHardwareName();

	public long getHardwareSerialNumber();

	public MCDVersion getHardwareVersion();

	public MCDDatatypeAsciiStrings getIOControlNames();

	public MCDInterfaceResources getInterfaceResources();

	public MCDLockState getLockState();

	public MCDVersion getMVCIVersionPart1StandardVersion();

	public MCDVersion getMVCIVersionPart2StandardVersion();

	public MCDLogicalLink getMonitoringLink(String name);

	public String getPDUApiSoftwareName();

	public MCDVersion getPDUApiSoftwareVersion();

	/**
	 * Programming voltage is read and set per pin, with the pin given as a long and the voltage as
	 * a double.
	 */
	public double getProgrammingVoltage(long pinNumber) throws In2sMCDProgramViolationException;

	public int getStatus() throws In2sMCDProgramViolationException;

	public String getVendorName();

	public void lock();

	public void reset();

	public void setProgrammingVoltage(long pinNumber, double voltage) throws In2sMCDProgramViolationException;

	public void unlock();
}
