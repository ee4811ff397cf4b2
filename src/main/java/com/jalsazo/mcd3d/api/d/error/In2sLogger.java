package com.jalsazo.mcd3d.api.d.error;

import asam.d.MCDError;
import asam.d.MCDException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import asam.d.MCDErrorCodes;
/**
 * An utility class for logging.
 */
public class In2sLogger {
	public static final int LEVEL_FATAL = 0; // maps to error()
	public static final int LEVEL_ERROR = 10;
	public static final int LEVEL_WARNING = 11; 
	public static final int LEVEL_NOTICE = 12;
	public static final int LEVEL_DETAIL = 13;
	public static final int LEVEL_DEBUG = 20; // mapps to debug()
	public static final int LEVEL_INFO = 30; // mapps to info()
	public static final int LEVEL_TRACE = 40; // maps to trace()
    public static final int LEVEL_ALL = 50;

	/**
	 * isLevelEnabled returns TRUE if logging is enabled for the corresponding level
	 * @param level - the level to be checked
	 * @return TRUE if the level is enabled
	 */
	public synchronized static boolean isLevelEnabled(int level) {
		boolean retVal = false;

		// Always checks the logger of In2sLogger itself, not the caller's class.
		Logger logger = LoggerFactory.getLogger(In2sLogger.class);
		// WARNING, NOTICE, DETAIL and FATAL check the error level because they are written through
		// error(). LEVEL_ALL checks info, and unknown levels report enabled.
		switch (level) {
		case LEVEL_ERROR:
        case LEVEL_WARNING:
        case LEVEL_DETAIL:
        case LEVEL_NOTICE:
        case LEVEL_FATAL:    //mapps to error()
            retVal = logger.isErrorEnabled();
            break;
		case LEVEL_DEBUG:    //mapps to debug()
            retVal = logger.isDebugEnabled();
            break;
		case LEVEL_INFO:     //mapps to info()
		case LEVEL_ALL:      //mapps to info()
		    retVal = logger.isInfoEnabled();
            break;
        case LEVEL_TRACE:    //mapps to trace()
            retVal = logger.isTraceEnabled();
            break;
		default:
		    retVal = true;
		    break;
		}
		return retVal;
	}

	/**
	 * name may be a Class or any instance; an instance uses its runtime class. A null name throws
	 * NullPointerException.
	 */
	private static void logMessage(Object name, int level, String message, Object... args) {
        Logger logger = null;
        if (name instanceof Class)
            logger = LoggerFactory.getLogger((Class)name);
        else
            logger = LoggerFactory.getLogger(name.getClass());
        
        // Every level except LEVEL_ALL prefixes the message with the logger name.
        String fullMessage = logger.getName() + " " + message;
        // NOTICE, DETAIL and unknown levels fall to default and are logged as error.
        switch (level) {
        case LEVEL_FATAL:
            logger.error("FATAL: " + fullMessage, args);
            break;
        case LEVEL_ERROR:
            logger.error(fullMessage, args);
            break;
        case LEVEL_WARNING:
            logger.error(fullMessage, args);
            break;
        case LEVEL_DEBUG:
            logger.debug(fullMessage, args);
            break;
        case LEVEL_INFO:
            logger.info(fullMessage, args);
            break;
        case LEVEL_TRACE:
            logger.trace(fullMessage, args);
            break;
        case LEVEL_ALL:
            logger.info(message, args);
            break;
        default:
            logger.error(fullMessage, args);
            break;
        }
    }
	
	public synchronized static void log(Object name, int level, String message) {
        logMessage(name, level, message, null);
	}
	
	public synchronized static void logError(int errorCode, int vendorCode, String description) {
		logMessage(In2sLogger.class, LEVEL_ERROR, new In2sMCDError(errorCode, vendorCode, description).toString(),
				(Object[])null);
	}
	
	public synchronized static void logErrorWithCause(int errorCode, int vendorCode, String description, Throwable e) {
        // The throwable is passed as the only vararg, so the logger receives it as the argument.
        logMessage(In2sLogger.class, LEVEL_ERROR, 
                new In2sMCDError(errorCode, vendorCode, description).toString(), e);
    }

	/**
	 * Bits 12-13 of errorCode choose the exception type: 0 parameterization, 1 program violation,
	 * 2 split further by bits 8-11, 3 share. For example, 49172 = 0xC014 gives (0xC014 & 0x3000)
	 * >> 12 = 0, a parameterization exception.
	 */
	public static MCDException createException(int errorCode, int vendorCode, String vemdorDescription) {
		int errorType = ((errorCode & 0x3000) >> 12);
		
		switch (errorType) {
		case 0 :
			return new In2sMCDParameterizationException(errorCode, vendorCode, vemdorDescription);
		case 1 :
			return new In2sMCDProgramViolationException(errorCode, vendorCode, vemdorDescription);
		case 2 :
			// Within type 2, subcategory 0 is database, 5 is system and 0xA is communication. Any
			// other subcategory becomes a system exception (58643/1302) naming the unsupported
			// code.
			int subcategory = ((errorCode & 0x0F00) >> 8);
			switch (subcategory) {
			case 0 :
				return new In2sMCDDatabaseException(errorCode, vendorCode, vemdorDescription);
			case 0x05 :
				return new In2sMCDSystemException(errorCode, vendorCode, vemdorDescription);
			case 0x0A : 
				return new In2sMCDCommunicationException(errorCode, vendorCode, vemdorDescription);
            default :
                return new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, 
                        In2sMCDErrorVendorCodes.PARAMETER_INVALID,
                        "Error Code: " + errorCode + " is not supported.");
			}
		case 3 :
			return new In2sMCDShareException(errorCode, vendorCode, vemdorDescription);
		default :
			return new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Error Code: " + errorCode + " is not supported.");
		}
	}

	/**
	 * Logs the error and returns the exception that createException makes of it, for the caller
	 * to throw.
	 */
	public static MCDException createLoggedException(int errorCode, int vendorCode, String vendorDescription) {
		logError(errorCode, vendorCode, vendorDescription);
		return createException(errorCode, vendorCode, vendorDescription);
	}

    public synchronized static void logMcdError(MCDError error) {
        logMessage(In2sLogger.class, LEVEL_ERROR, error.toString(), (Object[])null);
    }

	/**
	 * logFormatted prepends the name of the logging class to the logging message
	 * @param o - object defining the logging class for which the message is logged (the name of the object's class will be prepended to the log message)
	 * @param level - defines whether the log message is logged as ERROR, WARNING, or INFO
	 * @param messageString - the log message
	 * @param args - arguments passed to the logger together with messageString
	 */
	public synchronized static void logFormatted(Object o, int level, String messageString, Object... args) {
	    logMessage(o, level, messageString, args);
	}
	
	/**
	 * logFull is the bottle neck for all log events (except the logMessage() above)
	 * @param loggingClassId - object defining the logging class for which the message is logged 
	 *                         (the name of the object's class will be prepended to the log message)
	 * @param vendorDescription - vendor description appended to the log message; may be null
	 * @param hexCodeAsString   - the error code as string appended to the log message; may be null
	 * @param message           - prefix of the log message; may be null
	 * @param level - the log level that defines whether the log message is logged as ERROR, DEBUG, INFO, or TRACE
	 * @param code - the error code; Integer.MAX_VALUE leaves it out of the log message
	 * @param string - the log message
	 * @param exc - the Exception currently handled; may be null
	 */
	public static void logFull(Object loggingClassId, String vendorDescription, String hexCodeAsString, 
			                                String message, int level, int code, String string, Throwable exc) {
	    Logger logger = null;
	    if (loggingClassId instanceof Class)
	        logger = LoggerFactory.getLogger((Class)loggingClassId);
	    else
	        logger = LoggerFactory.getLogger(loggingClassId.getClass());

		// If either vendorDescription or hexCodeAsString is missing, WARNING and NOTICE are raised
		// to ERROR. All wrappers below pass both as null, so this always applies to them.
		if ((vendorDescription == null) || (hexCodeAsString == null)) {
			if ((level == LEVEL_WARNING) || (level == LEVEL_NOTICE)) {
				level = LEVEL_ERROR;
			}
		}

		StringBuffer fullMessage = new StringBuffer();
		fullMessage.append(logger.getName());
		// Integer.MAX_VALUE omits the code. For example, code 49172 appends " 0xc014".
		fullMessage.append((code != Integer.MAX_VALUE ? " 0x" + Integer.toHexString(code) : ""));
		fullMessage.append((" "));
		fullMessage.append((message != null) ? (message + ":") : "");
		fullMessage.append(string);
		
		String trace = null;
		// At most one suffix is added: the exception text first, else the vendor description (only
		// for level <= 11), else the hex code (only for level <= 12).
		if ((exc != null) && (exc.getStackTrace().length > 0)) {
			trace = exc.toString();
			fullMessage.append(" " + trace);
			// DETAIL also logs the bare exception message as a separate error line.
			if (level == LEVEL_DETAIL) {
				logger.error(exc.getMessage());
			}
		} else	
		if ((vendorDescription != null) && (level <= LEVEL_WARNING)) {
			fullMessage.append(" " + vendorDescription);
		} else	
		if ((hexCodeAsString != null) && (level <= LEVEL_NOTICE)) {
			fullMessage.append(" " + hexCodeAsString);			
		}
						
	    switch (level) {
        case LEVEL_NOTICE:
        case LEVEL_WARNING:
            logger.error(fullMessage.toString());
            break;
        case LEVEL_DEBUG:
            logger.debug(fullMessage.toString());
            break;
        case LEVEL_INFO:
            logger.info(fullMessage.toString());
            break;
        case LEVEL_FATAL:
            // FATAL is the only level that goes through error with a "{}" placeholder.
            logger.error("EXC: {}", fullMessage.toString());
            break;
        case LEVEL_TRACE:
            logger.trace(fullMessage.toString());
            break;
        default:
            logger.error(fullMessage.toString());
    }		
	}
	
    /**
     * logFull itself is not synchronized; these wrappers serialize calls through the class lock.
     */
    public synchronized static void logCoded(Object o, String codePrefix, int level, int code, String message) {
        logFull(o, null, null, codePrefix, level, code, message, null);
    }
    public synchronized static void logWithCode(Object o, int level, int code, String message) {
        logFull(o, null, null, null, level, code, message, null);
    }
    
    public synchronized static void logClassWithCode(Class c, int level, int code, String message) {
        // FATAL is mapped to ERROR here, so these callers never produce the "EXC:" form.
        logFull(c, null, null, null, (level == LEVEL_FATAL) ? LEVEL_ERROR : level, code, message, null);
    }

    public synchronized static void logWithCodeAndCause(Object o, int level, int code, String message,
			                                     Throwable thrown) { 
		logFull(o, null, null, null, (level == LEVEL_FATAL) ? LEVEL_ERROR : level, code, message, thrown);							  
	}
	                             
}
