/*
 * Database description of a response: its parameters, its special data groups and an int response
 * type.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;


public interface MCDDbResponse
      extends MCDDbObject
{


   MCDDbResponseParameters getDbResponseParameters(
                           )      
                        ;


   MCDDbSpecialDataGroups getDbSDGs(
                          )      
                       ;


   /**
    * The response type is an int code and its getter can throw a system exception.
    */
   int getResponseType(
       )
    throws In2sMCDSystemException   ;

}
