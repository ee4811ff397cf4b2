package com.quaterio.otx.common.adapter;

/**
 * Holds a session adapter instance - one for the current thread. 
 */
public class SessionAdapterHolder {

    /**
     * Each thread sees only the adapter it set itself, and null before that. Reset when done so
     * pooled threads do not keep a stale adapter.
     */
    private static ThreadLocal<SessionAdapter> sessionAdapterLocal = new ThreadLocal<SessionAdapter>();

    /**
     * get SessionAdapter instance
     * @return  SessionAdapter instance
     */
    public static SessionAdapter getSessionAdapter() {
        return sessionAdapterLocal.get();
    }

    /**
     * Resets the session adapter value
     */
    public static void resetSessionAdapter() {
        sessionAdapterLocal.remove();
    }

    /**
     * This method is used to set the session adapter
     * @param value instance
     */
    public static void setSessionAdapter(SessionAdapter value) {
        sessionAdapterLocal.set(value);
    }
}
