/*
 * Base for the measurement exceptions, carrying an OTX data type and message up to OtxException;
 * each subclass passes its own type through the two-argument constructor.
 */
package com.quaterio.otx.common.value.values.measure.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.measurement.MeasurementTypes;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

public class OtxMeasureException extends OtxException {

    /** SerialUID */
    private static final long serialVersionUID = 1L;

    public OtxMeasureException(final String message) { // normally this is called with the MeasureException OTX Data Type
        this(MeasurementTypes.MeasureException, message);
    }

    /**
     * Every subclass constructor shown reaches OtxException through this constructor.
     */
    public OtxMeasureException(final OtxDataType dataType, final String message) {

        super(dataType, message);
    }

}
