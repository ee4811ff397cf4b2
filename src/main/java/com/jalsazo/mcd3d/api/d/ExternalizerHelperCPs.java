/*
 * Saves and restores communication parameters (ComParams) for a project archive, and applies
 * stored default-value overrides to them. writeCPs stores each protocol's list as "<protocol>.i2s"
 * plus two shared tables as ComParams.i2s and ComParams1.i2s. readCPs() reloads the tables and
 * parses the external Comparam.xml. readCPs(String) loads one protocol's list on first request,
 * appends external parameters missing from it, and caches it in prot2CPs. cloneCPSetDefVal returns
 * clones that carry the stored overrides. All state is static here and in In2sDbComParams, so
 * readCPs() should run before the other readers; clearCPs and freeExternalComparams reset the
 * state.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbParameter;
import asam.d.MCDException;

import com.jalsazo.interfaces.IDbComParam;
import com.jalsazo.mcd3d.FeatureVersionComparator;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.ZipHandler;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.dops.In2sDbStructFieldDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbStructureDOP;
import com.jalsazo.mcd3d.api.utils.copyStreams.CopyObjectInput;
import com.jalsazo.mcd3d.api.utils.copyStreams.CopyObjectOutput;
import com.quaterio.container.mdf.Comparam;
import com.quaterio.container.mdf.extension.DOPType;
import com.quaterio.mcd3d.api.ext.In2sMCDDbProtocolType;
import com.quaterio.mcd3d.property.mdf.MDFProperty;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import asam.d.MCDErrorCodes;
/**
 * Handles externalization of the Comparams. Can set default values of Comparams. Do i2s.deserialization of the
 * Comparams
 * 
 */
public class ExternalizerHelperCPs {

	/**
	 * Cache of simple-parameter clones keyed by "protocol.shortName[value]", so equal overrides
	 * share one instance; readCPs() and clearCPs empty it.
	 */
	private static Hashtable clonedCPs = new Hashtable();
	/**
	 * Location of the external Comparam.xml; while it is null, isLoadExternalComparamsMDF logs an
	 * error and returns false.
	 */
	private static String externalComparamsFilePath = null;
	/**
	 * Parsed external file, kept once parsed; while it is non-null, later calls skip re-parsing
	 * until freeExternalComparams.
	 */
	private static MDFProperty myMDFProperty;

	/**
	 * checks if a comparam with the same value of shortNAME already exists or not
	 * 
	 * @param com
	 */
	private static boolean checkComparamAlreadyExist(In2sDbComParams dbComParams, Comparam com) {

		// A successful lookup means the name is taken. Only ePAR_ITEM_NOT_FOUND with vendor code
		// 1401 counts as absent; any other MCDException falls to the final true, so the external
		// parameter is not added.
		try {
			dbComParams.getItemByName(com.getShortNAME());
			In2sLogger.log(ExternalizerHelperCPs.class, In2sLogger.LEVEL_ERROR,
					"Duplicate comparam: " + com.getShortNAME());
			return true;
		} catch (asam.d.MCDException e) {
			if (e.getError().getCode() == MCDErrorCodes.ePAR_ITEM_NOT_FOUND)
				if (e.getError().getVendorCode() == 1401) // object not found
					return false;
		}
		return true;
	}

	/**
	 * Empties the tables in place but leaves the external file path and parsed file alone;
	 * freeExternalComparams releases those.
	 */
	public static void clearCPs() {
		clonedCPs.clear();
		In2sDbComParams.akey2CPValues.clear();
		In2sDbComParams.akey2ProtName.clear();
		In2sDbComParams.prot2CPs.clear();
	}

	/**
	 * @param protocol fullName of the protocol that is used with this ComParam
	 * @param comParam the comParam
	 * @return cloned ComParam if possible, else the comParams itself
	 */
	public static IDbComParam cloneCPSetDefVal(String protocol, IDbComParam comParam) {
		// Override values exist only in serialized projects, so otherwise the parameter is
		// returned unchanged.
		if (!In2sStatics.isLoadSerializedProject()) {
			return comParam;
		}
		Hashtable akey2CPValues = In2sDbComParams.akey2CPValues;
		if (akey2CPValues == null) {
			return comParam;
		}
		// In2sDbComParamNDV is the clone type made by the three-argument overload, so a parameter
		// that already carries an override is not cloned again.
		if (comParam instanceof In2sDbComParamNDV) {
			return comParam;
		}
		// Per-protocol table of overrides keyed by parameter short name; a protocol with no entry
		// keeps its defaults.
		Hashtable cpVals = (Hashtable) akey2CPValues.get(protocol);
		if (cpVals == null) {
			return comParam;
		}
		if (comParam instanceof In2sDbComParam) {
			String paramVal = null;
			try {
				// From feature version 1.8.0 each name maps to a vector of wrappers and the first
				// wrapper's value is used, e.g. [wrapper "500"] gives "500". Older archives map
				// the name straight to a String.
				In2sMCDVersion v = new In2sMCDVersion(1, 8, 0);
				FeatureVersionComparator comparator = In2sStatics.getFeatureVersionComparator();
				boolean isAtLeast = comparator.isAtLeast(v);
				if (isAtLeast) {
					// >= 1.8.0
					Vector values = (Vector) cpVals.get(comParam.getShortName());
					if (values != null && !values.isEmpty()) {
						String data = ((In2sDbSimpleValueWrapper) values.get(0)).getValue();
						paramVal = data;
					}
				} else {
					String data = (String) cpVals.get(comParam.getShortName());
					if (data != null) {
						paramVal = data;
					}
				}
				if (paramVal != null) {
					// The overload caches the clone, so every request for the same protocol, name
					// and value gets one shared object.
					return cloneCPSetDefVal(protocol, (In2sDbComParam) comParam, paramVal);
				}
			} catch (MCDException e) {
				In2sLogger.logFormatted(ExternalizerHelperCPs.class, In2sLogger.LEVEL_ERROR,
						"Not able to read DbComParam ShortName.", new Object[] { e });
			}
			return comParam;
		} else {
			// ComplexComParams
			try {
				// Any stored vector for a complex parameter causes a deep copy, so overrides touch
				// only the copy and never the shared original.
				Vector complexVals = (Vector) cpVals.get(comParam.getShortName());
				if (complexVals != null) {
					In2sDbComplexComParam original = (In2sDbComplexComParam) comParam;
					In2sDbComplexComParam clone = new In2sDbComplexComParam();
					// deep copy through the externalization streams
					try (CopyObjectOutput out = CopyObjectOutput.getInstance();
							CopyObjectInput in = CopyObjectInput.getInstance()) {
						// The write must come before the read: the clone reads back what the
						// original wrote through the paired copy streams.
						original.writeExternal(out);
						clone.readExternal(in);
					} catch (Exception e) {
						In2sLogger.logFormatted(ExternalizerHelperCPs.class, In2sLogger.LEVEL_ERROR,
								"Not able to copy ComplexComParam.", new Object[] { e });
						return comParam;
					}
					overwriteComplexComparam(clone, complexVals);
					return clone;
				} else {
					return comParam;
				}
			} catch (MCDException e) {
				In2sLogger.logFormatted(ExternalizerHelperCPs.class, In2sLogger.LEVEL_ERROR,
						"Not able to read DbComParam ShortName.", new Object[] { e });
				return comParam;
			}
		}
	}

	/**
	 * creates the In2sDbComparams from the comparams present in the Comparam.xml
	 */
	private static In2sDbComParam createComparamObject(Comparam externalComparam) {

		// Only TEXTTABLE with non-empty entries and A_UINT32 are built; a missing or other DOP
		// type gives null, which the caller skips. The limits and the A_UINT32 default go through
		// Long.parseLong, and a bad number throws an exception that loadExternalComparams logs
		// with the reference EID.
		DOPType dopType = externalComparam.getDOPType();
		if (dopType != null) {
			In2sDbComParam in2sDbComParam = null;
			if (DOPType.TEXTTABLE == dopType) {
				Map<String, String> dopEntries = externalComparam.getDOPEntries();
				if (!dopEntries.isEmpty()) {
					in2sDbComParam = GenerateMonitor_CMD.buildTexttableComparam(externalComparam.getShortNAME(),
							externalComparam.getLongNAME(), externalComparam.getDefaultVALUE(), dopEntries,
							Long.parseLong(externalComparam.getLowerLIMIT().trim()),
							Long.parseLong(externalComparam.getUpperLIMIT().trim()));
				} else {
					In2sLogger.log(ExternalizerHelperCPs.class, In2sLogger.LEVEL_ERROR,
							"dop entries is null : " + dopType + " for comparam: " + externalComparam.getShortNAME());
					return null;
				}
			} else if (DOPType.A_UINT32 == dopType) {
				in2sDbComParam = GenerateMonitor_CMD.buildUint32Comparam(externalComparam.getShortNAME(),
						externalComparam.getLongNAME(), Long.parseLong(externalComparam.getDefaultVALUE().trim()),
						Long.parseLong(externalComparam.getLowerLIMIT().trim()),
						Long.parseLong(externalComparam.getUpperLIMIT().trim()));
			} else {
				In2sLogger.log(ExternalizerHelperCPs.class, In2sLogger.LEVEL_ERROR,
						"Unsupported doptype : " + dopType + "  for comparam: " + externalComparam.getShortNAME());
				return null;
			}
			// Copies the type, usage, class and description from the XML onto the built parameter.
			return updateComparam(in2sDbComParam, externalComparam);
		}
		return null;
	}

	/**
	 * This allows to free the external ComParams file path and the parsed mdfProperty from the memory when deallocating the mcd-3d project after
	 * manipulation.
	 */
	public static void freeExternalComparams() {
		externalComparamsFilePath = null;
		myMDFProperty = null;
	}

	/**
	 * Parses the external ComParams file once, if it exists.
	 */
	public static boolean isLoadExternalComparamsMDF() {

		// The cached parse wins, so changing the file path after a successful parse has no effect
		// until freeExternalComparams.
		if (myMDFProperty != null) {
			return true;
		}

		if (externalComparamsFilePath == null) {
			In2sLogger.log(ExternalizerHelperCPs.class, In2sLogger.LEVEL_ERROR,
					"File path for external ComParams should not be null");
			return false;
		}

		XDFHandler xdfHandler = XDFHandler.getInstance();
		File file = new File(externalComparamsFilePath);
		// A missing file leaves the property null, so this returns false and the next call tries
		// again. The file's parent directory name is passed to the parser with the path.
		if (file.exists()) {
			myMDFProperty = xdfHandler.getPropertyParser().parseMDFProperty(externalComparamsFilePath,
					file.getParentFile().getName());
		}

		if (myMDFProperty == null) {
			return false;
		}
		return true;
	}

	/**
	 * Loads external ComParams from the specified mdf
	 * 
	 * @param protocol
	 */
	public static In2sDbComParams loadExternalComparams(In2sDbComParams com_params_list, String protocol) {
		if (protocol != null) {
			// Only the text before the first ';' names the protocol in the external file, e.g.
			// "UDS;x" looks up "UDS".
			String protocolShortName = protocol.split(";")[0];
			// Uses the already parsed file; readCPs(String) calls this only after
			// isLoadExternalComparamsMDF returned true.
			In2sMCDDbProtocolType ecuVarProtocol = myMDFProperty.getTargetPROTOCOLwithShortName(protocolShortName);
			if (ecuVarProtocol != null) {
				ecuVarProtocol.getProtocol().getComparamREF().forEach(comparamREF -> {
					Comparam externalComparam = comparamREF.getComparam();
					// Parameters from the archive win: an external one is added only when its
					// short name is not already in the list.
					if (!checkComparamAlreadyExist(com_params_list, externalComparam)) {
						try {
							In2sDbComParam in2sDbComParam = createComparamObject(externalComparam);
							if (in2sDbComParam != null) {
								com_params_list.add(in2sDbComParam);
							}
						} catch (Exception e) {
							String comparamEID = comparamREF.getEID();
							In2sLogger.logFormatted(ExternalizerHelperCPs.class, In2sLogger.LEVEL_ERROR,
									"Error occured while creating the comparam " + comparamEID, new Object[] { e });
						}
					}
				});
			}
		}
		return com_params_list;
	}

	private static void overwriteComplexComparam(In2sDbComplexComParam comParamToBeOverwritten,
			Vector<In2sDbComplexValueWrapper> overwrites)
			throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		// For a struct-field DOP the child parameter at index 0 serves as the template. The DOP is
		// emptied, then one deep copy of the template is added per override, with that override's
		// values.
		if (comParamToBeOverwritten.getDOP() instanceof In2sDbStructFieldDOP) {
			In2sDbComplexComParam basic = (In2sDbComplexComParam) comParamToBeOverwritten.getDbParameters()
					.getItemByIndex(0L);
			In2sDbStructFieldDOP dOP = (In2sDbStructFieldDOP) comParamToBeOverwritten.getDOP();
			dOP.clear();
			for (In2sDbComplexValueWrapper overwrite : overwrites) {
				In2sDbComplexComParam clone = new In2sDbComplexComParam();
				// deep copy through the externalization streams
				try (CopyObjectOutput out = CopyObjectOutput.getInstance();
						CopyObjectInput in = CopyObjectInput.getInstance()) {
					basic.writeExternal(out);
					clone.readExternal(in);
				} catch (Exception e) {
					In2sLogger.logFormatted(ExternalizerHelperCPs.class, In2sLogger.LEVEL_ERROR,
							"Not able to copy ComplexComParam.", new Object[] { e });
					continue;
				}

				try {
					// The generated name ends with the DOP's current complex-parameter count, read
					// before this clone is added, so successive clones get different suffixes.
					clone.myShortName = SerialHelper.internString("#RtGen" + "_" + comParamToBeOverwritten.getShortName()
							+ "_" + dOP.getComplexParamsForDbParameter().getCount());
				} catch (MCDException e) {
					// If naming fails, the clone keeps the name copied from the template and is
					// still filled and added.
					In2sLogger.logFormatted(ExternalizerHelperCPs.class, In2sLogger.LEVEL_ERROR,
							"The structFieldDOP ist not initialized.", new Object[] { e });
				}

				overwriteComplexComparamValues(clone, overwrite);
				dOP.addParameter(clone);
			}
		} else if (comParamToBeOverwritten.getDOP() instanceof In2sDbStructureDOP) {
			// A structure DOP holds a single value. Extra overrides are logged but still applied
			// in order, so later ones overwrite earlier ones at the same positions.
			if (overwrites.size() > 1) {
				In2sLogger.log(ExternalizerHelperCPs.class, In2sLogger.LEVEL_ERROR,
						"A ComplexComParam defined with ALLOW-MULTIPLE-VALUE set to false can only be overwritten once");
			}
			for (In2sDbComplexValueWrapper overwrite : overwrites) {
				overwriteComplexComparamValues(comParamToBeOverwritten, overwrite);
			}
		} else {
			In2sLogger.log(ExternalizerHelperCPs.class, In2sLogger.LEVEL_ERROR,
					comParamToBeOverwritten.getDOP().getClass().toString() + " not allowed as DOP for ComplexComParams");
		}
	}

	private static void overwriteComplexComparamValues(In2sDbComplexComParam comParamToBeOverwritten,
			In2sDbComplexValueWrapper overwrite)
			throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		In2sMCDDbParameters paraList = comParamToBeOverwritten.getComplexParameters();
		// Values pair with child parameters by position: a simple value sets that child's default
		// as a string, and a complex value recurses through overwriteComplexComparam as a
		// one-element vector.
		for (int j = 0; j < overwrite.getValues().size(); j++) {
			MCDDbParameter currentPara = paraList.getItemByIndex(j);
			ADbValueWrapper mutate = overwrite.getValues().get(j);
			if (currentPara instanceof In2sDbComParam && mutate instanceof In2sDbSimpleValueWrapper) {
				currentPara.getDefaultValue().setValueAsString(((In2sDbSimpleValueWrapper) mutate).getValue());
			} else if (currentPara instanceof In2sDbComplexComParam
					&& mutate instanceof In2sDbComplexValueWrapper) {
				Vector<In2sDbComplexValueWrapper> mutateVector = new Vector<In2sDbComplexValueWrapper>(1);
				mutateVector.add((In2sDbComplexValueWrapper) mutate);
				overwriteComplexComparam((In2sDbComplexComParam) currentPara, mutateVector);
			} else {
				In2sLogger.log(ExternalizerHelperCPs.class, In2sLogger.LEVEL_ERROR,
						currentPara.getClass().toString() + " does not match with the wrapper of class "
								+ mutate.getClass().toString());
			}
		}
	}

	/**
	 * Reads the serialized ComParam tables and parses the external ComParams file if available
	 */
	public static void readCPs() {
		// Fresh caches, so lists and clones from a previously loaded project are not reused.
		In2sDbComParams.prot2CPs = new Hashtable();
		clonedCPs = new Hashtable();

		// The result is ignored here; the call only primes myMDFProperty for readCPs(String).
		isLoadExternalComparamsMDF();

		try {
			// The tables are replaced only when the archive has ComParams.i2s; otherwise they keep
			// their current contents. The third argument is 6 from feature version 1.8.0 on, the
			// same value writeCPs uses.
			if (ZipHandler.isEntryPresent("ComParams.i2s")) {
				if (In2sStatics.getFeatureVersionComparator().isAtLeast("ComplexComparam", new In2sMCDVersion(1, 8, 0))) {
					In2sDbComParams.akey2CPValues = (Hashtable) ZipHandler.readObject(null, "ComParams.i2s", 6);
				} else {
					In2sDbComParams.akey2CPValues = (Hashtable) ZipHandler.readObject(null, "ComParams.i2s", 4);
				}
				// Null reads become empty tables, so cloneCPSetDefVal finds no overrides instead
				// of hitting null.
				if (In2sDbComParams.akey2CPValues == null) {
					In2sDbComParams.akey2CPValues = new Hashtable();
				}
				In2sDbComParams.akey2ProtName = (Hashtable) ZipHandler.readObject(null, "ComParams1.i2s", 5);
				if (In2sDbComParams.akey2ProtName == null) {
					In2sDbComParams.akey2ProtName = new Hashtable();
				}
			}
		} catch (Exception e) {
			In2sLogger.logFormatted(ExternalizerHelperCPs.class, In2sLogger.LEVEL_ERROR,
					"Not able to read the comparams!", new Object[] { e });
		}
	}

	/**
	 * Sets the file location of the external Comparams xml
	 */
	public static void setExternalComparamsFilePath(String filePath) {
		externalComparamsFilePath = filePath;
	}

	/**
	 * Sets the path of Comparam.xml if not already set
	 * 
	 * @param directory path
	 */
	public static void setExternalComparamsFilePathIfAbsent(String directory) {
		// An explicitly set path takes priority; the default "Comparam.xml" in the given directory
		// is used only when none is set.
		if (externalComparamsFilePath == null) {
			externalComparamsFilePath = directory + File.separator + "Comparam.xml";
		}
	}

	private static In2sDbComParam updateComparam(In2sDbComParam in2sDbComParam, Comparam externalComparam) {

		// Usage and class are stored as enum ordinals, so reordering those enums changes the
		// stored numbers.
		in2sDbComParam.myCPType = SerialHelper.internString(externalComparam.getCPType());
		in2sDbComParam.myCpUsage = externalComparam.getCPUsageType().ordinal();
		in2sDbComParam.myParamClass = (byte) externalComparam.getClazz().ordinal();
		in2sDbComParam.myDescription = SerialHelper.internString(externalComparam.getDescription());

		return in2sDbComParam;
	}

	public static void writeCPs() {
		// Writes every cached list, including external parameters that readCPs(String) appended,
		// so saving carries them into the archive. Each cached list's myAkey is nulled in place
		// before it is written.
		for (Iterator it = In2sDbComParams.prot2CPs.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			In2sDbComParams dbParams = (In2sDbComParams) entry.getValue();
			dbParams.myAkey = null;
			ZipHandler.writeObject(dbParams, entry.getKey() + ".i2s", 0);
		}

		// Always written with 6, the value readCPs() uses for 1.8.0 archives.
		ZipHandler.writeObject(In2sDbComParams.akey2CPValues, "ComParams.i2s", 6);
		ZipHandler.writeObject(In2sDbComParams.akey2ProtName, "ComParams1.i2s", 5);
	}

	public static In2sDbComParams readCPs(String protocol) {
		// On a cache miss the list is read from the archive, merged with the external file, and
		// cached. If anything throws, nothing is cached and null is returned.
		In2sDbComParams dbParams = (In2sDbComParams) In2sDbComParams.prot2CPs.get(protocol);
		if (dbParams == null) {
			try {
				dbParams = (In2sDbComParams) ZipHandler.readObject(null, protocol + ".i2s", 0);
				if (isLoadExternalComparamsMDF()) {
					dbParams = loadExternalComparams(dbParams, protocol);
				}
				In2sDbComParams.prot2CPs.put(protocol, dbParams);
			} catch (Exception e) {
				In2sLogger.logFormatted(ExternalizerHelperCPs.class, In2sLogger.LEVEL_ERROR,
						"Not able to read the comparams list!", new Object[] { e });
			}
		}
		return dbParams;
	}

	public static IDbComParam cloneCPSetDefVal(String protocolPath, In2sDbComParam comParam, String defaultValue)
			throws MCDException {
		// short and unique name
		String fullName = protocolPath + "." + comParam.getShortName() + "[" + defaultValue + "]";
		IDbComParam theClone = (IDbComParam) clonedCPs.get(fullName);
		// Only the first request builds the clone from comParam and the value; later identical
		// requests return that cached instance.
		if (theClone == null) {
			theClone = new In2sDbComParamNDV();
			((In2sDbComParamNDV) theClone).overwriteDefaultValue(comParam, defaultValue);
			clonedCPs.put(fullName, theClone);
		}
		return theClone;
	}
}
