/*
 * Measurement exception tagged with the ServicePreconditionException OTX data type unless the
 * caller passes another type.
 */
package com.quaterio.otx.common.value.values.measure.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.measurement.MeasurementTypes;

public class OtxServicePreconditionException extends OtxMeasureException {

    /** SerialUID */
    private static final long serialVersionUID = 1L;

    public OtxServicePreconditionException(final String message) {
        // Delegates to the two-argument constructor, which hands both values to
        // OtxMeasureException.
        this(MeasurementTypes.ServicePreconditionException, message);
    }

    public OtxServicePreconditionException(final OtxDataType dataType, final String message) {

        super(dataType, message);
    }

}
