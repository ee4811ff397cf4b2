/*
 * Read-only named collection of request parameters, reached by position or by name.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;


public interface MCDDbRequestParameters
      extends MCDNamedCollection
{


   /**
    * Position lookup declares only parameterization and program-violation exceptions.
    */
   MCDDbRequestParameter getItemByIndex(
                            long index
                            )
                          throws In2sMCDParameterizationException  ,     
                                 In2sMCDProgramViolationException        ;


   /**
    * Name lookup also declares a database exception, in addition to the two declared by position
    * lookup.
    */
   MCDDbRequestParameter getItemByName(
                            String name
                            )
                          throws In2sMCDDatabaseException          ,     
                                 In2sMCDParameterizationException  ,     
                                 In2sMCDProgramViolationException        ;

}
