package com.quaterio.otx.util.enc.dto;

import com.quaterio.otx.util.enc.filemanager.WinZipAesParameters;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Class contains the parameters relevant to Encryption Service, for a particular file.
 * By default ENCRYPT_RESPONSE is set to true.
 */
public abstract class EncParameters implements WinZipAesParameters,EncParameterConstants {
	/**
	 * Store parameters for particular file entry
	 */
	private Map<String, Object> encryptionParams;
	/**
	 * Default parameters for particular file entry
	 */
	private static Map<String, Object> defaultParams = new HashMap<String, Object>();
    private static final long serialVersionUID = 1L;
    
    /**
     * Constructor
     */
    public EncParameters(){
    	encryptionParams = new HashMap<String, Object>();
		// Each instance starts from a copy of the defaults, so ENCRYPT_RESPONSE is true until it
		// is overwritten, and changes here never reach defaultParams.
		encryptionParams.putAll(defaultParams);
	}
    
    /**
     * This is false whatever ENCRYPT_RESPONSE holds, and ArchiveParameters selects a service from
     * these parameters only when it is true.
     */
    public boolean isResponseEncryptionRequired(){
    	return false;
	}

	/**
	 * @return the encryptionParameters
	 */
	public Map<String, Object> getEncParameters() {
		// Returns the live map, so changes made through it affect this instance.
		return encryptionParams;
	}
	
	/**
	 * add parameter to parameters map
	 * @param key the parameter name
	 * @param parameter the parameter value
	 */
	public void addParameter(String key, Object parameter) {
		this.encryptionParams.put(key, parameter);
	}
	/**
	 * get this parameter from encryption param map 
	 * @param key
	 * @return the parameter value, or null
	 */
	public Object getParameter(String key){
		return this.encryptionParams.get(key);
	}
	
	/**
	 * Initialize the default parameters for the default constructor
	 */
	static{
		//add default
		defaultParams.put(EncParameterConstants.ENCRYPT_RESPONSE, true);
		
		// All defaults must be put before this wrap, because any put after it throws
		// UnsupportedOperationException.
		defaultParams = Collections.unmodifiableMap(defaultParams);
	}
	
}
