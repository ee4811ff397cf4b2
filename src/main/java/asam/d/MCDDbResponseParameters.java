/*
 * Read-only named collection of response parameters. MCDDbResponse returns it, and so does
 * MCDDbSubComponentParamConnector for output parameters.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;


public interface MCDDbResponseParameters
      extends MCDNamedCollection
{


   /**
    * Position lookup declares only parameterization and program-violation exceptions.
    */
   MCDDbResponseParameter getItemByIndex(
                             long index
                             )
                           throws In2sMCDParameterizationException  ,     
                                  In2sMCDProgramViolationException        ;


   /**
    * Name lookup also declares a database exception, in addition to the two declared by position
    * lookup.
    */
   MCDDbResponseParameter getItemByName(
                             String name
                             )
                           throws In2sMCDDatabaseException          ,     
                                  In2sMCDParameterizationException  ,     
                                  In2sMCDProgramViolationException        ;

}
