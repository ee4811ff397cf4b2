/*
 * Named collection of jobs, as returned by MCDDbLocation.getDbJobs. Lookup by index declares
 * parameterization and program-violation exceptions. Lookup by name also declares a database
 * exception.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public abstract interface MCDDbJobs extends MCDNamedCollection {

	public abstract MCDDbJob getItemByIndex(long paramLong)
			throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	public abstract MCDDbJob getItemByName(String paramString)
			throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			In2sMCDProgramViolationException;
}
