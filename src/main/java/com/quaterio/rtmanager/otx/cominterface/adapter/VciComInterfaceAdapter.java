/*
 * Looks up a VCI by short name through a VciManager, connects it if needed, and wraps it in a
 * VciComInterface that shares this adapter's manager, DiagComAdapter and ECU name. getComInterface
 * walks the available VCIs and calls ensureConnected on the first one whose short name matches. It
 * turns manager errors and blank or unmatched names into OtxUnknownTargetException. The name-list
 * and default-name queries throw UnsupportedOperationException.
 */
package com.quaterio.rtmanager.otx.cominterface.adapter;

import com.quaterio.otx.common.adapter.cominterface.ComInterfaceAdapter;
import com.quaterio.otx.common.adapter.diagCom.DiagComAdapter;
import com.quaterio.otx.common.value.values.cominterface.OtxComInterface;
import com.quaterio.otx.common.value.values.cominterface.enumerationTypes.ComInterfaceConnectionStatusEnum;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxUnknownTargetException;
import com.quaterio.rtmanager.otx.cominterface.values.VciComInterface;
import com.quaterio.rtmanager.shared.core.VciManager;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

/**
 * Implementation of {@link ComInterfaceAdapter} backed by a {@link VciManager}.
 *
 */
public class VciComInterfaceAdapter implements ComInterfaceAdapter {
    
    /**
     * Passed to connectVCI and handed to every VciComInterface built here, which uses it again
     * when it disconnects.
     */
    private final String ecuName;
    
    /** 
     * Manager class responsible for all the operations needed for a VCI.
     */
    private VciManager vciManager;
    
    private DiagComAdapter diagComAdapter;
    
    public VciComInterfaceAdapter(String ecuName, VciManager vciManager, DiagComAdapter diagComAdapter){
    	this.ecuName = ecuName;
        this.vciManager = vciManager;
        this.diagComAdapter = diagComAdapter;
    }
    
    /**
     * Read by the VciComInterface constructor, which casts its adapter to this class to reach the
     * shared manager.
     */
    public VciManager getVciManager(){
    	return vciManager;
    }

	@Override
	public OtxComInterface getComInterface(OtxString interfaceShortName) {
        // A null name, a null value or a whitespace-only value is rejected before the manager is
        // queried.
        if (interfaceShortName == null || interfaceShortName.getValue() == null || interfaceShortName.getValue().trim().isEmpty()) {
            throw new OtxUnknownTargetException("Failed to get ComInterface : Interface=" + interfaceShortName);
        } else {
            try {                
                for(VCIData vci: vciManager.getAvailableVCIs()){
                    // Matching is exact and case-sensitive on the short name, and the first match
                    // wins.
                    if(vci.getShortname().equals(interfaceShortName.getValue())){                     	
                        ensureConnected(vci);
                        // A new VciComInterface is built on every call. Two built for the same VCI
                        // are still equal, because equality there depends only on the VCI data.
                        return new VciComInterface(vci, this, diagComAdapter, ecuName);
                    }
                }
                
                throw new OtxUnknownTargetException("Failed to get ComInterface : Interface=" + interfaceShortName);
            } catch (MCDRMException ex) {
                throw new OtxUnknownTargetException("No interface with name : " + interfaceShortName, ex);
            }
        }
	}

	@Override
	public OtxList<OtxString> getComInterfaceNameList(ComInterfaceConnectionStatusEnum filter) {
	    
        throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public OtxString getDefaultComInterfaceName() {
	    
        throw new UnsupportedOperationException("Method not yet implemented");
	}
	  
    /**
     * Connects only when the VCI is not already in the manager's connected list, and prepares the
     * interface first. The connection uses the VCI's name, while the lookup matched on its short
     * name.
     */
    private void ensureConnected(VCIData vci) throws MCDRMException {
        if (!vciManager.getConnectedVCIs().contains(vci)) {
            vciManager.prepareInterface();                   
            vciManager.connectVCI(ecuName, vci.getName());
        }
        
    }

}
