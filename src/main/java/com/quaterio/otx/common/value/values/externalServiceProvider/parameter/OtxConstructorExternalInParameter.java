/*
 * Pairs a parameter name with a reference holding the value given to a service provider's
 * constructor.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider.parameter;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.variable.AbstractReference;
import com.quaterio.otx.common.variable.OtxVariable;

public class OtxConstructorExternalInParameter {
	private OtxString name;
	private AbstractReference variable;

	public OtxConstructorExternalInParameter(OtxString parameterName, OtxValue value) {
		setName(parameterName);
		// A new variable is created for each parameter; a null value leaves it unassigned rather
		// than storing null, and setVariable can later replace it with any other reference.
		OtxVariable otxVariable = new OtxVariable();
		variable = otxVariable;
		if(value!=null) {
			otxVariable.setValue(value);
		}
	}

	public OtxString getName() {
		return name;
	}

	public AbstractReference getVariable() {
		return variable;
	}

	public void setName(OtxString name) {
		this.name = name;
	}

	public void setVariable(AbstractReference variable) {
		this.variable = variable;
	}
}
