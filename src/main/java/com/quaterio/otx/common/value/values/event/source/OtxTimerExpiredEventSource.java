/*
 * One-shot timer event source: start spawns a daemon thread that waits for the timeout, then, if
 * the source is still open, queues a single timer event and closes. Close wakes the waiting thread
 * through waitObj, so closing early ends the wait without firing. The base class is built with
 * close-after-first-event set.
 */
package com.quaterio.otx.common.value.values.event.source;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.event.EventHandlingTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.event.I18NEventx;
import com.quaterio.otx.common.value.values.event.OtxTimerEvent;

public class OtxTimerExpiredEventSource extends OtxEventSourceBase
{
    /**
     * Timeout in milliseconds, taken from the numeric argument's integer conversion.
     */
    private long millis;
    /**
     * Monitor the timer thread waits on and close notifies, kept apart from the source's own lock
     * so the wait does not hold it.
     */
    private Object waitObj = new Object();

    public OtxTimerExpiredEventSource(OtxNumeric timeout, OtxEventProvider eventProvider) {
        super(true, eventProvider);
        this.millis = timeout.toOtxInteger().getValue();

        // Zero is allowed; check then waits the minimum of one millisecond.
        if (millis < 0) {
            throw new IllegalArgumentException(I18NEventx.getString("NegativeTimeout"));
        }
    }

    public void check() {
        try {
            synchronized (waitObj) {
                // Math.max keeps a zero timeout from becoming wait(0), which would wait until
                // notified.
                waitObj.wait(Math.max(millis, 1));
            }
        } catch (Exception e) {
            // nothing to do if the thread is interrupted
        }
        if (isClosed()) {
            return;
        }

        // The second closed test under the source's lock keeps a close that lands after the first
        // test from being followed by a deploy.
        synchronized (this) {
            if (isClosed()) {
                return;
            }
            deployEvent(new OtxTimerEvent());
            close();
        }
    }

    @Override
    public synchronized void close() {
        super.close();
        synchronized (waitObj) {
            waitObj.notify();
        }
    }

    @Override
    public OtxBoolean isEqualTo(OtxValue value) {
        // equals is not overridden anywhere in this class chain, so two timers are equal only when
        // they are the same object.
        return OtxBoolean.fromBoolean(this.equals(value));
    }

    @Override
    public OtxBoolean isNotEqualTo(OtxValue value) {
        return this.isEqualTo(value).logicNot();
    }

    @Override
    public void start() {
        if (isStarted()) {
            return;
        }
        startThread(I18NEventx.getString("TimerEventThreadPre") + millis);
        super.start();
    }

    public void startThread(String threadName) {
        Thread t = new Thread(Thread.currentThread().getThreadGroup(), new Runnable()
        {
            @Override
            public void run() {
                try {
                    // check closes the source after firing, so the loop normally runs once.
                    while (!isClosed()) {
                        check();
                    }
                } catch (Exception e) {
                    logger.error(I18NEventx.getString("EventThreadFailed"), e);
                }
            }
        }, threadName);
        // A daemon thread does not keep the JVM alive if the timer is still waiting at exit.
        t.setDaemon(true);
        t.start();
    }

    @Override
    public OtxBoolean toOtxBoolean() {
        return OtxBoolean.FALSE;
    }

    @Override
    public OtxByteField toOtxByteField() {
        return (OtxByteField) OtxDataTypes.getDefaultValue(CoreTypes.ByteField);
    }

    @Override
    public OtxFloat toOtxFloat() {
        return new OtxFloat(millis);
    }

    @Override
    public OtxInteger toOtxInteger() {
        return new OtxInteger(millis);
    }

    @Override
    public OtxString toOtxString() {
        return new OtxString("" + millis);
    }

    @Override
    public String toString() {

        return I18NEventx.getString("TimerEventToString");
    }

    @Override
    public OtxDataType getOtxDataType() {
        return EventHandlingTypes.EventSource;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit timeout into the hash; for millis 1000 the result is 31 + 1000 = 1031.
        result = prime * result + (int) (millis ^ (millis >>> 32));
        return result;
    }
}
