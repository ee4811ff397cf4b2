/*
 * Describes a flash session: its checksums, data blocks, expected idents, securities and session
 * classes, plus a flash key, priority, direction and special data groups. Collection getters
 * create an empty collection on first access when nothing was deserialized. The flash job is not
 * serialized. Instead it is resolved on demand from the stored diag-com name through the project's
 * access-key lookup. writeExternal and readExternal exchange the fields in the same fixed order,
 * and the special data groups pass through ExternalizerHelper around both serialization and
 * access.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFlashChecksums;
import asam.d.MCDDbFlashDataBlocks;
import asam.d.MCDDbFlashIdents;
import asam.d.MCDDbFlashJob;
import asam.d.MCDDbFlashSecurities;
import asam.d.MCDDbFlashSession;
import asam.d.MCDDbFlashSessionClasses;
import asam.d.MCDDbLocation;
import asam.d.MCDDbSpecialDataGroups;
import asam.d.MCDException;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.IBelongSerHead;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbFlashSession
	extends In2sMCDDbObject
	implements MCDDbFlashSession, IBelongSerHead {

	private static final long serialVersionUID = 1L;

	/**
	 * These collections stay null until readExternal fills them or the matching getter creates an
	 * empty instance.
	 */
	public In2sMCDDbFlashChecksums 		myFlashChecksums = null;
	public In2sMCDDbFlashDataBlocks 	myFlashDataBlocks = null;
	public In2sMCDDbFlashIdents 		myFlashIdents  = null;
	public In2sMCDDbFlashSecurities 	myFlashSecurities = null;
	public In2sMCDDbFlashSessionClasses myFlashSessionClasses = null;
	/**
	 * Not written by writeExternal, so after deserialization it is null. getDbFlashJob rebuilds it
	 * from diagComName and then caches it.
	 */
	public In2sMCDDbFlashJob		   	myFlashJob = null; //( non-serialized )
	public int 							myPartnumber = -2;
	/**
	 * An int turned into the "job;location" text by SerialHelper.getString. getDbFlashJob can only
	 * resolve a job when that text is non-null.
	 */
	public int							diagComName = -2;
	/**
	 * -1 is the "no priority" marker, so getPriority throws for it. A genuine priority of -1 could
	 * not be told apart.
	 */
	public long 						myPriority = -1; // -1 as null
	/**
	 * null means the direction is unknown, and isDownload then throws instead of guessing.
	 */
	public Boolean						myDirection = null;
	public In2sMCDDbSpecialDataGroups 	mySpecialDataGroups = null;
	public int 							myProjectName = -2;


	public In2sMCDDbFlashSession() {

	}


	public byte getExtObjType() {
		return 43;
	}


	public int getObjectType() {
		return MCDObjectType.eMCDDBFLASHSESSION;
	}

	
	private String getDiagComName() {
		
		return SerialHelper.getString( diagComName );
		
	}


	/**
	 * @see asam.d.MCDDbFlashSession#getChecksums()
	 */
	public MCDDbFlashChecksums getChecksums() {

		// Created lazily so callers always receive a collection, empty if none was loaded. The
		// other collection getters follow the same pattern.
		if( this.myFlashChecksums == null ) {
			this.myFlashChecksums = new In2sMCDDbFlashChecksums();
		}

		return this.myFlashChecksums;

	}


	/**
	 * @see asam.d.MCDDbFlashSession#getDbDataBlocks()
	 */
	public MCDDbFlashDataBlocks getDbDataBlocks() {

		if( this.myFlashDataBlocks == null ) {
			this.myFlashDataBlocks = new In2sMCDDbFlashDataBlocks();
		}

	  	return this.myFlashDataBlocks;
	}


	/**
	 * @see asam.d.MCDDbFlashSession#getDbExpectedIdents()
	 */
	public MCDDbFlashIdents getDbExpectedIdents() {

		if( this.myFlashIdents == null ) {
			this.myFlashIdents = new In2sMCDDbFlashIdents();
		}

		return this.myFlashIdents;
		
	}


	/**
	 * Resolves the flash job lazily from the stored diag-com name ("job;location").
	 * @throws MCDException
	 * @see asam.d.MCDDbFlashSession#getDbFlashJob()
	 */
	public MCDDbFlashJob getDbFlashJob() throws MCDException {

		String dcName = getDiagComName();
		
		// Resolution runs only while no job is cached. Once a job has been found, later calls
		// return it without a new lookup.
		if( this.myFlashJob == null && dcName != null ) {
			
			// The name must contain ';'. For example, "readFlash;LocA" gives job "readFlash" and
			// location key "LocA". Anything after a second ';' is ignored.
			String[] parts = dcName.split( ";" );
			String jobName = parts[0];
			String locName = parts[1];
			
			In2sMCDDbLocation location = (In2sMCDDbLocation)In2sMCDDbProject.getAccesKeyObject( locName );
			
			// An unknown location key leaves myFlashJob null. The check below then raises the
			// element-not-available error instead of a NullPointerException.
			if( location != null ) {
				this.myFlashJob = (In2sMCDDbFlashJob)location.getDbJobs().getItemByName( jobName );
			}
			
		}
		
		if( this.myFlashJob == null ) {
			throw new In2sMCDDatabaseException( MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, 
			   "Referenced DataPrimitive could not be determined for this SESSION-DESC. Location not clear for this dbObject.");
		}

		return this.myFlashJob;

	}


	/**
	* @throws In2sMCDSystemException -> method is not supported
	* @see asam.d.MCDDbFlashSession#getDbFlashJobByLocation(MCDDbLocation)
	*/
	public MCDDbFlashJob getDbFlashJobByLocation(MCDDbLocation location)
		throws In2sMCDSystemException {

		throw new In2sMCDSystemException( MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED );

	}


	/**
	 * @see asam.d.MCDDbFlashSession#getDbFlashSessionsClasses()
	 */
	public MCDDbFlashSessionClasses getDbFlashSessionsClasses() {

		if( this.myFlashSessionClasses == null ) {
			this.myFlashSessionClasses = new In2sMCDDbFlashSessionClasses();
		}

		return this.myFlashSessionClasses;

	}


	/**
	 * @see asam.d.MCDDbFlashSession#getDbSDGs()
	 */
	public MCDDbSpecialDataGroups getDbSDGs() {
		// Called before the null check, so entries are reloaded on an existing group. A null field
		// is replaced by an empty group afterwards, so this getter never returns null.
		ExternalizerHelper.reloadEntries( mySpecialDataGroups, 3 );
		if( this.mySpecialDataGroups == null ) {
			this.mySpecialDataGroups = new In2sMCDDbSpecialDataGroups();
		}

		return this.mySpecialDataGroups;

	}


	/**
	 * @see asam.d.MCDDbFlashSession#getDbSecurities()
	 */
	public MCDDbFlashSecurities getDbSecurities() {

		if( this.myFlashSecurities == null ) {
			this.myFlashSecurities = new In2sMCDDbFlashSecurities();
		}

		return this.myFlashSecurities;

	}


	/**
	 * @see asam.d.MCDDbFlashSession#getFlashKey()
	 */
	public String getFlashKey() throws In2sMCDDatabaseException {
		// The flash key is the text resolved from myPartnumber. An unresolvable value is reported
		// as a missing element.
		String flashKey = SerialHelper.getString( myPartnumber );

		if ( flashKey == null ){
			throw new In2sMCDDatabaseException( MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "FlashKey could not be determined for FlashSession." );
		} else {
			return flashKey;
		}

	}


	public String getMyProjectName() {
		
		return SerialHelper.getString( myProjectName );
		
	}


	/**
	 * @see asam.d.MCDDbFlashSession#getPriority()
	 */
	public long getPriority() throws In2sMCDDatabaseException {

		if (this.myPriority == -1) {
			throw new In2sMCDDatabaseException( MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Priority could not be determined for FlashSession.");
		} else {
			return this.myPriority;
		}

    }


	/**
	 * @see asam.d.MCDDbFlashSession#isDownload()
	 */
	public boolean isDownload() throws In2sMCDDatabaseException {
      
		if( this.myDirection == null ) {
			throw new In2sMCDDatabaseException( MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "The flag DIRECTION could not be determined for this FlashSession!");
		} else {
			return this.myDirection.booleanValue();
		}
		
    }


	/**
	 * Must mirror writeExternal exactly: partnumber, five collections, diag-com name, priority,
	 * direction, project name, then the special data groups.
	 */
	public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException {
		super.readExternal( in );
		myPartnumber = SerialHelper.readVarInt( in );
		myFlashChecksums = (In2sMCDDbFlashChecksums)SerialHelper.readObject( in );
		myFlashDataBlocks = (In2sMCDDbFlashDataBlocks)SerialHelper.readObject( in );
		myFlashIdents = (In2sMCDDbFlashIdents)SerialHelper.readObject( in );
		myFlashSecurities = (In2sMCDDbFlashSecurities)SerialHelper.readObject( in );
		myFlashSessionClasses = (In2sMCDDbFlashSessionClasses)SerialHelper.readObject( in );
		diagComName = SerialHelper.readVarInt( in );
		myPriority = SerialHelper.readVarLong( in );
		myDirection = SerialHelper.readBooleanObject( in );
		myProjectName = SerialHelper.readVarInt( in );
		mySpecialDataGroups = (In2sMCDDbSpecialDataGroups)SerialHelper.readObject( in );

	}


	public String toString() {
		String out = super.toString();
		
		if( getDiagComName() != null ) {
			out += " DCName: " + getDiagComName();
		}
		
		// A missing flash key is skipped silently, so toString does not throw for an incomplete
		// session.
		try {
			out += " PartNumb: " + getFlashKey();
		} catch( MCDException e ) {
			// nothing
		}
		
		out += " Prio: " + myPriority;
		
		if( myDirection != null ) {
			out += " Direction: " + myDirection;
		}

		if( myFlashChecksums != null ) {
			out += myFlashChecksums.toString();
		}
		
		if( myFlashDataBlocks != null ) {
			out += myFlashDataBlocks.toString();
		}
		
		if( myFlashIdents != null ) {
			out += myFlashIdents.toString();
		}
		
		if( myFlashSecurities != null ) {
			out += myFlashSecurities.toString();
		}
		
		if( myFlashSessionClasses != null ) {
			out += myFlashSessionClasses.toString();
		}
		
		// getDbSDGs never returns null, so this branch always runs. It may create an empty group
		// and reload entries as a side effect of printing.
		if( getDbSDGs() != null ) {
			out += mySpecialDataGroups.toString();
		}
		
		return out;
		
	}


	public void writeExternal( ObjectOutput out ) throws IOException {
		super.writeExternal( out );
		SerialHelper.writeVarInt( out, myPartnumber );
		SerialHelper.writeExternalizable( out, myFlashChecksums );
		SerialHelper.writeExternalizable( out, myFlashDataBlocks );
		SerialHelper.writeExternalizable( out, myFlashIdents );
		SerialHelper.writeExternalizable( out, myFlashSecurities );
		SerialHelper.writeExternalizable( out, myFlashSessionClasses );
		SerialHelper.writeVarInt( out, diagComName );
		SerialHelper.writeVarLong( out, myPriority );
		SerialHelper.writeBooleanObject( out, myDirection );
		SerialHelper.writeVarInt( out, myProjectName );
		// Called right before the groups are written. The group object and its state at that point
		// are what gets serialized.
		ExternalizerHelper.handleLoaded( mySpecialDataGroups, 3 );
		SerialHelper.writeExternalizable( out, mySpecialDataGroups );

	}

}
