package asam.d;


/**
 * Connects a table to one of its rows, giving both the table and the row.
 */
public interface MCDDbTableRowConnector
      extends MCDDbObject
{


   MCDDbTable getDbTable(
              )      
           ;


   MCDDbTableParameter getDbTableRow(
                       )      
                    ;

}
