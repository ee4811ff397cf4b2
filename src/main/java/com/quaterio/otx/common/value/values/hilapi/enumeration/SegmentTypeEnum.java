/*
 * Lists the ten segment kinds, OPERATION through PULSE, as OTX enumeration values coded 0 to 9.
 * The static provider hands callers all ten constants, with OPERATION as the default. The instance
 * methods compare constants by identity or by declaration order. They also convert a constant to
 * its code, its name, a constant FALSE or a freshly constructed byte field.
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

public enum SegmentTypeEnum implements OtxEnum<SegmentTypeEnum> {
	/**
	 * Codes match ordinals, so RAMP at position 4 has code 4; this keeps numeric conversion
	 * consistent with ordering.
	 */
	OPERATION(0), SINE(1), EXP(2), NOISE(3), RAMP(4), RAMPSLOPE(5), CONST(6), IDLE(7), SAW(8), PULSE(9);

	private final int intValue;

	private SegmentTypeEnum(final int intValue) {
		this.intValue = intValue;
	}

	public static EnumValueProvider<SegmentTypeEnum> getEnumValueProvider() {
		return new EnumValueProvider<SegmentTypeEnum>() {
			@Override
			public List<SegmentTypeEnum> getEnumerationValues() {
				return Arrays.asList(SegmentTypeEnum.values());
			}

			@Override
			public SegmentTypeEnum getDefaultValue() {
				// The default is the first declared constant, with code 0.
				return OPERATION;
			}
		};
	}

	@Override
	public OtxComparator<SegmentTypeEnum> getComparator() {
		return new OtxComparator<SegmentTypeEnum>() {
			@Override
			public long compare(final SegmentTypeEnum first, final SegmentTypeEnum second) {
				return first.compareTo(second);
			}
		};
	}

	@Override
	public OtxBoolean isEqualTo(final OtxValue value) {
		// equals is Enum identity, so a constant of a different enum type that has the same code
		// never matches.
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
		return new OtxFloat(this.intValue);
	}

	@Override
	public OtxInteger toOtxInteger() {
		// The returned integer is the stored code, for example 9 for PULSE.
		return new OtxInteger(this.intValue);
	}

	@Override
	public OtxString toOtxString() {
		// Yields the declared name unchanged, for example "RAMPSLOPE"; the integer code is not
		// part of the text.
		return new OtxString(this.toString());
	}

	@Override
	public OtxBoolean isGreaterThan(final SegmentTypeEnum ste) {
		return (this.compareTo(ste) > 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isGreaterThanOrEqualTo(final SegmentTypeEnum ste) {
		return (this.compareTo(ste) >= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThan(final SegmentTypeEnum ste) {
		// SINE.isLessThan(PULSE) is TRUE because position 1 precedes position 9; a constant is
		// never less than itself.
		return (this.compareTo(ste) < 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThanOrEqualTo(final SegmentTypeEnum ste) {
		return (this.compareTo(ste) <= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxEnumType<SegmentTypeEnum> getOtxDataType() {
		// Every constant returns the same SegmentType descriptor from HilApiTypes, whichever
		// constant is asked.
		return HilApiTypes.SegmentType;
	}
	
}
