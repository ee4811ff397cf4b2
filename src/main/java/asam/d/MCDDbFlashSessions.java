/*
 * Named collection of MCDDbFlashSession items with three lookups: by index, by name and by flash
 * key.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

public interface MCDDbFlashSessions extends MCDNamedCollection {
	MCDDbFlashSession getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;
	MCDDbFlashSession getItemByName(String name) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;
	/**
	 * The third lookup takes a String and declares the same three exceptions as getItemByName.
	 */
	MCDDbFlashSession getDbFlashSessionByFlashKey(String name) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;
}
