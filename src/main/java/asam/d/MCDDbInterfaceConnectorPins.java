/*
 * Named collection of the interface connector pins that cables and physical interface links
 * return. getItemByIndex declares parameterization and program-violation exceptions, and
 * getItemByName adds a database exception to those.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public abstract interface MCDDbInterfaceConnectorPins extends MCDNamedCollection {

	public abstract MCDDbInterfaceConnectorPin getItemByIndex(long paramLong)
			throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	public abstract MCDDbInterfaceConnectorPin getItemByName(String paramString)
			throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			In2sMCDProgramViolationException;
}
