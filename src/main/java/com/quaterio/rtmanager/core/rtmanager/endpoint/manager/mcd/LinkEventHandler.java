/*
 * Forwards event-system callbacks to one McdLogicalLink wrapper. A link error becomes an ECU-state
 * update, and each link state change becomes newState with the matching LinkState. A variant-set
 * event calls variantSelected. Every callback first compares the event's link by reference with
 * the wrapped link.link and drops events for any other link.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd;

import asam.d.MCDError;
import asam.d.MCDLogicalLink;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.EventHandler;
import com.quaterio.rtmanager.shared.core.data.LinkState;

public class LinkEventHandler extends EventHandler {
	
	public final McdLogicalLink link;
	
	public LinkEventHandler(McdLogicalLink link, String name) {
		super(name);
		this.link = link;
	}

	@Override
	public void onLinkError(MCDLogicalLink onLink, MCDError error) {
		if (this.link.link != onLink) {
			return;
		}
		this.link.newEcuState(error);
	}

	@Override
	public void onLinkStateCommunication(MCDLogicalLink onLink) {
		if (this.link.link != onLink) {
			return;
		}
		this.link.newState(LinkState.Communication);
	}

	@Override
	public void onLinkStateCreated(MCDLogicalLink onLink) {
		if (this.link.link != onLink) {
			return;
		}
		this.link.newState(LinkState.Created);
	}

	@Override
	public void onLinkStateOffline(MCDLogicalLink onLink) {
		if (this.link.link != onLink) {
			return;
		}
		this.link.newState(LinkState.Offline);
	}

	@Override
	public void onLinkStateOnline(MCDLogicalLink onLink) {
		if (this.link.link != onLink) {
			return;
		}
		this.link.newState(LinkState.Online);
	}
	
	@Override
	public void onLinkVariantSet(MCDLogicalLink onLink, int status) {
		if (this.link.link != onLink) {
			return;
		}
		
		// The status value is not looked at; variantSelected runs for every variant-set event on
		// this link.
		this.link.variantSelected();
	}
}
