/*
 * Models the HilDataType enumeration as an OTX value with nineteen constants, each holding an
 * integer code equal to its declaration position. The static provider exposes the full list and
 * the NO_TYPE default to callers. The instance methods implement the OtxEnum contract: equality is
 * by identity, ordering is by declaration order, and the conversions turn a constant into its code
 * or its name.
 */
package com.quaterio.otx.common.value.values.hilapi.enumeration;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.datatype.types.hilapi.HilApiTypes;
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

public enum HilDataTypeEnum implements OtxEnum<HilDataTypeEnum> {
	/**
	 * Codes run from 0 to 18 in step with the ordinals, so comparing by declaration order agrees
	 * with comparing codes; a new constant must keep its code equal to its position, or ordering
	 * and numeric conversion will disagree.
	 */
	NO_TYPE(0), BOOLEAN(1), INT(2), UINT(3), FLOAT(4), STRING(5), INT_VECTOR(6), FLOAT_VECTOR(7), STRING_VECTOR(8), BOOLEAN_VECTOR(9), INT_MATRIX(10), FLOAT_MATRIX(11), STRING_MATRIX(12), BOOLEAN_MATRIX(13), MAP(14), CURVE(15), XY_VALUE(16), UINT_VECTOR(17), UINT_MATRIX(18);

	private final int intValue;

	private HilDataTypeEnum(final int intValue) {
		this.intValue = intValue;
	}

	public static EnumValueProvider<HilDataTypeEnum> getEnumValueProvider() {
		return new EnumValueProvider<HilDataTypeEnum>() {
			@Override
			public List<HilDataTypeEnum> getEnumerationValues() {
				return Arrays.asList(HilDataTypeEnum.values());
			}

			@Override
			public HilDataTypeEnum getDefaultValue() {
				return NO_TYPE;
			}
		};
	}

	@Override
	public OtxComparator<HilDataTypeEnum> getComparator() {
		return new OtxComparator<HilDataTypeEnum>() {
			@Override
			public long compare(final HilDataTypeEnum first, final HilDataTypeEnum second) {
				return first.compareTo(second);
			}
		};
	}

	@Override
	public OtxBoolean isEqualTo(final OtxValue value) {
		// Only the very same constant compares equal; an OtxInteger carrying the matching code, or
		// null, yields FALSE.
		return this.equals(value) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(final OtxValue value) {
		return (!this.equals(value)) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxByteField toOtxByteField() {
		return new OtxByteField();
	}

	@Override
	public OtxFloat toOtxFloat() {
		// Converts through the integer code, so FLOAT_VECTOR becomes 7.0.
		return new OtxFloat(this.intValue);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return new OtxInteger(this.intValue);
	}

	@Override
	public OtxString toOtxString() {
		// Enum toString is not overridden, so the OTX string is the constant name, for example
		// "XY_VALUE".
		return new OtxString(this.toString());
	}

	@Override
	public OtxBoolean isGreaterThan(final HilDataTypeEnum hdte) {
		// Ordering follows declaration position: INT.isGreaterThan(BOOLEAN) is TRUE because 2
		// follows 1. A null argument makes compareTo throw NullPointerException.
		return (this.compareTo(hdte) > 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isGreaterThanOrEqualTo(final HilDataTypeEnum hdte) {
		return (this.compareTo(hdte) >= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThan(final HilDataTypeEnum hdte) {
		return (this.compareTo(hdte) < 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThanOrEqualTo(final HilDataTypeEnum hdte) {
		return (this.compareTo(hdte) <= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxEnumType<HilDataTypeEnum> getOtxDataType() {
		return HilApiTypes.HilDataType;
	}

}
