/*
 * Database description of a request: its parameters, special data groups, default PDU and the
 * minimum and maximum PDU length.
 */
package asam.d;


public interface MCDDbRequest
      extends MCDDbObject
{


   MCDDbRequestParameters getDbRequestParameters(
                          )      
                       ;


   MCDDbSpecialDataGroups getDbSDGs(
                          )      
                       ;


   /**
    * The default PDU and both length bounds declare the general MCDException rather than a
    * narrower subtype.
    */
   MCDValue getDefaultPDU(
            )
         throws MCDException               ;


   int getPDUMaxLength(
       )
    throws MCDException               ;


   int getPDUMinLength(
       )
    throws MCDException               ;

}
