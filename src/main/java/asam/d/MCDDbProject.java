/*
 * Root of one project database. It gives the ECU base variants, ECU-MEMs, function dictionaries,
 * functional groups, protocol and multiple-ECU-job locations, vehicle informations and access
 * keys. It can also resolve an access key directly to an element.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;


public interface MCDDbProject
      extends MCDDbObject
{


   MCDAccessKeys getAccessKeys(
                 )            ;


   MCDDbEcuBaseVariants getDbEcuBaseVariants(
                        )            ;


   MCDDbEcuMems getDbEcuMems(
                )            ;


   /**
    * Returns the common MCDDbObject supertype rather than a specific element type. A key that
    * cannot be resolved surfaces through the declared parameterization or program-violation
    * exceptions.
    */
   MCDDbObject getDbElementByAccessKey(
               MCDAccessKey accessKey
               )
             throws In2sMCDParameterizationException  ,     
                    In2sMCDProgramViolationException        ;


   MCDDbFunctionDictionaries getDbFunctionDictionaries(
                             )            ;


   MCDDbFunctionalGroups getDbFunctionalGroups(
                         )            ;


   /**
    * Only this location getter declares a system exception; protocol locations below declare none.
    */
   MCDDbLocation getDbMultipleEcuJobLocation(
                 )
              throws In2sMCDSystemException   ;


   /**
    * This project-wide getter declares parameterization exceptions, while the same getter on
    * MCDDbVehicleInformation declares none.
    */
   MCDDbPhysicalVehicleLinkOrInterfaces getDbPhysicalVehicleLinkOrInterfaces(
                                        )
                                     throws In2sMCDParameterizationException  ,     
                                            In2sMCDProgramViolationException        ;


   MCDDbLocations getDbProtocolLocations(
                  )            ;


   MCDDbVehicleInformations getDbVehicleInformations(
                            )            ;


   MCDVersion getVersion(
              )            ;


   /**
    * Takes a String named ArgumentsFile and a boolean flag, returns nothing and declares no
    * checked exception.
    */
   void loadNewECUMEM(
         String ArgumentsFile
         ,      boolean          bJobComment
         )             ;

}
