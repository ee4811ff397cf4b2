package com.zenbetor.platform.api.everest.protocol;

import com.example.DateConverter;
import com.example.DateFormatter;

import java.util.Date;

public class EverestDateFormatter {
	public static final DateFormatter isoFormatter = DateFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

	public static String formatIsoDate(Date date) {
		// Offset 0 gives UTC, which the literal 'Z' in the pattern asserts.
		return isoFormatter.format(DateConverter.toDateTime(date, 0 /* UTC */));
	}
}
