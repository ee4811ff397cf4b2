/*
 * Represents one vehicle connector pin: a pin number, a pin-type string index, a link back to its
 * connector and a project-name index. Each getter turns its unset value into an
 * eDB_ELEMENT_NOT_AVAILABLE database exception: -1 for the number, a null string lookup for the
 * type and null for the connector. Serialization writes the four fields after the parent's in a
 * fixed order that readExternal mirrors. toString prints what it can and skips any lookup that
 * fails.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbVehicleConnector;
import asam.d.MCDDbVehicleConnectorPin;
import asam.d.MCDException;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.IBelongSerHead;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbVehicleConnectorPin extends In2sMCDDbObject implements MCDDbVehicleConnectorPin, IBelongSerHead
{
  private static final long serialVersionUID = 1L;
      
  /**
   * -1 is the value getPinNumber treats as unknown; any other number, zero included, is returned.
   */
  public int  myPinNumber = -1;
  public int  myPinType   = -2; 
  public In2sMCDDbVehicleConnector myDbVehicleConnector = null;
  
  public int myProjectName = -2;

  @Override
  public byte getExtObjType() { return 105; }
  
  @Override
  public int getObjectType() { return MCDObjectType.eMCDDBVEHICLECONNECTORPIN; }
  
  @Override
  public MCDDbVehicleConnector getDbVehicleConnector() throws In2sMCDDatabaseException
  {
    if(myDbVehicleConnector!=null) {
      return myDbVehicleConnector;
    }
    
    throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
        In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
        "VehicleConnector could not be determined for this VehicleConnectorPin.");
  }

   @Override
   public String getMyProjectName(){
      return SerialHelper.getString(myProjectName);
   }  
  
  @Override
  public int getPinNumber() throws In2sMCDDatabaseException
  {
    if(myPinNumber!=-1) {
      return myPinNumber;
    }
    throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
      In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
      "PinNumber could not be determined for this VehicleConnectorPin.");
  }
  
  public String getPinType() throws In2sMCDDatabaseException 
  {
     // The type is resolved from its index on every call, and only a null result counts as
     // undetermined.
     String retType = SerialHelper.getString(myPinType);
    if(retType!=null) {
      return retType;
    }
    throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
        In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
          "PinType could not be determined for this VehicleConnectorPin.");
  }
  
  @Override
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
  {
     super.readExternal(in);

     myPinNumber       = SerialHelper.readVarInt(in);
     myPinType         = SerialHelper.readVarInt(in);
     myDbVehicleConnector = (In2sMCDDbVehicleConnector)SerialHelper.readObject(in);
     myProjectName = SerialHelper.readVarInt(in);
  }
  
  @Override
  public String toString() {
    String ret = super.toString();
    ret += " PinNumber: "+myPinNumber;
    // Any MCDException from these lookups is caught and that part of the text is left out, so
    // missing data does not make toString throw. The pin number is printed raw, so it shows -1
    // when unset.
    try{
      ret += " PinType: "+this.getPinType();
    }catch(MCDException exc) {}
    if(myDbVehicleConnector!=null) {
      try{
        ret += " VehCon: "+this.myDbVehicleConnector.getShortName();
      }catch(MCDException exc) {}
    }
    
    return ret;
  }
  
  @Override
  public void writeExternal(ObjectOutput out) throws IOException
  {
     super.writeExternal(out);

     // Mirrors readExternal: number, type index, connector, then project name.
     SerialHelper.writeVarInt(out, myPinNumber);
     SerialHelper.writeVarInt(out, myPinType);
     SerialHelper.writeExternalizable(out, myDbVehicleConnector);
     SerialHelper.writeVarInt(out,myProjectName);
  }
}
