/*
 * Models a database unit with an SI conversion factor and offset, a display-name index, a physical
 * dimension and its unit groups. Missing values are held as sentinels: NaN for the two doubles and
 * null for the dimension. The matching getters throw database exceptions rather than return these
 * sentinels, while the unit-groups getter creates an empty collection when none exists.
 * readExternal and writeExternal move the fields after the parent's fields, in one fixed order
 * that both methods must keep.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbPhysicalDimension;
import asam.d.MCDDbUnit;
import asam.d.MCDDbUnitGroups;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbUnit extends In2sMCDDbObject implements MCDDbUnit  
{
  private static final long serialVersionUID = 1L;
  
  public int myDisplayName = -1;
  
  public In2sMCDDbPhysicalDimension myPhysDimension;
  /**
   * NaN marks the value as not set, and getFactorSItoUnit throws until a real number is stored or
   * read in. The check uses Double.isNaN because NaN never compares equal to itself.
   */
  public double factorSItoUnit = Double.NaN;
  public double offsetSItoUnit = Double.NaN;
  public In2sMCDDbUnitGroups unitGroups = null;

  @Override
  public byte getExtObjType() { return 119; }
  
  @Override
  public int getObjectType() { return MCDObjectType.eMCDDBUNIT; }

  // Methods from interface MCDDbUnit
  
  @Override
  public MCDDbPhysicalDimension getDbPhysicalDimension() throws In2sMCDDatabaseException
  {
    if(myPhysDimension != null)
      return myPhysDimension;
    
    throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_INCONSISTENT_DATABASE,
        In2sMCDErrorVendorCodes.OBJECT_UNAVAILABLE,
        "the physical dimension is not determined");
  }
  
  @Override
  public MCDDbUnitGroups getDbUnitGroups()
  {
    // The collection is built on first use and stored, so repeated calls return the same instance,
    // and anything added to it is written out by writeExternal.
    if(unitGroups == null)
      unitGroups = new In2sMCDDbUnitGroups();
    return unitGroups;
  }
  
  @Override
  public String getDisplayName() {
    return SerialHelper.getString(myDisplayName); }
  
  @Override
  public double getFactorSItoUnit() throws In2sMCDDatabaseException
  {
    // Any NaN, including one read back from the stream, raises eDB_ELEMENT_NOT_AVAILABLE. Zero and
    // negative factors are returned unchanged.
    if(Double.isNaN(factorSItoUnit)){
      throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
        In2sMCDErrorVendorCodes.OBJECT_UNAVAILABLE,
        "the factor SI can not be determined.");
    }
    
    return factorSItoUnit;
  }
  
  @Override
  public double getOffsetSItoUnit() throws In2sMCDDatabaseException
  {
    if(Double.isNaN(offsetSItoUnit)) {
      throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
        In2sMCDErrorVendorCodes.OBJECT_UNAVAILABLE,
        "the offset can not be determined.");
    }
    return offsetSItoUnit;
  }
  
  // Externalizable

  /* (non-Javadoc)
   * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
   */
  @Override
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
  {
    super.readExternal(in);
    // Reads must follow writeExternal exactly: parent, display name, dimension, groups, factor,
    // then offset. Reordering either method shifts every later field and corrupts the object.
    myDisplayName = SerialHelper.readVarInt(in);
    
    myPhysDimension = (In2sMCDDbPhysicalDimension)SerialHelper.readObject(in);
    unitGroups = (In2sMCDDbUnitGroups)SerialHelper.readObject(in);
     factorSItoUnit = in.readDouble();
     offsetSItoUnit = in.readDouble();
  }
  
  /* (non-Javadoc)
   * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
   */
  @Override
  public void writeExternal(ObjectOutput out) throws IOException
  {
    super.writeExternal(out);
    SerialHelper.writeVarInt(out, myDisplayName);
    
    SerialHelper.writeExternalizable(out , myPhysDimension);
    SerialHelper.writeExternalizable(out , unitGroups);
    out.writeDouble(factorSItoUnit);
    out.writeDouble(offsetSItoUnit);
  }
}
