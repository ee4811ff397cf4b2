/*
 * Named collection of MCDDbFlashChecksum items, looked up by index or by short name.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

public interface MCDDbFlashChecksums extends MCDNamedCollection {
	/**
	 * Declares the broad MCDException, while name lookup lists three In2s exceptions.
	 */
	MCDDbFlashChecksum getItemByIndex(long index) throws MCDException;
	MCDDbFlashChecksum getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;
}
