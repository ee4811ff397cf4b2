package com.quaterio.otx.common.value.values.cominterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;

/**
 * A communication interface value giving channels, battery voltage, ignition state and interface
 * properties.
 */
public interface OtxComInterface extends OtxValue {

	/**
	 * API to return diagnostic channel from the comInterface
	 * 
	 * @return {@link OtxComChannel}
	 * @param ComDeviceShortName
	 * @param ChannelShortName
	 * @param ChannelResetOnDisConnect
	 * @param ChannelNodeName
	 */

	public OtxComChannel getComChannelFromComInterface(OtxString ComDeviceShortName, OtxString ChannelShortName,
			OtxBoolean ChannelResetOnDisConnect, OtxString ChannelNodeName);
	
	/**
	 * API to return battery voltage from comInterface
	 * 
	 * @return {@link OtxFloat}
	 */
	public OtxFloat getBatteryVoltageFromComInterface();
	
	/**
	 * API to return ignition state from comInterface
	 * 
	 * @return {@link OtxBoolean}
	 */
	public OtxBoolean getIgnitionStateFromComInterface();
	
	
	/////////////////// ComInterface Properties/////////
	
    public OtxList<OtxString> getComInterfaceResourceNameList();

    /**
     * Properties are returned as string keys mapped to string values.
     */
    public OtxMap<OtxString, OtxString> getComInterfaceProperties();

    /**
     * The sort criteria string decides the order of the interfaces found over Ethernet.
     */
    public OtxList<OtxComInterface> getComInterfaceNameListFromEthernet(final OtxString sortCriteria);
    
    /**
     * Paired with deactivateEthernet; isEthernetActivated reports the current state.
     */
    public void activateEthernet();
    
    public void deactivateEthernet();
    
    /**
     * Closes the interface; isInterfaceConnected reports whether it is still connected.
     */
    public void closeComInterface();
	
	public OtxBoolean isInterfaceConnected();
	
	 public OtxBoolean isEthernetActivated();
	
	
	 /**
	  * Implicitly public, static and final, so every implementation shares this logger.
	  */
	 public static final Logger logger = LoggerFactory.getLogger(OtxComInterface.class);
	
}
