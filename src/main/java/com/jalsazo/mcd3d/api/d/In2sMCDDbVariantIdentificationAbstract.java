/*
 * Shared base for variant identification objects, holding a no-operation flag and an optional
 * vector of services. Both are written after the parent control primitive's fields, the flag
 * before the vector, and are read back in the same order.
 */
package com.jalsazo.mcd3d.api.d;

import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

public abstract class In2sMCDDbVariantIdentificationAbstract extends In2sMCDDbControlPrimitive {
   private static final long serialVersionUID = 1L;

   public Vector myDbVariantIdentificationServices = null; /*Nullable*/

   /**
    * Starts as true and is overwritten by readExternal.
    */
   public boolean isNoOperation = true;

   public Vector getDbVariantIdentificationServices() {
      // Returns the field itself, not a copy, and the result may be null.
      return myDbVariantIdentificationServices;
   }
   
   @Override
   public boolean isNoOperation() { return isNoOperation; }

   /* (non-Javadoc)
    * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
    */
   @Override
   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
   {
      super.readExternal(in);
      
      isNoOperation = in.readBoolean();
      myDbVariantIdentificationServices = SerialHelper.readVector(in);
   }
   
   @Override
   public String toString() {
      String ret = super.toString();
      ret+= " NoOp: "+isNoOperation;
      
      if(myDbVariantIdentificationServices!=null) {
         // With the flag true and two services A and B, the text ends " NoOp: true VarIdentDSs:
         // \nA\nB\n". A null vector skips this block, and an empty vector prints only the label.
         ret+=" VarIdentDSs: ";
         for (int i = 0; i < myDbVariantIdentificationServices.size(); i++){
            ret += "\n"+myDbVariantIdentificationServices.get(i).toString();
         }
      }
      return ret+"\n";
   }
   
   /* (non-Javadoc)
    * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
    */
   @Override
   public void writeExternal(ObjectOutput out) throws IOException
   {
      super.writeExternal(out);
      
      out.writeBoolean(isNoOperation);
      SerialHelper.writeVector(out, myDbVariantIdentificationServices);
   }
}
