/*
 * Turns runtime VCI data into VCI model objects, records them in the user state's VCI list, and
 * answers queries about those VCIs. createVci copies the descriptive fields and, for DOIP VCIs
 * only, parses the long name into a VIN and a web socket URL. isVciConnected and lacksWebSocketUrl
 * read those parsed attributes back, so they depend on createVci having set them. registerVci and
 * hasVciNamed work on the same user-state list.
 */
package com.quaterio.diagnostic.zenbetor.util;

import com.quaterio.diagnostic.zenbetor.model.AdditionalAttributes;
import com.quaterio.diagnostic.zenbetor.model.VCI;
import com.quaterio.diagnostic.zenbetor.user.state.ConnectedVci;
import com.quaterio.diagnostic.zenbetor.user.state.IUserState;
import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;

import java.util.Collection;

/**
 * The Class VciUtils.
 */
public class VciUtils {

	/**
	 * Instantiates a new vci utils.
	 */
	private VciUtils() {
		//not called
	}

	/**
	 * Crate a VCI data.
	 *
	 * @param vciData 
	 * @param interfaceResources
	 * @return the VCI
	 */
	public static VCI createVci(VCIData vciData, Collection<VCIInterfaceResource> interfaceResources) {
		VCI vci = new VCI(vciData.getName());
		for (VCIInterfaceResource resource : interfaceResources) {
			vci.getResources().add(resource.getShortName());
		}

		vci.setVciType(vciData.getVciType().getLabel());
		vci.setVendorName(vciData.getVendorName());
		vci.setDescription(vciData.getDescription());
		vci.setHardwareName(vciData.getHardwareName());
		vci.setHardwareSerialNumber(vciData.getHardwareSerialNumber());
		vci.setHardwareVersion(vciData.getHardwareVersion());
		vci.setFirmwareName(vciData.getFirmwareName());
		vci.setFirmwareVersion(vciData.getFirmwareVersion());

		// Only DOIP VCIs get AdditionalAttributes here; for other bus types the VCI keeps whatever
		// its constructor sets.
		if(vciData.getVciType() == BusType2.DOIP) {
			AdditionalAttributes additionalAttributes = parseAdditionalAttributes(vciData);
			vci.setAdditionalAttributes(additionalAttributes);
		}
		
		return vci;
	}

	/**
	 * Register Vci into a userstate.

	 * @param currVci
	 * @param userState
	 */
	public static void registerVci(VCI currVci, IUserState userState) {
		// The duplicate check uses VCI equality through contains, so an equal VCI is never added
		// twice.
		if (userState.getVciState().getVcis().contains(currVci)) {
			return;
		}

		userState.getVciState().getVcis().add(currVci);
	}
	
    private static AdditionalAttributes parseAdditionalAttributes(VCIData vciData) {
    	String vin = null;
        String webSocketURL = null;
        String rawAttributes = vciData.getLongName();
        // The long name is read as space-separated key=value tokens. Example: "VIN='A1'
        // IP0='ws-1'" yields vin "A1" and webSocketURL "ws-1" once the quotes are stripped.
        String attributes[] = rawAttributes.split(" ");
        
        for(int i = 0; i < attributes.length; i++){
          // The split limit of 2 keeps any further '=' inside the value; tokens without '=' are
          // skipped.
          String keyValue[] = attributes[i].split("=", 2);
          if(keyValue.length>=2){
              if (keyValue[0].equalsIgnoreCase("VIN")) {
                  vin = keyValue[1].replaceAll("'", "");
              }
              if (keyValue[0].equalsIgnoreCase("IP0")) {
            	  String ip0 = keyValue[1].replaceAll("'", "");
                  // An IP0 value is kept as the URL only if it contains "ws" anywhere in it.
                  if (ip0.contains("ws")) {
                    webSocketURL = ip0;
                  }
              }
          }
        }
        
        return new AdditionalAttributes(vin, webSocketURL);
    }
    
	/**
	 * Checks if is vci connected.
	 *
	 * @param vci
	 * @param userState
	 * @return boolean - true if connected; false if not
	 */
	public static boolean isVciConnected(VCI vci, IUserState userState) {
		String url = vci.getAdditionalAttributes().getWebSocketURL();
		String vciVin = vci.getAdditionalAttributes().getVin();

		// With neither attribute the VCI counts as not connected. With a VIN but no URL it counts
		// as connected without checking the remote list.
		if (url == null && vciVin == null) {
			return false;
		}
		if(vciVin != null && url == null) {
			return true;
		}
		
		// Otherwise the URL must match a remote VCI's URL, ignoring case.
		for (ConnectedVci cvci : userState.getVciState().getRemoteVcis()) {
			if (cvci.getUrl().equalsIgnoreCase(url)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Checks if the list of VCIs contained in the user state has a certain VCI
	 *
	 * @param name
	 * @param userState
	 * @return true, if successful
	 */
	public static boolean hasVciNamed(String name, IUserState userState) {
		for (VCI vci : userState.getVciState().getVcis()) {			
			// Names are compared exactly and case-sensitively; the first match ends the search.
			if (vci.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	public static boolean lacksWebSocketUrl(VCI vci) {
		return vci.getAdditionalAttributes().getWebSocketURL() == null;
	}
}
