/*
 * Runs external work for OTX scripts: shell commands through Apache Commons Exec, and native
 * library calls through a separate Java launcher process. A library call first resolves and checks
 * the file and fills a DllCallInformation. It then verifies SHA-1 digests of the launcher jar and,
 * if a digest is given, of the library, and starts the launcher with JVM options from a properties
 * file next to the library. It writes the call as JSON to the launcher's stdin, reads the reply as
 * JSON from its stdout, and raises the first exception the reply carries. Both paths register
 * listeners with the EventProvider, so a session close or forced exit destroys the child process,
 * and remove them afterwards.
 */
package com.quaterio.otx.executor.api.adapter.util.custom.system;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.Executor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.commons.exec.DefaultExecuteResultHandler;
import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.custom.system.ExternalProcessDestroyer;
import com.quaterio.otx.common.util.custom.system.I18NSystem;
import com.quaterio.otx.common.util.event.EventProvider;
import com.quaterio.otx.common.util.event.EventType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxAmbiguousCallException;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.dll.ParameterTypeEnum;
import com.quaterio.otx.dll.call.AbstractCallParameter;
import com.quaterio.otx.dll.call.AbstractCallParameterAdapter;
import com.quaterio.otx.dll.call.ByteArrayAdapter;
import com.quaterio.otx.dll.call.DllCallInformation;
import com.quaterio.otx.dll.call.ThrowableAdapter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class OtxSystemUtil {
	/**
	 * First shell/flag pair that could be started, filled lazily by getLinuxBashCmd under the
	 * class lock; stays null until a probe succeeds.
	 */
	private static String[] cachedBashCmd;
	private static final Logger logger = LoggerFactory.getLogger(OtxSystemUtil.class);
	/**
	 * Resolved against the JVM's current directory when the class loads, so the relative path
	 * depends on where the process was started.
	 */
	private static final String dllLauncherPath = new File("lib/dllLauncher.jar").getAbsolutePath();
	/**
	 * Expected SHA-1 digest of the launcher jar, compared byte for byte in getTarget().
	 */
	private static final OtxByteField expectedHash = new OtxByteField( hexStringToBytea("1789ee4ecec4e707e87d62863a2645040e9922de"));
	private static Gson gson = null;
	static{
		// Gson gets adapters for the abstract call-parameter type (with byte arrays) and for
		// Throwable, types that DllCallInformation carries through the JSON exchange with the
		// launcher.
		GsonBuilder gb = new GsonBuilder();
		gb.registerTypeAdapter(AbstractCallParameter.class, new AbstractCallParameterAdapter<AbstractCallParameter<?>>(new ByteArrayAdapter()));
		gb.registerTypeAdapter(Throwable.class, new ThrowableAdapter());
		gson = gb.create();
	}

	/**
	 * Add basic Bash command (cmd) according to Operating System.
	 */
	public static String addBashCommand() {

		// With this default, a JVM that lacks os.name is treated as Windows.
		String osName = System.getProperty("os.name", "Windows");

		if (osName != null) {
			// For example "Windows 10" gives "cmd /c "; the trailing space matters because
			// executeCommand parses this prefix and checks its ending.
			if (osName.toLowerCase().startsWith("windows")) {
				return "cmd /c ";
			} else {
				String[] bashCommand = getLinuxBashCmd();
				// If no shell could be started, the prefix is empty and the command is run
				// directly.
				if (bashCommand == null || bashCommand.length != 2) {
					return "";
				}
				// For example {"bash", "-c"} gives "bash -c ", which executeCommand recognises by
				// its " -c " ending.
				return bashCommand[0] + " " + bashCommand[1] + " ";
			}
		}
		return "";
	}

	/**
	 * Only the first exception in the reply is logged and rethrown; the library name is put into
	 * the message.
	 */
	private static void checkAndThrowException(DllCallInformation dci, String dllName){
		if (dci.getExceptions() != null && !dci.getExceptions().isEmpty()) {
			Throwable ex = dci.getExceptions().get(0);
			logger.error(I18NSystem.ExceptionCallingDLL, ex);
			throw new OtxAmbiguousCallException(MessageFormat.format(I18NSystem.ErrorCallingDLL, dllName),ex);
		}
	}
	
	/**
	 * Converts the {@link Object} into {@link OtxValue}
	 * 
	 * @param attachment
	 * @return {@link OtxValue}
	 */
	public static OtxValue convertObjectToOtxValue(Object attachment) {
		// Each type test excludes the others, so at most one assignment takes effect; Integer and
		// Long become OtxInteger, Float and Double become OtxFloat, and null or any other type
		// gives null.
		OtxValue value = null;
		value = (attachment instanceof Integer) ? new OtxInteger(((Integer) attachment).intValue()) : value;
		value = (attachment instanceof Long) ? new OtxInteger(((Long) attachment).longValue()) : value;
		value = (attachment instanceof Float) ? new OtxFloat((((Float) attachment).floatValue())) : value;
		value = (attachment instanceof Double) ? new OtxFloat((((Double) attachment).doubleValue())) : value;
		value = (attachment instanceof Boolean) ? OtxBoolean.fromBoolean(((Boolean) attachment).booleanValue()) : value;
		value = (attachment instanceof String) ? new OtxString((String) attachment) : value;
		value = (attachment instanceof byte[]) ? new OtxByteField((byte[]) attachment) : value;

		return value;
	}

	/**
	 * Converts the {@link OtxValue} into {@link Object}
	 * 
	 * @param argument
	 * @return {@link Object}
	 */
	public static Object convertOtxValueToObject(OtxValue argument) {
		// Integers widen to Long, floats to Double, and a byte field yields its byte array; null
		// or any other OtxValue gives null.
		Object value = null;
		value = (argument instanceof OtxInteger) ? Long.valueOf(((OtxInteger) argument).getValue()) : value;
		value = (argument instanceof OtxInteger) ? Long.valueOf(((OtxInteger) argument).getValue()) : value;
		value = (argument instanceof OtxFloat) ? Double.valueOf(((OtxFloat) argument).getValue()) : value;
		value = (argument instanceof OtxFloat) ? Double.valueOf(((OtxFloat) argument).getValue()) : value;
		value = (argument instanceof OtxBoolean) ? Boolean.valueOf(((OtxBoolean) argument).getValue()) : value;
		value = (argument instanceof OtxString) ? ((OtxString) argument).getValue() : value;
		value = (argument instanceof OtxByteField) ? ((OtxByteField) argument).getValue() : value;
		return value;
	}

	/**
	 * Each cleanup step swallows its own failure so the later steps still run; because it is
	 * called from runDllLauncher's finally, the launcher is destroyed after every call, successful
	 * or not.
	 */
	private static void disposeProcListnerAndStreams(EventProvider eventProvider, Process p,
			OtxDllUtil.ProcessDestroyerEventListener dpel, JsonReader jsonReader, JsonWriter jsonWriter) {
		if (p != null) {
			try {
				p.destroy();
			} catch (final Throwable t) {
				// empty
			}
		}
		// dpel is null when the failure came before the listener was registered.
		if(dpel != null){
			eventProvider.removeListener(EventType.ForceExit, dpel);															
			eventProvider.removeListener(EventType.SessionClosed, dpel);
		}
		if (jsonReader != null) {
			try {
				jsonReader.close();
			} catch (final IOException e) {
				// empty
			}
		}
		if (jsonWriter != null) {
			try {
				jsonWriter.close();
			} catch (final IOException e) {
				// empty
			}
		}
	}
	
	/**
	 * This method makes the DLL call.
	 */
	public static DllCallInformation dllCall(OtxString dllName, EnvironmentAdapter environmentAdapter, OtxString functionName,
			ParameterTypeEnum parameterTypeEnum, DllCallInformation dllCallInfo, OtxByteField dllHash,EventProvider eventProvider) {

		File dllFile = EnvironmentAdapter.Util.getFile(dllName, environmentAdapter);
		// When the environment cannot resolve the name, the raw name is used for error messages.
		String dllNameStr = ((dllFile == null) )? dllName.getValue():dllFile.toString();
		// Throws for a missing or unreadable library before any process is started.
		prepareDllCallInfoObject(functionName, parameterTypeEnum, dllCallInfo, dllFile, dllNameStr);
		DllCallInformation _dci = runDllLauncher(dllCallInfo, dllHash,eventProvider);
		checkAndThrowException(_dci, dllNameStr);
		
		return _dci;
	}

	/**
	 * Executes the given command in the working directory and returns its exit
	 * code, or -1 if none is available. Throws an exception if the command
	 * could not be executed.
	 */
	public static OtxInteger executeCommand(OtxString cmd, EventProvider eventProvider, EnvironmentAdapter environmentAdapter) {

		CommandLine cmdLine;
		final ExternalProcessDestroyer epd = new ExternalProcessDestroyer();
		DefaultExecuteResultHandler resultHandler = null;
		// Stays -1 when no exit value is available, for example after an interruption.
		OtxInteger result = new OtxInteger(-1L);
		// the last logged message is reported on failure
		OtxString message = cmd;
		try {
			Executor exec = null;
			// message is updated at each stage, so the failure report shows the last step reached.
			message = new OtxString("Command: " + cmd);
			logger.debug(message.getValue());
			String bashCmd = addBashCommand();
			// For example "bash -c " parses into the program bash with the argument -c.
			cmdLine = CommandLine.parse(bashCmd);
			if (bashCmd.endsWith(" -c ")) {
				// the shell gets the command as one argument; a command quoted whole loses its quotes
				String[] words = CommandLine.parse("sh").addArguments(cmd.getValue(), false).getArguments();
				// Passing false stops Commons Exec from adding quotes around an argument that
				// contains spaces, so the shell receives the text as written.
				cmdLine.addArgument(words.length == 1 ? words[0] : cmd.getValue(), false);
			} else {
				// With cmd /c or no shell prefix, the command is split into separate arguments.
				cmdLine.addArguments(cmd.getValue(), false);
			}
			message = new OtxString("Command parsed: " + cmdLine.toString());
			logger.debug(message.getValue());
			resultHandler = new DefaultExecuteResultHandler();

			try {
				exec = new DefaultExecutor();
				exec.setWorkingDirectory(environmentAdapter.getWorkingDirectory());
				// The destroyer lets epd kill the child when the listeners below fire or the
				// process must be stopped.
				exec.setProcessDestroyer(epd);

				// setup event listener for the thread that executed the process
				Thread t = Thread.currentThread();
				String oldName = t.getName();
				try {
					// While this thread blocks, a session close or forced exit reaches epd and
					// kills the child.
					eventProvider.addListener(EventType.SessionClosed, epd);
					eventProvider.addListener(EventType.ForceExit, epd);
					// The thread name gets an "Executing" suffix while blocked; the finally
					// restores it and removes the listeners even on interruption.
					t.setName(oldName + "Executing");
					// execute is asynchronous here; waitFor blocks until the result handler has an
					// outcome.
					exec.execute(cmdLine, resultHandler);
					resultHandler.waitFor();
				} finally {
					eventProvider.removeListener(EventType.SessionClosed, epd);
					eventProvider.removeListener(EventType.ForceExit, epd);
					t.setName(oldName);
				}
			} catch (InterruptedException e) {
				// interrupted while waiting: stop the process and continue
				try {
					epd.destroy();
				} catch (final Throwable t2) {
					// do nothing.
				}
			}

		} catch (Throwable t) {
			// Any other failure stops the child, logs, and rethrows as OtxException carrying the
			// last stage message.
			try {
				epd.destroy();
			} catch (final Throwable t2) {
				// do nothing.
			}
			logger.error("Failed to execute! " + message, t);
			throw new OtxException(CoreTypes.Exception,
					I18NSystem.FailedToExecuteCommand + "\r\n" + t.getLocalizedMessage() + " \r\n" + message);
		}
		// After an interruption hasResult is false, so -1 is returned; an exception from
		// getExitValue also leaves -1.
		if (resultHandler != null && resultHandler.hasResult()) {
			try {
				result = new OtxInteger(resultHandler.getExitValue());
			} catch (Exception e) {
				// dont set result code
			}
		}
		eventProvider.checkExit();
		return result;
	}

	/**
	 * For example a default locale of "de" gives "-Duser.language=de "; an empty language, one
	 * with a space, or any error gives "".
	 */
	private static String getLangParam() {
		try {
			String lang = Locale.getDefault().getLanguage();
			if (lang != null && !lang.isEmpty() && !lang.contains(" ")) {
				return "-Duser.language=" + lang + " ";
			}
		} catch (Exception e) {
			// empty
		}

		return "";
	}

	/**
	 * Synchronized so concurrent callers share one probe. Each candidate is started with only its
	 * flag; a shell that is not installed makes start throw and the next one is tried. The exit
	 * code is ignored. A null result is not cached, so later calls probe again.
	 */
	private synchronized static String[] getLinuxBashCmd() {
		try {
			if (cachedBashCmd != null) {
				return cachedBashCmd;
			}
			String[][] cmds = {
					{ "ash", "-c" },
					{ "bash", "-c" },
					{ "csh", "-c" },
					{ "sh", "-c" },
					{ "zsh", "-c" },
					{ "ksh", "-c" },
					{ "jsh", "-c" },
					{ "tcsh", "-c" }
			};
			for (String[] cmd : cmds) {
				try {
					// The empty list is replaced by pb.command right after.
					ProcessBuilder pb = new ProcessBuilder(new ArrayList<String>());
					pb.command(cmd);
					pb.start().waitFor();
					cachedBashCmd = cmd;
					return cachedBashCmd;
				} catch (Throwable t) {
					// do nothing
				}
			}
		} catch (Exception e2) {
			logger.error("Failed to evaluate bashCommand!", e2);
		}
		return null;
	}

	/**
	 * A null expected digest skips the check. The whole file is read through a DigestInputStream;
	 * a mismatch throws IllegalDLL, and I/O or algorithm errors are logged and wrapped as
	 * ErrorVerifyingDLL with the cause.
	 */
	private static void getTarget(String fileName, OtxByteField expectedArt) {
		InputStream fis = null;
		if (expectedArt == null){
			return;
		}
		try {
			MessageDigest digest;
			try {
				digest = MessageDigest.getInstance("SHA-1");
				fis = new DigestInputStream(new FileInputStream(fileName), digest);
				byte[] buffer = new byte[65536];
				// The loop only feeds the digest; the bytes read are not used.
				while (fis.read(buffer) > 0){
					// empty
				} 
				if (!Arrays.equals(digest.digest(), expectedArt.getValue())) {
					throw new OtxException(CoreTypes.Exception, I18NSystem.IllegalDLL);
				}
			} catch (final OtxException e) {
				// Rethrown as is so the mismatch is not rewrapped by the catch below.
				throw e;
			} catch (final Exception e) {
				logger.error(I18NSystem.ErrorVerifyingDLL,e);
				throw new OtxException(CoreTypes.Exception, I18NSystem.ErrorVerifyingDLL, e);
			}
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (final Exception e) {
					// do nothing.
				}
			}
		}
	}
	
	/**
	 * @return working directory
	 */
	public static OtxString getWorkingDirectory(EnvironmentAdapter environmentAdapter) {
		try {
			// Any failure, including a missing working directory, yields an empty string.
			return new OtxString(environmentAdapter.getWorkingDirectory().getAbsolutePath());
		} catch (Exception e) {
			return new OtxString("");
		}
	}

	/**
	 * An odd-length string is left-padded with '0', so "abc" becomes "0abc" and gives {0x0a,
	 * (byte) 0xbc}; each pair is parsed base 16 and cast, so "ff" becomes -1.
	 */
	private static byte[] hexStringToBytea(String str) {

		String s = str;
		if ((s.length() % 2) != 0) {
			s = '0' + s;
		}
		byte[] buffer = new byte[s.length() / 2];
		for (int i = 0; i < s.length(); i += 2) {
			buffer[i / 2] = (byte) Integer.parseInt(s.substring(i, i + 2), 16);
		}
		return buffer;
	}

	/**
	 * The OtxString argument is stored as the function name, and the library's absolute path
	 * replaces whatever name was given. The response is set from
	 * parameterTypeEnum.getCallParameter(null) only when a type is given.
	 */
	private static void prepareDllCallInfoObject(OtxString dllName, ParameterTypeEnum parameterTypeEnum, DllCallInformation dllCallInfo,
			File dllFile, String dllNameStr) {
		if (dllFile == null || !dllFile.exists()) {
			throw new OtxAmbiguousCallException(MessageFormat.format(I18NSystem.LibNotFound, dllNameStr));
		}
		if(!dllFile.canRead()){
			throw new OtxAmbiguousCallException(MessageFormat.format(I18NSystem.LibNotReadable, dllNameStr));
		}
		dllCallInfo.setDllName(dllFile.getAbsolutePath());
		dllCallInfo.setFunctionName(dllName.getValue());
		if (parameterTypeEnum != null) {
			dllCallInfo.setResponse(parameterTypeEnum.getCallParameter(null));
		}
	}

	/**
	 * Blocks until the launcher has written one complete DllCallInformation to its stdout.
	 */
	private static DllCallInformation readJsonStream(JsonReader reader) {
		return gson.fromJson(reader, DllCallInformation.class);
	}


	private static  OtxDllUtil.ProcessDestroyerEventListener registerProcessDestroyerListener(EventProvider eventProvider, Process p) {
	  
		// The listener is an inner class of OtxDllUtil, so it needs an outer instance; it must be
		// removed again by disposeProcListnerAndStreams.
		final OtxDllUtil.ProcessDestroyerEventListener dpel = new OtxDllUtil().new ProcessDestroyerEventListener(p);
		eventProvider.addListener(EventType.ForceExit, dpel);
		eventProvider.addListener(EventType.SessionClosed, dpel);
		return dpel;
	}

	/**
	 * Order matters: verify the launcher jar, verify the library, build the command, start the
	 * launcher in the library's folder, register the kill listener, send the request, then read
	 * the reply. OtxException passes through unchanged; anything else is logged and wrapped as
	 * DllCallException.
	 */
	private static DllCallInformation runDllLauncher(DllCallInformation dllCallInfo, OtxByteField dllHash,EventProvider eventProvider) {
		Process dllLancher = null;
		JsonWriter jsonWriter = null;
		JsonReader jsonReader = null;
		OtxDllUtil.ProcessDestroyerEventListener dpel = null;
		try {
			//The integrity of the dllLauncher will be checked before starting the DllLauncher
			getTarget();
			// Checked before the launcher starts, so a library that fails verification is never
			// loaded.
			getTarget(dllCallInfo.getDllName(), dllHash); 
			ProcessBuilder pb = new ProcessBuilder(setUpParameter(dllCallInfo.getDllName()));
			final File dllFile = new File(dllCallInfo.getDllName());
			// The name is absolute after prepareDllCallInfoObject, so the parent is the library's
			// own folder.
			pb.directory(dllFile.getParentFile());
			dllLancher = pb.start();
			dpel = registerProcessDestroyerListener(eventProvider, dllLancher);
			BufferedInputStream bufferedInputStream = new BufferedInputStream(dllLancher.getInputStream());
			OutputStream os = new BufferedOutputStream(dllLancher.getOutputStream());
			jsonWriter = new JsonWriter(new OutputStreamWriter(os, "UTF-8"));
			writeJsonStream(jsonWriter, dllCallInfo);
			// The reader is created only after the request has been flushed.
			jsonReader = new JsonReader(new InputStreamReader(bufferedInputStream, "UTF-8"));
			return readJsonStream(jsonReader);
			
		} catch (final OtxException e) {
			throw e;
		} catch (final Throwable t) {
			logger.error(I18NSystem.DllExecutionException, t);
			throw new OtxException(CoreTypes.Exception, I18NSystem.DllCallException, t);
		} finally {
			// Runs on success too, so the launcher is killed once its reply is read.
			disposeProcListnerAndStreams(eventProvider, dllLancher, dpel, jsonReader, jsonWriter);
		}
	}

	/**
	 * Same digest check as above, but against the fixed launcher path and expectedHash; any error
	 * other than a mismatch becomes DllLauncherIntegrityMismatch, without the cause and without
	 * logging.
	 */
	private static void getTarget() {
		InputStream fis = null;
		try {
			MessageDigest digest;
			try {
				digest = MessageDigest.getInstance("SHA-1");
				fis = new DigestInputStream(new FileInputStream(dllLauncherPath), digest);
				byte[] buffer = new byte[65536];
				while (fis.read(buffer) > 0) {
					// empty
				}
				if (!Arrays.equals(digest.digest(), expectedHash.getValue())) {
					throw new OtxException(CoreTypes.Exception, I18NSystem.IllegalDllLauncher);
				}
			} catch (final OtxException e) {
				throw e;
			} catch (final Exception e) {
				throw new OtxException(CoreTypes.Exception, I18NSystem.DllLauncherIntegrityMismatch);
			}
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (final Exception e) {
					// do nothing.
				}
			}
		}
	}
	
	public static List<String> setUpParameter(String dllName) {
		List<String> commandStrings = new ArrayList<String>();
		// The properties file is named after the library with a final ".dll" replaced, in any
		// case: "C:\libs\foo.DLL" becomes "C:\libs\foo.properties".
		PropertyHook prop = new PropertyHook(dllName.replaceAll("\\.[dD][lL]{2}$", ".properties"));
		
		//Get path of java
		String javaHome		= prop.getProperty("javaHome", System.getProperty("java.home", ""));
		//Collecting system language
		String language		= prop.getProperty("lang", getLangParam());
		//Collecting java memory
		String memParam		=prop.getProperty("memory", "-Xmx768M");
		
		if (javaHome != null && !javaHome.isEmpty()) {
			commandStrings.add(javaHome + File.separator + "bin" + File.separator + "java");
		}
		if (memParam != null && !memParam.isEmpty()) {
			commandStrings.add(memParam);
		}
		//Adding the parameter list
		for (int i = 1; i < 5; i++) {
			String param = prop.getProperty("javaOpt" + i, "");
			if (param != null && !param.isEmpty()) {
				commandStrings.add(param);
			}
		}
		if (!language.isEmpty()) {
			commandStrings.add(language);
		}
		// Typical result: [<javaHome>/bin/java, -Xmx768M, set javaOpts, -Duser.language=en , -jar,
		// <launcher path>].
		commandStrings.add("-jar");
		commandStrings.add(dllLauncherPath);

		logger.debug("Command: " + Arrays.toString(commandStrings.toArray()));
		return commandStrings;
	}
	
	private static void writeJsonStream(JsonWriter writer,
			DllCallInformation dllCallInfo) throws IOException {
		gson.toJson(dllCallInfo, DllCallInformation.class, writer);
		// The writer wraps buffered streams; without this flush the launcher might never see the
		// request while this side blocks reading the reply.
		writer.flush();
	}
	
	//properties class
	public static class PropertyHook extends Properties {

		/**
		 * Loads the file at construction. A missing path or a directory leaves the properties
		 * empty, so every getProperty default applies; a load error is logged as a warning.
		 */
		public PropertyHook(String fileName) {
			BufferedInputStream bis = null;
			try {
				final File propFile = new File(fileName);

				if (!propFile.isFile()) {
					return;
				}
				
				bis = new BufferedInputStream(new FileInputStream(propFile));
				load(bis);
			} catch (final Exception e) {
				logger.warn(I18NSystem.DllLauncherPropsError, e); 
			}finally {
				try {
					// Also reached when no stream was opened; the empty catch covers that case.
					bis.close();
				} catch (final Exception e2) {
					// empty
				}
			}
		}
	}
	
}
