/*
 * Runs one flash job: execute builds a diagnostic wrapper, picks a comma-separated operations
 * string from the logical link name and the first data block's type, and parses it into
 * oparationMap. flashEcu then switches session, runs security access, optionally jumps to the
 * bootloader and repeats access, flashes the data blocks segment by segment through flashSession,
 * flashDataBlock and flashSegment, and optionally resets the ECU. Steps report progress as
 * intermediate results; a failing step writes a status code into flashJobState and returns false,
 * and execute sends that code with the final result. oparationMap must be filled before flashEcu
 * runs, because the flags read by flashEcu and flashSegment come from it.
 */
package com.quaterio.Zenbetor.Jobs;

import asam.d.MCDDbFlashDataBlock;
import asam.d.MCDDbFlashDataBlocks;
import asam.d.MCDDbFlashSegment;
import asam.d.MCDDbFlashSegments;
import asam.d.MCDDbFlashSession;
import asam.d.MCDFlashJob;
import asam.d.MCDJobApi;
import asam.d.MCDLogicalLink;
import asam.d.MCDRequestParameters;
import asam.job.FlashJobTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class ViFlashJob implements FlashJobTemplate {

	public static final String LOG_FILE = "ViFlashJob.log";

	/**
	 * Input parameter names read through the wrapper: the session value is the session flashEcu
	 * switches to and hands to security access, while the tester ID is only logged.
	 */
	public static final String PARAM_TESTER_ID = "IP_TesteAppliID";
	public static final String PARAM_DIAGNOSTIC_SESSION = "IP_DiagnSessiType";
	public static final String OPERATIONS = "IP_SuppoOpera";

	private static Logger logger = LoggerFactory.getLogger(ViFlashJob.class);

	/**
	 * Long name of the link's database object, set in execute and matched against fixed link names
	 * to choose the operations string.
	 */
	public String logicalLinkName = null;
	public DiagWrapperZenbetor diagWrapper = null;
	/**
	 * These flags are filled from oparationMap by the flag getters at the end;
	 * Boolean.parseBoolean turns a missing key, or any value other than "true" ignoring case, into
	 * false.
	 */
	public boolean isCompressionRequired;
	public boolean isChangeToDefaultSessionRequired;
	public boolean isForceParameterUpdateRequired;
	public boolean isResetRequired;
	public boolean isJumpToBootLoaderRequired;
	/**
	 * Status code sent with the final result: it starts as in-progress, is overwritten by each
	 * failing step, and becomes OKAY only after flashEcu succeeds.
	 */
	private String flashJobState = "FLASHING_IN_PROGRESS";
	/**
	 * Expected MD5 as lowercase hex, read in flashSession; while empty, flashSegment skips
	 * verification.
	 */
	public String checksum = "";
	/**
	 * Total byte count of the session and the denominator of every progress percentage; refreshed
	 * in flashSession and transferData.
	 */
	public double m_NumberOfBytesToFlash = 0;
	private String supportedOperations = "";
	/**
	 * Bytes sent so far, added to across all segments and not reset in this class, so percentages
	 * measure progress through the whole session rather than one segment.
	 */
	public double numberOfFlashedData = 0;
	/**
	 * Maps an operation name to "true" or "false", parsed in execute from pairs such as
	 * IsEcuResetRequired=true.
	 */
	public HashMap<String, String> oparationMap = new HashMap<String, String>();

	/**
	 * Flashes each segment of one block in index order and stops at the first failure; a null
	 * collection, a count of -1 or a null segment sets COLLECTION_FLASH_SEGMENTS_FAILED, and a
	 * count of 0 returns true without flashing.
	 */
	private boolean flashDataBlock(final MCDDbFlashDataBlock dbFlashDataBlock) {
		String dataBlockName = diagWrapper.getShortName(dbFlashDataBlock);
		logger.debug("Flash datablock <{}",
				dataBlockName);

		final MCDDbFlashSegments dbFlashSegments = diagWrapper
				.getFlashSegments(dbFlashDataBlock);
		if (dbFlashSegments == null) {
			logger.debug("Flash datablock <{}>",
					dataBlockName);

			flashJobState = "COLLECTION_FLASH_SEGMENTS_FAILED";
			return false;
		}

		long numberDbFlashSegments = diagWrapper.getCount(dbFlashSegments);

		if (numberDbFlashSegments == -1) {
			flashJobState = "COLLECTION_FLASH_SEGMENTS_FAILED";
			return false;
		}

		for (int j = 0; j < numberDbFlashSegments; j++) {
			final MCDDbFlashSegment dbFlashSegment = diagWrapper
					.getFlashSegment(dbFlashSegments, j);
			if (dbFlashSegment == null) {
				flashJobState = "COLLECTION_FLASH_SEGMENTS_FAILED";
				return false;
			}
			if (!flashSegment(dbFlashSegment))
				return false;
		}
		return true;
	}

	/**
	 * Security access counts as passed only when its status string contains OKAY; any other status
	 * becomes flashJobState unchanged.
	 */
	private boolean flashEcu() throws In2sMCDDatabaseException {
		final String diagnosticSession = diagWrapper
				.getInputParameterAsString(PARAM_DIAGNOSTIC_SESSION);
		diagWrapper.sendIntermediateResult(
				"CHANGE_DIAGNOSTIC_SESSION_TO_", "FLASHING_IN_PROGRESS");
		if (!diagWrapper.gotoSession(diagnosticSession)) {
			flashJobState = "CHANGE_DIAGNOSTIC_SESSION_FAILED";
			return false;
		}
		diagWrapper.sendIntermediateResult(
				"DIAGNOSTIC_SESSION_SUCCESSFULLY_CHANGED_TO_",
				"FLASHING_IN_PROGRESS");

		diagWrapper
				.sendIntermediateResult("STARTING_SECURITY_ACCESS",
						"FLASHING_IN_PROGRESS");
		String TesterId = diagWrapper
				.getInputParameterAsString(PARAM_TESTER_ID);
		logger.debug("Tester ID {}", TesterId);

		// Security Access
		SecurityAccess sec = new SecurityAccess(diagWrapper);
		// The same object is reused after a bootloader jump, so the user name and session set here
		// also apply to the second access.
		sec.SetUserNameAndDiagSession("Zenbetor", diagnosticSession);
		String status = sec.GetSecurityAccess();
		if (!status.contains("OKAY")) {
			flashJobState = status;
			return false;
		}
		diagWrapper.sendIntermediateResult("SECURITY_ACCESS_SUCCESSFULLY_COMPLETED", "FLASHING_IN_PROGRESS");

		// An empty map means execute parsed no operations, for example when no link or block type
		// matched and the operations string stayed empty.
		if (oparationMap.size() == 0) {
			flashJobState = "Operation_VALUES_ARE_NOT_PRESENT_TO_PERFORM_THE_FLASHING";
			return false;
		}

		else {
			// retrieve values from oparationMap
			isResetRequired = getIsResetRequiredValFromODX();
			isCompressionRequired = getIsCompressionRequiredFromODX();
			isJumpToBootLoaderRequired = getIsJumpToBootLoaderRequiredFromODX();
		}

		// After the jump, security access is requested again following a five-second pause; an
		// interrupted sleep is printed and the run goes on.
		if (isJumpToBootLoaderRequired) {
			logger.info("In jump to bootloader reset");
			diagWrapper.sendIntermediateResult("EXECUTE_JUMP_TO_BOOTLOADER", "FLASHING_IN_PROGRESS");
			if (!diagWrapper.JumpToBootLoader()) {
				flashJobState = "JUMP_TO_BOOTLOADER_FAILED";
				return false;
			}

			// Wait for 5sec
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// After sending Jump to bootloader call again security access
			diagWrapper.sendIntermediateResult("STARTING_SECURITY_ACCESS",	"FLASHING_IN_PROGRESS");
			status = sec.GetSecurityAccess();
			if (!status.contains("OKAY")) {
				flashJobState = status;
				return false;
			}
			diagWrapper.sendIntermediateResult("SECURITY_ACCESS_SUCCESSFULLY_COMPLETED", "FLASHING_IN_PROGRESS");
		}

		// Segment flashing can change isResetRequired through a force parameter update, so the
		// reset decision below uses the value left after the last segment.
		if (!flashSession()) {
			return false;
		}

		// Hard reset will be invoked if reset is required
		if (isResetRequired) {
			logger.info("Hard reset is reached");
			diagWrapper.sendIntermediateResult("EXECUTE_ECU_HARD_RESET", "FLASHING_IN_PROGRESS");

			if (!diagWrapper.ecuReset()) {
				flashJobState = "ECU_HARD_RESET_FAILED";
				return false;
			}
		}

		// Wait for 500 msecs
		try {
			// A fixed 500 ms pause ends each successful run, whether or not a reset was sent.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Flashes one segment: checks size and start address, fetches its bytes, verifies the MD5 when
	 * a checksum is known, erases, optionally forces a parameter update, then runs request
	 * download, transfer and transfer exit, and optionally returns to the Default session. A size
	 * or address of -1, or null data, yields MISSING_PHYS_SEGMENTS.
	 */
	private boolean flashSegment(final MCDDbFlashSegment dbFlashSegment) {
		
		logger.info("flash Segment ");
		
		long physicalSize = diagWrapper.getUncompressedSize(dbFlashSegment);
		logger.debug("Uncompressed size is {}",
				String.valueOf(physicalSize));

		if (physicalSize == -1) {
			flashJobState = "MISSING_PHYS_SEGMENTS";
			return false;
		}

		long startAddress = diagWrapper.getStartAddress(dbFlashSegment);
		if (startAddress == -1) {
			flashJobState = "MISSING_PHYS_SEGMENTS";
			return false;
		}

		logger.info("Flash segment");
		logger.trace("Start address: {}   (0x{})", startAddress,
				Long.toHexString(startAddress).toUpperCase());
		logger.trace("Size:          {}   (0x{})", physicalSize,
				Long.toHexString(physicalSize).toUpperCase());

		byte[] flashdata = diagWrapper.getBinaryData(dbFlashSegment);
		logger.info("after get binary data");
		if (flashdata != null) {
			logger.debug("flashdata Length {}",
					flashdata.length);
		} else {
			flashJobState = "MISSING_PHYS_SEGMENTS";
			logger.info("flash data is null");
			return false;
		}

		
		
		// Stays empty if MD5 is unavailable, so a non-empty expected checksum then fails the
		// comparison below.
		String calculatedChecksum = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(flashdata, 0, flashdata.length);

			byte[] md5Bytes = md.digest();
			StringBuilder hexString = new StringBuilder();

			// Adding 0x100 forces three hex digits and substring(1) drops the leading 1, giving
			// two zero-padded digits: byte 0x0A becomes 266, "10a", then "0a".
			for (int j = 0; j < md5Bytes.length; j++) {
				hexString.append(Integer
						.toString((md5Bytes[j] & 0xff) + 0x100, 16).substring(1));

			}
			calculatedChecksum = hexString.toString();
		}
		catch (NoSuchAlgorithmException e) {			
		}

		// The comparison is exact and case-sensitive, and the one session-level checksum is
		// compared against the MD5 of each segment's data.
		if (!checksum.equals("")) {
			if (!checksum.equals(calculatedChecksum)) {
				flashJobState = "INVALID_CHECKSUM";
				logger.warn("Invalid Checksum");
				return false;
			}
		}

		diagWrapper
				.sendIntermediateResult("EXECUTE_ERASE_FLASH_MEMORY_ROUTINE", "FLASHING_IN_PROGRESS");
		// The end address is inclusive: start 0x1000 with size 0x200 erases 0x1000 through 0x11FF.
		if (!diagWrapper.eraseFlash(startAddress, startAddress + physicalSize - 1)) {
			flashJobState = "ERASE_FLASH_FAILED";
			return false;
		}

		// Check if Force parameter needs to be fired
		isForceParameterUpdateRequired = getIsForceParameterUpdateRequiredFromODX();
		// A failed update does not stop the segment; it sets the status and forces the hard reset
		// in flashEcu, while a successful update turns that reset off.
		if (isForceParameterUpdateRequired) {
			diagWrapper.sendIntermediateResult(
					"EXECUTE_FORCE_PARAMETER_UPDATE_ROUTINE", "FLASHING_IN_PROGRESS");
			if (!diagWrapper.forceParameterUpdate()) {
				flashJobState = "FORCE_PARAMETER_UPDATE_FAILED";
				isResetRequired = true;
			} else
				isResetRequired = false;
		}

		diagWrapper.sendIntermediateResult("EXECUTE_REQUEST_DOWNLOAD",
				"FLASHING_IN_PROGRESS");
		// The announced size is the uncompressed size even when compression is on; transferData
		// then sends the compressed blocks.
		if (!diagWrapper.requestDownload(startAddress, physicalSize, isCompressionRequired)) {
			flashJobState = "REQUEST_DOWNLOAD_FAILED";
			return false;
		}

		diagWrapper.sendIntermediateResult("TRANSFER_DATA_IN_PROGRESS",
				"FLASHING_IN_PROGRESS");
		if (!transferData(flashdata)) {
			flashJobState = "TRANSFER_DOWNLOAD_FAILED";
			return false;
		}
		diagWrapper.sendIntermediateResult("TRANSFER_DATA_COMPLETED", "FLASHING_IN_PROGRESS");
		diagWrapper.sendIntermediateResult("EXECUTE_TRANSFER_EXIT", "FLASHING_IN_PROGRESS");
		if (!diagWrapper.requestTransferExit()) {
			flashJobState = "TRANSFER_EXIT_FAILED";
			return false;
		}

		// Moving back to default session after Flashing
		isChangeToDefaultSessionRequired = getIsChangeToDefaultSessionRequiredFromODX();
		// Read per segment, so with several segments the switch to Default, after a one-second
		// pause, follows every segment.
		if (isChangeToDefaultSessionRequired) {
			// wait for sometime before moving to default
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			diagWrapper.sendIntermediateResult(
					"CHANGE_DIAGNOSTIC_SESSION_TO_", "FLASHING_IN_PROGRESS");
			if (!diagWrapper.gotoSession("Default")) {
				flashJobState = "CHANGE_DIAGNOSTIC_SESSION_FAILED";
				return false;
			}
		}
		return true;
	}

	/**
	 * Takes the expected checksum from the first security entry of the session; any exception,
	 * such as no entries, keeps the previous value, initially empty, which disables the check.
	 */
	private boolean flashSession() throws In2sMCDDatabaseException {
		final MCDDbFlashSession dbFlashSession = diagWrapper.getFlashSession();
		try {
			checksum = dbFlashSession.getDbSecurities().getItemByIndex(0)
					.getFlashwareChecksum().getAsciistring();
		}
		catch (Exception e) {			
		}

		logger.info("Get No of Bytes to flash ");
		m_NumberOfBytesToFlash = diagWrapper.getNumberOfBytesToFlash();
		String sessionShortName = diagWrapper
				.getShortName(dbFlashSession);
		logger.debug("Begin with session <{}>",
				sessionShortName);

		final MCDDbFlashDataBlocks dbFlashDataBlocks = diagWrapper
				.getFlashDataBlocks();
		if (dbFlashDataBlocks == null) {
			flashJobState = "COLLECTION_DATABLOCKS_FAILED";
			return false;
		}

		long numberFlashDataBlocks = diagWrapper
				.getCount(dbFlashDataBlocks);
		if (numberFlashDataBlocks == -1) {
			flashJobState = "COLLECTION_DATABLOCKS_FAILED";
			return false;
		}

		// Blocks are flashed in index order; the first failing block ends the loop with its status
		// left in flashJobState.
		for (int i = 0; i < numberFlashDataBlocks; i++) {
			final MCDDbFlashDataBlock dbFlashDataBlock = diagWrapper
					.getDataBlock(dbFlashDataBlocks, i);
			dbFlashDataBlock.getDataBlockType();
			logger.debug("Data Block Name is  {}", dbFlashDataBlock.getShortName());

			if (!flashDataBlock(dbFlashDataBlock))
				return false;
		}
		return true;
	}

	/**
	 * Copies size bytes starting at start; start plus size must not exceed input.length, or the
	 * copy throws ArrayIndexOutOfBoundsException.
	 */
	private byte[] getBytes(final byte[] input, final int start, final int size) {
		byte[] output = new byte[size];
		for (int i = 0; i < size; i++)
			output[i] = input[i + start];
		return output;
	}

	/**
	 * Splits the data into blocks of the maximum length minus the two-byte overhead, sends the
	 * full blocks and then any remainder, and reports progress at 20, 40, 60, 80 and 99 percent.
	 */
	private boolean transferData(byte[] flashData) {
		if (flashData == null)
			return false;
		final long overhead = 2; // SID+BlockNo + Counter is always present

		final long blockLength = diagWrapper.getMaxNumberOfBlockLength()
				- overhead;

		// Example: a maximum of 258 gives blockLength 256, so 1000 bytes make 3 full blocks (768
		// bytes) and a last block of 232.
		final long blocks = flashData.length / blockLength;
		final long mod = flashData.length % blockLength;
		long blockCounter = 1;

		m_NumberOfBytesToFlash = diagWrapper.getNumberOfBytesToFlash();

		byte[] dataToFlash;

		logger.debug("Size of flash data:    {}", flashData.length);
		logger.debug("block length:          {}", blockLength);
		logger.debug("Number of full blocks: {}", blocks);
		logger.debug("Size of last block:    {}", mod);

		// PercentFlag stops a milestone from being sent twice while consecutive blocks round to
		// the same percent, and is cleared once the percent changes.
		int PercentFlag = 0; // set once the current percent value has been reported
		int percentCheck = 0;
		int percent = 0;

		for (int i = 0; i < blocks; i++) {
			dataToFlash = getBytes(flashData, (int) (i * blockLength), (int) (blockLength));

			numberOfFlashedData = numberOfFlashedData + blockLength;
			logger.debug("numberOfFlashedData is {}", numberOfFlashedData);
			logger.debug("Total no of bytes are {}", m_NumberOfBytesToFlash);

			// Each block is compressed separately before sending, so the ECU receives one
			// compressed chunk per block counter.
			if (isCompressionRequired) {

				// Compressing data
				try {

					GZIPAlgorithm objGZip = new GZIPAlgorithm();
					dataToFlash = objGZip.compress(dataToFlash);

					// Sending the data on instrument

					if (!diagWrapper
							.transferDataService(blockCounter, dataToFlash))
						return false;
				}
				catch (IOException ie) {					
				}
			}
			else {
				if (!diagWrapper.transferDataService(blockCounter, dataToFlash))
					return false;
			}

			// Example: with 10000 bytes in total and 256-byte blocks, the eighth block brings the
			// count to 2048, which is 20.48 percent and truncates to 20.
			double percentage = (numberOfFlashedData * 100)
					/ m_NumberOfBytesToFlash;
			logger.debug("Percent are {}", String.valueOf(percentage));

			percent = (int) (percentage);

			if (percentCheck != percent) {
				PercentFlag = 0;
			}

			// Only exact integer milestones are reported; a block that jumps past one, say from 19
			// to 21, sends nothing for it.
			if (percent == 20 || percent == 40 || percent == 60
					|| percent == 80 || percent == 99) {
				if (PercentFlag == 0) {
					diagWrapper.sendIntermediateResult(
							"PERCENT_DATA_TRANSFERRED:"
									+ String.valueOf(percent),
							"FLASHING_IN_PROGRESS");
					PercentFlag = 1;
					percentCheck = percent;
				}
			}

			// The counter runs 1 to 255 and then wraps to 0, continuing 0, 1, 2 and so on.
			blockCounter++;
			if (blockCounter > 0xFF)
				blockCounter = 0;
		}

		// The remainder block follows the same path as a full block, using the counter value left
		// by the loop.
		if (mod > 0) {
			dataToFlash = getBytes(flashData, (int) (blocks * blockLength), (int) (mod));
			numberOfFlashedData = numberOfFlashedData + mod;
			String string_dampr = new String((dataToFlash));
			if (isCompressionRequired) {

				// Compressing data
				try {
					GZIPAlgorithm objGZip = new GZIPAlgorithm();
					dataToFlash = objGZip.compress(dataToFlash);
					// Sending the data on instrument
					if (!diagWrapper.transferDataService(blockCounter,
							dataToFlash))
						return false;
				} catch (IOException ie) {					
				}

			} else {
				if (!diagWrapper.transferDataService(blockCounter, dataToFlash))
					return false;
			}

			double percentage = (numberOfFlashedData * 100)
					/ m_NumberOfBytesToFlash;
			logger.debug("Percent are {}", String.valueOf(percentage));

			percent = (int) (percentage);

			if (percentCheck != percent) {
				PercentFlag = 0;
			}

			if (percent == 20 || percent == 40 || percent == 60
					|| percent == 80 || percent == 99) {
				if (PercentFlag == 0) {
					diagWrapper.sendIntermediateResult(
							"PERCENT_DATA_TRANSFERRED:"
									+ String.valueOf(percent),
							"FLASHING_IN_PROGRESS");
					PercentFlag = 1;
					percentCheck = percent;
				}
			}
		}

		return true;
	}

	/**
	 * Entry point: builds the wrapper, fills oparationMap, runs flashEcu and sends SUCCESS with
	 * OKAY, or a failure message with the current flashJobState; a NullPointerException is also
	 * reported as a failure.
	 */
	@Override
	public void execute(final MCDRequestParameters requestParams,
			final MCDJobApi jobApi, final MCDLogicalLink logicalLink,
			final MCDFlashJob flashJob, final MCDDbFlashSession dbFlashSession)
			throws In2sMCDDatabaseException, In2sMCDProgramViolationException {

		logicalLinkName = logicalLink.getDbObject().getLongName();

		diagWrapper = new DiagWrapperZenbetor(requestParams, jobApi,
				logicalLink, flashJob, dbFlashSession);
		logger.info("*** Start Flashing ***");
		try {
			try {
				diagWrapper.InitParamForIntermediateResult();
				diagWrapper.sendIntermediateResult("FLASHING_STARTED","FLASHING_IN_PROGRESS");
				// The first data block's type chooses between the APPLICATION and CONFIGURATION
				// strings; an error here, such as no data blocks, is caught below and leaves the
				// map empty.
				String Applicationtype = diagWrapper.getFlashSession()
						.getDbDataBlocks().getItemByIndex(0).getDataBlockType()
						.toUpperCase();

				// for BCU...
				if (logicalLinkName.equalsIgnoreCase("LL_0001_BCU_CAN50"))
					supportedOperations = "IsEcuResetRequired=false,IsForceParameterUpdateRequired=false,IsJumpToBootLoaderRequired=false,IsDiagnostiSessChangeRequired=true";

				// for HMU...
				if (logicalLinkName.equalsIgnoreCase("LL_0002_HMU_CAN01")) {
					// This application string differs from the others only in
					// GZIPCompression=false, so this link's application blocks go out
					// uncompressed.
					if (Applicationtype.equalsIgnoreCase("APPLICATION"))
						supportedOperations = "GZIPCompression=false,IsEcuResetRequired=true,IsForceParameterUpdateRequired=false,IsJumpToBootLoaderRequired=true,IsDiagnostiSessChangeRequired=false";
					if (Applicationtype.equalsIgnoreCase("CONFIGURATION"))
						supportedOperations = "IsEcuResetRequired=true,IsForceParameterUpdateRequired=true,IsDiagnostiSessChangeRequired=false,IsJumpToBootLoaderRequired=false,GZIPCompression=false";
				} else if (logicalLinkName
						.equalsIgnoreCase("LL_0003_HMI_CAN59")
						|| logicalLinkName.equalsIgnoreCase("LL_0018_HMI_CAN59")) {
					if (Applicationtype.equalsIgnoreCase("APPLICATION"))
						supportedOperations = "GZIPCompression=true,IsEcuResetRequired=true,IsForceParameterUpdateRequired=false,IsJumpToBootLoaderRequired=true,IsDiagnostiSessChangeRequired=false";
					if (Applicationtype.equalsIgnoreCase("CONFIGURATION"))
						supportedOperations = "IsEcuResetRequired=true,IsForceParameterUpdateRequired=true,IsDiagnostiSessChangeRequired=false,IsJumpToBootLoaderRequired=false,GZIPCompression=false";
				}
				else if (logicalLinkName.equals("LL_0001_BCU_CAN50")) {
					supportedOperations = "IsEcuResetRequired=false,IsForceParameterUpdateRequired=false,IsJumpToBootLoaderRequired=false,IsDiagnostiSessChangeRequired=true";
				}

				else {
					// Other link names use the same two strings as the third and fourth names; any
					// other block type leaves the value set by the first link check, or an empty
					// string.
					if (Applicationtype.equalsIgnoreCase("APPLICATION"))
						supportedOperations = "GZIPCompression=true,IsEcuResetRequired=true,IsForceParameterUpdateRequired=false,IsJumpToBootLoaderRequired=true,IsDiagnostiSessChangeRequired=false";
					if (Applicationtype.equalsIgnoreCase("CONFIGURATION"))
						supportedOperations = "IsEcuResetRequired=true,IsForceParameterUpdateRequired=true,IsDiagnostiSessChangeRequired=false,IsJumpToBootLoaderRequired=false,GZIPCompression=false";
				}

				logger.debug("supportedOperations are {}",
						supportedOperations);
				// parsing values
				String[] operations = supportedOperations.split(",");
				for (int i = 0; i < operations.length; i++) {
					// An entry without "=" throws ArrayIndexOutOfBoundsException, which the catch
					// below logs, keeping only the pairs parsed before it; a repeated key keeps
					// its last value.
					String[] pairs = operations[i].split("=");
					oparationMap.put(pairs[0], pairs[1]);
				}
				logger.debug("Opration map is {}",
						oparationMap);

			} catch (Exception e) {			
				// Errors here are logged and flashing still starts, with flashEcu rejecting an
				// empty map.
				logger.error("Exception while getting operation information ", e);
			}

			if (flashEcu()) {
				flashJobState = "OKAY";
				diagWrapper.sendFinalResult("SUCCESS", flashJobState);
			} else {
				diagWrapper
						.sendFinalResult(
								"Flashing Failed, mode details can be fould in ViFlashJob.log file.",
								flashJobState);
			}
		} catch (NullPointerException npe) {
			// Reports failure with the status left by the last failing step, or the initial
			// in-progress value.
			logger.error("NullPointerException: ", npe);
			diagWrapper
					.sendFinalResult(
							"Flashing Failed, mode details can be fould in ViFlashJob.log file.",
							flashJobState);
		}
		logger.info("*** Finished ***");
	}

	/**
	 * Each flag getter stores its flag in the matching field as well as returning it, so callers
	 * may use either the result or the field.
	 */
	public boolean getIsChangeToDefaultSessionRequiredFromODX() {
		String flag = oparationMap.get("IsDiagnostiSessChangeRequired");
		isChangeToDefaultSessionRequired = Boolean.parseBoolean(flag);
		return isChangeToDefaultSessionRequired;

	}

	/**
	 * Strings without a GZIPCompression key, such as the first link's, leave compression off.
	 */
	public boolean getIsCompressionRequiredFromODX() {
		String flag = oparationMap.get("GZIPCompression");
		logger.debug("value of algorithm is {}", flag);
		isCompressionRequired = Boolean.parseBoolean(flag);
		return isCompressionRequired;

	}

	public boolean getIsForceParameterUpdateRequiredFromODX() {
		String flag = oparationMap.get("IsForceParameterUpdateRequired");
		isForceParameterUpdateRequired = Boolean.parseBoolean(flag);
		return isForceParameterUpdateRequired;

	}

	public boolean getIsJumpToBootLoaderRequiredFromODX() {
		String flag = oparationMap.get("IsJumpToBootLoaderRequired");
		isJumpToBootLoaderRequired = Boolean.parseBoolean(flag);
		return isJumpToBootLoaderRequired;

	}

	public boolean getIsResetRequiredValFromODX() {
		String flag = oparationMap.get("IsEcuResetRequired");
		isResetRequired = Boolean.parseBoolean(flag);
		return isResetRequired;
	}

}
