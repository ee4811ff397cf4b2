/*
 * Read-only named collection of service descriptions, reached by position or by name.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;


public interface MCDDbServices
      extends MCDNamedCollection
{


   /**
    * Position lookup declares only parameterization and program-violation exceptions.
    */
   MCDDbService getItemByIndex(
                    long index
                    )
                  throws In2sMCDParameterizationException  ,     
                         In2sMCDProgramViolationException        ;


   /**
    * Name lookup also declares a database exception.
    */
   MCDDbService getItemByName(
                    String name
                    )
                  throws In2sMCDDatabaseException          ,     
                         In2sMCDParameterizationException  ,     
                         In2sMCDProgramViolationException        ;

}
