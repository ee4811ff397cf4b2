/*
 * Keeps matching parameters in a plain collection, with a getter that checks the element type and
 * serialization left entirely to the base class.
 */
package com.jalsazo.mcd3d.api.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Collection of In2sMCDDbMatchingParameter objects
 */
@SuppressWarnings("nls")
public class In2sMCDDbMatchingParameters extends In2sMCDCollection
 {
  private static final long serialVersionUID = 1L;

  public In2sMCDDbMatchingParameters()
   {
    // EMPTY
  }
  
  public In2sMCDDbMatchingParameter getItemByIndex(long index)
   throws In2sMCDParameterizationException, In2sMCDProgramViolationException
   {
    // An element of another type is not returned; it throws eRT_INTERNAL_ERROR instead.
    Object obj = getObjectByIndex(index);
    if(obj instanceof In2sMCDDbMatchingParameter)
    {
      return (In2sMCDDbMatchingParameter) obj;
    }
    else
    {
      throw new In2sMCDProgramViolationException(
              MCDErrorCodes.eRT_INTERNAL_ERROR,
              In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
              "Only objects of type In2sMCDDbMatchingParameter allowed in In2sMCDDbMatchingParameters.");
    }
  }

  @Override
  public void readExternal(ObjectInput in) throws IOException,
    ClassNotFoundException
   {
    super.readExternal(in);
  }
  
  @Override
  public void writeExternal(ObjectOutput out) throws IOException
   {
    super.writeExternal(out);
  }

  @Override
  public byte getExtObjType()
   {
    return 69; 
  }

  @Override
  public int getObjectType()
   {
    // Reports the generic collection type, not a type specific to matching parameters.
    return MCDObjectType.eMCDCOLLECTION;
  }
}
