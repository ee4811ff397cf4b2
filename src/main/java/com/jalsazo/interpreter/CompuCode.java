package com.jalsazo.interpreter;

import asam.d.MCDDataType;
import com.jalsazo.mcd3d.api.d.dm.In2sMCDDataType;
import asam.I_CompuCode;
import asam.d.MCDException;

import com.jalsazo.interfaces.dm.ICompuMethod;
import com.jalsazo.interfaces.dm.IDbProgCode;
import com.jalsazo.interfaces.dm.IInterpreter;
import com.jalsazo.interfaces.dm.ISimpleDOP;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.math.BigInteger;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Provides an interface to calculate with the CompuCode method.
 *
 */
public class CompuCode implements IInterpreter {

    /*=== Elements =================================================================================================*/

    /**
     * constant for direction
     */
    private int direction = 0;

    /**
     * String of the direction
     */
    private String directionStr = null;

    /**
     * error message
     */
    public static final String INVALID_TYPE_OF_INPUT = "Input is invalid in CompuCode Methode";

    /*=== Constructor(s) ===========================================================================================*/

    /**
     * Create an Interpreter for the direction.
     * 
     * @param aDirection
     *            direction to convert (0 = internal to physical, otherwise physical to internal)
     */
    public CompuCode(int aDirection) {

        // directionStr selects which prog code is read from the compu method. 0 maps to
        // internal-to-physical; every other value maps to physical-to-internal.
        direction = aDirection;
        if (aDirection == 0) {
            directionStr = "COMPU-INTERNAL-TO-PHYS";
        } else {
            directionStr = "COMPU-PHYS-TO-INTERNAL";
        }
    }

    /*=== Methods ==================================================================================================*/

    /**
     * Convert the value to an one of the Java typs of IValue.
     * 
     * @param aValue
     *            IValue to convert
     * @return object of the value
     * @throws In2sMCDProgramViolationException
     */
    private Object convertInput(IValue aValue) throws In2sMCDProgramViolationException {

        // Maps the value's data type to a plain Java object for the job. An unlisted type yields
        // null, which is still passed to the job.
        Object returnValue = null;
        try {
            switch (aValue.getDataType()) {
                case MCDDataType.eA_ASCIISTRING: {
                    returnValue = aValue.getAsciistring();
                    break;
                }

                case MCDDataType.eA_FLOAT32: {
                    returnValue = new Float(aValue.getFloat32());
                    break;
                }

                case MCDDataType.eA_FLOAT64: {
                    returnValue = new Double(aValue.getFloat64());
                    break;
                }

                case MCDDataType.eA_INT32: {
                    returnValue = new Integer(aValue.getInt32());
                    break;
                }

                // UInt32 becomes a BigInteger because an int cannot hold the upper half of the
                // UInt32 range.
                case MCDDataType.eA_UINT32: {
                    returnValue = BigInteger.valueOf(aValue.getUint32());
                    break;
                }

                case MCDDataType.eA_BYTEFIELD: {
                    returnValue = aValue.getBytefield();
                    break;
                }

                case In2sMCDDataType.eA_UTF8STRING: {
                    returnValue = aValue.getUtf8string();
                    break;
                }

                case MCDDataType.eA_UNICODE2STRING: {
                    returnValue = aValue.getUnicode2string();
                    break;
                }
                default:
                    break;
            }
        }

        catch (Exception ex) {
            // Any failure in a typed getter is reported as the same invalid-input exception.
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.INVALID_INPUT,
                    INVALID_TYPE_OF_INPUT);
        }

        return returnValue;
    }

    /**
     * Return the object of the input value with methods of compu method.
     * 
     * @param aValue
     *            the input
     * @param aDop
     *            We need the DOP here to find the compu method
     * @return object of the input value
     * @throws MCDException
     */
    @Override
    public Object compute(IValue aValue, ISimpleDOP aDop) throws MCDException {

        java.lang.Object returnValue = null;

        // 1.Input
        ICompuMethod compuMethod = aDop.getCompuMethod();

        // Without a compu method, or when the job class is not an I_CompuCode, null is returned.
        if (compuMethod != null) {
            // 2. Code-File export an class
            IDbProgCode compuCode = compuMethod.getProgCode(directionStr);
            try {
                // A null prog code fails here, inside the try, and surfaces as the invalid-input
                // exception.
                Object jobClass = compuCode.getJobClass();
                if (jobClass instanceof I_CompuCode) {
                    // 3. Convert argument
                    Object inputObj = convertInput(aValue);
                    returnValue = ((I_CompuCode) jobClass).compute(inputObj);

                    // 4. Convert return
                    int baseDataTypeOfPhysicalType = aDop.getBaseDataTypeOfPhysicalType();
                    // The result is typed with the physical base type for internal-to-physical,
                    // and with the diag-coded base type otherwise.
                    int destDataType = baseDataTypeOfPhysicalType;

                    if (direction != 0) {
                        destDataType = aDop.getBaseDataTypeOfDiagCodedType();
                    }

                    returnValue = new In2sMCDValue(returnValue, destDataType);
                }

            } catch (Exception ex) {
                // Exceptions thrown by the job itself are also reported as invalid input.
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.INVALID_INPUT,
                        INVALID_TYPE_OF_INPUT);
            }
        }

        return returnValue;
    }

}
