package com.quaterio.diagnostic.zenbetor.service.impl;

import android.content.Context;

import com.quaterio.diagnostic.zenbetor.user.StateRepository;

/**
 * The user service of the Android production configuration: licences bound to the device, as the
 * licence registry names its hardware id source.
 */
public final class MobileUserServiceFactory {
    private MobileUserServiceFactory() {
    }

    public static LimasBasedMobileUserService create(StateRepository stateRepository, Context context) {
        return new LimasBasedMobileUserService(stateRepository, null, context);
    }
}
