/*
 * OtxSqlOrderByEnum represents the sort direction of an SQL ORDER BY clause as an OTX enumeration
 * value. Each constant holds an integer code and the keyword text that toOtxString returns. The
 * static provider gives the type system the three constants with X as the default. Instance
 * methods convert and compare constants the same way as ConstraintEnum and OtxSqlDataTypeEnum, by
 * identity and declaration order.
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

public enum OtxSqlOrderByEnum implements OtxEnum<OtxSqlOrderByEnum> {
	/**
	 * Codes 1 to 3 follow declaration order, so DESC has ordinal 2 and code 3.
	 */
	X(1, ""), // Not set,
	ASC(2, "ASC"),
	DESC(3, "DESC");

	private final int intValue;
	private final String value;

	/**
	 * Takes the code first and the text second, the reverse of ConstraintEnum's constructor.
	 */
	private OtxSqlOrderByEnum(int intValue, String value) {
		this.intValue = intValue;
		this.value = value;
	}

	/**
	 * @returning {@link EnumValueProvider} of {@link OtxSqlOrderByEnum}
	 */
	public static EnumValueProvider<OtxSqlOrderByEnum> getEnumValueProvider() {
		return new EnumValueProvider<OtxSqlOrderByEnum>() {

			@Override
			public List<OtxSqlOrderByEnum> getEnumerationValues() {
				return Arrays.asList(OtxSqlOrderByEnum.values());
			}

			@Override
			public OtxSqlOrderByEnum getDefaultValue() {
				return X;
			}
		};
	}

	@Override
	public OtxComparator<OtxSqlOrderByEnum> getComparator() {
		return new OtxComparator<OtxSqlOrderByEnum>() {

			@Override
			public long compare(OtxSqlOrderByEnum o1, OtxSqlOrderByEnum o2) {
				// X sorts before ASC and ASC before DESC, because comparison is by declaration
				// position; the int result is widened to long.
				return o1.compareTo(o2);
			}
		};
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue other) {
		return this.equals(other) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue other) {
		return this.equals(other) ? OtxBoolean.FALSE : OtxBoolean.TRUE;
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		// Each constant converts to FALSE, including ASC and DESC.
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
		return new OtxInteger(this.intValue);
	}

	@Override
	public OtxString toOtxString() {
		// Returns the keyword field, for example "DESC" for DESC, rather than the constant name as
		// OtxSqlDataTypeEnum does.
		return new OtxString(this.value);
	}

	@Override
	public OtxBoolean isGreaterThan(OtxSqlOrderByEnum other) {
		// compareTo throws NullPointerException on null, so all four ordering methods need a
		// non-null argument.
		return this.compareTo(other) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isGreaterThanOrEqualTo(OtxSqlOrderByEnum other) {
		return this.compareTo(other) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThan(OtxSqlOrderByEnum other) {
		return this.compareTo(other) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThanOrEqualTo(OtxSqlOrderByEnum other) {
		return this.compareTo(other) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxEnumType<OtxSqlOrderByEnum> getOtxDataType() {
		return SqlTypes.SqlOrderBy;
	}

}
