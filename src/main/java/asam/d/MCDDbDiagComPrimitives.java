/*
 * Named collection of database communication primitives, looked up by long index, by name and by
 * an int type code. Each lookup declares more exceptions than the one before: the name lookup adds
 * a database exception, and the type lookup adds a system exception as well.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public interface MCDDbDiagComPrimitives extends MCDNamedCollection {
	MCDDbDiagComPrimitive getItemByIndex(long index)
			throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	MCDDbDiagComPrimitive getItemByName(String name)
			throws In2sMCDDatabaseException,
			In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	MCDDbDiagComPrimitive getItemByType(int type)
			throws In2sMCDDatabaseException,
			In2sMCDParameterizationException,
			In2sMCDProgramViolationException, In2sMCDSystemException;
}
