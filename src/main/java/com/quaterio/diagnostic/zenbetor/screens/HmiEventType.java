package com.quaterio.diagnostic.zenbetor.screens;

/**
 * Kind of a screen message sent to the UI.
 */
public enum HmiEventType {
    SCREENOPEN,
    SCREENCLOSE
}
