/*
 * Presents a runtime DbRequest as an OTX DbRequest. The constructor stores the request in the
 * DbObjectWrapper base, and getDbRequest casts it back. The parameter list builds a fresh
 * DbParameterAdapter around each runtime RtDbParam on every call.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.diagDataBrowsingPlus.DiagDataBrowsingPlusTypes;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbParameter;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbRequest;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbSpecialDataGroup;
import com.quaterio.rtmanager.shared.core.data.elements.DbRequest;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbParam;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

public class DbRequestAdapter extends DbObjectWrapper implements OtxDbRequest {
	
	private static final Logger logger = LoggerFactory.getLogger(DbRequestAdapter.class);
	
	/**
	 * The base class keeps the request, and getDbRequest reads it back with a cast that matches
	 * this constructor's argument type.
	 */
	public DbRequestAdapter(DbRequest dbRequest) {
		super(dbRequest);
	}

	public DbRequest getDbRequest() {
		return (DbRequest) getRtElement();
	}

	@Override
	public OtxList<OtxDbParameter> getDbRequestDbParameters() 
	{
		// The list is typed to OtxDbParameter so that it carries its element type even when empty.
		OtxList<OtxDbParameter> result = new OtxList<OtxDbParameter>(DiagDataBrowsingPlusTypes.OtxDbParameter);
		try {
			// A runtime failure is logged at error level instead of thrown, so the caller receives
			// the parameters adapted before the failure, possibly none.
			for (RtDbParam param : getDbRequest().getDbParams()) {
				// New adapters are created on each call, so two calls return distinct wrapper
				// objects around the same runtime parameters.
				result.append(new DbParameterAdapter(param));
			}
		} catch (MCDRMException e) {
			logger.error("Could not retrieve dbParams from dbRequest.", e);
		}
		
		return result;
	}

	@Override
	public OtxList<OtxDbSpecialDataGroup> getDbRequestDbSpecialDataGroups() {
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public OtxByteField getDbRequestDefaultPDU() {
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public OtxInteger getDbRequestPDUMaxLength() {
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public OtxInteger getDbRequestPDUMinLength() {
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public OtxDataType getOtxDataType() {
		// This delegates so that both type accessors report OtxDbRequest.
		return getOtxDataType_2();
	}

	@Override
	public OtxDataType getOtxDataType_2() {
		return DiagDataBrowsingPlusTypes.OtxDbRequest;
	}

}
