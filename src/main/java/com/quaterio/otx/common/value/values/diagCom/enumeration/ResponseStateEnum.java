/*
 * Models the four response states as an OTX enumeration value with the declared ints 0 to 3 as its
 * numeric form. It provides ordering, equality and conversions to the core OTX types. The static
 * provider supplies the full value list with FAILED as default, and getOtxDataType ties every
 * constant to DiagComTypes.ResponseState. All ordering methods rest on the enum's declaration
 * order, which here matches the int values.
 */
package com.quaterio.otx.common.value.values.diagCom.enumeration;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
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

public enum ResponseStateEnum implements OtxEnum<ResponseStateEnum> {
	FAILED(0),
	INVALID(1),
	NEGATIVE(2),
	POSITIVE(3);

	/**
	 * Each call builds a fresh provider whose list comes from values(), so it follows declaration
	 * order: FAILED, INVALID, NEGATIVE, POSITIVE.
	 */
	public static EnumValueProvider<ResponseStateEnum> getEnumValueProvider() {
		return new EnumValueProvider<ResponseStateEnum>() {

			@Override
			public List<ResponseStateEnum> getEnumerationValues() {
				return Arrays.asList(ResponseStateEnum.values());
			}

			@Override
			public ResponseStateEnum getDefaultValue() {
				return ResponseStateEnum.FAILED;
			}
		};
	}

	/**
	 * Numeric form used by toOtxFloat and toOtxInteger, e.g. NEGATIVE converts to 2.
	 */
	private final int intValue;

	private ResponseStateEnum(final int intValue) {
		this.intValue = intValue;
	}

	@Override
	public OtxComparator<ResponseStateEnum> getComparator() {
		return new OtxComparator<ResponseStateEnum>() {
			@Override
			public long compare(final ResponseStateEnum value1,
					final ResponseStateEnum value2) {
				// Enum compareTo subtracts ordinals, so FAILED against POSITIVE yields -3;
				// widening to long keeps the sign.
				return value1.compareTo(value2);
			}
		};
	}

	@Override
	public OtxBoolean isEqualTo(final OtxValue otherValue) {
		// Enum constants are singletons, so equals is identity, and any other OtxValue, including
		// a constant of a different enum, yields FALSE.
		return equals(otherValue) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(final OtxValue otherValue) {
		return !equals(otherValue) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		// Same result for every constant, independent of intValue.
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxByteField toOtxByteField() {
		return new OtxByteField();
	}

	@Override
	public OtxFloat toOtxFloat() {
		return new OtxFloat(intValue);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return new OtxInteger(intValue);
	}

	@Override
	public OtxString toOtxString() {
		// toString is not overridden here, so the text is the constant name, e.g. "POSITIVE".
		return new OtxString(toString());
	}

	@Override
	public OtxBoolean isGreaterThan(final ResponseStateEnum value) {
		return compareTo(value) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isGreaterThanOrEqualTo(final ResponseStateEnum value) {
		return compareTo(value) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThan(final ResponseStateEnum value) {
		return compareTo(value) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThanOrEqualTo(final ResponseStateEnum value) {
		return compareTo(value) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxEnumType<ResponseStateEnum> getOtxDataType() {
		return DiagComTypes.ResponseState;
	}

}
