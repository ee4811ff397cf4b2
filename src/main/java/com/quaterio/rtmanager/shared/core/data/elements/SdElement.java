package com.quaterio.rtmanager.shared.core.data.elements;

/**
 * One special data element: its content (name), semantic information and text id.
 */
public interface SdElement extends DbObject {

	String getContent();

	String getSemanticInformation();

	String getTextId();
}
