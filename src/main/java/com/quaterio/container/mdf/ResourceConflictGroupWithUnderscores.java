/*
 * Subclass of ResourceConflictGroup that adds no fields or behaviour beyond its own
 * serialVersionUID.
 */
package com.quaterio.container.mdf;

public class ResourceConflictGroupWithUnderscores extends ResourceConflictGroup {

	private static final long serialVersionUID = 1L;

}
