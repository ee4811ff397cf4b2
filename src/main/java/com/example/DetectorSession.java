/*
 * Setters fill fields inherited from SessionBase. Only the settings and id setters are
 * synchronized, and the id setter runs checkState before it rejects a null or empty id.
 */
package com.example;

public class DetectorSession extends SessionBase {


    public void setListener(SessionListener sessionListener) {
        this.listener = sessionListener;
    }

    public void setCallbackHandler(SessionListener handler) {
        this.callbackHandler = handler;
    }

    public synchronized void setSessionSettings(SessionSettings settings) {
        this.sessionSettings = settings;
    }

    public synchronized void setSessionId(String sessionId) {
        checkState();

        if (sessionId == null || sessionId.isEmpty()) {
            throw new IllegalArgumentException("Session identifier is not allowed to be empty or null!");
        }

        this.sessionId = sessionId;
    }

}
