/*
 * Forwards OTX log messages to the SLF4J logger named "OTX". Only the message text is written; the
 * severity level, message identifier, event provider and environment adapter passed in are not
 * used. The output level is taken from the logger's own configuration instead. Changing the log
 * level through the adapter has no effect on that logger.
 */
package com.quaterio.diagnostic.otx.runner.adapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.adapter.logging.OtxLoggingAdapter;
import com.quaterio.otx.common.util.event.EventProvider;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.logging.enumeration.LogLevelEnum;
import com.quaterio.otx.common.value.values.logging.enumeration.SeverityLevelEnum;

/**
 * The adapter for OTX logging.
 *
 */
public class RunnerLoggingAdapter implements OtxLoggingAdapter {

    /** Logger instance for logging in the log. */
    private static final Logger LOG = LoggerFactory.getLogger("OTX");

    /**
     * @see com.quaterio.otx.common.adapter.logging.OtxLoggingAdapter#writeLog(com.quaterio.otx.common.value.values.logging.enumeration.SeverityLevelEnum,
     *      com.quaterio.otx.common.value.values.core.OtxString, com.quaterio.otx.common.value.values.core.OtxString, com.quaterio.otx.common.util.event.EventProvider,
     *      com.quaterio.otx.common.adapter.EnvironmentAdapter)
     */
    @Override
    public void writeLog(SeverityLevelEnum severityLevel,
            OtxString messageIdentifier, OtxString text,
            EventProvider eventProvider, EnvironmentAdapter environmentAdapter) {
        // Writes the text at the most verbose level that is enabled
        if (LOG.isTraceEnabled()) {
            // With trace enabled, every message goes to trace. The text must be non-null, since
            // its value is read directly.
            LOG.trace(text.getValue());
        } else if (LOG.isDebugEnabled()) {
            // Debug is used only when trace is off.
            LOG.debug(text.getValue());
        } else if (LOG.isInfoEnabled()) {
            LOG.info(text.getValue());
        } else if (LOG.isWarnEnabled()) {
            // Warn is used only when trace, debug and info are all off.
            LOG.warn(text.getValue());
        } else {
            // Error is written without checking isErrorEnabled, so the logging backend's own
            // filter decides whether the message appears.
            LOG.error(text.getValue());
        }
    }

    /**
     * @see com.quaterio.otx.common.adapter.logging.OtxLoggingAdapter#setLogLevel(com.quaterio.otx.common.value.values.logging.enumeration.LogLevelEnum,
     *      com.quaterio.otx.common.util.event.EventProvider)
     */
    @Override
    public void setLogLevel(LogLevelEnum newLogLevel,
            EventProvider eventProvider) {
    }
}
