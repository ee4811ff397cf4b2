/*
 * Finds LicenseInformation providers through ServiceLoader and keys them by getName.
 * getLicenseInfo prefers any provider other than the one under the reserved default key and falls
 * back to the default only when no other exists; with no default either, it throws.
 */
package com.jalsazo.mcd3d.api.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public class LicenseRegistry
{
	private Map<String,LicenseInformation> loadedLicenseImpl;
	private static final String KPIT_DEFAULT="kpitDefault";
	private Map<String, LicenseInformation> getExternalImpls() 
	{
		Map<String, LicenseInformation> otherLicenseInfo = new ConcurrentHashMap<String, LicenseInformation>();
		
		for(Map.Entry<String,LicenseInformation> entry : loadedLicenseImpl.entrySet())
		{
			// Copies every entry except the default one into a new map, rebuilt on each call.
			if(!KPIT_DEFAULT.equals(entry.getKey()))
				otherLicenseInfo.put(entry.getKey(), entry.getValue());
		}
		
		return otherLicenseInfo;
	}
    private LicenseInformation getDefaultImpl() throws In2sMCDSystemException 
    {
    	LicenseInformation licenseInformation = loadedLicenseImpl.get(KPIT_DEFAULT);
    	if(licenseInformation == null){
    		throw new In2sMCDSystemException(53315, 2100);
    	}
    	return licenseInformation;
    }
    
	private boolean isExternalImplAvailable() 
    {
        return !getExternalImpls().isEmpty();
    }
	
	private static LicenseRegistry licenseRegistry;
	
	private LicenseRegistry() throws In2sMCDSystemException
	{
		loadServices();
	}
	
	
	public static LicenseRegistry getInstance() throws In2sMCDSystemException
	{
		// Whenever the static field holds null, each call constructs a new registry, which scans
		// the providers again.
		if(licenseRegistry==null) 
			return new LicenseRegistry();
		else
			return licenseRegistry;
	}
	
	private void loadServices() throws In2sMCDSystemException
	{
		ServiceLoader<LicenseInformation> loadedLicenses=ServiceLoader.load(LicenseInformation.class);
		
		loadedLicenseImpl=new ConcurrentHashMap<String,LicenseInformation>();
		for (LicenseInformation licenseInformation : loadedLicenses) 
		{
			// Two providers with the same name throw; a null name makes
			// ConcurrentHashMap.containsKey throw NullPointerException.
			if(loadedLicenseImpl.containsKey(licenseInformation.getName()))
				throw new In2sMCDSystemException(53315, 2101);

			loadedLicenseImpl.put(licenseInformation.getName(), licenseInformation);
		}
	}
	
	public LicenseInformation getLicenseInfo() throws In2sMCDSystemException
	{
		LicenseInformation licenseInformation;
		// With several non-default providers, the pick follows ConcurrentHashMap iteration order,
		// which is unspecified.
		if(isExternalImplAvailable()) 
			licenseInformation = getExternalImpls().entrySet().iterator().next().getValue();
		else
			licenseInformation = getDefaultImpl();
		
		return licenseInformation;
	}
}
