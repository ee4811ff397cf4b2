/*
 * Pairs an interface resource with the VCI it belongs to, exposed as public fields and as getters;
 * either one may be null.
 */
package com.quaterio.rtmanager.shared.core.data;

import java.io.Serializable;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class VCIResourceStructure implements Serializable {

	private static final long serialVersionUID = -5768195555046852744L;

	public VCIInterfaceResource resource;
	public VCIData vciData;

	public VCIResourceStructure(VCIInterfaceResource resource, VCIData vciData) {
		this.resource = resource;
		this.vciData = vciData;
	}

	/**
	 * VCIInterfaceResource does not override equals, so resources match only by reference, while
	 * VCIData matches by short name.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VCIResourceStructure other = (VCIResourceStructure) obj;
		if (resource == null) {
			if (other.resource != null)
				return false;
		} else if (!resource.equals(other.resource))
			return false;
		if (vciData == null) {
			if (other.vciData != null)
				return false;
		} else if (!vciData.equals(other.vciData))
			return false;
		return true;
	}

	public VCIInterfaceResource getResource() {
		return resource;
	}

	public VCIData getVciData() {
		return vciData;
	}

	/**
	 * VCIData.hashCode is always 1, so the hash varies only with the resource; with both fields
	 * null it is 31 * 31 = 961.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((resource == null) ? 0 : resource.hashCode());
		result = prime * result + ((vciData == null) ? 0 : vciData.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "VCIResourceStructure [resource=" + resource + ", vciData="
				+ vciData + "]";
	}
}
