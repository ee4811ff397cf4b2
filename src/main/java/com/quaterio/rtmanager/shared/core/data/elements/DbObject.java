/*
 * Base naming contract for database objects: long and short names, a description, their ids, and a
 * formatted string built from offsets.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

public interface DbObject {

	public abstract String getLongName();

	public abstract String getShortName();

	public abstract String getFormatedString(int startOffset, int endOffset, boolean longText);

	public abstract String getLongNameId();

	public abstract String getDescription();
	
	public abstract String getDescriptionId();
}
