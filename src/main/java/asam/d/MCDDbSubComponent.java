/*
 * Database description of a sub-component. It connects the sub-component to trouble codes,
 * environment data, parameters and table rows, and gives its matching patterns and a semantic
 * string.
 */
package asam.d;


public interface MCDDbSubComponent
      extends MCDDbObject
{


   MCDDbDiagTroubleCodeConnectors getDbDiagTroubleCodeConnectors(
                                  )      
                               ;


   MCDDbEnvDataConnectors getDbEnvDataConnectors(
                          )      
                       ;


   MCDDbSubComponentParamConnectors getDbSubComponentParamConnectors(
                                    )      
                                 ;


   MCDDbMatchingPatterns getDbSubComponentPatterns(
                         )      
                      ;


   MCDDbTableRowConnectors getDbTableRowConnectors(
                           )      
                        ;


   /**
    * This semantic string is the kind of value that MCDDbSubComponents.getItemsBySemanticAttribute
    * selects by.
    */
   String getSemantic(
          )            ;

}
