/*
 * Named collection of sub-component descriptions, reached by position, by name, or filtered by
 * semantic value.
 */
package asam.d;


public interface MCDDbSubComponents
      extends MCDNamedCollection
{


   MCDDbSubComponent getItemByIndex(
                     long index
                     )      
                  ;


   MCDDbSubComponent getItemByName(
                     String name
                     )      
                  ;


   /**
    * Returns the same collection type, so a filtered result can be filtered again or looked up by
    * position or name.
    */
   MCDDbSubComponents getItemsBySemanticAttribute(
                      String semantic
                      )      
                   ;

}
