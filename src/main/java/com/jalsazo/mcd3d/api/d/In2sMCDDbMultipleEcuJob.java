/*
 * Adds no fields to In2sMCDDbJob, so readExternal and writeExternal just delegate and the stream
 * layout is the base job's. Only the type tags differ, and both location-related getters throw on
 * every call.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbCodeInformations;
import asam.d.MCDDbLocations;
import asam.d.MCDDbMultipleEcuJob;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Database multiple ECU job; code informations and locations are not supported.
 */
@SuppressWarnings("nls")
public class In2sMCDDbMultipleEcuJob extends In2sMCDDbJob implements
    MCDDbMultipleEcuJob
 {

  private static final long serialVersionUID = 1L;

  public In2sMCDDbMultipleEcuJob()
   {
    // empty
  }

  @Override
  public MCDDbCodeInformations getDbCodeInformations()
      throws In2sMCDSystemException
   {
    // Thrown on every call, with METHOD_NOT_IMPLEMENTED as the vendor code.
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
  }

  @Override
  public MCDDbLocations getDbLocations() throws In2sMCDSystemException
   {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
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
    return 70;
  }

  @Override
  public int getObjectType()
   {
    return MCDObjectType.eMCDDBMULTIPLEECUJOB;
  }
}
