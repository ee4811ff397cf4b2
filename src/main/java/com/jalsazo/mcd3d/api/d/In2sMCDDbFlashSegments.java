/*
 * A named collection that hands out flash segments by index or by short name. Both lookups go
 * through the superclass accessors and check the element type before casting. The two lookups
 * report a wrong type differently, as shown below.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFlashSegment;
import asam.d.MCDDbFlashSegments;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbFlashSegments
	extends In2sMCDNamedCollection
	implements MCDDbFlashSegments {

	private static final long serialVersionUID = 1L;


	public In2sMCDDbFlashSegments() {

	}


	/**
	 * @see asam.d.MCDDbFlashSegments#getItemByIndex(long)
	 */
	public MCDDbFlashSegment getItemByIndex( long index )
		throws In2sMCDParameterizationException, In2sMCDProgramViolationException {

		Object obj = getNamedObjectByIndex( index );

		// A non-segment at an index means the collection's own content is wrong, so it is raised
		// as an internal program violation rather than a parameter error.
		if( !(obj instanceof MCDDbFlashSegment) ) {
			throw new In2sMCDProgramViolationException( MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbFlashSegment allowed in MCDDbFlashSegments.");
		}

		return (MCDDbFlashSegment)obj;

	}


	/**
	 * @see asam.d.MCDDbFlashSegments#getItemByName(String)
	 */
	public MCDDbFlashSegment getItemByName( String shortname )
		throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			   In2sMCDProgramViolationException {

		Object obj = getNamedObjectByName( shortname );

		// A missing name lands here too, assuming the lookup returns null for it, because null
		// fails instanceof. The caller therefore sees item-not-found both for an absent name and
		// for a wrongly typed element.
		if( !(obj instanceof MCDDbFlashSegment) ) {
			throw new In2sMCDParameterizationException( MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No DbFlashSegment found in the collection with the specified short-name." );
		}

		return (MCDDbFlashSegment)obj;

	}


	public byte getExtObjType() {
		return 42;
	}


	public int getObjectType() {
		return MCDObjectType.eMCDDBFLASHSEGMENTS;
	}

}
