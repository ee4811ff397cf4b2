/*
 * Named collection of interface resources; lookup by index declares parameterization and
 * program-violation exceptions, while lookup by name declares none.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDInterfaceResources extends MCDNamedCollection {

	public MCDInterfaceResource getItemByIndex(long index) throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	public MCDInterfaceResource getItemByName(String name);
}
