/*
 * Typed view over a named collection of In2sMCDDbPhysicalSegment elements, used as the segment
 * list of a physical memory. Storage, lookup and serialization come from In2sMCDNamedCollection.
 * This class only type-checks each fetched element and narrows it.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbPhysicalSegment;
import asam.d.MCDDbPhysicalSegments;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbPhysicalSegments extends In2sMCDNamedCollection implements MCDDbPhysicalSegments
{
	private static final long serialVersionUID = 1L;

	/**
	 * A null or wrongly typed element at the index is treated as an internal fault in how the
	 * collection was filled, not as bad input.
	 */
	@Override
	public MCDDbPhysicalSegment getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		Object obj = getNamedObjectByIndex(index);
		if (!(obj instanceof In2sMCDDbPhysicalSegment)) {
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbPhysicalSegment allowed in MCDDbPhysicalSegments.");
		}
		return ((MCDDbPhysicalSegment)obj);
	}

	/**
	 * The same type check serves as the not-found test: a null lookup result fails instanceof and
	 * is reported as item not found.
	 */
	@Override
	public MCDDbPhysicalSegment getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		Object obj = getNamedObjectByName(shortName);
		if (!(obj instanceof In2sMCDDbPhysicalSegment)) {
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No dbPhysicalSegment found in the collection with the specified short-name.");
		}
		return ((MCDDbPhysicalSegment)obj);
	}

	/**
	 * Only delegates, because the class has no extra state to write.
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
		return 77;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBPHYSICALSEGMENTS;
	}
}
