/*
 * Serializable record of one call into a named DLL function, holding the function's parameters in
 * order, its response parameter and any exceptions collected along the way. Both lists are created
 * on the first add and stay null until then. The response starts as an empty IntegerCallParameter.
 */
package com.quaterio.otx.dll.call;

import com.google.gson.annotations.SerializedName;
import com.quaterio.otx.dll.call.impl.IntegerCallParameter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DllCallInformation implements Serializable {

	private static final long serialVersionUID = 7822818140957997408L;

	@SerializedName("dllName")
	public String dllName;

	@SerializedName("functionName")
	public String functionName;

	@SerializedName("parameters")
	public List<AbstractCallParameter<?>>parameters;

	@SerializedName("response")
	public AbstractCallParameter<?> response;

	@SerializedName("exceptions")
	public List<Throwable> exceptions;

	public DllCallInformation() {
		super();
		// Default response, so getResponse returns a non-null value unless the public field is set
		// to null directly.
		this.response = new IntegerCallParameter();
	}

	public void addException(Throwable exception) {
		if ( this.exceptions == null) 
			this.exceptions = new ArrayList<>();
		this.exceptions.add( exception);
	}

	public void addParameter( AbstractCallParameter<?> parameter) {
		if (this.parameters == null) this.parameters = new ArrayList<>();
		this.parameters.add( parameter);
	}

	public String getDllName() {
		return dllName;
	}

	public List<Throwable> getExceptions() {
		return exceptions;
	}

	public String getFunctionName() {
		return functionName;
	}

	public List<AbstractCallParameter<?>> getParameters() {
		// Callers get a read-only view, or an empty list before the first parameter is added, so
		// any change has to go through addParameter.
		return parameters == null ? Collections.emptyList() : Collections.unmodifiableList( parameters);
	}
	
	public AbstractCallParameter<?> getParameters( int index) {
		// An index outside 0..size-1, or no list at all, gives null instead of throwing.
		return parameters == null || index >= parameters.size() || index < 0 ? null : parameters.get( index);
	}

	public AbstractCallParameter<?> getResponse() {
		return response;
	}

	public void setDllName(String dllName) {
		this.dllName = dllName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public void setResponse(AbstractCallParameter<?> response) {
		// Null is ignored and the current response kept, which preserves the non-null default.
		if (response != null) this.response = response;
	}

	@Override
	public String toString() {
		
		String src = "";
		src += "DllCallInformation {\r\n";
		src += "\tdllName: " + (dllName + "") + "\r\n";
		src += "\tfunctionName: " + (functionName + "") + "\r\n";
		src += "\tparameters: " + (parameters + "") + "\r\n";
		// Concatenating with "" prints unset fields as null instead of throwing.
		src += "\tresponse: " + (response + "") + "\r\n";
		src += "\texceptions: " + (exceptions + "") + "\r\n";
		src += "}";
		
		return src;
	}

}
