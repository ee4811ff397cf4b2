package com.quaterio.diagnostic.zenbetor.interfaces;

import com.quaterio.diagnostic.zenbetor.screens.OtxMobileScreen;
import com.quaterio.diagnostic.zenbetor.screens.ParamInfo;
import com.quaterio.otx.common.value.OtxValue;

import java.util.List;
import java.util.Map;

/**
 * Tracks the screens of running executions and the listeners for their messages.
 */
public interface IScreenController {
    void addMessageListener(IMessageListener messageListener);

    void closeScreens();

    List<OtxMobileScreen> getAllScreensForExecution(String execId);

    List<IMessageListener> getMessageListeners();

    // Returns map which has key of variable name and value of param info of that variable
    Map<String, ParamInfo<OtxValue>> getScreenElements(String screenId, String execId);

    /**
     * Returns the execution id that the current screens belong to.
     */
    String getScreenExecutionId();

    /**
     * Passes a changed screen parameter back to the execution that owns it.
     */
    void paramChanged(ParamInfo<?> param);

    void removeMessageListener(IMessageListener messageListener);
}
