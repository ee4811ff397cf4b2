/*
 * Typed view over a named collection of In2sMCDDbPhysicalVehicleLinkOrInterface elements. Element
 * storage, name lookup and serialization live in In2sMCDNamedCollection. This class adds only an
 * element type check and the narrowing cast on each read.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbPhysicalVehicleLinkOrInterface;
import asam.d.MCDDbPhysicalVehicleLinkOrInterfaces;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbPhysicalVehicleLinkOrInterfaces extends In2sMCDNamedCollection implements MCDDbPhysicalVehicleLinkOrInterfaces
{
	private static final long serialVersionUID = 1L;

	/**
	 * A null or foreign element at the index means the collection was filled wrongly, so it is
	 * raised as an internal program violation.
	 */
	@Override
	public MCDDbPhysicalVehicleLinkOrInterface getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		Object obj = getNamedObjectByIndex(index);
		if (!(obj instanceof In2sMCDDbPhysicalVehicleLinkOrInterface)) {
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbPhysicalVehicleLinkOrInterface allowed in MCDDbPhysicalVehicleLinkOrInterfaces.");
		}
		return ((MCDDbPhysicalVehicleLinkOrInterface)obj);
	}

	/**
	 * A null lookup result and an element of another type both fail the instanceof test. Both are
	 * reported as item not found, a caller-side error.
	 */
	@Override
	public MCDDbPhysicalVehicleLinkOrInterface getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		Object obj = getNamedObjectByName(shortName);
		if (!(obj instanceof In2sMCDDbPhysicalVehicleLinkOrInterface)) {
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No dbPhysicalVehicleLinkOrInformation found in the collection with the specified short-name.");
		}
		return ((MCDDbPhysicalVehicleLinkOrInterface)obj);
	}

	/**
	 * The class has no state of its own, so serialization is the superclass's, unchanged.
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
		return 79;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBPHYSICALVEHICLELINKORINTERFACES;
	}
}
