/*
 * Source file, origin, format and language of an element, with read-only, valid and deprecated
 * flags.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

public interface ElementAttributes {

	String getFileName();
	
	String getSourceName();
	
	String getOrigin();
	
	String getFormat();
	
	String getLanguage();
	
	boolean isReadOnly();
	
	boolean isValid();
	
	boolean isDeprecated();
	
}
