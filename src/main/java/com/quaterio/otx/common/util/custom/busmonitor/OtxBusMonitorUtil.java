/*
 * Static helpers that create bus monitor event sources and read frame data out of events. Every
 * accessor takes a general OtxEvent and works only when it is an OtxBusMonitorEvent. Failures
 * become OtxException with CoreTypes.Exception.
 */
package com.quaterio.otx.common.util.custom.busmonitor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.event.EventProvider;
import com.quaterio.otx.common.value.values.busmonitor.event.BusAdapter;
import com.quaterio.otx.common.value.values.busmonitor.event.OtxBusMonitorEventSource;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.event.OtxBusMonitorEvent;
import com.quaterio.otx.common.value.values.event.OtxEvent;

public class OtxBusMonitorUtil {

    private static final Logger logger = LoggerFactory.getLogger(OtxBusMonitorUtil.class);

    /**
     * In create mode the source is returned without being started; otherwise start() is called
     * before returning. Any exception from construction or start is logged and replaced by an
     * OtxException that does not carry the original cause.
     */
    public static OtxBusMonitorEventSource busMonitorEventSource(boolean createMode, EventProvider eventProvider,
            BusAdapter busAdapter, OtxString name, OtxString eventMessage, OtxString eventName,
            OtxByteField messageFilter, OtxByteField maskFilter) {
        OtxBusMonitorEventSource eventSource = null;
        try {
            eventSource = new OtxBusMonitorEventSource(createMode, eventProvider, busAdapter, name, eventMessage,
                    eventName, messageFilter, maskFilter);
            if (!createMode)
                eventSource.start();
        }
        catch (Exception e) {
            logger.error("Failed to create bus monitor event source.", e);
            throw new OtxException(CoreTypes.Exception, "Bus monitor event creation failed.");
        }

        return eventSource;
    }

    /**
     * Returns null for a non-bus event or null, and throws only when the conversion itself fails.
     * The frame ID and timestamp getters throw for a non-bus event instead.
     */
    public static OtxByteField getBusMonitorFrame(OtxEvent event) {
        try {
            if (event instanceof OtxBusMonitorEvent) {
                OtxBusMonitorEvent busEvent = (OtxBusMonitorEvent) event;
                return busEvent.toOtxByteField();
            }
        }
        catch (Exception e) {
            throw new OtxException(CoreTypes.Exception, "Failed to get bus monitor frame");
        }
        return null;
    }

    /**
     * instanceof is false for null, so a null event also takes the exception branch.
     */
    public static OtxByteField getFrameReceiverID(OtxEvent busMonitorEvent) {
        if (busMonitorEvent instanceof OtxBusMonitorEvent) {
            OtxBusMonitorEvent event = (OtxBusMonitorEvent) busMonitorEvent;
            return event.getToID();
        }
        else {

            throw new OtxException(CoreTypes.Exception, "Bus monitor event not found.");
        }

    }

    /**
     * Same check as getFrameReceiverID; returns the sender ID field of the event.
     */
    public static OtxByteField getFrameSenderID(OtxEvent busMonitorEvent) {
        if (busMonitorEvent instanceof OtxBusMonitorEvent) {
            OtxBusMonitorEvent event = (OtxBusMonitorEvent) busMonitorEvent;
            return event.getFromID();
        }
        else {
            throw new OtxException(CoreTypes.Exception, "Bus monitor event not found.");
        }
    }

    /**
     * Returns the event's timestamp unchanged; a non-bus or null event throws.
     */
    public static OtxInteger getFrameTimestamp(OtxEvent busMonitorEvent) {
        if (busMonitorEvent instanceof OtxBusMonitorEvent) {
            OtxBusMonitorEvent event = (OtxBusMonitorEvent) busMonitorEvent;
            return event.getTimestamp();
        }
        else {
            throw new OtxException(CoreTypes.Exception, "Bus monitor event not found.");
        }
    }

    /**
     * Never throws; null yields FALSE.
     */
    public static OtxBoolean isBusMonitorEvent(OtxEvent busMonitorEvent) {

        if (busMonitorEvent instanceof OtxBusMonitorEvent) {
            return OtxBoolean.TRUE;
        }

        return OtxBoolean.FALSE;
    }

}
