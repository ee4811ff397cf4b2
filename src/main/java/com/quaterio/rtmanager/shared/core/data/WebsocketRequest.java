/*
 * A mutable holder that pairs a timeout with a WebsocketUriInfo (URI, certificate path and TLS
 * flags). It is filled by the two-argument constructor or by the setters.
 */
package com.quaterio.rtmanager.shared.core.data;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * This class bundles a `WebsocketUriInfo` instance with a timeout.
 *
 */
@Keep
@KeepClassMembers
public class WebsocketRequest {
	private long timeout;
	/**
	 * Stored by reference, with no null check.
	 */
	private WebsocketUriInfo websocketUriInfo;

	public WebsocketRequest() {

	}

	public long getTimeout() {
		return timeout;
	}

	public WebsocketUriInfo getWebsocketUriInfo() {
		return websocketUriInfo;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public void setWebsocketUriInfo(WebsocketUriInfo websocketUriInfo) {
		this.websocketUriInfo = websocketUriInfo;
	}

	public WebsocketRequest(long timeout, WebsocketUriInfo websocketUriInfo) {
		this.timeout = timeout;
		this.websocketUriInfo = websocketUriInfo;
	}

}
