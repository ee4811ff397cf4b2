package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.linkCache;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;

/**
 * A logical link kept in the link cache with the VCI and the VCI resource it was opened on.
 */
public class CachedLink {

	private final McdLogicalLink link;
	private final VCIData vci;
	private final VCIInterfaceResource resource;

	public CachedLink(McdLogicalLink link, VCIData vci, VCIInterfaceResource resource) {
		this.link = link;
		this.vci = vci;
		this.resource = resource;
	}

	public McdLogicalLink getLink() {
		return link;
	}

	public VCIData getVci() {
		return vci;
	}

	public VCIInterfaceResource getResource() {
		return resource;
	}
}
