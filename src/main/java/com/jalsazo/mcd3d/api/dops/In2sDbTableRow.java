/*
 * Represents one table row: a string key stored as an integer resolved through
 * SerialHelper.getString, an optional structure DOP, special data groups, and a reference to the
 * owning table. Externalization writes superclass data, key, structure and data groups, and the
 * table reference is not among them. Reading mirrors that order, so readExternal and writeExternal
 * must change together.
 */
package com.jalsazo.mcd3d.api.dops;

import asam.d.MCDDbParameters;
import asam.d.MCDDbSpecialDataGroups;

import com.jalsazo.interfaces.dm.IDbTableRow;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.ExternalizerHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameters;
import com.jalsazo.mcd3d.api.d.In2sMCDDbSpecialDataGroups;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * <br>
 * Aggregates:  In2sDbStructureDOP      0..1
 * 
 */
public class In2sDbTableRow extends In2sDbDOP implements IDbTableRow
{
  private static final long serialVersionUID = 1L;
  
  public int myKey = -2;
  public In2sDbStructureDOP myStructure = null;
  public In2sMCDDbSpecialDataGroups mySpecialDataGroups = null;
  
  public In2sDbTable myTable = null;
  
  public byte getExtObjType()
  {
    return -62;
  }

  public MCDDbSpecialDataGroups getDbSDGs() {
    // reloadEntries runs before the null check; a null group collection is then replaced by a new
    // empty one that is kept for later calls.
    ExternalizerHelper.reloadEntries(mySpecialDataGroups, 3);
    if( mySpecialDataGroups == null )
      mySpecialDataGroups = new In2sMCDDbSpecialDataGroups();
    return mySpecialDataGroups;
  }
  
  public String getKey()
  {
    return SerialHelper.getString(myKey);
  }

  public int getObjectType() throws In2sMCDSystemException
  {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
  }
  
  public In2sDbStructureDOP getStructure()
  {
    return myStructure;
  }

  public MCDDbParameters getStructureParams()
  {
    // Returns the structure's own lazily created collection when a structure is set; otherwise it
    // returns this fresh empty collection, which is not stored, so anything added to it is lost.
    In2sMCDDbParameters structureParams = new In2sMCDDbParameters();
    
    if(myStructure != null)
    {
      structureParams = myStructure.getComplexParameters();
    }

    return structureParams;
  }

  public In2sDbTable getTable()
  {
    return myTable;
  }

  public void readExternal(ObjectInput aInput) throws IOException, ClassNotFoundException
  {
    super.readExternal(aInput);
    myKey = SerialHelper.readVarInt(aInput);
    myStructure = (In2sDbStructureDOP) SerialHelper.readObject(aInput);
    mySpecialDataGroups = (In2sMCDDbSpecialDataGroups) SerialHelper.readObject(aInput);
  }

  public String toString()
  {
    String s = super.toString();
    // The key text is added only when getString gives a non-null value; the structure, when
    // present, follows on a new line.
    if(getKey() != null)
      s += " Key: "+getKey();

    if(myStructure != null)
      s += "\n"+myStructure.toString();

    return s;
  }

  public void writeExternal(ObjectOutput aOutput) throws IOException
  {
    super.writeExternal(aOutput);    
    SerialHelper.writeVarInt(aOutput, myKey);    
    SerialHelper.writeExternalizable(aOutput, myStructure);
    // ExternalizerHelper.handleLoaded is applied to the data groups, with the same 3 passed to
    // reloadEntries in getDbSDGs, before they are written.
    ExternalizerHelper.handleLoaded(mySpecialDataGroups, 3);
    SerialHelper.writeExternalizable(aOutput, mySpecialDataGroups);
  }
}
