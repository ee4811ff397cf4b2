/*
 * Description that extends MCDObject rather than MCDDbObject. It resolves to a data primitive,
 * either directly or for a given location, and to its request and response parameters. Each getter
 * declares its own exception type.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public abstract interface MCDDbIdentDescription extends MCDObject {

	public abstract MCDDbDataPrimitive getDbDataPrimitive() throws MCDException;

	public abstract MCDDbDataPrimitive getDbDataPrimitiveByLocation(
			MCDDbLocation paramMCDDbLocation) throws In2sMCDSystemException;

	public abstract MCDDbRequestParameter getDbRequestParameter()
			throws In2sMCDProgramViolationException;

	public abstract MCDDbResponseParameter getDbResponseParameter()
			throws MCDException;
}
