/*
 * One table row, described as a parameter. It has a key, audience state, enabled and disabled
 * additional audiences, and a flag for API execution.
 */
package asam.d;


public interface MCDDbTableParameter
      extends MCDDbParameter
{


   MCDAudience getAudienceState(
               )      
            ;


   MCDDbAdditionalAudiences getDbDisabledAdditionalAudiences(
                            )      
                         ;


   MCDDbAdditionalAudiences getDbEnabledAdditionalAudiences(
                           )      
                        ;


   /**
    * The row's key, which MCDDbTableParameters.getItemByKey can use to find this row again.
    */
   MCDValue getKey(
            )      
         ;


   boolean isApiExecutable(
           )            ;

}
