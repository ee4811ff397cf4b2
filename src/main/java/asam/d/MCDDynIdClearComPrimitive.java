/*
 * Diag service for clearing a dynamic identifier. It carries a definition mode string and an
 * MCDValue dynamic id, each with a getter and a setter.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;


public interface MCDDynIdClearComPrimitive
      extends MCDDiagService
{


   String getDefinitionMode(
          )            ;


   MCDValue getDynId(
            )
         throws In2sMCDSystemException   ;


   void setDefinitionMode(
        String definitionMode
        )             ;


   /**
    * Only the id accessors declare a system exception; the mode accessors declare none.
    */
   void setDynId(
        MCDValue dynId
        )
      throws In2sMCDSystemException   ;

}
