/*
 * Builds a URLClassLoader over the single jar of an OTX project on a standard JVM. build validates
 * the working directory and project directory, then locates at most one jar there. If one is
 * found, it creates a loader whose only URL is that jar and whose parent is this class's loader.
 * getConfigurationElement exposes the context file, the loader or the jar path by id. dispose
 * closes and drops the loader.
 */
package com.quaterio.diagnostic.otx.runner.impl.configurator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.exceptions.OtxRunnerInitializationException;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

public class Otx2JavaExecutorConfigurator extends AbstractOtxExecConfiguratorBuilder {

    private final static String OTX2JAVA_ID = "Otx2JavaExecutor";// "Configurator id is 'Otx2JavaExecutor'".
    private final static Logger LOGGER = LoggerFactory.getLogger(Otx2JavaExecutorConfigurator.class);

    /**
     * Stays null when no jar was found, so Otx2JavaClassLoader then yields null.
     */
    private URLClassLoader loader;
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
        // A missing path is not a directory, so both missing paths and plain files are rejected
        // here.
        if (!directory.isDirectory() || !directory.exists()) {
            String message = MessageFormat.format("the given directory is not valid and does not exist: {0}", directory);
            LOGGER.error(message);
            throw new OtxRunnerInitializationException(message);
        }
        // directory must contain a single Jar file
        listOfJarFiles = ConfigUtil.listAllFiles(directory, ".jar", true);
        // More than one jar throws; none only logs a warning and returns null. Example: lib.jar
        // alone is returned, while lib.jar plus extra.jar throws.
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
        // Requires a non-blank, existing working directory and a set project file; the working
        // directory is not used beyond this check.
        if (workingDirectory == null || (workingDirectory.trim().isEmpty())
                || !new File(workingDirectory).exists() || otxProjectFile == null) {
            String message = MessageFormat.format("Invalid properties working diretory ''{0}'' and .jar file directory ''{1}''", workingDirectory, otxProjectFile);
            throw new OtxRunnerInitializationException(message);
        }
        URL[] jarUrls;
        try {
            jarFile = getJarFile(otxProjectFile);
            if (jarFile != null) {
                // toURL can throw MalformedURLException, an IOException, which is caught below.
                jarUrls = new URL[]{jarFile.toURI().toURL()};
                loader = URLClassLoader.newInstance(
                        jarUrls,
                        Otx2JavaExecutorConfigurator.class.getClassLoader()
                );
            }
        } catch (IOException | OtxRunnerInitializationException ex) {
            // Both failure kinds are rethrown as one exception type carrying only the original
            // message text.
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

        // Each id answers only when its value exists; anything else returns null.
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
        // Closing releases the jar held by the loader. A close failure is only logged, and the
        // reference is cleared either way; jarFile is kept, so ExecutionDirectory still answers.
        if (loader != null) {
            try {
                loader.close();
            } catch (IOException e) {
                LOGGER.error("Error in closing the {} jar URLClassLoader. {}", "Otx2JavaClassLoader", e.getMessage());
            }
            loader = null;
        }
    }
}
