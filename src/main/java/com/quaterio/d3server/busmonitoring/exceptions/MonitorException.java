package com.quaterio.d3server.busmonitoring.exceptions;

/**
 * Exception raised by bus monitoring.
 */
public class MonitorException extends Exception {

    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -7880805756058014653L;
    
    private ErrorInfo errorInfo;
    
    /**
     * 
     * @param message
     * @param errorInfo
     */
    public MonitorException(String message, ErrorInfo errorInfo) {
        super(message);
        this.errorInfo = errorInfo;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#toString()
     */
    @Override
    public String toString() {
        // A null info or the UNKNOWN type leaves out the suffix, e.g. "Stop failed" with
        // NO_VCI_CONNECTED gives "Stop failed(NO_VCI_CONNECTED)", with UNKNOWN just "Stop failed".
        if(errorInfo != null && MonitorErrorType.UNKNOWN != errorInfo.getErrorType()) {
            return getMessage() + "(" + errorInfo.getErrorType() + ")";
        }
        
        return getMessage() ;
    }

    /**
     * The cause is attached to this exception.
     * 
     * @param message
     * @param errorInfo
     * @param cause
     */
    public MonitorException(String message, ErrorInfo errorInfo, Throwable cause) {
        super(message, cause);
        this.errorInfo = errorInfo;
    }
    
}
