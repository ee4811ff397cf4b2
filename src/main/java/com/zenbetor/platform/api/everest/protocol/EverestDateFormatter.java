/*
 * Formats a Date in UTC with millisecond precision and a literal Z suffix, so epoch zero becomes
 * "1970-01-01T00:00:00.000Z".
 */
package com.zenbetor.platform.api.everest.protocol;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class EverestDateFormatter {
	public static final DateTimeFormatter isoFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

	public static String formatIsoDate(Date date) {
		return isoFormatter.format(LocalDateTime.ofInstant(date.toInstant(), ZoneOffset.UTC));
	}
}
