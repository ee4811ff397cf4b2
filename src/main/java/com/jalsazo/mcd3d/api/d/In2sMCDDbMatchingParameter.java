/*
 * Holds a matching parameter as three int ids, which the getters resolve to strings through
 * SerialHelper. readExternal and writeExternal move the three ids after the base class fields in
 * the same order, so both must change together. toString prints the resolved strings.
 */
package com.jalsazo.mcd3d.api.d;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Database matching parameter: expected value of a response parameter
 * of a diag com primitive.
 */
@SuppressWarnings("nls")
public class In2sMCDDbMatchingParameter extends In2sMCDDbObject
 {

  private static final long serialVersionUID = 1L;

  /**
   * All three ids start at -2 and receive their values only from readExternal.
   */
  public int myExpectedValue = -2;

  public int myDbDiagComPrimitiveName = -2;

  public int myDbResponseParameterName = -2;

  /**
   * Default Constructor 
   */
  public In2sMCDDbMatchingParameter()
   {
    // empty
  }

  public String getDbDiagComPrimitiveName()
   {
    return SerialHelper.getString(myDbDiagComPrimitiveName);
  }

  public String getDbResponseParameterName()
   {
    return SerialHelper.getString(myDbResponseParameterName);
  }

  public String getExpectedValue()
   {
    return SerialHelper.getString(myExpectedValue);
  }

  @Override
  public int getObjectType() throws In2sMCDSystemException
   {
    // This object reports no object type: every call throws eSYSTEM_METHOD_NOT_SUPPORTED.
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
  }

  @Override
  public void readExternal(ObjectInput in) throws IOException,
    ClassNotFoundException
   {
    super.readExternal(in);
    // Read order, expected value then primitive name then response parameter name, must match
    // writeExternal.
    myExpectedValue = (SerialHelper.readVarInt(in));
    myDbDiagComPrimitiveName = (SerialHelper.readVarInt(in));
    myDbResponseParameterName = (SerialHelper.readVarInt(in));
  }

  @Override
  public String toString()
   {
    StringBuffer sb = new StringBuffer(super.toString());
    sb.append(" DCName: " + getDbDiagComPrimitiveName());
    sb.append(" RParamName: " + getDbResponseParameterName());
    sb.append(" Value: " + getExpectedValue());
    return sb.toString();
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException
   {
    super.writeExternal(out);
    SerialHelper.writeVarInt(out, myExpectedValue);
    SerialHelper.writeVarInt(out, myDbDiagComPrimitiveName);
    SerialHelper.writeVarInt(out, myDbResponseParameterName);
  }

  @Override
  public byte getExtObjType()
   {
    return 68;
  }
}
