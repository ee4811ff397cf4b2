/*
 * Loads the sequence descriptors for the requested sequence's namespace through
 * OtxSequenceContainer, using the loader held in the execution parameters. It stores the list
 * there for NonExistProcValidator and NonExistProcValidatorOnSuccess to search.
 */
package com.jalsazo.otx2java.validation.validator.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.otx2java.executor.sequence.util.OtxSequenceContainer;
import com.jalsazo.otx2java.validation.dto.ExecutionIOParam;
import com.jalsazo.otx2java.validation.exception.ValidatorException;
import com.jalsazo.otx2java.validation.validator.api.ISuccessProcessor;

/*
 * 
 * The validator looks for the sequence to be executed and puts the List of OtxSequenceDescriptor if exists in execParam <br/>
 * OPTIONAL
 */
public class NonExistSeqValidatorOnSuccess implements ISuccessProcessor
{
    /* Logger */
    private static Logger logger = LoggerFactory.getLogger(NonExistSeqValidatorOnSuccess.class);

    @Override
    public void process(ExecutionIOParam execParam) throws ValidatorException
    {
        try
        {
            // Any exception from the lookup, or from a null sequence, is logged and rethrown as
            // ValidatorException, so the enclosing ValidatorHandler's validate throws instead of
            // returning its result.
            execParam.setOtxSequenceDescriptorList(OtxSequenceContainer.getSequenceDescriptorsForNamespace(null, execParam.getLoader(), execParam.getOtxSequence().getNamespace()));
        }
        catch (Exception e)
        {
            logger.error("Failed in NonExistSeqValidatorOnSuccess", e);
            throw new ValidatorException("Failed in onSuccess of NonExistSeqValidatorOnSuccess", e);
        }
    }
}
