package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFunctionalClass;
import asam.d.MCDDbFunctionalClasses;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * The class {@code In2sMCDDbFunctionalClasses} implements the {@link MCDDbFunctionalClasses} interface. It is used to
 * access single {@link MCDDbFunctionalClass} objects by name or index.
 * 
 */
public class In2sMCDDbFunctionalClasses extends In2sMCDNamedCollection implements MCDDbFunctionalClasses
{
	private static final long serialVersionUID = 1;

	/**
	 * The method <code>getItemByIndex</code> gives the reference to an object of type {@link MCDDbFunctionalClass} from
	 * this collection for a given index. The first element of the collection has position zero, the last element in the
	 * collection has position <code>{@link #getCount()}</code> - 1.
	 * 
	 * @param index
	 *            integer specifying the index in the collection.
	 * @return {@link MCDDbFunctionalClass} object.
	 * @exception In2sMCDParameterizationException
	 *                an instance of this exception is thrown, iff index is < 0 or >= {@link #getCount()}.
	 * @exception In2sMCDProgramViolationException
	 *                an instance of this exception is thrown, if the requested object is not an
	 *                {@link MCDDbFunctionalClass}.
	 */
	public MCDDbFunctionalClass getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		// getNamedObjectByIndex handles the index range. Here an element of the wrong type is a
		// program violation, because the collection should hold only functional classes.
		Object tempObj = this.getNamedObjectByIndex(index);
		if (!(tempObj instanceof In2sMCDDbFunctionalClass))
		{
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbFunctionalClass allowed in MCDDbFunctionalClasses.");
		}
		return ((MCDDbFunctionalClass) tempObj);
	}

	/**
	 * The method <code>getItemByName</code> gives the reference to an object of type {@link MCDDbFunctionalClass} from
	 * this collection for a given name.
	 * 
	 * @param name
	 *            String that specifies the short-name of the object to be found in this collection.
	 * @return {@link MCDDbFunctionalClass} object.
	 * @exception In2sMCDDatabaseException
	 *                an instance of this exception is thrown, iff the database does not contain a valid information
	 *                about the requested object.
	 * @exception In2sMCDParameterizationException
	 *                an instance of this exception is thrown, iff no {@link MCDDbFunctionalClass} with the specified
	 *                short-name is found.
	 * @exception In2sMCDProgramViolationException
	 *                an instance of this exception is thrown, iff the collection could not be accessed.
	 */
	public MCDDbFunctionalClass getItemByName(String name) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		// An object of another type found under the name is reported as not found. That is a
		// parameterization error here, whereas getItemByIndex raises a program violation.
		Object tempObj = this.getNamedObjectByName(name);
		if (!(tempObj instanceof In2sMCDDbFunctionalClass))
		{
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No DbFunctionalClass found in the collection with the specified short-name.");
		}

		return ((MCDDbFunctionalClass) tempObj);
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
		return MCDObjectType.eMCDDBFUNCTIONALCLASSES;
	}

	public byte getExtObjType()
	{
		return 48;
	}

} // class In2sMCDDbFunctionalClasses.
