/*
 * Holds VCI data together with its interface resource. The constructor rejects null for either
 * with IllegalArgumentException, so the getters and toString never see null.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager;

import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;

public class VciPair {

	private VCIData data;
	private VCIInterfaceResource resource;

	public VciPair(VCIData data, VCIInterfaceResource resource) {
		if (data == null|| resource == null) throw new IllegalArgumentException();
		this.data = data;
		this.resource = resource;
	}

	public VCIInterfaceResource getResource() {
		return resource;
	}

	public VCIData getData() {
		return data;
	}

	@Override
	public String toString() {
		return data.getName() + " -> " + resource.getShortName();
	}

}
