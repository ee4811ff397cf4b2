/*
 * Typed view over a named collection whose elements are In2sMCDDbPhysicalMemory objects. Storage,
 * lookup and serialization come from In2sMCDNamedCollection. This class only checks the type of
 * each fetched element and narrows it to MCDDbPhysicalMemory, and each physical memory in turn
 * holds its own segment collection.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbPhysicalMemories;
import asam.d.MCDDbPhysicalMemory;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbPhysicalMemories extends In2sMCDNamedCollection implements MCDDbPhysicalMemories
{
	private static final long serialVersionUID = 1L;

	/**
	 * A null or wrongly typed element at the index means the collection was filled incorrectly, so
	 * it is reported as an internal program violation rather than as a caller error.
	 */
	@Override
	public MCDDbPhysicalMemory getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		Object obj = getNamedObjectByIndex(index);
		if (!(obj instanceof In2sMCDDbPhysicalMemory)) {
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbPhysicalMemory allowed in MCDDbPhysicalMemories.");
		}
		return ((MCDDbPhysicalMemory)obj);
	}

	/**
	 * Any lookup result that is not a physical memory counts as item not found, including null,
	 * because instanceof is false for null.
	 */
	@Override
	public MCDDbPhysicalMemory getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		Object obj = getNamedObjectByName(shortName);
		if (!(obj instanceof In2sMCDDbPhysicalMemory)) {
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No dbPhysicalMemory found in the collection with the specified short-name.");
		}
		return ((MCDDbPhysicalMemory)obj);
	}

	/**
	 * The class adds no fields, so its stream layout is exactly the superclass's.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		super.readExternal(in);
	}

	@Override
	public byte getExtObjType() {
		return 74;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBPHYSICALMEMORIES;
	}
}
