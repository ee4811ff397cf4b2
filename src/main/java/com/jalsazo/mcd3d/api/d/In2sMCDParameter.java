package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbParameter;
import asam.d.MCDException;
import asam.d.MCDObject;
import asam.d.MCDParameter;
import asam.d.MCDTextTableElement;
import asam.d.MCDTextTableElements;
import asam.d.MCDValue;

import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.ScaleValueHelper;
import com.jalsazo.mcd3d.api.d.dm.In2sMCDDataType;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.dops.IDbDop;
import com.jalsazo.mcd3d.api.dops.In2sDbDiagCodedType;
import com.jalsazo.mcd3d.api.dops.In2sDbInternalConstraint;
import com.jalsazo.mcd3d.api.dops.In2sDbScaleConstraint;
import com.jalsazo.mcd3d.api.dops.In2sDbScaleConstraints;
import com.jalsazo.mcd3d.api.dops.In2sDbSimpleDOP;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDDataType;
/**
 * Runtime parameter backed by a database parameter. The current value, the diag coded value and
 * the PDU are kept in public fields, and the getters read them without further checks.
 */
public abstract class In2sMCDParameter extends In2sMCDNamedObject implements MCDParameter, In2sParameter 
{

    private static final long serialVersionUID = 1L;
    public In2sMCDDbParameter myDbParameter;
    public In2sMCDValue myValue;
    public In2sMCDValue myDiagCodedValue;
    public byte[] myPDU;
    public In2sMCDObject myParentObject;

    /**
     * The value starts out unset, so getValue throws and getValueRangeInfo returns 1542 until a
     * value has been assigned.
     */
    public In2sMCDParameter(In2sMCDObject parent, In2sMCDDbParameter dbParameter)
    {
        super();
        this.myValue = null;
        this.myDiagCodedValue = null;
        this.myPDU = null;
        this.myParentObject = null;

        myParentObject = parent;
        myDbParameter = dbParameter;
        myValue = null;
    }

    /**
     * Once a value is held, its data type is the reference; before that, the database parameter
     * type is used. The given value must not be null, because its data type is read without a null
     * check.
     */
    public void checkDataType(MCDValue value) throws In2sMCDParameterizationException
    {
        int expectedDataType = -1;
        if (myValue != null)
        {
            // Data type is already set.
            expectedDataType = myValue.getDataType();
        }
        else
        {
            try
            {
                // Any failure while reading the database type is reported as the same
                // parameterization error as a type mismatch, with the cause dropped.
                expectedDataType = myDbParameter.getParameterType();
            }
            catch (Exception e)
            {
                throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE,
                        "SetValue() for parameter failed! Could not determine the type of the parameters MCDValue.");
            }
        }

        if (expectedDataType != value.getDataType())
        {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE,
                    "SetValue() for parameter failed! Data type of given value not valid for this parameter.");
        }
    }

    /**
     * Checks the value of the actual parameter versus the collection of values of
     * TextTableElement and returns TRUE if values match.
     * 
     * @param value Value to check.
     * @return True if value matches the text table row collection. False otherwise.
     * @throws MCDException
     */
    public boolean checkTableRows(MCDValue value) throws MCDException
    {
        // Check if the given value matches a textTableRow
        boolean result = false;
        // Only a simple DOP can carry a compu method to decide how rows are matched; any other
        // DOP, or none, makes the result false.
        IDbDop iDbDop = myDbParameter.getDOP();
        if (iDbDop instanceof In2sDbSimpleDOP)
        {
            In2sDbSimpleDOP dbSimpleDop = (In2sDbSimpleDOP) iDbDop;

            // For a TEXTTABLE compu method the value string is compared exactly, case included,
            // with each row's long name. For any other category the long name is parsed as a value
            // of the physical base data type and compared as a value.
            boolean isTextTable = "TEXTTABLE"
                    .equals(dbSimpleDop.getCompuMethod().getCategory());
            String valueStr = value.getValueAsString();
            MCDTextTableElements rows = myDbParameter.getTextTableElements();
            long count = rows.getCount();

            // The loop stops at the first matching row. An empty row collection gives false.
            for (long i = 0; i < count && result == false; i++)
            {
                MCDTextTableElement tableRow = rows.getItemByIndex(i);
                if (isTextTable)
                {
                    result = valueStr.equals(tableRow.getLongName());
                }
                else
                {
                    // A long name that cannot be converted to the physical base type will fail
                    // here, and the exception leaves this method.
                    In2sMCDValue rowValue = new In2sMCDValue(
                            dbSimpleDop.getBaseDataTypeOfPhysicalType(), tableRow.getLongName());
                    if (rowValue.compareValues((IValue) value) == 0)
                    {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Gets the MCDValue the diagnose coded type has.
     * 
     * @return MCDValue
     * @see com.jalsazo.mcd3d.api.d.In2sMCDValue
     * @throws In2sMCDProgramViolationException If the diagnose coded value could not be determined.
     */
    @Override
    public MCDValue getCodedValue() throws In2sMCDProgramViolationException
    {
        // A clone is returned so callers cannot change the stored coded value. Without a coded
        // value this is a program violation, not a null result.
        if (myDiagCodedValue != null)
        {
            return (MCDValue) myDiagCodedValue.clone();
        }

        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNRESOLVED);
    }

    @Override
    public IDbDop getDOP()
    {
        return myDbParameter.getDOP();
    }

    /**
     * Gets the data type of the associated database parameter.
     * 
     * @see com.jalsazo.mcd3d.api.d.dm.In2sMCDDataType
     * @throws In2sMCDSystemException
     */
    @Override
    public int getDataType() throws In2sMCDSystemException
    {
        return this.getDbObject().getDataType();
    }

    /**
     * Provides access to the associated MCDDbParameter object.
     * 
     * @see com.jalsazo.mcd3d.api.d.In2sMCDDbParameter
     * @throws In2sMCDProgramViolationException
     */
    @Override
    public MCDDbParameter getDbObject()
    {
        // The program violation is thrown inside the try so that rethrow passes it on unchanged
        // even though this signature declares no checked exception.
        try
        {
            if (myDbParameter != null)
            {
                return myDbParameter;
            }
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                    "The DbParameter object could not be determined.");
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }

    }

    /**
     * Gets the number of places after decimal point that should be considered in the value.
     * 
     * @throws MCDException
     */
    @Override
    public int getDecimalPlaces() throws MCDException
    {
        return myDbParameter.getDecimalPlaces();
    }

    @Override
    public String getDescription()
    {
        return myDbParameter.getDescription();
    }

    public In2sDbDiagCodedType getDiagCodedType()
    {
        In2sDbDiagCodedType diagCodedType = myDbParameter.getDiagCodedType();
        if (diagCodedType != null)
        {
            return diagCodedType;
        }
        else
        {
            return null;
        }
    }

    @Override
    public MCDValue getDiagCodedValue()
    {
        // Unlike getCodedValue, this returns the stored instance itself, or null, so callers share
        // it.
        return myDiagCodedValue;
    }

    /**
     * Gets the long name of the parameter.
     * 
     * @return String
     */
    @Override
    public String getLongName()
    {
        return myDbParameter.getLongName();
    }

    @Override
    public int getMCDParameterType() throws In2sMCDSystemException
    {
        return this.getDbObject().getMCDParameterType();
    }

    /**
     * Provides access to the encoded PDU bytes.
     * 
     * @return byte[]
     * @throws In2sMCDProgramViolationException
     */
    public byte[] getPDU() throws In2sMCDProgramViolationException
    {
        return myPDU;
    }

    /**
     * Gets the parent object of this parameter.
     */
    public MCDObject getParent()
    {
        return myParentObject;
    }

    /**
     * Gets the radix (basis) of the parameter.
     * 
     * @return int
     */
    @Override
    public int getRadix()
    {
        return myDbParameter.getRadix();
    }

    /**
     * Gets the short name of the parameter.
     * 
     * @return String
     */
    @Override
    public String getShortName()
    {
        return myDbParameter.getShortName();
    }

    /**
     * Gets the intern short name of the parameter.
     * 
     * @return String
     */
    @Override
    public String getShortNameInt()
    {
        return myDbParameter.getShortNameInt();
    }

    /**
     * Gets the parameter type (DbType).
     * 
     * @return int of parameter type.
     * @see com.jalsazo.mcd3d.api.d.dm.In2sMCDDataType
     */
    @Override
    public int getType()
    {
        return myDbParameter.getParameterType();
    }

    /**
     * Gets the unit of the parameter.
     * 
     * @return String of unit.
     */
    @Override
    public String getUnit()
    {
        return myDbParameter.getUnit();
    }

    @Override
    public synchronized MCDValue getValue() throws MCDException
    {
        // We have a value, return it
        if (myValue != null)
        {
            // A clone is returned so that changes made by the caller do not reach the parameter
            // until setValue is called.
            return (In2sMCDValue) (myValue.clone());
        }
        else
        {
            // Produce an exception, no value has been set
            throw In2sLogger.createException(MCDErrorCodes.ePAR_INCOMPLETE_PARAMETERIZATION, In2sMCDErrorVendorCodes.OBJECT_UNAVAILABLE,
                    "Value not yet set.");
        }
    }

    /**
     * Gets the value range info of the value set to the parameter. Uses the diag coded value of the
     * parameter. First the internal interval is checked and then the list of internal constraints.
     * 
     * @return Validity of parameter value.
     * @see com.jalsazo.mcd3d.api.d.dm.In2sMCDDataType
     */
    @Override
    public synchronized int getValueRangeInfo() throws MCDException
    {
        // Outcomes: 1542 when no value is set or its data type is 255; 1538 for RESERVED
        // parameters, non-numeric coded types, or when no constraint applies or matches; 1541 when
        // the coded value lies outside the internal interval; otherwise the validity of the first
        // matching scale constraint. A missing database parameter, coded type or coded value
        // raises a program violation.
        int returnField;
        // The value has to be set before.
        if (myValue != null && !(myValue != null && myValue.getDataType() == MCDDataType.eNO_TYPE))
        {
            if (myDbParameter != null)
            {
                // RESERVED parameters skip all range checks.
                if (myDbParameter.getXSITypeOfParam().equals("RESERVED"))
                {
                    returnField = 1538;
                }
                // Yes let's check the value of the parameter.
                // First get the coded type.
                else
                {
                    In2sDbDiagCodedType diagCodedType = myDbParameter.getDiagCodedType();
                    if (diagCodedType != null)
                    {
                        // Check diagCodedtype only for numeric data.
                        if (!In2sMCDDataType.isNumericDataType(diagCodedType.getBaseDataType()))
                        {
                            returnField = 1538;
                        }
                        else
                        {
                            // Now check the value of the parameter with the range info of the
                            // coded type (diag class).
                            if (myDiagCodedValue != null)
                            {
                                // Get internal interval (limits of coded value).
                                In2sMCDInterval internalInterval = myDbParameter
                                        .getInternalInterval();

                                // Internal interval uses coded values only.
                                int limitCheck = ScaleValueHelper.compareWithInterval(
                                        this.myDiagCodedValue, internalInterval.myLowerLimit,
                                        internalInterval.myUpperLimit,
                                        internalInterval.getLowerLimitIntervalType(),
                                        internalInterval.getUpperLimitIntervalType());
                                // Any nonzero result from the interval check counts as out of
                                // range. This return skips the constraint checks entirely.
                                if (limitCheck != 0)
                                {
                                    returnField = 1541;
                                    return returnField;
                                }
                                // Good, now handle the internal constraints.
                                In2sDbInternalConstraint internalConstraint = myDbParameter
                                        .getInternalConstraint();
                                if (internalConstraint != null)
                                {
                                    In2sDbScaleConstraints scaleConstraints = internalConstraint
                                            .getScaleConstraints();
                                    long count = scaleConstraints.getCount();
                                    if (count > 0)
                                    {
                                        // Now loop through the scaleConstraints.
                                        boolean limitResult = false;
                                        In2sDbScaleConstraint constraintLimit = null;
                                        // Constraints are checked in collection order, and the
                                        // first match ends the loop, so an earlier constraint wins
                                        // over a later one that overlaps it.
                                        for (int i = 0; i < count && limitResult == false; i++)
                                        {
                                            try
                                            {
                                                In2sDbScaleConstraint scaleConstraint = scaleConstraints
                                                        .getItemByIndex(i);
                                                // Constraints whose own validity is 1538 are never
                                                // chosen. A value that falls only inside them ends
                                                // with the default result of 1538.
                                                if (scaleConstraint.getValidity() != 1538)
                                                {
                                                    String lowerLimit = scaleConstraint
                                                            .getLowerLimit();
                                                    String upperLimit = scaleConstraint
                                                            .getUpperLimit();
                                                    int lowerIntervalType = scaleConstraint
                                                            .getLowerIntervalType();
                                                    int upperIntervalType = scaleConstraint
                                                            .getUpperIntervalType();
                                                    // Put the constraint limits into the values
                                                    // of the internal interval.
                                                    In2sMCDValue lowerLimitValue = (In2sMCDValue) internalInterval
                                                            .getLowerLimit();
                                                    // For interval type 27907 the limit string is not
                                                    // applied, and the interval's limit value is
                                                    // compared as it is.
                                                    if (lowerIntervalType != 27907)
                                                    {
                                                        lowerLimitValue
                                                                .setValueAsString(lowerLimit);
                                                    }
                                                    In2sMCDValue upperLimitValue = (In2sMCDValue) internalInterval
                                                            .getUpperLimit();
                                                    if (upperIntervalType != 27907)
                                                    {
                                                        upperLimitValue
                                                                .setValueAsString(upperLimit);
                                                    }
                                                    int lowerResult = lowerLimitValue
                                                            .compareValues(myDiagCodedValue);
                                                    int upperResult = upperLimitValue
                                                            .compareValues(myDiagCodedValue);
                                                    // If a comparison gives no result, check the
                                                    // next constraint.
                                                    if (lowerResult > -2
                                                            && upperResult > -2)
                                                    {
                                                        // Check the value against the lower and
                                                        // upper limit depending on the interval
                                                        // type of each limit.
                                                        if (lowerIntervalType != 27905
                                                                ? lowerResult != 1
                                                                : lowerResult <= -1)
                                                        {
                                                            // The upper limit passes with a comparison result of
                                                            // 0 or 1. For interval type 27905 only 1 passes, so
                                                            // a value equal to the limit is excluded.
                                                            if (upperIntervalType != 27905
                                                                    ? upperResult != -1
                                                                    : upperResult >= 1)
                                                            {
                                                                constraintLimit = scaleConstraint;
                                                                limitResult = true;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            catch (Throwable e)
                                            {
                                                // Don't do anything, check next.
                                            }
                                        }
                                        if (constraintLimit != null)
                                        {
                                            returnField = constraintLimit.getValidity();
                                        }
                                        else
                                        {
                                            returnField = 1538;
                                        }
                                    }
                                    else
                                    {
                                        // No scale constraints.
                                        returnField = 1538;
                                    }
                                }
                                else
                                {
                                    // No internal constraint.
                                    returnField = 1538;
                                }
                            }
                            else
                            {
                                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_UNRESOLVED);
                            }
                        }
                    }
                    else
                    {
                        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_UNRESOLVED);
                    }
                }
            }
            else
            {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_UNRESOLVED);
            }
        }
        else
        {
            // Value was not set or cannot be checked.
            returnField = 1542;
        }
        return returnField;
    }

    public String getXSITypeOfParam()
    {
        return myDbParameter.getXSITypeOfParam();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
