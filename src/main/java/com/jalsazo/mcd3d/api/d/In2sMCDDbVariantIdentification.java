/*
 * Concrete variant identification that supplies only its type codes; the no-operation flag,
 * service list, toString and serialization all come from In2sMCDDbVariantIdentificationAbstract.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbVariantIdentification;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
public class In2sMCDDbVariantIdentification extends In2sMCDDbVariantIdentificationAbstract
                                            implements MCDDbVariantIdentification
{
  private static final long serialVersionUID = 1L;
  
  @Override
  public byte getExtObjType() { return 102; }
  
  @Override
  public int getObjectType() { return MCDObjectType.eMCDDBVARIANTIDENTIFICATION; }

  @Override
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
  {
    // This class declares no fields, so the stream holds only the parent's data.
    super.readExternal(in);
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException
  {
    super.writeExternal(out);
  }
}
