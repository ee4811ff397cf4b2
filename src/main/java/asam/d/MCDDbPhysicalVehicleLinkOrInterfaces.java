/*
 * Read-only named collection of link-or-interface descriptions. It is returned by both
 * MCDDbProject and MCDDbVehicleInformation, and entries are reached by position or by name.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;


public interface MCDDbPhysicalVehicleLinkOrInterfaces
      extends MCDNamedCollection
{


   /**
    * Position lookup declares only parameterization and program-violation exceptions.
    */
   MCDDbPhysicalVehicleLinkOrInterface getItemByIndex(
                                       long index
                                       )
                                     throws In2sMCDParameterizationException  ,     
                                            In2sMCDProgramViolationException        ;


   /**
    * Name lookup also declares a database exception, so an unknown or unreadable name can surface
    * through a different exception type than a position lookup.
    */
   MCDDbPhysicalVehicleLinkOrInterface getItemByName(
                                       String name
                                       )
                                     throws In2sMCDDatabaseException          ,     
                                            In2sMCDParameterizationException  ,     
                                            In2sMCDProgramViolationException        ;

}
