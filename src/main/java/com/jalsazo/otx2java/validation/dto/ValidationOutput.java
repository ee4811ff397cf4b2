/*
 * Result of one validator run: a status and, for failures, a message and an exception-type key.
 */
package com.jalsazo.otx2java.validation.dto;

import com.jalsazo.otx2java.validation.constants.StatusEnum;

public class ValidationOutput {

    private StatusEnum status;
    private String exceptionMessage;
    private String exceptionTypeKey;

    /**
     * Leaves the message and key null; ValidationExecManagerImpl rejects a FAILURE output built
     * this way because it has no message.
     */
    public ValidationOutput(final StatusEnum status) {
        this.status = status;
    }

    public String getExceptionTypeKey() {
        return exceptionTypeKey;
    }

    public String getMessage() {
        return exceptionMessage;
    }

    /**
     * @return the status
     */
    public StatusEnum getStatus() {
        return status;
    }

    public ValidationOutput(final StatusEnum status, final String exceptionMessage, final String exceptionTypeKey) {
        this.status = status;
        this.exceptionMessage = exceptionMessage;
        this.exceptionTypeKey = exceptionTypeKey;
    }
}
