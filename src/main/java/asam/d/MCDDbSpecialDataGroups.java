/*
 * Extends MCDCollection rather than MCDNamedCollection, so special data groups are reached only by
 * position.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;


public interface MCDDbSpecialDataGroups
      extends MCDCollection
{


   /**
    * Declares parameterization and program-violation exceptions for the position lookup.
    */
   MCDDbSpecialDataGroup getItemByIndex(
                             long index
                             )
                           throws In2sMCDParameterizationException  ,     
                                  In2sMCDProgramViolationException        ;

}
