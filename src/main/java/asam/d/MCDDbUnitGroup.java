package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;


/**
 * A unit group with an int category and the collection of units it contains.
 */
public interface MCDDbUnitGroup
      extends MCDDbObject
{


   /**
    * The category is an int code read from the database.
    */
   int getCategory(
       )
    throws In2sMCDDatabaseException   ;


   MCDDbUnits getUnits(
              )      
           ;

}
