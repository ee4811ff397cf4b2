package com.quaterio.otx.util.file.filemanager;

public class ClassNameUtil {
	/**
	 * Converts package name to .class file path.
	 * @param packagename: e.g. com.org
	 * @return String : .class file path, e.g. com/org.class
	 */
	public static String getClassFilePath(String packagename) {
		// Empty input gives null; null input throws NullPointerException.
		if (!packagename.isEmpty()) {
			return packagename.replace('.', '/').concat(".class");
		} else {
			return null;
		}
	}
		
	/**
	 * Converts .class file path to package name.
	 * @param filepath: com/org.class
	 * @return String: com.org
	 */
	public static String getPackagedClassName(String filepath) {
		if (!filepath.isEmpty()) {
			// The first argument is a regex matching a literal ".class" suffix at the end; only that
			// suffix is removed. Example: "com/org.class" becomes "com.org".
			return filepath.replaceFirst("\\.class$", "").replace('/', '.');
		} else {
			return null;
		}
	}
}
