/*
 * Connects OTX screen handling to HMI message listeners. Screen lookups go to the
 * OtxScreenExecutionHandler singleton, and parameter changes and close requests go to the
 * OtxScreenMessageHandler singleton. messageAction sends each HmiMessage to every registered
 * IMessageListener. The listener list is the state shared between registration and messageAction,
 * on the instance returned by getInstance.
 */
package com.quaterio.diagnostic.zenbetor.impl;

import com.quaterio.diagnostic.zenbetor.interfaces.IMessageListener;
import com.quaterio.diagnostic.zenbetor.interfaces.IScreenController;
import com.quaterio.diagnostic.zenbetor.screens.HmiMessage;
import com.quaterio.diagnostic.zenbetor.screens.OtxMobileScreen;
import com.quaterio.diagnostic.zenbetor.screens.OtxScreenExecutionHandler;
import com.quaterio.diagnostic.zenbetor.screens.OtxScreenMessageHandler;
import com.quaterio.diagnostic.zenbetor.screens.ParamInfo;
import com.quaterio.diagnostic.zenbetor.screens.UIAdapterStub;
import com.quaterio.otx.common.value.OtxValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenControllerImpl implements IScreenController {
    private List<IMessageListener> listeners = new ArrayList<IMessageListener>();
    private OtxScreenMessageHandler messageHandler = OtxScreenMessageHandler.getInstance();
    private OtxScreenExecutionHandler executionHandler = OtxScreenExecutionHandler.getInstance();

    private static ScreenControllerImpl instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static ScreenControllerImpl getInstance() {
        if (instance == null) {
            instance = new ScreenControllerImpl();
        }
        return instance;
    }

    /**
     * Takes (screenName, executionId) but calls the handler with (executionId, screenName).
     */
    private OtxMobileScreen getScreen(String screenName, String executionId) {
        return executionHandler.getScreen(executionId, screenName);
    }

    @Override
    public void addMessageListener(IMessageListener listener) {
        listeners.add(listener);
    }

    @Override
    public void closeScreens() {
        messageHandler.allClosed();
    }

    @Override
    public List<OtxMobileScreen> getAllScreensForExecution(String executionId) {
        // Copies the map's values into a new list, so changes to the returned list leave the
        // handler's map untouched.
        return new ArrayList<>(executionHandler.getAllScreens(executionId).values());
    }

    @Override
    public List<IMessageListener> getMessageListeners() {
        // Returns the internal list itself, so changes made by the caller alter which listeners
        // messageAction notifies.
        return listeners;
    }

    @Override
    public Map<String, ParamInfo<OtxValue>> getScreenElements(String screenName, String executionId) {
        // Each call fills a new map with the elements of the requested screen only; an element with
        // the same name overwrites the earlier one.
        Map<String, ParamInfo<OtxValue>> screenElementMap = new HashMap<>();
        OtxMobileScreen screen = getScreen(screenName, executionId);
        List<ParamInfo<OtxValue>> pi = screen.getAllParams();

        for (ParamInfo<OtxValue> p : pi) {
            screenElementMap.put(p.getName(), p);
        }
        return screenElementMap;
    }

    @Override
    public String getScreenExecutionId() {
        return UIAdapterStub.getInstance().getScreenExecutionId();
    }

    /**
     * Calls listeners in registration order; a listener added twice is called twice.
     */
    public void messageAction(HmiMessage<?> m) {
        for (IMessageListener l : listeners) {
            l.messageReceived(m);
        }
    }

    @Override
    public void paramChanged(ParamInfo<?> paramInfo) {
        messageHandler.onMessage(paramInfo);
    }

    @Override
    public void removeMessageListener(IMessageListener listener) {
        // List.remove drops only the first equal entry, so a listener added twice stays registered
        // once.
        listeners.remove(listener);
    }

}
