/*
 * Wraps an identified, named property value as an OTX value, keeping a declared data type apart
 * from the wrapped value. The conversion methods delegate to the wrapped value, while
 * getOtxDataType reports whatever type was passed in or last set, so the two can disagree.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider.parameter;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;

public class OtxPropertyValue implements OtxValue{
	
	private String propertyId;
	private String propertyName;
	private OtxDataType propertyDataType;
	private OtxValue propertyValue;
	
	/**
	 * All four arguments are stored as given, null included.
	 */
	public OtxPropertyValue(String propertyId, String propertyName, OtxDataType propertyDataType, OtxValue propertyValue) {
		this.propertyId = propertyId;
		this.propertyName = propertyName;
		this.propertyDataType = propertyDataType;
		this.propertyValue = propertyValue;
	}
	
	public String getPropertyId() {
		return propertyId;
	}
	
	public String getPropertyName() {
		return propertyName;
	}
	
	public OtxValue getPropertyValue() {
		return propertyValue;
	}
	
	/**
	 * Changing the type here does not convert propertyValue; later conversions still follow the
	 * wrapped value's own rules.
	 */
	public void setOtxDataType(OtxDataType propertyDataType) {
		this.propertyDataType = propertyDataType;
	}
	
	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}
	
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	
	public void setPropertyValue(OtxValue propertyValue) {
		this.propertyValue = propertyValue;
	}

	

	@Override
	public OtxBoolean isEqualTo(OtxValue value) {
		return null;
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue value) {
		return null;
	}

	/**
	 * Each conversion forwards to the wrapped value, so with a null propertyValue, from the
	 * constructor or setPropertyValue, these calls throw NullPointerException.
	 */
	@Override
	public OtxBoolean toOtxBoolean() {
			return this.propertyValue.toOtxBoolean();
		}

	@Override
	public OtxByteField toOtxByteField() {
			return this.propertyValue.toOtxByteField();
		}

	@Override
	public OtxFloat toOtxFloat() {
			return this.propertyValue.toOtxFloat();
		}

	@Override
	public OtxInteger toOtxInteger() {
			return this.propertyValue.toOtxInteger();
		}

	@Override
	public OtxString toOtxString() {
			return this.propertyValue.toOtxString();
		}

	@Override
	public OtxDataType getOtxDataType() {
		return this.propertyDataType;
	}




	

}
