/*
 * Describes a structure DOP made of ordered child parameters, a byte size and a visibility flag.
 * The parameter collection is created lazily by getComplexParameters, and both interface accessors
 * go through it, so callers never receive null from them. Externalization writes superclass data,
 * visibility, byte size and the parameter collection in that order, and readExternal must consume
 * them in the same order.
 */
package com.jalsazo.mcd3d.api.dops;

import asam.d.MCDDbParameters;
import asam.d.MCDException;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameter;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameters;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * <br>
 * Aggregates:  In2sMCDDbParameter      1..n
 * 
 */
public class In2sDbStructureDOP extends In2sDbDOP implements IDbComplexDop
{
  private static final long serialVersionUID = 1L;

  public boolean isVisible = true;
  public In2sMCDDbParameters myParametersComplex = null;
  public boolean belongsToRequestHashtable = false;
  public boolean isJobParam = false;
  /**
   * -1 marks an unset size; isByteSizeSet tests for exactly that value.
   */
  public long myByteSize = -1L;
  
  public byte getExtObjType()
  {
    return -64;
  }
  
  public long getByteSize()
  {
    return myByteSize;
  }
  
  /**
   * Replaces a null collection with a new empty one and keeps it, so later calls return the same
   * instance.
   */
  public In2sMCDDbParameters getComplexParameters()
  {
    if (myParametersComplex == null)
      myParametersComplex = new In2sMCDDbParameters();
    
    return myParametersComplex;
  }
  
  public In2sMCDDbParameters getComplexParamsForDbParameter()
  {
    return getComplexParameters();
  }
  
  public MCDDbParameters getParameters()
  {
    return getComplexParameters();
  }
  
  
  public boolean isByteSizeSet()
  {
    return myByteSize != -1;
  }
  
  public boolean isVisible()
  {
    return isVisible;
  }

  public void readExternal(ObjectInput aInput) throws IOException, ClassNotFoundException
  {
    super.readExternal(aInput);
    isVisible = aInput.readBoolean();
    myByteSize = aInput.readLong();
    myParametersComplex = (In2sMCDDbParameters) SerialHelper.readObject(aInput);
  }

  public String toString()
  {
    String s = super.toString();
    s += " isVisible: "+isVisible;
    
    try 
    {
      if(myParametersComplex != null)
        if(myParametersComplex.getCount() > 0)
        {
          s += "\nParams:";
          // Lists only short names in natural String order, so the text does not depend on
          // collection order; parameters named B and A give "\nParams: A B". An MCDException stops
          // the listing and the partial text is returned.
          ArrayList sortedParamNames=new ArrayList();
          for(Iterator ii = myParametersComplex.iterator(); ii.hasNext();)
             sortedParamNames.add(((In2sMCDDbParameter)ii.next()).getShortName());
          
          Collections.sort(sortedParamNames);
          for(int i =0; i<sortedParamNames.size();i++)
            s += " "+sortedParamNames.get(i);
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
    aOutput.writeBoolean(isVisible);
    aOutput.writeLong(myByteSize);
    SerialHelper.writeExternalizable(aOutput, myParametersComplex);
  }
}
