/*
 * Fails when a supplied parameter has no counterpart with the same name among the selected
 * sequence's in, out and in-out parameter descriptors. It reads the descriptor that
 * NonExistProcValidatorOnSuccess stores, so a null selected descriptor raises
 * NullPointerException, which is logged and rethrown as ValidatorException. Only the first unknown
 * name is reported, through message key MSG_01 and code EXCP_101; a null or empty parameter array
 * passes.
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
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.data.OtxParameterDescriptor;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExtraParamCountValidator implements IValidator
{
	private static final long serialVersionUID = 1176766435993360149L;

	/* Logger */
	private static Logger logger = LoggerFactory.getLogger(ExtraParamCountValidator.class);

	@Override
	@SuppressWarnings("unchecked")
	public ValidationOutput validate(ExecutionIOParam execIOParam) throws ValidatorException
	{
		try
		{
			List<ValidationOutput> failureList = new ArrayList<ValidationOutput>();
			StatusEnum status = StatusEnum.SUCCESS;
			StringBuilder invalidParamNames = new StringBuilder();
			OtxSequenceDescriptor selectedOtxDescriptor = execIOParam.getSelectedOtxSeqDescriptor();
			OtxParameter[] paramArray = execIOParam.getParams();
			
			Collection<OtxParameterDescriptor> tempInParamList = selectedOtxDescriptor.getInParameters();
			Collection<OtxParameterDescriptor> tempOutParamList = selectedOtxDescriptor.getOutParameters();
			Collection<OtxParameterDescriptor> tempInOutParamList = selectedOtxDescriptor.getInOutParameters();
			
			// A new list is built, so merging the three collections leaves the descriptor's own
			// collections unchanged; a null collection makes addAll throw, which ends as a wrapped
			// ValidatorException.
			Collection<OtxParameterDescriptor> paramList = new ArrayList<>();
			paramList.addAll(tempInParamList);
			paramList.addAll(tempOutParamList);
			paramList.addAll(tempInOutParamList);
			//Iterate paramArray and look up each element in paramList
			if(paramArray != null && paramArray.length > 0)
			{
				//Iterate Over OtxParameter[]
				for (OtxParameter otxParam : paramArray)
				{
					// Null entries in the supplied array are skipped rather than reported.
					if(otxParam != null)
					{
						boolean paramFound = false;
						// With no declared parameters, paramFound stays false, so any non-null
						// supplied parameter fails.
						if(paramList.size() > 0)
						{
							for (OtxParameterDescriptor otxParamDesc : paramList)
							{
								// Descriptors that are null or carry no parameter are ignored; a
								// descriptor whose parameter name is null throws here and ends as
								// a wrapped ValidatorException.
								if( (otxParamDesc != null && otxParamDesc.getParameter() != null) && (otxParamDesc.getParameter().getName().equals(otxParam.getName())) )
								{
									paramFound = true;
									break;
								}
							}
						}
						
						//If param not found break with invalid
						if(!paramFound)
						{
							// Example: supplied a and x against declared a and b; a matches and x
							// does not, so the message argument is x and the scan stops at this
							// first unknown name.
							invalidParamNames.append(otxParam.getName());
							status = StatusEnum.FAILURE;
							break;
						}
					}
				}
			}
			
			ValidationOutput result;
			IVldnMesgFormatter vldnMsgFormatterObj = new VldnMesgFormatterImpl();

			if (status == StatusEnum.FAILURE)
			{
				String msg = vldnMsgFormatterObj.getFormattedMessage("MSG_01",execIOParam.getLocale(),new Object[] { invalidParamNames.toString() });
				result = new ValidationOutput(StatusEnum.FAILURE,msg , "EXCP_101");
				failureList.add(result);
			}
			else
			{
				result = new ValidationOutput(StatusEnum.SUCCESS);
			}
			return result;
		}

		catch (ValidatorException e)
		{
			// ValidatorException passes through as-is, so only other exceptions are logged and
			// wrapped below.
			throw e;
		}

		catch (Exception e)
		{
			logger.error("Failed in validator", e);
			throw new ValidatorException("Failed in ExtraParamCountValidator",e);
		}

	}
}
