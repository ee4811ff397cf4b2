/*
 * Named collection of vehicle connectors: the parent In2sMCDNamedCollection stores and serializes
 * the entries, and this class only checks and casts what its lookups return. Lookup by index
 * rejects anything other than an In2sMCDDbVehicleConnector with a program violation, and lookup by
 * short name rejects it with a parameterization exception.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbVehicleConnector;
import asam.d.MCDDbVehicleConnectors;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
public class In2sMCDDbVehicleConnectors extends In2sMCDNamedCollection implements MCDDbVehicleConnectors
{
  private static final long serialVersionUID = 1L;
  
  @Override
  public byte getExtObjType() { return 107; }

  @Override
  public int getObjectType() { return MCDObjectType.eMCDDBVEHICLECONNECTORS; }  
  
  @Override
  public MCDDbVehicleConnector getItemByIndex(long index)  throws In2sMCDParameterizationException,
  In2sMCDProgramViolationException 
  {   
    Object tmp = super.getNamedObjectByIndex(index);
    // The check is on the concrete class, so another MCDDbVehicleConnector implementation, or
    // null, throws here.
    if (!(tmp instanceof In2sMCDDbVehicleConnector)){
      throw new In2sMCDProgramViolationException( 
      53315, 1402,  
      "Only objects of type MCDDbVehicleConnectorPin allowed in MCDDbVehicleConnectorPins.");
    }
    return (In2sMCDDbVehicleConnector)tmp;
  }
  
   @Override
   public MCDDbVehicleConnector getItemByName(String name) 
   throws In2sMCDDatabaseException,In2sMCDParameterizationException,In2sMCDProgramViolationException  
   {
      Object tmp = super.getNamedObjectByName(name);
      // The same rule applies by name: a null or other-typed result is treated as no match.
      if(!(tmp instanceof In2sMCDDbVehicleConnector)){
         
         throw new In2sMCDParameterizationException( 
         49184, 1401,  
         "No DbVehicleConnectorPin found in the collection with the specified short-name.");
      }
      return (In2sMCDDbVehicleConnector)tmp;
   }
  
  @Override
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
  {
    // Nothing beyond the parent's state is read, so the stream layout equals the parent's.
    super.readExternal(in);
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException
  {
     super.writeExternal(out);
  }
}
