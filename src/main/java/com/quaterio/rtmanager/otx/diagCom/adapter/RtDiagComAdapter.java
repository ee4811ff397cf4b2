/*
 * Bridges the OTX diagnostic-communication interface to the runtime manager: each method unwraps
 * OTX values, calls the runtime, VCI or objects manager, and wraps the result back into OTX
 * values. Runtime MCDRMException failures are rethrown as OTX exceptions whose messages carry the
 * inputs. getComChannel builds a DiagComChannel around a runtime Connection2, and openLink and
 * closeLink cast the channel back to DiagComChannel to reach that connection, so they expect
 * channels created that way. getEvNames goes through getDbComChannel to find the database layer of
 * a variant.
 */
package com.quaterio.rtmanager.otx.diagCom.adapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.adapter.diagCom.DiagComAdapter;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.core.exception.OtxTypeMismatchException;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxLossOfComException;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxUnknownComChannelException;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxUnknownTargetException;
import com.quaterio.otx.common.value.values.diagDataBrowsing.enumeration.ComChannelCategoryEnum;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbComChannel;
import com.quaterio.rtmanager.otx.diagCom.values.DbComChannel;
import com.quaterio.rtmanager.otx.diagCom.values.DiagComChannel;
import com.quaterio.rtmanager.shared.core.RtObjectsManager;
import com.quaterio.rtmanager.shared.core.RuntimeManager;
import com.quaterio.rtmanager.shared.core.VciManager;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIResourceStructure;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;
import com.quaterio.rtmanager.shared.core.data.elements.DbDatabase;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.text.MessageFormat;

public class RtDiagComAdapter implements DiagComAdapter {
	private static final Logger logger = LoggerFactory.getLogger(RtDiagComAdapter.class);
	private RuntimeManager runtimeManager;
	/**
	 * The adapter's own link name, passed to the runtime on open, close and logical link lookup;
	 * it is distinct from the linkName parameter of getComChannel.
	 */
	private String linkName;
	private RtObjectsManager objectsManager;
	private VciManager vciManager;

	public RtDiagComAdapter(String linkName, RuntimeManager runtimeManager, RtObjectsManager objectsManager, VciManager vciManager)
	{
		this.runtimeManager = runtimeManager;
		this.linkName = linkName;
		this.objectsManager = objectsManager;
		this.vciManager = vciManager;
	}
	
	/**
	 * Looks up the database channel for the variant with no gateway, so a null or empty name fails
	 * inside getDbComChannel with OtxUnknownTargetException. Protocol and functional-group links
	 * are rejected with a type mismatch. Otherwise the names come from the channel's name objects.
	 */
	public OtxList<OtxString> getEvNames(OtxString baseVariantName) {
		OtxList<OtxString> evNames = new OtxList<OtxString>(CoreTypes.String);
		OtxDbComChannel otxDbChannel = getDbComChannel(null, baseVariantName);
		DbComChannel ch = (DbComChannel)otxDbChannel;

		if (otxDbChannel instanceof DbComChannel) {
			DbDatabase link = ch.getRtLink();
			if (link.isFunctionalGroup() || link.isProtocol())
				throw new OtxTypeMismatchException("communication channel should not belong to the category PROTOCOL or FUNCTIONAL_GROUP");
			evNames = ch.getNameObjectShortNames();
		}else {
			logger.debug("Failed to get ComChannel ");
		}

		return evNames;
	}
	
	@Override
	public void closeLink(OtxComChannel channelToClose) {
		// The runtime connection is held by the DiagComChannel that getComChannel built.
		Connection2 channel = ((DiagComChannel)channelToClose).getRtChannel();
		
		try {

			channel.close(linkName, true );

		} catch (MCDRMException e) {
			throw new OtxException(CoreTypes.Exception, "Failed to close link " + channelToClose, e);
		}
	}

	@Override
	public OtxFloat getBatteryVoltage(OtxString vciName) {
		try {
			return new OtxFloat(vciManager.getBatteryVoltage(vciName.getValue()));
		} catch (MCDRMException e) {
			throw new OtxException(CoreTypes.Exception, "Failed to get battery voltage for vci " + vciName.getValue(), e);
		}
	}
	
	@Override
	public OtxBoolean getClampState(OtxString vciName, OtxInteger clampPin, OtxString clampName) {
		try {
			return vciManager.getClampState(vciName.getValue(), clampPin.getValue(), clampName.getValue()) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
		} catch (MCDRMException e) {
			throw new OtxException(CoreTypes.Exception, "Failed to get clamp state vci " + vciName.getValue() + ", Pin=" + clampPin.getValue() + ", Clamp=" + clampName.getValue(), e);
		}
	}

	@Override
	public OtxComChannel getComChannel(OtxString linkName, OtxString baseVariantName, 
			OtxString vciName, OtxBoolean autoVariant, 
			OtxString resource, OtxEventProvider parent) {
		// Empty strings mean "not given". Both values are taken only when vciName and resource are
		// both non-null, so passing just one of them is treated as passing neither.
		String vci = "";
		String localResource = "";
		
		if (vciName != null && resource != null) {
			vci = vciName.getValue();
			localResource = resource.getValue();
		}
		
		try {
			String evName = baseVariantName == null? null: baseVariantName.getValue();
			
			// no VCI and resource given: use a connected one
			if (vci.isEmpty() && localResource.isEmpty()) {
				// The runtime searches for a VCI and resource already connected for this link and
				// variant. A null result leaves vci and localResource empty.
				VCIResourceStructure vcs = vciManager.findConnectdVCIandResource(linkName.getValue(), evName, vci, localResource);
				VCIData vciData = null;

				if (vcs != null) { 
					vciData = vcs.getVciData();
					localResource = vcs.getResource().getShortName();
				}

				if (vciData != null && vci.isEmpty()) 
					vci = vciData.getName();
			}
			
			// Reached when the found VCI data or resource reports a null name. In that case no
			// channel is built and null is returned.
			if (vci == null || localResource == null)
				return null;
			
			// The adapter's own link name goes first, then the requested link name. The linkName
			// parameter shadows the field here, which is why this.linkName is needed.
			Connection2 comChannel = objectsManager.getLogicalLink(this.linkName, linkName.getValue(), 
					evName, vci,
					localResource);
			
			// The same connection backs both the database view and the live channel. This adapter
			// and the parent event provider are passed in with it.
			DiagComChannel otxComChannel = new DiagComChannel(
					new DbComChannel(comChannel), comChannel, this, parent);
			
			// Variant identification and selection run right after creation, and only when
			// autoVariant is true.
			if (autoVariant.getValue()) {
				otxComChannel.identifyAndSelectVariant();
			}
			
			return otxComChannel;
		} catch (MCDRMException e) {
			// The vci and resource in the message are the resolved values, which may still be
			// empty if no connected VCI was found.
			throw new OtxUnknownComChannelException("Failed to get ComChannel: Link=" + linkName.getValue()
					+ ", evName=" + baseVariantName + ", vci=" + vci + ", resource=" + localResource, e);
		}
	}

	@Override
	public OtxList<OtxString> getComChannelList(ComChannelCategoryEnum filterCriteria) {
		OtxList<OtxString> linkList = new OtxList<OtxString>(CoreTypes.String);
		
		try {
			for (DbDatabase link : objectsManager.getAllLinks()) {
				if (filterCriteria == null) {
					linkList.append(new OtxString(link.getShortName()));
					continue;
				}
				if (ComChannelCategoryEnum.BASE_VARIANT == filterCriteria && link.isBaseVariant()) {
					linkList.append(new OtxString(link.getShortName()));
					continue;
				}
				if (ComChannelCategoryEnum.BASE_VARIANT == filterCriteria && link.isEcuVariant()) {
					linkList.append(new OtxString(link.getShortName()));
					continue;
				}	
				if (ComChannelCategoryEnum.FUNCTIONAL_GROUP == filterCriteria && link.isFunctionalGroup()) {
					linkList.append(new OtxString(link.getShortName()));
				}
			}
			return linkList;
		} catch (MCDRMException e) {
			throw new OtxException(CoreTypes.Exception, "Failed to get all links", e);
		}
	}

	@Override
	public OtxDbComChannel getDbComChannel(OtxString gatewayLink, OtxString baseVariantName){
		if ((baseVariantName == null) || (baseVariantName.getValue().isEmpty())){
			String formatedMsg = MessageFormat.format("Invalid identifier : {0} provided to retrieve db com channel.", baseVariantName);
			throw new OtxUnknownTargetException(formatedMsg);
		}

		String gatewayLinkValue = null;
		if (gatewayLink != null){
			gatewayLinkValue = gatewayLink.getValue();
			if (gatewayLinkValue.isEmpty()){
				String formatedMsg = MessageFormat.format("Invalid ECU variant name : {0} provided to retrieve db com channel.", gatewayLink);
				throw new OtxUnknownTargetException(formatedMsg);
			}
		}

		String message = baseVariantName.getValue();
		
		try {
			// Runtime lookup failures surface as OtxUnknownTargetException, the same type as the
			// input checks above, so callers see one exception type for bad names and failed
			// lookups.
			DbDatabase diagLayer = objectsManager.getDbLinkForEv(message, gatewayLinkValue, true);
			return new DbComChannel(diagLayer);
		} catch (MCDRMException e) {
			String formatedMsg = MessageFormat.format("Failed to get com channel for identifier : {0} and ECU variant name : {1}",
					message, gatewayLinkValue);
			throw new OtxUnknownTargetException(formatedMsg, e);
		}
	}

	@Override
	public OtxFloat getProgrammingVoltage(OtxString vciName, OtxInteger clampPin) {
		try {
			return new OtxFloat(vciManager.getProgrammingVoltage(vciName.getValue(), clampPin.getValue()));
		} catch (MCDRMException e) {
			throw new OtxException(CoreTypes.Exception, "Failed to get programming voltage for vci=" + vciName.getValue() + ", Pin=" + clampPin.getValue(), e);
		}
	}

	@Override
	public OtxBoolean isSystemInitialized() {
		return runtimeManager.isSystemInitialized() ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean openLink(OtxComChannel linkToopen) {
		Connection2 channel = ((DiagComChannel)linkToopen).getRtChannel();
		
		try {
			switch (channel.getLinkState()) {
			case Offline:
			case Created:
				channel.open(linkName);
				return OtxBoolean.TRUE;
			default:
				return OtxBoolean.FALSE;
			}
		} catch (MCDRMException e) {
			// Open failures are reported as loss of communication rather than as a generic
			// exception.
			throw new OtxLossOfComException("Failed to open link " + linkToopen.toString(), e);
		}
	}

	@Override
	public OtxFloat setProgrammingVoltage(OtxString vciName,
			OtxInteger clampPin, OtxFloat programmingVoltage) {
		try {
			return new OtxFloat(vciManager.setProgrammingVoltage(vciName.getValue(), clampPin.getValue(), programmingVoltage.getValue()));
		} catch (MCDRMException e) {
			throw new OtxException(CoreTypes.Exception, "Failed to set programming voltage for vci=" + vciName.getValue()
					+ ", Pin=" + clampPin.getValue() + ", voltage=" + programmingVoltage.getValue(), e);
		}
	}
}
