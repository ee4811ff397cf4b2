/*
 * Runs one OTX procedure compiled to Java. execute loads the sequence's class by its namespace
 * through the given class loader and finds a static method named after the sequence that takes a
 * BaseManager and a Parameter. It then invokes that method reflectively with arguments built from
 * the caller's parameters. run and debug both go through execute. The EventProvider built for a
 * run is kept in the volatile eventProvider field only while the procedure runs, so stop, called
 * from another thread, can reach it.
 */
package com.jalsazo.otx2java.executor;

import com.jalsazo.otx2java.executor.sequence.util.OtxSequenceContainer;
import com.jalsazo.otx2java.executor.util.BaseManager;
import com.jalsazo.otx2java.executor.util.LoaderUtil;
import com.quaterio.otx.common.controlflow.exceptions.ExitException;
import com.quaterio.otx.common.controlflow.exceptions.ReturnException;
import com.quaterio.otx.common.util.IFD_Adapter;
import com.quaterio.otx.common.util.Parameter;
import com.quaterio.otx.common.util.event.EventType;
import com.quaterio.otx.common.util.eventprovider.EventProviderImpl;
import com.quaterio.otx.common.util.eventprovider.event.SessionEvent;
import com.quaterio.otx.common.util.eventprovider.event.ThreadEvent;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.variable.ContextVariableSet;
import com.quaterio.otx.executor.api.OtxSession;
import com.quaterio.otx.executor.api.ParameterChangedListener;
import com.quaterio.otx.executor.api.RunningListener;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.data.OtxSequence;
import com.quaterio.otx.executor.api.exception.OtxExecutionException;
import com.quaterio.otx.executor.api.exception.OtxParameterNotFound;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One run of an otx2java procedure. run blocks until the procedure ends; stop, from another
 * thread, asks every thread of the run to exit at its next checkExit.
 */
public class Otx2JavaSession implements OtxSession {

	private final OtxSequence sequence;
	private final IFD_Adapter adapter;
	private final String functionDomain;
	private final ClassLoader loader;
	private final String jarPath;
	private final File contextFile;
	/**
	 * Passed to LoaderUtil.getParamValue together with the start parameters each time a run builds
	 * its arguments.
	 */
	private final Collection<ParameterChangedListener> parameterChangedListeners = new CopyOnWriteArrayList<>();
	/**
	 * Copy-on-write, so a listener can be added or removed from another thread while fireRunning
	 * iterates. Listeners hear true just before the procedure is invoked and false after it ends,
	 * by any path.
	 */
	private final Collection<RunningListener> runningListeners = new CopyOnWriteArrayList<>();
	/**
	 * Read once per run, when the EventProvider is created. Changing it during a run does not
	 * change the locale already handed to that run's provider.
	 */
	private Locale locale = Locale.getDefault();
	/**
	 * Non-null only from just before the start events until the invocation ends. It is volatile so
	 * that stop on another thread sees the current value.
	 */
	private volatile EventProviderImpl eventProvider;

	public Otx2JavaSession(OtxSequence sequence, IFD_Adapter adapter, String functionDomain, ClassLoader loader,
			String jarPath, File contextFile) {
		this.sequence = sequence;
		this.adapter = adapter;
		this.functionDomain = functionDomain;
		this.loader = loader;
		this.jarPath = jarPath;
		this.contextFile = contextFile;
	}

	@Override
	public void addParameterChangedListener(ParameterChangedListener parameterChangedListener) {
		parameterChangedListeners.add(parameterChangedListener);
	}

	@Override
	public void addRunningListener(RunningListener runningListener) {
		runningListeners.add(runningListener);
	}

	@Override
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	@Override
	public Locale getLocale() {
		return locale;
	}

	@Override
	public void removeParameterChangedListener(ParameterChangedListener parameterChangedListener) {
		parameterChangedListeners.remove(parameterChangedListener);
	}

	@Override
	public void removeRunningListener(RunningListener runningListener) {
		runningListeners.remove(runningListener);
	}

	@Override
	public void run(OtxParameter... parameters) {
		execute(parameters);
	}

	/**
	 * Runs like run; a debugger follows the run through the listeners of the session's
	 * EventProvider.
	 */
	@Override
	public void debug(OtxParameter... startParameters) {
		execute(startParameters);
	}

	@Override
	public void stop() {
		// Reads the field once, so a run ending between the null check and the call cannot cause a
		// null dereference. Without a running procedure, stop does nothing.
		EventProviderImpl provider = eventProvider;
		if (provider != null) {
			provider.exitImmediatly();
		}
	}

	private Method findProcedure(Class<?> clazz) {
		try {
			// The method must take exactly BaseManager and Parameter. setAccessible lets a
			// non-public procedure method be invoked.
			Method method = clazz.getDeclaredMethod(sequence.getName(), BaseManager.class, Parameter.class);
			method.setAccessible(true);
			return method;
		} catch (NoSuchMethodException e) {
			// A missing method is reported with the same exception type as a missing class.
			throw new OtxParameterNotFound("Procedure '" + sequence + "' not found");
		}
	}

	private void execute(OtxParameter... parameters) {
		// A null varargs array is treated as no parameters.
		OtxParameter[] params = parameters == null ? new OtxParameter[0] : parameters;
		Class<?> clazz;
		try {
			// The class is initialized while it loads (true), so its static initializers run
			// before any argument is converted.
			clazz = Class.forName(sequence.getNamespace(), true, loader);
		} catch (ClassNotFoundException e) {
			throw new OtxParameterNotFound("Sequence class '" + sequence.getNamespace() + "' not found");
		}
		Method method = findProcedure(clazz);
		// The context file is loaded into both the quaterio ContextVariableSet and the otx2java
		// one, using the run's class loader for the former.
		if (contextFile != null) {
			new ContextVariableSet().initialize(contextFile, loader);
			com.jalsazo.otx2java.executor.ContextVariableSet.getInstance().load(contextFile);
		}
		// The provider is named by the function domain and the sequence's string form joined by a
		// colon, e.g. domain "D" and sequence "S" give "D:S".
		EventProviderImpl provider = new EventProviderImpl(functionDomain + ":" + sequence, locale);
		BaseManager baseManager = new BaseManager(adapter, loader, provider, jarPath, new OtxSequenceContainer(jarPath));
		// The method's declared parameter types decide how params are converted. A failure here
		// happens before any event is sent or any listener is told the run started.
		Object[] arguments = LoaderUtil.getParamValue(method.getParameterTypes(), params, baseManager,
				parameterChangedListeners, sequence.getNamespace(), sequence.getName());
		// Published only after the arguments are built, so a stop during setup has no effect on
		// this run.
		eventProvider = provider;
		provider.deployEvent(new ThreadEvent(EventType.ThreadStart, Thread.currentThread(), null));
		provider.deployEvent(new SessionEvent(EventType.SessionStarted, provider));
		fireRunning(true);
		try {
			// The target is null because the procedure is static. The call blocks until the
			// procedure returns or throws.
			method.invoke(null, arguments);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getTargetException();
			// ExitException and ReturnException count as a normal end, so the caller gets no
			// error; the finally block still runs.
			if (cause instanceof ExitException || cause instanceof ReturnException) {
				return;
			}
			if (cause instanceof OtxException) {
				// OTX errors are wrapped, keeping the cause's message and stack trace.
				throw new OtxExecutionException(cause.getMessage(), (OtxException) cause, cause.getStackTrace());
			}
			if (cause instanceof RuntimeException) {
				// Other unchecked exceptions pass through unchanged. Checked exceptions and Errors
				// end up wrapped in IllegalStateException.
				throw (RuntimeException) cause;
			}
			throw new IllegalStateException(cause);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} finally {
			// Runs on every exit, including the early return and thrown exceptions, so a listener
			// that saw true always sees false afterwards.
			provider.deployEvent(new ThreadEvent(EventType.ThreadEnd, Thread.currentThread(), null));
			eventProvider = null;
			fireRunning(false);
		}
	}

	/**
	 * Runs on the thread executing the procedure. A listener that throws stops notification of the
	 * listeners after it.
	 */
	private void fireRunning(boolean running) {
		for (RunningListener listener : runningListeners) {
			listener.runningStateChanged(running);
		}
	}
}
