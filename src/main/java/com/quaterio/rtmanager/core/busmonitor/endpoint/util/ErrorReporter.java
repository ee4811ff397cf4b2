package com.quaterio.rtmanager.core.busmonitor.endpoint.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.shared.busmonitor.exceptions.BMERROR;
import com.quaterio.rtmanager.shared.busmonitor.exceptions.BMFaultBean;
import com.quaterio.rtmanager.shared.busmonitor.exceptions.BusMonitorException;

import lombok.SneakyThrows;

/**
 * Reports a failure of the bus monitor: logs it and throws it on as a BusMonitorException, in the
 * way DiagnosticUtils.logAndThrow does for the runtime manager.
 */
public final class ErrorReporter {

	private static final Logger LOG = LoggerFactory.getLogger(ErrorReporter.class);

	private ErrorReporter() {
	}

	/**
	 * Never returns normally. Without an error code the fault is UNKNOWN.
	 */
	@SneakyThrows
	public static void report(String message, Throwable cause, BMERROR errorCode) {
		LOG.error(message, cause);
		throw new BusMonitorException(message, new BMFaultBean(errorCode == null ? BMERROR.UNKNOWN : errorCode), cause);
	}
}
