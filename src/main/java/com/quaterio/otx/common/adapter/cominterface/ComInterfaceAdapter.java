package com.quaterio.otx.common.adapter.cominterface;

import com.quaterio.otx.common.value.values.cominterface.OtxComInterface;
import com.quaterio.otx.common.value.values.cominterface.enumerationTypes.ComInterfaceConnectionStatusEnum;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;

/**
 * Adapter giving access to communication interfaces.
 */
public interface ComInterfaceAdapter {


    /**
     * Used to get the com interface with the given name.
     * 
     * @param comIfaceName instance describes the com interface name
     * @return the com interface
     */
    public OtxComInterface getComInterface(OtxString comIfaceName);

    /**
     * Used to get the name of default com interface.
     * 
     * @return the default com interface name
     */
    public OtxString getDefaultComInterfaceName();

    /**
     * Used to get the com interface name list for a connection status.
     * 
     * @param status returns the com interface name list for requested connection status.
     * @return list of available com interface names list related to same com interface connection status
     */
    public OtxList<OtxString> getComInterfaceNameList(ComInterfaceConnectionStatusEnum status);

}
