package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.trafo.utils;

import java.io.File;
import java.io.FileFilter;

/**
 * This is a filter class to filter the odx files only.
 * 
 */
public class OdxFileFilter implements FileFilter {

	private boolean acceptMatching = true;

	private String[] extensions = null;

	/**
	 * Constructs new FileFilter.
	 * 
	 * @param match
	 *            only files matching if it set to true; non matching
	 *            otherwise.
	 */
	public OdxFileFilter(final boolean match) {
		acceptMatching = match;
		// The array size must equal the number of extensions set below.
		extensions = new String[10];
		extensions[0] = ".odx";// A file naming convention for network-exchange
								// of automotive ECU diagnostic data.
		extensions[1] = ".pdx";// A file format to save database to standardize
								// the access of ECU diagnostic data of a car
		extensions[2] = ".odx-c";// Communication Parameters
		extensions[3] = ".odx-d";// Diagnostic Layer
		extensions[4] = ".odx-f";
		extensions[5] = ".odx-m";
		extensions[6] = ".odx-v";// Vehicle Info
		extensions[7] = ".odx-cs"; // Comparam Subset
		extensions[8] = ".odx-e";
		extensions[9] = ".odx-fs";
	}

	/**
	 * @see java.io.FileFilter#accept(java.io.File)
	 */
	@Override
	public boolean accept(final File file) {
		// Directories are accepted in both modes so a walk descends into them; only one named
		// "trbak201" is skipped.
		if (file.isDirectory()) {
			if ("trbak201".equals(file.getName())) {
				return false;
			}
			return true;
		}

		// The name is lower-cased, so ".ODX" matches as well.
		String path = file.getName().toLowerCase();
		boolean extFound = false;
		for (int i = 0; i < extensions.length; i++) {
			// With acceptMatching true any listed extension accepts the file; with false the file
			// is accepted only if none matches.
			if (acceptMatching) {
				if (path.endsWith(extensions[i])) {
					return true;
				}
			}
			else {
				if (path.endsWith(extensions[i])) {
					extFound = true;
					break;
				}
			}
		}
		if (!acceptMatching && !extFound) {
			return true;
		}
		return false;
	}

	public String getDescription() {
		return "ODX/PDX";
	}

}
