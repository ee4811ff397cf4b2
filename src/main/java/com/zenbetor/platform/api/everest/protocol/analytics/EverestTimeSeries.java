/*
 * Jackson model of one analytics property's time series. The constructor takes the property name,
 * an aggregate Summary and the "time_series" array, which is mapped to Slice objects. Each Slice
 * parses its "datetime" text into a LocalDateTime at construction, so a malformed timestamp throws
 * while the object is being built rather than later. All fields are final and are set only in the
 * constructors.
 */
package com.zenbetor.platform.api.everest.protocol.analytics;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import lombok.Data;

@Data
public final class EverestTimeSeries {
	public final String property;
	public final Summary summary;
	public final List<Slice> slices;

	@JsonCreator
	public EverestTimeSeries(@JsonProperty(value = "property", required = true) String property,
	                         @JsonProperty(value = "summary", required = true) Summary summary,
	                         @JsonProperty(value = "time_series", required = true) List<Slice> slices) {
		this.property = property;
		this.summary = summary;
		this.slices = slices;
	}

	public String getProperty() {
		return property;
	}

	public List<Slice> getSlices() {
		return slices;
	}

	public Summary getSummary() {
		return summary;
	}

	@Data
	public static final class Summary {
		/**
		 * Neither summary key is required, so a key missing from the JSON leaves its boxed Float
		 * null.
		 */
		public final Float count;
		public final Float avg;

		@JsonCreator
		public Summary(@JsonProperty("count") Float count,
		               @JsonProperty("avg") Float avg) {
			this.count = count;
			this.avg = avg;
		}

		public Float getAvg() {
			return avg;
		}

		public Float getCount() {
			return count;
		}
	}

	@Data
	public static class Slice {
		/**
		 * The pattern separates date and time with a space rather than 'T', and the default locale
		 * is captured once when the class loads.
		 */
		public final static DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd' 'HH:mm:ss", Locale.getDefault());
		public final LocalDateTime localTime;
		public final Float count;
		public final Float max;
		public final Float min;
		public final Float avg;

		@JsonCreator
		public Slice(@JsonProperty(value = "datetime", required = true) String localTime,
		             @JsonProperty("count") Float count,
		             @JsonProperty("max") Float max,
		             @JsonProperty("min") Float min,
		             @JsonProperty("avg") Float avg) {
			// The parsed value carries no zone. A string that does not match the pattern makes
			// parse throw DateTimeParseException.
			this.localTime = LocalDateTime.parse(localTime, dateTimeFormatter);
			this.count = count;
			this.max = max;
			this.min = min;
			this.avg = avg;
		}

		public Float getAvg() {
			return avg;
		}

		public Float getCount() {
			return count;
		}

		public LocalDateTime getLocalTime() {
			return localTime;
		}

		public Float getMax() {
			return max;
		}

		public Float getMin() {
			return min;
		}
	}
}
