/*
 * Wraps a runtime special-data element so OTX code can read its content, semantic information and
 * text ID as OTX strings, and compare it by the wrapped element. Equality and hashing depend only
 * on that element, and the numeric, boolean and byte-field conversions return the type's default
 * value instead of converting anything.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.sdg.SdgTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.sdg.OtxSpecialDataElement;
import com.quaterio.rtmanager.shared.core.data.elements.SdElement;

public class DataElementValue implements OtxSpecialDataElement {

	private static final Logger LOG = LoggerFactory.getLogger(DataElementValue.class);
	/**
	 * Wrapped element; equals and hashCode tolerate null, but the three SD getters and toOtxString
	 * dereference it.
	 */
	private SdElement element;

	/**
	 * Constructor for DataElementValue which takes SdElement as input.
	 * */

	public DataElementValue(SdElement element) {

		this.element = element;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass instance never equals a DataElementValue even when it
		// wraps the same element.
		if (getClass() != obj.getClass())
			return false;
		DataElementValue other = (DataElementValue) obj;
		if (element == null) {
			if (other.element != null)
				return false;
		} else if (!element.equals(other.element))
			return false;
		return true;
	}

	@Override
	public OtxString getContentForSD() {

		return new OtxString(element.getContent());
	}

	@Override
	public OtxString getSemanticInformationForSD() {

		return new OtxString(element.getSemanticInformation());
	}

	@Override
	public OtxString getTextIdForSD() {

		return new OtxString(element.getTextId());
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses only the element, matching equals: a null element gives 31*1+0 = 31, so all
		// null-backed instances share that hash.
		result = prime * result + ((element == null) ? 0 : element.hashCode());
		return result;
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue value) {
		// True only for another object of this exact class wrapping an equal element, since it
		// defers to equals.
		return OtxBoolean.fromBoolean(this.equals(value));
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue value) {
		return this.isEqualTo(value).logicNot();
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		// Does not inspect the element; returns the default boolean from OtxDataTypes, as the
		// other numeric and byte-field conversions here do for their types.
		return (OtxBoolean) OtxDataTypes.getDefaultValue(CoreTypes.Boolean);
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
		String s = element.getFormatedString(0, 16, false);
		return new OtxString(s);
	}

	@Override
	public OtxDataType getOtxDataType() {

		return SdgTypes.SD;
	}
}
