/*
 * Configures the interpreter-based OTX executor by preparing a project instead of a class loader.
 * build creates a ProjectLoader with the zip password provider and has it prepare the project from
 * the working directory, project file and OTX files path, using an OTXTemp folder under the
 * working directory. getConfigurationElement exposes the context file, the prepared project and
 * the loader's screen map. dispose clears the project and deletes that folder.
 */
package com.quaterio.diagnostic.otx.runner.impl.configurator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.otx.beans_1_0_0Ext.extensions.project.OtxProject;
import com.quaterio.otx.util.file.filemanager.FileUtils;

import java.io.File;

public class OtxInterpreterConfigurator extends AbstractOtxExecConfiguratorBuilder {

    private static final String INTERPRETER_ID = "OtxInterpreter";
    private final static Logger LOGGER = LoggerFactory.getLogger(OtxInterpreterConfigurator.class);
    private ProjectLoader loader;
    /**
     * Held as Object and cast to OtxProject where it is used.
     */
    private Object otxProject;
    private File tempDirectory;
    private static final String OTX_SCREEN_MAP = "OtxScreenMap";

    @Override
    public void build() {
        this.loader = new ProjectLoader(this.zipPassProvider);
        // Nothing is checked first; with a null working directory the string concatenation gives
        // the relative path null/OTXTemp.
        this.tempDirectory = new File(workingDirectory + "/OTXTemp");
        this.otxProject = loader.prepareOtxProject(workingDirectory, otxProjectFile, otxFilesPath, tempDirectory);
    }

    @Override
    public String getConfiguratorId() {
        return INTERPRETER_ID;
    }

    @Override
    public Object getConfigurationElement(String id) {
        if ("ContextFile".equals(id) && ctxDataProps != null) {
            return new File(ctxDataProps);
        } else if ("OtxProject".equals(id)) {
            return otxProject;
        } else if (OTX_SCREEN_MAP.equals(id) && loader != null) {
            return loader.getOtxsToOtxsPathMap();
        } else {
            return null;
        }
    }

    public OtxProject getOtxProject() {
        return (OtxProject) otxProject;
    }

    @Override
    public void dispose() {
        // Cleared and dropped once; loader is kept, so the screen map element still answers after
        // dispose.
        if (otxProject != null) {
            ((OtxProject) otxProject).clear();
            otxProject = null;
        }
        if (tempDirectory != null) {
            // The delete result is only logged, so a folder that could not be removed does not
            // make dispose fail.
            boolean deletStatus = FileUtils.delete(tempDirectory);
            LOGGER.debug("otx temporary directory delete status: {}", deletStatus);
        }
    }
}
