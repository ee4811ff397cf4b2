/*
 * Read-only named collection of the segments of one physical memory, as returned by
 * MCDDbPhysicalMemory.getPhysicalSegments. Each entry is an MCDDbPhysicalSegment reached by
 * position or by name.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;


public interface MCDDbPhysicalSegments
      extends MCDNamedCollection
{


   /**
    * Position lookup declares only parameterization and program-violation exceptions.
    */
   MCDDbPhysicalSegment getItemByIndex(
                                   long index
                                   )
                                 throws In2sMCDParameterizationException  ,     
                                        In2sMCDProgramViolationException        ;


   /**
    * Name lookup also declares a database exception, in addition to the two that position lookup
    * declares.
    */
   MCDDbPhysicalSegment getItemByName(
                                   String name
                                   )
                                 throws In2sMCDDatabaseException          ,     
                                        In2sMCDParameterizationException  ,     
                                        In2sMCDProgramViolationException        ;

}
