/*
 * Represents a unit group holding a category code and a collection of units that is created on
 * demand, and serializes both after the parent's fields. A category of 0 means unset, so
 * getCategory throws eDB_INCONSISTENT_DATABASE instead of returning it.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbUnitGroup;
import asam.d.MCDDbUnits;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbUnitGroup extends In2sMCDDbObject implements MCDDbUnitGroup 
{
	private static final long serialVersionUID = 1L;
	
	public int category = 0;
	
	public In2sMCDDbUnits units = null;
	
	@Override
	public byte getExtObjType() { return 100; }
	
	@Override
	public int getObjectType() { return MCDObjectType.eMCDDBUNITGROUP; }
	
	@Override
	public MCDDbUnits getUnits() 
	{
		// The collection is created on first access and kept, so callers can add units to the
		// returned collection and writeExternal will store them.
		if(units==null) {
			units = new In2sMCDDbUnits();
		}
		return units;
	}
	
	@Override
  public int getCategory() throws In2sMCDDatabaseException 
	{
    if(category!=0)
      return category;
    throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_INCONSISTENT_DATABASE, 
              In2sMCDErrorVendorCodes.OBJECT_UNAVAILABLE, "Category not set."); 
  }
	
	   /* (non-Javadoc)
	   * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	   */
	   @Override
	   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	   {
	      super.readExternal(in);
	      // Must stay in step with writeExternal: the category comes first, then the units.
	      category = SerialHelper.readVarInt(in);
	      units = (In2sMCDDbUnits)SerialHelper.readObject(in);
	   }
	   
	   /* (non-Javadoc)
	      * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	      */
	   @Override
	   public void writeExternal(ObjectOutput out) throws IOException
	   {
	         super.writeExternal(out);
	         SerialHelper.writeVarInt(out, category);
	         SerialHelper.writeExternalizable(out , units);
	   }
}
