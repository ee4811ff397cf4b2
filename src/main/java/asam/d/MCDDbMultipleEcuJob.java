/*
 * Job that adds a collection of locations and declares a system exception for it.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public abstract interface MCDDbMultipleEcuJob extends MCDDbJob {

	public abstract MCDDbLocations getDbLocations()
			throws In2sMCDSystemException;
}
