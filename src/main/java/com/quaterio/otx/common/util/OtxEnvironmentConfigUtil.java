package com.quaterio.otx.common.util;

import com.quaterio.otx.common.adapter.EnvironmentAdapter;

/**
 * Utility class for setting configuration properties from the {@link EnvironmentAdapter}.
 *
 */
public class OtxEnvironmentConfigUtil {

    /**
     * This is a static utility and is not meant to be instantiated.
     */
    private OtxEnvironmentConfigUtil() {
    }

    /**
     * Sets the custom unit definition system property from the {@link EnvironmentAdapter}.
     * 
     * @param ifdAdapter
     *            -{@link IFD_Adapter}.
     */
    public static void setCustomUnitProperty(IFD_Adapter ifdAdapter) {
        EnvironmentAdapter environmentAdapter = ifdAdapter.getAdapter(EnvironmentAdapter.class);
        // Without an EnvironmentAdapter the property is left as it is. When set, it is JVM-wide
        // and holds "true" or "false".
        if (environmentAdapter != null) {
            System.setProperty("CustomUnitDefinitionFlag",
                    Boolean.toString(environmentAdapter.isCustomUnitDefinitionSupport()));
        }
    }
}
