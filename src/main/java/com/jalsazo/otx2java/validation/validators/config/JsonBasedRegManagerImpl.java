/*
 * Builds a read-only map from validator name to a handler that bundles a validator with its
 * optional pre-processor, success processor and failure processor. getInstance lazily creates the
 * single instance. Its constructor reads the validatorsConfig.json resource through Gson, sorts
 * the entries by ascending priority, and instantiates by reflection the classes named in each
 * enabled entry. The map keeps insertion order, so iterating getRegistry visits validators from
 * the lowest priority number to the highest. Any failure while building aborts construction with a
 * ValidatorException, and no instance is stored.
 */
package com.jalsazo.otx2java.validation.validators.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalsazo.otx2java.validation.exception.ValidatorException;
import com.jalsazo.otx2java.validation.validator.api.IFailureProcessor;
import com.jalsazo.otx2java.validation.validator.api.IPreProcessor;
import com.jalsazo.otx2java.validation.validator.api.ISuccessProcessor;
import com.jalsazo.otx2java.validation.validator.api.IValidator;
import com.jalsazo.otx2java.validation.validator.api.ValidatorHandler;
import com.quaterio.otx.util.reflection.ReflectionUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Default implementation of the validation registry, which 
 * reads the validator definitions from validatorsConfig.json 
 *
 */
public class JsonBasedRegManagerImpl implements IVldnRegistryManager {

	/**
	 * Volatile so that a thread reading this outside the lock in getInstance sees a fully
	 * constructed instance.
	 */
	private static volatile JsonBasedRegManagerImpl jsonBasedRegManagerImpl;
	private static final Logger logger = LoggerFactory.getLogger(JsonBasedRegManagerImpl.class);
	/**
	 * Assigned only at the very end of createRegistry. If building throws, the constructor fails
	 * and no instance holding this field escapes.
	 */
	private Map<String, IValidator> registryMap;
	
	private JsonBasedRegManagerImpl()  {
		createRegistry();
	}
	
	@SuppressWarnings("unchecked")
	private void createRegistry() {
		BufferedReader reader = null;
		Map<String, IValidator> tempRegistryMap = new LinkedHashMap<String, IValidator>();

		try {
			Gson gson = new GsonBuilder().create();
			// A missing resource gives a null stream. The InputStreamReader constructor then
			// throws NullPointerException, which the generic catch below logs and wraps.
			InputStream validatorConfigStream = JsonBasedRegManagerImpl.class.getClassLoader().
					                   getResourceAsStream("validatorsConfig.json");
			reader = new BufferedReader(new InputStreamReader(validatorConfigStream));
			List<ValidatorConfig> validatorConfigs = 
				    (List<ValidatorConfig>) gson.fromJson(reader, new TypeToken<List<ValidatorConfig>>(){}.getType());

			// An empty resource (Gson returns null) or an empty JSON array leaves the registry
			// empty rather than failing.
			if(validatorConfigs != null && validatorConfigs.size() > 0) {	
				IValidator validator = null;
				
//				  Sort validations on basis of their 'priority' 
				Collections.sort(validatorConfigs);
				
				tempRegistryMap = new LinkedHashMap<String, IValidator>(validatorConfigs.size());
				for(ValidatorConfig eachValidatorConfig : validatorConfigs) {

//					Create validators only if 'enabled' is set to 'true'
					if(!eachValidatorConfig.isEnabled()) {
						// Skipped before any class loading, so class names in disabled entries are
						// never checked.
						continue;
					}
					
					Class<?> validatorClass;
					try {
						if(eachValidatorConfig.getValidator() == null){
							
							throw new ValidatorException("Validators can not be null in ValidatorsConfig.json");
						}
						
//						Create Validator classes and instances
						validatorClass = ReflectionUtil.getClassInstanceByLoader(
								eachValidatorConfig.getValidator(), getClass().getClassLoader()); 
					}catch(RuntimeException ex) {
						// ValidatorException is unchecked, so this also catches the one thrown
						// just above for a null validator and rethrows it with the same message.
						throw new ValidatorException(ex.getMessage());
					}
						
						Class<?> preProcessorClass = null;
						Class<?> onSuccessClass = null;
						Class<?> onFailureClass = null;

						// Only a pre-processor load failure reaches the catch below and aborts the
						// build. The success and failure processors have their own catches, so a
						// bad name there just leaves them null.
						try {
							if(eachValidatorConfig.getPreProcessor() != null) {
								preProcessorClass = ReflectionUtil.getClassInstanceByLoader(
										eachValidatorConfig.getPreProcessor(), getClass().getClassLoader());
							}
							try {
								if(eachValidatorConfig.getOnSuccess() != null) {
									onSuccessClass = ReflectionUtil.getClassInstanceByLoader(
											eachValidatorConfig.getOnSuccess(), getClass().getClassLoader());
								}
							}catch(RuntimeException ex) {
								// onSuccess processor is optional; a load failure leaves it unset
							}
							try {
								if(eachValidatorConfig.getOnFailure() != null) {
									onFailureClass = ReflectionUtil.getClassInstanceByLoader(
											eachValidatorConfig.getOnFailure(), getClass().getClassLoader());
								}
							}catch(RuntimeException ex) {
								// onFailure processor is optional; a load failure leaves it unset
							}
						}catch(RuntimeException ex) {
							throw new ValidatorException(ex.getMessage());
						}

						// Instantiation errors, such as a ClassCastException when the class does
						// not implement the expected interface, fall through to the generic catch,
						// which logs and wraps them.
						validator = (validatorClass == null)? null : 
							(IValidator) ReflectionUtil.getInstanceByDefaultConstructor(validatorClass);
						IPreProcessor preProcessorInstance = (preProcessorClass == null)? null : 
							(IPreProcessor) ReflectionUtil.getInstanceByDefaultConstructor(preProcessorClass);
						ISuccessProcessor onSuccessInstance = (onSuccessClass == null)? null : 
							(ISuccessProcessor) ReflectionUtil.getInstanceByDefaultConstructor(onSuccessClass);
						IFailureProcessor onFailureInstance = (onFailureClass == null)? null : 
							(IFailureProcessor) ReflectionUtil.getInstanceByDefaultConstructor(onFailureClass);
						ValidatorHandler validationInstances = new ValidatorHandler(preProcessorInstance, 
								                                   validator, 
								                                   onSuccessInstance, 
								                                   onFailureInstance);
						// Collections.sort is stable, so entries of equal priority keep their file
						// order. For a repeated name, put replaces the value but keeps the key's
						// first position: "x" at priority 1 and then "x" at priority 5 leaves the
						// priority-5 handler in the first "x" slot.
						tempRegistryMap.put(eachValidatorConfig.getName(), validationInstances);
				}
			}

		}catch(ValidatorException ex) {
			// Passed on unlogged and unwrapped, so messages raised above keep their original form.
			throw ex;
		}catch(Exception ex) {
			logger.error("Failed while creating Validators Registry ", ex);
			throw new ValidatorException("Failed while creating Validators Registry ", ex);
		}finally {
			
	        // Closing the reader also closes the resource stream. A close failure is only printed
	        // and does not replace an exception already in flight.
	        try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}

//		Make the constructed validations registry immutable
		registryMap = Collections.unmodifiableMap(tempRegistryMap);
	}
	
	/**
	 * The unlocked check avoids synchronising once the instance exists, and the locked check stops
	 * two threads from building it twice. If the constructor throws, the field stays null and the
	 * next call tries again.
	 */
	public static JsonBasedRegManagerImpl getInstance() {
		
		if(jsonBasedRegManagerImpl == null) {
			synchronized(JsonBasedRegManagerImpl.class) {
				if(jsonBasedRegManagerImpl == null) {
					jsonBasedRegManagerImpl = new JsonBasedRegManagerImpl();
				}
			}
		}
		return jsonBasedRegManagerImpl;
	}

	@Override
	public Map<String, IValidator> getRegistry() {
		// Returns the same unmodifiable map on every call, so put or remove on it throws
		// UnsupportedOperationException.
		return registryMap;
	}

	
}
