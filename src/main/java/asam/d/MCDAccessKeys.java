/*
 * Collection of access keys reached by long index; the count comes from MCDCollection, and the
 * index lookup declares parameterization and program-violation exceptions.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDAccessKeys extends MCDCollection {

	MCDAccessKey getItemByIndex(long index)
			throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

}
