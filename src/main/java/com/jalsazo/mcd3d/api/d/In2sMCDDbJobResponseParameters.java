package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbResponseParameter;
import asam.d.MCDDbResponseParameters;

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
 * MCDDbJobResponseParameters
 * 
 */
public class In2sMCDDbJobResponseParameters extends In2sMCDNamedCollection
		implements MCDDbResponseParameters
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
		// Type tag for this collection. It must differ from the tags of the parameter it holds
		// (60) and of the request collection (58).
		return 61;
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
		return MCDObjectType.eMCDDBRESPONSEPARAMETERS;
	}

	// =============================================
	// db collection

	/**
	 * Returns a named object by the passed index.
	 * 
	 * @return a MCDDbResponseParameter object
	 * @exception com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException
	 *                In case the object at the index is not of type
	 *                MCDDbResponseParameter.
	 * @exception com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException
	 */
	public MCDDbResponseParameter getItemByIndex(long index)
			throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException
	{
		// The test is against the base response parameter class, so any response parameter passes,
		// not only job ones. A mismatch at an index is reported as a program violation.
		Object retObject = getNamedObjectByIndex(index);

		if (!(retObject instanceof In2sMCDDbResponseParameter))
		{
			throw new In2sMCDProgramViolationException(
					MCDErrorCodes.eRT_INTERNAL_ERROR,
					In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
					"Only objects of type MCDDbResponseParameter allowed in MCDDbResponseParameters (JOB).");
		}

		return (MCDDbResponseParameter) retObject;
	}

	/**
	 * Returns a named object by the passed name.
	 * 
	 * @return a MCDDbResponseParameter
	 * @exception com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException
	 * @exception com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException
	 *                In case of no MCDDbResponseParameter (JOB) found in the
	 *                collection with the specified short-name.
	 * @exception com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException
	 */
	public MCDDbResponseParameter getItemByName(String shortName)
			throws In2sMCDDatabaseException,
			In2sMCDParameterizationException,
			In2sMCDProgramViolationException
	{

		// Same type test by name, but a mismatch here, including a null result, is reported as a
		// parameterization exception instead. Callers therefore need to catch a different
		// exception type than for index lookups.
		Object retObject = getNamedObjectByName(shortName);

		if (!(retObject instanceof In2sMCDDbResponseParameter))
		{
			throw new In2sMCDParameterizationException(
					MCDErrorCodes.ePAR_ITEM_NOT_FOUND,
					In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
					"No DbResponseParameter (JOB) found in the collection with the specified short-name.");
		}

		return (MCDDbResponseParameter) retObject;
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
