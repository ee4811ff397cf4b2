package com.quaterio.diagnostic.zenbetor.screens;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaterio.otx.common.adapter.hmi.ComponentAdapter;
import com.quaterio.otx.common.adapter.hmi.OtxAbstractScreen;
import com.quaterio.otx.common.adapter.hmi.ScreenValueConnector;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.event.OtxEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An OTX screen shown by the mobile UI. Its named values are handed to the UI as parameters; a
 * value changed in the UI is written back into the screen's value connector with the OTX type
 * that the connector holds. Closing the screen tells the UI and notifies the dispose listeners,
 * which the OTX runtime turns into a screen-closed event.
 */
public class OtxMobileScreen extends OtxAbstractScreen {

    private static final Logger LOGGER = LoggerFactory.getLogger(OtxMobileScreen.class);

    private final OtxEventProvider eventProvider;
    private final String screenName;
    private final OtxScreenCommandCentre commandChannel;
    private final String executionId;
    private volatile boolean screenOpen = true;

    public OtxMobileScreen(final Collection<ScreenValueConnector> params, final OtxBoolean isModal,
            final ComponentAdapter compAdapter, final OtxEventProvider eventProvider, final String screenName,
            final OtxScreenCommandCentre commandChannel, final String executionId) {
        super(params, isModal, compAdapter);
        this.eventProvider = eventProvider;
        this.screenName = screenName;
        this.commandChannel = commandChannel;
        this.executionId = executionId;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getExecutionId() {
        return executionId;
    }

    public OtxEventProvider getEventProvider() {
        return eventProvider;
    }

    /**
     * The named values of the screen, in the order of its connectors.
     */
    public List<ParamInfo<OtxValue>> getAllParams() {
        final List<ParamInfo<OtxValue>> result = new ArrayList<>();
        for (final ScreenValueConnector connector : params) {
            final String name = connector.getName();
            if (name == null || name.isEmpty()) {
                continue;
            }
            result.add(new ParamInfo<>(name, (OtxValue) connector.getValue(), screenName, ParamInfo.SOURCE_SCREEN));
        }
        return result;
    }

    /**
     * A value from the UI comes as JSON text (as the UI receives it) or as a plain value; it is
     * converted to the OTX type the connector holds now.
     */
    public void valueChanged(final String name, final Object value, final ObjectMapper objectMapper) {
        final ScreenValueConnector connector = getValueConnectorMap().get(name);
        if (connector == null) {
            LOGGER.warn("Screen {} has no value {}", screenName, name);
            return;
        }
        Object plain = value;
        if (value instanceof String) {
            try {
                plain = objectMapper.readValue((String) value, Object.class);
            } catch (final IOException e) {
                plain = value;
            }
        }
        connector.setValue(toOtxValue(connector.getValue(), plain));
    }

    private static OtxValue toOtxValue(final Object current, final Object plain) {
        if (current instanceof OtxInteger) {
            return new OtxInteger(((Number) plain).longValue());
        } else if (current instanceof OtxFloat) {
            return new OtxFloat(((Number) plain).doubleValue());
        } else if (current instanceof OtxBoolean) {
            return OtxBoolean.fromBoolean(Boolean.parseBoolean(String.valueOf(plain)));
        } else if (current instanceof OtxString) {
            return new OtxString(String.valueOf(plain));
        }
        throw new IllegalArgumentException("Value of type " + (current == null ? null : current.getClass())
                + " cannot be set from the UI");
    }

    public void setScreenOpen(final boolean screenOpen) {
        this.screenOpen = screenOpen;
    }

    @Override
    public void openScreen() {
        setScreenOpen(true);
        final HmiMessage<List<ParamInfo<String>>> hmiMessage = new HmiMessage<>(HmiEventType.SCREENOPEN, screenName);
        hmiMessage.setModalHmi(isModal().getValue());
        hmiMessage.setMessageData(commandChannel.registerScreen(screenName, this, executionId));
        commandChannel.sendScreenMessage(hmiMessage);
    }

    @Override
    public void closeScreen() {
        setScreenOpen(false);
        commandChannel.sendScreenMessage(new HmiMessage<>(HmiEventType.SCREENCLOSE, screenName));
        notifyScreenDisposed();
    }

    @Override
    public void highlightScreen() {
        LOGGER.debug("Highlight screen {}", screenName);
    }

    @Override
    public OtxBoolean screenIsOpen() {
        return OtxBoolean.fromBoolean(screenOpen);
    }

    @Override
    public OtxBoolean isScreenClosedEvent(final OtxEvent otxEvent) {
        return otxEvent.isScreenClosedEvent(this);
    }
}
