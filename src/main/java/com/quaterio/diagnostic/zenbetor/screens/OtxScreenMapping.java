/*
 * Holds one execution's screens keyed by screen id, in insertion order.
 */
package com.quaterio.diagnostic.zenbetor.screens;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class OtxScreenMapping {

    /**
     * Public, because OtxScreenExecutionHandler reads this map directly.
     */
    public Map<String, OtxMobileScreen> screenMap;

    {
        this.screenMap = new LinkedHashMap<>();
    }

    public void addScreen(final String screenId, final OtxMobileScreen screen) {
        this.screenMap.put(screenId, screen);
    }

    public Collection<OtxMobileScreen> getAllScreens() {
        return screenMap.values();
    }

    public OtxMobileScreen getScreenForId(final String screenId) {
        return this.screenMap.get(screenId);
    }

    public boolean isEmpy() {
        return this.screenMap.isEmpty();
    }

    /**
     * Returns the removed screen, or null if the id was absent.
     */
    public OtxMobileScreen removeScreen(final String screenId) {
        return this.screenMap.remove(screenId);
    }
}
