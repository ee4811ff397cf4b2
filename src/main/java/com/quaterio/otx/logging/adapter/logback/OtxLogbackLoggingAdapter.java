/*
 * Writes OTX log messages through Logback, using one logger per session and script name, each
 * given a console appender and a size-triggered rolling file appender on first use. writeLog
 * resolves the target file, then takes the logger from a per-EventProvider cache or creates it
 * there. It then applies the session level stored by setLogLevel, attaches appenders if none are
 * present, and logs if the severity passes. When a provider fires SessionClosed, its cache entry
 * is removed and its loggers are flushed, so the next write on those loggers attaches fresh
 * appenders.
 */
package com.quaterio.otx.logging.adapter.logback;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.core.ConsoleAppender;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.classic.Level;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;
import ch.qos.logback.core.rolling.TriggeringPolicy;
import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.adapter.logging.OtxLoggingAdapter;
import com.quaterio.otx.common.util.event.EventListener;
import com.quaterio.otx.common.util.event.EventProvider;
import com.quaterio.otx.common.util.event.EventType;
import com.quaterio.otx.common.util.event.ExecutionEvent;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxInvalidReferenceException;
import com.quaterio.otx.common.value.values.logging.enumeration.LogLevelEnum;
import com.quaterio.otx.common.value.values.logging.enumeration.SeverityLevelEnum;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class OtxLogbackLoggingAdapter implements OtxLoggingAdapter {

	/**
	 * Used only for the adapter's own warnings, as in getNoName.
	 */
	private static final org.slf4j.Logger logger = LoggerFactory.getLogger(OtxLogbackLoggingAdapter.class);
	/**
	 * Session loggers are named "Interpreter.<session>" and script loggers hang below them, so a
	 * script logger with a null level takes its effective level from the session logger.
	 */
	private static final String OtxRootLogger = "Interpreter";
	private static final String MY_FILE_APPENDER = "MyFileAppender";
	/**
	 * Used when the script is null or empty; for this file the existence and access check in
	 * writeLog is skipped.
	 */
	private static final OtxString DEFAULT_LOGFILE = new OtxString("otxInterpreter.log");
	/**
	 * Maps each provider to its script-name-to-logger map; created lazily, and entries are added
	 * and removed only while holding the class lock.
	 */
	public static Map<EventProvider, Map<String, Logger>> cache;

	/**
	 *
	 * Flushes a logger (closes all appenders, removes appenders from the logger).
	 *
	 * @param currentLogger
	 *            Logger to be flushed
	 **/
	public static void flushLogger(Logger currentLogger) {
		// Same monitor that writeLog holds while checking and attaching appenders, so flushing and
		// attaching cannot interleave on one logger.
		synchronized (currentLogger) {
			// If the file appender is missing, the stop call on null throws and the console stop
			// is skipped; detachAndStopAllAppenders below still stops it.
			try {
				((RollingFileAppender) currentLogger.getAppender(MY_FILE_APPENDER)).stop();
				currentLogger.getAppender("consoleAppender").stop();
			} catch (Exception exception) {
			}
			try {
				// Leaves the logger with no appenders, which is the condition writeLog uses to
				// attach new ones.
				currentLogger.detachAndStopAllAppenders();
			} catch (Exception exception) {
			}
		}
	}

	/**
	 * Method get the Severity Level coming from Interpreter and maps it to the
	 * logger level.
	 *
	 * @param sle - Severity Level
	 * @return logger level
	 **/
	private static Level getCurrentLevel(SeverityLevelEnum sle) {
		if (sle == null)
			throw new IllegalArgumentException();

		switch (sle) {
		case TRACE:
			return Level.TRACE;

		case DEBUG:
			return Level.DEBUG;

		case INFO:
			return Level.INFO;

		case WARN:
			return Level.WARN;

		case ERROR:
			return Level.ERROR;

		// Logback has no fatal level, so FATAL is checked against the ERROR threshold.
		case FATAL:
			return Level.ERROR;

		default:
			return Level.ERROR;
		}
	}

	private static Map<String, Logger> getLoggerMap(final EventProvider provider) {
		// The SessionClosed listener takes the same class lock, so removing a provider's map
		// cannot race with creating it.
		synchronized (OtxLogbackLoggingAdapter.class) {
		if (cache == null) {
			cache = new HashMap<>();
		}
		Map<String, Logger> loggerMap = cache.get(provider);
		if (loggerMap == null) {
			/**KILL EVENT TO FLUSH LOGGER**/
			provider.addListener(EventType.SessionClosed, new EventListener() {
				@Override
				public void eventOccured(EventType type, ExecutionEvent event) {
					synchronized (OtxLogbackLoggingAdapter.class) {
					Map<String, Logger> loggerMap = cache.remove(provider);
					if (loggerMap != null) {
						for (Logger currentLogger : loggerMap.values()) {
							flushLogger(currentLogger);
						}
					}}
				}
			});
			cache.put(provider, loggerMap = new HashMap<>());
		}

		return loggerMap;}
	}

	/**
	 * Drops any backslash or slash path and the last extension, e.g. "dir\sub/test.log" gives
	 * "test"; a name like ".log" gives an empty string.
	 */
	private static OtxString getLoggerNameWithoutPath(OtxString scriptName) {
		String relevantName = scriptName.getValue();

		try {

			int ind = relevantName.lastIndexOf('\\');
			if (ind > -1) {
				relevantName = relevantName.substring(ind + 1);
			}
			ind = relevantName.lastIndexOf('/');
			if (ind > -1) {
				relevantName = relevantName.substring(ind + 1);
			}
			ind = relevantName.lastIndexOf('.');
			if (ind > -1) {
				relevantName = relevantName.substring(0, ind);
			}
			if (!relevantName.isEmpty()) {
				return new OtxString(relevantName);
			}
		} catch (Exception e) {
		}

		return new OtxString(relevantName);
	}

	/**
	 * Inserts "_" and string before the last extension: ("%i", "test.log") gives "test_%i.log"; a
	 * leading-dot or dotless name gets the suffix appended, e.g. "test" gives "test_%i.log".
	 */
	private static String getNoName(String string, String baseOfRollingName) {

		try {
			int indexOfDot = baseOfRollingName.lastIndexOf('.');
			if (indexOfDot > 0 ) {
				String name = baseOfRollingName.substring(0, indexOfDot) + '_'
						+ string + baseOfRollingName.substring(indexOfDot);
				return name;
			}
		} catch (Exception e) {
			logger.warn("Failed to get RollingFileName " + e.getMessage());
		}
		return baseOfRollingName + "_" + string + ".log";

	}

	private void setAppenderForLogger(File scriptFile, final Logger currentLogger) {
		// One encoder is shared by the console and file appenders and is started before either of
		// them.
		PatternLayoutEncoder layout = new PatternLayoutEncoder();
		layout.setContext(currentLogger.getLoggerContext());

		layout.setPattern("%date{HH:mm:ss.SSS} [%t] %marker %-5level\t - %msg%n");

		layout.start();

		ConsoleAppender console = new ConsoleAppender();
		console.setEncoder(layout);
		// writeLog and flushLogger find this appender by this name.
		console.setName("consoleAppender");
		console.start();
		currentLogger.addAppender(console);
		// Non-additive, so events do not also reach the appenders of the session or root loggers.
		currentLogger.setAdditive(false);

		/** Customized for Log File Name Pattern **/
		RollingFileAppender appender = new RollingFileAppender();
		appender.setContext(currentLogger.getLoggerContext());
		// Logs go into the resolved script file itself, appended to its existing content.
		appender.setFile(scriptFile.getAbsolutePath());
		appender.setAppend(true);

		appender.setName(MY_FILE_APPENDER);

		// Choose the layout depending on the file type
		if (scriptFile.getAbsolutePath().endsWith(".txt") || scriptFile.getAbsolutePath().endsWith(".log")) {
			appender.setEncoder(layout);
		} else {
			appender.setEncoder(layout);
		}

		// No size is set, so Logback's default limit triggers the rollover.
		TriggeringPolicy triggeringPolicy = new SizeBasedTriggeringPolicy<Object>();
		appender.setTriggeringPolicy(triggeringPolicy);
		triggeringPolicy.start();

		FixedWindowRollingPolicy rollPolicy = new FixedWindowRollingPolicy();
		// Rolled files are indexed up to 10, e.g. "test_1.log" to "test_10.log" beside the active
		// file.
		rollPolicy.setMaxIndex(10);
		rollPolicy.setFileNamePattern(
				scriptFile.getParent() + "/" + getNoName("%i", scriptFile.getName()));
		rollPolicy.setContext(appender.getContext());
		rollPolicy.setParent(appender);
		appender.setRollingPolicy(rollPolicy);
		// Both policies are started before appender.start() so the appender starts with working
		// policies.
		rollPolicy.start();

		appender.start();
		currentLogger.addAppender(appender);

	}

	/**
	 * Level set per session name by setLogLevel and read by every writeLog for that session.
	 */
	private static final Map<String, LogLevelEnum> sessionLogLevels = Collections.synchronizedMap(new HashMap<String, LogLevelEnum>());

	@Override
	public void setLogLevel(LogLevelEnum level, EventProvider executionContext) {

		Logger logger = (Logger) LoggerFactory.getLogger(OtxRootLogger + "." + executionContext.getSessionName());

		// Converted by the enum's string form; a name Logback does not recognise becomes DEBUG.
		logger.setLevel(Level.toLevel(level.toString()));
		sessionLogLevels.put(executionContext.getSessionName(), level);

	}

	@Override
	public void writeLog(SeverityLevelEnum severityLevel, OtxString script, OtxString message, EventProvider executionContext, EnvironmentAdapter environmentAdapter) {

		Marker logMarker = MarkerFactory.getMarker("FATAL!!!");

		Boolean useDefaultLogFile = false;

		if (script == null || script.getLength().getValue() == 0) {
			script = DEFAULT_LOGFILE;
			useDefaultLogFile = true;
		}

		File scriptFile = EnvironmentAdapter.Util.getFile(script, environmentAdapter);
		if (!useDefaultLogFile) {
			// A caller-given file must already exist and be readable and writable; it is never
			// created here.
			if (!scriptFile.exists() || !scriptFile.canRead() || !scriptFile.canWrite()) {
				throw new OtxInvalidReferenceException("\"The log-resource '" + scriptFile.getName() + "' in the " //$NON-NLS-1$ //$NON-NLS-2$
						+ "location " + scriptFile.getParent() //$NON-NLS-1$
						+ " given by the <target> element is not available or not accessible.\""); //$NON-NLS-1$
			}
		}

		// The key is the bare name, so "a/test.log" and "b/test.txt" share one logger and the file
		// appender attached on its first use.
		OtxString loggerName = getLoggerNameWithoutPath(script);

		// reuse non-flushed logger, if present in map
		Map<String, Logger> loggerMap = getLoggerMap(executionContext);
		Logger currentLogger;
		// Lock on the provider's map so concurrent writes create a single logger entry per name.
		synchronized (loggerMap) {
			currentLogger = loggerMap.get(loggerName.getValue());
			if (currentLogger == null) {

				currentLogger = (Logger) LoggerFactory.getLogger(
						OtxRootLogger + "." + executionContext.getSessionName() + "." + loggerName);
				loggerMap.put(loggerName.getValue(), currentLogger);
			}
		}

		LogLevelEnum sessionLevel = sessionLogLevels.get(executionContext.getSessionName());
		// At session level FATAL the normal switch is skipped and only FATAL messages are written,
		// below.
		boolean isSessionFatal = sessionLevel == LogLevelEnum.FATAL;

		// Until any setLogLevel call for this session, every write sets the script logger to ALL;
		// afterwards it inherits the session logger's level.
		if (sessionLevel == null) {
			currentLogger.setLevel(Level.ALL);
		} else {
			currentLogger.setLevel(null);
		}

		synchronized (currentLogger) {
			// Appenders are attached only when both are absent, e.g. on first use or after
			// flushLogger detached them.
			if ((currentLogger.getAppender("consoleAppender") == null)
					&& (currentLogger.getAppender(MY_FILE_APPENDER) == null)) {

				try {
					setAppenderForLogger(scriptFile, currentLogger);
				} catch (OtxInvalidReferenceException e) {
					// Rethrown as is so it is not wrapped a second time.
					throw e;
				} catch (Exception e) {
					// Any other Logback setup failure is reported as an invalid log resource.
					throw new OtxInvalidReferenceException("\"Failed while writing logs to log file\"", e); //$NON-NLS-1$
				}
			}
		}

		if(!isSessionFatal) {

		Level currentLevel = currentLogger.getEffectiveLevel();
		// E.g. with an effective level of WARN, INFO is dropped while FATAL, mapped to ERROR,
		// passes; with Level.ALL every severity passes.
		if (getCurrentLevel(severityLevel).isGreaterOrEqual(currentLevel)) {
			switch (severityLevel) {
			case TRACE:
				currentLogger.trace(message.getValue());
				break;

			case DEBUG:
				currentLogger.debug(message.getValue());
				break;

			case INFO:
				currentLogger.info(message.getValue());
				break;

			case WARN:
				currentLogger.warn(message.getValue());
				break;

			case ERROR:
				currentLogger.error(message.getValue());
				break;

			case FATAL:
				// Written with the FATAL!!! marker through the generic log call, bypassing the
				// level-specific methods.
				currentLogger.log(logMarker, Logger.class.getName(), 40, message.getValue(), null, null);
				break;
			}
		}}

		// Bypasses the effective-level check, so under a FATAL session level each FATAL message is
		// written.
		if (isSessionFatal && severityLevel == SeverityLevelEnum.FATAL) {
			currentLogger.log(logMarker, Logger.class.getName(), 40, message.getValue(), null, null);
		}
	}

}
