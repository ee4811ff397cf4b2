/*
 * Read-only named collection of physical memory descriptions. Entries are reached by position or
 * by name, and each one gives its segments through getPhysicalSegments.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;


public interface MCDDbPhysicalMemories
      extends MCDNamedCollection
{


   /**
    * Position lookup declares only parameterization and program-violation exceptions, with no
    * database exception.
    */
   MCDDbPhysicalMemory getItemByIndex(
                             long index
                             )
                           throws In2sMCDParameterizationException  ,     
                                  In2sMCDProgramViolationException        ;


   /**
    * Name lookup also declares a database exception, so a caller must handle one more failure case
    * than with position lookup.
    */
   MCDDbPhysicalMemory getItemByName(
                             String name
                             )
                           throws In2sMCDDatabaseException          ,     
                                  In2sMCDParameterizationException  ,     
                                  In2sMCDProgramViolationException        ;

}
