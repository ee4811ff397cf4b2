/*
 * Confirms that the requested sequence's name appears among the sequence descriptors held in the
 * execution parameters, such as the list NonExistSeqValidatorOnSuccess loads for the sequence's
 * namespace. Matching is by name only, and the first match ends the search.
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
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;

import java.util.List;

/**
 * Checks whether procedure/operation being executed exists in the sequence
 */
public class NonExistProcValidator implements IValidator
{
	private static final long serialVersionUID = -3240749638719741956L;

	/* Logger */
	private static Logger logger = LoggerFactory.getLogger(NonExistProcValidator.class);

	@Override
	public ValidationOutput validate(ExecutionIOParam execIOParam) throws ValidatorException
	{
		try
		{
			// The status starts as FAILURE, so a null or empty descriptor list, or one without a
			// match, fails.
			StatusEnum status = StatusEnum.FAILURE;
			List<OtxSequenceDescriptor> desciptorSeqList = execIOParam.getOtxSequenceDescriptorList();
			StringBuilder procParamList = new StringBuilder();
			if (desciptorSeqList != null)
			{
				for (OtxSequenceDescriptor oSequenceDescriptor : desciptorSeqList)
				{
					// A descriptor whose sequence or sequence name is null throws here and is
					// reported as a wrapped ValidatorException.
					if (oSequenceDescriptor.getSequence().getName().equals(execIOParam.getOtxSequence().getName()))
					{
						status = StatusEnum.SUCCESS;
						break;
					}
				}
			}

			ValidationOutput result;
			if (StatusEnum.FAILURE == status)
			{
				IVldnMesgFormatter vldnMsgFormatterObj = new VldnMesgFormatterImpl();
				// The message argument is the namespace, a hash sign, then the name; for example
				// ns and Run give ns#Run, which fills MSG_05 under code EXCP_105.
				procParamList = procParamList.append(execIOParam.getOtxSequence().getNamespace() + "#" + execIOParam.getOtxSequence().getName());
				String msg = vldnMsgFormatterObj.getFormattedMessage("MSG_05", execIOParam.getLocale(),
						new Object[]
						{ procParamList.toString() });
				result = new ValidationOutput(status, msg, "EXCP_105");
			}
			else
			{
				result = new ValidationOutput(StatusEnum.SUCCESS);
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
			throw new ValidatorException("Failed in NonExistantProcedureValidator", e);
		}
	}

}
