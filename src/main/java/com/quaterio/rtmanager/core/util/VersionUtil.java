package com.quaterio.rtmanager.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the runtime manager's version from the classpath file rtmanager-version.properties
 * (keys version, apiVersion, buildNumber) and splits "major.minor.bugfix" versions.
 */
public final class VersionUtil {

	private static final String VERSION_FILE = "rtmanager-version.properties";

	private VersionUtil() {
	}

	/**
	 * @return the version properties; empty when the file is missing or unreadable
	 */
	public static Properties loadProperties() {
		Properties properties = new Properties();
		try (InputStream in = VersionUtil.class.getClassLoader().getResourceAsStream(VERSION_FILE)) {
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException e) {
			// an unreadable file counts as no version information
		}
		return properties;
	}

	public static String getVersion(Properties properties) {
		return properties.getProperty("version", "0.0.0");
	}

	public static String getApiVersion(Properties properties) {
		return properties.getProperty("apiVersion", "0.0.0");
	}

	public static String getBuildNumber(Properties properties) {
		return properties.getProperty("buildNumber", "0");
	}

	/**
	 * @return the numeric part of the version, 0 when it is missing or not a number; for example
	 *         "2.5.3" gives 5 for MINORVERSION
	 */
	public static int getVersionPart(String version, VersionField field) {
		if (version == null) {
			return 0;
		}
		String[] parts = version.trim().split("\\.");
		int index = field.ordinal();
		if (index >= parts.length) {
			return 0;
		}
		try {
			return Integer.parseInt(parts[index].replaceAll("\\D.*$", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
