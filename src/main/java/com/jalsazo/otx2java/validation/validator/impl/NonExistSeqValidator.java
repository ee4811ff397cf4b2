/*
 * Fails when the requested sequence's namespace is not in the classes list of the execution
 * parameters; the check uses the list's contains, so the namespace must be equal to an entry.
 */
package com.jalsazo.otx2java.validation.validator.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.otx2java.validation.constants.StatusEnum;
import com.jalsazo.otx2java.validation.dto.ExecutionIOParam;
import com.jalsazo.otx2java.validation.dto.ValidationOutput;
import com.jalsazo.otx2java.validation.exception.ValidatorException;
import com.jalsazo.otx2java.validation.util.IVldnMesgFormatter;
import com.jalsazo.otx2java.validation.util.VldnMesgFormatterImpl;
import com.jalsazo.otx2java.validation.validator.api.IValidator;
import com.quaterio.otx.executor.api.data.OtxSequence;

public class NonExistSeqValidator implements IValidator
{
	private static final long serialVersionUID = -2242806261888978590L;
	/* Logger */
	private static Logger logger = LoggerFactory.getLogger(NonExistSeqValidator.class);


	@Override
	public ValidationOutput validate(ExecutionIOParam execParam) throws ValidatorException
	{
		try
		{
			ValidationOutput result;
			OtxSequence otxSequence = execParam.getOtxSequence();
			StatusEnum status;
			// if namespace of sequence is not in classesList failure
			if (!execParam.getClassesList().contains(otxSequence.getNamespace()))
			{
				status = StatusEnum.FAILURE;
			}
			else
			{
				status = StatusEnum.SUCCESS;
			}
			if (status == StatusEnum.FAILURE)
			{
				
				// Example: namespace ns and name Run give ns#Run, the single argument of MSG_04
				// under code EXCP_104.
				String messageString = otxSequence.getNamespace() + "#" + otxSequence.getName();
				IVldnMesgFormatter vldnMsgFormatterObj = new VldnMesgFormatterImpl();
				String formattedMesg = vldnMsgFormatterObj.getFormattedMessage("MSG_04", execParam.getLocale(),
						new Object[]
						{ messageString });
				result = new ValidationOutput(status, formattedMesg, "EXCP_104");
			}
			else
			{
				result = new ValidationOutput(status);
			}
			return result;
		}
		catch (ValidatorException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			logger.error("Failed in validator", e);
			throw new ValidatorException("Failed in NonExistSeqValidator", e);
		}
	}

}
