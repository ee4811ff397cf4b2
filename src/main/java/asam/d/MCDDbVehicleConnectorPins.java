package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;


/**
 * Read-only named collection of vehicle connector pins, shared by connectors and by vehicle links.
 */
public interface MCDDbVehicleConnectorPins
      extends MCDNamedCollection
{


   /**
    * Position lookup declares only parameterization and program-violation exceptions.
    */
   MCDDbVehicleConnectorPin getItemByIndex(
                               long index
                               )
                             throws In2sMCDParameterizationException  ,     
                                    In2sMCDProgramViolationException        ;


   /**
    * Name lookup also declares a database exception.
    */
   MCDDbVehicleConnectorPin getItemByName(
                               String name
                               )
                             throws In2sMCDDatabaseException          ,     
                                    In2sMCDParameterizationException  ,     
                                    In2sMCDProgramViolationException        ;

}
