/*
 * Declares the runtime's top-level controls: initialization and state queries with RtStateListener
 * registration, vehicle information selection, and ODX project selection with version queries. It
 * also covers flash-session listing, resets of the MCD system or the ODX project, extended-mode
 * switching, a JVM shutdown hook and access to a HexParserAdapter.
 */
package com.quaterio.rtmanager.shared.core;

import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.state.RTState;
import com.quaterio.rtmanager.shared.core.state.RtStateListener;

import java.util.Collection;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public interface RuntimeManager {

    public boolean isSystemInitialized();

    public NameObject getVehicleInformation();
    public void setVehicleInformation(String name);
    public Collection<NameObject> getVehicleInformations();

    public String getProduct();

    /**
     * dispose is the one method here that declares MCDRMException.
     */
    public void dispose() throws MCDRMException;

    public void clearUserObjects(String fileVersion);

    /**
     * setShutdownHook takes a Thread, as Runtime.addShutdownHook does, and removeShutdownHook
     * returns a boolean, as Runtime.removeShutdownHook does.
     */
    public boolean removeShutdownHook();

    public void setShutdownHook(Thread rtShutdownHook);

    public void addListener(RtStateListener vciStateListener);

    public void removeListener(RtStateListener vciStateListener);

    public RTState getState();

    public HexParserAdapter getHexParserAdapter();

    /*---------------------------------------Whole Odx Version-----------------------------------------------*/
    public String getOdxProjectVersion();

    String getVersion();

    /*--------------------------------------------- ResetMcdSystem --------------------------------------------*/

    public void resetMcdSystem();

    /*---------------------------------------Whole Odx Object-----------------------------------------------*/
    public Collection<NameObject> getAllFlashSessions();

    public void resetOdxProject();


    /*----------------------------------- compound units names for data Block---------------------------------*/
    public List<NameObject> getProjectNames();

    /**
     * Selecting a project takes a ProgressMonitor, so the caller can follow progress and
     * cancellation while the call runs.
     */
    public void setProjectName(String dbName, ProgressMonitor monitor);

    public boolean isProjectConfigured();

    public String getProjectsPath();

    public NameObject getProjectName();

    public String getMCD3DVersion();

    /**
     * setExtendedMode reports its outcome as a boolean, while resetExtendedMode returns a String.
     */
    public boolean setExtendedMode(String extModeName);

    public String resetExtendedMode();


}
