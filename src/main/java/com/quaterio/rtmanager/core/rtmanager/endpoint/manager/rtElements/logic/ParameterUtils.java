/*
 * Static helpers that read metadata and values from MCD database parameters (MCDDbParameter) and
 * runtime parameters (MCDParameter). They convert MCD values to and from plain Java objects, add
 * end-of-PDU elements and search nested request parameters by short name. Most getters catch
 * library failures, log them and return a fallback such as an empty string, an empty collection,
 * -1, 0 or null. Value conversion, end-of-PDU insertion and DTC access report failures through
 * DiagnosticUtils.logAndThrow instead. Writing goes through setParameterValue, which obtains or
 * creates an MCDValue, fills it via writeValue and sets it back; the class keeps no state beyond
 * its logger.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDDataType;
import asam.d.MCDDbDiagTroubleCode;
import asam.d.MCDDbParameter;
import asam.d.MCDDbRequestParameter;
import asam.d.MCDException;
import asam.d.MCDNamedObject;
import asam.d.MCDParameter;
import asam.d.MCDRequestParameter;
import asam.d.MCDRequestParameters;
import asam.d.MCDResponseParameter;
import asam.d.MCDTextTableElement;
import asam.d.MCDTextTableElements;
import asam.d.MCDValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.interfaces.IComParam;
import com.jalsazo.interfaces.dm.IDbEnvData;
import com.jalsazo.interfaces.dm.IDbEnvDatas;
import com.jalsazo.interfaces.dm.IDbIntervalElements;
import com.jalsazo.interfaces.dm.IDbMuxCase;
import com.jalsazo.interfaces.dm.IDbTableRow;
import com.jalsazo.interfaces.dm.IDbTableRows;
import com.jalsazo.mcd3d.api.d.In2sComParam;
import com.jalsazo.mcd3d.api.d.In2sComplexComParam;
import com.jalsazo.mcd3d.api.d.In2sMCDResponseParameter;
import com.jalsazo.mcd3d.api.d.In2sMCDServerApi;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.HexConverter;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbParam;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameter;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import lombok.SneakyThrows;

import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class ParameterUtils {

    /**
     * xsi type names compared against the string the library returns for a database parameter;
     * isConstant treats the coded-constant, physical-constant and reserved kinds as constants.
     */
    public static final String CODED_CONST_TYPE = "CODED-CONST";
    public static final String PHYS_CONST_TYPE = "PHYS-CONST";
    public static final String SYSTEM_TYPE = "SYSTEM";
    public static final String RESERVED_TYPE = "RESERVED";
    public static final String MATCHING_REQUEST_PARAM_TYPE = "MATCHING-REQUEST-PARAM";

    private static final Logger LOG = LoggerFactory.getLogger(ParameterUtils.class);

    /**
     * Returns the library's semantic string, or the empty string when the call throws; the failure
     * is logged as a warning and never rethrown.
     */
    public static String getSemantic(MCDDbParameter parameter) {
        String result = "";

        try {
            result = parameter.getSemantic();
        } catch (Exception ex) {
            LOG.warn("Failed to get Semantic!", ex);
        }
        return result;
    }

    /**
     * True only when the parameter type code is 18 or 25; getTextTable tests the same two codes,
     * so the two methods must be changed together. Any exception gives false.
     */
    public static boolean isTextTable(MCDDbParameter parameter) {

        try {
            int dataType = parameter.getParameterType();
            return dataType == 18
                    || dataType == 25;
        } catch (Exception ex) {
            LOG.warn("Extract isTexttable failed " + parameter, ex);
        }
        return false;
    }

    /**
     * Returns entries only for the same two type codes that isTextTable accepts. Other types and
     * lookup failures both give an immutable empty list, so callers cannot tell them apart and
     * must not add to that result.
     */
    public static Collection<MCDTextTableElement> getTextTable(MCDDbParameter mcdParam) {

        try {
            int dataType = mcdParam.getParameterType();
            if (dataType == 18
                    || dataType == 25) {
                return getTextTableElements(mcdParam);
            }
        } catch (Exception ex) {
            LOG.warn("Extract getTextTable failed " + mcdParam, ex);
        }

        return Collections.emptyList();
    }

    /**
     * Decided purely by the xsi type string, not by getParameterType; a null xsi type compares
     * false against all three constants.
     */
    public static boolean isConstant(MCDDbParameter param) {
        String xsiType = In2sMCDServerApi.getXsiType(param);
        return CODED_CONST_TYPE.equals(xsiType)
                || PHYS_CONST_TYPE.equals(xsiType)
                || RESERVED_TYPE.equals(xsiType);
    }

    /**
     * Returns the MCD parameter type when it is zero or positive. A negative code from the library
     * and a thrown MCDException both end in -1, but only the exception is logged, with the short
     * name or a localized placeholder when the name cannot be read either.
     */
    public static long getParameterTypeCode(MCDDbParameter param) {
        long ret = -1;
        try {
            ret = param.getMCDParameterType();
            if (ret >= 0) {
                return ret;
            }
        } catch (MCDException ex) {
            String paramName;
            try {
                paramName = param.getShortName();
            } catch (MCDException ex2) {
                paramName = I18NLogic.getString(I18NLogic.LogicProps.ShortNameNotAvailable);
            }
            String errorMessage = I18NLogic.getString(I18NLogic.LogicProps.DetermineParameterTypeFailed, paramName);
            LOG.info(errorMessage);
        }
        return -1;
    }

    public static String getXsiType(MCDDbParameter param) {
        return In2sMCDServerApi.getXsiType(param);
    }

    /**
     * Converts the default through toJavaObject; every exception, including the errors
     * toJavaObject itself reports, is swallowed, so any failure simply gives null.
     */
    public static Object getDefaultValueObject(MCDDbParameter parameter) {
        try {
            MCDValue mcdValue = parameter.getDefaultValue();
            if (mcdValue != null) {
                return toJavaObject(mcdValue);
            }
        } catch (Exception ex) {
        }

        return null;
    }

    /**
     * The literal text "not available" is mapped to null, so a missing default and a default that
     * reports itself unavailable look the same to callers. Only MCDException is caught; other
     * runtime exceptions propagate.
     */
    public static String getDefaultValueString(MCDDbParameter parameter) {
        try {
            MCDValue mcdValue = parameter.getDefaultValue();
            if (mcdValue != null) {
                String value = mcdValue.getValueAsString();
                if ("not available".equals(value)) {
                    return null;
                }
                return value;
            }
        } catch (MCDException ex) {
        }

        return null;
    }

    /**
     * A unit is read only for integer, float and text-table parameters and for type codes 1, 2, 3
     * and 14. Any other type throws MCDRMException naming the type code. An MCDException from the
     * library is logged and gives the empty string, as does a null unit.
     */
    public static String getUnit(MCDDbParameter parameter) throws MCDRMException {
        String parameterUnit = "";
        try {
            int dataType = parameter.getParameterType();
            if (isIntegerType(dataType) || isFloatType(dataType)
                    || isTextTable(parameter)
                    || dataType == 2
                    || dataType == 1
                    || dataType == 14
                    || dataType == 3) {
                String toolKitParameterUnit = parameter.getUnit();
                if (toolKitParameterUnit != null) {
                    parameterUnit = toolKitParameterUnit;
                }
            } else {
                String errorMessage = I18NLogic.getString(I18NLogic.LogicProps.DetermineParameterDisplayUnitFailed, "" + dataType);
                throw new MCDRMException(errorMessage);
            }
        } catch (MCDException ex) {
            LOG.info("Unit not available");
        }
        return parameterUnit;
    }

    /**
     * Defaults to base 10: an MCDException is logged and returns 10. A non-integer type throws
     * MCDRMException, which formatValue and checkValueRange catch, keeping the radix they were
     * given.
     */
    public static int getRadix(MCDDbParameter parameter) throws MCDRMException {
        int basis = 10;
        try {
            int dataType = parameter.getParameterType();
            String dataTypeName = String.valueOf(dataType);
            if (isIntegerType(dataType)) {
                basis = parameter.getRadix();
                // A radix of 0 from the library is treated as unset, so 0 becomes 10 while 16 is
                // kept.
                if (basis == 0)
                    basis = 10;
            } else {
                String errorMessage = I18NLogic.getString(I18NLogic.LogicProps.DetermineParameterRadixFailed, "" + dataType);
                throw new MCDRMException(errorMessage);
            }
        } catch (MCDException ex) {
            LOG.info("Radix not available.");
        }
        return basis;
    }

    /**
     * Decimal places are requested only for type codes 4 and 5. For every other type, and whenever
     * either lookup fails, the result stays -1, whereas getDecimalPlaces returns 0 on failure.
     */
    public static int getPrecision(MCDDbParameter mcdParameter) {
        int precision = -1;
        try {
            int dataType = mcdParameter.getParameterType();
            if (dataType == 4
                    || dataType == 5) {
                try {
                    precision = mcdParameter.getDecimalPlaces();
                } catch (MCDException ex) {
                    LOG.info("Could not receive Precision from parameter: " + ex.getError().getVendorCodeDescription());
                } catch (Exception ex) {
                    LOG.info("Could not receive Precision from parameter: " + ex.getMessage());
                }
            }
        } catch (Exception ex) {
            // Parameter not available
        }
        return precision;
    }

    /**
     * True for type codes 16, 23 and 24 only; a failed type lookup is logged and gives false.
     */
    public static boolean isBinaryDataType(MCDDbParameter mcdParameter) {
        try {
            int dataType = mcdParameter.getParameterType();
            return dataType == 16
                    || dataType == 23
                    || dataType == 24;
        } catch (Exception ex) {
            LOG.warn("Extract DataType failed " + mcdParameter, ex);
        }
        return false;
    }

    /**
     * Asks the toolkit for the table key of the given parameter; null when the lookup throws.
     */
    public static MCDDbParameter getDbTableKey(MCDDbParameter target) {
        try {
            return In2sMCDServerApi.getToolkit().getTableKey(target);
        } catch (Exception ex) {
            LOG.warn("getDBKEy failed: ", ex);
        }
        return null;
    }


    /**
     * Collects the mux cases in toolkit order and appends the default case at the end, unless a
     * case with the same short name is already in the list.
     */
    public static Collection<IDbMuxCase> getMuxCases(MCDDbParameter mcdParam) {
        // create container
        Collection<IDbMuxCase> muxCases = new ArrayList<>();
        // get mux cases
        IDbIntervalElements iMuxCases = In2sMCDServerApi.getToolkit().getMuxCases(mcdParam);
        // iterate through the resulting elements
        boolean containsDefaultCase = false;
        String defaultCaseShortname = null;
        // The default case is always set to the end of the element list.

        IDbMuxCase defaultMuxCase = null;
        // temporarily retrieve the default case
        try {
            // If there is no default case, or its short name cannot be read (a null default case
            // included), containsDefaultCase is set to true, so the append after the loop is
            // skipped.
            defaultMuxCase = In2sMCDServerApi.getToolkit().getDefaultCase(mcdParam);
            defaultCaseShortname = defaultMuxCase.getShortName();
        } catch (Exception ex) {
            // if this fails there is none, so we do not have to add it
            containsDefaultCase = true;
        }
        // Every item is added. One whose short name cannot be read is kept but never counts as the
        // default.
        for (IDbMuxCase item : (List<IDbMuxCase>) iMuxCases.getIntervalElemtents()) {
            muxCases.add(item);
            if (defaultCaseShortname != null) {
                try {
                    if (defaultCaseShortname.equals(item.getShortName())) {
                        containsDefaultCase = true;
                    }
                } catch (Exception ex) {
                }
            }
        }
        // Example: cases [A, B] with default D not listed gives [A, B, D]; a list [A, D] with
        // default D stays [A, D].
        if (!containsDefaultCase) {
            muxCases.add(defaultMuxCase);
        }
        return muxCases;
    }

    /**
     * A null row container gives an immutable empty list. An exception part-way through keeps the
     * rows copied so far, so the result can be partial.
     */
    public static Collection<IDbTableRow> getTableRows(MCDDbParameter mcdParam) {
        Collection<IDbTableRow> tableRows = new ArrayList<>();
        try {
            IDbTableRows result = In2sMCDServerApi.getToolkit().getTableRows(mcdParam);
            if (result == null) {
                return Collections.emptyList();
            }
            // The loop index is a long to match getCount and getItemByIndex.
            for (long i = 0; i < result.getCount(); i++) {
                tableRows.add(result.getItemByIndex(i));
            }
        } catch (Exception ex) {
            LOG.warn("getTableRows: ", ex);
        }
        return tableRows;
    }

    /**
     * Uses the same copy pattern as getTableRows. A null environment-data description surfaces as
     * an exception caught here, so it gives an empty list rather than an early return.
     */
    public static Collection<IDbEnvData> getEnvDatas(MCDDbParameter mcdParam) {
        Collection<IDbEnvData> envDatas = new ArrayList<>();
        try {
            IDbEnvDatas envDatasR = In2sMCDServerApi.getToolkit().getEnvDataDesc(mcdParam).getEnvDatas();
            for (long i = 0; i < envDatasR.getCount(); i++) {
                envDatas.add(envDatasR.getItemByIndex(i));
            }
        } catch (Exception ex) {
            LOG.warn("getEnvDatas: ", ex);
        }
        return envDatas;
    }

    /**
     * Returns {min, max}. Each bound is read on its own and stays 1 when its own lookup fails, so
     * a parameter with only a readable maximum of 8 gives {1, 8}.
     */
    public static int[] getLengthRange(MCDDbParameter mcdParam) {
        int min = 1;
        int max = 1;

        try {
            max = mcdParam.getMaxLength();
        } catch (Exception ex) {
        }
        try {
            min = mcdParam.getMinLength();
        } catch (Exception ex) {
        }
        try {
            return new int[]{min, max};
        } catch (Exception ex) {
            return new int[]{1, 1};
        }
    }

    /**
     * -1 signals that the length could not be read; the error is logged.
     */
    public static long getByteLength(MCDDbParameter mcdParam) {
        try {
            return mcdParam.getByteLength();
        } catch (Exception ex) {
            LOG.error("Failed to operate getByteLength!", ex);
            return -1;
        }
    }

    /**
     * Only the short-name slot carries data, filled from the DOP's long name. The long name is
     * "unknown" on both paths, and revision, type and container type stay empty. If the DOP name
     * cannot be read, the short name is empty.
     */
    public static NameObject getNameObject(MCDDbParameter mcdParam) {
        String longName = "unknown";
        String shortName = "";
        String revision = "";
        String type = "";
        String containerType = "";
        try {
            // try dop:
            shortName = mcdParam.getLongNameOfDop();
            return new NameObject(longName, shortName, revision, type, containerType);
        } catch (Exception ex) {
            LOG.error("Failed to operate getByteLength!", ex);
        }
        return new NameObject(longName, "", revision, type, containerType);

    }

    /**
     * Request parameters supply their own text-table elements; all other parameters ask the
     * toolkit. The LinkedHashSet keeps source order while dropping elements that compare equal,
     * and a failure mid-copy keeps the entries gathered so far.
     */
    private static Collection<MCDTextTableElement> getTextTableElements(MCDDbParameter mcdParam) {
        Collection<MCDTextTableElement> textTableElements = new LinkedHashSet<>();
        try {
            MCDTextTableElements result = null;
            if (mcdParam instanceof MCDDbRequestParameter) {
                result = ((MCDDbRequestParameter) mcdParam).getTextTableElements();
            } else {
                result = In2sMCDServerApi.getToolkit().getTextTableElements(mcdParam);
            }
            if (result != null && result.getCount() > 0) {
                for (int i = 0; i < result.getCount(); i++) {
                    textTableElements.add(result.getItemByIndex(i));
                }
            }
        } catch (Exception ex) {
            LOG.warn("GetTexttable Faileds: ", ex);
        }
        return textTableElements;
    }

    /**
     * Unlike the lenient getters, an MCDException here becomes an MCDRMException carrying the
     * library message. A null value is not wrapped and surfaces as an unchecked exception.
     */
    public static String getStringValue(MCDParameter parameter) throws MCDRMException {

        try {
            MCDValue mcdValue = parameter.getValue();
            return mcdValue.getValueAsString();
        } catch (MCDException ex) {
            String errorMessage = MessageFormat.format("Failed to get string representation of MCDValue. {0}", ex.getMessage());
            throw new MCDRMException(errorMessage);
        }

    }

    /**
     * Checks if the MCD parameter type of the passed parameter can be used as
     * numerical value
     */
    public static boolean isNumericParameter(MCDParameter parameter) {
        // A null parameter is logged and treated as non-numeric rather than throwing.
        if (parameter == null) {
            LOG.info(I18NLogic.getString(I18NLogic.LogicProps.DetermineParameterTypeFailed, "NULL"));
            return false;
        }

        boolean isNumeric = false;
        try {
            long operationalParameterType = parameter.getMCDParameterType();
            // Only these three MCD parameter type codes count as numeric. Any other code, or a
            // failed type lookup, gives false.
            if ((operationalParameterType == 28675)
                    || (operationalParameterType == 28676)
                    || (operationalParameterType == 28691)) {
                isNumeric = true;
            }
        } catch (MCDException ex) {
            String paramName;
            try {
                paramName = parameter.getShortName();
            } catch (MCDException ex2) {
                paramName = I18NLogic.getString(I18NLogic.LogicProps.ShortNameNotAvailable);
            }
            String errorMessage = I18NLogic.getString(I18NLogic.LogicProps.DetermineParameterTypeFailed, paramName);
            LOG.info(errorMessage);
        }
        return isNumeric;
    }

    /**
     * Any failure gives null and is logged at debug level. This includes a parameter without a
     * value and errors reported by toJavaObject.
     */
    public static Object getParameterValue(MCDParameter parameter) {
        try {
            MCDValue parameterValue = parameter.getValue();
            return toJavaObject(parameterValue);
        } catch (Exception ex) {
            LOG.debug("Failed to get Value(not a ValueParameter): " + ex.getMessage());
        }
        return null;
    }

    public static byte[] getPdu(MCDParameter mcdParam) {
        return In2sMCDServerApi.getPDUFromParam(mcdParam);
    }

    /**
     * Differs from the database overload in three ways: it uses getDataType, it returns the
     * library radix unchanged (so 0 can come back), and it returns 0 instead of 10 for a null
     * parameter or a failed lookup. Non-integer types still throw MCDRMException.
     */
    public static int getRadix(MCDParameter parameter) throws MCDRMException {
        if (parameter == null) {
            LOG.info(I18NLogic.getString(I18NLogic.LogicProps.ParameterIsNull, "radix"));
            return 0;
        }

        try {
            int dataType = parameter.getDataType();
            if (isIntegerType(dataType)) {
                return parameter.getRadix();
            } else {
                String errorMessage = I18NLogic.getString(I18NLogic.LogicProps.DetermineParameterRadixFailed, "" + dataType);
                throw new MCDRMException(errorMessage);
            }
        } catch (MCDException ex) {
            String paramName;
            try {
                paramName = parameter.getShortName();
            } catch (MCDException ex2) {
                paramName = I18NLogic.getString(I18NLogic.LogicProps.ShortNameNotAvailable);
            }
            String errorMessage = I18NLogic.getString(I18NLogic.LogicProps.DetermineParameterDataTypeFailed, paramName);
            LOG.info(errorMessage);
        }
        return 0;
    }

    /**
     * Looks the table row up by the parameter's key value; null when the toolkit throws.
     */
    public static IDbTableRow getTableRow(MCDParameter parameter) {
        try {
            return In2sMCDServerApi.getToolkit().getTableRowByKey(parameter);
        } catch (Exception ex) {
            LOG.warn("getKEy failed: ", ex);
        }
        return null;
    }

    /**
     * Alias of addEndOfPduElement with the same checks and errors.
     */
    public static MCDRequestParameter addEndOfPdu(MCDDbParameter mcdDbParameterOfEndOfPdu, MCDParameter parentMcdParameter) {
        return addEndOfPduElement(mcdDbParameterOfEndOfPdu, parentMcdParameter);
    }

    @SneakyThrows
    public static MCDRequestParameter addEndOfPduElement(MCDDbParameter mcdDbParameterOfEndOfPdu, MCDParameter parentMcdParameter) {

        // The database parameter must be an end-of-PDU field or a struct field, and the parent
        // must be a request parameter. Otherwise an OBJ_NOT_AVAILABLE error is raised before
        // anything is added.
        RtDbParam.RtParamType eopfType = DataTypeLogic.getParamType(mcdDbParameterOfEndOfPdu);
        // check if request parameter or struct field
        if ((eopfType != RtDbParam.RtParamType.EndOfPdu && eopfType != RtDbParam.RtParamType.StructField) || !(parentMcdParameter instanceof MCDRequestParameter)) {
            String errorMsg = I18NRTManager.getString("NotTypeOfEOPForStructField_Request");
            DiagnosticUtils.logAndThrow(errorMsg, null, MCERROR.OBJ_NOT_AVAILABLE);
        }
        try {
            // check limit
            MCDRequestParameter parentRequestParameter = (MCDRequestParameter) parentMcdParameter;
            // Only end-of-PDU fields are checked against a maximum element count; struct fields
            // skip the check.
            if (eopfType == RtDbParam.RtParamType.EndOfPdu) {
                checkEopfLimit(parentRequestParameter);
            }

            // Adds exactly one element, which is then read back from the last index. For example,
            // with 3 existing elements the new one is fetched at index 3.
            parentRequestParameter.addParameters(1);


            MCDRequestParameters newParameters = ((MCDRequestParameter) parentMcdParameter).getParameters();

            return newParameters.getItemByIndex(newParameters.getCount() - 1);

        } catch (MCDRMException throwEx) {
            // do nothing, just throw further
            throw throwEx;
        } catch (Exception ex) {
            // Any other failure, such as a library error while adding or reading back, is reported
            // as AccessEOPFFailed with the cause attached.
            String errorMsg = I18NRTManager.getString("AccessEOPFFailed");
            DiagnosticUtils.logAndThrow(errorMsg, ex, MCERROR.OBJ_NOT_AVAILABLE);

        }
        return null;
    }


    /**
     * Maps each MCD data type to one Java type: String for key, string and text-table values; Long
     * for every integer width and for DTC; Double for both float widths; the library's own objects
     * for bitfield, bytefield and boolean. A null value or a library error is reported as
     * GET_VALUE_FAILED. A data type without a case leaves the switch and reaches the
     * IllegalArgumentException at the end.
     */
    public static Object toJavaObject(MCDValue mcdValue) {
        int dataType;
        try {
            if (mcdValue == null) {
                throw new IllegalArgumentException();
            }
            dataType = mcdValue.getDataType();
            switch (dataType) {
                case MCDDataType.eKEY:   // break intended
                case MCDDataType.eA_ASCIISTRING:    // break intended
                case MCDDataType.eA_UNICODE2STRING:   // break intended
                case MCDDataType.eTEXTTABLE:
                {
                    return mcdValue.getValueAsString();
                }
                case MCDDataType.eA_UINT32:   // break intended
                case MCDDataType.eLENGTHKEY:
                    // Every integer width, signed or unsigned, comes back as Long, so callers need
                    // to handle only one integer class.
                    return new Long(mcdValue.getUint32());
                case MCDDataType.eA_INT32:
                    return new Long(mcdValue.getInt32());
                case MCDDataType.eA_UINT64: {
                    // BigInteger.longValue keeps only the low 64 bits, so an unsigned value above
                    // Long.MAX_VALUE comes back negative; for example, 2^64-1 becomes -1.
                    BigInteger big = mcdValue.getUint64();
                    return new Long(big.longValue());
                }
                case MCDDataType.eA_INT64:
                    return new Long(mcdValue.getInt64());
                case MCDDataType.eA_UINT16:
                    return new Long(mcdValue.getUint16());
                case MCDDataType.eA_INT16:
                    return new Long(mcdValue.getInt16());
                case MCDDataType.eA_UINT8:
                    return new Long(mcdValue.getUint8());
                case MCDDataType.eA_INT8:
                    return new Long(mcdValue.getInt8());
                case MCDDataType.eA_FLOAT32: {
                    // The float is turned into text and parsed back, so the Double carries the
                    // float's short decimal form: 0.1f gives 0.1 rather than 0.10000000149011612.
                    return Double.parseDouble("" + mcdValue.getFloat32());
                }
                case MCDDataType.eA_FLOAT64: {
                    return new Double(mcdValue.getFloat64());
                }
                case MCDDataType.eDTC:
                {
                    return new Long(mcdValue.getInt64());
                }
                case MCDDataType.eA_BITFIELD:
                    return mcdValue.getBitfield();
                case MCDDataType.eA_BYTEFIELD:
                    return mcdValue.getBytefield();
                case MCDDataType.eA_BOOLEAN:
                    return mcdValue.getBoolean();
            }
        } catch (Exception ex) {
            String errorMsg = I18NRTManager.getString("GetValueFailed");
            DiagnosticUtils.logAndThrow(errorMsg, ex, MCERROR.GET_VALUE_FAILED);
            return null;
        }
        // unknown data types are reported directly, not as a failed value access
        throw new IllegalArgumentException(I18NRTManager.getString("UnknownDataType") + dataType);
    }

    /**
     * Reuses the parameter's current MCDValue when one exists; otherwise only a request parameter
     * can get a fresh one via createValue. The filled value is set back on request and response
     * parameters; for any other parameter class, writeValue fills the value object but no setValue
     * call follows. Every failure, conversion errors from writeValue included, is reported as
     * SET_VALUE_FAILED.
     */
    public static void setParameterValue(MCDParameter parameter, Object value) {
        MCDValue parameterValue = null;
        try {
            parameterValue = parameter.getValue();
        } catch (Exception er) {
            // value not available
        }
        try {
            if (parameterValue == null && parameter instanceof MCDRequestParameter) {
                MCDRequestParameter reqParam = ((MCDRequestParameter) parameter);
                parameterValue = reqParam.createValue();
            }
            if (parameterValue != null) {
                writeValue(value, parameterValue);
                if (parameter instanceof MCDRequestParameter) {
                    ((MCDRequestParameter) parameter).setValue(parameterValue);
                } else if (parameter instanceof MCDResponseParameter) {
                    ((MCDResponseParameter) parameter).setValue(parameterValue);
                }
            } else {
                // A parameter without a value that is not a request parameter ends here, reported
                // with its class name.
                throw new IllegalAccessException("McdValue not available of given parameter type: " + parameter.getClass().getSimpleName());
            }
        } catch (Exception ex) {
            String errorMsg = I18NRTManager.getString("SetValueFailed");
            DiagnosticUtils.logAndThrow(errorMsg, ex, MCERROR.SET_VALUE_FAILED);
        }

    }

    /**
     * Converts the Java object by the target's data type. Numeric targets cast to Number, so Long,
     * Integer or Double all work and are narrowed by the Number conversion; for example, 300
     * written to INT8 becomes 44.
     */
    public static void writeValue(Object javaObject, MCDValue mcdValue) {
        int dataType = -1;
        try {
            dataType = mcdValue.getDataType();
            switch (dataType) {
                case MCDDataType.eA_UINT32:      // break intended
                case MCDDataType.eLENGTHKEY:      // break intended
                case MCDDataType.eDTC:
                    // Unsigned 32-bit, length-key and DTC targets all take a long, so values up to
                    // 4294967295 are passed without sign loss.
                    mcdValue.setUint32(((Number) javaObject).longValue());
                    break;
                case MCDDataType.eA_INT32:
                    mcdValue.setInt32(((Number) javaObject).intValue());
                    break;
                case MCDDataType.eA_UINT64: {
                    // UINT64 is built from the object's text, so any object whose toString is a
                    // decimal integer works, a String such as "123" included. Non-numeric text
                    // throws NumberFormatException, reported by the generic branch.
                    mcdValue.setUint64(new BigInteger("" + javaObject));
                    break;
                }
                case MCDDataType.eA_INT64:
                    mcdValue.setInt64(((Number) javaObject).longValue());
                    break;
                case MCDDataType.eA_UINT16:
                    mcdValue.setUint16(((Number) javaObject).intValue());
                    break;
                case MCDDataType.eA_INT16:
                    mcdValue.setInt16(((Number) javaObject).shortValue());
                    break;
                case MCDDataType.eA_UINT8:
                    // UINT8 and UINT16 use wider signed arguments (short and int) so the whole
                    // unsigned range fits; for example, 255 is passed as a short for UINT8.
                    mcdValue.setUint8(((Number) javaObject).shortValue());
                    break;
                case MCDDataType.eA_INT8:
                    mcdValue.setInt8(((Number) javaObject).byteValue());
                    break;
                case MCDDataType.eA_FLOAT32:
                    mcdValue.setFloat32(((Number) javaObject).floatValue());
                    break;
                case MCDDataType.eA_FLOAT64:
                    mcdValue.setFloat64(((Number) javaObject).doubleValue());
                    break;
                case MCDDataType.eKEY:     //break intended
                case MCDDataType.eA_ASCIISTRING:      //break intended
                case MCDDataType.eA_UNICODE2STRING:     //break intended
                case MCDDataType.eTEXTTABLE: {
                    // All string-like targets, keys and text tables included, are written as
                    // Unicode strings taken from toString.
                    mcdValue.setUnicode2string(javaObject.toString());
                    break;
                }
                case MCDDataType.eA_BOOLEAN: {
                    // A non-Boolean object, such as the string "true", fails the cast and gets the
                    // message that names the type.
                    mcdValue.setBoolean((Boolean) javaObject);
                    break;
                }
                case MCDDataType.eA_BYTEFIELD: {
                    // Byte and bit fields expect a byte[]; any other class is a cast failure.
                    mcdValue.setBytefield((byte[]) javaObject);
                    break;
                }
                case MCDDataType.eA_BITFIELD: {
                    mcdValue.setBitfield((byte[]) javaObject);
                    break;
                }
                default:
                    // Types without a dedicated setter are written as text through
                    // setValueAsString.
                    mcdValue.setValueAsString(javaObject.toString());
                    break;
            }
        } catch (java.lang.ClassCastException castEx) {
            // Only the cast branch adds the expected type name to the message. Both branches pass
            // no cause and report SET_VALUE_FAILED; a null object in a numeric or string case
            // reaches the generic branch.
            String type = DataTypeLogic.getDatatypeString(dataType);
            String errorMsg = I18NRTManager.getString("WrongDataTypeReceived") + type;
            DiagnosticUtils.logAndThrow(errorMsg, null, MCERROR.SET_VALUE_FAILED);
        } catch (Exception ex) {
            String errorMsg = I18NRTManager.getString("WrongDataTypeReceived");
            DiagnosticUtils.logAndThrow(errorMsg, null, MCERROR.SET_VALUE_FAILED);
        }
        return;
    }

    /**
     * Returns how many places after the decimal point there are in a float.
     *
     * @param namedObject The parameter.
     * @return How many places after the decimal point there are in a float.
     */
    public static int getDecimalPlaces(MCDNamedObject namedObject) throws MCDRMException {

        // A null object is logged and gives 0, as does an MCDException during the lookup. A
        // non-float type, or an object that is neither a runtime nor a database parameter, throws
        // MCDRMException naming the data type.
        if (namedObject == null) {
            LOG.info(I18NLogic.getString(I18NLogic.LogicProps.ParameterIsNull, "decimal places"));
            return 0;
        }

        // Stays 0xFF when the object is neither kind of parameter, so the error message then shows
        // 255.
        int dataType = 0xFF;
        try {
            if (namedObject instanceof MCDParameter) {
                dataType = ((MCDParameter) namedObject).getDataType();
                if (isFloatType(dataType)) {
                    return ((MCDParameter) namedObject).getDecimalPlaces();
                }
            } else if (namedObject instanceof MCDDbParameter) {

                dataType = ((MCDDbParameter) namedObject).getDataType();
                if (isFloatType(dataType)) {
                    return ((MCDDbParameter) namedObject).getDecimalPlaces();
                }
            }

            String errorMessage = I18NLogic.getString(I18NLogic.LogicProps.DetermineParameterDecimalPlacesFailed, "" + dataType);
            throw new MCDRMException(errorMessage);
        } catch (MCDException ex) {
            String paramName;
            try {
                paramName = namedObject.getShortName();
            } catch (MCDException ex2) {
                paramName = I18NLogic.getString(I18NLogic.LogicProps.ShortNameNotAvailable);
            }
            String errorMessage = I18NLogic.getString(I18NLogic.LogicProps.DetermineParameterDataTypeFailed, paramName);
            LOG.info(errorMessage);
        }
        return 0;
    }

    /**
     * A negative radix asks for the database radix; if that lookup throws, the negative value is
     * passed on. The value comes from the runtime parameter first and from the database default
     * second. The empty string means there is no value or formatting failed; a null dbParameter
     * also gives it, because the type is read from dbParameter.
     */
    public static String formatValue(int radixParam, MCDParameter parameter, MCDDbParameter dbParameter) {
        int radix = radixParam;
        if (radix < 0) {
            try {
                radix = getRadix(dbParameter);
            } catch (MCDRMException rmEx) {
                LOG.info("Radix not available.");
            }
        }
        MCDValue value = null;
        if (parameter != null) {
            try {
                value = parameter.getValue();
            } catch (Exception ex) {
            }
        }

        if (value == null && dbParameter != null) {
            try {
                value = dbParameter.getDefaultValue();
            } catch (Exception ex) {
            }
        }
        if (value == null) {
            return "";
        }
        try {
            int dataType = dbParameter.getParameterType();
            return ValueFormatter.formatParameterValue(parameter, dbParameter, value, radix, dataType);
        } catch (Exception ex) {
            return "";
        }
    }


    /**
     * Returns normally only when the range info code is 1538 or cannot be read. Every other code
     * throws VALUE_NOT_VALID with the parameter's interval text, followed by a localized reason
     * for codes 1539 to 1542 and by no reason for any other code. If building the text fails, the
     * message may be empty or partial.
     */
    public static void checkValueRange(MCDParameter mcdParam, int radix) throws MCDRMException {
        StringBuffer msg = new StringBuffer();
        MCDDbParameter mcdDbParameter;
        try {
            mcdDbParameter = mcdParam.getDbObject();
            // A radix of zero or less is replaced by the database radix. For non-integer types
            // getRadix throws, and the original radix is kept.
            if (radix <= 0) {
                try {
                    radix = getRadix(mcdDbParameter);
                } catch (MCDRMException rmEx) {
                    LOG.info("Radix not available.");
                }
            }
        } catch (Exception ex) {
            LOG.error("Value check failed!", ex);
            // Without the database object no interval can be built, so the check fails with an
            // empty message.
            throw new MCDRMException(msg.toString(), MCERROR.VALUE_NOT_VALID);
        }
        int valueType;
        try {
            valueType = mcdParam.getValueRangeInfo();
        } catch (Exception ex) {
            // Unreadable range info is treated as no error.
            return;
        }
        if (valueType == 1538) {
            // no error
            return;
        }
        try {
            // retrieve interval string
            msg.append(LimitLogic.intervalStringOfParameter(mcdDbParameter, radix));

            // find reason for failure
            switch (valueType) {
                case 1539:
                    msg.append(I18NRTManager.getString("NotDefined"));
                    break;
                case 1540:
                    msg.append(I18NRTManager.getString("NotAvailable"));
                    break;
                case 1541:
                    msg.append(I18NRTManager.getString("NotValid"));
                    break;
                case 1542:
                    msg.append(I18NRTManager.getString("NotInitialized"));
                    break;
            }
        } catch (Exception ex) {
            LOG.error("Value check failed!", ex);
        }
        // throw
        throw new MCDRMException(msg.toString(), MCERROR.VALUE_NOT_VALID);
    }

    /**
     * Raises EOPF_MAX_REACHED when the parent already holds as many elements as the database
     * maximum; for example, max 4 with 4 elements present rejects a fifth, and a maximum of 0
     * rejects every addition. If the limit or the count cannot be read, both are reset, so the
     * comparison passes and no limit applies.
     */
    private static void checkEopfLimit(MCDRequestParameter parentRequestParameter) {
        long maxLength = Long.MAX_VALUE;
        long elements = 0;
        try {
            // check for limit
            MCDDbRequestParameter dbRequestParameter = (MCDDbRequestParameter) parentRequestParameter.getDbObject();

            maxLength = dbRequestParameter.getMaxLength();

            // retrieve elements
            MCDRequestParameters eopfElements = parentRequestParameter.getParameters();
            elements = eopfElements.getCount();

        } catch (Exception ex) {
            LOG.trace("Failed to check EOPF maximum Elements." + ex.getLocalizedMessage(), ex);
            maxLength = Long.MAX_VALUE;
            elements = 0;
        }
        if (elements >= maxLength) {
            String errorMsg = I18NRTManager.getString("EOPF_LimitReached") + maxLength;
            DiagnosticUtils.logAndThrow(errorMsg, null, MCERROR.EOPF_MAX_REACHED);
        }
    }

    /**
     * Searches the top-level parameters in index order and returns the first match by short name,
     * depth-first. The match is either the parameter itself or a simple comparam nested in complex
     * comparams. An unreadable count gives null; an item that cannot be read is logged and
     * skipped.
     */
    public static MCDRequestParameter findRequestParameter(MCDRequestParameters requestParameters, String shortName) {
        long totalCount;
        try {
            totalCount = requestParameters.getCount();
        } catch (MCDException e) {
            LOG.error(String.format("Can't retrieve amount of comparams to search for %s", shortName), e);
            return null;
        }

        for (int i = 0; i < totalCount; i++) {
            try {
                final MCDRequestParameter item = requestParameters.getItemByIndex(i);
                final MCDRequestParameter result = matchRequestParameter(item, shortName);
                if (result != null) {
                    return result;
                }
            } catch (MCDException e) {
                LOG.error(String.format("Can't retrieve comparams to search for %s", shortName), e);
            }
        }

        return null;
    }

    /**
     * Checks the item's own short name first and descends into it only when it is a complex
     * comparam.
     */
    private static MCDRequestParameter matchRequestParameter(MCDRequestParameter requestParameter, String shortName) {
        if (shortName.equals(requestParameter.getShortName())) {
            return requestParameter;
        } else {
            if (requestParameter instanceof In2sComplexComParam) {
                MCDRequestParameter result = searchComplexComParam((In2sComplexComParam) requestParameter, shortName);
                if (result != null) {
                    return result;
                }
            }

        }
        return null;
    }

    /**
     * For a multi-value complex comparam only its first instance is searched, as chosen by
     * getExampleInstance. Nested complex comparams are searched recursively, and entries of any
     * other class are logged and skipped. A match returns the simple comparam itself, not its
     * containing instance.
     */
    private static MCDRequestParameter searchComplexComParam(In2sComplexComParam complexComParam, String shortName) {
        In2sComplexComParam exampleInstance = getExampleInstance(complexComParam);
        if (exampleInstance == null) {
            return null;
        }

        List<IComParam> comParams = exampleInstance.getComParams();
        for (int i = 0; i < comParams.size(); i++) {
            IComParam subParam = comParams.get(i);
            if (subParam instanceof In2sComParam) {
                In2sComParam simpleComParam = (In2sComParam) subParam;
                if (matchComParamName(simpleComParam, shortName, i, complexComParam)) {
                    return simpleComParam;
                }
            } else if (subParam instanceof In2sComplexComParam) {
                MCDRequestParameter result = searchComplexComParam((In2sComplexComParam) subParam, shortName);
                if (result != null) {
                    return result;
                }
            } else {
                LOG.warn("Unknown instance of comparam {}", getShortNameOrDefault(subParam));
            }
        }

        return null;
    }

    /**
     * An unreadable short name is logged with its index and parent name and counts as no match,
     * since equals against null is false.
     */
    private static boolean matchComParamName(In2sComParam simpleComParam, String shortName, int paramIndex, IComParam containingParam) {
        String subParamName = null;
        try {
            subParamName = simpleComParam.getShortName();
        } catch (MCDException e) {
            LOG.error("Comparam at index " + paramIndex + " of complex comparam "
                    + getShortNameOrDefault(containingParam) + " doesn't contain a Shortname", e);
        }

        if (shortName.equals(subParamName)) {
            return true;
        }
        return false;
    }

    /**
     * For a multi-value complex comparam the code treats its child parameters as instances and
     * takes the first as representative. When there are no instances, or they cannot be read, the
     * null result ends the search in that branch. A single-value complex comparam is searched
     * directly.
     */
    private static In2sComplexComParam getExampleInstance(In2sComplexComParam complexComParam) {
        if (complexComParam.isAllowMultipleValues()) {
            try {
                MCDRequestParameters parameters = complexComParam.getParameters();
                if (parameters.getCount() != 0) {
                    MCDRequestParameter exampleParameter = parameters.getItemByIndex(0);
                    return (In2sComplexComParam) exampleParameter;
                } else {
                    LOG.warn("The complex comparam {} doesn't contain any examples.", getShortNameOrDefault(complexComParam));
                    return null;
                }
            } catch (MCDException e) {
                LOG.error("Could not retrieve instances for complex comparam " + getShortNameOrDefault(complexComParam) + ".", e);
                return null;
            }

        }
        return complexComParam;
    }

    /**
     * Used only in log messages; falls back to a fixed placeholder when the name cannot be read.
     */
    private static String getShortNameOrDefault(IComParam comParam) {
        String name = "<No-Shorname-Available>";
        try {
            name = comParam.getShortName();
        } catch (MCDException ignored) {
        }
        return name;
    }

    /**
     * The database parameter must be of DTC kind and the runtime parameter an instance of the
     * toolkit's response-parameter class; otherwise OBJ_NOT_AVAILABLE is raised. Access failures
     * are reported, with the cause, under the same error code.
     */
    public static MCDDbDiagTroubleCode getDtc(MCDParameter parameter, MCDDbParameter dbParam) {
        // check if is DTC
        if (DataTypeLogic.getParamType(dbParam) != RtDbParam.RtParamType.Dtc || !(parameter instanceof In2sMCDResponseParameter)) {
            String errorMsg = I18NRTManager.getString("NotTypeOfDTC_Response");
            DiagnosticUtils.logAndThrow(errorMsg, null, MCERROR.OBJ_NOT_AVAILABLE);
        }
        try {
            In2sMCDResponseParameter dtcParameter = (In2sMCDResponseParameter) parameter;
            return dtcParameter.getDbDTC();

        } catch (Exception ex) {
            String errorMsg = I18NRTManager.getString("DTC_AccessFailed");
            DiagnosticUtils.logAndThrow(errorMsg, ex, MCERROR.OBJ_NOT_AVAILABLE);

        }
        return null;
    }


    /**
     * Compares the current value with the default through HexConverter.valuesEqual and reports a
     * change when they differ. With no current value, the result is true only if a default exists:
     * value null with default 5 counts as changed, both null does not. Read failures count as
     * null, and a failed comparison is logged and reported as unchanged.
     */
    public static boolean isValueChanged(DbParameter dbParam) {
        Object defaultObject = null;
        Object valueObject = null;
        try {
            defaultObject = dbParam.getDefaultValue();

        } catch (Exception ex) {
        }
        try {

            valueObject = dbParam.getValue();
        } catch (Exception ex) {
        }
        if (valueObject != null) {
            boolean check = false;
            try {
                check = HexConverter.valuesEqual(valueObject, defaultObject);
            } catch (Exception ex) {
                LOG.error("Failed to operate param value!", ex);
                return false;
            }
            return !check;
        } else {// no value available
            // if default value also not available,
            // we can return false, else true
            if (defaultObject == valueObject) {
                return false;
            }
            return true;

        }
    }

    /**
     * Returns whether data type is an integer type.
     *
     * @param dataType The data type.
     * @return Whether data type is an integer type.
     */
    public static boolean isIntegerType(int dataType) {
        // Covers the eight signed and unsigned widths from 8 to 64 bits; getUnit and both getRadix
        // overloads rely on it.
        return dataType == MCDDataType.eA_INT16
                || dataType == MCDDataType.eA_INT32
                || dataType == MCDDataType.eA_INT64
                || dataType == MCDDataType.eA_INT8
                || dataType == MCDDataType.eA_UINT16
                || dataType == MCDDataType.eA_UINT32
                || dataType == MCDDataType.eA_UINT64
                || dataType == MCDDataType.eA_UINT8;
    }

    /**
     * Returns whether data type is a float type.
     *
     * @param dataType The data type.
     * @return Whether data type is a float type.
     */
    public static boolean isFloatType(int dataType) {
        // getUnit and getDecimalPlaces use this to decide whether a unit or decimal places apply.
        return dataType == MCDDataType.eA_FLOAT32
                || dataType == MCDDataType.eA_FLOAT64;
    }


}
