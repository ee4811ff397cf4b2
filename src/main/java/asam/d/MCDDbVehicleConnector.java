package asam.d;


/**
 * Database description of a vehicle connector that gives its pins.
 */
public interface MCDDbVehicleConnector
      extends MCDDbObject
{


   MCDDbVehicleConnectorPins getDbVehicleConnectorPins(
                             )      
                          ;

}
