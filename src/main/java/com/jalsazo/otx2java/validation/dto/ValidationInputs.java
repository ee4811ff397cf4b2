/*
 * Wraps the list of executions to validate in one call; ValidationExecManagerImpl rejects the
 * batch when this list is null or empty.
 */
package com.jalsazo.otx2java.validation.dto;

import java.util.List;

public class ValidationInputs {

    private List<ExecutionIOParam> executionIOParamList;

    /**
     * @return the executionIOParamList
     */
    public List<ExecutionIOParam> getExecutionIOParamList() {
        return executionIOParamList;
    }

    public ValidationInputs(final List<ExecutionIOParam> executionIOParamList) {
        this.executionIOParamList = executionIOParamList;
    }
}
