/*
 * Describes one memory segment by its start address, end address, block size and fill value. Each
 * getter reads from the database and can throw a database exception.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;


public interface MCDDbPhysicalSegment
      extends MCDDbObject
{


   long getBlockSize(
                     )
                  throws In2sMCDDatabaseException  ;


   long getEndAddress(
                      )
                  throws In2sMCDDatabaseException  ;


   /**
    * The fill value is returned as a byte array, not as a single byte.
    */
   byte[] getFillByte(
                      )
                  throws In2sMCDDatabaseException  ;


   long getStartAddress(
                        )
                     throws In2sMCDDatabaseException  ;

}
