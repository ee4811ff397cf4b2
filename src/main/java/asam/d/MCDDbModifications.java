/*
 * Collection of modifications that offers lookup by index only. That lookup declares
 * parameterization and program-violation exceptions.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public abstract interface MCDDbModifications extends MCDCollection {

	public abstract MCDDbModification getItemByIndex(long paramLong)
			throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;
}
