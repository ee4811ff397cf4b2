/*
 * Named collection of parameters. getItemByIndex declares no exception, while getItemByName
 * declares database, parameterization and program-violation exceptions.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public abstract interface MCDDbParameters extends MCDNamedCollection {

	public abstract MCDDbParameter getItemByIndex(long paramLong);

	public abstract MCDDbParameter getItemByName(String paramString)
			throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			In2sMCDProgramViolationException;
}
