/*
 * Named collection of MCDDbEcuBaseVariant items, looked up by index or by name.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDDbEcuBaseVariants extends MCDNamedCollection {
	MCDDbEcuBaseVariant getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

	/**
	 * Name lookup can also raise In2sMCDDatabaseException, which the index lookup does not
	 * declare.
	 */
	MCDDbEcuBaseVariant getItemByName(String name) throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			In2sMCDProgramViolationException;
}
