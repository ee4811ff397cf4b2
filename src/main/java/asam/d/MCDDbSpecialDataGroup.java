/*
 * A special data group that is itself special data, so groups can contain groups. It has an
 * optional caption and its own count and position lookup instead of extending a collection type.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;


public interface MCDDbSpecialDataGroup
      extends MCDDbSpecialData
{


   MCDDbSpecialDataGroupCaption getCaption(
                                )      
                             ;


   /**
    * The count and getItemByIndex together let a caller walk the entries; both declare a
    * program-violation exception.
    */
   long getCount(
        )
      throws In2sMCDProgramViolationException        ;


   MCDDbSpecialData getItemByIndex(
                    long index
                    )
                  throws In2sMCDParameterizationException  ,     
                         In2sMCDProgramViolationException        ;


   /**
    * Reports whether the group carries a caption; getCaption gives the caption itself.
    */
   boolean hasCaption(
           )            ;

}
