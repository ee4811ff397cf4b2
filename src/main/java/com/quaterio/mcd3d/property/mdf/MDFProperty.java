/*
 * Builds, from a parsed module description, lookup tables for modules, protocols, bus types,
 * resources and pin types, all filled once in the constructor. The API wrappers then resolve
 * references through it, as In2sMCDDbPhysicalInterfaceLink does for bus types. Each module is
 * wrapped in an In2sMCDDbInterface that receives this instance, and each protocol is indexed
 * twice, by element id and by short name. IO control ids go into a static map shared by all
 * instances, which getIoCtrlCommandId reads, falling back to IoCtrlCommandId defaults for names
 * the map lacks.
 */
package com.quaterio.mcd3d.property.mdf;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.container.mdf.BusType;
import com.quaterio.container.mdf.IOCtrl;
import com.quaterio.container.mdf.MVCIModuleDescription;
import com.quaterio.container.mdf.ModuleType;
import com.quaterio.container.mdf.PinType;
import com.quaterio.container.mdf.Protocol;
import com.quaterio.container.mdf.Resource;
import com.quaterio.mcd3d.api.ext.In2sMCDDbInterface;
import com.quaterio.mcd3d.api.ext.In2sMCDDbProtocolType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * This class holds the table information specified in the MVCI file and does operations on them. Each table will be a hash and all these hashes are
 * encapsulated in this class. 
 */
public class MDFProperty implements Serializable
{
	public static final long serialVersionUID = 1L;
	private static final Logger LOGGER = LoggerFactory.getLogger(MDFProperty.class);
	/**
	 * Static, so it is shared by every instance. Each new MDFProperty whose file lists IO controls
	 * clears it and loads the ids of its own file. Being static, it is not serialized with the object.
	 */
	private static Map<String, Integer> hashIOCtrls = new HashMap<String, Integer>();

	/**
	 * Header fields copied as they stand from the module description.
	 */
	private String dESCRIPTION;
	private String fILE_VERSION;
	private String sTANDARD_VERSION;
	private String sUPPLIER_NAME;
	/**
	 * Protocols keyed by element id; hashPROTOCOLSSHORTNAME keys wrappers of the same entries by
	 * short name.
	 */
	private Hashtable<String, In2sMCDDbProtocolType> hashPROTOCOLS = new Hashtable<String, In2sMCDDbProtocolType>();
	private Hashtable<String, In2sMCDDbProtocolType> hashPROTOCOLSSHORTNAME = new Hashtable<String, In2sMCDDbProtocolType>();
	private Hashtable<String, BusType> hashBUSES = new Hashtable<String, BusType>();
	private Hashtable<String, Resource> hashRESOURCES = new Hashtable<String, Resource>();
	private Hashtable<String, PinType> hashPINTYPES = new Hashtable<String, PinType>();
	private Hashtable<Long, In2sMCDDbInterface> hashMODULES = new Hashtable<Long, In2sMCDDbInterface>();

	public MDFProperty(MVCIModuleDescription moduleDescription)
	{
		dESCRIPTION = moduleDescription.getDescription();
		fILE_VERSION = moduleDescription.getFileVersion();
		sTANDARD_VERSION = moduleDescription.getMvciPart2StandardVersion();
		sUPPLIER_NAME = moduleDescription.getSupplierName();
		List<ModuleType> xmlModules = moduleDescription.getModuletype();
		if (xmlModules != null)
		{
			for (ModuleType xmlModule : xmlModules)
			{
				// The module id is narrowed through intValue and widened to long; a later module
				// with the same id replaces the earlier one.
				long idvalue = xmlModule.getId().intValue();
				hashMODULES.put(new Long(idvalue), new In2sMCDDbInterface(xmlModule, this));
			}
		}
		List<Protocol> xmlProtocols = moduleDescription.getProtocol();
		if (xmlProtocols != null)
		{
			for (Protocol xmlProtocol : xmlProtocols)
			{
				final String eId = xmlProtocol.getEID();
				final String shortName=xmlProtocol.getShortNAME();
				// Two separate wrapper objects are made for one protocol, so the two tables never
				// share an instance; a null element id or short name makes Hashtable.put throw
				// NullPointerException.
				hashPROTOCOLS.put(eId, new In2sMCDDbProtocolType(xmlProtocol));
				hashPROTOCOLSSHORTNAME.put(shortName, new In2sMCDDbProtocolType(xmlProtocol));
				
			}
		}
		List<BusType> xmlBusTypes = moduleDescription.getBustype();
		if (xmlBusTypes != null)
		{
			for (BusType xmlBusType : xmlBusTypes)
			{
				hashBUSES.put(xmlBusType.getEID(), xmlBusType);
			}
		}
		List<Resource> xmlResources = moduleDescription.getResource();
		if (xmlResources != null)
		{
			for (Resource xmlResource : xmlResources)
			{
				final String eId = xmlResource.getEID();
				hashRESOURCES.put(eId, xmlResource);
			}
		}
		List<PinType> xmlPinTypes = moduleDescription.getPintype();
		if (xmlPinTypes != null)
		{
			for (PinType xmlProtocolOrType : xmlPinTypes)
			{
				hashPINTYPES.put(xmlProtocolOrType.getEID(), xmlProtocolOrType);
			}
		}
		List<IOCtrl> ioCtrlES = moduleDescription.getIoCtrl();
		if (ioCtrlES != null)
		{	
			// Cleared only when this file lists IO controls, so a file without them leaves the ids
			// loaded by an earlier instance in place.
			hashIOCtrls.clear();
			for (IOCtrl ioCtrl : ioCtrlES)
			{
				final Integer ioid = ioCtrl.getId();
				// Entries without an id are skipped, so their names fall back to the enum default
				// in getIoCtrlCommandId.
				if (ioid != null)
				{
					final String shortname = ioCtrl.getShortNAME();
					hashIOCtrls.put(shortname, ioid);
				}
			}
		}
	}

	/**
	 * If the name is in the static map its file id is returned, else the IoCtrlCommandId constant
	 * of that name supplies the default, with a warning unless isInternal is true. For example,
	 * PDU_IOCTL_READ_VBATT mapped to 42 by the file returns 42; absent from the file it returns 5.
	 * A name that is neither in the map nor an enum constant makes valueOf throw
	 * IllegalArgumentException.
	 */
	public static long getIoCtrlCommandId(final String ioCtrlName, final boolean isInternal)
	{
		long ioCtrlCommandId;
		if (!hashIOCtrls.containsKey(ioCtrlName))
		{
			IoCtrlCommandId ioCtrlComandIdEnum = IoCtrlCommandId.valueOf(ioCtrlName);
			ioCtrlCommandId = ioCtrlComandIdEnum.getDefaultValue();
			if (!isInternal)
			{
				LOGGER.warn("ID for {} is missing in the MDF file, using default value {}.", ioCtrlName, ioCtrlCommandId);
			}
		}
		else
		{
			// The stored Integer is unboxed and widened to long.
			ioCtrlCommandId = hashIOCtrls.get(ioCtrlName);
		}
		return ioCtrlCommandId;
	}

	public String getDESCRIPTION()
	{
		return dESCRIPTION;
	}

	/**
	 * Returns null when no module has this id.
	 */
	public In2sMCDDbInterface getDbInterface(long index)
	{
		Object in2sobject = hashMODULES.get(new Long(index));
		if (in2sobject instanceof In2sMCDDbInterface)
		{
			return (In2sMCDDbInterface) in2sobject;
		}
		return null;
	}

	public String getFILE_VERSION()
	{
		return fILE_VERSION;
	}

	/**
	 * Returns the live table; callers' changes affect later getDbInterface results.
	 */
	public Hashtable<Long, In2sMCDDbInterface> getHashMODULES()
	{
		return hashMODULES;
	}

	public Hashtable<String, In2sMCDDbProtocolType> getHashPROTOCOLSSHORTNAME() {
		return hashPROTOCOLSSHORTNAME;
	}

	public String getSTANDARD_VERSION()
	{
		return sTANDARD_VERSION;
	}

	public String getSUPPLIER_NAME()
	{
		return sUPPLIER_NAME;
	}

	/**
	 * Returns null for an unknown id; a null id makes Hashtable.get throw NullPointerException.
	 */
	public BusType getTargetBUSTYPE(final String eid)
	{
		return hashBUSES.get(eid);
	}

	public PinType getTargetPINTYPE(final String eid)
	{
		return hashPINTYPES.get(eid);
	}

	/**
	 * Looks up by element id only; short names go through getTargetPROTOCOLwithShortName.
	 */
	public In2sMCDDbProtocolType getTargetPROTOCOL(final String eid)
	{
		Object target = hashPROTOCOLS.get(eid);
		if (target instanceof In2sMCDDbProtocolType)
		{
			return (In2sMCDDbProtocolType) target;
		}
		return null;
	}

	/**
	 * Returns the short-name wrapper, a different object from the one getTargetPROTOCOL returns
	 * for the same protocol.
	 */
	public In2sMCDDbProtocolType getTargetPROTOCOLwithShortName(final String shortName)
	{
		Object target = hashPROTOCOLSSHORTNAME.get(shortName);
		if (target instanceof In2sMCDDbProtocolType)
		{
			return (In2sMCDDbProtocolType) target;
		}
		return null;
	}

	/**
	 * Returns null when no resource has this element id.
	 */
	public Resource getTargetRESOURCE(final String eid)
	{
		return hashRESOURCES.get(eid);
	}
}
