/*
 * Converts an internal value to a physical one by evaluating a numerator and a denominator
 * polynomial at the input and dividing them. Each compute call first runs setup, which stores the
 * input, source type and destination type in fields, reads the coefficient arrays from a compu
 * scale and checks the input against that scale's limits. calc then reads those fields to choose
 * long, unsigned or BigDecimal arithmetic. Subclasses only supply checkFloat, which rules on
 * denominator coefficients in the floating-point paths.
 */
package com.jalsazo.interpreter;

import asam.d.MCDDataType;
import asam.d.MCDException;

import com.jalsazo.interfaces.dm.IDbCompuScale;
import com.jalsazo.interfaces.dm.IInterpreter;
import com.jalsazo.interfaces.dm.ISimpleDOP;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.ScaleValueHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.math.BigDecimal;
import java.math.RoundingMode;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public abstract class AInternalToPhysRational implements IInterpreter {

    /**
     * Static helper enum
     */
    public enum VALUE_USAGE {
        /**
         * Tells calcInFloat and calcInInt which polynomial they evaluate, because numerator and
         * denominator coefficients are validated by different checks.
         */
        DENUM, NUM
    };

    /**
     * Suffix appended to the exception messages built in this class.
     */
    public static final String RATIONAL = " in InternalToPhysRational";
    /**
     * Used in messages when the DOP short name cannot be read, and by the compute overload that
     * receives no DOP.
     */
    private static final String UNDEFINED_DOP_NAME = "<Undefined DOP Name>";
    /**
     * Denominator coefficients, where index i multiplies the input raised to the power i; setup
     * throws rather than leave this null.
     */
    private double[] denumerator;
    /**
     * Type codes captured by setup, the source from the input value and the destination from the
     * physical base type; calc branches on both.
     */
    private int destinationType;
    private double[] numerator;
    private int sourceType;
    /**
     * Input read by the polynomial evaluation and by checkRange; each compute call overwrites it,
     * so the getters reflect only the latest call.
     */
    private IValue value;

    /**
     * Calculates the result of the rational function
     * 
     * @return the result value
     */
    private In2sMCDValue calc(String aDOPShortname) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        // After checkDataType each type is an integer or a float type, so exactly three paths
        // remain: integer to integer, float source to integer destination, and any source to float
        // destination.
        In2sMCDValue result;
        if (InterpreterHelper.isOfTypeInteger(sourceType) && InterpreterHelper.isOfTypeInteger(destinationType)) {
            // 2. Integer->Integer

            if (sourceType == MCDDataType.eA_UINT32 && destinationType == MCDDataType.eA_UINT32) {
                // a. UInt32->UInt32
                long den = calcInUInt(denumerator, aDOPShortname);
                long nom = calcInUInt(numerator, aDOPShortname);

                // The zero test runs after both sums are built, so a bad coefficient in either
                // polynomial is reported before a zero denominator.
                checkDenominatorEqualsZero(den, aDOPShortname);

                // Integer division truncates: numerator 7 over denominator 2 gives 3, which is
                // then passed through InterpreterHelper.getUInt.
                long res = InterpreterHelper.getUInt(nom / den);
                result = new In2sMCDValue(destinationType, Long.toString(res));
            } else {
                // b. Int32->Int32, UInt->Int32, Int32->UInt32
                long den = calcInInt(denumerator, VALUE_USAGE.DENUM, aDOPShortname);
                long nom = calcInInt(numerator, VALUE_USAGE.NUM, aDOPShortname);

                checkDenominatorEqualsZero(den, aDOPShortname);

                // Both sums are narrowed to int before dividing, and Java division truncates
                // toward zero, so -7 over 2 yields -3.
                long res = (int) nom / (int) den;
                result = new In2sMCDValue(destinationType, Long.toString(res));
            }

        } else {

            // 3. Alles andere
            if (InterpreterHelper.isOfTypeFloat(sourceType) && InterpreterHelper.isOfTypeInteger(destinationType)) {
                // a. FLOAT -> INTEGER
                BigDecimal den = BigDecimal.valueOf(calcInFloat(denumerator, VALUE_USAGE.DENUM, aDOPShortname));
                InterpreterHelper.checkDoubleForOverflow(den.doubleValue());
                // BigDecimal.valueOf uses the double's shortest decimal string, so a sum of 0.1
                // becomes exactly 0.1 rather than its full binary expansion.
                BigDecimal nom = BigDecimal.valueOf(calcInFloat(numerator, VALUE_USAGE.NUM, aDOPShortname));
                InterpreterHelper.checkDoubleForOverflow(nom.doubleValue());
                checkDenominatorEqualsZero(den, aDOPShortname);
                // The quotient is kept to 64 decimal places with half-even rounding; dividing
                // without a scale would throw for non-terminating results such as 1/3.
                BigDecimal calcResult = nom.divide(den, 64, RoundingMode.HALF_EVEN);
                // Math.round rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2; for example a
                // numerator of 10 over a denominator of 4 yields 3.
                long calcResultLong = Math.round(calcResult.doubleValue());
                // Check range
                if (!InterpreterHelper.checkRange(calcResultLong, destinationType)) {
                    // The rounded result must fit the destination type, as judged by
                    // InterpreterHelper.checkRange, or the conversion fails.
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.RESULT_OUT_OF_TYPE_RANGE,
                            " For result value: " + calcResultLong + "and destination type: Int32 or UInt32" +
                                    RATIONAL);
                }
                result = new In2sMCDValue(destinationType, Long.toString(calcResultLong));
            } else {
                // b. FLOAT->FLOAT bzw. anything Ganzes->FLOAT
                BigDecimal den = BigDecimal.valueOf(calcInFloat(denumerator, VALUE_USAGE.DENUM, aDOPShortname));

                // Here the denominator is tested before the numerator is evaluated, so a zero
                // denominator stops the conversion without computing the numerator.
                checkDenominatorEqualsZero(den, aDOPShortname);

                BigDecimal nom = BigDecimal.valueOf(calcInFloat(
                        numerator, VALUE_USAGE.NUM, aDOPShortname));
                BigDecimal calcResult = nom.divide(den, 64, RoundingMode.HALF_EVEN);

                // Numerator 1 over denominator 3 gives 0.333… to 64 places, which doubleValue
                // turns into 0.3333333333333333; this path runs the overflow check on the
                // quotient, not on the operands.
                double calcResultFloat = calcResult.doubleValue();
                InterpreterHelper.checkDoubleForOverflow(calcResultFloat);

                result = new In2sMCDValue(destinationType, Double.toString(calcResultFloat));
            }
        }
        return result;
    }

    /**
     * Calculation with all Coefficients and given source type Float
     * @param aCoeffs
     * @param usage
     * @param aDOPShortname
     * @return  double
     */
    private double calcInFloat(double[] aCoeffs, VALUE_USAGE usage, String aDOPShortname) throws In2sMCDProgramViolationException {
        // Sums aCoeffs[i] times the input to the power i, with index 0 as the constant term:
        // coefficients {1, 2, 3} at input 2 give 1 + 4 + 12 = 17. An empty array yields 0.0, which
        // calc rejects as a denominator.
        double result = 0.0d;
        for (int i = 0; i < aCoeffs.length; i++) {
            // Only denominator coefficients pass through the subclass hook checkFloat; numerator
            // coefficients are taken as any double.
            if (usage == VALUE_USAGE.DENUM) {
                checkFloat(aCoeffs[i], aDOPShortname);
            }
            if (i == 0) {
                result = aCoeffs[i];
            } else {
                double valDouble;
                // Float sources are read with getFloat64 and integer sources with getValueAsLong,
                // so one method serves the float-to-integer and the any-to-float paths.
                if (InterpreterHelper.isOfTypeFloat(sourceType)) {
                    valDouble = Math.pow(value.getFloat64(), i);
                } else {
                    valDouble = Math.pow(value.getValueAsLong(), i);
                }
                result += aCoeffs[i] * valDouble;
            }
        }
        return result;
    }

    /**
     * Calculation with all Coefficients and given source type Integer
     * @param aCoeffs
     * @param usage
     * @param aDOPShortname
     * @return  long
     */
    private long calcInInt(double[] aCoeffs, VALUE_USAGE usage, String aDOPShortname) throws In2sMCDProgramViolationException {
        // Same polynomial as calcInFloat, but each power is narrowed to int and the running sum to
        // int before each term is added: {3, -2} at input 5 gives 3 - 10 = -7. An empty array
        // yields 0.
        long result = 0;
        for (int i = 0; i < aCoeffs.length; i++) {
            // Denominator coefficients must pass the UInt32 check and numerator coefficients the
            // Int32 check; both checks also demand a whole number.
            if (usage == VALUE_USAGE.DENUM) {
                checkUInt32(aCoeffs[i], aDOPShortname);
            } else {
                checkInt32(aCoeffs[i], aDOPShortname);
            }

            if (i == 0) {
                result = (int) aCoeffs[i];
            } else {
                int valLong = (int) Math.pow(value.getValueAsLong(), i);
                result = (int) result + ((long) aCoeffs[i] * valLong);
            }
        }
        return result;
    }

    /**
     * Calculation with all Coefficients and given source type unsigned Integer
     * @param aCoeffs
     * @param aDOPShortname
     * @return  long
     */
    private long calcInUInt(double[] aCoeffs, String aDOPShortname) throws In2sMCDProgramViolationException {
        // Every coefficient, numerator ones included, must pass checkUInt32, and each power, each
        // product and each partial sum is passed through InterpreterHelper.getUInt.
        long result = 0;
        for (int i = 0; i < aCoeffs.length; i++) {
            checkUInt32(aCoeffs[i], aDOPShortname);

            if (i == 0) {
                result = (long) aCoeffs[i];
            } else {
                long valLong = InterpreterHelper.getUInt((long) Math.pow(
                        value.getValueAsLong(), i));
                result = InterpreterHelper.getUInt(result
                        + InterpreterHelper.getUInt((long) aCoeffs[i] * valLong));
            }
        }
        return result;
    }

    /**
     * Checks if Source and Destination Type are suitable for a rational function
     * 
     * @throws In2sMCDProgramViolationException
     */
    private void checkDataType(String aDOPShortname) throws In2sMCDProgramViolationException {
        // Both the source and the destination must be integer or float types as InterpreterHelper
        // classifies them; any other pair fails with INVALID_DEST_SRC_TYPE.
        if ((InterpreterHelper.isOfTypeInteger(sourceType) || InterpreterHelper.isOfTypeFloat(sourceType))
                &&
                (InterpreterHelper.isOfTypeInteger(destinationType) || InterpreterHelper.isOfTypeFloat(destinationType))) {
            return;
        }
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.INVALID_DEST_SRC_TYPE,
                aDOPShortname +
                        ": only  Int32, UInt32, Float32 and Float62 are allowed." +
                        RATIONAL);
    }

    /**
     * Checks if the denominator equals zero
     * 
     * @throws In2sMCDProgramViolationException
     */
    private static void checkDenominatorEqualsZero(BigDecimal nom, String aDOPShortname) throws In2sMCDProgramViolationException {
        // compareTo ignores scale, so 0.00 and 0 both count as zero, which equals would not.
        if (nom.compareTo(BigDecimal.ZERO) == 0) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.INVALID_DENOMINATOR,
                    aDOPShortname + ": Denominator is 0" + RATIONAL);
        }
    }

    /**
     * Checks that the input value lies within the limits of the compu scale
     * 
     * @param aLowScale
     * @throws In2sMCDParameterizationException
     * @throws In2sMCDProgramViolationException
     */
    private void checkRange(IDbCompuScale aLowScale, String aDOPShortname) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {

        // Get Lower Limit
        int lowerType = aLowScale.getLowerIntervalType();
        // The lower limit is converted to the source type using its interval type; a null result
        // means the scale has no usable lower limit.
        String lowerStr = ScaleValueHelper.convertLimit(sourceType,
                aLowScale.getLowerLimit(), lowerType);

        if (lowerStr == null) {
            // NO LOWERLIMIT!
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_NOT_FOUND,
                    aDOPShortname + ": No Lower Limit" + RATIONAL);
        }

        // GET Upper Limit
        String upperStr = ScaleValueHelper.getUpperLimit(aLowScale, sourceType);
        int upperType = aLowScale.getUpperIntervalType();

        // Both limits are wrapped as values of the source type, and any result other than 0 means
        // this scale does not cover the input, raising NO_COMPUSCALE.
        int diff = ScaleValueHelper.compareWithInterval(this.value,
                new In2sMCDValue(sourceType, lowerStr),
                new In2sMCDValue(sourceType, upperStr),
                lowerType, upperType);
        if (diff != 0) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                    In2sMCDErrorVendorCodes.NO_COMPUSCALE,
                    aDOPShortname + ": For input value: " +
                            this.value.getValueAsString() + RATIONAL);
        }

    }

    /**
     * 
     * @param f1
     * @param f2
     * @return
     */
    private static boolean floatEquals(double f1, double f2) {
        // Double.compareTo is used instead of ==, so a NaN coefficient never matches its int cast
        // of 0 and fails the checks that use this.
        return (Double.valueOf(f1).compareTo(Double.valueOf(f2)) == 0);
    }

    /**
     * Set up data
     * 
     * @param value
     *            the input
     * @param destType
     *            dest. data type
     * @param aLowScale
     * @throws In2sMCDParameterizationException
     * @throws In2sMCDProgramViolationException
     */
    private void setup(IValue value, int destType, IDbCompuScale aLowScale, String aDOPShortname)
            throws In2sMCDParameterizationException,
            In2sMCDProgramViolationException {
        // The fields are written first because checkDataType and checkRange read them; checkRange
        // comes last, after the null checks on the scale and its coefficient arrays.
        this.value = value;
        sourceType = value.getDataType();
        destinationType = destType;

        checkDataType(aDOPShortname);

        // A null scale, coefficient holder, numerator or denominator each raises OBJECT_NOT_FOUND,
        // with a message naming the missing part.
        if (aLowScale == null) {
            throw new In2sMCDProgramViolationException(
                    MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_NOT_FOUND, aDOPShortname + ": No CompuScale " +
                            RATIONAL);
        }

        if (aLowScale.getCompuRationalCoeffs() == null) {
            throw new In2sMCDProgramViolationException(
                    MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_NOT_FOUND,
                    aDOPShortname + ": No CompuRational Coefficients" + RATIONAL);
        }

        numerator = aLowScale.getCompuRationalCoeffs().getNumCoeffs();
        if (numerator == null) {
            throw new In2sMCDProgramViolationException(
                    MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_NOT_FOUND, aDOPShortname + ": No Numerator" + RATIONAL);
        }
        denumerator = aLowScale.getCompuRationalCoeffs().getDenumCoeffs();

        if (denumerator == null) {
            throw new In2sMCDProgramViolationException(
                    MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_NOT_FOUND, aDOPShortname + ": No Denumerator" +
                            RATIONAL);
        }

        checkRange(aLowScale, aDOPShortname);

    }

    /**
     * Checks if a given value is in the valid range of Int32. Otherwise a
     * MCDException will be thrown
     * 
     * @param d
     *            (input)
     * @throws In2sMCDProgramViolationException
     */
    public void checkInt32(double d, String aDOPShortname) throws In2sMCDProgramViolationException {

        // A coefficient passes only if an int cast leaves it unchanged and
        // InterpreterHelper.checkRange accepts it for Int32: 4.0 passes the first test, 4.5 does
        // not. Both failures raise the same message.
        if (floatEquals(d, (int) d)) {
            // integer range must also be checked otherwise an overflow might
            // occur while calculating
            if (InterpreterHelper.checkRange(d, MCDDataType.eA_INT32)) {
                return;
            } else {
                throw new In2sMCDProgramViolationException(
                        MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.RESULT_OUT_OF_TYPE_RANGE,
                        aDOPShortname + ": Coefficients are not Type of Int32" + RATIONAL);
            }
        }
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.RESULT_OUT_OF_TYPE_RANGE,
                aDOPShortname + ": Coefficients are not Type of Int32" + RATIONAL);
    }

    /**
     * Implement this to restrict the rational function to accept coefficients
     * with integer values only. Throws an MCDProgramVolation exception if
     * coeffs are float
     */
    public abstract void checkFloat(double d, String aDOPShortname)
            throws In2sMCDProgramViolationException;

    /**
     * Checks if a given value is in the valid range of UInt32. Otherwise a
     * MCDException will be thrown
     * 
     * @param d
     *            (input)
     * @throws In2sMCDProgramViolationException
     */
    public void checkUInt32(double d, String aDOPShortname) throws In2sMCDProgramViolationException {

        // Same two-stage test against the UInt32 range; InternalToPhysRational201 routes
        // checkFloat here, so that subclass also requires whole floating-point denominator
        // coefficients.
        if (floatEquals(d, (int) d)) {
            // range must also be checked otherwise an overflow might occur
            // while calculating
            if (InterpreterHelper.checkRange(d, MCDDataType.eA_UINT32)) {
                return;
            } else {
                throw new In2sMCDProgramViolationException(
                        MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.RESULT_OUT_OF_TYPE_RANGE,
                        aDOPShortname + ": Coefficients are not Type of UInt32" + RATIONAL);
            }
        }
        throw new In2sMCDProgramViolationException(
                MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.RESULT_OUT_OF_TYPE_RANGE,
                aDOPShortname + ": Coefficients are not Type of UInt32" + RATIONAL);
    }

    /**
     * Computes the rational function using the given DOP
     * 
     * @param value
     *            Object to convert
     * @param dop
     *            DOP
     * @return The converted value
     */
    @Override
    public Object compute(IValue value, ISimpleDOP dop) throws MCDException {
        
        // If getShortName throws, the placeholder is kept and the failure is only logged, so the
        // conversion still proceeds.
        String aDOPShortname = UNDEFINED_DOP_NAME;
        try {
            aDOPShortname = dop.getShortName();
        } catch (MCDException lMCDExec) {
            In2sLogger.logFormatted(this, In2sLogger.LEVEL_INFO,
                    "Couldn't determine shortname of DOP", 
                    new Object[] { lMCDExec });
        }
        
        // Only the first compu scale of the DOP's compu method is used, and the destination is the
        // DOP's physical base type.
        setup(value, dop.getBaseDataTypeOfPhysicalType(), (IDbCompuScale) dop
                .getCompuMethod().getCompuScales().getItemByIndex(0), aDOPShortname);

        return calc(aDOPShortname);
    }

    /**
     * These getters return what the latest setup stored; before any compute call they hold 0 or
     * null.
     */
    public int getDestinationType() {
        return destinationType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public IValue getValue() {
        return value;
    }

    /**
     * Checks if the denominator equals zero
     * 
     * @throws In2sMCDProgramViolationException
     */
    private static void checkDenominatorEqualsZero(long den, String aDOPShortname)
            throws In2sMCDProgramViolationException {
        // Integer counterpart of the BigDecimal zero check, though it reports
        // RESULT_OUT_OF_TYPE_RANGE instead of INVALID_DENOMINATOR.
        if (den == 0) {
           throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.RESULT_OUT_OF_TYPE_RANGE,
                   aDOPShortname + ": Denominator is 0" + RATIONAL);
        }
    }

    /**
     * Calculates the result
     * 
     * @param inp
     *            Object (Input)
     * @return Result
     */
    public Object compute(IValue inp, int aBaseDataTypeOfPhysicalType,
            IDbCompuScale aCompuScale) throws In2sMCDParameterizationException,
            In2sMCDProgramViolationException {
        // 1.Input
        setup(inp, aBaseDataTypeOfPhysicalType, aCompuScale, UNDEFINED_DOP_NAME);
        // InternalToPhysScaleRational calls this overload with the scale it found for the value,
        // so messages carry the placeholder name.
        return calc(UNDEFINED_DOP_NAME);
    }

}
