/*
 * Extends MCDCollection rather than MCDNamedCollection, so precondition definitions are reached
 * only by position, never by name.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;


public interface MCDDbPreconditionDefinitions
      extends MCDCollection
{


   /**
    * Declares parameterization and program-violation exceptions for the position lookup.
    */
   MCDDbPreconditionDefinition getItemByIndex(
                               long index
                               )
                             throws In2sMCDParameterizationException  ,     
                                    In2sMCDProgramViolationException        ;

}
