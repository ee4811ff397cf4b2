/*
 * Supertype of the database objects, adding description and long-name ID strings and a unique
 * object identifier. Each of these getters declares both database and system exceptions.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public abstract interface MCDDbObject extends MCDNamedObject {

	public abstract String getDescriptionID() throws In2sMCDDatabaseException,
			In2sMCDSystemException;

	public abstract String getLongNameID() throws In2sMCDDatabaseException,
			In2sMCDSystemException;

	public abstract String getUniqueObjectIdentifier()
			throws In2sMCDDatabaseException, In2sMCDSystemException;
}
