/*
 * Fails when an in or in-out parameter of the selected sequence whose type has no default value is
 * either not supplied or supplied with a null value. Names are matched as in the other parameter
 * validators. The scan stops at the first such parameter, which is reported through MSG_03 under
 * code EXCP_103. Parameters whose type has a default value may be left out.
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
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.data.OtxParameterDescriptor;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;

import java.util.ArrayList;
import java.util.List;

public class UninlzdTypeValidator implements IValidator
{
	private static final long serialVersionUID = -1594085233631498837L;

	/* Logger */
	private static Logger logger = LoggerFactory.getLogger(UninlzdTypeValidator.class);

	@Override
	public ValidationOutput validate(ExecutionIOParam execParam) throws ValidatorException
	{
		try
		{
			StatusEnum status = StatusEnum.SUCCESS;
			OtxSequenceDescriptor selectedOtxDescriptor = execParam.getSelectedOtxSeqDescriptor();
			OtxParameter[] paramArray = execParam.getParams();
			List<OtxParameterDescriptor> paramList = null;
			if (selectedOtxDescriptor.getInParameters() != null)
			{
				// The cast needs the in-parameter collection to be a List; any other type throws
				// ClassCastException, which ends as a wrapped ValidatorException.
				paramList = (List<OtxParameterDescriptor>) selectedOtxDescriptor.getInParameters();
			}
			else
			{
				paramList = new ArrayList<OtxParameterDescriptor>();
			}
			// In-out descriptors are appended after the in descriptors, so in-parameters are
			// checked first.
			if (selectedOtxDescriptor.getInOutParameters() != null && selectedOtxDescriptor.getInOutParameters().size() > 0)
			{
				paramList.addAll(selectedOtxDescriptor.getInOutParameters());
			}

			StringBuilder uninlzdParamList = new StringBuilder();

			// Iterate paramList only,for all parameters in it check presence and not null in paramArray
			if (paramList != null)
			{
				 for (OtxParameterDescriptor otxParamDesc : paramList)
				{
					// Only types without a default value must be supplied
					 if(!OtxDataTypes.hasDefaultValue(otxParamDesc.getOtxType()))
					 {
						 boolean isFound = false;
						// With a null array nothing is found, so the first descriptor that needs a
						// value fails as missing.
						if (paramArray != null)
						{
							for (OtxParameter otxParam : paramArray)
							{
								// The inner loop does not stop at a match that has a value, so a
								// later entry with the same name and a null value still fails.
								if ((otxParamDesc.getParameter() != null && otxParam != null) && (otxParamDesc.getParameter().getName().equals(otxParam.getName())))
								{
									isFound = true;
	
									if (otxParam.getValue() == null)
									{
										uninlzdParamList.append(otxParam.getName());
										status = StatusEnum.FAILURE;
										break;
									}
								}
							}
						}
						// Example: a descriptor named mode without a default, with only a and b
						// supplied; isFound stays false, so mode becomes the message argument.
						if (!isFound)
						{
							uninlzdParamList.append(otxParamDesc.getParameter().getName());
							status = StatusEnum.FAILURE;
							break;
						}
	
						// This also ends the outer loop after a null value is found above, so only
						// one name is ever reported.
						if (status == StatusEnum.FAILURE)
						{
							break;
						}
				 	}
				}
			}

			ValidationOutput result;
			IVldnMesgFormatter vldnMsgFormatterObj = new VldnMesgFormatterImpl();
			if (status == StatusEnum.FAILURE)
			{
				String msg = vldnMsgFormatterObj.getFormattedMessage("MSG_03", execParam.getLocale(),
						new Object[]
						{ uninlzdParamList.toString() });
				result = new ValidationOutput(StatusEnum.FAILURE, msg, "EXCP_103");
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
			throw new ValidatorException("Failed in UninlzdTypeValidator", e);
		}
	}

}
