/*
 * Ties a diag com primitive and one of its request parameters to a value. Each of the three
 * getters can throw a database exception.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;


public interface MCDDbPreconditionDefinition
      extends MCDObject
{


   MCDDbDiagComPrimitive getDbDiagComPrimitive(
                         )
                      throws In2sMCDDatabaseException   ;


   MCDDbRequestParameter getDbRequestParameter(
                         )
                      throws In2sMCDDatabaseException   ;


   /**
    * The value getter also declares a program-violation exception, unlike the two other getters.
    */
   MCDValue getValue(
            )
         throws In2sMCDDatabaseException          ,     
                In2sMCDProgramViolationException        ;

}
