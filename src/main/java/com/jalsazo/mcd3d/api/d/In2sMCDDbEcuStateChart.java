/*
 * ECU state chart holding its states, start state, transitions, a semantic number and two derived
 * collections of diagnostic primitives. Each getter throws eDB_INCONSISTENT_DATABASE when its
 * backing field is null or its names repeat. The two primitive getters walk the transitions or the
 * states and require primitive short names to be unique across the whole chart. During the first
 * run that completes, they append each primitive to the stored collection; a transient flag then
 * switches later runs to checking only. Serialization writes and reads the fields in one fixed
 * order.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbDiagComPrimitives;
import asam.d.MCDDbEcuState;
import asam.d.MCDDbEcuStateChart;
import asam.d.MCDDbEcuStateTransitionActions;
import asam.d.MCDDbEcuStateTransitions;
import asam.d.MCDDbEcuStates;
import asam.d.MCDDbPreconditionDefinitions;
import asam.d.MCDNamedObject;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashSet;
import java.util.Set;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbEcuStateChart extends In2sMCDDbObject implements MCDDbEcuStateChart {
	public static final String FEATURE_NAME = "MCDDbEcuStateChart";
	private static final long serialVersionUID = 1L;

	private static final String DB_INCONSISTENT_MSG = "The collection cannot be determined because the database is inconsistent";
	/**
	 * Used as a prefix, with the offending short name appended directly and no separator.
	 */
	private static final String DUPLICATE_SN_MSG = "The resulting collection contain at least one duplicate shortname";

	public In2sMCDDbEcuStateTransitions ecuStateTransitions;
	public In2sMCDDbEcuStates ecuStates;
	/**
	 * Returned by getDbStartState; it is also written separately in the stream, between the states
	 * and the transitions.
	 */
	public In2sMCDDbEcuState startState;
	/*
	 * State transition diagnostic communication primitives MCDDbDiagComPrimitive. (established by
	 * the described transitions)
	 */
	public In2sMCDDbDiagComPrimitives dbStateTransitionDiagComPrimitives;
	/*
	 * Precondition state diagnostic communication primitives (established by the ECU states)
	 */
	public In2sMCDDbDiagComPrimitives dbPreConditionDiagComPrimitives;
	/**
	 * Set once a run of getDbStateTransitionDiagComPrimitives completes; while it is false, the
	 * action checkDuplicates adds each accepted primitive. It is not part of the stream, so it is
	 * false on a freshly loaded object.
	 */
	private transient boolean transitionPrimitivesFilled;
	/**
	 * Same role for the precondition primitives and getDbPreConditionStateDiagComPrimitives.
	 */
	private transient boolean preConditionPrimitivesFilled;
	/**
	 * Number resolved to text by getSemantic; it holds -2 until a value is read or assigned.
	 */
	public int semantic = -2;

	@Override
	public byte getExtObjType() {return -13;}
	
	@Override
	public int getObjectType() {return MCDObjectType.eMCDDBECUSTATECHART;}
	
	/**
	 * Duplicate names are not allowed.
	 * 
	 * @throws In2sMCDDatabaseException
	 */
	@Override
	public MCDDbEcuStateTransitions getDbEcuStateTransitions() throws In2sMCDDatabaseException {
		if (ecuStateTransitions==null)
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_INCONSISTENT_DATABASE, In2sMCDErrorVendorCodes.VALUE_UNSUPPORTED, DB_INCONSISTENT_MSG);
		// Only the names are checked; the stored collection itself is returned.
		String[] sn  =ecuStateTransitions.getNames();
		checkDuplicates(sn);		
		return ecuStateTransitions;
	}

	/**
	 * Duplicate names are not allowed.
	 * 
	 * @throws In2sMCDDatabaseException
	 */	
	@Override
	public MCDDbEcuStates getDbEcuStates() throws In2sMCDDatabaseException {
		if (ecuStates==null)
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_INCONSISTENT_DATABASE, In2sMCDErrorVendorCodes.VALUE_UNSUPPORTED, DB_INCONSISTENT_MSG);
		
		String[] sn  =ecuStates.getNames();
		checkDuplicates(sn);		
		
		return ecuStates;		
		
	}

	/**
	 * Iterating through the ECU states and use of the function getDbRestrictedDiagComPrimitives.
	 * Duplicate names are not allowed.
	 * 
	 * @throws In2sMCDDatabaseException
	 * @throws In2sMCDProgramViolationException 
	 * @throws In2sMCDParameterizationException 
	 */	
	
	@Override
	public MCDDbDiagComPrimitives getDbPreConditionStateDiagComPrimitives() throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		// Both the target collection and the states are required; if either is missing, the
		// database is treated as inconsistent.
		if (dbPreConditionDiagComPrimitives==null || ecuStates==null)
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_INCONSISTENT_DATABASE, In2sMCDErrorVendorCodes.VALUE_UNSUPPORTED, DB_INCONSISTENT_MSG);
		
		String[] sn  =ecuStates.getNames();
		checkDuplicates(sn);		
		// One set serves all states, so a primitive named by two different states counts as a
		// duplicate. For example, S1 with P,Q and S2 with R yields P,Q,R, while S2 with P throws.
		Set<String> shortNameList = new HashSet<String>();
		for (String stateStr : sn) {
			// checkDuplicates appends each accepted primitive to dbPreConditionDiagComPrimitives
			// until one run of this method has completed.
			MCDDbPreconditionDefinitions diagPrimitives = ecuStates.getItemByName(stateStr).getDbRestrictedDiagComPrimitives();
			checkDuplicates(diagPrimitives, shortNameList);			
		}
		// Set only after every state has passed the check; from then on, calls only verify.
		preConditionPrimitivesFilled = true;
		return dbPreConditionDiagComPrimitives;		
	}

	@Override
	public MCDDbEcuState getDbStartState() throws In2sMCDDatabaseException {
		if (startState==null)
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_INCONSISTENT_DATABASE, In2sMCDErrorVendorCodes.OBJECT_INVALID, "There is no startstate defined");
		return startState;
	}
	
	
	/**
	 * Establish relationship to the participating diagnostic communication primitives of all
	 * MCDDbEcuStateTransition objects contained in this MCDDbEcuStateChart
	 * @throws In2sMCDProgramViolationException 
	 * @throws In2sMCDParameterizationException 
	 * 
	 * @throws In2sMCDDatabaseException
	 */
	@Override
	public MCDDbDiagComPrimitives getDbStateTransitionDiagComPrimitives() throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		if (dbStateTransitionDiagComPrimitives==null)
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_INCONSISTENT_DATABASE, In2sMCDErrorVendorCodes.VALUE_UNSUPPORTED, DB_INCONSISTENT_MSG);

		// Transition names must be unique before their actions are gathered.
		String[] sn  =ecuStateTransitions.getNames();
		checkDuplicates(sn);		
		// Shared across transitions, so the same primitive in the actions of two transitions is
		// rejected rather than merged.
		Set<String> shortNameList = new HashSet<String>();
		for (String transName : sn) {
			// The names were just checked for uniqueness, so each lookup targets exactly one
			// transition.
			MCDDbEcuStateTransitionActions diagPrimitives = ecuStateTransitions.getItemByName(transName).getDbEcuStateTransitionActions();
			checkDuplicates(diagPrimitives, shortNameList);			
		}
		transitionPrimitivesFilled = true;
		return dbStateTransitionDiagComPrimitives;		
	}
	
	
	/**
	 * Relies on Set.add returning false for a name already present. For example, [A, B, A] throws
	 * on the second A with the message DUPLICATE_SN_MSG + "A". An empty array passes.
	 */
	private static void checkDuplicates(String[] arr) throws In2sMCDDatabaseException {
		Set<String> shortNameList =new HashSet<String>(); 
		for (String string : arr) {
			boolean duplicate = !shortNameList.add(string);
			if (duplicate) {
				throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_INCONSISTENT_DATABASE, In2sMCDErrorVendorCodes.OBJECT_INVALID, DUPLICATE_SN_MSG+string);
				
			}
		}
	}

	@Override
	public String getSemantic() {
		// A null result from SerialHelper.getString is returned as an empty string.
		String s = SerialHelper.getString(semantic);
		return null==s? "":s; 
	}

	@Override
	public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
		super.readExternal(oi);

		// The read order must match writeExternal exactly: states, start state, transitions,
		// semantic, transition primitives, precondition primitives.
		ecuStates = (In2sMCDDbEcuStates)SerialHelper.readObject(oi);
		startState = (In2sMCDDbEcuState)SerialHelper.readObject(oi);;
		ecuStateTransitions = (In2sMCDDbEcuStateTransitions) SerialHelper.readObject(oi);
		semantic = SerialHelper.readVarInt(oi);
		dbStateTransitionDiagComPrimitives = (In2sMCDDbDiagComPrimitives) SerialHelper.readObject(oi);
		dbPreConditionDiagComPrimitives = (In2sMCDDbDiagComPrimitives) SerialHelper.readObject(oi);
	}

	@Override
	public String toString() {
		// Lists the semantic first, then each non-null part in the same order as the stream.
		String s = super.toString() + " Semantic: " +getSemantic();
		if (ecuStates!=null)
			s+= "\n\n" +ecuStates.toString();
		if (startState!=null)
			s+= startState.toString();
		if (ecuStateTransitions!=null)
			s+= "\n" +ecuStateTransitions.toString();
		if (null!=dbStateTransitionDiagComPrimitives)
			s+= dbStateTransitionDiagComPrimitives.toString();
		if (null!=dbPreConditionDiagComPrimitives)
			s+= dbPreConditionDiagComPrimitives.toString();
		return s;
	}

	@Override
	public void writeExternal(ObjectOutput oo) throws IOException {
		super.writeExternal(oo);
		SerialHelper.writeExternalizable(oo, ecuStates);
		SerialHelper.writeExternalizable(oo, startState);
		SerialHelper.writeExternalizable(oo, ecuStateTransitions);
		SerialHelper.writeVarInt(oo, semantic);
		SerialHelper.writeExternalizable(oo, dbStateTransitionDiagComPrimitives);
		SerialHelper.writeExternalizable(oo, dbPreConditionDiagComPrimitives);
	}

	/**
	 * Adds the primitives of the actions to the transition primitives, failing on a duplicate short name.
	 */
	private void checkDuplicates(MCDDbEcuStateTransitionActions ecuStateTransitionActions, Set<String> shortNameList) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		for (int i = 0; i < ecuStateTransitionActions.getCount(); i++) {
			// Each action adds its primitive's short name to the shared set; a name already there,
			// from this or an earlier transition, aborts with eDB_INCONSISTENT_DATABASE.
			MCDNamedObject item = ecuStateTransitionActions.getItemByIndex(i).getDbDiagComPrimitive();
			boolean isTransitionAndValid = shortNameList.add(item.getShortName());
			if (isTransitionAndValid) {
				// Appends only while the flag is false, which keeps repeated successful calls from
				// filling the stored collection twice.
				if (!transitionPrimitivesFilled) dbStateTransitionDiagComPrimitives.add(item);				
			}else  {
				throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_INCONSISTENT_DATABASE, In2sMCDErrorVendorCodes.OBJECT_INVALID, DUPLICATE_SN_MSG + item.getShortName());
			}				
		}
	}
	/**
	 * Same walk as the action variant, but over precondition definitions, feeding
	 * dbPreConditionDiagComPrimitives.
	 */
	private void checkDuplicates(MCDDbPreconditionDefinitions  preconditionDefinitions, Set<String> shortNameList) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		for (int i = 0; i < preconditionDefinitions.getCount(); i++) {
			MCDNamedObject item = preconditionDefinitions.getItemByIndex(i).getDbDiagComPrimitive();
			boolean isTransitionAndValid = shortNameList.add(item.getShortName());
			if (isTransitionAndValid) {
				if (!preConditionPrimitivesFilled) dbPreConditionDiagComPrimitives.add(item);				
			}else  {
				throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_INCONSISTENT_DATABASE, In2sMCDErrorVendorCodes.OBJECT_INVALID, DUPLICATE_SN_MSG + item.getShortName());
			}				
		}
	}
}
