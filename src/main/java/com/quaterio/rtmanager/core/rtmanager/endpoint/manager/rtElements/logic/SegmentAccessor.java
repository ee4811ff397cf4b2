/*
 * Reads the binary content, source address range and sizes of a flash segment database entry,
 * logging any exception and returning an empty array or 0 instead. getUncompressedSize works
 * differently for a system whose class simple name contains In2sMCDSystem. For such a system it
 * skips the direct getter and takes the size, through reflection, from another segment object that
 * the given one returns.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDDbFlashSegment;
import asam.d.MCDSystem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.reflect.Method;

public class SegmentAccessor {

    private static final Logger logger = LoggerFactory.getLogger(SegmentAccessor.class);

    public static byte[] getBinaryData(MCDDbFlashSegment flashSegment) {
        try {
            return flashSegment.getBinaryData();
        } catch (Exception e) {
            logger.error("Can not access getBinary!", e);
        }
        // On failure this returns a fresh empty array rather than null. A null from getBinaryData
        // itself is still passed through.
        return new byte[0];
    }

    public static long getStartAddress(MCDDbFlashSegment flashSegment) {
        try {
            return flashSegment.getSourceStartAddress();
        } catch (Exception e) {
            logger.error("Can not access getStartAddress!", e);
        }
        return 0;
    }

    public static long getEndAddress(MCDDbFlashSegment flashSegment) {
        try {
            return flashSegment.getSourceEndAddress();
        } catch (Exception e) {
            logger.error("Can not access getEndAddress!", e);
        }
        return 0;
    }

    public static long getCompressedSize(MCDDbFlashSegment flashSegment) {
        try {
            return flashSegment.getCompressedSize();
        } catch (Exception e) {
            logger.error("Can not access getCompressedSize!", e);
        }
        return 0;
    }

    public static long getUncompressedSize(MCDDbFlashSegment flashSegment, MCDSystem system) {
        try {
            // A null system throws here. The exception is logged, and the reflective path below is
            // then tried as well.
            boolean isInternalJalsazoSystem = system.getClass().getSimpleName().contains("In2sMCDSystem");
            if (!isInternalJalsazoSystem) {
                // If this getter throws, control also continues to the reflective path below.
                return flashSegment.getUncompressedSize();
            }
        } catch (Exception e) {
            logger.error("Can not access getUncompressedSize!", e);
        }
        // workaround: read the size from a segment returned by one of the segment's own methods
        try {
            Method[] methods = flashSegment.getClass().getMethods();
            // Only the first public method in the array whose return type is MCDDbFlashSegment or
            // a subtype is used. It is invoked without arguments, and either its size or any
            // exception from the call ends the search.
            for (Method method : methods) {
                if (MCDDbFlashSegment.class.isAssignableFrom(method.getReturnType())) {
                    MCDDbFlashSegment invokedObject = (MCDDbFlashSegment) method.invoke(flashSegment);
                    return invokedObject.getUncompressedSize();
                }
            }
        } catch (Exception e) {
            logger.info("Failed to perform Uncompressed Size Workaround!", e);
        }
        // The result is 0 when no such method exists or neither path produced a size.
        return 0;


    }
}
