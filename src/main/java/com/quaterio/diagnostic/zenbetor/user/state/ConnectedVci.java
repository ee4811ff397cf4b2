package com.quaterio.diagnostic.zenbetor.user.state;

/**
 * A remote VCI the user is connected to over a WebSocket: its URL and the connection id the VCI
 * manager gave the connection.
 */
public class ConnectedVci {

	private final String url;
	private final long connectionId;

	public ConnectedVci(String url, long connectionId) {
		this.url = url;
		this.connectionId = connectionId;
	}

	public String getUrl() {
		return url;
	}

	public long getConnectionId() {
		return connectionId;
	}
}
