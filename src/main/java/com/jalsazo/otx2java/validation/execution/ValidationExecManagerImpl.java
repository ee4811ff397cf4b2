/*
 * Runs a map of named validators against every execution in a ValidationInputs batch and collects
 * the failures. The registry is checked when the object is built and again on each validate call,
 * and the inputs are checked before any validator runs. For each execution the validators run in
 * the map's iteration order until one reports FAILURE; that output is kept and ends the loop for
 * that execution, while SUCCESS outputs are dropped. A null output or a FAILURE without a message
 * aborts the whole call with ValidatorException.
 */
package com.jalsazo.otx2java.validation.execution;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.otx2java.validation.constants.StatusEnum;
import com.jalsazo.otx2java.validation.constants.ValidationConstants;
import com.jalsazo.otx2java.validation.dto.ExecutionIOParam;
import com.jalsazo.otx2java.validation.dto.ValidationInputs;
import com.jalsazo.otx2java.validation.dto.ValidationOutput;
import com.jalsazo.otx2java.validation.exception.ValidatorException;
import com.jalsazo.otx2java.validation.validator.api.IValidator;
import lombok.SneakyThrows;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ValidationExecManagerImpl implements IValidationExecManager {

    private static Logger logger = LoggerFactory.getLogger(ValidationExecManagerImpl.class);

    /**
     * The caller's map, held by reference; its keys are validator names that appear in error
     * texts.
     */
    private Map<String, IValidator> validatorRegiestry;

    /**
     * True only for a non-null, non-empty string; whitespace alone still counts as present.
     */
    private boolean nonNullEmpty(final String val) {
        return (val != null && !"".equals(val));
    }

    /**
     * @param validatorRegiestry registered validators by name
     */
    public ValidationExecManagerImpl(final Map<String, IValidator> validatorRegiestry) {
        super();
        this.validatorRegiestry = validatorRegiestry;
        // A null or empty registry makes the constructor itself throw, so no instance exists
        // without validators.
        verifyRegiestry();
    }

    /**
     * Method added for verification of ValidationInputs object by returning
     * appropriate exception if null or empty values are provided for the
     * required parameters.
     *
     * @param ValidationInputs object.
     * @throws ValidatorException when
     *                            <ul>
     *                            <li>Complete validationInputs object is null
     *                            <li>List<ExecutionIOParam> within validationInputs object is null
     *                            <li>List<ExecutionIOParam> within validationInputs object is empty
     *                            </ul>
     */
    private void verifyInputsCollection(final ValidationInputs inputs) throws ValidatorException {
        if (inputs == null) {
            throw new ValidatorException(ValidationConstants.NULL_VLDN_INPUTS);
        } else if (inputs.getExecutionIOParamList() == null) {
            throw new ValidatorException(ValidationConstants.NULL_EXECUTION_IO_MAP);
        } else if (inputs.getExecutionIOParamList().size() < 1) {
            throw new ValidatorException(ValidationConstants.EMPTY_EXECUTION_IO_MAP);
        }
    }

    private void verifyOutputList(final ValidationOutput output, final String validatorName) throws ValidatorException {
        if (output == null) {
            throw new ValidatorException(MessageFormat.format(ValidationConstants.NO_OTPT_FROM_VALIDATOR, validatorName));
        }
    }

    private void verifyOutputMessageByStatus(final ValidationOutput output, StatusEnum status, final String validatorName) throws ValidatorException {
        if (output != null && output.getStatus() == status) {
            if (!nonNullEmpty(output.getMessage())) {
                throw new ValidatorException(
                    MessageFormat.format(ValidationConstants.NO_MESG_FOR_SPFC_STATUS, status.toString(), validatorName));
            }
        }
    }

    @SneakyThrows
    private void verifyRegiestry() {
        // The @SneakyThrows above lets this exception leave without a throws clause, including out
        // of the constructor.
        if (validatorRegiestry == null || validatorRegiestry.size() < 1) {
            throw new ValidatorException(ValidationConstants.EMPTY_NULL_REGISTERY);
        }
    }

    /**
     * Method added for validating all the inputs recieved from executor via validatorRegiestry.
     * Method iterates thru the collection of registered validors and invokes validate() for validation.
     *
     * @param ValidationInputs object.
     * @return List<ValidationOutput>.
     * @throws ValidatorException for other exception.
     */
    @Override
    @SneakyThrows
    public List<ValidationOutput> validate(final ValidationInputs inputs) {
        try {
            // Checked again because the stored map is shared with the caller and may have been
            // emptied since construction.
            verifyRegiestry();
            verifyInputsCollection(inputs);
            List<ValidationOutput> valdnOpList = new ArrayList<ValidationOutput>();
            for (ExecutionIOParam param : inputs.getExecutionIOParamList()) {
                for (Entry<String, IValidator> valdtr : validatorRegiestry.entrySet()) {
                    ValidationOutput output = valdtr.getValue().validate(param);
                    verifyOutputList(output, valdtr.getKey());
                    // A FAILURE output whose message is null or empty throws here instead of being
                    // collected.
                    verifyOutputMessageByStatus(output, StatusEnum.FAILURE, valdtr.getKey());
                    if (output != null && output.getStatus() == StatusEnum.FAILURE) {
                        valdnOpList.add(output);
                        // At most one output per execution is kept. Example: three executions and
                        // validators A then B; if only the second execution fails in A, the list
                        // holds that single output and B never sees the second execution.
                        break;
                    }
                }
            }
            return valdnOpList;
        } catch (ValidatorException e) {
            // Errors from the checks pass through unchanged; only other exceptions, such as a
            // runtime error inside a validator, are logged and wrapped.
            throw (e);
        } catch (Exception e) {
            logger.error("Failed while doing validation", e);
            throw new ValidatorException("Failed in Validation Manager", e);
        }
    }
}
