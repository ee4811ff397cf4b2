package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbDataPrimitives;
import asam.d.MCDDbFunctionalClass;
import asam.d.MCDDbLocation;
import asam.d.MCDException;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

import java.util.Iterator;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * The class {@code In2sMCDDbFunctionalClass} represents a specific class of functions.
 * Each function belongs to a FunctionalClass.
 * 
 */
public class In2sMCDDbFunctionalClass extends In2sMCDDbObject implements MCDDbFunctionalClass
{
	private static final long serialVersionUID = 1;

	public In2sMCDDbLocation myLocation = null;

	public In2sMCDDbDataPrimitives myServices = null;

	/**
	 * The method <code>getDbDataPrimitives</code> returns a collection of those services,
	 * which belong to this FunctionalClass. The collection is built on first call:
	 * all DataPrimitives of the owning Location are walked, and each one having a
	 * FunctionalClass with the shortname of this FunctionalClass is added.
	 * 
	 * @return a collection of services, which belong to this FunctionalClass.
	 */
	public MCDDbDataPrimitives getDbDataPrimitives() throws MCDException
	{
		// The result is built once and cached, so later changes to the Location's DataPrimitives
		// are not seen. If myLocation is null on the first call, an empty collection is cached and
		// stays empty even after a Location is set.
		if (myServices == null)
		{
			myServices = new In2sMCDDbDataPrimitives();

			if (myLocation != null)
			{
				In2sMCDDbDataPrimitives aServices;
				aServices = (In2sMCDDbDataPrimitives) myLocation.getDbDataPrimitives();

				Iterator services = aServices.iterator();
				while (services.hasNext())
				{
					In2sMCDDbDataPrimitive primitive = (In2sMCDDbDataPrimitive) services.next();
					In2sMCDDbFunctionalClasses fclasses;
					fclasses = (In2sMCDDbFunctionalClasses) primitive.getDbFunctionalClasses();
					Iterator classes = fclasses.iterator();
					while (classes.hasNext())
					{
						In2sMCDDbFunctionalClass aClass = (In2sMCDDbFunctionalClass) classes.next();
						// Classes match by short-name, not by identity. The break adds each
						// primitive at most once, even if it lists several classes with this name.
						if (getShortName().equals(aClass.getShortName()))
						{
							myServices.add(primitive);
							break;
						}
					}
				}
			}
		}

		return (myServices);
	}

	/**
	 * The method <code>getDbLocation</code> returns the reference to the Location
	 * object owning this object.
	 * 
	 * @return {@link MCDDbLocation} object.
	 * @exception In2sMCDDatabaseException
	 *                an instance of this exception is thrown, iff no Location is set.
	 * @see com.jalsazo.mcd3d.api.d.In2sMCDDbLocation
	 */
	public MCDDbLocation getDbLocation() throws In2sMCDDatabaseException
	{
		if (myLocation == null)
		{
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Location could not be determined for FunctionalClass.");
		}

		return (myLocation);
	}

	/**
	 * @see java.io.Externalizable
	 */
	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, java.lang.ClassNotFoundException
	{
		super.readExternal(in);

		// This must read exactly what writeExternal writes: one var-int string index. A null key
		// leaves myLocation null. Otherwise the Location is resolved through In2sMCDDbProject by
		// access key.
		String key = SerialHelper.getString(SerialHelper.readVarInt(in));
		if (key != null)
			myLocation = (In2sMCDDbLocation) In2sMCDDbProject.getAccesKeyObject(key);
	}

	/**
	 * @see java.io.Externalizable
	 */
	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
	{
		super.writeExternal(out);

		String key = null;
		if (myLocation != null)
		{
			// If the access key cannot be obtained, the key stays null and is written as null.
			// After reading, myLocation is then null and getDbLocation throws.
			try
			{
				key = myLocation.getAccessKey().getString();
			}
			catch (MCDException e)
			{
			}
		}

		SerialHelper.writeVarInt(out, SerialHelper.internString(key));
	}

	/**
	 * The method <code>getObjectType</code> returns the object type in terms of
	 * MCD3D-API.
	 * 
	 * @return int(MCDName)
	 */
	public int getObjectType()
	{
		return MCDObjectType.eMCDDBFUNCTIONALCLASS;
	}

	public byte getExtObjType()
	{
		return 47;
	}

} // class In2sMCDDbFunctionalClass
