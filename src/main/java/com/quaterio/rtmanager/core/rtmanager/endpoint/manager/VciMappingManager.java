/*
 * Keeps a table of named VCI mappings, each an attribute identifier plus an expected value, and
 * saves it to and reads it from a properties file. check goes through the table and reads the
 * named attribute from the given VciAttributes through the static getter map. It returns the first
 * entry whose value equals that attribute. With no match, getDefaultKey derives an identifier, a
 * value and a seed name, and generateNewEntry registers them under a unique name through add. add
 * sets the changed flag and store writes the file only while that flag is set. add, check, load
 * and store all synchronize on the instance.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.data.IVciMatcher;
import com.quaterio.rtmanager.shared.core.data.VciAttributes;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.function.Function;

public class VciMappingManager implements IVciMatcher {

	/**
	 * Resolved against the working directory in the constructor; setVciMappingPath can replace the
	 * resulting file.
	 */
	private static final String DEFAULT_VCI_MAPPING_FILE_NAME = "vciMapping.properties";
	private static final Logger LOGGER = LoggerFactory.getLogger(VciMappingManager.class);

	/**
	 * These strings are the identifiers allowed in stored values and also the values a DefaultKey
	 * property can select in getDefaultKey.
	 */
	private static final String DESCRIPTION = "Description";
	private static final String SHORTNAME = "Shortname";
	private static final String LONGNAME = "Longname";
	private static final String TYPE = "Type";
	private static final String HARDWARE_NAME = "HardwareName";
	private static final String HARDWARE_SERIAL_NUMBER = "HardwareSerialNumber";
	private static final String HARDWARE_VERSION = "HardwareVersion";
	private static final String PDU_API_SOFTWARE_NAME = "PDUApiSoftwareName";
	private static final String PDU_API_SOFTWARE_VERSION = "PDUApiSoftwareVersion";
	private static final String VENDOR_NAME = "VendorName";
	private static final String FIRMWARE_NAME = "FirmwareName";
	private static final String FIRMWARE_VERSION = "FirmwareVersion";
	private static final String LOCK_STATE = "LockState";
	private static final String MVCI_VERSION_PART2_STANDARD_VERSION = "MVCIVersionPart2StandardVersion";
	private static final String MVCI_VERSION_PART1_STANDARD_VERSION = "MVCIVersionPart1StandardVersion";
	private static final String BATTERY_VOLTAGE = "BatteryVoltage";

	/**
	 * Separates identifier from value in each property, as in Name=Identifier->Value; load splits
	 * on it and store joins with it.
	 */
	private static final String DELIMITER = "->";
	/**
	 * Property name that sets defaultKey instead of adding an entry, but only when its value
	 * contains no delimiter; load compares it ignoring case.
	 */
	private static final String DEFAULT_KEY = "DefaultKey";
	/**
	 * Maps each identifier to the VciAttributes getter that check compares against; check skips
	 * any entry whose identifier has no getter here.
	 */
	private static Map<String, Function<VciAttributes, String>> identifierToAttributeFunctionMap = new HashMap<>();

	static {

		identifierToAttributeFunctionMap.put(TYPE, VciAttributes::getTypeName);
		identifierToAttributeFunctionMap.put(SHORTNAME, VciAttributes::getShortName);
		identifierToAttributeFunctionMap.put(LONGNAME, VciAttributes::getLongName);
		identifierToAttributeFunctionMap.put(DESCRIPTION, VciAttributes::getDescription);
		identifierToAttributeFunctionMap.put(HARDWARE_NAME, VciAttributes::getHardwareName);
		identifierToAttributeFunctionMap.put(HARDWARE_SERIAL_NUMBER, VciAttributes::getHardwareSerialNumber);
		identifierToAttributeFunctionMap.put(HARDWARE_VERSION, VciAttributes::getHardwareVersion);
		identifierToAttributeFunctionMap.put(PDU_API_SOFTWARE_NAME, VciAttributes::getPduApiSoftwareName);
		identifierToAttributeFunctionMap.put(PDU_API_SOFTWARE_VERSION, VciAttributes::getPduApiSoftwareVersion);
		identifierToAttributeFunctionMap.put(VENDOR_NAME, VciAttributes::getVendorName);
		identifierToAttributeFunctionMap.put(FIRMWARE_NAME, VciAttributes::getFirmwareName);
		identifierToAttributeFunctionMap.put(FIRMWARE_VERSION, VciAttributes::getFirmwareVersion);
		identifierToAttributeFunctionMap.put(MVCI_VERSION_PART1_STANDARD_VERSION, VciAttributes::getMvciVersionPart1StandardVersion);
		identifierToAttributeFunctionMap.put(MVCI_VERSION_PART2_STANDARD_VERSION, VciAttributes::getMvciVersionPart2StandardVersion);
		identifierToAttributeFunctionMap.put(LOCK_STATE, VciAttributes::getLockState);
		identifierToAttributeFunctionMap.put(BATTERY_VOLTAGE, VciAttributes::getBatteryVoltageText);

	}

	/**
	 * File read by load and overwritten by store.
	 */
	private File vciMappingFile;
	/**
	 * Key: Name, Value: identifier and value
	 */
	private Map<String, String[]> vciPatternMapping;
	/**
	 * Identifier taken from the file's DefaultKey property; when set, it overrides the identifier
	 * and value chosen in getDefaultKey.
	 */
	private String defaultKey;
	/**
	 * Set by add and cleared by a load that finds the file or by a successful store; store writes
	 * nothing while it is false.
	 */
	private boolean changed;

	/**
	 * The path is fixed from the working directory at construction time, and the table stays empty
	 * until load is called.
	 */
	public VciMappingManager() {
		// LOADED RELATIVE TO APPS root. NOT HIS ECLIPSE PROJECT root!
		final String absPath = new File("").getAbsolutePath();
		this.vciMappingFile = new File(absPath + File.separator + DEFAULT_VCI_MAPPING_FILE_NAME);
		this.vciPatternMapping = new HashMap<>();
	}

	/**
	 * A null stored value never matches; a null attribute only fails the equals test.
	 */
	private static boolean checkAttribute(String objects, String seed1) {
		return objects != null && objects.equals(seed1);
	}

	/**
	 * Returns the seed itself if it is unused, otherwise the first free seed_N counting from 1.
	 * Example: with Vci and Vci_1 taken, Vci_2 is returned.
	 */
	private String generateName(String seed) {
		if (!this.vciPatternMapping.containsKey(seed)) {
			return seed;
		}
		int suffix = 1;
		while (true) {
			String newName = seed + "_" + suffix;
			if (!this.vciPatternMapping.containsKey(newName)) {
				return newName;
			}
			suffix++;
		}
	}

	private static boolean isIdInvalid(String sIdentifer) {
		return sIdentifer == null || sIdentifer.isEmpty();
	}

	private static boolean isKeyInvalid(String sName) {
		return sName == null || sName.isEmpty();
	}

	private static boolean isValueInvalid(String sVciContent) {
		return sVciContent == null || sVciContent.isEmpty();
	}

	/**
	 * Throws IllegalArgumentException before touching the table if the name, identifier or value
	 * is null or empty. Any entry already stored under sName is overwritten.
	 */
	public synchronized void add(String sOldName, String sName, String sIdentifer, String sVciContent) {
		if (isKeyInvalid(sName) || isIdInvalid(sIdentifer) || isValueInvalid(sVciContent)) {
			throw new IllegalArgumentException();
		}
		LOGGER.debug("Adding new VCI mapping: VCI Name = {}, ident = {}, value = {}", sName, sIdentifer, sVciContent);

		// A non-null sOldName is removed first, which turns the call into a rename; removing it
		// when it equals sName is harmless because the put follows.
		if (sOldName != null) {// is name update
			LOGGER.trace("Removing old mapping of VCI Name '{}'", sOldName);
			vciPatternMapping.remove(sOldName);
		}

		vciPatternMapping.put(sName, new String[] { sIdentifer, sVciContent });
		this.changed = true;
	}

	/**
	 * Returns {name, identifier, value} for the first matching entry. HashMap iteration order is
	 * not fixed, so when several entries match, which one is returned can vary.
	 */
	@Override
	public synchronized String[] check(final VciAttributes attrs) {
		if (attrs != null) {
			// LookUp in current VCI mapping File (vciMapping.properties)
			for (final Entry<String, String[]> entry : this.vciPatternMapping.entrySet()) {
				String vciName = entry.getKey();
				String[] params = entry.getValue();
				String ident = params[0];
				String value = params[1];

				// An unknown identifier is logged and skipped, not treated as a failed match.
				Function<VciAttributes, String> provider = identifierToAttributeFunctionMap.get(ident);
				if (provider == null) {
					LOGGER.warn("No attribute mapping found for identifier {}", ident);
					continue;
				}
				if (checkAttribute(value, provider.apply(attrs))) {
					return new String[] { vciName, ident, value };
				}
			}
		}

		// No matching VCI found in VCI mapping File, Now we need to store the details
		// for future
		LOGGER.info("None of the provided VCI attibutes are matching. Hence generating default mapping.");
		// getDefaultKey orders its result as {identifier, value, seed}, unlike check's {name,
		// identifier, value}, hence the index remapping here.
		String[] defaultVciData = getDefaultKey(attrs);
		String sIdentifer = defaultVciData[0];
		String sVciContent = defaultVciData[1];
		String seedName = defaultVciData[2];

		// The generated entry is added to the table and marks it changed, so the next store
		// persists it.
		return generateNewEntry(sIdentifer, sVciContent, seedName);
	}

	/**
	 * If an VCI entry is NOT found in properties file then add mapping info with
	 * generated VCI name to the mapping.
	 *
	 */
	public String[] generateNewEntry(String sIdentifer, String sVciContent, String seedName) {
		LOGGER.debug("Generating new entry with following configuration: ident = {}, value = {}, seed = {}", sIdentifer,
				sVciContent, seedName);
		// The result array is built before add, so it is returned even when add rejects an empty
		// identifier or value and leaves the table unchanged.
		String newVciName = generateName(seedName);
		String[] generatedParams = new String[] { newVciName, sIdentifer, sVciContent };
		try {
			add(null, newVciName, sIdentifer, sVciContent);
			LOGGER.debug("Added new entry successfully: VCI Name = {}, ident = {}, value = {}", seedName, sIdentifer,
					sVciContent);
		} catch (IllegalArgumentException ex) {
			LOGGER.error("Failed to add Generated VciName to Map!", ex);
		}
		return generatedParams;
	}

	/**
	 * The first branch that fits wins: a known bus type, then markers in the description, long
	 * name or firmware name, then a plain Description fallback seeded "Vci". The description, long
	 * name, firmware name and hardware name are dereferenced here, so they must be non-null when
	 * the branches reach them.
	 */
	public synchronized String[] getDefaultKey(final VciAttributes vci) {
		String sIdentifer;
		String sVciContent;
		String vciName;

		final BusType2 type = vci.getVciType();
		final String description = vci.getDescription();
		final String shortName = vci.getShortName();
		final String longName = vci.getLongName();
		final String firmwareName = vci.getFirmwareName();
		final String firmwareVersion = vci.getFirmwareVersion();
		final String hardwareName = vci.getHardwareName();
		final String hardwareVersion = vci.getHardwareVersion();
		final String hardwareSerialNumber = vci.getHardwareSerialNumber();
		final String pduApiSoftwareName = vci.getPduApiSoftwareName();
		final String pduApiSoftwareVersion = vci.getPduApiSoftwareVersion();
		final String vendorName = vci.getVendorName();
		final String mvciVersionPart1StandardVersion = vci.getMvciVersionPart1StandardVersion();
		final String mvciVersionPart2StandardVersion = vci.getMvciVersionPart2StandardVersion();
		final String lockState = vci.getLockState();
		// Concatenation turns whatever getBatteryVoltage returns into its string form for the
		// DefaultKey override below.
		final String batteryVoltage = "" + vci.getBatteryVoltage();
		LOGGER.info("Generating default VCI mapping");
		// For a known type, the type's string form serves as both the seed name and the matched
		// value.
		if (type.isKnownType()) {
			sIdentifer = TYPE;
			vciName = type.toString();
			sVciContent = type.toString();
		} else if (description.contains("MVCIFriendlyName='I2SX'")) {
			vciName = "eCOM";

			// A serial number of "0" or "-1" counts as absent, so the long name becomes the
			// identifier instead. Example: "-1" selects LONGNAME.
			if (!("0".equals(hardwareSerialNumber) || "-1".equals(hardwareSerialNumber))) {
				sIdentifer = HARDWARE_SERIAL_NUMBER;
				sVciContent = hardwareSerialNumber;
			} else {
				sIdentifer = LONGNAME;
				sVciContent = longName;
			}

		} else if (longName.contains("samtec") || firmwareName.contains("DSPACE")) {

			// Example: hardware name "My Box-Interface" becomes "MyBoxInterface" once spaces and
			// dashes are removed, then "MyBox".
			vciName = hardwareName.replaceAll("[ -]", "").replaceAll("Interface", "");

			if (!("0".equals(hardwareSerialNumber) || "-1".equals(hardwareSerialNumber))) {
				sIdentifer = HARDWARE_SERIAL_NUMBER;
				sVciContent = hardwareSerialNumber;
			} else {
				sIdentifer = LONGNAME;
				sVciContent = longName;
			}
		} else if (longName.contains("IXXAT")) {

			vciName = hardwareName.replaceAll("[ -]", "");
			// At least with IXXAT VCI we have the used choice to use it like this! for ECU
			// module access
			if (!("0".equals(hardwareSerialNumber) || "-1".equals(hardwareSerialNumber))) {
				sIdentifer = HARDWARE_SERIAL_NUMBER;
				sVciContent = hardwareSerialNumber;
			} else {
				sIdentifer = LONGNAME;
				sVciContent = longName;
			}
		} else if (description.contains("J2534")) {

			sIdentifer = DESCRIPTION;
			sVciContent = description;

			if (hardwareName.isEmpty()) {
				// Example: "VendorName='V' MVCIFriendlyName='Box 1'" loses the prefix up to and
				// including MVCIFriendlyName=, leaving "'Box 1'"; stripping quotes and spaces then
				// gives "Box1".
				vciName = description.replaceAll("VendorName='([^'])*' MVCIFriendlyName=", "").replaceAll("[' ]", "");
			} else { // Removing spaces and dashes from hardwareName
				vciName = hardwareName.replaceAll("[ -]", "");

			}
		} else if (longName.contains("STIHL")) {
			vciName = "STIHL";
			if (!("0".equals(hardwareSerialNumber) || "-1".equals(hardwareSerialNumber))) {
				sIdentifer = HARDWARE_SERIAL_NUMBER;
				sVciContent = hardwareSerialNumber;
			} else {
				sIdentifer = LONGNAME;
				sVciContent = longName;
			}

		} else {
			// Fallback for any VCI matching none of the markers above.
			sIdentifer = DESCRIPTION;
			sVciContent = description;
			vciName = "Vci";
		}

		// Handle if default key is from properties file
		if (this.defaultKey != null) {
			if (this.defaultKey.equals(TYPE)) {
				sIdentifer = this.defaultKey;
				sVciContent = type.toString();
			} else if (this.defaultKey.equals(LONGNAME)) {
				sIdentifer = defaultKey;
				sVciContent = longName;
			} else if (this.defaultKey.equals(SHORTNAME)) {
				sIdentifer = defaultKey;
				sVciContent = shortName;
			} else if (this.defaultKey.equals(DESCRIPTION)) {
				sIdentifer = defaultKey;
				sVciContent = description;
			} else if (this.defaultKey.equals(HARDWARE_NAME)) {
				sIdentifer = defaultKey;
				sVciContent = hardwareName;
			} else if (this.defaultKey.equals(HARDWARE_SERIAL_NUMBER)) {
				sIdentifer = defaultKey;
				sVciContent = hardwareSerialNumber;
			} else if (this.defaultKey.equals(HARDWARE_VERSION)) {
				sIdentifer = defaultKey;
				sVciContent = hardwareVersion;
			} else if (this.defaultKey.equals(PDU_API_SOFTWARE_NAME)) {
				sIdentifer = defaultKey;
				sVciContent = pduApiSoftwareName;
			} else if (this.defaultKey.equals(PDU_API_SOFTWARE_VERSION)) {
				sIdentifer = defaultKey;
				sVciContent = pduApiSoftwareVersion;
			} else if (this.defaultKey.equals(VENDOR_NAME)) {
				sIdentifer = defaultKey;
				sVciContent = vendorName;
			} else if (this.defaultKey.equals(FIRMWARE_NAME)) {
				sIdentifer = defaultKey;
				sVciContent = firmwareName;
			} else if (this.defaultKey.equals(FIRMWARE_VERSION)) {
				sIdentifer = defaultKey;
				sVciContent = firmwareVersion;
			} else if (this.defaultKey.equals(LOCK_STATE)) {
				sIdentifer = defaultKey;
				sVciContent = lockState;
			} else if (this.defaultKey.equals(MVCI_VERSION_PART1_STANDARD_VERSION)) {
				sIdentifer = defaultKey;
				sVciContent = mvciVersionPart1StandardVersion;
			} else if (this.defaultKey.equals(MVCI_VERSION_PART2_STANDARD_VERSION)) {
				sIdentifer = defaultKey;
				sVciContent = mvciVersionPart2StandardVersion;
			} else if (this.defaultKey.equals(BATTERY_VOLTAGE)) {
				sIdentifer = defaultKey;
				sVciContent = batteryVoltage;
			}
		}
		LOGGER.debug("Default VCI mapping generated as: VCI name = {}, Identifier = {}, Value = {}", vciName, sIdentifer,
				sVciContent);
		return new String[] { sIdentifer, sVciContent, vciName };
	}

	public synchronized Collection<String> getNames() {
		// A read-only view backed by the live key set, so it reflects later adds and loads.
		return Collections.unmodifiableCollection(this.vciPatternMapping.keySet());
	}

	@Override
	public String getVciMappingFilePath() {

		return vciMappingFile.getAbsolutePath();
	}

	public Map<String, String[]> getVciPatternMapping() {

		// Returns the internal map itself, so changes made through it do not set changed.
		return vciPatternMapping;
	}

	@Override
	@SuppressWarnings("resource")
	public synchronized void load() {

		try {
			// Cleared before checking that the file exists, so a missing file leaves an empty
			// table with changed unchanged.
			this.vciPatternMapping.clear();

			final Properties p = new Properties();

			if (this.vciMappingFile.isFile()) {
				final InputStream input = new BufferedInputStream(new FileInputStream(vciMappingFile));

				try {
					p.load(input);
				} finally {
					input.close();
				}
				for (Entry<Object, Object> entry : p.entrySet()) {
					String key = (String) entry.getKey();
					String value = (String) entry.getValue();
					// A DefaultKey property whose value holds the delimiter falls through and is
					// stored as an ordinary mapping named DefaultKey.
					if (DEFAULT_KEY.equalsIgnoreCase(key) && value.indexOf(DELIMITER) == -1) { // is DefaultEntry Entry
						this.defaultKey = value;
						continue;
					}
					// Examples: "Type->X" gives ["Type","X"]. "a->b->c" gives three parts, and
					// only the first two are used. "Type->" gives ["Type"] because split drops
					// trailing empty strings, so that entry is skipped.
					String[] containVals = value.split(DELIMITER);
					if (containVals.length >= 2) {
						this.vciPatternMapping.put(key, containVals);
					} else {
						LOGGER.warn("VciMapping skiped: " + key + " :: " + value);
					}
				}
				// Reset only when the file existed; otherwise the flag keeps its earlier value.
				this.changed = false;
			}

		} catch (final Exception e) {
			// Entries read before a failure stay in the table.
			LOGGER.error("Failed to load VciMapping!", e);
		}
	}

	@Override
	public void setVciMappingPath(String vciMappingPath) {
		// An absolute path is used as given. A relative one is joined to the working directory
		// without doubling a leading separator, so "cfg/m.properties" becomes
		// "<cwd>/cfg/m.properties". The table is not reloaded here.
		File pathF = new File(vciMappingPath);
		if (pathF.isAbsolute()) {
			this.vciMappingFile = pathF;
		} else {
			final String absPath = new File("").getAbsolutePath();
			if (vciMappingPath.startsWith(File.separator)) {
				this.vciMappingFile = new File(absPath + vciMappingPath);
			} else {
				this.vciMappingFile = new File(absPath + File.separator + vciMappingPath);
			}
		}
	}

	@Override
	public synchronized void store() {

		final Properties p = new Properties();

		// With no changes, the file on disk is left as it is.
		if (!this.changed) {
			return;
		}
		// Opening the stream truncates the file, so the whole table is rewritten every time.
		try (BufferedOutputStream vciMappingOS = new BufferedOutputStream(new FileOutputStream(this.vciMappingFile))) {

			// An empty or absent default key is simply not written.
			if (this.defaultKey != null && !this.defaultKey.isEmpty()) {
				p.setProperty(DEFAULT_KEY, this.defaultKey);
			}

			for (Entry<String, String[]> entry : vciPatternMapping.entrySet()) {
				String entryKey = entry.getKey();
				String[] entryData = entry.getValue();
				// Only the first two parts are joined, so any extra parts kept by load are dropped
				// on save.
				String value = entryData[0] + DELIMITER + entryData[1];
				p.setProperty(entryKey, value);
			}
			p.store(vciMappingOS, "Vci Mapping Name to VciIdentifier: Name=Identifier" + DELIMITER + "Value");

			vciMappingOS.flush();
			// Cleared only after a successful write; on failure it stays set, so a later store
			// tries again.
			this.changed = false;
		} catch (final Exception e) {
			LOGGER.error("Failed to load VciMapping!", e);
		}
	}

	@Override
	public synchronized void store(String sOldName, String sName, String sIdentifer, String sVciContent) {
		add(sOldName, sName, sIdentifer, sVciContent);
		store();
	}

	@Override
	public String getDefaultVciMappingFileName() {
		// Returns the fixed default name, not the file currently set through setVciMappingPath.
		return DEFAULT_VCI_MAPPING_FILE_NAME;
	}

}
