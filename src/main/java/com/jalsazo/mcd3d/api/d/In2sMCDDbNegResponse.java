/*
 * Adds no data to In2sMCDDbResponse; it differs only by its type tag and by the fixed response
 * type it reports.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbResponse;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Negative response of a database service
 */
@SuppressWarnings("nls")
public class In2sMCDDbNegResponse extends In2sMCDDbResponse implements
    MCDDbResponse
 {

  private static final long serialVersionUID = 1L;

  public In2sMCDDbNegResponse()
   {
    // EMPTY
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
    return 71;

  }

  @Override
  public int getResponseType()
   {
    // Constant; nothing read in readExternal changes it.
    return 28418;
  }
}
