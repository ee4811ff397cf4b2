/*
 * Reads one state chart: its states and transitions, its start state, two diag-com primitive
 * collections and a semantic string.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

public interface MCDDbEcuStateChart extends MCDDbObject {
	MCDDbEcuStateTransitions getDbEcuStateTransitions() throws In2sMCDDatabaseException;
	MCDDbEcuStates getDbEcuStates() throws In2sMCDDatabaseException;
	/**
	 * Both primitive getters declare parameterization and program-violation exceptions besides the
	 * database one; the other throwing getters here declare only the database exception.
	 */
	MCDDbDiagComPrimitives getDbPreConditionStateDiagComPrimitives() throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;
	MCDDbEcuState getDbStartState() throws In2sMCDDatabaseException;
	MCDDbDiagComPrimitives getDbStateTransitionDiagComPrimitives() throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;
	/**
	 * The only getter in this interface with no throws clause.
	 */
	String getSemantic();
}
