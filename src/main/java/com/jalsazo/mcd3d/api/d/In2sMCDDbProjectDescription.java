/*
 * Describes one project by its short and long names. For serialized projects, the binary version
 * is read once at construction through BinaryProjectLoader, from the server's projects path joined
 * with the short name, and is reported in getDescription. Text identifiers and the OID are not
 * available and always throw a database exception.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbProjectDescription;
import asam.d.MCDVersion;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

import lombok.SneakyThrows;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbProjectDescription extends In2sMCDObject
    implements MCDDbProjectDescription {
    private boolean 						isSerializedPrj = true;
	private String							sName = null;
	private String							lName = null;
	private MCDVersion 						bVersion = null;
    
	private static final long serialVersionUID = 1L;

    public In2sMCDDbProjectDescription(String shortName,
                                       String longName,
                                       boolean isSerializedPrj) {
    	this.sName = shortName;
    	this.lName = longName;
    	this.isSerializedPrj = isSerializedPrj;
    	// The version is looked up only here; later calls reuse bVersion, so changes to the
    	// project file afterwards are not seen.
    	bVersion = getBinaryVersion(); // load version only once 
    }

    private MCDVersion getBinaryVersion(){
    	if (isSerializedPrj()){
    		// The path is built as projects path + "/" + short name; for example, "/data/prj" and
    		// "P1" give "/data/prj/P1".
    		return BinaryProjectLoader.getBinaryVersion(In2sMCDServer.getProjectsPath()+"/"+sName,true);
    	} else return null;
    }
    
    public String getDescription() {
        // A non-serialized project has an empty description. A serialized one reports its version,
        // or "not available" when the loader returned null.
        if (isSerializedPrj()){
        	if (bVersion != null){
        		return 	"Binary-Version: " + bVersion.toString();        		
        	}
        	else return 	"Binary-Version: not available";        		
        } else {
        	return "";
        }
    }

    
    public String getDescriptionID()
        throws In2sMCDDatabaseException {
        throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "No valid entry found for text identifier of DESC.");
    }

    public String getLongName() {
        return lName;
    }

    
    public String getLongNameID()
        throws In2sMCDDatabaseException {
        throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "No valid entry found for text identifier of LONG-NAME.");
    }

    public MCDVersion getProjectBinaryVersion(){
    	// For a project that is not serialized, the server's own version is reported instead of a
    	// file version.
    	if (isSerializedPrj)return bVersion;
    	else return In2sMCDServer.JALSAZO_MCD_SERVER_VERSION;
    }
    
    
    
    @SneakyThrows
    public String getShortName() {
    	if ((sName == null) || (sName.length()==0)) throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "No ShortName found. Invalid Database or not yet implemented DbObject loaded.");
        return sName;
    }

    public String getUniqueObjectIdentifier() throws In2sMCDDatabaseException {
        throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "No valid entry found for OID.");
    }

    public boolean isSerializedPrj() {
    	return isSerializedPrj;
    }
 
    
    
    public String toString() {
        return super.toString();
    }
    
    public int getObjectType() {
        return MCDObjectType.eMCDDBPROJECTDESCRIPTION;
    }
 }
