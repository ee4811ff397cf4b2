/*
 * Flattens an executor OtxParameterDescriptor into three plain fields: the parameter name, the OTX
 * type name and a Behavior, which comes from the constructor argument rather than from the source
 * descriptor.
 */
package com.quaterio.diagnostic.otx.runner.model;

import com.quaterio.otx.executor.api.data.OtxParameterDescriptor;

public class ParameterDescriptor {

	public static enum Behavior {
		IN,
		IN_OUT,
		OUT;
	}

	private Behavior behavior;

	private String name;

	private String type;

	/**
	 * Name and type are read once here and then kept as plain strings.
	 */
	public ParameterDescriptor(OtxParameterDescriptor orig, Behavior input) {
		super();

		this.behavior = input;
		this.name = orig.getParameter().getName();
		this.type = orig.getOtxType().getName();

	}

	/**
	 * @return the behavior
	 */
	public Behavior getBehavior() {
		return behavior;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	public void setBehavior(Behavior behavior) {
		this.behavior = behavior;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}
}
