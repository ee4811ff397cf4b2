/*
 * Read-only named collection of project descriptions, reached by position or by name.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;


public interface MCDDbProjectDescriptions
      extends MCDNamedCollection
{


   /**
    * Position lookup declares only parameterization and program-violation exceptions.
    */
   MCDDbProjectDescription getItemByIndex(
                               long index
                               )
                             throws In2sMCDParameterizationException  ,     
                                    In2sMCDProgramViolationException        ;


   /**
    * Name lookup also declares a database exception, so callers handle three exception types here
    * instead of two.
    */
   MCDDbProjectDescription getItemByName(
                               String name
                               )
                             throws In2sMCDDatabaseException          ,     
                                    In2sMCDParameterizationException  ,     
                                    In2sMCDProgramViolationException        ;

}
