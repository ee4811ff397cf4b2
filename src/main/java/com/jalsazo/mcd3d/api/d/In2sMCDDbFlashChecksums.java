/*
 * Typed view over a named collection of flash checksums. Lookups by index or by short name go
 * through the inherited named storage and are checked against In2sMCDDbFlashChecksum before the
 * cast. Serialization is delegated entirely to the parent, so the collection contributes no stored
 * fields.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFlashChecksum;
import asam.d.MCDDbFlashChecksums;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Collection of FlashChecksum elements
 */
public class In2sMCDDbFlashChecksums extends In2sMCDNamedCollection
		implements MCDDbFlashChecksums {

	private static final long serialVersionUID = 1L;

	@Override
	public MCDDbFlashChecksum getItemByIndex(long index)
			throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException {
		
		// A wrong element type here means the collection was filled inconsistently, so it is
		// reported as an internal runtime error instead of a parameter error.
		Object obj = getNamedObjectByIndex(index);
		if(obj instanceof In2sMCDDbFlashChecksum){
			return (In2sMCDDbFlashChecksum)obj;
		}
		else{
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbFlashChecksum allowed in MCDDbFlashChecksums.");
		}
	}

	@Override
	public MCDDbFlashChecksum getItemByName(String shortName)
			throws In2sMCDDatabaseException,
			In2sMCDParameterizationException,
			In2sMCDProgramViolationException {
		// Because null is never an instance, a name that yields no object and a name that yields
		// an object of another class both raise the same item-not-found exception.
		Object obj = getNamedObjectByName(shortName);
		if(obj instanceof In2sMCDDbFlashChecksum){
			return (In2sMCDDbFlashChecksum)obj;
		}
		else{			
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No DbFlashChecksum found in the collection with the specified short-name.");
		}
	}

	@Override
	public void readExternal(ObjectInput in)
			throws IOException, ClassNotFoundException {
		super.readExternal(in);
		
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);		
	}

	@Override
	public byte getExtObjType() {
		return 30;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBFLASHCHECKSUMS;
	}

}
