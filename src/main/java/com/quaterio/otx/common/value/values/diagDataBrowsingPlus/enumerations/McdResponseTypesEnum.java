/*
 * Defines the three response kinds as an ordered OTX enumeration value. Each constant carries an
 * integer code that the numeric conversions use, while the ordering comparisons and the comparator
 * follow declaration order. getEnumValueProvider supplies the value list and the default, and both
 * type queries resolve to DiagDataBrowsingPlusTypes.McdResponseType.
 */
package com.quaterio.otx.common.value.values.diagDataBrowsingPlus.enumerations;

import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.datatype.types.diagDataBrowsingPlus.DiagDataBrowsingPlusTypes;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparator;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;

import java.util.Arrays;
import java.util.List;

public enum McdResponseTypesEnum implements OtxEnum<McdResponseTypesEnum> {
	/**
	 * The codes equal the ordinals (0, 1, 2), so numeric order and compareTo order agree only
	 * while codes keep following declaration position.
	 */
	GLOBAL_NEG_RESPONSE(0),
	LOCAL_NEG_RESPONSE(1),
	POSITIVE_RESPONSE(2),;
	
	/**
	 * Integer code returned by toOtxInteger and toOtxFloat; e.g. POSITIVE_RESPONSE converts to 2
	 * and 2.0.
	 */
	private final int initValue;
	
	McdResponseTypesEnum(int initValue)
	{
		this.initValue = initValue;
	}
	
	public static EnumValueProvider<McdResponseTypesEnum> getEnumValueProvider() {
		return new EnumValueProvider<McdResponseTypesEnum>() {
			
			@Override
			public List<McdResponseTypesEnum> getEnumerationValues() {
				// Builds a new fixed-size list over a fresh values() array on each call, in
				// declaration order.
				return Arrays.asList(McdResponseTypesEnum.values());
			}
			
			@Override
			public McdResponseTypesEnum getDefaultValue() {
				return getTypedDefaultValue();
			}

			@Override
			public McdResponseTypesEnum getTypedDefaultValue() {
				// GLOBAL_NEG_RESPONSE, the constant with code 0, is the default.
				return GLOBAL_NEG_RESPONSE;
			}
			
		};
	}
	@Override
	public OtxComparator<McdResponseTypesEnum> getComparator() {
		return new OtxComparator<McdResponseTypesEnum>()
		{
			@Override
			public long compare(McdResponseTypesEnum a, McdResponseTypesEnum b) {
				// Enum compareTo uses declaration order; e.g. comparing GLOBAL_NEG_RESPONSE with
				// POSITIVE_RESPONSE gives a negative result.
				return a.compareTo(b);
			}
		};
	}

	@Override
	public OtxDataType2 getOtxDataType() {
		return getOtxDataType_2();
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue value) {
		// Enum equals is identity, so only the same constant yields TRUE; any other OtxValue, even
		// one holding the same integer, gives FALSE.
		return (equals(value)) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue value) {
		return (!equals(value)) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		// Every constant converts to FALSE and to an empty byte field, whatever its code.
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxByteField toOtxByteField() {
		return new OtxByteField();
	}

	@Override
	public OtxFloat toOtxFloat() {
		return new OtxFloat(initValue);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return new OtxInteger(initValue);
	}

	@Override
	public OtxString toOtxString() {
		// Uses the constant's name, e.g. "LOCAL_NEG_RESPONSE".
		return new OtxString(toString());
	}

	@Override
	public OtxDataType getOtxDataType_2() {
		return DiagDataBrowsingPlusTypes.McdResponseType;
	}


	@Override
	public OtxBoolean isGreaterThan(McdResponseTypesEnum param) {
		// Ordering follows declaration position:
		// LOCAL_NEG_RESPONSE.isGreaterThan(GLOBAL_NEG_RESPONSE) is TRUE because 1 > 0.
		return (this.compareTo(param) > 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isGreaterThanOrEqualTo(McdResponseTypesEnum param) {
		return (this.compareTo(param) >= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThan(McdResponseTypesEnum param) {
		return (this.compareTo(param) < 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThanOrEqualTo(McdResponseTypesEnum param) {
		return (this.compareTo(param) <= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}
}
