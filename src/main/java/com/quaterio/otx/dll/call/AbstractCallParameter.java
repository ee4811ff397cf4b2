/*
 * Base of the typed call parameters. It holds one value of type T and a flag saying whether that
 * value is passed as a pointer, and subclasses supply the value's text and its OTX form. The
 * one-argument constructors leave the flag false or the value null.
 */
package com.quaterio.otx.dll.call;

import java.io.Serializable;

public abstract class AbstractCallParameter<T> implements Serializable {

	public boolean isPointer;
	public T value;

	public AbstractCallParameter() {
		this(false);
	}

	public AbstractCallParameter(boolean isPointer) {
		this(null, isPointer);
	}
	
	public AbstractCallParameter(T value) {
		this(value, false);
	}

	public AbstractCallParameter(T value, boolean isPointer) {
		this.value = value;
		this.isPointer = isPointer;
	}

	public abstract String getValueString();

	public abstract Object getOtxValue();
	
	public T getValue() {
		return value;
	}

	public boolean isPointer() {
		return isPointer;
	}

	public void setValue(T value) {
		this.value = value;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Drops the CallParameter part of the class name, so an IntegerCallParameter holding 5 as
		// a pointer prints Integer{5*}.
		builder.append(this.getClass().getSimpleName().replace("CallParameter", ""));
		builder.append("{");
		builder.append(getValueString());
		if (isPointer)
			builder.append("*");
		builder.append("}");
		return builder.toString();
	}
}
