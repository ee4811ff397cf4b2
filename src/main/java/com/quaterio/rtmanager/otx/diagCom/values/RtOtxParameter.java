/*
 * Adapts a runtime DbParameter to the OTX parameter interface, turning its names, DOP, DTC data
 * description, text table entries, SDGs, radix, precision and lengths into OTX values. Every typed
 * value getter goes through getTypedValue, which calls getParameterValue, which calls
 * resolveValue. resolveValue reads either the default or the current value, converts it with
 * ValueConverter, and wraps numbers in an OtxQuantity when the quantity type or no type is asked
 * for. getTypedValue then checks the result against the requested class. Runtime MCDRMException
 * failures are rethrown as OTX exceptions in some getters, while others log them and return a
 * fallback. setParameterValue works in the other direction, turning an OTX value into a Java
 * object stored on the parameter.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.datatype.types.diagComCustom.DiagComCustomTypes;
import com.quaterio.otx.common.datatype.types.quantities.QuantityTypes;
import com.quaterio.otx.common.datatype.types.sdg.SdgTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.core.exception.OtxTypeMismatchException;
import com.quaterio.otx.common.value.values.diagCom.OtxParameter;
import com.quaterio.otx.common.value.values.diagCom.OtxTexttableEntry;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbDiagTroubleCode;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbParameter;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.exceptions.OtxInvalidTypeException;
import com.quaterio.otx.common.value.values.quantity.OtxQuantity;
import com.quaterio.otx.common.value.values.quantity.OtxUnit;
import com.quaterio.otx.common.value.values.sdg.OtxSpecialDataGroup;
import com.quaterio.rtmanager.shared.core.data.DataType;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameter;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameterContainer;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbParam;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbTexttableEntry;
import com.quaterio.rtmanager.shared.core.data.elements.SdGroup;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class RtOtxParameter extends ParameterContainerBase<DbParameterContainer> implements OtxParameter {

    private static final Logger logger = LoggerFactory.getLogger(RtOtxParameter.class);

    /**
     * The wrapped runtime parameter. Most methods use it without a check, while the
     * decimal-places, radix, type-predicate, constant-flag and toOtxString methods handle null by
     * logging and returning a fallback.
     */
    private DbParameter param;

    /**
     * The container the parameter came from; it stays null when the one-argument constructor is
     * used.
     */
    private ParameterContainerBase<? extends DbParameterContainer> container;

    public RtOtxParameter(DbParameter parameter) {
        this.param = parameter;
    }

    public RtOtxParameter(DbParameter parameter, ParameterContainerBase<? extends DbParameterContainer> container) {
        this.param = parameter;
        this.container = container;
    }

    /**
     * Extracts the typed value from the parameter
     *
     * @param clazz
     *            is the type of the returned value
     * @param otxDataType
     *            is the type which will be used for reporting errors
     * @param isDefaultValue
     *            true retrieve the default value
     * @return the value in requested type
     */
    private <T extends OtxValue> T getTypedValue(final Class<T> clazz, final OtxDataType otxDataType,
        final boolean isDefaultValue) {
        // Resolves the value first, so a missing value or a read failure surfaces as an
        // OtxException before any type check happens.
        OtxValue value = getParameterValue(isDefaultValue, otxDataType);
        // isAssignableFrom also accepts subclasses of the requested class. As an example, asking
        // for OtxInteger when resolveValue returned an OtxFloat throws OtxTypeMismatchException
        // naming the parameter.
        if (!clazz.isAssignableFrom(value.getClass())) {
            throw new OtxTypeMismatchException("Parameter: " + getParameterName()
                + " is not of type " + clazz.getSimpleName());
        }
        // The cast relies on the isAssignableFrom check just above.
        @SuppressWarnings("unchecked")
        T clazzValue = (T) value;
        return clazzValue;
    }

    /**
     * Chooses the value source and shapes the result to the requested OTX type; a null type is
     * handled the same way as the Quantity type.
     */
    private OtxValue resolveValue(boolean requestDefaultValue, OtxDataType otxDataType) throws MCDRMException {

        OtxValue toOtxValue;
        if (requestDefaultValue) {
            toOtxValue = getDefaultValue();
        } else {
            toOtxValue = getRawValue();
        }

        // A null from either source, such as getRawValue after a failed read, becomes an
        // OtxException of type TypeMismatchException with the localized "value not available" text
        // and the parameter name.
        if (toOtxValue == null) {
            String message = MessageFormat.format("{0} for: {1}",
                I18NDiagCom.getString("MCDValueNotAvailable"), getParameterName());
            throw new OtxException(CoreTypes.TypeMismatchException, message);
        }
        // For any concrete type other than Quantity, the converted value is returned unchanged
        // except for the integer-to-byte-field case; getTypedValue is left to reject any other
        // mismatch.
        if (otxDataType != null && otxDataType != QuantityTypes.Quantity) {
            // Lets the byte field getters accept parameters whose value converts to an OtxInteger,
            // by turning that integer into a byte field.
            if (CoreTypes.ByteField == otxDataType && !(toOtxValue instanceof OtxByteField)
                && toOtxValue instanceof OtxInteger) {
                return toOtxValue.toOtxByteField();
            }
            return toOtxValue;
        } else {
            OtxInteger precision = null;
            OtxDataType paramOtxDatatype = getParameterOtxDatatype();
            // Precision is only looked up for parameters whose OTX type is Integer or Float; for
            // other types it stays null.
            if (paramOtxDatatype == CoreTypes.Integer || paramOtxDatatype == CoreTypes.Float) {
                try {
                    precision = getPrecision();
                    // A precision of -1 means none, so the quantity gets a null precision. Any
                    // failure while reading precision is logged at debug level and also leaves it
                    // null.
                    if (precision.getValue() == -1) {
                        precision = null;
                    }
                } catch (Exception exc) {
                    logger.debug("Could not receive Precision from parameter: " + exc.getMessage());
                }
            }
            OtxUnit otxUnit = null;
            try {
                // A unit that cannot be read is only logged, and the quantity is then built
                // without a unit.
                otxUnit = getUnit();
            } catch (Exception exc) {
                logger.debug("Could not receive MCDUnit from parameter: " + exc.getMessage());
            }
            // Only numeric values are wrapped, after conversion to float together with the unit
            // and precision found above. Non-numeric values pass through unchanged and then fail
            // an OtxQuantity check in getTypedValue.
            if (toOtxValue instanceof OtxNumeric) {
                return new OtxQuantity(((OtxNumeric) toOtxValue).toOtxFloat(), otxUnit, precision);
            }
            return toOtxValue;
        }
    }

    private OtxUnit getUnit() {
        // The unit comes from the parameter's DbUnit through ValueConverter; exceptions thrown
        // here are caught and logged in resolveValue.
        return ValueConverter.toOtxUnit(param.getDbUnit());
    }

    /**
     * Return number of decimal places for this parameter.
     */
    @Override
    public OtxInteger GetParameterDecimalPlaces() {
        // A null parameter is logged and gives a new default OtxInteger; an MCDRMException from
        // the runtime becomes OtxInvalidTypeException.
        if (param == null) {
            logger.info(I18NDiagCom.getString(I18NDiagCom.DiagComProps.DetermineParameterValueNullParam, "decimal places"));
            return new OtxInteger();
        } else {
            try {
                return new OtxInteger(param.getParameterDecimalPlaces());
            } catch (MCDRMException e) {
                throw new OtxInvalidTypeException(e.getMessage(), e);
            }
        }
    }

    public OtxValue getDefaultValue() {
        // resolveValue uses this when a default is requested; the raw default is converted with
        // the same ValueConverter path as the current value.
        Object value = param.getDefaultValue();

        return ValueConverter.toOtxValue(value);
    }

    public OtxString getUnitString() throws MCDRMException {
        return new OtxString(param.getUnit());
    }

    public OtxBoolean hasDefaultValue() {
        return param.hasDefaultValue() ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    /**
     * @return Internal RT objects that provides info about the parameter
     */
    public DbParameter getParamInfo() {
        return param;
    }

    /**
     * @return Container of the parameter i.e. from where it has been triggered
     */
    public ParameterContainerBase<? extends DbParameterContainer> getContainer() {
        return container;
    }

    @Override
    public OtxList<OtxString> getAllowedParameterValueList() {
        final OtxList<OtxString> allowedValues = new OtxList<OtxString>(CoreTypes.String);

        try {
            // Each text table entry adds its long name in the order returned. Any failure is
            // logged, and whatever was appended so far is returned, which may be an empty list.
            for (final RtDbTexttableEntry entry : this.param.getDbTextTableEntries()) {
                allowedValues.append(new OtxString(entry.getLongName()));
            }
        } catch (final Exception e) {
            logger.error(I18NDiagDataBrowsing.getString(I18NDiagDataBrowsing.DiagDataBrowsingProps.GetAllowedParameterValueListFailed), e);
        }

        return allowedValues;
    }

    @Override
    public OtxString getDOPName() {
        try {
            // This getter and the DTC getters below follow one pattern: they read from the
            // parameter or its data description and wrap an MCDRMException in a
            // CoreTypes.Exception OtxException that names the parameter.
            return new OtxString(param.getDopName().getLongName());
        } catch (final MCDRMException e) {
            throw new OtxException(CoreTypes.Exception, "Failed to get DOP name of param " + toString(), e);
        }
    }

    @Override
    public OtxInteger getDTCLevel() {
        try {
            return new OtxInteger(param.getDataDesc().getLevel());
        } catch (final MCDRMException e) {
            throw new OtxException(CoreTypes.Exception, "Failed to get DTC level for param " + toString(), e);
        }
    }

    @Override
    public OtxString getDTCText() {
        try {
            return new OtxString(param.getDataDesc().getText());
        } catch (final MCDRMException e) {
            throw new OtxException(CoreTypes.Exception, "Failed to get DTC text for param " + toString(), e);
        }
    }

    @Override
    public OtxBoolean getDefaultParameterValueAsBoolean() {
        // The default-value getters pass true, so resolveValue reads the parameter's default. The
        // getParameterValueAs getters further down pass false and read the current value.
        return getTypedValue(OtxBoolean.class, CoreTypes.Boolean, true);
    }

    @Override
    public OtxByteField getDefaultParameterValueAsByteField() {
        return getTypedValue(OtxByteField.class, CoreTypes.ByteField, true);
    }

    @Override
    public OtxFloat getDefaultParameterValueAsFloat() {
        return getTypedValue(OtxFloat.class, CoreTypes.Float, true);
    }

    @Override
    public OtxInteger getDefaultParameterValueAsInteger() {
        return getTypedValue(OtxInteger.class, CoreTypes.Integer, true);
    }

    @Override
    public OtxQuantity getDefaultParameterValueAsQuantity() {
        // Passing the Quantity type makes resolveValue wrap numeric defaults in an OtxQuantity,
        // which is what makes this class check succeed.
        return getTypedValue(OtxQuantity.class, QuantityTypes.Quantity, true);
    }

    @Override
    public OtxString getDefaultParameterValueAsString() {
        return getTypedValue(OtxString.class, CoreTypes.String, true);
    }

    @Override
    public OtxString getDisplayTroubleCode() {
        try {
            return new OtxString(param.getDataDesc().getDisplayTroubleCode());
        } catch (final MCDRMException e) {
            throw new OtxException(CoreTypes.Exception, "Failed to get Display DTC for " + toString(), e);
        }
    }

    @Override
    public OtxInteger getMaxNumberOfItems() {
        // getMinMaxLength is read as a pair: index 1 is the maximum used here, and index 0 is the
        // minimum used by getMinNumberOfItems.
        return new OtxInteger(this.param.getMinMaxLength()[1]);
    }

    @Override
    public OtxInteger getMinNumberOfItems() {
        return new OtxInteger(this.param.getMinMaxLength()[0]);
    }

    @Override
    public OtxDataType getOtxDataType() {
        return getOtxDataType_2();
    }

    @Override
    public OtxDbDiagTroubleCode getParameterDbDiagTroubleCode() {
        throw new UnsupportedOperationException("Method not yet implemented");
    }

    @Override
    public OtxDbParameter getParameterDbParameter() {
        throw new UnsupportedOperationException("Method not yet implemented");
    }

    @Override
    public OtxString getParameterDisplayUnitAsString() {
        try {
            final String unit = this.param.getUnit();
            return new OtxString(unit);
        } catch (final MCDRMException e) {
            // Throw an exception in case the parameter is not a simple data item
            throw new OtxInvalidTypeException(I18NDiagCom.getString("ParameterNotSimpleType"), e);
        }
    }

    @Override
    public OtxString getParameterName() {
        // The short name is also the name used in the error messages from getTypedValue,
        // resolveValue and getParameterValue.
        return new OtxString(this.param.getShortName());
    }

    @Override
    public OtxDataType getParameterOtxDatatype() {
        // getDataType yields null when the runtime type cannot be read. isCompatible treats a null
        // OTX type as not compatible.
        return ValueConverter.toOtxDataType(getDataType());
    }

    @Override
    public OtxInteger getParameterRadix() {
        // Unlike getRadix below, a null parameter gives a default OtxInteger, and a runtime
        // failure is thrown as OtxInvalidTypeException instead of giving null.
        if (this.param == null) {
            logger.info(I18NDiagCom.getString(I18NDiagCom.DiagComProps.DetermineParameterValueNullParam, "radix"));
            return new OtxInteger();
        } else {
            try {

                return new OtxInteger(this.param.getRadix());

            } catch (final MCDRMException e) {
                throw new OtxInvalidTypeException(e.getMessage(), e);
            }
        }
    }

    @Override
    public OtxString getParameterSemantic() {
        return new OtxString(this.param.getSemantic());
    }

    @Override
    public OtxString getParameterTextId() {
        String textId = "";

        try {
            // Only a DTC parameter that belongs to a response takes its text id from the DTC data
            // description. Every other parameter uses its long-name id, and null from either
            // source becomes "".
            if ((param.getType() == RtDbParam.RtParamType.Dtc) && param.isResponseParameter()) {
                textId = param.getDataDesc().getTextId();

                if (textId == null) {
                    textId = "";
                }

                return new OtxString(textId);
            }
        } catch (final Exception e) {
            logger.warn("Failed to extract DTC db object", e);
            return new OtxString("");
        }

        textId = param.getLongNameId();

        if (textId == null) {
            textId = "";
        }

        return new OtxString(textId);
    }

    @Override
    public OtxBoolean getParameterValueAsBoolean() {
        return getTypedValue(OtxBoolean.class, CoreTypes.Boolean, false);
    }

    @Override
    public OtxByteField getParameterValueAsByteField() {
        return getTypedValue(OtxByteField.class, CoreTypes.ByteField, false);
    }

    @Override
    public OtxFloat getParameterValueAsFloat() {
        return getTypedValue(OtxFloat.class, CoreTypes.Float, false);
    }

    @Override
    public OtxInteger getParameterValueAsInteger() {
        return getTypedValue(OtxInteger.class, CoreTypes.Integer, false);
    }

    @Override
    public OtxQuantity getParameterValueAsQuantity() {
        return getTypedValue(OtxQuantity.class, QuantityTypes.Quantity, false);
    }

    @Override
    public OtxString getParameterValueAsString() {
        return getTypedValue(OtxString.class, CoreTypes.String, false);
    }

    @Override
    public OtxInteger getPrecision() {
        // resolveValue reads this when building a quantity and treats a value of -1 as no
        // precision.
        return new OtxInteger(param.getPrecision());
    }

    @Override
    public OtxInteger getRadix() {
        try {
            // Returns null when the radix cannot be read, after logging a warning;
            // getParameterRadix throws in that case.
            return new OtxInteger(param.getRadix());
        } catch (final MCDRMException e) {
            logger.warn("Failed to get radix for param: " + toString(), e);
            return null;
        }
    }

    @Override
    public OtxList<OtxSpecialDataGroup> getSDGsForParameterContainer() {
        final OtxList<OtxSpecialDataGroup> sdgs = new OtxList<OtxSpecialDataGroup>(SdgTypes.SDG);

        try {
            // Each SDG is wrapped in a DataGroupValue. An MCDRMException is logged, and the groups
            // collected so far are returned.
            for (final SdGroup sdg : param.getDbSDGroups()) {
                sdgs.append(new DataGroupValue(sdg));
            }
        } catch (final MCDRMException e) {
            logger.warn("Failed to get SDGs for " + this, e);
        }

        return sdgs;
    }

    @Override
    public OtxList<OtxTexttableEntry> getTextTableEntries() {
        try {
            final List<OtxTexttableEntry> allEntries = new ArrayList<OtxTexttableEntry>();

            // Unlike getAllowedParameterValueList, which keeps only long names and swallows
            // failures, this wraps whole entries and throws an OtxException on MCDRMException.
            for (final RtDbTexttableEntry entry : param.getDbTextTableEntries()) {
                allEntries.add(new TexttableEntryValue(entry));
            }

            return new OtxList<OtxTexttableEntry>(DiagComCustomTypes.TexttableEntry, allEntries);
        } catch (final MCDRMException e) {
            throw new OtxException(CoreTypes.Exception, "Failed to get texttable entries for " + toString(), e);
        }
    }

    @Override
    public OtxInteger getTroubleCode() {
        try {
            return new OtxInteger(param.getDataDesc().getTroubleCode());
        } catch (final MCDRMException e) {
            throw new OtxException(CoreTypes.Exception, "Failed to get TroubleCode for param " + toString(), e);
        }
    }

    /**
     * @see com.quaterio.rtmanager.shared.core.data.elements.DbParameter#getDataType()
     */
    public DataType getDataType() {
        // Returns null instead of throwing, so callers such as getParameterOtxDatatype and
        // isCompatible must handle a missing type.
        try {
            return this.param.getDataType();
        } catch (final MCDRMException e) {
            return null;
        }
    }

    @Override
    public DbParameterContainer getElement() {
        // The parameter itself is the element, so base-class code that works on a container sees
        // the DbParameter.
        return getParamInfo();
    }

    @Override
    public OtxBoolean isBooleanParameter() {
        // Boolean, ByteField, Numeric and String are tested by OTX type compatibility through
        // isCompatible. Float, Integer and TextTable are tested below by an exact runtime DataType
        // match.
        return isCompatible(CoreTypes.Boolean, this);
    }

    /**
     * @see com.quaterio.otx.common.value.values.diagCom.OtxParameter#isByteFieldParameter()
     */
    @Override
    public OtxBoolean isByteFieldParameter() {
        return isCompatible(CoreTypes.ByteField, this);
    }

    /**
     * @see com.quaterio.otx.common.value.values.diagCom.OtxParameter#isComplexParameter()
     */
    @Override
    public OtxBoolean isComplexParameter() {
        try {
            return param.getType().isComplex() ? OtxBoolean.TRUE : OtxBoolean.FALSE;
        } catch (final MCDRMException e) {
            throw new OtxException(CoreTypes.Exception, "Failed to evaluate isComplexParam for param " + toString(), e);
        }
    }

    @Override
    public OtxBoolean isFloatParameter() {
        if (param == null) {
            logger.info(I18NDiagCom.getString(I18NDiagCom.DiagComProps.DetermineParameterValueNullParam, "type"));
            return OtxBoolean.FALSE;
        } else {
            try {
                // Requires an exact Float DataType; a failure to read the type is logged and gives
                // FALSE.
                if (param.getDataType() == DataType.Float) {
                    return OtxBoolean.TRUE;
                }
            } catch (MCDRMException e) {
                logger.error("Failed to get diag:Parameter data type of " + this, e);
            }
            return OtxBoolean.FALSE;
        }
    }

    @Override
    public OtxBoolean isIntegerParameter() {
        if (param == null) {
            logger.info(I18NDiagCom.getString(I18NDiagCom.DiagComProps.DetermineParameterValueNullParam, "type"));
            return OtxBoolean.FALSE;
        } else {
            try {
                if (param.getDataType() == DataType.Integer) {
                    return OtxBoolean.TRUE;
                }
            } catch (MCDRMException e) {
                logger.error("Failed to get diag:Parameter data type of " + this, e);
            }
            return OtxBoolean.FALSE;
        }
    }

    @Override
    public OtxBoolean isNumericParameter() {
        return isCompatible(CoreTypes.Numeric, this);
    }

    @Override
    public OtxBoolean isParameterConstant() {
        if (param == null) {
            logger.info(I18NDiagCom.getString(I18NDiagCom.DiagComProps.DetermineParameterValueNullParam, "is of constant type"));
            return OtxBoolean.FALSE;
        }

        try {
            // Reports the runtime isEnabled flag as the constant flag; a read failure is logged
            // and gives FALSE.
            return OtxBoolean.fromBoolean(param.isEnabled());
        } catch (MCDRMException e) {
            logger.info(e.getMessage());
            return OtxBoolean.FALSE;
        }
    }

    @Override
    public OtxBoolean isStringParameter() {
        return isCompatible(CoreTypes.String, this);
    }

    @Override
    public OtxBoolean isTextTableParameter() {
        if (param == null) {
            logger.info(I18NDiagCom.getString(I18NDiagCom.DiagComProps.DetermineParameterValueNullParam, "type"));
            return OtxBoolean.FALSE;
        } else {
            try {
                if (param.getDataType() == DataType.TextTable) {
                    return OtxBoolean.TRUE;
                }
            } catch (MCDRMException e) {
                String message = MessageFormat.format("Could not determine parameter type due to {0}", e.getMessage());
                logger.info(message);
            }
            return OtxBoolean.FALSE;
        }
    }

    /**
     * @see com.quaterio.otx.common.value.values.diagCom.OtxParameter#setParameterValue(com.quaterio.otx.common.value.OtxValue)
     */
    @Override
    public void setParameterValue(OtxValue value) {
        // The OTX value is converted to a Java object first. If the runtime rejects it with an
        // MCDRMException, that becomes an OtxTypeMismatchException.
        Object obj = ValueConverter.toJavaValue(value);

        try {
            param.setValue(obj);
        } catch (final MCDRMException e) {
            throw new OtxTypeMismatchException("Value cannot be set to parameter: " + toString(), e);
        }
    }

    /**
     * @see com.quaterio.otx.common.value.OtxValue#toOtxByteField()
     */
    @Override
    public OtxByteField toOtxByteField() {
        // Returns the default core ByteField value; none of the parameter's own bytes are used.
        return (OtxByteField) OtxDataTypes.getDefaultValue(CoreTypes.ByteField);
    }

    @Override
    public OtxString toOtxString() {
        if (param != null) {
            String strDisplay = "";
            try {
                // Produces the short name followed by "(display name): formatted text", so "Speed"
                // with display name "Vehicle speed" and text "50" gives "Speed(Vehicle speed):
                // 50". If formatting fails, only the short name remains.
                strDisplay = "(" + param.getDisplayName() + "): " + param.getFormattedText();
            } catch (MCDRMException e) {
                logger.info(e.getMessage());
            }

            OtxString otxstr =
                new OtxString(getParamInfo().getShortName() + strDisplay);
            return otxstr;
        } else {
            return new OtxString(null);
        }
    }

    @Override
    public OtxDataType getOtxDataType_2() {
        return DiagComTypes.Parameter;
    }

    /**
     * Return the size of this paramater i.e. total number of bytes
     */
    public OtxInteger getByteLength() {

        // Reads the size in bytes straight from the runtime parameter, with no null check on
        // param.
        return new OtxInteger(param.getByteLength());
    }

    private OtxValue getParameterValue(boolean requestDefaultValue, OtxDataType otxDataType) {
        try {
            // Turns the checked MCDRMException from resolveValue into an OtxException typed with
            // the requested OTX type, so the typed getters need no throws clause.
            return resolveValue(requestDefaultValue, otxDataType);
        } catch (final MCDRMException e) {
            throw new OtxException(otxDataType,
                "Failed to get parameter value as " + otxDataType + " for param " + getParameterName(), e);
        }
    }

    public OtxString getIntervalString(OtxInteger index) {
        // The OTX integer index is cast to int before the runtime interval lookup.
        return new OtxString(param.getIntervalString((int) index.getValue()));
    }

    /**
     * Works on any OtxParameter, not only this class. It gives TRUE only when the parameter's OTX
     * type is non-null and compatible with dataType.
     */
    public static OtxBoolean isCompatible(OtxDataType dataType, OtxParameter parameter) {
        return (parameter.getParameterOtxDatatype() != null)
            && parameter.getParameterOtxDatatype().isCompatibleTo(dataType) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    public OtxValue getRawValue() {
        Object value;
        try {
            // A failed read is logged, and null is returned; resolveValue then reports that as a
            // value that is not available.
            value = this.param.getValue();
        } catch (MCDRMException e) {
            logger.warn("Failed to get value for param: " + toString(), e);
            return null;
        }

        return ValueConverter.toOtxValue(value);
    }

}
