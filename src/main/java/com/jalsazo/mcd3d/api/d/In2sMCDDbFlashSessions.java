package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFlashSession;
import asam.d.MCDDbFlashSessions;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * The class {@code In2sMCDDbFlashSessions} represents a collection of
 * {@code MCDDbFlashSession} objects.
 */

public class In2sMCDDbFlashSessions extends In2sMCDNamedCollection implements MCDDbFlashSessions
{

	private static final long serialVersionUID = 1;

	/**
	 * The method <code>getDbFlashSessionByFlashKey</code> gives the reference to an object MCDDbFlashSession.
	 * 
	 * @param name
	 *            String that specifies the flashkey of the MCDDbFlashSession.
	 * @return MCDDbFlashSession
	 * @exception In2sMCDDatabaseException
	 *                an instance of this exception is thrown, iff the database does not contain a valid information
	 *                about the requested object.
	 * @exception In2sMCDParameterizationException
	 *                an instance of this exception is thrown, iff the specified parameter is null or no
	 *                MCDDbFlashSession with the given flashkey exists.
	 * @exception In2sMCDProgramViolationException
	 *                an instance of this exception is thrown, iff the collection could not be accessed.
	 */
	public MCDDbFlashSession getDbFlashSessionByFlashKey(String name) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException
	{

		// A null flashkey is rejected before the scan, so the name.equals call below never
		// receives null.
		if (name == null)
		{
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_OBJECTTYPE_FOR_DIAGCOMPRIMITIVES, In2sMCDErrorVendorCodes.PARAMETER_INVALID);
		}

		MCDDbFlashSession object = null;

		// Scans in index order and returns the first session whose flashkey matches, so later
		// duplicates are never returned. Elements that are not In2sMCDDbFlashSession are skipped
		// rather than reported.
		for (long i = 0; i < this.getCount(); i++)
		{
			Object obj = getNamedObjectByIndex(i);
			if (obj instanceof In2sMCDDbFlashSession)
			{
				object = (In2sMCDDbFlashSession) obj;
				// name is the receiver, so a session whose flashkey is null simply does not match.
				if (name.equals(object.getFlashKey()))
				{
					return (object);
				}
			}
		}

		// There was no object found in the collection with the give flashkey.
		String message = "No MCDDbFlashSession found in the collection with the given flashkey: " + name + ".";
		// This is also reached for an empty collection, because getCount() is then zero and the
		// loop never runs.
		throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, message);
	}

	/**
	 * The method <code>getFlashKeyPriority</code> gives the priority of the flashkey.
	 * 
	 * @param name
	 *            String that specifies the flashkey.
	 * @return long
	 * @exception In2sMCDDatabaseException
	 *                an instance of this exception is thrown, iff the database does not contain a valid information
	 *                about the requested object.
	 * @exception In2sMCDParameterizationException
	 *                an instance of this exception is thrown, iff the specified parameter is null or no
	 *                MCDDbFlashSession with the given flashkey exists.
	 * @exception In2sMCDProgramViolationException
	 *                an instance of this exception is thrown, iff the collection could not be accessed.
	 */
	public long getFlashKeyPriority(String name) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException
	{

		if (name == null)
		{
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_OBJECTTYPE_FOR_DIAGCOMPRIMITIVES, In2sMCDErrorVendorCodes.PARAMETER_INVALID);
		}

		MCDDbFlashSession object = null;

		// This uses the same match rule as getDbFlashSessionByFlashKey but returns the priority of
		// the first match. If the rule changes in one method and not the other, the two disagree.
		for (long i = 0; i < this.getCount(); i++)
		{
			Object obj = getNamedObjectByIndex(i);
			if (obj instanceof In2sMCDDbFlashSession)
			{
				object = (In2sMCDDbFlashSession) obj;
				if (name.equals(object.getFlashKey()))
				{
					return (object.getPriority());
				}
			}
		}

		// There was no FlashKey found in the collection.
		String message = "No MCDDbFlashSession found in the collection with the given flashkey: " + name + ". No priority determined!";
		// These are the same codes as the failed session lookup, so a caller cannot tell the two
		// methods' failures apart by code.
		throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, message);
	}

	/**
	 * The method <code>getItemByIndex</code> gives the reference to an object of type {@code MCDDbFlashSession} from
	 * this collection for a given index. The first element of the collection has position zero, the last element in the
	 * collection has position <code>{@link #getCount()}</code> - 1.
	 * 
	 * @param index
	 *            integer specifying the index in the collection.
	 * @return {@code MCDDbFlashSession} object.
	 * @exception In2sMCDParameterizationException
	 *                an instance of this exception is thrown, iff index is < 0 or >= {@link #getCount()}.
	 * @exception In2sMCDProgramViolationException
	 *                an instance of this exception is thrown, if the requested object is not an {@code MCDDbFlashSession}.
	 */
	public MCDDbFlashSession getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException
	{

		// getNamedObjectByIndex handles the index range; this method only checks the element type.
		Object tempObj = this.getNamedObjectByIndex(index);
		if (!(tempObj instanceof In2sMCDDbFlashSession))
		{
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbFlashSession allowed in MCDDbFlashSessions.");
		}

		return ((MCDDbFlashSession) tempObj);
	}

	/**
	 * The method <code>getItemByName</code> gives the reference to an object of type {@code MCDDbFlashSession} from
	 * this collection for a given name.
	 * 
	 * @param name
	 *            String that specifies the short-name of the object to be found in this collection.
	 * @return {@code MCDDbFlashSession} object.
	 * @exception In2sMCDDatabaseException
	 *                an instance of this exception is thrown, iff the database does not contain a valid information
	 *                about the requested object.
	 * @exception In2sMCDParameterizationException
	 *                an instance of this exception is thrown, iff no {@code MCDDbFlashSession} with the specified
	 *                short-name is found.
	 * @exception In2sMCDProgramViolationException
	 *                an instance of this exception is thrown, iff the collection could not be accessed.
	 */
	public MCDDbFlashSession getItemByName(String name) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException
	{

		// This looks up by short-name, not by flashkey. An object of another type under that name
		// is reported as not found.
		Object tempObj = this.getNamedObjectByName(name);
		if (!(tempObj instanceof In2sMCDDbFlashSession))
		{
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No DbFlashSession found in the collection with the specified short-name.");
		}

		return ((MCDDbFlashSession) tempObj);
	}

	/**
	 * @see java.io.Externalizable
	 */
	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, java.lang.ClassNotFoundException
	{
		// This class has no fields of its own, so its serialized form is exactly that of the base
		// collection.
		super.readExternal(in);

	}

	/**
	 * @see java.io.Externalizable
	 */
	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
	{
		super.writeExternal(out);
	}

	/**
	 * The method <code>getObjectType</code> returns the object type in terms of MCD3D-API.
	 * 
	 * @return int(MCDName)
	 */
	public int getObjectType()
	{
		return MCDObjectType.eMCDDBFLASHSESSIONS;
	}

	public byte getExtObjType()
	{
		return 46;
	}

} // class In2sMCDDbFlashSessions
