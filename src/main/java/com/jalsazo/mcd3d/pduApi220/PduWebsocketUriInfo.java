/*
 * Holds a URI, a certificate file path and a long TLS settings value as a PduDataItem. The
 * constructor sets all three, and each getter returns the field as stored, which its setter can
 * replace at any time.
 */
package com.jalsazo.mcd3d.pduApi220;

public class PduWebsocketUriInfo extends PduDataItem {

	private String				uri;
	private String				certFilePath;
	private long					tlsSettings;

	public PduWebsocketUriInfo(String uri, String certFilePath, long tlsSettings) {
		this.uri = uri;
		this.certFilePath = certFilePath;
		this.tlsSettings = tlsSettings;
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
}
