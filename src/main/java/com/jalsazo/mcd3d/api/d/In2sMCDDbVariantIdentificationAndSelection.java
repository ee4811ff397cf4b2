/*
 * Variant identification combined with selection, differing from In2sMCDDbVariantIdentification
 * only in its external type code and MCD object type. All data and serialization come from
 * In2sMCDDbVariantIdentificationAbstract.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbVariantIdentificationAndSelection;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
public class In2sMCDDbVariantIdentificationAndSelection extends In2sMCDDbVariantIdentificationAbstract
      implements MCDDbVariantIdentificationAndSelection
{
   private static final long serialVersionUID = 1L;
   
   @Override
   public byte getExtObjType() { return 103; }
   
   @Override
   public int getObjectType() { return MCDObjectType.eMCDDBVARIANTIDENTIFICATIONANDSELECTION; }

   /* (non-Javadoc)
    * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
    */
   @Override
   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
   {
      // Pure delegation: no fields are declared here, so reading and writing stay symmetric as
      // long as the parent's methods do.
      super.readExternal(in);
   }

   /* (non-Javadoc)
    * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
    */
   @Override
   public void writeExternal(ObjectOutput out) throws IOException
   {
      super.writeExternal(out);
   }
}
