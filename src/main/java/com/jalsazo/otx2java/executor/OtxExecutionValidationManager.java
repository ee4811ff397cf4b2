package com.jalsazo.otx2java.executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.otx2java.executor.sequence.util.OtxSequenceContainer;
import com.jalsazo.otx2java.validation.dto.ExecutionIOParam;
import com.jalsazo.otx2java.validation.dto.ValidationInputs;
import com.jalsazo.otx2java.validation.dto.ValidationOutput;
import com.jalsazo.otx2java.validation.exception.ValidatorException;
import com.jalsazo.otx2java.validation.execution.IValidationExecManager;
import com.jalsazo.otx2java.validation.execution.ValidationExecManagerImpl;
import com.jalsazo.otx2java.validation.util.ExceptionTypeHandler;
import com.jalsazo.otx2java.validation.util.IExceptionTypeCodeHandler;
import com.jalsazo.otx2java.validation.validators.config.IVldnRegistryManager;
import com.jalsazo.otx2java.validation.validators.config.JsonBasedRegManagerImpl;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.data.OtxSequence;
import com.quaterio.otx.executor.api.exception.OtxExecutionFailures;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class is responsible for validation. It does all the initialization
 * required for validation.
 * 
 * 
 */
public class OtxExecutionValidationManager {
	// Created registry manager and execution manager for validation. These will
	// be used during validation.
	private IVldnRegistryManager vldnRegistryManager;
	private IValidationExecManager validationExecutionManager;
	private IExceptionTypeCodeHandler exceptionCodeTypeCodeHandler;
	private static Logger logger = LoggerFactory
			.getLogger(OtxExecutionValidationManager.class);

	/**
	 * Lets callers supply their own registry, execution and exception-code handlers. Nothing is
	 * checked for null here, so each must be non-null before validate is called.
	 */
	public OtxExecutionValidationManager(
			IVldnRegistryManager vldnRegistryManager,
			IValidationExecManager validationExecutionManager,
			IExceptionTypeCodeHandler exceptionCodeTypeCodeHandler) {
		this.vldnRegistryManager = vldnRegistryManager;
		this.validationExecutionManager = validationExecutionManager;
		this.exceptionCodeTypeCodeHandler = exceptionCodeTypeCodeHandler;

	}

	/**
	 * Builds the JSON-backed registry first, because the execution manager is created over that
	 * registry.
	 */
	public OtxExecutionValidationManager() {
		try {
			vldnRegistryManager = JsonBasedRegManagerImpl.getInstance();
			validationExecutionManager = new ValidationExecManagerImpl(
					vldnRegistryManager.getRegistry());
			exceptionCodeTypeCodeHandler = ExceptionTypeHandler.getInstance();
		} catch (ValidatorException e) {
			// Setup failures surface as an OtxExecutionFailures carrying the ValidatorException,
			// the same type validate throws for validation failures.
			OtxExecutionFailures failure = new OtxExecutionFailures();
			failure.addExceptions(e);
			throw failure;
		}
	}

	/**
	 * This method is responsible for performing validation. It prepares the
	 * inputs required for validation and passes it to the execution manager. On
	 * receiving the failure code it prepares the exception and throws it.
	 * 
	 * @param otxSequence
	 *            validated OtxSequence
	 * @param executionDirectory
	 *            location from where the OtxSequence xml was found.
	 * @param parentClassLoader
	 *            The parent class loader.
	 * @param locale
	 *            Locale object.
	 * @param otxParamList
	 *            OtxParameter
	 */
	public void validate(OtxSequence otxSequence, String executionDirectory,
			ClassLoader parentClassLoader, Locale locale,
			OtxParameter... otxParamList) {
		// A null or empty argument makes verifyInputs throw a ValidatorException, which the
		// handler below rethrows inside an OtxExecutionFailures.
		try {
			verifyInputs(otxSequence, executionDirectory, parentClassLoader,
					otxParamList);
			// Class names found under the execution directory are attached to the inputs so that
			// validators can see them.
			List<String> nameList = OtxSequenceContainer
					.getOtxSequenceClassesList(executionDirectory);
			// Creating objects of all the inputs required for validation.
			ExecutionIOParam executionIOParam;
			// Only one ExecutionIOParam is ever built per call; the list form is what
			// ValidationInputs takes.
			List<ExecutionIOParam> executionIOParamList = new ArrayList<ExecutionIOParam>();
			executionIOParam = new ExecutionIOParam(otxSequence,
					otxParamList, null, executionDirectory, locale,
					parentClassLoader);
			executionIOParam.setClassesList(nameList);
			executionIOParamList.add(executionIOParam);
			ValidationInputs inputs = new ValidationInputs(executionIOParamList);

			// Validation failure codes are got from here.
			List<ValidationOutput> vldnFailureValuesList = validationExecutionManager
					.validate(inputs);

			// Returns validation failure exceptions.
			OtxExecutionFailures excep = getVldnFailureExceptions(vldnFailureValuesList);

			// Throwing validation exception found.
			if (excep != null && excep.getList() != null
					&& excep.getList().size() > 0) {
				// Thrown only when at least one output carried a message. A null result or an
				// empty failure list means validation passed.
				throw excep;
			}
		} catch (OtxExecutionFailures e) {
			// Rethrown before the generic Exception handler so that validation failures are not
			// logged and swallowed there.
			throw e;
		} catch (ValidatorException e) {
			OtxExecutionFailures failure = new OtxExecutionFailures();
			failure.addExceptions(e);
			throw failure;
		} catch (Exception e) {
			// Any other error is logged and then surfaced as an OtxExecutionFailures.
			logger.error(
					"Failed while doing OtxSequence and input params validation ",
					e);
			OtxExecutionFailures failure = new OtxExecutionFailures();
			failure.addExceptions(new ValidatorException(
					"Failed while doing OtxSequence and input params validation"));
			throw failure;
		}
	}

	/**
	 * This method will prepare the OtxException list based on the validation
	 * failure code.
	 * 
	 * @param vldnFailureValuesList
	 *            validation failure failure code.
	 * @return list of the OtxException from validation failure code.
	 */
	private OtxExecutionFailures getVldnFailureExceptions(
			List<ValidationOutput> vldnFailureValuesList) {
		// Stays null when the list is null or empty; the caller treats null and an empty failure
		// list the same way.
		OtxExecutionFailures failure = null;
		if (vldnFailureValuesList != null && vldnFailureValuesList.size() > 0) {
			failure = new OtxExecutionFailures();
			for (ValidationOutput validationOutput : vldnFailureValuesList) {
				// Outputs without a message are skipped, so a non-empty list can still produce an
				// empty OtxExecutionFailures.
				if (validationOutput.getMessage() != null) {
					// Getting exception from the failure code.
					failure.addExceptions(exceptionCodeTypeCodeHandler
							.getExceptionTypeInstanceByCode(
									validationOutput.getExceptionTypeKey(),
									validationOutput.getMessage()));
				}
			}
		}
		return failure;
	}

	/**
	 * This is a simple method to check for null value in the input params.
	 * 
	 * @param otxSequence
	 *            OtxSequence object.
	 * @param executionDirectory
	 *            execution directory.
	 * @param clazzLoader
	 *            class loader.
	 * @param otxParam
	 *            param object.
	 */
	private void verifyInputs(OtxSequence otxSequence,
			String executionDirectory, ClassLoader clazzLoader,
			OtxParameter... otxParam) {

		if (otxSequence == null) {
			throw new ValidatorException(
					"OtxSequence object is null. Please provide a non null OtxSequence.");
		}
		// An empty string is rejected as well as null.
		if (executionDirectory == null || "".equals(executionDirectory)) {
			throw new ValidatorException(
					"executionDirectory is null or empty. Please provide a proper executionDirectory.");
		}
		if (clazzLoader == null) {
			throw new ValidatorException(
					"ClassLoader object is null. Please provide a non null ClassLoader.");
		}
		// Only the array reference is checked, so null elements pass. Varargs called with no
		// arguments gives an empty array, which also passes.
		if (otxParam == null) {
			throw new ValidatorException(
					"OtxParameter array is null. Please provide a non null OtxParameter array.");
		}

	}
}
