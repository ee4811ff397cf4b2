/*
 * Named collection of MCDDbFlashDataBlock items, looked up by index or by name.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

public interface MCDDbFlashDataBlocks extends MCDNamedCollection {
	/**
	 * Declares MCDException, unlike the name lookup with its three specific exceptions.
	 */
	MCDDbFlashDataBlock getItemByIndex(long index) throws MCDException;
	MCDDbFlashDataBlock getItemByName(String name) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;
}
