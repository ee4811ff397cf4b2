/*
 * Named collection of interface cables. Lookup by index declares parameterization and
 * program-violation exceptions. Lookup by name also declares a database exception, which callers
 * must handle as well.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public abstract interface MCDDbInterfaceCables extends MCDNamedCollection {

	public abstract MCDDbInterfaceCable getItemByIndex(long paramLong)
			throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	public abstract MCDDbInterfaceCable getItemByName(String paramString)
			throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			In2sMCDProgramViolationException;
}
