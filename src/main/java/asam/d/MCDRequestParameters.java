/*
 * Named collection of request parameters, read by long index or by short name.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDRequestParameters extends MCDNamedCollection {

	public abstract MCDRequestParameter getItemByIndex(long index);

	/**
	 * Only name lookup declares database, parameterization and program-violation exceptions; index
	 * lookup declares none.
	 */
	public abstract MCDRequestParameter getItemByName(java.lang.String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;

}
