/*
 * Wraps a runtime texttable entry as an OTX value. String conversion gives the entry's long name,
 * while boolean, byte field, float and integer conversions ignore the entry and return the type
 * defaults. Equality is decided by the wrapped entry and the concrete class, and the OTX
 * comparison methods reuse it.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbTexttableEntry;

public abstract class AbstractTexttableEntryValue implements OtxValue {
	/**
	 * Public and read directly by subclasses to answer their getters.
	 */
	public RtDbTexttableEntry entry;

	public AbstractTexttableEntryValue(RtDbTexttableEntry entry) {
		this.entry = entry;
	}

	@Override
	public OtxBoolean compare(OtxValue other) {
		return OtxValue.super.compare(other);
	}
	
	@Override
	public OtxBoolean toOtxBoolean() {
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxByteField toOtxByteField() {
		return (OtxByteField) OtxDataTypes.getDefaultValue(CoreTypes.ByteField);
	}

	@Override
	public OtxFloat toOtxFloat() {
		return (OtxFloat) OtxDataTypes.getDefaultValue(CoreTypes.Float);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return (OtxInteger) OtxDataTypes.getDefaultValue(CoreTypes.Integer);
	}

	@Override
	public OtxString toOtxString() {
		return getLongName();
	}
	
	@Override
	public String toString() {
		return entry.toString();
	}

	/**
	 * Formatting is delegated to the entry with the given base type code, precision and hex flag.
	 */
	public OtxString formatString(int dopBaseType, int precision,
			boolean isHexFormat) {
		return new OtxString(entry.getFormatedString(dopBaseType, precision, isHexFormat));
	}


	public OtxString getLongName() {
		return new OtxString(entry.getLongName());
	}
	
	public OtxString getLongNameTi() {
		// Returns the long name's text identifier rather than the text itself.
		return new OtxString(entry.getLongNameId());
	}

	@Override
	public int hashCode() {
		// The hash depends only on the entry, which matches equals. A null entry hashes to 31*1+0
		// = 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((entry == null) ? 0 : entry.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The same concrete class is required, so this never equals an instance of a different
		// subclass that wraps the same entry.
		if (getClass() != obj.getClass())
			return false;
		AbstractTexttableEntryValue other = (AbstractTexttableEntryValue) obj;
		if (entry == null) {
			if (other.entry != null)
				return false;
		} else if (!entry.equals(other.entry))
			return false;
		return true;
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue other) {
		// Because equals checks the class, any other OTX value type compares unequal, for example
		// an OtxString holding the same long name.
		return OtxBoolean.fromBoolean(this.equals(other));
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue other) {
		return isEqualTo(other).logicNot();
	}

}
