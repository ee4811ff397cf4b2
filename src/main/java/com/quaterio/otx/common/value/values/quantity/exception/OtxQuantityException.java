/*
 * Root of the quantity exceptions, carrying an OtxDataType with the message into OtxException; the
 * message-only constructor defaults the type to QuantityTypes.QuantityException, while subclasses
 * supply their own through the two-argument constructor.
 */
package com.quaterio.otx.common.value.values.quantity.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.quantities.QuantityTypes;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

public class OtxQuantityException extends OtxException {

    private static final long serialVersionUID = 1L;

    public OtxQuantityException(String message) {

        this(QuantityTypes.QuantityException, message);
    }

    public OtxQuantityException(OtxDataType otxType, String message) {

        super(otxType, message);
    }
}
