/*
 * Wraps a request held as a writable binary value. The value serves as the parameter container for
 * the inherited lookups and as the source and target of the PDU bytes and special data groups.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.datatype.types.sdg.SdgTypes;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.diagCom.OtxRequest;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbRequest;
import com.quaterio.otx.common.value.values.sdg.OtxSpecialDataGroup;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameter;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameterContainer;
import com.quaterio.rtmanager.shared.core.data.elements.SdGroup;
import com.quaterio.rtmanager.shared.core.data.elements.WritableBinaryValue;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;

/**
 * this class represents a request
 * 
 * @see RtOtxMessage
 */
public class RequestValue extends RtOtxMessage<DbParameterContainer> implements OtxRequest {

	private static final Logger LOG = LoggerFactory.getLogger(RequestValue.class);

	/**
	 * The only backing object: getElement, the PDU accessors, the SDG listing and the child
	 * lookups all read it.
	 */
	private WritableBinaryValue element;

	public RequestValue(WritableBinaryValue element) {
		super();
		this.element = element;
	}

	public DbParameter findChildByName(String name) throws MCDRMException {
		return this.element.findByName(name);
	}

	public WritableBinaryValue getRequestElement() {
		return this.element;
	}

	@Override
	public OtxByteField getPdu() {
		// An empty byte field is the result when no element is present.
		OtxByteField pdu = new OtxByteField();
		if (this.element != null) {
			pdu = new OtxByteField(this.element.getBytes());
		}
		return pdu;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public OtxDbRequest getRequestDbRequest() {
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public OtxList<OtxSpecialDataGroup> getSDGsForParameterContainer() {
		OtxList<OtxSpecialDataGroup> sdgs = new OtxList<OtxSpecialDataGroup>(SdgTypes.SDG);
		try {
			// Each special data group is wrapped in a DataGroupValue. If reading fails, the error
			// is logged and the groups appended so far are returned, so the list may be partial or
			// empty.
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
		return this.getRequestElement();
	}

	@Override
	public void setPdu(OtxByteField pdu) {
		try {
			// The failure is wrapped in an OtxException of the core Exception type, so callers see
			// an OTX error rather than MCDRMException.
			this.element.setBytes(pdu.getValue(), true);
		} catch (MCDRMException e) {
			throw new OtxException(CoreTypes.Exception, "Failed to set PDU", e);
		}
	}
 
	/**
	 * Returns the element's parameters directly, without wrapping them in RtOtxParameter the way
	 * getParameterAsList does.
	 */
	public Collection<DbParameter> getChildElements() throws MCDRMException {
		return this.element.getParameters();
	}
	
	@Override
	public OtxDataType getOtxDataType() {
		return DiagComTypes.Request;
	}

}
