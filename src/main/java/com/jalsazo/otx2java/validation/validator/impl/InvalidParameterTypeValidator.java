/*
 * Checks that each supplied parameter's value has the data type declared for the same-named in or
 * in-out parameter of the selected sequence, comparing type names. Out parameters, names with no
 * descriptor and null values are not checked here. It reads the descriptor stored by
 * NonExistProcValidatorOnSuccess. A mismatch is reported through MSG_02 with the
 * namespace-qualified name, the expected type and the actual type, under code EXCP_102.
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
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.data.OtxParameterDescriptor;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A validator for checking the data type of the parameters during sequence execution
 * 
 */
public class InvalidParameterTypeValidator implements IValidator
{
	private static final long serialVersionUID = 6028848716598320552L;

	/* Logger */
	private static Logger logger = LoggerFactory.getLogger(InvalidParameterTypeValidator.class);

	@SuppressWarnings("unchecked")
	@Override
	public ValidationOutput validate(ExecutionIOParam execIOParam) throws ValidatorException
	{
		try
		{
			StatusEnum status = StatusEnum.SUCCESS;
			OtxSequenceDescriptor selectedOtxDescriptor = execIOParam.getSelectedOtxSeqDescriptor();
			OtxParameter[] paramArray = execIOParam.getParams();
			// These hold the details of the recorded mismatch; a later mismatch overwrites them.
			String invalidParamName = "";
			String expectedDataType = "";
			String actualDataType = "";

			Collection<OtxParameterDescriptor> tempInParamList = selectedOtxDescriptor.getInParameters();
			Collection<OtxParameterDescriptor> tempInOutParamList = selectedOtxDescriptor.getInOutParameters();
			
			// A new list is built, so adding the in-out descriptors leaves the descriptor's own
			// collection unchanged.
			List<OtxParameterDescriptor> paramList = new ArrayList<OtxParameterDescriptor>(tempInParamList);
			//Not adding outparams for type checking 
			paramList.addAll(tempInOutParamList);

			// Iterate paramList and compare parameter datatype
			if (paramArray != null && paramArray.length > 0)
			{
				// Iterate Over OtxParameter[]
				for (OtxParameter otxParam : paramArray)
				{

					// Each supplied parameter is compared with every descriptor of the same name;
					// unlike ExtraParamCountValidator, a null descriptor is not skipped and throws
					// when compared with a non-null parameter.
					if (paramList.size() > 0)
					{
						for (OtxParameterDescriptor otxParamDesc : paramList)
						{
							if ((otxParam != null && otxParamDesc.getParameter() != null) && (otxParamDesc.getParameter().getName().equals(otxParam.getName())))
							{
								OtxDataType exptDataType = otxParamDesc.getOtxType();
								// Type names are compared, not type objects. Example: a declared
								// type named Integer and a value whose type is named String give
								// expected Integer, actual String, and the parameter name prefixed
								// with the sequence namespace and a colon.
								if((otxParam.getValue() != null) && (otxParam.getName() != null) && (!otxParam.getValue().getOtxDataType_2().getName().equals(exptDataType.getName())))
								{
									invalidParamName = selectedOtxDescriptor.getSequence().getNamespace() + ":" + otxParam.getName();
									expectedDataType = exptDataType.getName();
									actualDataType = otxParam.getValue().getOtxDataType_2().getName();
									status = StatusEnum.FAILURE;
									// This break leaves only the descriptor loop, so the scan goes
									// on with the next supplied parameter and the message reports
									// the last mismatch found.
									break;
								}
							}
						}
					}
				}
			}
			
			IVldnMesgFormatter vldnMsgFormatterObj = new VldnMesgFormatterImpl();
			if (status == StatusEnum.FAILURE)
			{
				String msg = vldnMsgFormatterObj.getFormattedMessage("MSG_02",execIOParam.getLocale(),new Object[] { invalidParamName, expectedDataType, actualDataType });

				return new ValidationOutput(StatusEnum.FAILURE,msg, "EXCP_102");
			}
			else
			{
				return new ValidationOutput(StatusEnum.SUCCESS);
			}
		}

		catch (ValidatorException e)
		{
			// ValidatorException passes through untouched; any other failure, such as a null
			// selected descriptor, is logged and wrapped.
			throw e;
		}

		catch (Exception e)
		{
			logger.error("Failed in validator", e);
			throw new ValidatorException("Failed in InvalidParameterTypeValidator", e);
		}

	}
}
