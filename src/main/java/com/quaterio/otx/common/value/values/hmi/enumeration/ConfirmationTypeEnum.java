/*
 * Wraps the three dialog confirmation answers as an OTX enumeration bound to the HMI
 * ConfirmationType type. Each constant holds an integer code matching its declaration position,
 * which feeds the float and integer conversions. Ordering methods and the comparator rely on enum
 * declaration order, and the static provider offers all constants with YES as the default.
 */
package com.quaterio.otx.common.value.values.hmi.enumeration;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.datatype.types.hmi.HmiTypes;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparator;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;

/**
 * ConfirmationType DataType
 */
public enum ConfirmationTypeEnum implements OtxEnum<ConfirmationTypeEnum> {

	/**
	 * YES, NO and CANCEL take codes 0, 1 and 2, the same as their ordinals, so ordering and
	 * numeric value stay consistent.
	 */
	YES(0),
	NO(1),
	CANCEL(2);

	private final int intValue;

	private ConfirmationTypeEnum(int intValue) {
		this.intValue = intValue;
	}

	public static EnumValueProvider<ConfirmationTypeEnum> getEnumValueProvider() {
		return new EnumValueProvider<ConfirmationTypeEnum>() {

			public java.util.List<ConfirmationTypeEnum> getEnumerationValues() {
				// A fresh values() array backs the list, so changing it through set affects only
				// that caller, and add or remove fail because the list is fixed-size.
				return java.util.Arrays.asList(ConfirmationTypeEnum.values());
			}

			public ConfirmationTypeEnum getDefaultValue() {
				return ConfirmationTypeEnum.YES;
			}
		};
	}

	public OtxComparator<ConfirmationTypeEnum> getComparator() {
		return new OtxComparator<ConfirmationTypeEnum>() {

			public long compare(ConfirmationTypeEnum a, ConfirmationTypeEnum b) {
				// The sign of the result follows declaration order: NO against CANCEL is negative,
				// CANCEL against YES positive.
				return a.compareTo(b);
			}
		};
	}

	public OtxBoolean isEqualTo(OtxValue value) {
		// Only the identical constant matches, so a null or non-enum value returns FALSE.
		return this.equals(value) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	public OtxBoolean isNotEqualTo(OtxValue value) {
		return !this.equals(value) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	public OtxBoolean toOtxBoolean() {
		// All three answers map to FALSE, so YES is not treated as true.
		return OtxBoolean.FALSE;
	}

	public OtxByteField toOtxByteField() {
		return new OtxByteField();
	}

	public OtxFloat toOtxFloat() {
		// CANCEL becomes 2.0 here and 2 as an integer.
		return new OtxFloat(intValue);
	}

	public OtxInteger toOtxInteger() {
		return new OtxInteger(intValue);
	}

	public OtxString toOtxString() {
		// The string is the constant name, for example NO.
		return new OtxString(this.toString());
	}

	public OtxBoolean isGreaterThan(ConfirmationTypeEnum other) {
		// Comparing with null throws NullPointerException through compareTo.
		return this.compareTo(other) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	public OtxBoolean isGreaterThanOrEqualTo(ConfirmationTypeEnum other) {
		return this.compareTo(other) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	public OtxBoolean isLessThan(ConfirmationTypeEnum other) {
		return this.compareTo(other) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	public OtxBoolean isLessThanOrEqualTo(ConfirmationTypeEnum other) {
		return this.compareTo(other) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	public OtxEnumType<ConfirmationTypeEnum> getOtxDataType() {
		return HmiTypes.ConfirmationType;
	}
}
