/*
 * Prepares a class loader for OTX code packaged as a jar on Android. build checks the working
 * directory and the project directory and finds at most one jar in that directory. If a jar is
 * found, it creates a DexClassLoader for it, with optimizedDir as the output directory and this
 * class's loader as the parent. getConfigurationElement then hands out the context file, the
 * loader or the jar path by id, and dispose only drops the loader reference.
 */
package com.quaterio.diagnostic.otx.runner.impl.configurator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.exceptions.OtxRunnerInitializationException;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

public class Otx2JavaExecutorAndroidConfigurator extends AbstractOtxExecConfiguratorBuilder {

    /**
     * Same id as Otx2JavaExecutorConfigurator, so both report the same getConfiguratorId.
     */
    private final static String OTX2JAVA_ID = "Otx2JavaExecutor";// "Configurator id is 'Otx2JavaExecutor'".
    private final static Logger LOGGER = LoggerFactory.getLogger(Otx2JavaExecutorAndroidConfigurator.class);

    /**
     * Both stay null when the project directory holds no jar, so the matching configuration
     * elements come back null.
     */
    private DexClassLoader loader;
    private File jarFile;

    /**
     * tries to load jar file associated with data model by checking if
     * directory is valid and contains at most one jar file.
     *
     * @return the single jar file in the passed directory, or null if there
     * is none.
     */
    private static File getJarFile(File directory) {
        List<File> listOfJarFiles;
        // isDirectory is already false for a missing path, so this rejects both a missing path and
        // a plain file.
        if (!directory.isDirectory() || !directory.exists()) {
            String message = MessageFormat.format("the given directory is not valid and does not exist: {0}", directory);
            LOGGER.error(message);
            throw new OtxRunnerInitializationException(message);
        }
        // directory must contain a single Jar file
        listOfJarFiles = ConfigUtil.listAllFiles(directory, ".jar", true);
        // Two or more jars is an error, while zero is only a warning and yields null. Example: a
        // folder with a.jar and b.jar throws, and an empty folder returns null.
        if (listOfJarFiles.size() > 1) {
            String message = MessageFormat.format("Only one *.jar file is allowed in [{0}] folder.", directory.getPath());
            LOGGER.error(message);
            throw new OtxRunnerInitializationException(message);
        }
        File jarFile = null;
        if (!listOfJarFiles.isEmpty()) {
            Iterator<File> iterator = listOfJarFiles.iterator();
            jarFile = iterator.next();
            String jarFilePath = jarFile.getAbsolutePath();
            LOGGER.debug("Diagnostic API jar was found in the following location {}", jarFilePath);
        } else {
            LOGGER.warn("Could not locate any jar file in the following location {}", directory.getAbsolutePath());
        }
        return jarFile;
    }

    @Override
    public void build() {
        // check that the working directory exists and a jar directory is set.
        if (workingDirectory == null || (workingDirectory.trim().isEmpty())
                || !new File(workingDirectory).exists() || otxProjectFile == null) {
            String message = MessageFormat.format("Invalid properties working diretory ''{0}'' and .jar file directory ''{1}''", workingDirectory, otxProjectFile);
            throw new OtxRunnerInitializationException(message);
        }
        try {
            jarFile = getJarFile(otxProjectFile);
            if (jarFile != null) {
                // Null is passed as the native library search path.
                loader = new DexClassLoader(jarFile.getAbsolutePath(), optimizedDir, null, Otx2JavaExecutorAndroidConfigurator.class.getClassLoader());
            }
        } catch (OtxRunnerInitializationException ex) {
            // Errors from getJarFile are rethrown with a prefixed message; only the original's
            // message text is carried over.
            String message = MessageFormat.format("Error in initializing OTX class Loader: {0}", ex.getMessage());
            LOGGER.error(message);
            throw new OtxRunnerInitializationException(message);
        }
    }

    @Override
    public String getConfiguratorId() {
        return OTX2JAVA_ID;
    }

    @Override
    public Object getConfigurationElement(String id) {
        // Each id is answered only when its backing value is set; unknown ids and unset values
        // give null.
        if ("ContextFile".equals(id) && ctxDataProps != null) {
            return new File(ctxDataProps);
        } else if ("Otx2JavaClassLoader".equals(id)) {
            return loader;
        } else if ("ExecutionDirectory".equals(id) && jarFile != null) {
            return jarFile.getAbsolutePath();
        } else {
            return null;
        }
    }

    public ClassLoader getLoader() {
        return loader;
    }

    @Override
    public void dispose() {
        // Only the reference is dropped; jarFile stays set, so ExecutionDirectory still answers
        // after dispose.
        loader = null;
    }
}
