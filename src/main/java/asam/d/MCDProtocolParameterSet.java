package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

/**
 * Control primitive for protocol parameters; values come from the interface either for one
 * parameter path or all at once.
 */
public interface MCDProtocolParameterSet extends MCDControlPrimitive {

	public abstract void fetchValueFromInterface(java.lang.String paramPath) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;

	public abstract void fetchValuesFromInterface() throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;

}
