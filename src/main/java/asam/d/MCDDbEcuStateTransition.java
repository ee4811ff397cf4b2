/*
 * Reads a transition's source state, its target state and its action collection; each getter
 * declares In2sMCDDatabaseException.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

public interface MCDDbEcuStateTransition extends MCDDbObject {
	MCDDbEcuState getDbSourceState() throws In2sMCDDatabaseException;
	MCDDbEcuState getDbTargetState() throws In2sMCDDatabaseException;
	MCDDbEcuStateTransitionActions getDbEcuStateTransitionActions() throws In2sMCDDatabaseException;
}
