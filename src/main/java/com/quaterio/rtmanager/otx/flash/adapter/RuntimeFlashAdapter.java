/*
 * Implements the flash adapter over the runtime manager: it finds a flash session by matching an
 * ID against diagnostic service short names, lets the user pick a late-bound data file through an
 * HMI dialog, and writes uploaded bytes to a file. Session lookup searches logical links already
 * created before falling back to every database link. Uploads go through the runtime's
 * HexParserAdapter, as Intel hex with a 32- or 16-byte record buffer or as raw binary, with target
 * paths resolved through the environment adapter.
 */
package com.quaterio.rtmanager.otx.flash.adapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.adapter.flash.IFlashAdapter;
import com.quaterio.otx.common.adapter.hmi.HMIAdapter;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxInvalidReferenceException;
import com.quaterio.otx.common.value.values.flash.OtxFlashSession;
import com.quaterio.otx.common.value.values.flash.enumeration.FlashFileFormatEnum;
import com.quaterio.otx.common.value.values.flash.exception.OtxUnsupportedFormatException;
import com.quaterio.rtmanager.otx.flash.values.FlashSessionValue;
import com.quaterio.rtmanager.otx.flash.values.I18NFlash;
import com.quaterio.rtmanager.shared.core.HexParserAdapter;
import com.quaterio.rtmanager.shared.core.RtObjectsManager;
import com.quaterio.rtmanager.shared.core.RuntimeManager;
import com.quaterio.rtmanager.shared.core.VciManager;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;
import com.quaterio.rtmanager.shared.core.data.elements.DbDatabase;
import com.quaterio.rtmanager.shared.core.data.elements.DbDiagService;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

/**
 * Flash adapter used for flash OTX extension.<br>
 * It looks up flash sessions and stores upload data into files.
 */
public class RuntimeFlashAdapter implements IFlashAdapter {

	public static final Logger LOG = LoggerFactory
			.getLogger(RuntimeFlashAdapter.class);

	private RuntimeManager runtimeManager;
	/**
	 * Supplies both the created logical links and all database links searched by getFlashSession,
	 * and returns the link for a fallback match.
	 */
	private RtObjectsManager objectsManager;
	private VciManager vciManager;
	/**
	 * Passed to getLogicalLink when a session is found only among the database links.
	 */
	private String connectionName;
	/**
	 * Resolves upload target strings to files.
	 */
	private EnvironmentAdapter environmentAdapter;
	private HMIAdapter hmiAdapter;

	public RuntimeFlashAdapter(RuntimeManager runtimeManager,
			RtObjectsManager objectMgr, VciManager vciMgr,
			String connectionName, EnvironmentAdapter environmentAdapter,
			HMIAdapter hmiAdapter) {
		super();

		this.runtimeManager = runtimeManager;
		this.objectsManager = objectMgr;
		this.vciManager = vciMgr;
		this.connectionName = connectionName;
		this.environmentAdapter = environmentAdapter;
		this.hmiAdapter = hmiAdapter;
	}

	/**
	 * Method to writes the binary content to the INTEL file format. Used by
	 * storeUploadData
	 * 
	 * @param append
	 * @param data
	 * @param target
	 * @param address
	 * @param hexParserAdapter
	 * @param maxRecordBuffSize
	 */
	private void writeIntelFormat(OtxBoolean append, byte[] data,
			OtxString target, OtxNumeric address,
			HexParserAdapter hexParserAdapter, short maxRecordBuffSize) {

		// Checks run in this order, so a null target throws even when append or address is also
		// null, while a null append or address only logs and returns without writing.
		if (target == null) {

			throw new OtxInvalidReferenceException(
					"Target null, failed to write Intel format.");
		}

		if (append == null) {

			LOG.warn("append is null");
			return;
		}

		if (address == null) {

			LOG.warn("address null,data cannot be stored");
			return;
		}

		// Appending is rejected for Intel output; only a fresh write is supported here.
		if (append.toOtxBoolean().getValue()) {

			throw new OtxUnsupportedFormatException(
					I18NFlash.getString("AppendFileNotSupported"));
		}

		// The address is range checked as a long before it is narrowed to int.
		long addrValue = address.toOtxInteger().getValue();
		// Accepts 0 up to Integer.MAX_VALUE - 1: 0x1000 (4096) passes unchanged, while 0x80000000
		// (2147483648) or any negative address is rejected before the cast could wrap it.
		if (addrValue < 0 || addrValue >= Integer.MAX_VALUE) {

			throw new OtxUnsupportedFormatException(
					I18NFlash.getString("AddressNotFound"));
		}
		int addLng = (int) addrValue;

		File file = EnvironmentAdapter.Util.getFile(target, (environmentAdapter));
		try {
			// Write failures are logged and reach the caller, as in the binary path.
			hexParserAdapter.writeHexBlock(data, addLng, file,
					maxRecordBuffSize);
		} catch (Exception ex) {
			// Catches every exception type, not only MCDRMException, and replaces it with
			// OtxInvalidReferenceException; the original survives only in the log.
			LOG.error(ex.getMessage(), ex);
			throw new OtxInvalidReferenceException(
					"Failed to write Intel format.");
		}
	}

	/** * @see com.quaterio.otx.common.adapter.flash.IFlashAdapter#getFlashSession */
	@Override
	public OtxFlashSession getFlashSession(OtxString id) {


		String targetSessionName;

		// A null ID skips the search and goes straight to the unsupported-format exception at the
		// end.
		if (null != id) {
			try {
				targetSessionName = new String(id.toOtxString().getValue());

				Collection<Connection2> connectionList = objectsManager
						.getCreatedLogicalLinks();
				Iterator<Connection2> iterConnectionList = connectionList
						.iterator();

				// First pass over created links returns the first service whose short name equals
				// the ID, so an existing link wins over the fallback.
				while (iterConnectionList.hasNext()) {
					Connection2 connectionObj = iterConnectionList
							.next();
					Iterator<DbDiagService> iteDiagService = connectionObj
							.getServices().iterator();

					while (iteDiagService.hasNext()) {
						DbDiagService diagService = iteDiagService
								.next();

						if (diagService.getShortName().equals(
								targetSessionName)) {
							return new FlashSessionValue(diagService,
									connectionObj);
						}
					}
				}
				// Connection not available
				Collection<? extends DbDatabase> ecuObject = objectsManager
						.getAllLinks();
				Iterator<? extends DbDatabase> iteObject = ecuObject.iterator();

				while (iteObject.hasNext()) {

					DbDatabase diagEcuObj = iteObject.next();
					Iterator<DbDiagService> iteDiagService = diagEcuObj.getServices()
							.iterator();

					while (iteDiagService.hasNext()) {
						DbDiagService diagService = iteDiagService.next();

						if (diagService.getShortName().equals(
								targetSessionName)) {

							// A link is looked up only here, because no created link carried the
							// matching service.
							Connection2 connectionObj = objectsManager
									.getLogicalLink(connectionName,
											diagEcuObj.getShortName(), null,
											null, null);
							return new FlashSessionValue(diagService,
									connectionObj);
						}
					}
				}
			} catch (Exception e) {
				// Any failure in either pass, including the link lookup, is only logged at debug
				// level and then ends in the same unsupported-format exception as a miss.
				LOG.debug(I18NFlash.getString("NoSessionFromID") + id + "\"", e);
			}
		}
		throw new OtxUnsupportedFormatException(
				I18NFlash.getString("NoSessionFromID") + id + "\"");
	}

	/** * @see com.quaterio.otx.common.adapter.flash.IFlashAdapter#getLateBoundDataFile
	 */
	@Override
	public File getLateBoundDataFile(OtxString title, OtxInteger id,
			OtxString description, OtxString extension, OtxString defaultFile) {

		File selectedFile = null;
		OtxList<OtxString> defValList;

		// validate null parameter
		if (title == null) {
			// A null title returns null without opening any dialog.
			LOG.warn("sessionId null, File not found");
			return selectedFile;
		}

		StringBuffer fltDescLngObj = new StringBuffer();
		fltDescLngObj.append(I18NFlash.getString("SelectLateBoundText"))
				.append("\"" + title.getValue() + "\" ");
		// The dialog title becomes the localized SelectLateBoundText string followed by the
		// original title in double quotes and a trailing space.
		title = new OtxString(fltDescLngObj.toString());

		defValList = new OtxList<OtxString>(CoreTypes.String);

		// With extension "*.hex" the filters are ["*.hex", "*.*"]; without one they are just
		// ["*.*"], so every file stays selectable.
		if (extension == null) {
			defValList.append(new OtxString("*.*"));
		} else {
			defValList.append(new OtxString(extension.getValue()));
			defValList.append(new OtxString("*.*"));
		}

		// get default file into OtxString
		OtxString defaultFileStrObj = (defaultFile != null) ? defaultFile
				: new OtxString(environmentAdapter
				.getWorkingDirectory().getAbsolutePath());
		// fetch and return the Late bound File
		OtxString filehandlerObj;

		// The dialog starts at the default file when given, else in the environment's working directory.
		filehandlerObj = hmiAdapter.openLoadSaveDialog(OtxBoolean.FALSE,
				defaultFileStrObj, title, defValList);

		// Whatever path string the dialog returns is wrapped as a File; its existence is not
		// checked here.
		selectedFile = new File(filehandlerObj.getValue());
		return selectedFile;

	}

	/** * @see com.quaterio.otx.common.adapter.flash.IFlashAdapter#storeUploadData */
	@Override
	public void storeUploadData(OtxBoolean append, OtxByteField data,
			OtxString destination, OtxNumeric address, FlashFileFormatEnum eFileFormat) {
		// The format is checked first, so a null format throws even when every other argument is
		// valid.
		if (eFileFormat==null)
		{
			throw new OtxUnsupportedFormatException("FileFormat is null");
		}
		
		byte[] dataToWrite = null;
		if (data == null) {

			// A null payload becomes an empty byte field, so the chosen writer still runs with
			// zero bytes.
			data = new OtxByteField(); // start with empty byte field
		}

		dataToWrite = data.toOtxByteField().getValue();

		HexParserAdapter hexParserAdapter = runtimeManager
				.getHexParserAdapter();
		switch (eFileFormat) {

		case INTEL:
			// INTEL and INTEL16 share one writer and differ only in the maximum record buffer size
			// passed on, 32 versus 16.
			writeIntelFormat(append, dataToWrite, destination, address,
					hexParserAdapter, (short) 32);
			break;
		case INTEL16:
			writeIntelFormat(append, dataToWrite, destination, address,
					hexParserAdapter, (short) 16);
			break;
		case SREC:
			// SREC output is always refused with a localized message.
			throw new OtxUnsupportedFormatException(
					I18NFlash.getString("SRECNotSupported"));

		case BINARY:
			writeBinaryFormat(append, dataToWrite, destination,
					hexParserAdapter);
			break;
		}
	}

	/**
	 * Method to write the binary content to the BINARY file format
	 * 
	 * @param append
	 * @param data
	 * @param target
	 * @param hexParserAdapter
	 */
	private void writeBinaryFormat(OtxBoolean append, byte[] data,
			OtxString target, HexParserAdapter hexParserAdapter) {

		// Unlike the Intel path, an empty target string is rejected here too, not only a null one.
		if (target == null || "".equals(target.getValue())) {
			throw new OtxInvalidReferenceException(
					"Target null, failed to write Binary format.");
		}

		if (append == null) {
			LOG.warn("append is null");
			return;
		}

		boolean bAppend = append.toOtxBoolean().getValue();
		String targetLcl = target.toOtxString().getValue();
		File file = EnvironmentAdapter.Util.getFile(target, (environmentAdapter));

		try {
			// Both the raw target string and the file resolved through the environment adapter are
			// handed to the writer, with the append flag.
			hexParserAdapter.writeDataFile(data, targetLcl, bAppend, file);
		} catch (MCDRMException ex) {
			// Only MCDRMException is translated; unchecked exceptions from the writer pass through
			// unchanged.
			LOG.error(ex.getMessage(), ex);
			// Binary write failures reach the caller as an invalid reference exception, as on the
			// Intel path.
			throw new OtxInvalidReferenceException(
					I18NFlash.getString("FailedToWriteBinFormat"));
		}
	}

}
