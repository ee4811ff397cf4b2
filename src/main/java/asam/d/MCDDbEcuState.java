/*
 * Reads one ECU state's transitions and its restricted diag-com primitive definitions.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

public interface MCDDbEcuState extends MCDDbObject {
	MCDDbEcuStateTransitions getDbEcuStateTransitions() throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;
	/**
	 * Declares only In2sMCDDatabaseException, unlike the transitions getter above it.
	 */
	MCDDbPreconditionDefinitions getDbRestrictedDiagComPrimitives() throws In2sMCDDatabaseException;
}
