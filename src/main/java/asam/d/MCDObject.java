/*
 * Root interface: every object reports an int type code and may fail with database or system
 * exceptions.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public interface MCDObject {
	int getObjectType() throws In2sMCDDatabaseException, In2sMCDSystemException;
}
