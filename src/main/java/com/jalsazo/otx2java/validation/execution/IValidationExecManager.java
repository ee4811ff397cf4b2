/*
 * Contract for running all registered validators over a batch of inputs and returning their
 * outputs.
 */
package com.jalsazo.otx2java.validation.execution;

import com.jalsazo.otx2java.validation.dto.ValidationInputs;
import com.jalsazo.otx2java.validation.dto.ValidationOutput;

import java.util.List;

public interface IValidationExecManager {

    public List<ValidationOutput> validate(final ValidationInputs input);
}
