/*
 * Database object for a vehicle link that is also a runtime MCDObject, giving its type string and
 * its vehicle connector pins.
 */
package asam.d;


public interface MCDDbPhysicalVehicleLink
      extends MCDDbObject
      ,      MCDObject
{


   MCDDbVehicleConnectorPins getDbVehicleConnectorPins(
                             )            ;


   String getType(
          )          ;

}
