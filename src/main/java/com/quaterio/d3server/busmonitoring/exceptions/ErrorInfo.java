package com.quaterio.d3server.busmonitoring.exceptions;

/**
 * Holds the error type of a monitoring failure.
 */
public class ErrorInfo {
    
    private MonitorErrorType errorType;
    
    /**
     * Leaves errorType null until setErrorType is called.
     */
    public ErrorInfo() {
        super();
    }

    /**
     * @return the error type
     */
    public MonitorErrorType getErrorType() {
        return errorType;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Concatenation turns a null type into the text "null" instead of throwing.
        return errorType + "";
    }

    /**
     * @param errorType
     */
    public ErrorInfo(MonitorErrorType errorType) {
        super();
        this.errorType = errorType;
    }

    /**
     * @param errorType
     */
    public void setErrorType(MonitorErrorType errorType) {
        this.errorType = errorType;
    }
}
