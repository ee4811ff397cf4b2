/*
 * Holds the string constants shared by the jobs package: result codes and log message keys whose
 * values repeat their own names, plus four device configuration strings. SecurityAccess returns
 * OKAY, CHANGE_DIAGNOSTIC_SESSION_FAILED and SECURITY_ACCESS_FAILED through these fields. It
 * returns its other codes as string literals with the same text, so editing a value here changes
 * only the returns that go through a field.
 */
package com.quaterio.Zenbetor.Jobs;

public class Constants
{
    public static final String WRONG_FORMAT_INPUT_PARAM = "WRONG_FORMAT_INPUT_PARAM";

    /* Error */
    public  static final String GENERAL_ERROR = "GENERAL_ERROR";

    /* Result Code values */
    public  static final String OKAY = "OKAY";
    /**
     * GetSecurityAccess in SecurityAccess produces INVALID_ALGORITHM_NUMBER, REQUEST_SEED_FAILED,
     * CALCULATE_KEY_WITH_SECURITY_FILE_FAILED and SEND_KEY_FAILED as literals that match these
     * values.
     */
    public static final String READ_DTC_FAILED = "READ_DTC_FAILED";
    public static final String REQUIRED_SERVICE_NOT_FOUND = "REQUIRED_SERVICE_NOT_FOUND";
    public static final String WRITE_APPL_DATA_FINGERPRINT_FAILED = "WRITE_APPL_DATA_FINGERPRINT_FAILED";
    public static final String REQUEST_UPLOAD_FAILED = "REQUEST_UPLOAD_FAILED";
    public static final String TRANSFER_UPLOAD_FAILED = "TRANSFER_UPLOAD_FAILED";
    public static final String INVALID_ALGORITHM_NUMBER = "INVALID_ALGORITHM_NUMBER";
    public static final String CALCULATE_KEY_WITH_SECURITY_FILE_FAILED = "CALCULATE_KEY_WITH_SECURITY_FILE_FAILED";
    public static final String REQUEST_SEED_FAILED = "REQUEST_SEED_FAILED";
    public static final String SEND_KEY_FAILED = "SEND_KEY_FAILED";
    public static final String CHANGE_BAUDRATE_FAILED = "CHANGE_BAUDRATE_FAILED";
    public static final String CHANGE_DIAGNOSTIC_SESSION_FAILED = "CHANGE_DIAGNOSTIC_SESSION_FAILED";

    /* Log messages */
    public static final String INVALID_USER_NAME = "INVALID_USER_NAME";
    /**
     * SECURITY_ACCESS_FAILED is also the text GetSecurityAccess starts with, so a caller gets it
     * when that method throws before it sets another code.
     */
    public static final String STARTING_SECURITY_ACCESS = "STARTING_SECURITY_ACCESS";
    public static final String SECURITY_ACCESS_SUCCESSFULLY_COMPLETED = "SECURITY_ACCESS_SUCCESSFULLY_COMPLETED";
    public static final String SECURITY_ACCESS_FAILED = "SECURITY_ACCESS_FAILED";
    /**
     * Unlike the other values, this one and the next end in _TO_ instead of repeating the whole
     * name, so they read as prefixes that a session name completes.
     */
    public static final String CHANGE_DIAGNOSTIC_SESSION = "CHANGE_DIAGNOSTIC_SESSION_TO_";
    public static final String DIAGNOSTIC_SESSION_SUCCESSFULLY_CHANGED = "DIAGNOSTIC_SESSION_SUCCESSFULLY_CHANGED_TO_";
    public static final String FAILED_TO_READ_SOFTWARE_VERSION = "FAILED_TO_READ_SOFTWARE_VERSION";
    public static final String MISSING_FLASH_CLASS_REFERENCE = "MISSING_FLASH_CLASS_REFERENCE";
    public static final String ECU_HARD_RESET_FAILED = "ECU_HARD_RESET_FAILED";
    public static final String ECU_KEY_RESET_FAILED = "ECU_KEY_RESET_FAILED";
    public static final String FORCE_PARAMETER_UPDATE_FAILED = "FORCE_PARAMETER_UPDATE_FAILED";
    public static final String MISSING_INPUT_PARAM = "MISSING_INPUT_PARAM";
    public static final String PROOF_CHECKSUM_FAILED = "PROOF_CHECKSUM_FAILED";
    public static final String EXECUTE_ECU_HARD_RESET = "EXECUTE_ECU_HARD_RESET";
    public static final String EXECUTE_FORCE_PARAMETER_UPDATE_ROUTINE = "EXECUTE_FORCE_PARAMETER_UPDATE_ROUTINE";
    public static final String MISSING_PHYS_SEGMENTS = "MISSING_PHYS_SEGMENTS";
    public static final String COLLECTION_DATABLOCKS_FAILED = "COLLECTION_DATABLOCKS_FAILED";
    public static final String COULD_NOT_READ_ALL_EXTENDED_DATA = "COULD_NOT_READ_ALL_EXTENDED_DATA";
    public static final String FLASHING_STARTED = "FLASHING_STARTED";
    public static final String COLLECTION_FLASH_SEGMENTS_FAILED = "COLLECTION_FLASH_SEGMENTS_FAILED";
    public static final String EXECUTE_ERASE_FLASH_MEMORY_ROUTINE = "EXECUTE_ERASE_FLASH_MEMORY_ROUTINE";
    public static final String ERASE_FLASH_FAILED = "ERASE_FLASH_FAILED";
    public static final String EXECUTE_REQUEST_DOWNLOAD = "EXECUTE_REQUEST_DOWNLOAD";
    public static final String REQUEST_DOWNLOAD_COMPLETED = "REQUEST_DOWNLOAD_COMPLETED";
    public static final String REQUEST_DOWNLOAD_FAILED = "REQUEST_DOWNLOAD_FAILED";
    public static final String TRANSFER_DOWNLOAD_FAILED = "TRANSFER_DOWNLOAD_FAILED";
    public static final String TRANSFER_DATA_IN_PROGRESS = "TRANSFER_DATA_IN_PROGRESS";
    public static final String TRANSFER_DATA_COMPLETED = "TRANSFER_DATA_COMPLETED";
    public static final String WRITE_APPL_SW_FINGERPRINT_FAILED = "WRITE_APPL_SW_FINGERPRINT_FAILED";
    public static final String FLASHING_IN_PROGRESS = "FLASHING_IN_PROGRESS";
    public static final String EXECUTE_TRANSFER_EXIT = "EXECUTE_TRANSFER_EXIT";
    public static final String TRANSFER_EXIT_FAILED = "TRANSFER_EXIT_FAILED";
    public static final String ERROR_WHILE_CALCULATING_KEY = "ERROR_WHILE_CALCULATING_KEY";
    public static final String WRITE_FLASHFILE_FAILED = "WRITE_FLASHFILE_FAILED";

    /**
     * Each configuration string is a comma-separated list of Key=true or Key=false pairs. The keys
     * come in different orders across the four strings, so flags must be found by key, and
     * IsDiagnostiSessChangeRequired must be matched with exactly this spelling.
     */
    public static final String HMU_APPLICATION = "GZIPCompression=false,IsEcuResetRequired=true,IsForceParameterUpdateRequired=false,IsJumpToBootLoaderRequired=true,IsDiagnostiSessChangeRequired=false";
    /**
     * Only this string sets IsForceParameterUpdateRequired to true, and it clears
     * IsJumpToBootLoaderRequired, which both the HMU and HMI application strings set.
     */
    public static final String HMUANDHMI_CONFIGURATION = "IsEcuResetRequired=true,IsForceParameterUpdateRequired=true,IsDiagnostiSessChangeRequired=false,IsJumpToBootLoaderRequired=false,GZIPCompression=false";
    /**
     * Unlike the other three, this string has no GZIPCompression entry, and it is the only one
     * that sets IsDiagnostiSessChangeRequired to true.
     */
    public static final String BCU_APPLICATION = "IsEcuResetRequired=false,IsForceParameterUpdateRequired=false,IsJumpToBootLoaderRequired=false,IsDiagnostiSessChangeRequired=true";
    /**
     * Differs from HMU_APPLICATION only in having GZIPCompression set to true.
     */
    public static final String HMI_APPLICATION = "GZIPCompression=true,IsEcuResetRequired=true,IsForceParameterUpdateRequired=false,IsJumpToBootLoaderRequired=true,IsDiagnostiSessChangeRequired=false";

}
