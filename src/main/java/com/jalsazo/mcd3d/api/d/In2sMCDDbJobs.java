package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbJob;
import asam.d.MCDDbJobs;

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
 * MCDDbJobs
 * 
 */
public class In2sMCDDbJobs extends In2sMCDNamedCollection implements
		MCDDbJobs
{

	private static final long serialVersionUID = 1L;

	// =============================================
	// public

	/**
	 * Returns the object type
	 * 
	 * @return the byte containing the object type.
	 * 
	 */
	public byte getExtObjType()
	{
		// Type tag for this collection. It must stay distinct from the tags of the other job
		// classes shown (54 to 61).
		return 62;
	}

	// =============================================
	// hierarchical element impl

	/**
	 * Returns the detailed object type of this object.
	 * 
	 * @return the detailed object type as integer-value.
	 */
	public int getObjectType()
	{
		return MCDObjectType.eMCDDBJOBS;
	}

	// =============================================
	// db collection

	/**
	 * Returns a named object by the passed index.
	 * 
	 * @return a MCDDbJob object
	 * @exception com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException
	 *                In case the object at the index is not of type MCDDbJob.
	 * @exception com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException
	 */
	public MCDDbJob getItemByIndex(long index)
			throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException
	{

		// Only In2sMCDDbJob instances pass this test. Any other object at the index is reported as
		// a program violation, not a parameterization error.
		Object retObject = getNamedObjectByIndex(index);

		if (!(retObject instanceof In2sMCDDbJob))
		{
			throw new In2sMCDProgramViolationException(
					MCDErrorCodes.eRT_INTERNAL_ERROR,
					In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
					"Only objects of type MCDDbJob allowed in MCDDbJobs.");
		}

		return (MCDDbJob) retObject;
	}

	/**
	 * Returns a named object by the passed name.
	 * 
	 * @return a MCDDbJob
	 * @exception com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException
	 * @exception com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException
	 *                In case of no MCDDbJob found in the collection with the
	 *                specified short-name.
	 * @exception com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException
	 */
	public MCDDbJob getItemByName(String shortName)
			throws In2sMCDDatabaseException,
			In2sMCDParameterizationException,
			In2sMCDProgramViolationException
	{

		// Same type test by name, but a mismatch here, including a null result, is reported as a
		// parameterization exception. Callers therefore need to catch a different exception type
		// than for index lookups.
		Object retObject = getNamedObjectByName(shortName);

		if (!(retObject instanceof In2sMCDDbJob))
		{
			throw new In2sMCDParameterizationException(
					MCDErrorCodes.ePAR_ITEM_NOT_FOUND,
					In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
					"No DbJob found in the collection with the specified short-name.");
		}

		return (MCDDbJob) retObject;
	}

	// =============================================
	// Externalizable

	/**
	 * Reads the object's content from the passed in stream.
	 * 
	 * @param in
	 *            The in stream from which the data is read.
	 * @exception java.io.IOException
	 * @exception java.lang.ClassNotFoundException
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException
	{
		// Adds no fields, so the stream layout is that of the base named collection.
		super.readExternal(in);
	}

	/**
	 * Writes the object's data to the given out stream.
	 * 
	 * @param out
	 *            The out stream to which the data is written
	 * @exception java.io.IOException
	 */
	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);
	}

}
