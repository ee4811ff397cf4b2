package asam.d;


/**
 * Groups the logical links, link-or-interface descriptions and vehicle connectors of one vehicle
 * information entry.
 */
public interface MCDDbVehicleInformation
      extends MCDDbObject
{


   MCDDbLogicalLinks getDbLogicalLinks(
                     )      
                  ;


   MCDDbPhysicalVehicleLinkOrInterfaces getDbPhysicalVehicleLinkOrInterfaces(
                                        )      
                                     ;


   MCDDbVehicleConnectors getDbVehicleConnectors(
                          )      
                       ;

}
