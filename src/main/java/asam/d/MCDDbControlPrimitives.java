/*
 * Named collection of database control primitives with three lookups: by long index, by name, and
 * by an int type code. The name lookup declares a database exception on top of those of the index
 * lookup. The type lookup declares a system exception on top of those of the name lookup.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public interface MCDDbControlPrimitives extends MCDNamedCollection {
	MCDDbControlPrimitive getItemByIndex(long index)
			throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	MCDDbControlPrimitive getItemByName(String name)
			throws In2sMCDDatabaseException,
			In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	MCDDbControlPrimitive getItemByType(int type)
			throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			In2sMCDProgramViolationException, In2sMCDSystemException;

}
