package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFunctionalGroup;
import asam.d.MCDDbFunctionalGroups;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * A named collection that is expected to hold only In2sMCDDbFunctionalGroup objects, reached by
 * index or short-name.
 */
public class In2sMCDDbFunctionalGroups extends In2sMCDNamedCollection implements MCDDbFunctionalGroups
{
	private static final long serialVersionUID = 1;

	/**
	 * The method <code>getItemByIndex</code> gives the reference to an object of type {@code MCDDbFunctionalGroup} from
	 * this collection for a given index. The first element of
	 * the collection has position zero, the last element in the collection has position <code>{@link #getCount()}</code>
	 * - 1.
	 * 
	 * @param index
	 *            integer specifying the index in the collection.
	 * @return {@code MCDDbFunctionalGroup} object.
	 * @exception In2sMCDParameterizationException
	 *                an instance of this exception is thrown, iff index is < 0 or >= {@link #getCount()}.
	 * @exception In2sMCDProgramViolationException
	 *                an instance of this exception is thrown, if the requested object is not of type
	 *                {@code MCDDbFunctionalGroup}.
	 */
	public MCDDbFunctionalGroup getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		// getNamedObjectByIndex handles the index range. Here an element of the wrong type counts
		// as a program violation.
		Object tempObj = this.getNamedObjectByIndex(index);
		if (!(tempObj instanceof In2sMCDDbFunctionalGroup))
		{
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbFunctionalGroup allowed in MCDDbFunctionalGroups.");
		}
		return ((MCDDbFunctionalGroup) tempObj);
	}

	/**
	 * The method <code>getItemByName</code> gives the reference to an object of type {@code MCDDbFunctionalGroup} from
	 * this collection for a given name.
	 * 
	 * @param name
	 *            String that specifies the short-name of the object to be found in this collection.
	 * @exception In2sMCDDatabaseException
	 *                an instance of this exception is thrown, iff the database does not contain a valid information
	 *                about the requested object.
	 * @exception In2sMCDParameterizationException
	 *                an instance of this exception is thrown, iff no {@code MCDDbFunctionalGroup} with the specified
	 *                short-name is found.
	 * @exception In2sMCDProgramViolationException
	 *                an instance of this exception is thrown, iff the collection could not be accessed.
	 * @return {@code MCDDbFunctionalGroup} object.
	 */
	public MCDDbFunctionalGroup getItemByName(String name) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException
	{

		// An object of another type under this short-name is reported as not found, not as a
		// program violation.
		Object tempObj = this.getNamedObjectByName(name);
		if (!(tempObj instanceof In2sMCDDbFunctionalGroup))
		{
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No DbFunctionalGroup found in the collection with the specified short-name.");
		}

		return ((MCDDbFunctionalGroup) tempObj);
	}

	/**
	 * @see java.io.Externalizable
	 */
	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, java.lang.ClassNotFoundException
	{
		// This class has no fields of its own, so its serialized form equals that of the base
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
		return MCDObjectType.eMCDDBFUNCTIONALGROUPS;
	}

	public byte getExtObjType()
	{
		return 50;
	}
	
} // class In2sMCDDbFunctionalGroups
