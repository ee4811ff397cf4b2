/*
 * Database description of a table. It holds its rows as table parameters, its keys, special data
 * groups and diag com primitives, and a semantic string.
 */
package asam.d;


public interface MCDDbTable
      extends MCDDbObject
{


   /**
    * Selects one diag com primitive by a connector semantic string, as opposed to
    * getDbDiagComPrimitives, which returns them all.
    */
   MCDDbDiagComPrimitive getDbDiagComPrimitiveByConnectorSemantic(
                         String lSemantic
                         )      
                      ;


   MCDDbDiagComPrimitives getDbDiagComPrimitives(
                          )      
                       ;


   MCDDbSpecialDataGroups getDbSDGs(
                          )      
                       ;


   MCDDbTableParameters getDbTableRows(
                        )      
                     ;


   /**
    * Keys are MCDValue objects, the same type that MCDDbTableParameters.getItemByKey accepts.
    */
   MCDValues getKeys(
             )      
          ;


   String getSemantic(
          )            ;

}
