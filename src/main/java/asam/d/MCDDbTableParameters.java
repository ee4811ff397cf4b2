/*
 * Named collection of table rows that can be reached by position, by name or by MCDValue key.
 */
package asam.d;


public interface MCDDbTableParameters
      extends MCDNamedCollection
{


   MCDDbTableParameter getItemByIndex(
                       long index
                       )      
                    ;


   /**
    * Key lookup takes an MCDValue, matching the type of MCDDbTableParameter.getKey.
    */
   MCDDbTableParameter getItemByKey(
                       MCDValue nKey
                       )      
                    ;


   MCDDbTableParameter getItemByName(
                       String name
                       )      
                    ;

}
