/*
 * Links one diag com primitive to the sub-component's inputs, as request parameters, and to its
 * outputs, as response parameters.
 */
package asam.d;


public interface MCDDbSubComponentParamConnector
      extends MCDDbObject
{


   MCDDbDiagComPrimitive getDbDiagComPrimitive(
                         )      
                      ;


   MCDDbRequestParameters getDbSubComponentInParams(
                          )      
                       ;


   MCDDbResponseParameters getDbSubComponentOutParams(
                           )      
                        ;

}
