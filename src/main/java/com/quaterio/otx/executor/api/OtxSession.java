package com.quaterio.otx.executor.api;

import com.quaterio.otx.executor.api.data.OtxParameter;

import java.util.Locale;

/**
 * This interface represents a single OTX session providing the possibility to
 * start a sequence.
 *
 */
public interface OtxSession {
    /**
     * Registers a listener to get informed of parameter changes during an
     * active execution.
     *
     * @param parameterChangedListener The OTX parameter changed listener that
     * is to be registered
     */
    public void addParameterChangedListener(ParameterChangedListener parameterChangedListener);

    /**
     * Registers a listener to get informed when a sequence starts and stops
     * execution.
     *
     * @param runningListener The running listener that is to be registered
     */
    public void addRunningListener(RunningListener runningListener);
    
    /**
     * Sets the locale for all OTX execution actions that shall be performed,
     * so that functions like GetLocale return the correct language.
     *
     * @param locale the locale which should be used, GetLocale will return this value
     */
    @Deprecated
    public void setLocale(Locale locale);
    
    /**
     * Returns the locale for all OTX execution actions that are performed during this session.
     *
     * @return the locale which is used
     */
    @Deprecated
    public Locale getLocale();

    /**
     * Removes a parameterChangeListener.
     *
     * @param parameterChangedListener the listener to remove
     */
    public void removeParameterChangedListener(ParameterChangedListener parameterChangedListener);

    /**
     * Removes a runningListener.
     *
     * @param runningListener the listener to remove
     */
    public void removeRunningListener(RunningListener runningListener);

    /**
     * Executes the configured OTX sequence/IFD routine.
     * @param parameters of the IFD routine / OTX sequence
     */
    public void run(OtxParameter... parameters);

    /**
     * Executes the debug routine of the OTX sequence/IFD routine.
     * <p>
     * This functionality shall use start parameters while starting the debug mode of the
     * sequence.
     * <p>
     * @param startParameters startParameters input for the debug mode
     *
     */
    public void debug(OtxParameter... startParameters);


    /**
     * Stops the execution of the OTX sequence/IFD routine if it is running.
     */
    public void stop();
}
