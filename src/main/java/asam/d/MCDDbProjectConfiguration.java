/*
 * Loads a project from a String argument and reports the active project and the additional ECU-MEM
 * names. The configuration is ended with close.
 */
package asam.d;


public interface MCDDbProjectConfiguration
      extends MCDObject
{


   void close(
        )            ;


   MCDDbProject getActiveDbProject(
                )            ;


   MCDDatatypeAsciiStrings getAdditionalECUMEMNames(
                           )            ;


   /**
    * Returns the loaded project directly, in addition to whatever getActiveDbProject reports.
    */
   MCDDbProject load(
                String divaFile
                )            ;

}
