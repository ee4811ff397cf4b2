/*
 * Typed view of a named collection holding flash data blocks; both lookups fetch from the base
 * collection and check the element type before casting. A wrong type at an index is a program
 * violation. A name with no flash data block behind it, a null result included, is a
 * parameterization error.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFlashDataBlock;
import asam.d.MCDDbFlashDataBlocks;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbFlashDataBlocks extends In2sMCDNamedCollection implements MCDDbFlashDataBlocks
{
	private static final long serialVersionUID = 1L;

	@Override
	public MCDDbFlashDataBlock getItemByIndex(long index) throws In2sMCDParameterizationException,
		In2sMCDProgramViolationException
	{
		Object obj = super.getNamedObjectByIndex(index);
		if(!(obj instanceof In2sMCDDbFlashDataBlock))
		{
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
					"Only objects of type MCDDbFlashDataBlock allowed in MCDDbFlashDataBlocks.");
		}
		return (In2sMCDDbFlashDataBlock) obj;
	}
	
	@Override
	public MCDDbFlashDataBlock getItemByName(String name) throws In2sMCDDatabaseException,
		In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		Object obj = super.getNamedObjectByName(name);
		if(!(obj instanceof In2sMCDDbFlashDataBlock))
		{
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
					"No DbFlashDataBlock found in the collection with the specified short-name.");
		}
		return (In2sMCDDbFlashDataBlock) obj;
	}

	@Override
	public byte getExtObjType()
	{
		return 33;
	}

	@Override
	public int getObjectType()
	{
		return MCDObjectType.eMCDDBFLASHDATABLOCKS;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException
	{
		// Only the base collection's state is read and written, since this class keeps no fields
		// of its own.
		super.readExternal(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);
	}
	
	
}
