/*
 * Each action yields one MCDDbDiagComPrimitive through getDbDiagComPrimitive.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

public interface MCDDbEcuStateTransitionAction extends MCDDbObject {
	MCDDbDiagComPrimitive getDbDiagComPrimitive() throws In2sMCDDatabaseException;
}
