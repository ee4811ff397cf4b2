/*
 * Path helpers that strip a leading "file:" scheme and turn a path string into its canonical form.
 */
package com.quaterio.util;

import java.io.File;
import java.io.IOException;

public class PathUtils {
	private PathUtils() {
	}
	
	public static String stripFilePrefix(String path) {
		if (path.startsWith("file:/")) {
			// "file:" is five characters, so "file:/a/b" comes back as "/a/b".
			return path.substring(5);
		}
		return path;
	}
	
	public static String resolveCanonicalPath(String path, String relativeTo) throws IOException {
		File file = new File(path);
		if (file.isAbsolute()) {
			return file.getCanonicalPath();
		} else {
			// A relative path is joined to relativeTo before canonicalizing, so "x" with base
			// "/a/b" gives "/a/b/x" when no symlinks are involved.
			return new File(relativeTo, path).getCanonicalPath();
		}
	}
}
