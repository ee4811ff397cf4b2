/*
 * Enumeration value for how a duration is given, in seconds or by sample count, tied to
 * HilApiTypes.DurationUnit. Each constant carries a number that only the integer and float
 * conversions expose. Equality and ordering use enum identity and declaration order instead. The
 * static provider lists both constants, with SECONDS as the default.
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

public enum DurationUnitEnum implements OtxEnum<DurationUnitEnum> {
	
	/**
	* Duration given in seconds 
	*/
	SECONDS(0),
	
	/**
	* Duration and Decimation driven by NumberOfSamples 
	*/
	SAMPLES(1);

	/**
	 * 0 for SECONDS and 1 for SAMPLES, which matches the ordinals. The comparisons read the
	 * ordinal, so reordering the constants would change their ordering but not these numbers.
	 */
	private final int intValue;

	DurationUnitEnum(int intValue) {
		this.intValue = intValue;
	}

	public static EnumValueProvider<DurationUnitEnum> getEnumValueProvider() {
		return new EnumValueProvider<DurationUnitEnum>() {
			@Override
			public List<DurationUnitEnum> getEnumerationValues() {
				// values() returns a new array on each call, so each caller gets its own
				// fixed-size list in declaration order.
				return Arrays.asList(DurationUnitEnum.values());
			}

			@Override
			public DurationUnitEnum getDefaultValue() {
				return SECONDS;
			}
		};
	}
	
	@Override 
	public OtxComparator<DurationUnitEnum> getComparator() {
		return new OtxComparator<DurationUnitEnum>() {
			@Override
			public long compare(DurationUnitEnum a, DurationUnitEnum b) {
				// Ordinal difference: compare(SAMPLES, SECONDS) is 1, the reverse is -1, and equal
				// constants give 0.
				return a.compareTo(b);
			}
		};
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue other) {
		return equals(other) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue other) {
		// Identity check, so any value other than this very constant, including null, gives TRUE.
		return equals(other) ? OtxBoolean.FALSE : OtxBoolean.TRUE;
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
		// Converts from the stored number, so SAMPLES gives 1 and SECONDS gives 0.
		return new OtxFloat(intValue);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return new OtxInteger(intValue);
	}

	@Override
	public OtxString toOtxString() {
		return new OtxString(this.toString());
	}

	@Override
	public OtxBoolean isGreaterThan(DurationUnitEnum other) {
		return compareTo(other) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isGreaterThanOrEqualTo(DurationUnitEnum other) {
		return compareTo(other) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThan(DurationUnitEnum other) {
		return compareTo(other) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThanOrEqualTo(DurationUnitEnum other) {
		return compareTo(other) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxEnumType<DurationUnitEnum> getOtxDataType() {
		return HilApiTypes.DurationUnit;
	}

}
