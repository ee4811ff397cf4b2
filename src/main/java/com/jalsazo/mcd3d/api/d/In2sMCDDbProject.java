/*
 * Represents the root of a loaded diagnostic database project. It holds lazily created collections
 * of vehicle informations, functional groups, base variants, protocol locations, access keys and
 * memory connectors, plus two versions and a project name stored as an integer key. A static table
 * maps access-key strings to database objects; entries are added through addAccesKeyReference and
 * resolved by getDbElementByAccessKey. writeExternal and readExternal stream the fields in one
 * fixed order, and the static table and the allInOneDaimler flag travel with each instance, so
 * reading a project replaces that process-wide state. Loading from files is delegated to
 * ProjectLoader.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDAccessKey;
import asam.d.MCDAccessKeys;
import asam.d.MCDDbEcuBaseVariants;
import asam.d.MCDDbEcuMems;
import asam.d.MCDDbFunctionDictionaries;
import asam.d.MCDDbFunctionalGroups;
import asam.d.MCDDbLocation;
import asam.d.MCDDbLocations;
import asam.d.MCDDbObject;
import asam.d.MCDDbPhysicalVehicleLinkOrInterfaces;
import asam.d.MCDDbProject;
import asam.d.MCDDbVehicleInformation;
import asam.d.MCDDbVehicleInformations;
import asam.d.MCDException;
import asam.d.MCDVersion;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.IBelongSerHead;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;
import java.util.Iterator;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbProject extends In2sMCDDbObject implements MCDDbProject, IBelongSerHead {
    /**
     * Static, so one value is shared by every project in the process; readExternal overwrites it
     * with the value from the stream.
     */
    public static boolean                allInOneDaimler  = false;
    public In2sMCDDbVehicleInformations  myVehicleInformations;
    public In2sMCDDbFunctionalGroups     myFunctionalGroups   = null;
    public In2sMCDDbEcuBaseVariants      myEcuBaseVariants    = null;
    public In2sMCDDbLocations            myProtocolLocations  = null;
    public In2sMCDAccessKeys             myAccessKeys         = null;
    public In2sMCDVersion                myOdxVersion         = new In2sMCDVersion(0L, 0L, 0L);
    public In2sMCDVersion                projectVersion       = null;
    public In2sDbEcuMemConnectors        ecuConnectors        = null;
    /**
     * Integer key that getMyProjectName hands to SerialHelper.getString; it stays -2 until
     * readExternal or other code assigns it.
     */
    public int                           myProjectName     = -2;
    /**
     * Static map from access-key string to database object, shared by all instances. With capacity
     * 100 and load factor 1, the threshold is 100, so the table rehashes only when a 101st entry
     * is added.
     */
    public static Hashtable              accessKeyTable  = new Hashtable(100, 1);
    private static final long serialVersionUID = 1L;

    

    public In2sMCDDbProject() {
        myVehicleInformations = null;
    }

    /**
     * Refuses a null key or object by returning false instead of letting Hashtable throw. A
     * duplicate key replaces the earlier object and only logs an error, and the call still returns
     * true.
     */
    public static synchronized boolean addAccesKeyReference(String accessKeyVal, Object obj) {
        if (accessKeyVal == null || obj == null) return false;
        Object oldObj = accessKeyTable.put(accessKeyVal, obj);
        if (oldObj != null) In2sLogger.log(In2sMCDDbProject.class, In2sLogger.LEVEL_ERROR, "Overwriting Accesskey Reference");
        return true;
    }

    /**
     * Empties the shared table, which affects lookups through every project instance.
     */
    public static void clearAccessKeys() {
        accessKeyTable.clear();
    }

    public static Object getAccesKeyObject(String accessKeyVal) {
        // A null key yields null instead of the NullPointerException that Hashtable.get throws.
        if (accessKeyVal == null) return null;
        return accessKeyTable.get(accessKeyVal);
    }

    public static MCDDbProject loadDbProject(String odxPath, String prjPath, String fileFilter)
        throws In2sMCDDatabaseException,
               In2sMCDProgramViolationException {
        return ProjectLoader.loadDbProject(odxPath, prjPath, fileFilter);
    }

    /**
     * Unlike getAccesKeyObject there is no null guard here, so a null key reaches
     * Hashtable.remove, which throws NullPointerException.
     */
    public static Object removeAccesKeyReference(String accessKeyVal) {
        return accessKeyTable.remove(accessKeyVal);
    }

    
    /**
     * Created empty on the first call so callers never receive null. The same instance is returned
     * afterwards and is the one writeExternal streams.
     */
    public MCDAccessKeys getAccessKeys() {
        if (myAccessKeys == null) myAccessKeys = new In2sMCDAccessKeys();
        return myAccessKeys;
    }

    
    /**
     * Lazily created like the other collections; once created it is no longer null, so
     * writeExternal streams it.
     */
    public MCDDbEcuBaseVariants getDbEcuBaseVariants() {
        if (myEcuBaseVariants == null) myEcuBaseVariants = new In2sMCDDbEcuBaseVariants();
        return myEcuBaseVariants;
    }

    
    /**
     * The memory-connector collection is returned as the MCDDbEcuMems view and is created empty on
     * first use.
     */
    public MCDDbEcuMems getDbEcuMems() {
        if (ecuConnectors == null) {
            ecuConnectors = new In2sDbEcuMemConnectors();
        }
        return ecuConnectors;
    }

    
    /**
     * Accepts only this implementation's own key type: a null key or another key type is a
     * parameterization error. The key's string is looked up in the static table. A missing entry,
     * or an entry that is not an MCDDbObject, becomes a program violation. The lookup does not
     * depend on which project instance is called.
     */
    public MCDDbObject getDbElementByAccessKey(MCDAccessKey accessKey)
        throws In2sMCDParameterizationException,
               In2sMCDProgramViolationException {
        if (accessKey == null) throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_DB_INVALID_ACCESSKEY, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Access key must not be null!");
        if (!(accessKey instanceof In2sMCDAccessKey)) throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_DB_INVALID_ACCESSKEY, In2sMCDErrorVendorCodes.PARAMETER_INVALID,
                                                                                            "Access key could not be transformed to internal representation!");
        Object dbObj = getAccesKeyObject(((In2sMCDAccessKey)accessKey).getString());
        if (dbObj instanceof MCDDbObject) return (MCDDbObject)dbObj;
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                                                   "No MCDDbObject found in the data base for the given MCDAccessKey!");
    }

    
    public MCDDbFunctionDictionaries getDbFunctionDictionaries() {
        // The interface method declares no checked exception, so the not-supported system
        // exception is wrapped in a RuntimeException.
        throw new RuntimeException(new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED));
    }

    
    public MCDDbFunctionalGroups getDbFunctionalGroups() {
        if (myFunctionalGroups == null) {
            myFunctionalGroups = new In2sMCDDbFunctionalGroups();
        }
        return myFunctionalGroups;
    }


    
    public MCDDbLocation getDbMultipleEcuJobLocation()
        throws In2sMCDSystemException {
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }

    
    public MCDDbPhysicalVehicleLinkOrInterfaces getDbPhysicalVehicleLinkOrInterfaces() 
    throws In2sMCDParameterizationException,
           In2sMCDProgramViolationException {

    	// A vehicle information selected globally through In2sStatics takes priority over this
    	// project's own list.
    	MCDDbVehicleInformation vehicleInfoUsed = In2sStatics.getVehicleInformation();
    	if (vehicleInfoUsed != null) return vehicleInfoUsed.getDbPhysicalVehicleLinkOrInterfaces();
    	MCDDbVehicleInformations allVehicleInfos = getDbVehicleInformations();
    	// Without a selection, only an unambiguous list is used: exactly one entry is taken. Zero
    	// entries (including the empty collection that getDbVehicleInformations creates) or two or
    	// more entries throw.
    	if (allVehicleInfos.getCount() == 1) {
    		return allVehicleInfos.getItemByIndex(0L).getDbPhysicalVehicleLinkOrInterfaces();
    	} else {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                    "No Vehicle-Information selected! " +
                    "(Physical-Vehicle-Links are defined within a Vehicle-Information. " +
                    "You must select a Vehicle-Information first, before you can obtain " +
                    "the corresponding Physical-Vehicle-Links.)");    		
    	}
    }

    
    public MCDDbLocations getDbProtocolLocations() {
        if (myProtocolLocations == null) {
            myProtocolLocations = new In2sMCDDbLocations();
        }
        return myProtocolLocations;
    }

    
    public MCDDbVehicleInformations getDbVehicleInformations() {
        if (myVehicleInformations == null) {
            myVehicleInformations = new In2sMCDDbVehicleInformations();
        }
        return myVehicleInformations;
    }

    
    /**
     * The readable name comes from SerialHelper.getString using the integer key in myProjectName.
     */
    public String getMyProjectName() {
        // reference shortname!
        return SerialHelper.getString(myProjectName);
    }

    public MCDVersion getODXVersion() {
        return myOdxVersion;
    }

    
    /**
     * When no project version was read, an error is logged on every call and a fresh 0.0.0 version
     * is returned rather than null.
     */
    public MCDVersion getVersion() {
        if (projectVersion != null) return projectVersion;
        In2sLogger.logError(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "No ODX-Project version available.");
        return new In2sMCDVersion(0L, 0L, 0L);
    }

    
    /**
     * Only logs at debug level; nothing is loaded and the arguments are ignored.
     */
    public void loadNewECUMEM(String memSHName,
                              boolean synchronous) {
        In2sLogger.log(this, In2sLogger.LEVEL_DEBUG,
                       "Calling of loadNewECUMEM() has no effect. Method not supported in the current version of the MCD-3D server.");
    }

    
    /**
     * Reads fields in exactly the order writeExternal writes them, after the base-class part. Any
     * change to one method must be mirrored in the other, or every later field is read as the
     * wrong type.
     */
    public void readExternal(ObjectInput in)
        throws IOException, 
               ClassNotFoundException {
        super.readExternal(in);
        projectVersion = (In2sMCDVersion)SerialHelper.readObject(in);
        myVehicleInformations = (In2sMCDDbVehicleInformations)SerialHelper.readObject(in);
        myFunctionalGroups = (In2sMCDDbFunctionalGroups)SerialHelper.readObject(in);
        myEcuBaseVariants = (In2sMCDDbEcuBaseVariants)SerialHelper.readObject(in);
        myAccessKeys = (In2sMCDAccessKeys)SerialHelper.readObject(in);
        myOdxVersion = (In2sMCDVersion)SerialHelper.readObject(in);
        myProtocolLocations = (In2sMCDDbLocations)SerialHelper.readObject(in);
        ecuConnectors = (In2sDbEcuMemConnectors)SerialHelper.readObject(in);
        myProjectName = SerialHelper.readVarInt(in);
        // The arguments 5 and 0 must match those given to writeHashtable. A null result is
        // replaced by a new empty table so that later put, get and clear calls have a table to
        // work on.
        accessKeyTable = SerialHelper.readHashtable(in, 5, 0);
        if (accessKeyTable == null) accessKeyTable = new Hashtable(100, 1);
        allInOneDaimler = in.readBoolean();
    }

    /**
     * Builds a multi-line dump. Protocol locations contribute only their access-key strings, and a
     * location whose getString throws MCDException is silently skipped; the other parts append
     * their own toString output.
     */
    public String toString() {
        String retStr = super.toString();
        if (myProtocolLocations != null) {
            retStr += "\n\nProtocolLocations: ";
            Iterator it = myProtocolLocations.iterator();
            while (it.hasNext()) {
                try {
                    // The cast assumes every element of the location collection is an
                    // In2sMCDDbLocation.
                    retStr += "\n" + ((In2sMCDDbLocation)it.next()).myAccessKey.getString();
                } catch (MCDException e) {
                }
            }
        }
        if (myFunctionalGroups != null) {
            retStr += "\n\nFunctGroups: ";
            Iterator it = myFunctionalGroups.iterator();
            while (it.hasNext()) {
                retStr += "\n" + ((In2sMCDDbFunctionalGroup)it.next()).toString();
            }
        }
        if (myEcuBaseVariants != null) {
            retStr += "\n\nBaseVariants: ";
            Iterator it = myEcuBaseVariants.iterator();
            while (it.hasNext()) {
                retStr += "\n" + ((In2sMCDDbEcuBaseVariant)it.next()).toString();
            }
        }
        if (myAccessKeys != null) {
            retStr += myAccessKeys.toString();
        }
        if (myVehicleInformations != null) {
            retStr += myVehicleInformations.toString();
        }
        if (ecuConnectors != null) {
            retStr += ecuConnectors.toString();
        }
        return retStr;
    }

    /**
     * Field order here defines the stream layout that readExternal relies on; null members are
     * passed to SerialHelper just like filled ones.
     */
    public void writeExternal(ObjectOutput out)
        throws IOException {
        super.writeExternal(out);
        SerialHelper.writeExternalizable(out, projectVersion);
        SerialHelper.writeExternalizable(out, myVehicleInformations);
        SerialHelper.writeExternalizable(out, myFunctionalGroups);
        SerialHelper.writeExternalizable(out, myEcuBaseVariants);
        SerialHelper.writeExternalizable(out, myAccessKeys);
        SerialHelper.writeExternalizable(out, myOdxVersion);
        SerialHelper.writeExternalizable(out, myProtocolLocations);
        SerialHelper.writeExternalizable(out, ecuConnectors);
        SerialHelper.writeVarInt(out, myProjectName);
        // The static table is written with every project, so each serialized project carries the
        // whole process-wide map at the moment of writing.
        SerialHelper.writeHashtable(out, accessKeyTable, 5, 0);
        out.writeBoolean(allInOneDaimler);
    }

    public int getObjectType() {
        return MCDObjectType.eMCDDBPROJECT;
    }

    public byte getExtObjType() {
        return 82;
    }

   
}
