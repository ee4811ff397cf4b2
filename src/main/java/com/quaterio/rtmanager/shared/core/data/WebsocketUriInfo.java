package com.quaterio.rtmanager.shared.core.data;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * This class holds the URI, certificate file path and TLS settings of a websocket connection.
 *
 */
@Keep
@KeepClassMembers
public class WebsocketUriInfo {
	/*
	 * URI String used to identify a web service
	 */
	private String uri;

	/*
	 * the path of the certificate file
	 */
	private String certFilePath;
	/*
	 * the set of control flags that determine TLS behavior
	 */
	private long tlsSettings;

	/**
	 * Leaves uri and certFilePath null and tlsSettings 0 until the setters run.
	 */
	public WebsocketUriInfo() {

	}

	public String getCertFilePath() {
		return certFilePath;
	}

	public long getTlsSettings() {
		return tlsSettings;
	}

	public String getUri() {
		return uri;
	}

	public void setCertFilePath(String certFilePath) {
		this.certFilePath = certFilePath;
	}

	public void setTlsSettings(long tlsSettings) {
		this.tlsSettings = tlsSettings;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	/**
	 * Values are stored exactly as given; none is validated, so uri and certFilePath may be null.
	 */
	public WebsocketUriInfo(String uri, String certFilePath, long tlsSettings) {
		this.uri = uri;
		this.certFilePath = certFilePath;
		this.tlsSettings = tlsSettings;
	}

}
