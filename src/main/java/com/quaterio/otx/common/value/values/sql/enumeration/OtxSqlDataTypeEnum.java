/*
 * OtxSqlDataTypeEnum lists SQL column data types as OTX enumeration values that carry only an
 * integer code. The provider exposes all constants with X as the default. Instance methods turn a
 * constant into OTX integers, floats and strings and compare constants by declaration order.
 * Unlike ConstraintEnum and OtxSqlOrderByEnum, it has no label field, so its string form is the
 * constant name.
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

public enum OtxSqlDataTypeEnum implements OtxEnum<OtxSqlDataTypeEnum> {
	/**
	 * Codes start at 1 and follow declaration order, so BIT, at ordinal 5, has code 6.
	 */
	X(1), // Not set
	INTEGER(2),
	DOUBLE(3),
	STRING(4),
	DATE_TIME(5),
	BIT(6);

	private final int intValue;

	private OtxSqlDataTypeEnum(int intValue) {
		this.intValue = intValue;
	}

	/**
	 * @returning {@link EnumValueProvider} of {@link OtxSqlDataTypeEnum}
	 */
	public static EnumValueProvider<OtxSqlDataTypeEnum> getEnumValueProvider() {
		// Built afresh on each call; the returned list is fixed-size and in declaration order, so
		// a new constant appears at the position where it is declared.
		return new EnumValueProvider<OtxSqlDataTypeEnum>() {

			@Override
			public List<OtxSqlDataTypeEnum> getEnumerationValues() {
				return Arrays.asList(OtxSqlDataTypeEnum.values());
			}

			@Override
			public OtxSqlDataTypeEnum getDefaultValue() {
				return X;
			}
		};
	}

	@Override
	public OtxComparator<OtxSqlDataTypeEnum> getComparator() {
		return new OtxComparator<OtxSqlDataTypeEnum>() {

			@Override
			public long compare(OtxSqlDataTypeEnum o1, OtxSqlDataTypeEnum o2) {
				return o1.compareTo(o2);
			}
		};
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue other) {
		// Enum equality is identity, so null, a non-enum OtxValue or a constant of another enum
		// type all yield FALSE.
		return this.equals(other) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue other) {
		return this.equals(other) ? OtxBoolean.FALSE : OtxBoolean.TRUE;
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxByteField toOtxByteField() {
		// The result comes from the no-argument constructor and does not depend on the constant.
		return new OtxByteField();
	}

	@Override
	public OtxFloat toOtxFloat() {
		return new OtxFloat(intValue);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return new OtxInteger(this.intValue);
	}

	@Override
	public OtxString toOtxString() {
		// toString is not overridden here, so this yields the constant name, for example
		// "DATE_TIME".
		return new OtxString(this.toString());
	}

	@Override
	public OtxBoolean isGreaterThan(OtxSqlDataTypeEnum other) {
		// Ordering uses the ordinal, which matches code order; passing null throws
		// NullPointerException from compareTo.
		return this.compareTo(other) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isGreaterThanOrEqualTo(OtxSqlDataTypeEnum other) {
		return this.compareTo(other) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThan(OtxSqlDataTypeEnum other) {
		return this.compareTo(other) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThanOrEqualTo(OtxSqlDataTypeEnum other) {
		return this.compareTo(other) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxEnumType<OtxSqlDataTypeEnum> getOtxDataType() {
		return SqlTypes.SqlDataTypes;
	}

}
