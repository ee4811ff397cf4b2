/*
 * Getter-only resource settings, returned per logical link by ID3Toolkit.getResourceData, whose
 * getters parallel that interface's property-name constants.
 */
package com.jalsazo.interfaces;

public interface IPduRscData {

	int getAddressBytes();
	long getBusTypeId();
	int getCardIndex();
	int getControllerIndex();
	int getInterfaceType();
	int getLengthBytes();
	long getModuleTypeId();
	long getProtocolId();
	int getServerTimeout();
	String getSimulationFile();

}
