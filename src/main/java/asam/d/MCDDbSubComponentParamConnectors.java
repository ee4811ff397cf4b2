/*
 * Named collection of sub-component parameter connectors. Neither lookup declares a checked
 * exception.
 */
package asam.d;


public interface MCDDbSubComponentParamConnectors
      extends MCDNamedCollection
{


   MCDDbSubComponentParamConnector getItemByIndex(
                                       long index
                                       )      
                                    ;


   MCDDbSubComponentParamConnector getItemByName(
                                       String name
                                       )      
                                    ;

}
