/*
 * Describes one external service parameter by position, name and OTX data type, plus an optional
 * supplier that builds its default value on demand; the in, out and in-out parameter classes
 * extend it without adding state.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider.parameter;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxDatatypeProvider;
import com.quaterio.otx.common.value.OtxValue;

import java.util.function.Supplier;

public class AbstractExternalParameter implements OtxDatatypeProvider{
	private int index;
	private String name ;
	private OtxDataType dataType ;
	private Supplier<OtxValue> defaultValueSupplier;

	
	public AbstractExternalParameter(int index, String name, OtxDataType dataType, Supplier<OtxValue> defaultValueSupplier ) {
		this.index = index;
		this.name = name;
		this.dataType = dataType;
		this.defaultValueSupplier = defaultValueSupplier;
	}
	
	public AbstractExternalParameter(int index, String name, OtxDataType dataType ) {
		this(index, name, dataType, null);
	}


	/**
	 * The supplier runs on each call, so every call may build a new value; without a supplier, as
	 * after the three-argument constructor, the result is null.
	 */
	public OtxValue getDefaultValue() {
		return defaultValueSupplier != null ? defaultValueSupplier.get() : null;
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	@Override
	public OtxDataType getOtxDataType_2() {
		return dataType;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOtxDataType(OtxDataType otxDataType) {
		this.dataType = otxDataType;
	}
	
	
}
