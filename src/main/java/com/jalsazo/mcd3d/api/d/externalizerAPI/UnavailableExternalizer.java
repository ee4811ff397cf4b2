/*
 * Implements IExternalizer with no working operation: each method either throws
 * UnsupportedOperationException built from the single constant message, or forwards to another
 * method of this class that throws it, so no call changes any state. The only call that returns
 * normally is getMessage, which hands back that same text, letting a caller show the reason
 * without running an operation. The class holds no fields besides the constant, so one instance
 * can serve any number of callers.
 */
package com.jalsazo.mcd3d.api.d.externalizerAPI;

import asam.d.MCDDbLocation;
import asam.d.MCDDbLogicalLink;
import asam.d.MCDDbProject;
import asam.d.MCDDbProjectDescriptions;
import asam.d.MCDVersion;

import com.jalsazo.interfaces.IDocumentValidationError;
import com.jalsazo.interfaces.IExternalizable;
import com.jalsazo.interfaces.IExternalizer;
import com.jalsazo.interfaces.IProgressMonitor;
import com.jalsazo.interfaces.dm.ISimpleDOP;
import com.jalsazo.mcd3d.api.d.In2sMCDDbLocationInternal;
import com.jalsazo.mcd3d.api.d.In2sMCDDbProject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

/**
 * {@link UnavailableExternalizer} is a stub implementation of the {@link IExternalizer} interface that
 * is used when no Externalizer is available. <br/>
 * <br/>
 * Every operation throws an {@link UnsupportedOperationException} containing a message that no external module
 * is available and the D-Server is only able to load binary files. {@link #getMessage()} returns that message.
 */
public class UnavailableExternalizer implements IExternalizer
{
    /**
     * Single source of the failure text: every throwing method and getMessage use this exact
     * string, so changing it changes both the exception messages and what getMessage reports.
     */
    private static final String UNAVAILABLE_MESSAGE = "No Externalizer available. This D3-Server is only able to load binary files.";

    /**
     * Also reached through rearrangeProject, so this body decides the outcome of both calls; no
     * argument is read, so null or empty layers make no difference.
     */
    public In2sMCDDbProject rearrangeProjectInternal(MCDDbProject dbproject, ArrayList layers, boolean split_layer, boolean keep_com_param_create, String ecu_name) 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    /**
     * Even cancel throws instead of doing nothing, so a caller that cancels a running load must be
     * ready for UnsupportedOperationException here.
     */
    public void cancel() 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public void clearDbProject(boolean clear_comParams_only) 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public ISimpleDOP createTexttableDop(HashMap params) 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public ISimpleDOP createUint32Dop() 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public MCDVersion getBinaryVersion(String fqpn, boolean withAdditionalClassLoader) 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public Properties getIniFile() 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public MCDDbLogicalLink getMonitoringLink(String lnname) 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public String[] getODXFileExtensions() 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public String getOdxBeansVersion() 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public String[] getPDXFileExtension() 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    /**
     * Progress queries fail too, so there is no zero or sentinel value to poll; the first call
     * already raises the exception.
     */
    public int getProgress() 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public String[] getProjectFileExtension() 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public Vector<IDocumentValidationError> getValidationErrors() 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public boolean isBIN_OPT() 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public boolean isSerNoObjects() 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public boolean isSerProc() 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public MCDDbProject loadDbProject(String fqpn, String configurationOdxProjectName, String encoding, String... layers) 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    /**
     * Forwards to the MCDDbLocation overload of loadLocationInternal, so this call throws the same
     * exception with the same message instead of returning an IExternalizable.
     */
    public IExternalizable loadInternalLocation(MCDDbLocation loc) 
    {
        return loadLocationInternal(loc);
    }

    public void logSubTask(String message) 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    /**
     * Delegates to rearrangeProjectInternal, whose In2sMCDDbProject result is returned here as an
     * MCDDbProject; the call throws before any result exists.
     */
    public MCDDbProject rearrangeProject(MCDDbProject dbproject, ArrayList layers, boolean split_layer, boolean keep_com_param_create, String ecu_name) 
    {
        return rearrangeProjectInternal(dbproject, layers, split_layer, keep_com_param_create, ecu_name);
    }

    public boolean serializeDbLocations(MCDDbProject rootProject, String foldername, boolean removeLocations, boolean isTemporaryProject, boolean excludeGlobalFromBasevariants) 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public boolean serializeDbProject(MCDDbProject proj, String fqpn, boolean removeFileTypes) 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public boolean serializeDbProjects(String projectFileName, String filePath, String encoding, MCDDbProjectDescriptions descriptions) 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public void setProgressMonitor(IProgressMonitor pm) 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public void setSerProc(boolean sertype) 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    public In2sMCDDbLocationInternal loadLocationInternal(MCDDbLocation loc) 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    /**
     * Same forwarding as the location overload: the String-based loadLocationInternal throws, so
     * fqpn and fileName are never examined.
     */
    public IExternalizable loadInternalLocation(String fqpn, String fileName) 
    {
        return loadLocationInternal(fqpn, fileName);
    }

    public In2sMCDDbLocationInternal loadLocationInternal(String fqpn, String fileName) 
    {
        throw new UnsupportedOperationException(UNAVAILABLE_MESSAGE);
    }

    /**
     * The one method that returns normally; it exposes the text carried by the exceptions, so a
     * caller can report why only binary loading works without first triggering a failure.
     */
    public String getMessage() 
    {
        return (UnavailableExternalizer.UNAVAILABLE_MESSAGE);
    }
}
