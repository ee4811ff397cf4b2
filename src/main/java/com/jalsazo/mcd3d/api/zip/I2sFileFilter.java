/*
 * Accepts only file names ending in .i2s when a directory is listed.
 */
package com.jalsazo.mcd3d.api.zip;

import java.io.File;
import java.io.FilenameFilter;

public class I2sFileFilter implements FilenameFilter

{
	@Override
	public boolean accept(File dir, String name)
	{
		if (name.endsWith(".i2s"))
			return true;
		return false;
	}
}
