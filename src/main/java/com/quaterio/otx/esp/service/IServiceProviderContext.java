package com.quaterio.otx.esp.service;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * ESP Context class.
 */
public interface IServiceProviderContext{

	/** Context variables. */
	Map<String, Object> contextVariables = Collections.synchronizedMap(new HashMap<String,Object>());

	/**
	 * Adds the variable to the context .
	 * 
	 * @param variableName the variable name
	 * @param variableValues the variable values
	 */
	public void addContextVariable(String variableName, Object variableValues);
	
	/**
	 * Gets the context variables.
	 * 
	 * @return the context variables
	 */
	public Map<String, Object> getContextVariables();


}
