package com.jalsazo.interpreter;

import asam.d.MCDDataType;
import com.jalsazo.mcd3d.api.d.dm.In2sMCDDataType;
import com.jalsazo.interfaces.dm.IInterpreter;
import com.jalsazo.interfaces.dm.ISimpleDOP;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

/**
 * Interpreter for identical compu method
 *
 */
public class InternalToPhysIdentical implements IInterpreter {

    /*=== Elements =================================================================================================*/

    // error message
    public static final String INVALID_TYPE_OF_INPUT = "InputParam must be of the Type Input in TextTable.";

    /*=== Methods ==================================================================================================*/

    /**
     * Returns a copy of the value, converted to a Unicode2 string if the
     * physical type requires it.
     * 
     * @param value
     *            the input
     * @param dop
     *            the DOP
     * @return the output
     * @throws In2sMCDProgramViolationException
     */
    @Override
    public Object compute(IValue value, ISimpleDOP dop)
            throws In2sMCDProgramViolationException {

        // Only ASCII or UTF-8 input bound for a Unicode2 physical type is rebuilt. Every other
        // combination is returned as an unchanged clone.
        int baseDataTypeOfPhysicalType = dop.getBaseDataTypeOfPhysicalType();

        // Unicode2 string
        if (baseDataTypeOfPhysicalType == MCDDataType.eA_UNICODE2STRING) {

            int sourceType = value.getDataType();

            // ASCII or UTF-8 string
            if (sourceType == MCDDataType.eA_ASCIISTRING ||
                    sourceType == In2sMCDDataType.eA_UTF8STRING) {
                // Rebuilt from the string form so that the data type becomes 14 (Unicode2).
                value = new In2sMCDValue(value.getValueAsString(), MCDDataType.eA_UNICODE2STRING);
            }
        }
        // NOTE: It should be clone because the value don't change
        // and the jobs and utilities can't check if an value was
        // changed if we return the same instance
        return value.clone();
    }

}
