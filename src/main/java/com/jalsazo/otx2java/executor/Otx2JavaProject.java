package com.jalsazo.otx2java.executor;

import com.jalsazo.otx2java.executor.loader.OtxClassLoaderFactory;
import com.jalsazo.otx2java.executor.loader.OtxPathFactory;
import com.jalsazo.otx2java.executor.sequence.util.OtxSequenceContainer;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.executor.api.factory.IPathFactory;

import java.io.File;

/**
 * The Class Otx2JavaProject associated with input jar.
 */
public final class Otx2JavaProject {

    /** The jar path. */
    private String jarPath;
    /** The class loader. */
    private ClassLoader classLoader;
    /** The context file path. */
    private String contextFilePath;
    /** The sequence container. */
    private OtxSequenceContainer otxSequenceContainer;
    /** The path factory. */
    private IPathFactory pathFactory;

    /**
     * Instantiates a new otx2 java project.
     *
     * @param jarPath the jar path
     * @param loader the class loader
     */
    public Otx2JavaProject(String jarPath, ClassLoader loader) {
        // Validation runs before any container, factory or loader is built, so a bad path fails
        // with an OtxException and nothing is half-initialised.
        validateJarPath(jarPath);
        this.jarPath = jarPath;
        otxSequenceContainer = new OtxSequenceContainer(jarPath);
        pathFactory = new OtxPathFactory(jarPath);
        // With no loader supplied, one is built from the jar path. Otherwise the caller's loader
        // is used as given.
        if(loader == null){
            classLoader = new OtxClassLoaderFactory(jarPath).getLoader();
        } else {
            classLoader = loader;
        }
    }

    /**
     * Check whether input path is valid or not.
     *
     * @param inputPath the input path
     */
    private void validateJarPath(String inputPath) {
        // An empty string passes this check but fails the existence check below. Only existence is
        // tested, so a directory path is accepted.
        if(inputPath == null){
            throw new OtxException(CoreTypes.Exception, "Input jar path is empty ");
        }

        java.io.File file = new java.io.File(inputPath);
        if(!file.exists()){
            throw new OtxException(CoreTypes.Exception, "Invalid input jar path " + inputPath);
        }
    }

    /**
     * Gets the class loader.
     *
     * @return the class loader
     */
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * Gets the context file.
     *
     * @return the contextFilePath
     */
    public String getContextPropertiesFile() {
        return contextFilePath;
    }

    /**
     * Gets the jar path.
     *
     * @return the jar path
     */
    public String getInputPath() {
        return jarPath;
    }

    /**
     * Gets the otx sequence container.
     *
     * @return the otx sequence container
     */
    public OtxSequenceContainer getOtxSequenceContainer() {
        return otxSequenceContainer;
    }

    /**
     * Gets the path factory.
     *
     * @return the PathFactory
     */
    public IPathFactory getPathFactory() {
        return pathFactory;
    }
}
