/*
 * Lists the bundled converter jars, each with a relative path, an expected build timestamp and a
 * version label. isAvailable checks that the jar exists as a file. timeStampMatches opens the jar
 * as a zip, reads the Build-Date line of its manifest and compares it case-insensitively with the
 * stored timestamp. toString yields the path rather than the constant name.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.trafo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public enum TransformatorVersion {

	/**
	 * Paths are resolved against the process working directory, because isAvailable passes them
	 * straight to new File.
	 */
	Odx220("./converter/Transformator220.jar", "8 June 2015 14:54", "2.2.0"), 
	Odx201("./converter/Transformator201.jar", "8 June 2015 15:49", "2.0.1");

	public final static Logger log = LoggerFactory.getLogger(TransformatorVersion.class);
	
	private final static String ODX_VERSION_PREFIX = "Odx-Version:";

	@SuppressWarnings("unused")
	private final static String BIN_VERSION_PREFIX = "Bin-Version:";

	private String path = null;

	/**
	 * @uml.property  name="version"
	 */
	private String version = null;

	/**
	 * @uml.property  name="timeStamp"
	 */
	private String timeStamp = null;

	TransformatorVersion(final String path, final String timeStamp, final String version) {
		this.path = path;
		this.timeStamp = timeStamp;
		this.version = version;
	}

	public static TransformatorVersion fromName(final String str) {
		// Enum.valueOf matches constant names exactly, e.g. "Odx220", and throws
		// IllegalArgumentException for an unknown name.
		return valueOf(TransformatorVersion.class, str);
	}

	/**
	 * @return  the timeStamp
	 * @uml.property  name="timeStamp"
	 */
	public String getTimeStamp() {
		return timeStamp;
	}

	public boolean isAvailable() {
		File file = new File(path);
		return file.isFile();
	}

	public boolean timeStampMatches() {
		// A missing jar reports no match without opening anything.
		if (!isAvailable()) {
			return false;
		}
		// without a build date in the manifest the jar is taken as matching
		boolean equals = true;
		ZipFile zipFile = null;
		BufferedReader br = null;
		try {
			zipFile = new ZipFile(new File(path));
			ZipEntry zipEntry = zipFile.getEntry("META-INF/MANIFEST.MF");

			br = new BufferedReader(new InputStreamReader(zipFile.getInputStream(zipEntry)));
			String line = null;
			while ((line = br.readLine()) != null) {
				if (line.startsWith("Build-Date:")) {
					String buildDate = line.substring("Build-Date:".length()).trim();
					log.debug("Compare TimeStamp: \"" + buildDate + "\" with stored timeStamp: \"" + timeStamp + "\"");
					// Only the first Build-Date line is compared; case is ignored but spacing
					// inside the date must agree.
					equals = timeStamp.equalsIgnoreCase(buildDate);
					break;
				}
			}
			return equals;
		}
		catch (Exception e) {
			// Any failure while reading, such as an unreadable archive, is logged and then treated
			// as a match.
			log.error("Failed to compare timeStamp!", e);
			return true;
		}
		finally {
			// Reader and archive are closed in separate try blocks, so a failing close of one
			// still lets the other close; errors on close are ignored.
			try {
				if (br != null) {
					br.close();
				}
			}
			catch (Exception e) {
			}
			try {
				if (zipFile != null) {
					zipFile.close();
				}
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * @see java.lang.Enum#toString()
	 */
	@Override
	public String toString() {
		return path;
	}

	public static TransformatorVersion[] copyValues() {
		// Returns a fresh array of both constants in declaration order.
		return values().clone();
	}

}
