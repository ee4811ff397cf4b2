/*
 * Holds the three interpolation modes FORWARD, BACKWARD and LINEAR as OTX enumeration values with
 * codes 0 to 2. Callers obtain the member list and the FORWARD default through the static
 * provider. Individual constants are compared, ordered and converted through the OtxEnum methods.
 * Each of these methods reads only the constant itself and its fixed code, so the enum carries no
 * mutable state.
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

public enum InterpolationTypeEnum implements OtxEnum<InterpolationTypeEnum> {
	/**
	 * Declaration order defines the compareTo ordering, so FORWARD < BACKWARD < LINEAR.
	 */
	FORWARD(0), BACKWARD(1), LINEAR(2);

	private final int intValue;

	private InterpolationTypeEnum(final int intValue) {
		this.intValue = intValue;
	}

	public static EnumValueProvider<InterpolationTypeEnum> getEnumValueProvider() {
		return new EnumValueProvider<InterpolationTypeEnum>() {
			@Override
			public List<InterpolationTypeEnum> getEnumerationValues() {
				// values() returns a new copy of the constant array on each call, so a caller may
				// set elements in the returned fixed-size list without touching the enum. Adding
				// or removing elements throws.
				return Arrays.asList(InterpolationTypeEnum.values());
			}

			@Override
			public InterpolationTypeEnum getDefaultValue() {
				return FORWARD;
			}
		};
	}

	@Override
	public OtxComparator<InterpolationTypeEnum> getComparator() {
		// A fresh comparator is built on each call and ignores the receiving constant. Only the
		// sign of the result is meaningful; for example, LINEAR against FORWARD gives a positive
		// value.
		return new OtxComparator<InterpolationTypeEnum>() {
			@Override
			public long compare(final InterpolationTypeEnum first, final InterpolationTypeEnum second) {
				return first.compareTo(second);
			}
		};
	}

	@Override
	public OtxBoolean isEqualTo(final OtxValue value) {
		return this.equals(value) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(final OtxValue value) {
		return (!this.equals(value)) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		// Every constant converts to FALSE whatever its code, LINEAR included.
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxByteField toOtxByteField() {
		return new OtxByteField();
	}

	@Override
	public OtxFloat toOtxFloat() {
		// FORWARD converts to 0.0, BACKWARD to 1.0 and LINEAR to 2.0.
		return new OtxFloat(this.intValue);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return new OtxInteger(this.intValue);
	}

	@Override
	public OtxString toOtxString() {
		return new OtxString(this.toString());
	}

	@Override
	public OtxBoolean isGreaterThan(final InterpolationTypeEnum ite) {
		return (this.compareTo(ite) > 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isGreaterThanOrEqualTo(final InterpolationTypeEnum ite) {
		return (this.compareTo(ite) >= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThan(final InterpolationTypeEnum ite) {
		return (this.compareTo(ite) < 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThanOrEqualTo(final InterpolationTypeEnum ite) {
		return (this.compareTo(ite) <= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxEnumType<InterpolationTypeEnum> getOtxDataType() {
		// The same InterpolationType descriptor is returned for every constant.
		return HilApiTypes.InterpolationType;
	}
	
}
