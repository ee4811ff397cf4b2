/*
 * Exposes one string, getMethod, which may raise In2sMCDDatabaseException.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

public interface MCDDbExternalAccessMethod extends MCDDbObject {
	String getMethod() throws In2sMCDDatabaseException;
}
