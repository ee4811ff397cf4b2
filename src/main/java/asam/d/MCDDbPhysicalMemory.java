/*
 * Database description of one physical memory that hands out the collection of segments it
 * contains.
 */
package asam.d;


public interface MCDDbPhysicalMemory
      extends MCDDbObject
{


   MCDDbPhysicalSegments getPhysicalSegments(
                         )      
                      ;

}
