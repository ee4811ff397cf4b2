package com.quaterio.diagnostic.otx.runner.impl.configurator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * File lookups for the executor configurators.
 */
public final class ConfigUtil {

    private ConfigUtil() {
    }

    /**
     * The files in the directory whose names end with the extension (case ignored), sorted by
     * path; with recursive set, the files of its subdirectories too.
     */
    public static List<File> listAllFiles(final File directory, final String extension, final boolean recursive) {
        final List<File> result = new ArrayList<>();
        final File[] files = directory.listFiles();
        if (files != null) {
            for (final File file : files) {
                if (file.isDirectory()) {
                    if (recursive) {
                        result.addAll(listAllFiles(file, extension, true));
                    }
                } else if (file.getName().toLowerCase().endsWith(extension.toLowerCase())) {
                    result.add(file);
                }
            }
        }
        result.sort(null);
        return result;
    }
}
