/*
 * Declares no members, so implementing it only marks a type.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd;

public interface McdMarker {
	
}
