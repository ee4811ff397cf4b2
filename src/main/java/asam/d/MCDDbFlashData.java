/*
 * Flash data as a file name, an int format code and an encryption-compression method value.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

public interface MCDDbFlashData extends MCDDbObject {
	String getDataFileName() throws MCDException;
	int getDataFormat() throws In2sMCDDatabaseException;
	MCDValue getEncryptionCompressionMethod() throws In2sMCDDatabaseException;
}
