package com.quaterio.mcd3d.api.ext;

import asam.d.MCDDbInterfaceCables;
import asam.d.MCDVersion;

import com.jalsazo.mcd3d.api.d.In2sMCDVersion;
import com.quaterio.container.mdf.IOCtrl;
import com.quaterio.container.mdf.ModuleType;
import com.quaterio.container.mdf.Resource;
import com.quaterio.mcd3d.property.mdf.MDFProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class In2sMCDDbInterface.
 */
public class In2sMCDDbInterface implements Serializable {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	/** The my XML interface. */
	public ModuleType myXMLInterface = null;
	
	/** The my MDF prop. */
	public MDFProperty myMDFProp = null;
	
	/** The my part 2 std version. */
	public In2sMCDVersion myPart2StdVersion = null;
	
	/** The my interface resources. */
	public In2sMCDDbInterfaceResources myInterfaceResources = null;
	
	/**
	 * Instantiates a new in 2 s mcd db interface.
	 *
	 * @param myXMLInterface the my XML interface
	 * @param myMDFProp the my MDF prop
	 */
	public In2sMCDDbInterface(ModuleType myXMLInterface, MDFProperty myMDFProp) {
		// The getters use both arguments without null checks, so both must be non-null. Resources
		// and the standard version are built on first request and cached in the public fields.
		this.myXMLInterface = myXMLInterface;
		this.myMDFProp = myMDFProp;
	}

	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	public String getDescription() {
		return myXMLInterface.getDescription();
	}

	/**
	 * Gets the IO control names.
	 *
	 * @return the IO control names
	 */
	public List<String> getIOControlNames() {
		
		List<String> ioCtrlNames = new ArrayList<String>();
		
		List<IOCtrl> ioCtrls = myXMLInterface.getIoCTRL();
		
		for(IOCtrl ioCtrl : ioCtrls) {
			ioCtrlNames.add(ioCtrl.getShortNAME());
		}
		return ioCtrlNames;
	}

	/**
	 * Gets the interface resources.
	 *
	 * @return the interface resources
	 */
	public In2sMCDDbInterfaceResources getInterfaceResources() {
		// Built only once, so later changes to the XML resource list are not seen. References that
		// resolve to no target resource are skipped.
		if (myInterfaceResources == null) {
			myInterfaceResources = new In2sMCDDbInterfaceResources();
			List<Resource> resources = myXMLInterface.getResource();
			for(Resource currentResource : resources) {
				String idRef = currentResource.getIdRef();
				Resource targetResource = myMDFProp.getTargetRESOURCE(idRef);
				if (targetResource != null)
					myInterfaceResources.add(new In2sMCDDbInterfaceResource(targetResource, myMDFProp));
			}
		}
		return myInterfaceResources;
	}

	/**
	 * Gets the MVCI version part 2 standard version.
	 *
	 * @return the MVCI version part 2 standard version
	 */
	public MCDVersion getMVCIVersionPart2StandardVersion() {
		if (myPart2StdVersion == null) {
			String strStdVersion = myMDFProp.getSTANDARD_VERSION();
			long parsedVersion[] = { 0,0,0 };
			if (strStdVersion != null) {
				String parts[] = strStdVersion.split("\\.");
				for(int i=0; i<parts.length && i<3; i++) {
					try {
						long value = Long.parseLong(parts[i]);
						parsedVersion[i] = value;
					}
					catch(Exception e) {
					}
				}
			}
			myPart2StdVersion = new In2sMCDVersion(parsedVersion[0], parsedVersion[1], parsedVersion[2]);
		}
		
		return (MCDVersion)myPart2StdVersion;
	}

	/**
	 * Gets the short name.
	 *
	 * @return the short name
	 */
	public String getShortName() {
		return myXMLInterface.getShortNAME();
	}

	/**
	 * Gets the vendor name.
	 *
	 * @return the vendor name
	 */
	public String getVendorName() {
		return myMDFProp.getSUPPLIER_NAME();
	}

	/**
	 * Gets the db interface cables.
	 *
	 * @return the db interface cables
	 */
	public MCDDbInterfaceCables getDbInterfaceCables() {
		return null;
	}

}
