/*
 * A request parameter that adds an error object and a maximum item count to MCDDbParameter.
 */
package asam.d;


public interface MCDDbRequestParameter
      extends MCDDbParameter
{


   MCDError getDbMCDError(
            )      
         ;


   long getMaxNumberOfItems(
        )            ;

}
