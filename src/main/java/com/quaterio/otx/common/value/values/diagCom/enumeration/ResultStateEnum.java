/*
 * Models eight result states as an OTX enumeration value carrying the ints 0 to 7, with
 * comparison, equality and conversion to the core OTX types. The ALL_ variants are declared first,
 * so every ALL_ state orders below every single-response state. The static provider lists all
 * constants with ALL_FAILED as default, and getOtxDataType ties each constant to
 * DiagComTypes.ResultState.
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

public enum ResultStateEnum implements OtxEnum<ResultStateEnum> {
	ALL_FAILED(0),
	ALL_INVALID(1),
	ALL_NEGATIVE(2),
	ALL_POSITIVE(3),
	FAILED(4),
	INVALID(5),
	NEGATIVE(6),
	POSITIVE(7);

	/**
	 * A new provider is built per call, and its default ALL_FAILED is also the constant with the
	 * lowest ordinal.
	 */
	public static EnumValueProvider<ResultStateEnum> getEnumValueProvider() {
		return new EnumValueProvider<ResultStateEnum>() {

			@Override
			public List<ResultStateEnum> getEnumerationValues() {
				return Arrays.asList(ResultStateEnum.values());
			}

			@Override
			public ResultStateEnum getDefaultValue() {
				return ResultStateEnum.ALL_FAILED;
			}
		};
	}

	/**
	 * Source for toOtxFloat and toOtxInteger, e.g. FAILED converts to 4, unlike
	 * ResponseStateEnum.FAILED, which converts to 0.
	 */
	private final int intValue;

	private ResultStateEnum(final int intValue) {
		this.intValue = intValue;
	}

	@Override
	public OtxComparator<ResultStateEnum> getComparator() {
		return new OtxComparator<ResultStateEnum>() {
			@Override
			public long compare(final ResultStateEnum value1,
					final ResultStateEnum value2) {
				// Ordinal difference, e.g. ALL_POSITIVE against FAILED gives 3 - 4 = -1, so
				// ALL_POSITIVE.isLessThan(FAILED) is TRUE.
				return value1.compareTo(value2);
			}
		};
	}

	@Override
	public OtxBoolean isEqualTo(final OtxValue otherValue) {
		// Identity equality of enum constants, so ResultStateEnum.FAILED never equals
		// ResponseStateEnum.FAILED despite the shared name.
		return equals(otherValue) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(final OtxValue otherValue) {
		return !equals(otherValue) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		// Constant FALSE for all eight states.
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
		// Yields the constant's name, e.g. "ALL_NEGATIVE", since toString is not overridden.
		return new OtxString(toString());
	}

	@Override
	public OtxBoolean isGreaterThan(final ResultStateEnum value) {
		return compareTo(value) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isGreaterThanOrEqualTo(final ResultStateEnum value) {
		return compareTo(value) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThan(final ResultStateEnum value) {
		return compareTo(value) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThanOrEqualTo(final ResultStateEnum value) {
		return compareTo(value) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxEnumType<ResultStateEnum> getOtxDataType() {
		return DiagComTypes.ResultState;
	}

}
