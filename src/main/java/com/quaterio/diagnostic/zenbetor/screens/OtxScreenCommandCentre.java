package com.quaterio.diagnostic.zenbetor.screens;

import java.util.List;

/**
 * The channel a screen uses: it registers screens with the execution handler and sends screen
 * messages through the message handler to the screen controller.
 */
public class OtxScreenCommandCentre {

    private static OtxScreenCommandCentre instance;

    private OtxScreenCommandCentre() {
    }

    public static synchronized OtxScreenCommandCentre getInstance() {
        if (instance == null) {
            instance = new OtxScreenCommandCentre();
        }
        return instance;
    }

    public List<ParamInfo<String>> registerScreen(final String screenId, final OtxMobileScreen screen,
            final String executionId) {
        return OtxScreenExecutionHandler.getInstance().registerScreen(screenId, screen, executionId);
    }

    public void sendScreenMessage(final HmiMessage<?> message) {
        OtxScreenMessageHandler.getInstance().sendScreenMessage(message);
    }
}
