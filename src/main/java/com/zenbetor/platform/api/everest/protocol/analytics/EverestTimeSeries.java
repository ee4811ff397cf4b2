package com.zenbetor.platform.api.everest.protocol.analytics;

import com.example.DateFormatter;
import com.example.DateTime;
import com.example.JsonConstructor;
import com.example.JsonField;
import com.example.LocaleProvider;

import java.util.List;

import lombok.Data;

/**
 * One property's series; the JSON key "time_series" fills slices, and all three keys are required.
 */
@Data
public final class EverestTimeSeries {
	public final String property;
	public final Summary summary;
	public final List<Slice> slices;

	@JsonConstructor
	public EverestTimeSeries(@JsonField(value = "property", required = true) String property,
	                         @JsonField(value = "summary", required = true) Summary summary,
	                         @JsonField(value = "time_series", required = true) List<Slice> slices) {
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
		 * Both values are optional and boxed, so a missing key leaves null, not 0.
		 */
		public final Float count;
		public final Float avg;

		@JsonConstructor
		public Summary(@JsonField("count") Float count,
		               @JsonField("avg") Float avg) {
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
		 * Shared by all slices; the pattern has no zone, so each parsed time is a local wall-clock
		 * time.
		 */
		public final static DateFormatter dateTimeFormatter = DateFormatter.ofPattern("yyyy-MM-dd' 'HH:mm:ss", LocaleProvider.current());
		public final DateTime localTime;
		/**
		 * These four are optional; boxed Float keeps an absent value as null rather than 0.
		 */
		public final Float count;
		public final Float max;
		public final Float min;
		public final Float avg;

		@JsonConstructor
		public Slice(@JsonField(value = "datetime", required = true) String localTime,
		             @JsonField("count") Float count,
		             @JsonField("max") Float max,
		             @JsonField("min") Float min,
		             @JsonField("avg") Float avg) {
			// The raw "datetime" text is parsed here, so it must follow "yyyy-MM-dd HH:mm:ss" with
			// a space, not 'T'.
			this.localTime = DateTime.parse(localTime, dateTimeFormatter);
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

		public DateTime getLocalTime() {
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
