/*
 * Database definition shared by communication primitives: its request, its responses (all of them
 * or filtered by an int type), its semantic, transmission mode and functional classes, and flags
 * for API executability and no-operation. Precondition states and state transitions can each be
 * fetched in two ways: through a given state chart object or by a semantic string. These four
 * lookups each declare database, parameterization, program-violation and system exceptions. The
 * request, semantic and transmission mode getters declare only MCDException.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public interface MCDDbDiagComPrimitive extends MCDDbObject {
	MCDDbEcuStateTransitions getDbEcuStateTransitionsByDbObject(
			MCDDbEcuStateChart stateChart) throws In2sMCDDatabaseException,
			In2sMCDParameterizationException, In2sMCDProgramViolationException,
			In2sMCDSystemException;

	MCDDbEcuStateTransitions getDbEcuStateTransitionsBySemantic(
			String semantic) throws In2sMCDDatabaseException,
			In2sMCDParameterizationException, In2sMCDProgramViolationException,
			In2sMCDSystemException;

	MCDDbFunctionalClasses getDbFunctionalClasses();

	MCDDbEcuStates getDbPreConditionStatesByDbObject(
			MCDDbEcuStateChart stateChart) throws In2sMCDDatabaseException,
			In2sMCDParameterizationException, In2sMCDProgramViolationException,
			In2sMCDSystemException;

	MCDDbEcuStates getDbPreConditionStatesBySemantic(
			String semantic) throws In2sMCDDatabaseException,
			In2sMCDParameterizationException, In2sMCDProgramViolationException,
			In2sMCDSystemException;

	MCDDbRequest getDbRequest() throws MCDException;

	MCDDbResponses getDbResponses();

	/**
	 * The int type is the only way to filter responses; getDbResponses returns them unfiltered and
	 * declares no exceptions.
	 */
	MCDDbResponses getDbResponsesByType(int type);

	String getSemantic() throws MCDException;

	int getTransmissionMode() throws MCDException;

	boolean isApiExecutable();

	boolean isNoOperation();
}
