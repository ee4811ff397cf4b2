package com.jalsazo.mcd3d.api.d;

import asam.d.MCDAccessKey;
import asam.d.MCDDbLocation;
import asam.d.MCDDbProject;
import asam.d.MCDException;

import com.jalsazo.interfaces.IExternalizable;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 *
 * This class handles the loading of database. The externalizing methods are called by the
 * {@code In2sStatics.getExternalizer} object. Binary loading is delegated to {@code BinaryProjectLoader}.
 *
 */

public class ProjectLoader {

    /**
     * Returns the correct AKey String
     *
     * @param key AccessKey
     * @return the access key string, stripped of its prefix for all-in-one Daimler projects
     * @throws MCDException
     */
    private static String getAKey(MCDAccessKey key) throws MCDException {
        String aKey = key.getString();

        // drop the protocol and the fixed-length part that follows it
        if (In2sMCDDbProject.allInOneDaimler && key.getLocationType() != 261) {
            aKey = aKey.substring(key.getProtocol().length() + 11);
        }
        return aKey;
    }

    /**
     * Loads {@link MCDDbProject} object from access key and project name.
     *
     * @param strAKey
     * @param strProjectName
     * @param compParamsFilePath
     * @throws In2sMCDDatabaseException
     */

    public synchronized static MCDDbProject loadDbProject(String strAKey, String strProjectName, String compParamsFilePath)
            throws In2sMCDDatabaseException, In2sMCDProgramViolationException {
        ExternalizerHelperCPs.setExternalComparamsFilePathIfAbsent(compParamsFilePath);
        MCDDbProject result;
        if (In2sStatics.isLoadSerializedProject()) {
            result = (In2sMCDDbProject) BinaryProjectLoader.loadDbProject(strAKey, strProjectName, compParamsFilePath);
        } else {
            if (In2sStatics.getExternalizer() != null) {
                result = (In2sMCDDbProject) In2sStatics.getExternalizer().loadDbProject(strAKey, strProjectName, compParamsFilePath);
            } else {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.NO_ACTIVE_OBJECT,
                        "No Externalizer connected. No plain ODX files can be loaded. Only able to load binary files.");
            }
        }
        return result;
    }

    /**
     * Load seralized Internal Location from the AccessKey
     *
     * @param location
     * @return {@link In2sMCDDbLocationInternal}
     * @throws MCDException
     */
    public static IExternalizable loadInternalLocation(MCDDbLocation location) throws MCDException {
        IExternalizable result;
        if (In2sStatics.isLoadSerializedProject()) {
            In2sMCDDbLocation loc = (In2sMCDDbLocation) location;
            result = (In2sMCDDbLocationInternal) BinaryProjectLoader.loadInternalLocation(getAKey(loc.myAccessKey), loc.getMyProjectName());
        } else if (In2sStatics.getExternalizer() != null) {
            result = In2sStatics.getExternalizer().loadInternalLocation(location);
        } else {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.NO_ACTIVE_OBJECT,
                    "No Externalizer connected. No plain ODX files can be loaded. Only able to load binary files.");
        }
        return result;
    }

    /**
     * Returns loaded object from the AKey in String and Project Name in String
     *
     * @param strAKey
     * @param strProjectName
     * @throws In2sMCDProgramViolationException
     */
    public static IExternalizable loadInternalLocation(String strAKey, String strProjectName) throws In2sMCDProgramViolationException {
        IExternalizable result;
        if (In2sStatics.isLoadSerializedProject()) {
            result = (In2sMCDDbLocationInternal) BinaryProjectLoader.loadInternalLocation(strAKey, strProjectName);
        } else if (In2sStatics.getExternalizer() != null) {
            result = In2sStatics.getExternalizer().loadInternalLocation(strAKey, strProjectName);
        } else {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.NO_ACTIVE_OBJECT,
                "No Externalizer connected. Only able to load binary files.");
        }
        return result;
    }
}
