/*
 * Models the six signal-generator states as an OTX enumeration value. Each constant carries an
 * integer code equal to its declaration position, so compareTo-based ordering and the numeric
 * conversions agree. The static provider gives the type system every constant plus the default
 * IN_CONFIGURATION, and getOtxDataType ties the constants to the HIL API SignalGeneratorState
 * type.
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

/**
 * SignalGeneratorState DataType
 */
public enum SignalGeneratorStateEnum implements OtxEnum<SignalGeneratorStateEnum> {

	/**
	 * Codes run 0 to 5 in declaration order, and comparisons use that order, so keep each code
	 * equal to its position when adding or moving constants.
	 */
	IN_CONFIGURATION(0),
	READY(1),
	FINISHED(2),
	PAUSED(3),
	RUNNING(4),
	STOPPED(5);

	private final int intValue;

	private SignalGeneratorStateEnum(int intValue) {
		this.intValue = intValue;
	}

	public static EnumValueProvider<SignalGeneratorStateEnum> getEnumValueProvider() {
		return new EnumValueProvider<SignalGeneratorStateEnum>() {

			public java.util.List<SignalGeneratorStateEnum> getEnumerationValues() {
				// values() builds a new array on every call, so each caller gets its own
				// fixed-size list.
				return java.util.Arrays.asList(SignalGeneratorStateEnum.values());
			}

			public SignalGeneratorStateEnum getDefaultValue() {
				return SignalGeneratorStateEnum.IN_CONFIGURATION;
			}
		};
	}

	public OtxComparator<SignalGeneratorStateEnum> getComparator() {
		return new OtxComparator<SignalGeneratorStateEnum>() {

			public long compare(SignalGeneratorStateEnum a, SignalGeneratorStateEnum b) {
				// Enum compareTo orders by declaration position: READY against RUNNING is
				// negative, and the int result is widened to long.
				return a.compareTo(b);
			}
		};
	}

	public OtxBoolean isEqualTo(OtxValue value) {
		// Enum equality is identity, so null or an OtxValue of any other type yields FALSE.
		return this.equals(value) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	public OtxBoolean isNotEqualTo(OtxValue value) {
		return !this.equals(value) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	public OtxBoolean toOtxBoolean() {
		// Every state converts to FALSE, whatever its code.
		return OtxBoolean.FALSE;
	}

	public OtxByteField toOtxByteField() {
		return new OtxByteField();
	}

	public OtxFloat toOtxFloat() {
		// PAUSED converts to 3.0 here and to 3 in toOtxInteger.
		return new OtxFloat(intValue);
	}

	public OtxInteger toOtxInteger() {
		return new OtxInteger(intValue);
	}

	public OtxString toOtxString() {
		// No constant overrides toString, so the text is the constant name, such as
		// IN_CONFIGURATION.
		return new OtxString(this.toString());
	}

	public OtxBoolean isGreaterThan(SignalGeneratorStateEnum other) {
		// A null other throws NullPointerException from compareTo instead of returning FALSE.
		return this.compareTo(other) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	public OtxBoolean isGreaterThanOrEqualTo(SignalGeneratorStateEnum other) {
		return this.compareTo(other) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	public OtxBoolean isLessThan(SignalGeneratorStateEnum other) {
		return this.compareTo(other) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	public OtxBoolean isLessThanOrEqualTo(SignalGeneratorStateEnum other) {
		return this.compareTo(other) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	public OtxEnumType<SignalGeneratorStateEnum> getOtxDataType() {
		return HilApiTypes.SignalGeneratorState;
	}
}
