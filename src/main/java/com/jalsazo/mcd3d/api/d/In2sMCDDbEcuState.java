/*
 * ECU state in a state chart, storing a reference to its chart and its precondition definitions.
 * Outgoing transitions are not stored; each call computes them by filtering the chart's
 * transitions. Serialization writes the chart before the preconditions, which is the order
 * readExternal expects.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbEcuState;
import asam.d.MCDDbEcuStateTransition;
import asam.d.MCDDbEcuStateTransitions;
import asam.d.MCDDbPreconditionDefinitions;
import asam.d.MCDNamedObject;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbEcuState extends In2sMCDDbObject implements MCDDbEcuState {
	private static final long serialVersionUID = 1L;

	/**
	 * Must be set before getDbEcuStateTransitions is called, since that method reads the
	 * transitions from this chart.
	 */
	public In2sMCDDbEcuStateChart ecuStateChart;
	public In2sMCDDbPreconditionDefinitions preconditionDefinitions;

	@Override
	public byte getExtObjType() {return -11;}
	
	@Override
	public int getObjectType() {return MCDObjectType.eMCDDBECUSTATE;}
	
	@Override
	public MCDDbEcuStateTransitions getDbEcuStateTransitions() throws In2sMCDDatabaseException,
			In2sMCDParameterizationException, In2sMCDProgramViolationException {
		// A new collection is built on every call, so adding to it never changes the chart's own
		// transition collection.
		In2sMCDDbEcuStateTransitions resColl  = new In2sMCDDbEcuStateTransitions();
		
		MCDDbEcuStateTransitions transColl = ecuStateChart.getDbEcuStateTransitions();
		String[] transNames = transColl.getNames();
		for (String trIt : transNames) {
			MCDDbEcuStateTransition transition = transColl.getItemByName(trIt);
			MCDNamedObject srcState = transition.getDbSourceState();
			MCDDbEcuState destState = transition.getDbTargetState();
			// A transition is kept only if it has both ends and its source short name equals this
			// state's. For example, with A->B, B->C and an A transition without a target, state A
			// gets only A->B. The chart getter has already rejected duplicate transition names.
			if (srcState!=null && destState!=null)
				if (srcState.getShortName().equals(this.getShortName()))
					resColl.add(transition);
		}
		return resColl;
		
	}

	@Override
	public MCDDbPreconditionDefinitions getDbRestrictedDiagComPrimitives() throws In2sMCDDatabaseException {
		// Missing definitions are reported as an inconsistent database instead of being returned
		// as null.
		if (preconditionDefinitions==null)
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_INCONSISTENT_DATABASE, In2sMCDErrorVendorCodes.VALUE_UNSUPPORTED, "The collection cannot be determined because the database is inconsistent");
		return preconditionDefinitions;
	}
	
	@Override
	public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
		super.readExternal(oi);
		
		ecuStateChart= (In2sMCDDbEcuStateChart) SerialHelper.readObject(oi);
		preconditionDefinitions = (In2sMCDDbPreconditionDefinitions) SerialHelper.readObject(oi);
	}

	@Override
	public String toString() {
		String s = super.toString();
		if (preconditionDefinitions!=null)
			s  +="\n"+preconditionDefinitions.toString();
		return s;
	}

	@Override
	public void writeExternal(ObjectOutput oo) throws IOException {
		super.writeExternal(oo);
		SerialHelper.writeExternalizable(oo, ecuStateChart);
		SerialHelper.writeExternalizable(oo,  preconditionDefinitions);
	}
}
