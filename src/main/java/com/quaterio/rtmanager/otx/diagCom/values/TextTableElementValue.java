/*
 * Adapts a runtime database text table entry to the OTX text table element interface, reusing the
 * entry field and the long-name accessors inherited from AbstractTexttableEntryValue. The interval
 * is wrapped in a new RtOtxInterval on each call, and the long name and its ID delegate directly
 * to those inherited methods.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.diagDataBrowsingPlus.DiagDataBrowsingPlusTypes;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxInterval;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxTextTableElement;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbTexttableEntry;

/**
 * OTX text table element backed by a runtime database text table entry.
 */
public class TextTableElementValue extends AbstractTexttableEntryValue
		implements OtxTextTableElement {
	
	/**
	 * create a new instance of the class.
	 * 
	 * @param entry
	 */
	public TextTableElementValue(RtDbTexttableEntry entry) {
		
		super(entry);
	}

	@Override
	public OtxInterval getTextTableElementInterval() {
		// A new wrapper per call, so callers never share an interval instance.
		return new RtOtxInterval(entry.getInterval());
	}

	@Override
	public OtxString getTextTableElementLongName() {
		return getLongName();
	}

	@Override
	public OtxString getTextTableElementLongNameID() {
		return getLongNameTi();
	}

	@Override
	public OtxDataType getOtxDataType() {
		
		return DiagDataBrowsingPlusTypes.OtxTextTableElement;
	}
}
