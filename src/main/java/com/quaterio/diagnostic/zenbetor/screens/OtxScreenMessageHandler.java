/*
 * A singleton on the UI side that passes incoming events to OtxScreenExecutionHandler and closes
 * every screen once no client is connected. It also forwards outgoing HMI messages to
 * ScreenControllerImpl.messageAction.
 */
package com.quaterio.diagnostic.zenbetor.screens;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.zenbetor.impl.ScreenControllerImpl;

public class OtxScreenMessageHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(OtxScreenMessageHandler.class);
    private static OtxScreenMessageHandler instance;

    public OtxScreenExecutionHandler executionHandler;

    private OtxScreenMessageHandler() {
        this.executionHandler = OtxScreenExecutionHandler.getInstance();
        LOGGER.info("Creating Screen Message Handler instance");
    }

    /**
     * Created lazily on the first call, without locking.
     */
    public static OtxScreenMessageHandler getInstance() {
        if (instance == null) {
            instance = new OtxScreenMessageHandler();
        }
        return instance;
    }

    public void allClosed() {
        LOGGER.info("Closing screens because no client is connected anymore!");
        // This only closes the screens; the registry entries stay in place.
        executionHandler.closeScreens();
    }

    public void onMessage(final ParamInfo<?> value) {
        executionHandler.onMessage(value);
    }

    public void sendScreenMessage(final HmiMessage<?> screenMessage) {
        LOGGER.info("HMI message will be sent to the UI from here!");
        ScreenControllerImpl.getInstance().messageAction(screenMessage);
    }
}
