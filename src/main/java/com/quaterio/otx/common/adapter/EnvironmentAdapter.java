package com.quaterio.otx.common.adapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.core.OtxString;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.regex.Pattern;

/**
 * Adapter providing environment specific information such as the working
 * directory, the external bundle location and execution environment
 * properties.
 */
public interface EnvironmentAdapter {

    /** Fixed string being replaced by the install directory. */
    public static final String InstallDirectory = "install:";

    /** Global property (base location) */
    public static final String GlobalLocation = "GLOBAL_LOCATION";

    /**
     * Return the bundle path as URI.
     * 
     * @return the path to the bundle, null when the environment has no global bundle.
     */
    public default URI getExternalBundlePathURI() {
        return null;
    }

    /**
     * Return working directory as specified for the execution.
     * 
     * @return the working directory.
     */
    public File getWorkingDirectory();

    /**
     * Get execution environment property from the value set defined.
     * 
     * @param property name of the property.
     * @return value of the property, null when the environment does not define it.
     */
    public default String getExecutionEnvProperty(String property) {
        return null;
    }

    /**
     * Tells whether the environment supports custom unit definitions.
     *
     * @return false unless the environment says otherwise.
     */
    public default boolean isCustomUnitDefinitionSupport() {
        return false;
    }
    
    /**
	 * Util class
	 */
	public static class Util {

		private static final Pattern protoPattern = Pattern.compile("^[a-zA-Z]{2,15}+[:].*");

		private static final Logger logger = LoggerFactory.getLogger(EnvironmentAdapter.Util.class);

		/**
		 * Replace the install prefix with the current directory and convert to
		 * a full URL if the input starts with www.
		 * 
		 * @param input input path that may contain abbreviations.
		 * @return the replaced input path, an empty string for null or empty input.
		 * @throws IOException if the input could not be processed/converted
		 */
		public static String convertPathAbbreviations(String input) throws IOException {
			// Null or empty input gives "" rather than null, so callers only need to test
			// isEmpty().
			if (input != null && !input.isEmpty()) {
				// The prefix test ignores case, so "INSTALL:lib/a" also matches. "install:lib/a"
				// becomes "<current dir>/lib/a", where the current dir is the JVM's, not the
				// adapter's working directory.
				if (input.toLowerCase().startsWith(InstallDirectory)) {
					final String relPart = input.substring(InstallDirectory.length());
					return new File(".").getCanonicalPath() + File.separator + relPart;
				}
				if (input.startsWith("www")) {
					return "http://" + input;
				}
				return input;
			}
			return "";
		}

		/**
		 * Return url as string which can be used next by the API. The url can be
		 * used to be handled by anything requiring an URL/URI. In case of error the
		 * default value of type OtxString is returned.
		 * 
		 * @param url input string to be converted.
		 * @param environmentAdapter Adapter used to access environment parameters.
		 * @return the absolute path including the query part, the default value in case of error.
		 */
		public static OtxString getAbsoluteFileWithQuery(final OtxString url,
				final EnvironmentAdapter environmentAdapter) {
			String queryPart = null;

			try {
				String input = url.getValue();

				// A '?' at index 0 is not treated as a query start and stays part of the path.
				final int qPos = input.indexOf('?');
				if (qPos > 0) {
					queryPart = input.substring(qPos);
					input = input.substring(0, qPos);
				}

				// For an empty path getFile returns null. The exception that follows is caught
				// below and yields the default value.
				final String value = getFile(new OtxString(input), environmentAdapter).getAbsolutePath();

				if (queryPart != null) {
					return new OtxString(value + queryPart);
				}
				return new OtxString(value);
			} catch (Exception e) {
				logger.info("Failed to create URL from input (" + url.getValue() + "): " + e.getMessage());
				return (OtxString) OtxDataTypes.getDefaultValue(CoreTypes.String);
			}
		}

		/**
		 * Return a small representation of the url to be useable inside a logging message.
		 * File urls are made relative to the working directory.
		 * 
		 * @param url url to check a reduced version of.
		 * @param environmentAdapter adapter used to resolve context related information to shorten the url.
		 * @return the shortened representation.
		 */
		public static String getPath(URI url, final EnvironmentAdapter environmentAdapter) {
			try {
				if ("file".equalsIgnoreCase(url.getScheme())) {
					final URI workdir = environmentAdapter.getWorkingDirectory().toURI();
					final URI relative = workdir.relativize(url);
					if (!relative.isAbsolute()) {
						return new File(relative.getPath()).getPath();
					}
				}
			} catch (Exception e) {
				// On failure the full URI text is returned, so logging never fails.
				logger.warn("Failed to resolve url (" + url + "):" + e.getMessage());
			}
			return url.toString();
		}

		/**
		 * Return the file represented by the the given file URI in the
		 * environmentAdapter current working directory. The function tries to
		 * normalize the input path and will handle relative paths to become
		 * relative to the given environment adapters working directory and absolute
		 * paths to stay absolute. In case of an error a default file instance is
		 * returned to avoid a crash.
		 * 
		 * @param urlOrFileName the url pointing to the file to be turned into an
		 *            absolute value.
		 * @param environmentAdapter to be requested to resolve environment basics.
		 * @return the absolute file path to resolve, null for an empty input.
		 */
		public static File getFile(final OtxString urlOrFileName, final EnvironmentAdapter environmentAdapter) {
			String input = urlOrFileName.getValue();

			try {
				input = convertPathAbbreviations(input);
				// Null input also ends here, because convertPathAbbreviations maps null to "".
				if (input.isEmpty()) {
					return null;
				}
				File result;
				// File(URI) accepts only absolute "file:" URIs. Other schemes throw and reach the
				// catch.
				if (protoPattern.matcher(input).matches()) {
					result = new File(new URI(input));
				} else {
					result = new File(input);
				}
				if (!result.isAbsolute()) {
					final String testPath = environmentAdapter.getWorkingDirectory().getAbsolutePath();

					// The input is non-empty here, so charAt(0) is safe. With working directory
					// "/w", "data/a.txt" becomes "/w/data/a.txt", and "\a" gets no extra
					// separator.
					final char check = input.charAt(0);
					if (check != '/' && check != '\\') {
						// relative paths are appended to the working directory
						input = File.separator + input;
					}

					result = new File(testPath + input);
				}
				// Resolves "." and ".." segments, e.g. "/w/a/../b" becomes "/w/b".
				return result.getCanonicalFile();
			} catch (Exception e) {
				logger.error("Failed to correct path(" + input + ")! " + ":\t" + e.getMessage());
				// Callers get an unresolved File instead of an exception.
				return new File(input);
			}
		}

		/**
		 * Return the InputStream instance providing access to the input given as string.
		 * This is either an URL or a detectable/resolvable path.
		 * In case of an error NULL is returned.
		 * 
		 * @param pathOrUrl the url pointing to the file to be turned into an
		 * URI instance.
		 * @param environmentAdapter the environment adapter that can be used to
		 * access the working directory.
		 * @return the InputStream instance to read the path, NULL if the path
		 * could not be converted.
		 */
		public static InputStream getStream(final OtxString pathOrUrl, final EnvironmentAdapter environmentAdapter) {
			try {
				// Any failure, including a null URI from getURI, is logged and turned into null.
				// The caller owns and must close the returned stream.
				return getURI(pathOrUrl, environmentAdapter).toURL().openConnection().getInputStream();
			} catch (Exception e) {
				logger.info("Failed to getStream from input (" + pathOrUrl + "): " + e.getMessage());
				return null;
			}
		}

		/**
		 * Return the URI instance providing access to the input given as
		 * OtxString. This is either an URL or a detectable/resolvable path. In
		 * case of an error NULL is returned.
		 * 
		 * @param pathOrUrl to be turned into an URI instance.
		 * @param environmentAdapter used to access environment information to be
		 *            used during the conversion.
		 * @return the URI instance representing fetched name and resolved
		 *         information.
		 */
		public static URI getURI(final OtxString pathOrUrl, final EnvironmentAdapter environmentAdapter) {
			try {
				String url = pathOrUrl.getValue();
				url = convertPathAbbreviations(url);
				if (url == null || url.isEmpty()) {
					// OtxString as null value
					return null;
				}

				// Scheme-qualified input is returned as-is, with any query, and is not resolved
				// against the working directory.
				if (protoPattern.matcher(url).matches()) {
					return new URI(url);
				}
				// Normalize and get absolute representation of the file
				String appendix = null;
				String filePart = url;
				final int qPos = url.indexOf('?');
				// The query is split off first so getFile does not read it as part of the file
				// name. It is re-attached afterwards, e.g. "a.xml?x=1" becomes
				// "file:/w/a.xml?x=1".
				if (qPos > 0) {
					appendix = url.substring(qPos);
					filePart = url.substring(0, qPos);
				}
				final File asFile = getFile(new OtxString(filePart), environmentAdapter);
				final URI result = asFile.toURI();
				if (appendix != null) {
					return new URI(result.toString() + appendix);
				}
				return result;
			} catch (Exception e) {
				logger.info("Failed to create URL from input (" + pathOrUrl.getValue() + "): " + e.getMessage());
			}
			// Reached only after an exception.
			return null;
		}
	}
}
