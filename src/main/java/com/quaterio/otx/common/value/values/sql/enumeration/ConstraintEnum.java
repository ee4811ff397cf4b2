/*
 * ConstraintEnum models SQL column constraints as OTX enumeration values, each carrying a display
 * label and an integer code. The static provider gives the type system the full constant list with
 * X as the default. Instance methods convert a constant into other OTX values and compare
 * constants. Equality rests on enum identity and ordering on declaration order, and because the
 * code rises with that order, ordering by code and by position agree.
 */
package com.quaterio.otx.common.value.values.sql.enumeration;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.datatype.types.database.SqlTypes;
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

public enum ConstraintEnum implements OtxEnum<ConstraintEnum> {
	/**
	 * Codes start at 1 and follow declaration order, so each code equals the ordinal plus one; for
	 * example, PRIMARY_KEY has ordinal 3 and code 4.
	 */
	X("", 1), // Not set
	NOT_NULL("Not Null", 2),
	UNIQUE("Unique", 3),
	PRIMARY_KEY("Primary Key", 4),
	FOREIGN_KEY("Foreign Key", 5);

	private final int intValue;
	private final String value;

	/**
	 * Takes the label first and the code second, the reverse of OtxSqlOrderByEnum's constructor.
	 */
	private ConstraintEnum(String value, int intValue) {
		this.intValue = intValue;
		this.value = value;
	}

	/**
	 * @returning {@link EnumValueProvider} of {@link ConstraintEnum}
	 */
	public static EnumValueProvider<ConstraintEnum> getEnumValueProvider() {
		// A new provider is built on each call, and its list wraps a fresh values() array, so the
		// list is fixed-size and keeps declaration order.
		return new EnumValueProvider<ConstraintEnum>() {

			@Override
			public List<ConstraintEnum> getEnumerationValues() {
				return Arrays.asList(ConstraintEnum.values());
			}

			@Override
			public ConstraintEnum getDefaultValue() {
				return X;
			}
		};
	}

	@Override
	public OtxComparator<ConstraintEnum> getComparator() {
		return new OtxComparator<ConstraintEnum>() {
			@Override
			public long compare(ConstraintEnum o1, ConstraintEnum o2) {
				// Compares by declaration order and widens the int result to long; a null argument
				// throws NullPointerException.
				return o1.compareTo(o2);
			}
		};
	}

	/** @return the value */
	public String getValue() {
		return value;
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue other) {
		// Only the identical constant matches, so null or any other OtxValue, including a constant
		// of another enum, gives FALSE.
		return this.equals(other) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue other) {
		return this.equals(other) ? OtxBoolean.FALSE : OtxBoolean.TRUE;
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		// Every constant converts to FALSE, whatever its code.
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxByteField toOtxByteField() {
		return new OtxByteField();
	}

	@Override
	public OtxFloat toOtxFloat() {
		// Uses the integer code, not the ordinal, so NOT_NULL gives 2.0.
		return new OtxFloat(intValue);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return new OtxInteger(this.intValue);
	}

	@Override
	public OtxString toOtxString() {
		// Returns the label, for example "Primary Key" for PRIMARY_KEY, not the constant name.
		return new OtxString(this.value);
	}

	@Override
	public OtxBoolean isGreaterThan(ConstraintEnum other) {
		return this.compareTo(other) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isGreaterThanOrEqualTo(ConstraintEnum other) {
		return this.compareTo(other) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThan(ConstraintEnum other) {
		return this.compareTo(other) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThanOrEqualTo(ConstraintEnum other) {
		return this.compareTo(other) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxEnumType<ConstraintEnum> getOtxDataType() {
		return SqlTypes.Constraint;
	}

}
