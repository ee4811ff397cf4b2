/*
 * Keeps table rows in a named collection and mirrors them in a HashMap from row key to row for
 * direct lookup. The add, remove, removeAll and retainAll overrides keep the map in step with the
 * collection: add puts a row into the map only after the superclass accepts it, and the removal
 * methods drop map entries before delegating. Index and name lookups come from the collection and
 * reject elements that are not IDbTableRow, while key lookups and getKeys use the map. The map is
 * written after the superclass data and read back only from feature version 1.9.0 on.
 */
package com.jalsazo.mcd3d.api.dops;

import asam.d.MCDException;

import com.jalsazo.interfaces.dm.IDbTableRow;
import com.jalsazo.interfaces.dm.IDbTableRows;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDCollection;
import com.jalsazo.mcd3d.api.d.In2sMCDNamedCollection;
import com.jalsazo.mcd3d.api.d.In2sMCDVersion;
import com.jalsazo.mcd3d.api.d.In2sStatics;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * <br>
 * Aggregates:  In2sDbTableRow              1..n<br><br>
 */
public class In2sDbTableRows extends In2sMCDNamedCollection implements IDbTableRows
{
  private static final long serialVersionUID = 1L;

  /**
   * Keyed by getKey(), so when two rows share a key the map keeps only the one added last; a null
   * key is accepted, as HashMap permits it.
   */
  public HashMap<String, In2sDbTableRow> myTableRowsMap;
  
  public In2sDbTableRows()
  {
    super();
    myTableRowsMap = new HashMap<String, In2sDbTableRow>();
  }
  
  public boolean add(Object anObject)
  {
    boolean didAdd = super.add(anObject); 
    if(didAdd && anObject instanceof In2sDbTableRow)
    {
      In2sDbTableRow row = (In2sDbTableRow) anObject;
      String key = row.getKey();
      myTableRowsMap.put(key, row);
    }
    return didAdd;
  }
  
  public IDbTableRow getItemByIndex(long aIndex) throws In2sMCDParameterizationException, In2sMCDProgramViolationException
  {
    // Throws In2sMCDProgramViolationException when the stored element is not an IDbTableRow, so
    // every returned value is one.
    Object object = super.getNamedObjectByIndex(aIndex);

    if (!(object instanceof IDbTableRow))
      throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type IDbTableRow allowed in IDbTableRows.");

    return (IDbTableRow)object;
  }
  
  public IDbTableRow getItemByShortName(String aName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException
  {
    Object object = super.getNamedObjectByName(aName);

    if (!(object instanceof IDbTableRow))
      throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type IDbTableRow allowed in IDbTableRows.");

    return (IDbTableRow)object;
  }
  
  public Vector getKeys()
  {
    // Copies the map's keys into a new Vector, in HashMap iteration order rather than row order.
    Vector result=new Vector();
    result.addAll(myTableRowsMap.keySet());
    return result;
  }
  
  public int getObjectType() throws In2sMCDSystemException
  {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
  }
  
  public In2sDbTableRow getTableRowByKey(String key)
  {
    In2sDbTableRow row= null;
    if( myTableRowsMap != null )
    {
      try
      {
        // Consults only the map, not the collection; HashMap.get returns null for an unknown key.
        row = myTableRowsMap.get(key);
      }
      catch ( Exception e )
      {
        In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Element with given key not available.");
      }      
    }    
    return  row;
  }

  public void readExternal(ObjectInput aInput) throws IOException, ClassNotFoundException
  {
    super.readExternal(aInput);

    // the key map is only read for feature version 1.9.0 and later
    if( In2sStatics.getFeatureVersionComparator().isAtLeast("Table", new In2sMCDVersion(1,9,0)))
      myTableRowsMap = SerialHelper.readHashMap(aInput, 1,0);
  }
  
  /**
   * removes entries in the HashMap according to the index of the Collection
   */
  public void remove(int aIndex) 
  {
    long index = aIndex;
    try
    {
      // The map entry is removed before super.remove so that the row can still be fetched by
      // index; if fetching fails, the error is logged and the collection removal still runs.
      String key = ((In2sDbTableRow)getObjectByIndex(index)).getKey();
      if( myTableRowsMap.containsKey(key) )
        myTableRowsMap.remove(key);
    }
    catch ( MCDException e )
    {
      In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Couldn't retrieve object of index", new Object[] {e});
    }
    super.remove(aIndex);
  }

  /**
   * removes entries in the HashMap according to the retrieved elements from the Collection
   */
  public boolean removeAll(Collection aCol)
  {
    try
    {
      // Only rows that are In2sDbTableRow and contained in aCol lose their map entries; the count
      // does not change inside the loop, because removal from the collection happens afterwards.
      for(long i=0;i<getCount();i++)
      {
        String key;
        Object row = getObjectByIndex(i);
        if( !aCol.contains(row) || !(row instanceof In2sDbTableRow) )
          continue;
        key = ((In2sDbTableRow) row).getKey();
        if( myTableRowsMap.containsKey(key) )
          myTableRowsMap.remove(key);
      }
    }
    catch ( MCDException e )
    {
      In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Couldn't retrieve object", new Object[] {e});
    }
    return super.removeAll(aCol);
  }
  

  public boolean removeAll(In2sMCDCollection aCol)
  {
    String key;
    try
    {
      for (long i = 0; i < aCol.getCount(); i++)
      {
        // Each element of aCol is cast to In2sDbTableRow, and its key leaves the map whether or
        // not that exact row object belongs to this collection.
        key = ((In2sDbTableRow)aCol.getObjectByIndex(i)).getKey();
        if( myTableRowsMap.containsKey(key) )
          myTableRowsMap.remove(key);
      }
    } 
    catch (MCDException e)
    {
      In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Couldn't retrieve object", new Object[] {e});   
    }
    return super.removeAll(aCol);
  }
  
  /**
   * removes the entries from the HashMap
   * whose rows the Collection does not contain
   */
  public boolean retainAll(Collection aCol) 
  {
    if(aCol != null)
    {
      // Removal goes through the iterator so the map is not modified while it is being traversed;
      // a null aCol leaves the map untouched and is still passed on to the superclass.
      for(Iterator i = myTableRowsMap.values().iterator();i.hasNext();)
      {
        In2sDbTableRow row = (In2sDbTableRow)i.next();

        if(!aCol.contains(row))
        {
          i.remove();
        }
      }
    }
    return super.retainAll(aCol);
  }

  public void writeExternal(ObjectOutput aOutput) throws IOException
  {
    super.writeExternal(aOutput);    
    // The map is written last, after the superclass data, matching the order in which readExternal
    // reads it.
    SerialHelper.writeHashMap(aOutput, myTableRowsMap, 1,0);
  }

  public byte getExtObjType()
  {
    return -61;
  }
}
