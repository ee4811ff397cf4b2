package com.jalsazo.mcd3d;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files of a diagnostic database in ODX form (".odx", ".odx-d", ".odx-c", ".odx-cs",
 * ".odx-f", ...; any case) that mark a folder of the projects path as a database project.
 */
public class DbFileFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return file.isFile() && file.getName().toLowerCase().matches(".*\\.odx(-[a-z]+)?");
	}
}
