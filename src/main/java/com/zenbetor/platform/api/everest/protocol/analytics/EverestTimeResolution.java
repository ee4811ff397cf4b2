/*
 * Time units with one-letter suffixes: formatCount(3) on Week gives "3w", and toString formats a
 * count of one.
 */
package com.zenbetor.platform.api.everest.protocol.analytics;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public enum EverestTimeResolution {
	Day("d"),
	Week("w"),
	Month("m"),
	Year("y");

	public String value;

	public String formatCount(int count) {
		return count + value;
	}

	@Override
	public String toString() {
		return formatCount(1);
	}
}
