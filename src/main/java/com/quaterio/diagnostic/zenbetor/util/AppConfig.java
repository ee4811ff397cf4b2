package com.quaterio.diagnostic.zenbetor.util;

import java.io.File;

/**
 * The AppConfig class holds several configuration parameters for the
 * application.
 */
public final class AppConfig {

    private AppConfig() {
        // Utility class
    }

    public static final String MOBILE = "mobile";
    public static final String IS_DEVELOPMENT = "IS-DEVELOPMENT";
    public static final String TOKEN = "YOUR_TOKEN_HERE";
    /**
     * This is resolved against the process working directory when the class loads, so the result
     * depends on where the application was started.
     */
    public static final String WORKING_DIRECTORY = new File("../local-application/src/main/resources/working-directory").getAbsolutePath();

}
