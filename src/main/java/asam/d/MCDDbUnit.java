/*
 * Database description of a unit: its physical dimension, the unit groups it belongs to, its
 * display name, and the factor and offset used to convert from SI into this unit.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;


public interface MCDDbUnit
      extends MCDDbObject
{


   MCDDbPhysicalDimension getDbPhysicalDimension(
                          )
                       throws In2sMCDDatabaseException   ;


   MCDDbUnitGroups getDbUnitGroups(
                   )      
                ;


   String getDisplayName(
          )            ;


   /**
    * Factor and offset are both doubles read from the database, and each getter can throw a
    * database exception.
    */
   double getFactorSItoUnit(
          )
       throws In2sMCDDatabaseException   ;


   double getOffsetSItoUnit(
          )
       throws In2sMCDDatabaseException   ;

}
