/*
 * Wraps one response parameter node together with the result it belongs to. The node acts as the
 * parameter container for the inherited lookups and supplies the PDU, name, offsets and positive
 * or negative flags. The result is used to reach the diagnostic service's communication channel,
 * which is checked against the node's variant or group name. The response state is derived from
 * the node's flags in a fixed order.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.datatype.types.sdg.SdgTypes;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.diagCom.OtxAccessKey;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.otx.common.value.values.diagCom.OtxResponse;
import com.quaterio.otx.common.value.values.diagCom.OtxResult;
import com.quaterio.otx.common.value.values.diagCom.enumeration.ResponseStateEnum;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxUnknownComChannelException;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbResponse;
import com.quaterio.otx.common.value.values.sdg.OtxSpecialDataGroup;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameterContainer;
import com.quaterio.rtmanager.shared.core.data.elements.ParamNode;
import com.quaterio.rtmanager.shared.core.data.elements.SdGroup;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

/**
 * Implementation of OtxResponse.
 * 
 * @see RtOtxMessage
 */
public class ResponseValue extends RtOtxMessage<DbParameterContainer> implements OtxResponse {

	private static final Logger LOG = LoggerFactory.getLogger(ResponseValue.class);

	private ParamNode element;
	/**
	 * The owning result, used here only to find the communication channel through its diagnostic
	 * service.
	 */
	private OtxResult result;

	public ResponseValue(ParamNode element, OtxResult result) {
		super();
		this.element = element;
		this.result = result;
	}

	public ParamNode getResponseElement() {
		return this.element;
	}

	@Override
	public OtxAccessKey getAccessKeyFromResponse() {
		return new DiagAccessKey(this);
	}

	@Override
	public OtxString getComChannelIdentifierFromResponse() {
		String identifier;
		boolean isBv;
		// The base variant name is used when it is non-empty. Otherwise the functional group name
		// is used and isBv is set to true.
		if ((identifier = this.element.getBaseVariantName()) != null && !identifier.isEmpty()) {
			isBv = false;
		} else {
			identifier = this.element.getFunctionalGroupName();
			isBv = true;
		}
		OtxComChannel channel = this.result.getDiagService().getOtxComChannel();
		// The channel name compared depends on which identifier was taken: the functional group
		// name when isBv is true, otherwise the base variant name. For example, if the node's base
		// variant and the channel's base variant are both "A", the channel name is returned.
		String staticIdentifier = isBv ? channel.getComChannelFunctionalGroupName().getValue() : channel.getComChannelBaseVariantName().getValue();
		if (!identifier.equals(staticIdentifier)) {
			// When the two names differ, no channel is returned and the node's identifier is
			// appended to the localized message.
			throw new OtxUnknownComChannelException(I18NDiagCom.getString("SuitableComChannelNotFound") + this.element.getIdentifier());
		}
		return channel.getComChannelName();
	}

	@Override
	public OtxByteField getPdu() {
		return new OtxByteField(this.element.getPduBytes());
	}

	@Override
	public OtxInteger getResponseAddress(OtxString variableName) {
		try {
			// The offset of the named variable inside this node is returned as an OTX integer. A
			// lookup failure becomes an OtxException of the core Exception type.
			long offset = getResponseElement().getOffset(variableName.getValue());
			return new OtxInteger(offset);
		} catch (MCDRMException e) {
			throw new OtxException(CoreTypes.Exception, "Failed to get response address for com param " + variableName.getValue() + " in " + this.toString(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public OtxDbResponse getResponseDbResponse() {
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public OtxInteger getResponseEndTime() {
		return new OtxInteger(getResponseElement().getBitOffset());
	}

	@Override
	public OtxString getResponseName() {
		return new OtxString(this.element.getShortName());
	}

	@Override
	public OtxInteger getResponseStartTime() {
		return new OtxInteger(getResponseElement().getBitLength());
	}

	@Override
	public ResponseStateEnum getResponseState() {
		// Checks run in this order: positive, then negative, then negative variant, and both
		// negative cases map to NEGATIVE. A node with none of these flags set, or one whose checks
		// throw, which is logged as a warning, yields FAILED.
		try {
			if (this.getResponseElement().isPositive()) {
				return ResponseStateEnum.POSITIVE;
			}
			if (this.getResponseElement().isNegative()) {
				return ResponseStateEnum.NEGATIVE;
			}
			if (this.getResponseElement().isNegativeVariant()) { 
				return ResponseStateEnum.NEGATIVE;
			}
		} catch (Exception e) {
			LOG.warn("Failed to get the response state for " + this.toString(), e);
			return ResponseStateEnum.FAILED;
		}
		return ResponseStateEnum.FAILED;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public OtxList<OtxSpecialDataGroup> getSDGsForParameterContainer() {
		OtxList<OtxSpecialDataGroup> sdgs = new OtxList<OtxSpecialDataGroup>(SdgTypes.SDG);
		try {
			// Each group becomes a DataGroupValue. A read failure is logged, and whatever was
			// collected so far is returned.
			for (SdGroup wSdg : this.element.getDbSDGroups()) {
				sdgs.append(new DataGroupValue(wSdg));
			}
		} catch (MCDRMException e1) {
			LOG.error("Failed to get SDGs for " + this, e1);
		}
		return sdgs;
	}

	@Override
	public DbParameterContainer getElement() {
		return this.getResponseElement();
	}

	@Override
	public OtxBoolean isPositive() {
		// Maps the node's positive flag to the shared OTX constants.
		return (this.element.isPositive()) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}
	
	@Override
	public OtxDataType getOtxDataType() {
		return DiagComTypes.Response;
	}

}
