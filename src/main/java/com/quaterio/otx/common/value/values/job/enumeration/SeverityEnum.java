/*
 * Represents the five severities as OTX enum values of the data type JobTypes.Severity. Each
 * constant holds a number that is used only by the integer and float conversions. Ordering checks
 * and the comparator follow declaration order through Enum.compareTo, so ERROR is lowest and
 * WARNING highest. getEnumValueProvider supplies every constant and ERROR as the default value.
 */
package com.quaterio.otx.common.value.values.job.enumeration;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.datatype.types.job.JobTypes;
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

public enum SeverityEnum implements OtxEnum<SeverityEnum>{

	ERROR(0),
	FATAL_ERROR(1),
	MESSAGE(2),
	TERMINATE(3),
	WARNING(4);
	
	/**
	 * This number is returned by toOtxInteger and toOtxFloat and matches the declaration position;
	 * for example TERMINATE gives 3.
	 */
	private final int initValue;
	
	private SeverityEnum(int initValue){
		this.initValue = initValue;
	}

	/**
	 * Each call builds a new provider. Its list is built from values(), so it holds all five
	 * constants in declaration order and has a fixed size.
	 */
	public static EnumValueProvider<SeverityEnum> getEnumValueProvider(){
		return new EnumValueProvider<SeverityEnum>(){

			@Override
			public List<SeverityEnum> getEnumerationValues() {
				return Arrays.asList(SeverityEnum.values());
			}

			@Override
			public SeverityEnum getDefaultValue() {
				return SeverityEnum.ERROR;
			}
		};
	}
	
	@Override
	public OtxComparator<SeverityEnum> getComparator() {
		return new OtxComparator<SeverityEnum>() {
			
			@Override
			public long compare(SeverityEnum value_1, SeverityEnum value_2) {
				return value_1.compareTo(value_2);
			}
		};
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue otxValue_i) {
		// The result is TRUE only for this exact constant, because enum equals compares identity.
		// Values of other types never match.
		return equals(otxValue_i)?OtxBoolean.TRUE:OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue otxValue_i) {
		return !equals(otxValue_i)?OtxBoolean.TRUE:OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxByteField toOtxByteField() {
		// The byte-field conversion ignores the constant and always builds a new OtxByteField with
		// no arguments.
		return new OtxByteField();
	}

	@Override
	public OtxFloat toOtxFloat() {
		return new OtxFloat(initValue);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return new OtxInteger(initValue);
	}

	@Override
	public OtxString toOtxString() {
		return new OtxString(this.toString());
	}

	@Override
	public OtxBoolean isGreaterThan(SeverityEnum otxValue_i) {
		// For example, WARNING.isGreaterThan(ERROR) is TRUE because WARNING is declared later, and
		// MESSAGE.isLessThanOrEqualTo(MESSAGE) is TRUE because compareTo gives zero.
		return compareTo(otxValue_i)>0? OtxBoolean.TRUE:OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isGreaterThanOrEqualTo(SeverityEnum otxValue_i) {
		return compareTo(otxValue_i)>=0? OtxBoolean.TRUE:OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThan(SeverityEnum otxValue_i) {
		return compareTo(otxValue_i)<0? OtxBoolean.TRUE:OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThanOrEqualTo(SeverityEnum otxValue_i) {
		return compareTo(otxValue_i)<=0? OtxBoolean.TRUE:OtxBoolean.FALSE;
	}

	@Override
	public OtxEnumType<SeverityEnum> getOtxDataType() {
		return JobTypes.Severity;
	}
}
