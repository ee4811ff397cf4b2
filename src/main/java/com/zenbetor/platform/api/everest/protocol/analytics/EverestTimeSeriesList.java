package com.zenbetor.platform.api.everest.protocol.analytics;

import com.example.JsonConstructor;
import com.example.JsonField;
import com.example.TimeZoneId;

import java.util.List;

import lombok.Data;

@Data
public final class EverestTimeSeriesList {
	public final String gatewaySerial;
	public final String deviceId;
	/**
	 * Kept as the raw "timeframe" string, not converted to EverestTimeFrame.
	 */
	public final String timeFrame;
	public final TimeZoneId zoneId;
	public final List<EverestTimeSeries> timeSeries;

	@JsonConstructor
	public EverestTimeSeriesList(@JsonField("gateway_serial") String gatewaySerial,
	                             @JsonField("device_id") String deviceId,
	                             @JsonField("timeframe") String timeFrame,
	                             @JsonField("timezone") String zoneId,
	                             @JsonField("data") List<EverestTimeSeries> data) {
		this.gatewaySerial = gatewaySerial;
		this.deviceId = deviceId;
		this.timeFrame = timeFrame;
		// The only value converted at construction; "timezone" is optional, so a missing key
		// reaches TimeZoneId.of as null.
		this.zoneId = TimeZoneId.of(zoneId);
		// The JSON key "data" is stored and exposed as timeSeries.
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

	public TimeZoneId getZoneId() {
		return zoneId;
	}
}
