/*
 * Models a table DOP whose rows pair a string key with a structure DOP, and resolves a key to that
 * structure's parameters. Keys and labels are stored as integers that SerialHelper.getString turns
 * into text. Lookups either walk the row collection or use its key map through getTableRowByKey,
 * and getComplexParamsForDbParameter turns any lookup failure into an empty parameter collection.
 * Serialization writes superclass data, the two label values and the row collection, and reading
 * follows the same order.
 */
package com.jalsazo.mcd3d.api.dops;

import asam.d.MCDException;

import com.jalsazo.interfaces.dm.IDbTableRow;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameters;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;
import java.util.Vector;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * <br>
 * Aggregates:  In2sDbTableRows     0..1
 * 
 */
public class In2sDbTable extends In2sDbDOP
{
  private static final long serialVersionUID = 1L;
  
  /**
   * Both labels start at -2 and become text only through SerialHelper.getString; toString omits a
   * label when that call returns null.
   */
  public int myStructLabel = -2;
  public int myKeyLabel = -2;

  public In2sDbTableRows myTableRows = null;
  public In2sDbSimpleDOP myKeyDop = null;
  
  public Vector myRowNames = null;

  public byte getExtObjType()
  {
    return -63;
  }
  
  /**
   * Returns the parameters of the structure matching the given key,
   * or an empty collection if no structure matches.
   */ 
  public In2sMCDDbParameters getComplexParamsForDbParameter(String aKey)
  {
    // Created up front so that a null key, a missing row collection or an unmatched key yields an
    // empty collection instead of an exception.
    In2sMCDDbParameters autoProcessDummyStructure = new In2sMCDDbParameters();
    In2sDbStructureDOP matchingStructure = null;
    try {
      matchingStructure = getMatchingStructure(aKey);
    }
    catch ( Exception e ) {
    }
    if(matchingStructure != null)
    {
      return matchingStructure.getComplexParameters();
    }
    return autoProcessDummyStructure;
  }
  
  public In2sDbSimpleDOP getKeyDop()
  {
    return myKeyDop;
  }

  public String getKeyLabel()
  {
    return SerialHelper.getString(myKeyLabel);
  }
  
  public Vector getKeys()
  {
    // Uses the row collection's key map, so the order is HashMap iteration order rather than row
    // order; needs myTableRows to be set.
    return myTableRows.getKeys();
  }
  
  public In2sDbStructureDOP getMatchingStructure(String aKey) throws MCDException
  {
    if (aKey == null)
    {
      throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "No MatchingStructure could be determined. Key-String is null.");
    }
    
    IDbTableRow tableRow = null;
    
    // Returns the structure of the first row whose key equals aKey; a row that cannot be fetched
    // is logged and skipped, and an eDB_OBJECT_NOT_FOUND exception is thrown when no row matches.
    for (int i = 0; i < myTableRows.getCount(); i++)
    {
      tableRow = null;
      try
      {
        tableRow = myTableRows.getItemByIndex(i);
      }
      catch (Exception e)
      {
        In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Element with given idx not available.");
      }
      
      if (tableRow != null && tableRow.getKey() != null)
      {
        if (aKey.equals(tableRow.getKey()))
          return ((In2sDbTableRow)tableRow).getStructure();
      }
    }
    
    throw In2sLogger.createException(MCDErrorCodes.eDB_OBJECT_NOT_FOUND, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "No matching structure found for key: " + aKey);
  }
  
  /**
   * Unlike getMatchingStructure, this returns null instead of throwing when there are no rows or
   * no key matches; aKey must not be null once a row with a key is reached.
   */
  public IDbTableRow getMatchingTableRow(String aKey)
  {
    IDbTableRow tableRow = null;
    
    if ( myTableRows != null )
    {
      for ( Iterator ii = myTableRows.iterator(); ii.hasNext(); )
      {
        try 
        {
          tableRow = (IDbTableRow) ii.next();
          if ( tableRow != null )
            if ( tableRow.getKey() != null )
              if ( aKey.equals(tableRow.getKey()) )
                return tableRow;
        }
        catch ( Exception e ) 
        {
         In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Element with given idx not available.");
        }
      }
    }
    return null;
  }
  
  public Vector getRowNames()
  {
    return myRowNames;
  }

  public String getStructLabel()
  {
    return SerialHelper.getString(myStructLabel);
}

  public In2sDbTableRow getTableRowByKey(String key)
  {
    return myTableRows.getTableRowByKey(key);
  }

  public In2sDbTableRows getTableRows()
  {
    // Creates and keeps an empty row collection on first use, unlike getKeys and getTableRowByKey,
    // which read the field directly.
    if(myTableRows == null)
      myTableRows = new In2sDbTableRows();

    return myTableRows;
  }

  public void readExternal(ObjectInput aInput) throws IOException, ClassNotFoundException
  {
    super.readExternal(aInput);
    myStructLabel = SerialHelper.readVarInt(aInput);
    myKeyLabel = SerialHelper.readVarInt(aInput);
    myTableRows = (In2sDbTableRows) SerialHelper.readObject(aInput);
  }

  public String toString()
  {
    String s = super.toString();
    if(getKeyLabel() != null)
      s += " KeyLabel: "+getKeyLabel();
    if(getStructLabel() != null)
      s += " StructLabel: "+getStructLabel();
    
    if(myTableRows != null)
    s += myTableRows.toString();
    
    return s;
  }

  public void writeExternal(ObjectOutput aOutput) throws IOException
  {
    super.writeExternal(aOutput);
    SerialHelper.writeVarInt(aOutput, myStructLabel);
    SerialHelper.writeVarInt(aOutput, myKeyLabel);
    SerialHelper.writeExternalizable(aOutput, myTableRows);
  }
}
