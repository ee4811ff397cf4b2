/*
 * Reads single properties of a diagnostic trouble code database object and turns any exception
 * from the underlying getter into a debug log line plus a default value. Each static method makes
 * one call on the passed object and keeps no state, so the methods can be called in any order.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDDbDiagTroubleCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DtcAccessor {

    private static final Logger logger = LoggerFactory.getLogger(DtcAccessor.class);

    /**
     * Any failure gives 0, a null argument included, so the caller gets the same value as for a
     * trouble code that really reads as 0.
     */
    public static long getTroubleCode(MCDDbDiagTroubleCode dbDiagTroubleCode) {
        try {
            return dbDiagTroubleCode.getTroubleCode();
        } catch (Exception e) {
            logger.debug("Can not access getCode!" + e.getLocalizedMessage());
            return 0;
        }
    }

    /**
     * The string getters here fall back to the empty string rather than null. A null returned by
     * the object itself is passed through unchanged.
     */
    public static String getDisplayTroubleCode(MCDDbDiagTroubleCode dbDiagTroubleCode) {
        try {
            return dbDiagTroubleCode.getDisplayTroubleCode();
        } catch (Exception e) {
            logger.debug("Can not access getDisplayTroubleCode!" + e.getLocalizedMessage());
            return "";
        }
    }

    public static String getDtcText(MCDDbDiagTroubleCode dbDiagTroubleCode) {
        try {
            return dbDiagTroubleCode.getDTCText();
        } catch (Exception e) {
            logger.debug("Can not access getDTCText!" + e.getLocalizedMessage());
            return "";
        }
    }

    /**
     * Like the other string getters, a failed read yields the empty string and is logged only at
     * debug level.
     */
    public static String getLongNameId(MCDDbDiagTroubleCode dbDiagTroubleCode) {
        try {
            return dbDiagTroubleCode.getLongNameID();
        } catch (Exception e) {
            logger.debug("Can not access getLongNameTi!" + e.getLocalizedMessage());
            return "";
        }
    }

    /**
     * Like getTroubleCode, a failed read gives 0.
     */
    public static long getLevel(MCDDbDiagTroubleCode dbDiagTroubleCode) {
        try {
            return dbDiagTroubleCode.getLevel();
        } catch (Exception e) {
            logger.debug("Can not access getLongNameTi!" + e.getLocalizedMessage());
            return 0;
        }
    }

    public static String getDiagTroubleCodeTextId(MCDDbDiagTroubleCode dbDiagTroubleCode) {
        try {
            return dbDiagTroubleCode.getDiagTroubleCodeTextID();
        } catch (Exception e) {
            logger.debug("Can not access getDiagTroubleCodeTextID!" + e.getLocalizedMessage());
            return "";
        }
    }
}
