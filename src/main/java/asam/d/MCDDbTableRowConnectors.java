package asam.d;


/**
 * Named collection of table-row connectors, reached by position or by name, with no checked
 * exceptions declared.
 */
public interface MCDDbTableRowConnectors
      extends MCDNamedCollection
{


   MCDDbTableRowConnector getItemByIndex(
                          long index
                          )      
                       ;


   MCDDbTableRowConnector getItemByName(
                          String name
                          )      
                       ;

}
