/*
 * OTX texttable entry backed by a runtime entry. Each getter reads one property of the wrapped
 * entry and wraps it as an OtxString, and both type getters report the DiagComCustomTypes
 * texttable entry type.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.diagComCustom.DiagComCustomTypes;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagCom.OtxTexttableEntry;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbTexttableEntry;

public class TexttableEntryValue extends AbstractTexttableEntryValue implements OtxTexttableEntry {

	
	public TexttableEntryValue(RtDbTexttableEntry entry) {
		super(entry);
	}

	@Override
	public OtxString getDescription() {
		return new OtxString(entry.getDescription());
	}

	@Override
	public OtxString getDescriptionTi() {
		return new OtxString(entry.getDescriptionId());
	}

	@Override
	public OtxString getLowerLimit() {
		return new OtxString(entry.getLowerLimitValueAsString());
	}

	@Override
	public OtxString getLowerLimitType() {
		// The limit type's text is upper-cased; for example, a value printing as "Closed" becomes
		// "CLOSED".
		return new OtxString(entry.getLowerLimitType().toString().toUpperCase());
	}

	@Override
	public OtxDataType2 getOtxDataType() {
		// Delegates so that both type getters report the same type.
		return getOtxDataType_2();
	}

	@Override
	public OtxString getShortLabel() {
		return new OtxString(entry.getShortLabel());
	}

	@Override
	public OtxString getShortName() {
		return new OtxString(entry.getShortName());
	}

	@Override
	public OtxString getTexttableTextId() {
		// Uses the same text identifier that getLongNameTi returns in the base class.
		return new OtxString(entry.getLongNameId());
	}

	@Override
	public OtxString getUpperLimit() {
		return new OtxString(entry.getUpperLimitValueAsString());
	}

	@Override
	public OtxString getUpperLimitType() {
		return new OtxString(entry.getUpperLimitType().toString().toUpperCase());
	}

	@Override
	public OtxDataType getOtxDataType_2() {
		return DiagComCustomTypes.TexttableEntry;
	}

	
}
