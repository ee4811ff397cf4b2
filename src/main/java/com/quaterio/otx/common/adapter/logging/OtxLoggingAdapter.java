package com.quaterio.otx.common.adapter.logging;

import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.util.event.EventProvider;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.logging.enumeration.LogLevelEnum;
import com.quaterio.otx.common.value.values.logging.enumeration.SeverityLevelEnum;

/**
 * The OtxLoggingAdapter is an adapter facility of the implementer in order to write the tracelog
 */
public interface OtxLoggingAdapter {


	/**
	 *  Sets the log level for a log view
	 *  @param loglevel log level
	 *  @param log where to log
	 */
	public void setLogLevel(LogLevelEnum loglevel, EventProvider log);
	

	/**
	 *  Writes log messages to log view
	 *  @param severityLevel log level of message
	 *  @param identifier message identifier
	 *  @param logMsg message
	 *  @param log where to log
	 *  @param environmentData environment data for the location where log statement was issued 
	 */
	public void writeLog(SeverityLevelEnum severityLevel, 
						 OtxString identifier, 
						 OtxString logMsg, 
						 EventProvider log, 
						 EnvironmentAdapter environmentData);
}
