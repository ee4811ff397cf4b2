package com.quaterio.diagnostic.zenbetor.model;

/**
 * What a DoIP VCI announces beyond its names: the vehicle identification number and the
 * WebSocket URL it can be reached at (either may be null).
 */
public class AdditionalAttributes {

	private final String vin;
	private final String webSocketURL;

	public AdditionalAttributes(String vin, String webSocketURL) {
		this.vin = vin;
		this.webSocketURL = webSocketURL;
	}

	public String getVin() {
		return vin;
	}

	public String getWebSocketURL() {
		return webSocketURL;
	}
}
