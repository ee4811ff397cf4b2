/*
 * Named collection of MCDDbEcuVariant items, fetched by index or by name.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDDbEcuVariants extends MCDNamedCollection {
	MCDDbEcuVariant getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

	/**
	 * Lookup by name may also raise In2sMCDDatabaseException, which the index lookup does not.
	 */
	MCDDbEcuVariant getItemByName(String name) throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			In2sMCDProgramViolationException;
}
