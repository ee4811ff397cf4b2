/*
 * Jackson model of a time-series response for one device. It holds the gateway serial, device id,
 * timeframe text and timezone alongside the list of EverestTimeSeries read from "data". No
 * property is marked required, so any missing key leaves its field null.
 */
package com.zenbetor.platform.api.everest.protocol.analytics;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.time.ZoneId;

import java.util.List;

import lombok.Data;

@Data
public final class EverestTimeSeriesList {
	public final String gatewaySerial;
	public final String deviceId;
	/**
	 * Kept as the raw JSON string and not parsed into an EverestTimeFrame.
	 */
	public final String timeFrame;
	public final ZoneId zoneId;
	public final List<EverestTimeSeries> timeSeries;

	@JsonCreator
	public EverestTimeSeriesList(@JsonProperty("gateway_serial") String gatewaySerial,
	                             @JsonProperty("device_id") String deviceId,
	                             @JsonProperty("timeframe") String timeFrame,
	                             @JsonProperty("timezone") String zoneId,
	                             @JsonProperty("data") List<EverestTimeSeries> data) {
		this.gatewaySerial = gatewaySerial;
		this.deviceId = deviceId;
		this.timeFrame = timeFrame;
		// The only value converted at construction; "timezone" is optional, so a missing key
		// leaves zoneId null.
		this.zoneId = zoneId == null ? null : ZoneId.of(zoneId);
		this.timeSeries = data;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getGatewaySerial() {
		return gatewaySerial;
	}

	public String getTimeFrame() {
		return timeFrame;
	}

	public List<EverestTimeSeries> getTimeSeries() {
		return timeSeries;
	}

	public ZoneId getZoneId() {
		return zoneId;
	}
}
