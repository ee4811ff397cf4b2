/*
 * Quantity exception for an unknown unit; without an explicit type it is tagged
 * QuantityTypes.UnknownUnitException, and the two-argument constructor forwards any other data
 * type to OtxQuantityException.
 */
package com.quaterio.otx.common.value.values.quantity.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.quantities.QuantityTypes;

public class OtxUnknownUnitException extends OtxQuantityException {

    private static final long serialVersionUID = 1L;

    public OtxUnknownUnitException(String message) {

        this(QuantityTypes.UnknownUnitException, message);
    }

    public OtxUnknownUnitException(OtxDataType otxType, String message) {

        super(otxType, message);
    }
}
