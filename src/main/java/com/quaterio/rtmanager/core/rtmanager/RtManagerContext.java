/*
 * Declares, beyond RuntimeManager, the in-process entry points: the MCD system with its objects
 * and VCI managers, system and project setup, listing and reset of runtime elements, and logical
 * links registered under a location name and mapped back to their VCI data, interface resource and
 * MCD interface.
 */
package com.quaterio.rtmanager.core.rtmanager;

import asam.d.MCDInterface;
import asam.d.MCDLogicalLink;
import asam.d.MCDProtocolParameterSet;
import asam.d.MCDSystem;

import com.quaterio.rtmanager.shared.core.ProgressMonitor;
import com.quaterio.rtmanager.shared.core.RtObjectsManager;
import com.quaterio.rtmanager.shared.core.RuntimeManager;
import com.quaterio.rtmanager.shared.core.VciManager;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.io.File;
import java.util.Collection;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * The runtime manager as its local users see it (the OTX runner, the bus monitor sessions): the
 * RuntimeManager plus the MCD system, its managers and the logical links registered by location.
 */
@Keep
@KeepClassMembers
public interface RtManagerContext extends RuntimeManager {

    RtObjectsManager getObjectsManager();

    VciManager getVciManager();

    MCDSystem getMcdSystem();

    /**
     * initSystem and setProjectPath throw MCDRMException on failure; setProjectPath reports its
     * progress to the given monitor.
     */
    void initSystem(String rootPath) throws MCDRMException;

    void setProjectPath(String path, ProgressMonitor progressMonitor) throws MCDRMException;

    String getProjectDirectoryPath();

    void transferProject(File sourceOdxPojectDirectory, File destinationOdXProjectFile, ProgressMonitor progressMonitor);

    Collection<NameObject> getRtElementNames();

    void resetRtElements();

    /**
     * getLocationNames and clearLocation take the location name under which the register methods
     * below bind a link.
     */
    Collection<NameObject> getLocationNames(String location);

    void clearLocation(String location);

    Collection<MCDLogicalLink> getLogicalLinks();

    MCDLogicalLink createLogicalLink(String shortName, String longName, String description, String longNameId, String descriptionId);

    /**
     * Each register variant binds a link to a location; they differ in what else they take: a
     * protocol parameter set, a flag, or a VCI and an interface name.
     */
    void registerLogicalLink(String location, MCDLogicalLink logicalLink);

    void registerLogicalLinkWithParams(String location, MCDLogicalLink logicalLink, MCDProtocolParameterSet pps);

    void registerLogicalLinkFlag(String location, MCDLogicalLink logicalLink, boolean flag);

    void registerLogicalLinkWithNames(String location, MCDLogicalLink logicalLink, String vciName, String interfaceName);

    @Deprecated
    MCDProtocolParameterSet getProtocolParameterSet(MCDLogicalLink link);

    /**
     * getVciData's result is what getMcdInterface takes, so a link's MCD interface is reached in
     * two calls.
     */
    VCIData getVciData(MCDLogicalLink link);

    VCIInterfaceResource getVciInterfaceResource(MCDLogicalLink link);

    MCDInterface getMcdInterface(VCIData vciData);
}
