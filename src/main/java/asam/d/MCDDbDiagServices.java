/*
 * Named collection of database diagnostic services, fetched by long index or by name. Only the
 * name lookup also declares a database exception.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDDbDiagServices extends MCDNamedCollection {
	MCDDbDiagService getItemByIndex(long index)
			throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	MCDDbDiagService getItemByName(String name)
			throws In2sMCDDatabaseException,
			In2sMCDParameterizationException,
			In2sMCDProgramViolationException;
}
