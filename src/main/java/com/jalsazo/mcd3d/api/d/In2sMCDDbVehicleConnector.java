/*
 * Represents a vehicle connector that owns a collection of pins and a project-name index. The pin
 * collection is created on first request, and both fields are serialized after the parent's, pins
 * first. toString appends the pins' own text when a pin collection exists.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbVehicleConnector;
import asam.d.MCDDbVehicleConnectorPins;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.IBelongSerHead;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
public class In2sMCDDbVehicleConnector extends In2sMCDDbObject implements MCDDbVehicleConnector, IBelongSerHead
{
  private static final long serialVersionUID = 1L;
  
  public In2sMCDDbVehicleConnectorPins myDbVehicleConnectorPins = null;
  
   public int myProjectName = -2;

  @Override
  public byte getExtObjType() { return 104; }
  
  @Override
  public int getObjectType() { return MCDObjectType.eMCDDBVEHICLECONNECTOR; }
  
  @Override
  public MCDDbVehicleConnectorPins getDbVehicleConnectorPins()
  {
     // Whenever the field is null, an empty collection is created and kept, so callers get the
     // same instance each time and their additions are serialized.
     if(myDbVehicleConnectorPins==null) {
        myDbVehicleConnectorPins = new In2sMCDDbVehicleConnectorPins();
     }
     return myDbVehicleConnectorPins;
  }
  
   @Override
   public String getMyProjectName(){
      return SerialHelper.getString(myProjectName);
   }  
   
  @Override
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
  {
     super.readExternal(in);

     // Order must match writeExternal: the pins first, then the project name.
     myDbVehicleConnectorPins = (In2sMCDDbVehicleConnectorPins)SerialHelper.readObject(in);
     myProjectName = SerialHelper.readVarInt(in);
  }
  
  @Override
  public String toString() {
    String ret = super.toString();
    if(myDbVehicleConnectorPins!=null) {
      ret += myDbVehicleConnectorPins.toString();
    }
    return ret;
  }
  
  @Override
  public void writeExternal(ObjectOutput out) throws IOException
  {
     super.writeExternal(out);

     SerialHelper.writeExternalizable(out, myDbVehicleConnectorPins);
     SerialHelper.writeVarInt(out,myProjectName);
  }
}
