package com.quaterio.diagnostic.zenbetor.zenbetor_android_application;

/**
 * Utility class used to access the application's resources.
 */
public final class R {

    /**
     * Prevents the default constructor from being used for instantiation.
     */
    private R() {
    }

}
