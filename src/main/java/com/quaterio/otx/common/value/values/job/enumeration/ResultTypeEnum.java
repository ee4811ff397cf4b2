/*
 * Represents the three result types as OTX enum values of the data type JobTypes.ResultType. Each
 * constant carries a fixed number that the integer and float conversions return. Ordering checks
 * and the comparator follow declaration order through Enum.compareTo, so REQUEST <
 * REQUEST_RESPONSE < RESPONSE. getEnumValueProvider gives the type system every constant and
 * REQUEST as the default.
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

public enum ResultTypeEnum implements OtxEnum<ResultTypeEnum>{

	REQUEST(0),
	REQUEST_RESPONSE(1),
	RESPONSE(2);
	
	/**
	 * This number is returned by toOtxInteger and toOtxFloat and matches the declaration position;
	 * for example RESPONSE gives 2.
	 */
	private final int initValue;
	
	private ResultTypeEnum(int initValue){
		this.initValue = initValue;
	}
	
	/**
	 * Each call builds a new provider. Its list comes from values(), so it holds every constant in
	 * declaration order and cannot be resized.
	 */
	public static EnumValueProvider<ResultTypeEnum> getEnumValueProvider(){
		return new EnumValueProvider<ResultTypeEnum>(){

			@Override
			public List<ResultTypeEnum> getEnumerationValues() {
				return Arrays.asList(ResultTypeEnum.values());
			}

			@Override
			public ResultTypeEnum getDefaultValue() {
				return ResultTypeEnum.REQUEST;
			}
		};
	}

	@Override
	public OtxComparator<ResultTypeEnum> getComparator() {
		return new OtxComparator<ResultTypeEnum>(){

			@Override
			public long compare(ResultTypeEnum first, ResultTypeEnum second) {
				return first.compareTo(second);
			}
		};
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue otxValue_i) {
		// Enum equality is identity, so the result is TRUE only when the argument is this same
		// constant. Any other value, including a value of another type, gives FALSE.
		return equals(otxValue_i)?OtxBoolean.TRUE:OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue otxValue_i) {
		return !equals(otxValue_i)?OtxBoolean.TRUE:OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		// Every constant converts to FALSE, whatever its number.
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxByteField toOtxByteField() {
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
	public OtxBoolean isGreaterThan(ResultTypeEnum otxValue_i) {
		return compareTo(otxValue_i)>0? OtxBoolean.TRUE:OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isGreaterThanOrEqualTo(ResultTypeEnum otxValue_i) {
		return compareTo(otxValue_i)>=0? OtxBoolean.TRUE:OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThan(ResultTypeEnum otxValue_i) {
		return compareTo(otxValue_i)<0? OtxBoolean.TRUE:OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThanOrEqualTo(ResultTypeEnum otxValue_i) {
		return compareTo(otxValue_i)<=0? OtxBoolean.TRUE:OtxBoolean.FALSE;
	}

	@Override
	public OtxEnumType<ResultTypeEnum> getOtxDataType() {
		return JobTypes.ResultType;
	}
}
