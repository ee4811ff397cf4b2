/*
 * Represents one connected VCI as an OTX ComInterface, answers queries through the shared
 * VciManager, and hands out diagnostic channels built by the DiagComAdapter. Most operations first
 * call checkConnected, which asks the manager for its connected VCIs on every call and fails when
 * this VCI is absent. Channels are cached in openChannels by resolved resource name:
 * getComChannelFromComInterface adds them, releaseChannel removes them, and closeComInterface
 * refuses to disconnect while any remain. Equality and hashing depend only on the bound VCI data.
 * The value conversions return fixed defaults, except the string form, which is the VCI short
 * name.
 */
package com.quaterio.rtmanager.otx.cominterface.values;

import com.quaterio.otx.common.adapter.cominterface.ComInterfaceAdapter;
import com.quaterio.otx.common.adapter.diagCom.DiagComAdapter;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.comInterface.ComInterfaceTypes;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.cominterface.OtxComInterface;
import com.quaterio.otx.common.value.values.cominterface.exceptions.IgnitionStateException;
import com.quaterio.otx.common.value.values.cominterface.exceptions.InvalidReferenceException;
import com.quaterio.otx.common.value.values.cominterface.exceptions.VCINotConnectedException;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxLossOfComException;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxUnknownTargetException;
import com.quaterio.rtmanager.otx.cominterface.adapter.VciComInterfaceAdapter;
import com.quaterio.rtmanager.otx.diagCom.values.DiagComChannel;
import com.quaterio.rtmanager.shared.core.VciManager;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link OtxComInterface} with the {@link VCIData} being bound to this class.
 *
 */
public class VciComInterface implements OtxComInterface {
    
    /**
     * Passed as the second argument of getClampState when the ignition clamp is read.
     */
    private static final long ZERO = 0L;

    private static final String IGNITION_CLAMP = "IgnitionClamp";

    private static final String NOT_CONNECTED_MESSAGE = "ComInterface is not connected";

    /** The VCI bound to this ComInterface */
    private VCIData vciData;
    
    /** The DiagComAdapter that builds the OtxComChannels of this ComInterface */
    private DiagComAdapter diagComAdapter;
    
    /** map of all currently opened ComChannels. key is shortname of the resource that the comChannel points to */
    private Map<String, OtxComChannel> openChannels;
    
    /**
     * ECU name passed to disconnectVCI when this interface is closed.
     */
    private final String ecuName;

    /** 
     * Manager class responsible for all the operations needed for a VCI.
     */
    private VciManager vciManager;

    /**
     * Defines an {@link OtxComInterface} bound the given {@link VCIData object.}
     * 
     * @param vciData the VCI data that belongs to the COM interface
     * @param adapter the origin adapter that provided this ComInterface
     * @param diagComAdapter the Otx diagCom adapter that would provide {@link OtxComChannel}s to this ComInterface
     */
    public VciComInterface(VCIData vciData, ComInterfaceAdapter adapter, DiagComAdapter diagComAdapter, String ecuName) {
        // Only vciData, of the fields set here, takes part in equals and hashCode.
        this.vciData = vciData;
        this.diagComAdapter = diagComAdapter;
        this.openChannels = new HashMap<>();
        this.ecuName = ecuName;
        // The cast requires the adapter to be a VciComInterfaceAdapter; any other adapter fails
        // here with ClassCastException.
        vciManager = ((VciComInterfaceAdapter) adapter).getVciManager();
    }
    
    /**
     * Ensure that the {@link OtxComInterface} was open and successfully established.
     *  
     * @throws InvalidReferenceException if the COM interface is not available (disconnected or already closed)
     */
    private void checkConnected() {
    	// A manager error while listing connected VCIs counts as not connected, so it surfaces
    	// here as InvalidReferenceException.
    	if(!isInterfaceConnected().getValue()) {
            throw new InvalidReferenceException("This procedure can't be executed as the ComInterface is not connected or was already closed");
    	}
    }

    public VCIData getVciData() {
        return vciData;
    }

    @Override
    public void activateEthernet() {
        checkConnected();
        throw new UnsupportedOperationException("Method not yet implemented");
    }

    @Override
    public void closeComInterface() {
        checkConnected();
        // Every channel must be released through releaseChannel before the interface can be
        // closed; a channel left open blocks the disconnect.
        if(!openChannels.isEmpty()){
            throw new InvalidReferenceException("ComChannel still open");
        }
        try {
            vciManager.disconnectVCI(ecuName, vciData.getName());
            // The manager is asked again after the disconnect, and the call fails if the VCI is
            // still listed as connected.
            if(isInterfaceConnected().getValue()) {
            	throw new InvalidReferenceException("Could not disconnect vci : vci=" + vciData.getName());
            }
        }catch(MCDRMException ex) {
        	// A manager error during disconnect is logged and reported to the caller.
        	logger.error("could not disconnect vci : vci=" + vciData.getName(), ex);
        	throw new InvalidReferenceException("Could not disconnect vci : vci=" + vciData.getName(), ex);
        }
    }

    @Override
    public void deactivateEthernet() {
        checkConnected();
        throw new UnsupportedOperationException("Method not yet implemented");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        VciComInterface other = (VciComInterface) obj;
        if (vciData == null) {
            if (other.vciData != null)
                return false;
        } else if (!vciData.equals(other.vciData))
            return false;
        return true;
    }

    @Override
    public OtxFloat getBatteryVoltageFromComInterface() {
        checkConnected();
        try {
            // The voltage is read by VCI name, and any manager error is reported as the interface
            // not being connected.
            return new OtxFloat(vciManager.getBatteryVoltage(getVciData().getName()));
        } catch (MCDRMException ex) {
            ex.getLocalizedMessage();
            throw new VCINotConnectedException(NOT_CONNECTED_MESSAGE, ex);
        }
    }

    @Override
    public OtxComChannel getComChannelFromComInterface(OtxString identifierESCVIIdentifier, OtxString identifierShortName,
            OtxBoolean useRedirection, OtxString resourceShortName) {
    	checkConnected();
    	// initialize optional parameter useRedirection
		if(useRedirection == null) {
			// An omitted redirection flag is treated as false.
			useRedirection = OtxBoolean.FALSE;
		}
		// check identifier argument.
		if(identifierShortName==null || identifierShortName.getValue().isEmpty()){
			throw new OtxUnknownTargetException(
					"ComChannel identifier provided by the identifer element doesn't exist or is invalid!");
		} 
		// check identifierESCVIIdentifier
		if(useRedirection.getValue() && identifierESCVIIdentifier!=null && !identifierESCVIIdentifier.getValue().isEmpty()) {
			// Redirection and an explicit ESCVI identifier exclude each other; a null or empty
			// identifier is allowed with redirection.
			throw new OtxLossOfComException("Failed to perform variant selection for link: "+identifierShortName.getValue()
				+ " because the EcuVariantName element must be omitted when performing VariantSelection");
		}
		// fetch the default resource if it was not provided
		String resName = resolveResource(resourceShortName, identifierShortName);
		// look for the new ComChannel in cache
		if(openChannels.containsKey(resName)){
			// Once a resource has an open channel, any identifier gets that cached channel. For
			// example, a second request for resource CAN_1 with a different identifier returns the
			// first channel.
			return openChannels.get(resName);
		}
		// The caller's resourceShortName is passed on as given, possibly null, instead of the
		// resolved cache key, and the VCI name is passed as the interface name. The cast below
		// requires the adapter to return a DiagComChannel.
		OtxComChannel newComChannel = diagComAdapter.getComChannel(identifierShortName, identifierESCVIIdentifier, 
		        new OtxString(this.getVciData().getName()),useRedirection,resourceShortName,null);
		((DiagComChannel)newComChannel).setComInterface(this);
        // Cached under the resolved name. releaseChannel must later derive the same name from the
        // channel's runtime resource, or the removal fails.
        openChannels.put(resName, newComChannel);
        return newComChannel;
    }

    @Override
    public OtxList<OtxComInterface> getComInterfaceNameListFromEthernet(OtxString allocator) {
        checkConnected();
        throw new UnsupportedOperationException("Method not yet implemented");
    }

    @Override
    public OtxMap<OtxString, OtxString> getComInterfaceProperties() {
        checkConnected();
        throw new UnsupportedOperationException("Method not yet implemented");
    }

    @Override
    public OtxList<OtxString> getComInterfaceResourceNameList() {
        checkConnected();
        List<OtxString> resourceList = new ArrayList<>();
        try {
            // Collects the short name of each resource the manager lists for this VCI, in the
            // order the manager returns them.
            for(VCIInterfaceResource res:vciManager.getVCIResources(getVciData().getName())) {
                resourceList.add(new OtxString(res.getShortName()));
            }
        } catch (MCDRMException ex) {
            throw new VCINotConnectedException(NOT_CONNECTED_MESSAGE, ex);
        }
        return new OtxList<OtxString>(CoreTypes.String, resourceList);
    }
    
    @Override
    public OtxBoolean getIgnitionStateFromComInterface() {
    	checkConnected();
        try {
            // Reads the clamp named IgnitionClamp for this VCI by name and wraps the manager's
            // boolean as an OtxBoolean.
            return OtxBoolean.fromBoolean(vciManager.getClampState(vciData.getName(), ZERO, IGNITION_CLAMP));
        } catch (MCDRMException ex) {
        	// Errors are sorted by message text. "Not connected" becomes a specific exception,
        	// and any other manager error means the ignition state cannot be determined.
        	String msg = String.valueOf(ex.getMessage());
        	// String.valueOf turns a null message into the text null, so the contains check never
        	// meets a null.
        	if(msg.contains("PDU_ERR_MODULE_NOT_CONNECTED")) {
        		throw new VCINotConnectedException(NOT_CONNECTED_MESSAGE, ex);
        	}
        	throw new IgnitionStateException("Ignition state cannot be determined", ex);
		}
    }

    @Override
    public OtxDataType getOtxDataType() {
        // The same ComInterface type is returned whatever VCI is bound.
        return ComInterfaceTypes.ComInterface;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hash built from vciData alone, with 0 for null, which keeps it consistent with equals.
        result = prime * result + ((vciData == null) ? 0 : vciData.hashCode());
        return result;
    }

    @Override
    public OtxBoolean isEqualTo(OtxValue rightSide) {
        // Delegates to equals, so only another VciComInterface with equal VCI data compares as
        // equal.
        return OtxBoolean.fromBoolean(this.equals(rightSide));
    }

    @Override
    public OtxBoolean isEthernetActivated() {
        throw new UnsupportedOperationException("Method not yet implemented");
    }

    @Override
    public OtxBoolean isInterfaceConnected() {
        // Starts empty so that a failing manager call yields FALSE instead of an exception.
        Collection<VCIData> connected = Collections.emptyList();;
        try {
            connected = vciManager.getConnectedVCIs();
        } catch (MCDRMException e) {
        	logger.warn("Failed to collect connected VCIs", e);
        }
        // Membership uses VCIData equality, so an equal but separately fetched VCIData object
        // still counts as connected.
        return connected.contains(this.getVciData()) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isNotEqualTo(OtxValue rightside) {
        return isEqualTo(rightside).logicNot();
    }

    @Override
    public OtxBoolean toOtxBoolean() {
        // The conversions to boolean, byte field, float and integer ignore the VCI and return
        // fixed default values.
        return OtxBoolean.FALSE;
    }

    @Override
    public OtxByteField toOtxByteField() {
        return (OtxByteField) OtxDataTypes.getDefaultValue(CoreTypes.ByteField);
    }

    @Override
    public OtxFloat toOtxFloat() {
        return new OtxFloat(0.0);
    }

    @Override
    public OtxInteger toOtxInteger() {
        return new OtxInteger(0);
    }

    @Override
    public OtxString toOtxString() {
        // The string form is the VCI short name, the same name VciComInterfaceAdapter matches on.
        return new OtxString(getVciData().getShortname());
    }

    @Override
    public String toString() {
        return getVciData().toString();
    }

	public void releaseChannel(OtxComChannel channel) throws MCDRMException {
		// The key comes from the channel's runtime resource short name, so the channel must be a
		// DiagComChannel.
		String resName = ((DiagComChannel)channel).getRtChannel().getVciInterfaceResource().getShortName();
		// Releasing a channel that is not cached, or was already released, throws, so a release
		// cannot be repeated.
		if(openChannels.remove(resName)==null) {
			throw new MCDRMException("Couldn't clean up comChannel"+channel+"for resource:"+resName);
		}
	}

	private String resolveResource(OtxString resourceShortName, OtxString identifierShortName) {
		try {
			// The default resource is fetched even when an explicit one is given, so a manager
			// failure here rejects the call either way.
			String resolvedResource = vciManager.getDefaultResource();
			// A null or empty request falls back to the default; for example, null with a default
			// of CAN_1 gives CAN_1. A null or empty default is then an error.
			if(resourceShortName == null || resourceShortName.getValue().isEmpty()) {
				if(resolvedResource==null || resolvedResource.isEmpty()) {
					throw new MCDRMException(
							"Provided resource is invalid and default resource is not set! LL: " + identifierShortName.getValue());
				}
			} else {
				resolvedResource = resourceShortName.getValue();
			}
			return resolvedResource;
		} catch (MCDRMException ex) {
			// Every resource error, including a missing default, reaches the caller as
			// OtxUnknownTargetException.
			throw new OtxUnknownTargetException("Provided resource is invalid", ex);
		}
	}

}
