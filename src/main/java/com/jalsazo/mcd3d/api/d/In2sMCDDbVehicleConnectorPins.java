/*
 * Named collection of vehicle connector pins that adds types to the generic lookups of
 * In2sMCDNamedCollection. Both getters fetch the raw object from the parent, require an
 * In2sMCDDbVehicleConnectorPin and cast it. A failure by index is a program violation, and a
 * failure by short name is a parameterization exception. Serialization adds nothing to the
 * parent's.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbVehicleConnectorPin;
import asam.d.MCDDbVehicleConnectorPins;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
public class In2sMCDDbVehicleConnectorPins extends In2sMCDNamedCollection implements MCDDbVehicleConnectorPins
{
  private static final long serialVersionUID = 1L;
  
  @Override
  public byte getExtObjType() { return 106; }

  @Override
  public int getObjectType() { return MCDObjectType.eMCDDBVEHICLECONNECTORPINS; }  
  
  @Override
  public MCDDbVehicleConnectorPin getItemByIndex(long index)  throws In2sMCDParameterizationException,
  In2sMCDProgramViolationException 
  {   
    Object tmp = super.getNamedObjectByIndex(index);
    // null also fails instanceof, so a null result throws instead of being returned.
    if (!(tmp instanceof In2sMCDDbVehicleConnectorPin)){
      throw new In2sMCDProgramViolationException( 
      53315, 1402,  
      "Only objects of type MCDDbVehicleConnectorPin allowed in MCDDbVehicleConnectorPins.");
    }
    return (In2sMCDDbVehicleConnectorPin)tmp;
  }
  
   @Override
   public MCDDbVehicleConnectorPin getItemByName(String name) 
   throws In2sMCDDatabaseException,In2sMCDParameterizationException,In2sMCDProgramViolationException  
   {
      Object tmp = super.getNamedObjectByName(name);
      // A null or wrongly typed result is reported as no pin with that short name.
      if(!(tmp instanceof In2sMCDDbVehicleConnectorPin)){
         
         throw new In2sMCDParameterizationException( 
         49184, 1401,  
         "No DbVehicleConnectorPin found in the collection with the specified short-name.");
      }
      return (In2sMCDDbVehicleConnectorPin)tmp;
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
