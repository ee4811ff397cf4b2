/*
 * Keeps a single registry of open mobile screens, grouped by execution id, and connects them to
 * messages from the UI. registerScreen adds a screen to its execution's OtxScreenMapping and
 * returns the screen's parameters as JSON strings. It also hooks a dispose listener that removes
 * the screen again. onMessage routes incoming events: value changes go to the matching screen, and
 * close events drop the screen and mark it closed. getScreenParameters rebuilds SCREENOPEN
 * messages for screens already registered. Every method here that reads or changes
 * executionMapping, except getAllScreens and getScreen, locks on that map.
 */
package com.quaterio.diagnostic.zenbetor.screens;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.hmi.OtxScreen;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class OtxScreenExecutionHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(OtxScreenExecutionHandler.class);
    /**
     * The SCREEN and SCREEN_CLOSE values are compared with an event's source, ignoring case, in
     * onMessage.
     */
    private static final String SCREEN = "Screen";
    private static final String SCREEN_CLOSE = "ScreenClosed";
    /**
     * Maps execution id to that execution's screens, in insertion order, so loops here visit
     * executions in registration order; the map also serves as the lock object.
     */
    private Map<String, OtxScreenMapping> executionMapping = new LinkedHashMap<>();
    private static OtxScreenExecutionHandler instance;

    private ObjectMapper objectMapper;

    /**
     * Only getInstance calls this; the ObjectMapper is shared for all JSON output and is also
     * handed to screens in valueChanged.
     */
    private OtxScreenExecutionHandler() {
        this.objectMapper = new ObjectMapper();
        LOGGER.info("Creating Message Socket Server instance");
    }

    /**
     * The copy constructor carries over the parameter's metadata, and the value is replaced by
     * JSON text; for example, an OtxString holding abc becomes the quoted JSON string "abc".
     */
    private ParamInfo<String> convertParamInfo(final ParamInfo<OtxValue> paramValue) {
        final ParamInfo<String> output = new ParamInfo<>(paramValue);

        final Object converted = OtxTypeConverterForCommLib.convert(paramValue.getValue());
        output.setValue(getJsonString(converted));

        return output;
    }

    /**
     * The modal flag comes from the screen, and the message data is the screen's parameters in
     * converted form.
     */
    private HmiMessage<List<ParamInfo<String>>> createScreenOpenMessage(final OtxMobileScreen value) {
        final HmiMessage<List<ParamInfo<String>>> hmiMessage = new HmiMessage<>(HmiEventType.SCREENOPEN, value
                .getScreenName());
        hmiMessage.setModalHmi(value.isModal().getValue());
        hmiMessage.setMessageData(getScreenParameters(value));

        return hmiMessage;
    }

    private List<ParamInfo<String>> getDefaultValues(final List<ParamInfo<OtxValue>> paramValues) {
        return paramValues.stream().map(e -> convertParamInfo(e)).collect(Collectors.toList());
    }

    /**
     * Synchronized, so concurrent first calls still create just one instance.
     */
    public static synchronized OtxScreenExecutionHandler getInstance() {
        if (instance == null) {
            instance = new OtxScreenExecutionHandler();
        }
        return instance;
    }

    /**
     * Serialization failures are rethrown as an unchecked IllegalStateException, so callers carry
     * no checked exception.
     */
    private String getJsonString(final Object param) {
        try {
            return objectMapper.writeValueAsString(param);
        } catch (final IOException e) {
            final IllegalStateException runtimeException = new IllegalStateException(
                    "Unable to process data returned by OTX", e);
            throw runtimeException;
        }
    }

    /**
     * Runs from the dispose listener set in registerScreen; once the last screen of an execution
     * is gone, its entry is removed, so later lookups for that id find nothing.
     */
    private void removeScreenFromMapping(final String source, final String screenId,
            final OtxScreen disposedScreen) {
        synchronized (executionMapping) {
            final OtxScreenMapping screenMapping = executionMapping.get(source);
            if (screenMapping != null) {
                screenMapping.removeScreen(screenId);
                if (screenMapping.isEmpy()) {
                    executionMapping.remove(source);
                }
            }
        }
    }

    /**
     * Holds the lock while calling closeScreen on each screen of each execution; entries are not
     * removed here.
     */
    public void closeScreens() {
        synchronized (executionMapping) {
            final Collection<OtxScreenMapping> screenMappings = executionMapping.values();
            for (final OtxScreenMapping otxScreenMapping : screenMappings) {
                final Collection<OtxMobileScreen> allScreens = otxScreenMapping.getAllScreens();
                for (final OtxMobileScreen otxMobileScreen : allScreens) {
                    otxMobileScreen.closeScreen();
                }
            }
        }
    }

    /**
     * The execution id must be registered, otherwise get returns null and the field access throws
     * NullPointerException; the live backing map is returned, read without the lock.
     */
    public Map<String, OtxMobileScreen> getAllScreens(final String executionId) {
        return executionMapping.get(executionId).screenMap;
    }

    /**
     * Has the same precondition as getAllScreens; an unknown screen id yields null.
     */
    public OtxMobileScreen getScreen(final String executionId, final String screenId) {
        return executionMapping.get(executionId).screenMap.get(screenId);
    }

    /**
     * A null executionId covers all executions, and an unknown one gives an empty list; a null
     * selectedName takes every screen, otherwise at most one per execution. For example, two
     * executions that each hold screen A, with selectedName A and a null executionId, give two
     * messages.
     */
    public List<HmiMessage<List<ParamInfo<String>>>> getScreenParameters(final String selectedName,
            final String executionId) {
        synchronized (executionMapping) {
            final Collection<OtxScreenMapping> screenMappings;

            if (executionId == null) {
                screenMappings = executionMapping.values();
            } else {
                final OtxScreenMapping screenMapping = executionMapping.get(executionId);
                if (screenMapping != null) {
                    screenMappings = Collections.singleton(screenMapping);
                } else {
                    screenMappings = Collections.emptyList();
                }
            }

            Stream<OtxMobileScreen> allScreens;
            if (selectedName != null) {
                allScreens = screenMappings.stream().map(e -> e.getScreenForId(selectedName));
            } else {
                allScreens = screenMappings.stream().flatMap(e -> e.getAllScreens().stream());
            }

            // Drops the executions that have no screen with the selected id.
            return allScreens.filter(Objects::nonNull).map(e -> createScreenOpenMessage(e))
                    .collect(Collectors.toList());
        }
    }

    public void onMessage(final ParamInfo<?> value) {
        LOGGER.info("Received HMI Event Message {}", value);
        synchronized (executionMapping) {
            // A source other than the two known values is ignored. A null source throws
            // NullPointerException.
            if (value.getSource().compareToIgnoreCase(SCREEN) == 0) {
                final String screenId = value.getScreenId();
                // findAny delivers the change to just one screen, even if several executions use
                // the same screen id.
                final Optional<OtxMobileScreen> screen = executionMapping.values().stream()
                        .map(e -> e.getScreenForId(screenId)).filter(Objects::nonNull).findAny();
                screen.ifPresent(s -> s.valueChanged(value.getName(), value.getValue(), objectMapper));
            } else if (value.getSource().compareToIgnoreCase(SCREEN_CLOSE) == 0) {
                final String screenId = value.getScreenId();
                // Removes the id from every execution and marks each removed screen closed; an
                // execution left empty keeps its entry here.
                executionMapping.values().stream().map(e -> e.removeScreen(screenId)).filter(Objects::nonNull)
                        .forEach(e -> e.setScreenOpen(false));
            }
        }
    }

    public List<ParamInfo<String>> registerScreen(final String screenId, final OtxMobileScreen screen,
            final String executionId) {
        synchronized (executionMapping) {
            // Gets or creates the mapping; putIfAbsent inserts only a newly created one, and a
            // screen already registered under the same id is replaced.
            OtxScreenMapping otxScreenMapping = executionMapping.get(executionId);
            if (otxScreenMapping == null) {
                otxScreenMapping = new OtxScreenMapping();
            }
            otxScreenMapping.addScreen(screenId, screen);
            executionMapping.putIfAbsent(executionId, otxScreenMapping);
        }

        // The listener is registered outside the lock and keeps the ids needed to remove this
        // screen when it is disposed.
        screen.addScreenDisposeListener(e -> removeScreenFromMapping(executionId, screenId, e));

        return getScreenParameters(screen);
    }

    private List<ParamInfo<String>> getScreenParameters(final OtxMobileScreen screen) {
        return getDefaultValues(screen.getAllParams());
    }

}
