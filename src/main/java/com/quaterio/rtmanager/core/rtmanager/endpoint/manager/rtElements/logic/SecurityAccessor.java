/*
 * Reads the validity, security method, checksum and signature of a flash security database entry
 * as strings, each through its getter followed by getValueAsString. Any exception along that chain
 * yields the empty string and is logged at error level with its stack trace. A null argument and a
 * null intermediate value are among such exceptions.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDDbFlashSecurity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecurityAccessor {

    private static final Logger logger = LoggerFactory.getLogger(SecurityAccessor.class);

    public static String getValidity(MCDDbFlashSecurity flashSecurity) {
        try {
            // A null from getValueAsString itself is returned as null. Only exceptions lead to the
            // empty string.
            return flashSecurity.getValidity().getValueAsString();
        } catch (Exception e) {
            logger.error("Can not access getValidity!", e);
        }
        return "";
    }

    public static String getSecurityMethod(MCDDbFlashSecurity flashSecurity) {
        try {
            return flashSecurity.getSecurityMethod().getValueAsString();
        } catch (Exception e) {
            logger.error("Can not access getSecurityMethod!", e);
        }
        return "";
    }

    public static String getChecksum(MCDDbFlashSecurity flashSecurity) {
        try {
            return flashSecurity.getFlashwareChecksum().getValueAsString();
        } catch (Exception e) {
            logger.error("Can not access getChecksum!", e);
        }
        return "";
    }

    public static String getSignature(MCDDbFlashSecurity flashSecurity) {
        try {
            return flashSecurity.getFlashwareSignature().getValueAsString();
        } catch (Exception e) {
            logger.error("Can not access getSignature!", e);
        }
        return "";
    }
}
