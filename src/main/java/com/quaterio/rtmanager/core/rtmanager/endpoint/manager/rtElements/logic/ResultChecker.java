/*
 * Interprets the result of an executed diagnostic service. checkResult raises an MCDRMException
 * when the result carries a nonzero error code, and toResultType maps the numeric execution state
 * to an RtResultType. Two predicates test the numeric result type. The methods are static and
 * independent, and throwIfError is the error test that checkResult relies on.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDDataPrimitive;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDError;
import asam.d.MCDException;
import asam.d.MCDResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.elements.RtResultType;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

public class ResultChecker {

    private static final Logger logger = LoggerFactory.getLogger(ResultChecker.class);

    /**
     * A null dbPrimitive is treated as a data primitive. On every path that reads the state
     * without an exception, the error test in throwIfError decides whether an exception is raised.
     */
    public static void checkResult(MCDDiagComPrimitive dbPrimitive, MCDResult result) {
        try {
            boolean isDataPrimitive = (dbPrimitive == null) || (dbPrimitive instanceof MCDDataPrimitive);
            if (isDataPrimitive && (result.getResultState().getExecutionState() == 25353)) {
                throwIfError(result);
                return;
            }
            throwIfError(result);
        } catch (asam.d.MCDException e) {
            DiagnosticUtils.logAndThrow(I18NRTManager.getString("GetResultStateFailed"), e, MCERROR.EXECUTE_SERVICE_FAILED);
        } catch (MCDRMException myException) {
            throw myException;
        } catch (Exception ex) {
            logger.warn("Get ResultState failed!");
        }
    }

    /**
     * This is true only for result types 1794 and 1795. A failing getType, including on a null
     * result, gives false.
     */
    public static boolean hasWarningType(MCDResult result) {
        try {
            int type = result.getType();
            return type == 1794 || type == 1795;
        } catch (Exception ex) {

        }
        return false;
    }

    public static RtResultType toResultType(MCDResult result) {
        try {
            // numeric execution state codes of the result
            int state = result.getResultState().getExecutionState();
            // 25346, 25347 and 25348 all map to FAILED. Any state not listed, for example 25349,
            // falls through to POSITIVE after the switch.
            switch (state) {
                case 25351:
                    return RtResultType.INVALID;
                case 25352:
                    return RtResultType.ALL_INVALID;
                case 25353:
                    return RtResultType.ALL_POSITIVE;
                case 25354:
                    return RtResultType.NEGATIVE;
                case 25355:
                    return RtResultType.ALL_NEGATIVE;
                case 25346:
                case 25347:
                case 25348:
                    return RtResultType.FAILED;
                case 25350:
                    return RtResultType.ALL_FAILED;
            }
            return RtResultType.POSITIVE;
        } catch (Exception e) {
            // A failed read of the state, including on a null result, goes to logAndThrow with
            // OBJ_NOT_AVAILABLE.
            DiagnosticUtils.logAndThrow(I18NRTManager.getString("UnknownResultState"), e, MCERROR.OBJ_NOT_AVAILABLE);
        }
        // This line is reached only if logAndThrow returns instead of throwing.
        return null;
    }

    private static void throwIfError(MCDResult result) throws asam.d.MCDException {
        MCDError error = result.getError();
        // A null error and an error with code 0 both count as no error.
        boolean isFunctional = (error != null) && (error.getCode() != 0);
        if (isFunctional) {
            // The message joins the localized MCDErrorFound text directly with the vendor
            // description of the error.
            throw new MCDRMException(I18NRTManager.getString("MCDErrorFound") + error.getVendorCodeDescription());
        }
    }

    /**
     * This is true only when getType is 1793. As in hasWarningType, any failure gives false.
     */
    public static boolean isSuccessType(MCDResult mcdResult) {
        try {
            return mcdResult.getType() == 1793;
        } catch (Exception e) {
        }
        return false;

    }
}
