/*
 * Holds the database parameters that make up a structured field and exposes them through the
 * complex-DOP interface. The shared collection is null until readExternal or a direct assignment
 * sets it, so addParameter and clear need it set first. Writing stores superclass data and then
 * the collection; reading does so only when the structure-field feature version is new enough.
 */
package com.jalsazo.mcd3d.api.dops;

import asam.d.MCDDbParameter;
import asam.d.MCDException;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameters;
import com.jalsazo.mcd3d.api.d.In2sMCDVersion;
import com.jalsazo.mcd3d.api.d.In2sStatics;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;

/**
 * This class is responsible to aggregate parameters within strucured data types.
 * 
 * Aggregates:  In2sMCDDbParameter      1..n
 * 
 */
public class In2sDbStructFieldDOP extends In2sDbDOP implements IDbComplexDop
{
  private static final long serialVersionUID = 1L;

  public In2sMCDDbParameters myStructures = null;
  
  /**
   * Add a parameter to the structure parameters.
   */ 
  public void addParameter(MCDDbParameter someParameterToAdd)
  {
    myStructures.add(someParameterToAdd);
  }
  
  public void clear()
  {
    myStructures.clear();
  }
  
  public In2sMCDDbParameters getComplexParamsForDbParameter()
  {
    return myStructures;
  }

  public void readExternal(ObjectInput aInput) throws IOException, ClassNotFoundException
  {
    // data is only read for feature version 1.8.0 and later
    if( In2sStatics.getFeatureVersionComparator().isAtLeast("StructField", new In2sMCDVersion(1,8,0)))
    {
      super.readExternal(aInput);
      myStructures = (In2sMCDDbParameters) SerialHelper.readObject(aInput);
    }
  }

  public String toString()
  {
    String s = super.toString();
    
    try
    {
      if(myStructures != null)
      {
        if(myStructures.getCount() > 0)
          s += "\n";
          
        Iterator ii = myStructures.iterator();
        
        // Appends every entry except the last with a trailing newline, then the last without one,
        // so three parameters give three lines and no final newline.
        for(int i =0; i<myStructures.getCount()-1;i++)
          s += ii.next().toString()+"\n";
        
        if(ii.hasNext())
          s += ii.next().toString();
      }
    }
    catch ( MCDException e )
    {
    } 
    
    return s;
  }

  public void writeExternal(ObjectOutput aOutput) throws IOException
  {
    super.writeExternal(aOutput);
    SerialHelper.writeExternalizable(aOutput, myStructures);
  }
}
