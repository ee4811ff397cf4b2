package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbEcuBaseVariants;
import asam.d.MCDDbFunctionalGroup;
import asam.d.MCDDbLocations;
import asam.d.MCDException;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.IBelongSerHead;

import java.util.Iterator;

import asam.d.MCDObjectType;
/**
 * Groups base variants (the group members) and Locations. Both collections are created empty on
 * first access if they are not set.
 */
public class In2sMCDDbFunctionalGroup extends In2sMCDDbEcu implements MCDDbFunctionalGroup, IBelongSerHead
{
	private static final long serialVersionUID = 1;

	public In2sMCDDbLocations myDbLocations = null;

	public In2sMCDDbEcuBaseVariants myDbEcuBaseVariants = null;
	
	/**
	 * Holds an index into SerialHelper's string table, not the name itself. getMyProjectName
	 * resolves it.
	 */
	public int myProjectName = -2;

	/**
	 * The method <code>getDbLocations</code> returns the collection of
	 * PhysicalLocations, which are related to this FunctionalGroup.
	 * 
	 * @return {@link MCDDbLocations} collection.
	 */
	public MCDDbLocations getDbLocations()
	{
		// Never returns null. The empty collection created here is kept, so items added to it stay
		// visible.
		if (myDbLocations == null)
		{
			myDbLocations = new In2sMCDDbLocations();
		}
		return (myDbLocations);
	}

	/**
	 * The method <code>getGroupMembers</code> returns the collection of
	 * EcuBaseVariants, which are members of this FunctionalGroup.
	 * 
	 * @return {@link MCDDbEcuBaseVariants} collection.
	 */
	public MCDDbEcuBaseVariants getGroupMembers()
	{
		if (myDbEcuBaseVariants == null)
		{
			myDbEcuBaseVariants = new In2sMCDDbEcuBaseVariants();
		}

		return (myDbEcuBaseVariants);
	}

	public String getMyProjectName()
	{
		return SerialHelper.getString(myProjectName);
	}
	
	/**
	 * @see java.io.Externalizable
	 */
	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, java.lang.ClassNotFoundException
	{
		super.readExternal(in);

		// The order must mirror writeExternal: base variants, then locations, then the project
		// name index.
		myDbEcuBaseVariants = (In2sMCDDbEcuBaseVariants) SerialHelper.readObject(in);
		myDbLocations = (In2sMCDDbLocations) SerialHelper.readObject(in);
		myProjectName = SerialHelper.readVarInt(in);
	}

	/**
	 * The method <code>toString</code> returns the textual representation
	 * of this objects meta-data.
	 * 
	 * @return String
	 */
	public String toString()
	{
		String s = super.toString();

		if (myDbLocations != null)
		{
			s += "\nLocation AKeys: ";
			Iterator it = myDbLocations.iterator();

			while (it.hasNext())
			{
				try
				{
					// A Location whose access key cannot be read is left out of the text, so
					// toString does not fail.
					s += "\n" + ((In2sMCDDbLocation) it.next()).myAccessKey.getString();
				}
				catch (MCDException ex)
				{
				}
			}
		}

		if (myDbEcuBaseVariants != null)
		{
			s += "\nBaseVariants: ";
			Iterator it = myDbEcuBaseVariants.iterator();

			while (it.hasNext())
				s += "\n" + ((In2sMCDDbEcuBaseVariant) it.next()).getShortName();
		}

		return (s);
	}

	/**
	 * @see java.io.Externalizable
	 */
	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
	{
		super.writeExternal(out);

		SerialHelper.writeExternalizable(out, myDbEcuBaseVariants);
		SerialHelper.writeExternalizable(out, myDbLocations);
		SerialHelper.writeVarInt(out, myProjectName);
	}

	/**
	 * The method <code>getObjectType</code> returns the object type in terms
	 * of MCD3D-API.
	 * 
	 * @return int(MCDName)
	 */
	public int getObjectType()
	{
		return MCDObjectType.eMCDDBFUNCTIONALGROUP;
	}

	public byte getExtObjType()
	{
		return 49;
	}

} // class In2sMCDDbFunctionalGroup
