package com.quaterio.otx.util.enc.dto;

import com.quaterio.otx.util.enc.filemanager.WinZipAesParameters;
import com.quaterio.otx.util.enc.service.EncService;
import com.quaterio.otx.util.enc.service.EncServiceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a parameter map for one archive, its aes parameters, and the encryption service chosen
 * from them.
 */
public class ArchiveParameters {
	/**
	 * Archive parameters
	 */
	private Map<String, Object> archiveParams;
	private WinZipAesParameters aes;
	private EncService service;
	
	/**
	 * Constructor
	 */
	public ArchiveParameters(){
		archiveParams = new HashMap<String, Object>();
		// The argument is ignored; aes is still null here, so this always picks the default
		// encryption service.
		setService(null);
	}
	/**
	 * Constructor
	 * @param aes 	: WinZipAesParameters object
	 */
	public ArchiveParameters(WinZipAesParameters aes){
		archiveParams = new HashMap<String, Object>();
		this.aes = aes;
		// Only an aes that is an EncParameters contributes entries to the map. Its
		// entries are copied, so later changes to aes do not show up here.
		if(aes != null && EncParameters.class.isInstance(aes))
			archiveParams.putAll(((EncParameters)aes).getEncParameters());
		setService(null);
	}
	
	/**
	 * @return the aes
	 */
	public WinZipAesParameters getAes() {
		return aes;
	}
	public EncParameters getAesAsEncParameters(){
		if(aes != null && (EncParameters.class.isInstance(aes))){
			return (EncParameters) aes; 
		}
		return null; 
	}
	
	public Object getParameter(String key){
		return archiveParams.get(key);
	}
	/**
	 * @return the service
	 */
	public EncService getService() {
		return service;
	}
	
	/**
	 * True exactly when aes is an EncParameters, because isInstance is false for null.
	 */
	public boolean isEncServieRequest(){
		return (aes != null && EncParameters.class.isInstance(aes));
	}
	/**
	 * @param aes the aes to set
	 */
	public void setAes(WinZipAesParameters aes) {
		this.aes = aes;
		// Selects the service again for the new aes. The parameter map keeps the entries copied
		// from any earlier aes.
		setService(null);
	}
	/**
	 * Selects the encryption service from the current aes parameters; the argument is not used.
	 * @param service ignored
	 */
	public void setService(EncService service) {
		// When aes is an EncParameters that does not require response encryption, the current
		// service is left as it is.
		if(aes != null && (EncParameters.class.isInstance(aes))){
			EncParameters el = (EncParameters)aes;
			if(el.isResponseEncryptionRequired()){
				this.service = (EncService)el.getParameter(EncParameterConstants.ENCRYPTION_SERVICE_IMPL);
				if(this.service == null){
					this.service = (EncServiceFactory.getInstance()).getNewDefaultEncryptionService();
				}
			}
		}else{
			//call base service impl
			this.service = EncServiceFactory.getInstance().getNewDefaultEncryptionService();
		}
	}

	/**
	 * add parameter
	 * @param key the parameter name
	 * @param value the parameter value
	 */
	public void addParameter(String key, Object value) {
		this.archiveParams.put(key, value);
	}

}
