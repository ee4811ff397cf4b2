/*
 * Represents the two operation kinds, ADD and MULT, as OTX enumeration values with codes 0 and 1.
 * A static provider supplies a list of both constants, with ADD as the default. Each constant
 * answers the OtxEnum operations itself: equality by identity, ordering by position in the
 * declaration, and numeric conversions based on its stored code.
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

public enum OperationTypeEnum implements OtxEnum<OperationTypeEnum> {
	ADD(0), MULT(1);
	
	/**
	 * Fixed at construction and read only by toOtxFloat and toOtxInteger; ordering never consults
	 * it.
	 */
	private final int intValue;

	private OperationTypeEnum(final int intValue) {
		this.intValue = intValue;
	}

	public static EnumValueProvider<OperationTypeEnum> getEnumValueProvider() {
		// Each call creates a new anonymous provider, and the list it returns is in declaration
		// order, [ADD, MULT].
		return new EnumValueProvider<OperationTypeEnum>() {
			@Override
			public List<OperationTypeEnum> getEnumerationValues() {
				return Arrays.asList(OperationTypeEnum.values());
			}

			@Override
			public OperationTypeEnum getDefaultValue() {
				return ADD;
			}
		};
	}

	@Override
	public OtxComparator<OperationTypeEnum> getComparator() {
		return new OtxComparator<OperationTypeEnum>() {
			@Override
			public long compare(final OperationTypeEnum first, final OperationTypeEnum second) {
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
		// This is the negation of equals, so MULT.isNotEqualTo(ADD) is TRUE, and any value that is
		// not one of these constants also yields TRUE.
		return (!this.equals(value)) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxByteField toOtxByteField() {
		// Built with the no-argument constructor, so the result does not depend on which constant
		// is converted.
		return new OtxByteField();
	}

	@Override
	public OtxFloat toOtxFloat() {
		return new OtxFloat(this.intValue);
	}

	@Override
	public OtxInteger toOtxInteger() {
		// MULT converts to 1 and ADD to 0.
		return new OtxInteger(this.intValue);
	}

	@Override
	public OtxString toOtxString() {
		return new OtxString(this.toString());
	}

	@Override
	public OtxBoolean isGreaterThan(final OperationTypeEnum ote) {
		return (this.compareTo(ote) > 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isGreaterThanOrEqualTo(final OperationTypeEnum ote) {
		// Because MULT is declared last, it is greater than or equal to both constants, while ADD
		// is greater than or equal only to itself.
		return (this.compareTo(ote) >= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThan(final OperationTypeEnum ote) {
		return (this.compareTo(ote) < 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThanOrEqualTo(final OperationTypeEnum ote) {
		return (this.compareTo(ote) <= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxEnumType<OperationTypeEnum> getOtxDataType() {
		return HilApiTypes.OperationType;
	}
	
}
