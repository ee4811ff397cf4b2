package com.quaterio.rtmanager.shared.core.data.elements;

/**
 * An element of the ODX database that has a description.
 */
public interface DbDescribed {

	String getDescription();

	String getDescriptionId();
}
