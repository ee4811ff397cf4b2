/*
 * Holds the settings shared by the OTX executor configurators and lets callers set them in a
 * chain, since every with method stores its argument and returns the same builder. Subclasses read
 * the fields in build, so the settings must be in place before build is called. dispose releases
 * what build created, and getConfiguratorId names the configurator.
 */
package com.quaterio.diagnostic.otx.runner.impl.configurator;

import com.quaterio.diagnostic.otx.runner.model.ZipPassProvider;
import com.quaterio.otx.executor.api.configuration.OtxExecutorConfigurator;

import java.io.File;

public abstract class AbstractOtxExecConfiguratorBuilder implements OtxExecutorConfigurator {

    /**
     * Public so subclasses read them directly; a setting that was never set stays null.
     */
    public ZipPassProvider zipPassProvider;
    public String otxFilesPath;
    public File otxProjectFile;
    public String workingDirectory;
    public String ctxDataProps;
    public String optimizedDir;

    public AbstractOtxExecConfiguratorBuilder withContextDataProperties(String _ctxDataProps) {
        this.ctxDataProps = _ctxDataProps;
        return this;
    }

    public AbstractOtxExecConfiguratorBuilder withOTXFiles(String _otxFilesPath) {
        this.otxFilesPath = _otxFilesPath;
        return this;
    }

    public AbstractOtxExecConfiguratorBuilder withOTXProject(File _otxProject) {
        this.otxProjectFile = _otxProject;
        return this;
    }

    public AbstractOtxExecConfiguratorBuilder withOptimzedDirectory(String _optimizedDir) {
        this.optimizedDir = _optimizedDir;
        return this;
    }

    public AbstractOtxExecConfiguratorBuilder withWorkingDir(String _workingDir) {
        this.workingDirectory = _workingDir;
        return this;
    }

    public AbstractOtxExecConfiguratorBuilder withZipPassProvider(ZipPassProvider _zipPassProvider) {
        this.zipPassProvider = _zipPassProvider;
        return this;
    }

    public abstract void build();

    public abstract void dispose();

    public abstract String getConfiguratorId();
}
