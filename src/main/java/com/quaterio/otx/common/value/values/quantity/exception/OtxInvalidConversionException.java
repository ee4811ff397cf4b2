/*
 * Quantity exception for a failed unit conversion; the message-only constructor tags it with
 * QuantityTypes.InvalidConversionException, and the two-argument constructor passes a
 * caller-chosen data type through unchanged.
 */
package com.quaterio.otx.common.value.values.quantity.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.quantities.QuantityTypes;

public class OtxInvalidConversionException extends OtxQuantityException {

    private static final long serialVersionUID = 1L;

    public OtxInvalidConversionException(String message) {

        this(QuantityTypes.InvalidConversionException, message);
    }

    public OtxInvalidConversionException(OtxDataType otxType, String message) {

        super(otxType, message);
    }
}
