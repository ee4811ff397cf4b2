/*
 * Collection of MCDError objects reached by position; getItemByIndex takes a long index and
 * declares parameterization and program-violation exceptions.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDErrors extends MCDCollection {

	public MCDError getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;
}
