/*
 * Holds one entry of the validator configuration: a registry name, the class names of a validator
 * and its optional pre-processor, success processor and failure processor, a priority and an
 * enabled flag. Entries order by ascending priority through compareTo, which the registry relies
 * on when sorting before it builds handlers.
 */
package com.jalsazo.otx2java.validation.validators.config;

import java.io.Serializable;
import java.util.Objects;

public class ValidatorConfig implements Serializable, Comparable<ValidatorConfig> {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Fully qualified class names loaded by reflection; only validator is mandatory for an enabled
	 * entry.
	 */
	private String validator;
	private int priority;
	/**
	 * Gson sets fields directly, so an entry without "enabled" reads as false and is skipped, and
	 * a missing priority reads as 0.
	 */
	private boolean enabled;
	private String preProcessor;
	private String onSuccess;
	private String onFailure;

	/**
	 * The argument order puts preProcessor before validator, unlike the field order, so positional
	 * calls must follow this signature.
	 */
	public ValidatorConfig(String name, String preProcessor, String validator, 
			               int priority, boolean enabled,String onSuccess, String onFailure) {
		super();
		this.name = name;
		this.validator = validator;
		this.priority = priority;
		this.enabled = enabled;
		this.preProcessor = preProcessor;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure ;
	}

	@Override
	public boolean equals(Object comparingEntity) {

		// Compares every field except preProcessor, so two entries differing only in their
		// pre-processor count as equal.
		boolean isEqual = false;

		if(comparingEntity == null || !(comparingEntity instanceof ValidatorConfig)) {
			return isEqual;
		}

		ValidatorConfig comparingValidatorConfig = (ValidatorConfig)comparingEntity;
		if(Objects.equals(comparingValidatorConfig.getName(), this.name) &&
				Objects.equals(comparingValidatorConfig.getValidator(), this.validator) &&
				comparingValidatorConfig.priority == this.priority &&
				comparingValidatorConfig.enabled == this.enabled && 
				Objects.equals(comparingValidatorConfig.getOnSuccess(), this.onSuccess) &&
				Objects.equals(comparingValidatorConfig.getOnFailure(), this.onFailure)) {
			isEqual = true;
		}
		
		return isEqual;
		
	}
	
	@Override
	public int hashCode() {
		// Hashes the same six fields that equals compares, so equal entries always share a hash.
		return Objects.hash(name, validator, priority, enabled, onSuccess, onFailure);
	}

	public String getName() {
		return name;
	}

	public String getOnFailure() {
		return onFailure;
	}

	public String getOnSuccess() {
		return onSuccess;
	}

	public String getPreProcessor() {
		return preProcessor;
	}

	public int getPriority() {
		return priority;
	}

	public String getValidator() {
		return validator;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOnFailure(String onFailure) {
		this.onFailure = onFailure;
	}

	public void setOnSuccess(String onSuccess) {
		this.onSuccess = onSuccess;
	}

	public void setPreProcessor(String preProcessor) {
		this.preProcessor = preProcessor;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setValidator(String validator) {
		this.validator = validator;
	}

	@Override
	public int compareTo(ValidatorConfig entityToBeCompared) {
		/** 
		 * 
		 * return -1 if this.priority < entityToBeCompared.getPriority()
		 *        0 if this.priority == entityToBeCompared.getPriority()
		 *        1 if this.priority > entityToBeCompared.getPriority()
		 */
		
		Objects.requireNonNull(entityToBeCompared, "Object passed for comparison is null");		
		
		// With this at priority 2 and the argument at 5 the result is -1, so a plain sort puts
		// lower numbers first. A null argument throws NullPointerException with the given message.
		if(entityToBeCompared.getPriority() > this.getPriority()) {
			return -1;
		}else if(entityToBeCompared.getPriority() < this.getPriority()) {
			return 1;
		}else {
			return 0;
		}
	}

	
}
