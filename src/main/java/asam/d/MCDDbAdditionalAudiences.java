/*
 * Named collection of database additional audiences, fetched by long index or by name. The name
 * lookup also declares a database exception, which the index lookup does not.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDDbAdditionalAudiences extends MCDNamedCollection {
	MCDDbAdditionalAudience getItemByIndex(long index)
			throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	MCDDbAdditionalAudience getItemByName(String name)
			throws In2sMCDDatabaseException,
			In2sMCDParameterizationException,
			In2sMCDProgramViolationException;
}
