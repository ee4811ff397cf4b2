/*
 * Shared string constants for the validation package: a configuration file name, short message and
 * exception codes, and English error texts thrown when inputs, validators or their outputs are
 * missing.
 */
package com.jalsazo.otx2java.validation.constants;

public interface ValidationConstants {

    public final String CONFIG_JSON_FILE_PATH = "validatorsConfig.json";

    /**
     * Message codes, numbered 01 to 05 in the same order as the exception codes below.
     */
    public final String PARAM_NOT_FOUND = "MSG_01";
    public final String PARAM_MISMATCH = "MSG_02";
    public final String PARAM_NOT_INIT = "MSG_03";
    public final String INVALID_SEQUENCE = "MSG_04";
    public final String INVALID_PROCEDURE = "MSG_05";

    public final String PARAMETER_NOT_FOUND_EXCEPTION = "EXCP_101";
    public final String PARAMETER_INVALID_DATATYPE_EXCEPTION = "EXCP_102";
    public final String PARAMETER_NOT_INIT_EXCEPTION = "EXCP_103";
    public final String SEQUENCE_NOT_FOUND_EXCEPTION = "EXCP_104";
    public final String PROCEDURE_NOT_FOUND_EXCEPTION = "EXCP_105";


    /**
     * Fixed texts used as ValidatorException messages; ValidationExecManagerImpl throws the
     * inputs, list and registry ones directly.
     */
    public final String NULL_OTXPARAM_ARR
        = "OtxParameter array is null. Please provide a non null OtxParameter array.";
    public final String NULL_EMPTY_EXEC_DIR
        = "executionDirectory is null or empty. Please provide a proper executionDirectory.";
    public final String NULL_OTX_SEQ_OBJ
        = "OtxSequence object is null. Please provide a non null OtxSequence.";
    public final String NULL_EXECUTION_IOPARAM
        = "ExecutionIOParam Input is null. Please provide a non null value";
    public final String NULL_EXECUTION_IO_MAP
        = "List of Execution Param Inpts is null, please provide a non null inputs list";
    public final String EMPTY_EXECUTION_IO_MAP
        = "List of Execution Param Inpts is empty, please provide a non empty inputs list";
    public final String NULL_VLDN_INPUTS
        = "Validation Inpts is null, please provide non null inputs";
    public final String NULL_CLASSLOADER_OBJ
        = "ClassLoader object is null. Please provide a non null ClassLoader.";
    /**
     * MessageFormat fills the {0} and {1} placeholders: for a FAILURE output without text from
     * validator v1, the result reads No FAILURE message for validator v1.
     */
    public final String NO_MESG_FOR_SPFC_STATUS
        = "No {0} message for validator {1}";
    public final String NO_OTPT_FROM_VALIDATOR
        = "No output recieved from validator {0} .";
    public final String EMPTY_NULL_REGISTERY
        = "No Validators has been provided/registered";
}
