/*
 * Named collection of functional classes, as returned by MCDDbLocation.getDbFunctionalClasses.
 * Lookup by index declares parameterization and program-violation exceptions. Lookup by name also
 * declares a database exception, so callers must handle one more failure case.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public abstract interface MCDDbFunctionalClasses extends MCDNamedCollection {

	public abstract MCDDbFunctionalClass getItemByIndex(long paramLong)
			throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	public abstract MCDDbFunctionalClass getItemByName(String paramString)
			throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			In2sMCDProgramViolationException;
}
