/*
 * Converts an executor OtxSequenceDescriptor into a sequence name, namespace and one flat
 * ParameterDescriptor list, built through JsonParameters in the fixed order IN_OUT, then IN, then
 * OUT.
 */
package com.quaterio.diagnostic.otx.runner.model;

import com.quaterio.diagnostic.otx.runner.converter.JsonParameters;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SequenceDescriptor {

	private List<ParameterDescriptor> parameters = new ArrayList<ParameterDescriptor>();

	private String name;

	private String nameSpace;

	public SequenceDescriptor(OtxSequenceDescriptor orig) {
		super();

		parameters.addAll(JsonParameters.toParameterDescriptors(orig.getInOutParameters(), ParameterDescriptor.Behavior.IN_OUT));

		parameters.addAll(JsonParameters.toParameterDescriptors(orig.getInParameters(), ParameterDescriptor.Behavior.IN));

		parameters.addAll(JsonParameters.toParameterDescriptors(orig.getOutParameters(), ParameterDescriptor.Behavior.OUT));

		this.name = orig.getSequence().getName();

		this.nameSpace = orig.getSequence().getNamespace();

	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the nameSpace
	 */
	public String getNameSpace() {
		return nameSpace;
	}

	public List<ParameterDescriptor> getParameters() {
		// Returns a read-only view, not a copy: later setParameters calls show through views
		// already handed out.
		return Collections.unmodifiableList(parameters);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}

	public void setParameters(List<ParameterDescriptor> parameters) {
		// Copies the given elements into the owned list, so later changes to the caller's list are
		// not seen here.
		this.parameters.clear();
		this.parameters.addAll(parameters);
	}

}
