/*
 * Accepts only file names ending in ".i2s", so a directory listing picks out archive files; the
 * directory argument is ignored.
 */
package com.jalsazo.mcd3d.api.zip;

import java.io.File;
import java.io.FilenameFilter;

public class ArchiveNameFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        if (name.endsWith(".i2s"))
            return true;
        else
            return false;
    }
}
