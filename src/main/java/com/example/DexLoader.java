/*
 * Interface pairing a call that hands a class loader a set of extra files with a boolean-returning
 * load of one dex file.
 */
package com.example;

import java.io.File;
import java.util.Set;

public interface DexLoader {
    void injectDexFiles(ClassLoader dexClassLoader, Set<File> additionalClassPathEntries);

    boolean loadDex(ClassLoader classLoader, File dexFile, File optimizedDirectory, boolean useInMemoryDexClassLoader);
}
