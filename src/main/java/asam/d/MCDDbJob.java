/*
 * Data primitive that adds code information, a version and a reduced-result flag. Only the first
 * two getters declare exceptions.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public abstract interface MCDDbJob extends MCDDbDataPrimitive {

	public abstract MCDDbCodeInformations getDbCodeInformations()
			throws In2sMCDSystemException;

	public abstract MCDVersion getVersion() throws MCDException;

	public abstract boolean isReducedResultEnabled();
}
