/*
 * Defines the common contract of every OTX runtime value: conversion to the core value types,
 * equality checks and data type lookup. The data type flows from getOtxDataType through
 * getOtxDataType_2 to getBaseOtxDataType, so implementations only supply getOtxDataType.
 */
package com.quaterio.otx.common.value;

import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.diagnostics.runtime.types.OtxValue2;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxDatatypeProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;

public interface OtxValue extends OtxValue2, OtxDatatypeProvider, Cloneable
{
    public OtxString toOtxString();
    
    public OtxInteger toOtxInteger();
    
    public OtxFloat toOtxFloat();
    
    public OtxByteField toOtxByteField();
    
    public OtxBoolean toOtxBoolean();
    
    public OtxBoolean isEqualTo(OtxValue value);

    public OtxBoolean isNotEqualTo(OtxValue value);
    
    /**
     * Values compare as equal by default.
     */
    public default OtxBoolean compare(OtxValue value) {
        // The answer is an equality result, not an ordering, unless an implementation overrides
        // it.
        return isEqualTo(value);
    }
    
    /**
     * The base type is the value's own data type unless an implementation overrides this.
     */
    public default OtxDataType getBaseOtxDataType() {
        return getOtxDataType_2();
    }

    @Override
    public default OtxDataType getOtxDataType_2() {
        // The cast requires getOtxDataType to return an OtxDataType; any other OtxDataType2 throws
        // ClassCastException here.
        return (OtxDataType) getOtxDataType();
    }
    
    @Override
    public OtxDataType2 getOtxDataType();//To be implemented by all the values.
}
