/*
 * Routes OTX logging actions to SLF4J: each entry goes to this class's logger at the level
 * matching its severity, and requests to change the log level are refused with a warning.
 */
package com.quaterio.otx.executor.api.adapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.adapter.logging.OtxLoggingAdapter;
import com.quaterio.otx.common.util.event.EventProvider;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.logging.enumeration.LogLevelEnum;
import com.quaterio.otx.common.value.values.logging.enumeration.SeverityLevelEnum;

public class Slf4jLoggingAdapter implements OtxLoggingAdapter {

    private static final Logger LOGGER = LoggerFactory.getLogger(Slf4jLoggingAdapter.class);

    @Override
    public void setLogLevel(LogLevelEnum logLevel, EventProvider eventProvider) {
        // Nothing is stored, so output stays governed by the SLF4J backend's own configuration.
        LOGGER.warn("Loglevel cannot be set to {} as it is not supported in this enviroment", logLevel);
    }

    @Override
    public void writeLog(SeverityLevelEnum severityLevel, OtxString category, OtxString message,
        EventProvider eventproivder, EnvironmentAdapter environmentAdapter) {
        // severityLevel must not be null, as switching on a null enum throws NullPointerException;
        // only the message text is logged.
        switch (severityLevel) {
            case DEBUG:
                LOGGER.debug(message.getValue());
            break;
            case ERROR:
                LOGGER.error(message.getValue());
            break;
            case FATAL:
                // SLF4J has no fatal level, so FATAL goes out as error with a prefix, e.g.
                // "[FATAL]Disk full".
                LOGGER.error("[FATAL]" + message.getValue());
            break;
            case INFO:
                LOGGER.info(message.getValue());
            break;
            case TRACE:
                LOGGER.trace(message.getValue());
            break;
            case WARN:
                LOGGER.warn(message.getValue());
            break;
        }
    }

}
