/*
 * A named collection of flash session classes, with index and short-name lookups that check the
 * element type before casting. Its serialized form is exactly the superclass form. The two lookups
 * report a wrongly typed element differently, as shown below.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFlashSessionClass;
import asam.d.MCDDbFlashSessionClasses;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbFlashSessionClasses
	extends In2sMCDNamedCollection
	implements MCDDbFlashSessionClasses {

	private static final long serialVersionUID = 1L;


	public In2sMCDDbFlashSessionClasses() {

	}


	public MCDDbFlashSessionClass getItemByIndex( long index )
		throws In2sMCDParameterizationException, In2sMCDProgramViolationException {

		Object obj = getNamedObjectByIndex( index );

		// Checks the concrete In2sMCDDbFlashSessionClass type rather than the ASAM interface, so
		// another implementation of the interface stored here is rejected as an internal error.
		if( !(obj instanceof In2sMCDDbFlashSessionClass) ) {
			throw new In2sMCDProgramViolationException( MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbFlashSessionClass allowed in MCDDbFlashSessionClasses.");
		}

		return (MCDDbFlashSessionClass)obj;

	}


	public MCDDbFlashSessionClass getItemByName( String shortname )
		throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			   In2sMCDProgramViolationException {

		Object obj = getNamedObjectByName( shortname );

		// A null result from the name lookup also fails instanceof, so it is reported as
		// item-not-found with a parameterization exception.
		if( !(obj instanceof In2sMCDDbFlashSessionClass) ) {
			throw new In2sMCDParameterizationException( MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No DbFlashSessionClass found in the collection with the specified short-name." );
		}

		return (MCDDbFlashSessionClass)obj;

	}


	public byte getExtObjType() {
		return 45;
	}


	public int getObjectType() {
		return MCDObjectType.eMCDDBFLASHSESSIONCLASSES;
	}


	/**
	 * Only delegates to the superclass, so this collection adds nothing of its own to the stream.
	 * writeExternal mirrors this.
	 */
	public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException {
		super.readExternal( in );
	}


	public void writeExternal( ObjectOutput out ) throws IOException {
		super.writeExternal( out );
	}

}
