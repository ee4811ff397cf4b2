/*
 * Declares one accessor that hands out validators keyed by name.
 */
package com.jalsazo.otx2java.validation.validators.config;

import com.jalsazo.otx2java.validation.validator.api.IValidator;

import java.util.Map;

public interface IVldnRegistryManager {

	public Map<String, IValidator> getRegistry(); 
	
}
