package asam.d;


/**
 * Named collection of system items, reached by position or by name, with no checked exceptions
 * declared.
 */
public interface MCDDbSystemItems
      extends MCDNamedCollection
{


   MCDDbSystemItem getItemByIndex(
                   long index
                   )      
                ;


   MCDDbSystemItem getItemByName(
                   String name
                   )      
                ;

}
