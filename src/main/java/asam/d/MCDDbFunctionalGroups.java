/*
 * Named collection of functional groups. getItemByIndex declares parameterization and
 * program-violation exceptions. getItemByName adds a database exception to those, so callers that
 * look up by name need one more handler.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public abstract interface MCDDbFunctionalGroups extends MCDNamedCollection {

	public abstract MCDDbFunctionalGroup getItemByIndex(long paramLong)
			throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	public abstract MCDDbFunctionalGroup getItemByName(String paramString)
			throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			In2sMCDProgramViolationException;
}
