package asam.d;


/**
 * Named collection of table descriptions, reached by position or by name.
 */
public interface MCDDbTables
      extends MCDNamedCollection
{


   MCDDbTable getItemByIndex(
              long index
              )      
           ;


   MCDDbTable getItemByName(
              String name
              )      
           ;

}
