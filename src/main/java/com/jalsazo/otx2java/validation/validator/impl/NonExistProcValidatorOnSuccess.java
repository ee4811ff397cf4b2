/*
 * Stores as the selected sequence descriptor the first descriptor whose sequence name equals the
 * requested sequence's name, the same test that NonExistProcValidator applies.
 * ExtraParamCountValidator, InvalidParameterTypeValidator and UninlzdTypeValidator dereference
 * that selection, so this step has to run before them. Without a match, the selection is left as
 * it was.
 */
package com.jalsazo.otx2java.validation.validator.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.otx2java.validation.dto.ExecutionIOParam;
import com.jalsazo.otx2java.validation.exception.ValidatorException;
import com.jalsazo.otx2java.validation.validator.api.ISuccessProcessor;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;

import java.util.List;

/**
 * The validator looks for the sequence to be executed and populates the selectedOtxSeqDescriptor if it exists, <br/>
 * for downstream processors <br/>
 * OPTIONAL
 */
public class NonExistProcValidatorOnSuccess implements ISuccessProcessor
{
	/* Logger */
	private static Logger logger = LoggerFactory.getLogger(NonExistProcValidatorOnSuccess.class);

	@Override
	public void process(ExecutionIOParam execParam) throws ValidatorException
	{
		try
		{
			List<OtxSequenceDescriptor> desciptorSeqList = execParam.getOtxSequenceDescriptorList();
			// A null descriptor list throws here and is logged and wrapped in a
			// ValidatorException.
			for (OtxSequenceDescriptor oSequenceDescriptor : desciptorSeqList)
			{
				if (oSequenceDescriptor.getSequence().getName().equals(execParam.getOtxSequence().getName()))
				{
					execParam.setSelectedOtxSeqDescriptor(oSequenceDescriptor);
					break;
				}
			}
		}
		catch (Exception e)
		{
			logger.error("Failed in onSuccess", e);
			throw new ValidatorException("Failed in onSuccess of NonExistProcValidatorOnSuccess", e);
		}
	}
}
