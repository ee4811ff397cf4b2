/*
 * Enumeration value for the capture states CONFIGURED through FINISHED, tied to the
 * HilApiTypes.CaptureState data type. Each constant stores a number that only the integer and
 * float conversions expose. Equality and ordering instead use Java enum identity and declaration
 * order, which here match those numbers. The static provider supplies all constants, with
 * CONFIGURED as the default.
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

public enum CaptureStateEnum implements OtxEnum<CaptureStateEnum> {
	
	/**
	* Capture is configured  
	*/
	CONFIGURED(0),
	
	/**
	* The hardware has allocated the resource needed (can not be captured with other crc) but is not prepared for capturing. 
	*/
	ACTIVATED(1),
	
	/**
	* The hardware is preparing for capturing but stop conditions are not satisfied. 
	*/
	RUNNING(2),
	
	/**
	* The hardware is finished the capture because the stop conditions are satisfied 
	*/
	FINISHED(3);

	/**
	 * Number returned by toOtxInteger and toOtxFloat. The comparisons below read the ordinal, not
	 * this field, so reordering the constants changes their ordering but leaves these numbers
	 * unchanged.
	 */
	private final int intValue;

	CaptureStateEnum(int intValue) {
		this.intValue = intValue;
	}

	public static EnumValueProvider<CaptureStateEnum> getEnumValueProvider() {
		// Builds a new provider on each call. Its list wraps a fresh copy of values(), is in
		// declaration order and has a fixed size.
		return new EnumValueProvider<CaptureStateEnum>() {
			@Override
			public List<CaptureStateEnum> getEnumerationValues() {
				return Arrays.asList(CaptureStateEnum.values());
			}

			@Override
			public CaptureStateEnum getDefaultValue() {
				return CONFIGURED;
			}
		};
	}
	
	@Override 
	public OtxComparator<CaptureStateEnum> getComparator() {
		return new OtxComparator<CaptureStateEnum>() {
			@Override
			public long compare(CaptureStateEnum a, CaptureStateEnum b) {
				// Enum compareTo returns the ordinal difference, so compare(RUNNING, CONFIGURED)
				// gives 2 and compare(ACTIVATED, FINISHED) gives -2.
				return a.compareTo(b);
			}
		};
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue other) {
		// Enum equality is identity, so only this same constant is equal. An OtxInteger holding
		// the same number, or null, gives FALSE.
		return equals(other) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue other) {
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
		return new OtxFloat(intValue);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return new OtxInteger(intValue);
	}

	@Override
	public OtxString toOtxString() {
		// toString is not overridden here, so the text is the constant name, for example
		// "RUNNING".
		return new OtxString(this.toString());
	}

	@Override
	public OtxBoolean isGreaterThan(CaptureStateEnum other) {
		return compareTo(other) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isGreaterThanOrEqualTo(CaptureStateEnum other) {
		return compareTo(other) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThan(CaptureStateEnum other) {
		return compareTo(other) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThanOrEqualTo(CaptureStateEnum other) {
		return compareTo(other) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxEnumType<CaptureStateEnum> getOtxDataType() {
		return HilApiTypes.CaptureState;
	}

}
