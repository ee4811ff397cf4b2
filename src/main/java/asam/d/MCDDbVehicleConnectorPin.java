/*
 * A pin that refers back to its connector and reports an int pin number. With
 * MCDDbVehicleConnector.getDbVehicleConnectorPins this links pins and connectors in both
 * directions.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;


public interface MCDDbVehicleConnectorPin
      extends MCDDbObject
{


   MCDDbVehicleConnector getDbVehicleConnector(
                         )
                      throws In2sMCDDatabaseException   ;


   int getPinNumber(
       )
    throws In2sMCDDatabaseException   ;

}
