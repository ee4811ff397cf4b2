package com.quaterio.diagnostic.zenbetor.service.impl;

import com.quaterio.diagnostic.zenbetor.user.StateRepository;
import com.quaterio.license.library.hardwareid.HardwareIdMode;

/**
 * The user service of the development configuration: licences bound to the development machine.
 */
public final class DevelopmentUserServiceFactory {
    private DevelopmentUserServiceFactory() {
    }

    public static LimasBasedMobileUserService create(StateRepository stateRepository) {
        return new LimasBasedMobileUserService(stateRepository, HardwareIdMode.HARDWARE, null);
    }
}
