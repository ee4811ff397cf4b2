/*
 * Describes either a vehicle link or an interface, with a type string and two pin collections, one
 * for interface pins and one for vehicle connector pins.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;


public interface MCDDbPhysicalVehicleLinkOrInterface
      extends MCDDbObject
{


   MCDDbInterfaceConnectorPins getDbInterfaceConnectorPins(
                               )                 ;


   /**
    * Only the vehicle-pin getter declares a checked system exception; the interface-pin getter
    * declares none.
    */
   MCDDbVehicleConnectorPins getDbVehicleConnectorPins(
                             )
                          throws In2sMCDSystemException   ;


   String getType(
          )          ;

}
