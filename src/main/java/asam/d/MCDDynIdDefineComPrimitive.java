/*
 * Diag service for defining a dynamic identifier. It carries a definition mode string and an
 * MCDValue id, and adds a setter for the parameters of that definition.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;


public interface MCDDynIdDefineComPrimitive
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


   void setDynId(
        MCDValue dynId
        )
      throws In2sMCDSystemException   ;


   /**
    * Takes the parameters as an ASCII string collection; this setter exists only on the define
    * primitive, not on the read or clear ones.
    */
   void setDynIdParams(
        MCDDatatypeAsciiStrings dynIdParams
        )
      throws In2sMCDSystemException   ;

}
