/*
 * Reads the display name, SI conversion factor and offset of a database unit, and classifies the
 * category of a unit group. Each method logs any exception at info level and returns a fixed
 * fallback.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDDbUnit;
import asam.d.MCDDbUnitGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbUnitGroup;

public class UnitAccessor {

    private static Logger logger = LoggerFactory.getLogger(UnitAccessor.class);

    public static String getDisplayName(MCDDbUnit dbUnit) {
        try {
            String displayName = dbUnit.getDisplayName();
            // A null display name becomes the empty string, so both paths return a non-null
            // string.
            return (displayName != null) ? displayName : "";
        } catch (Exception e) {
            logger.info("Failed to getDisplayName!", e);
            return "";
        }

    }

    public static double getFactorToSi(MCDDbUnit dbUnit) {
        try {
            return dbUnit.getFactorSItoUnit();
        } catch (Exception e) {
            logger.info("Failed to getFactorSItoUnit!", e);
            // The fallback here is 1.0, while the offset below falls back to 0.
            return 1.0D;
        }
    }

    public static double getOffsetToSi(MCDDbUnit dbUnit) {
        try {
            return dbUnit.getOffsetSItoUnit();
        } catch (Exception e) {
            logger.info("Failed to getOffsetSItoUnit!", e);
            return 0;
        }
    }

    public static RtDbUnitGroup.RtUnitGroupCategory getUnitGroupCategory(MCDDbUnitGroup dbUnitGroup) {
        try {
            // 3840 gives Country and 3841 gives EquivalentUnits. Any other code, a failed read, or
            // a null group gives Unknown.
            int category = dbUnitGroup.getCategory();
            if (3840 == category) {
                return RtDbUnitGroup.RtUnitGroupCategory.Country;
            } else if (3841 == category) {
                return RtDbUnitGroup.RtUnitGroupCategory.EquivalentUnits;
            }
        } catch (Exception e) {
            logger.info("Failed to getCategory!", e);
        }
        return RtDbUnitGroup.RtUnitGroupCategory.Unknown;
    }

}
