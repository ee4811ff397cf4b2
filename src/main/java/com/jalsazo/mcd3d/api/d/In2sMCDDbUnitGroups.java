/*
 * Named collection of unit groups that narrows the untyped lookups of In2sMCDNamedCollection to
 * MCDDbUnitGroup. Each getter fetches through the parent, checks the concrete class and casts the
 * result. A wrong entry found by index is reported as a program violation, while a failed name
 * lookup is reported as a parameterization error. Serialization is handled entirely by the parent.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbUnitGroup;
import asam.d.MCDDbUnitGroups;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
public class In2sMCDDbUnitGroups extends In2sMCDNamedCollection implements MCDDbUnitGroups 
{
   private static final long serialVersionUID = 1L;
   
   @Override
   public byte getExtObjType() { return 101; }

   @Override
   public int getObjectType() {
      return MCDObjectType.eMCDDBUNITGROUPS;
   }

   @Override
   public MCDDbUnitGroup getItemByIndex(long index)  throws In2sMCDParameterizationException,In2sMCDProgramViolationException 
   {   
      Object tmp = super.getNamedObjectByIndex(index);
      // instanceof is also false for null, so an index that yields null throws here instead of
      // returning null.
      if (!(tmp instanceof In2sMCDDbUnitGroup)){
         throw new In2sMCDProgramViolationException( 
         53315, 1402,  "Only objects of type MCDDbUnitGroup allowed in MCDDbUnitGroups.");
      }
      return (In2sMCDDbUnitGroup)tmp;
   }
   
   @Override
   public MCDDbUnitGroup getItemByName(String name) 
   throws In2sMCDDatabaseException,In2sMCDParameterizationException,In2sMCDProgramViolationException  
   {
      Object tmp = super.getNamedObjectByName(name);
      // Any result other than an In2sMCDDbUnitGroup, a null one included, is reported as no match
      // for the short name.
      if(!(tmp instanceof In2sMCDDbUnitGroup)){
         
         throw new In2sMCDParameterizationException( 
         49184, 1401,  
         "No dbUnitGroup found in the collection with the specified short-name.");
      }
      return (In2sMCDDbUnitGroup)tmp;
   }

   @Override
   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
   {
      super.readExternal(in);
   }

   @Override
   public void writeExternal(ObjectOutput out) throws IOException
   {
      super.writeExternal(out);
   }
}
