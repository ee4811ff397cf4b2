package com.quaterio.rtmanager.shared.core.data.elements;

/**
 * The caption of a special data group.
 */
public interface SdCaption extends DbObject {
}
