/*
 * Named collection of MCDDbEcuState items, fetched by index or by name.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

public interface MCDDbEcuStates extends MCDNamedCollection {
	MCDDbEcuState getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;
	/**
	 * Declares In2sMCDDatabaseException on top of the index lookup's two exceptions.
	 */
	MCDDbEcuState getItemByName(String name) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;
}
