/*
 * Refuses every event-handling request. Each event-source factory throws an OtxException of the
 * core Exception type before creating anything, so this adapter yields no OtxEventSource and never
 * uses the startImmediately flags or event providers. waitForEvent and isMonitorChangeEvent throw
 * as well, so the failure surfaces at whichever of these calls comes first.
 */
package com.quaterio.otx.executor.api.adapter;

import com.quaterio.otx.common.adapter.event.OtxEventHandlingExtensionAdapter;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparable;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.diagCom.OtxDiagService;
import com.quaterio.otx.common.value.values.event.OtxEvent;
import com.quaterio.otx.common.value.values.event.source.OtxEventSource;
import com.quaterio.otx.common.value.values.hmi.OtxScreen;
import com.quaterio.otx.common.variable.Reference;

import java.util.List;

public class UnsupportedOtxEventHandlingExtensionAdapter implements
		OtxEventHandlingExtensionAdapter {

	@Override
	public OtxEventSource diagServiceEventSource(OtxDiagService service,
			boolean startImmediately, OtxEventProvider eventProvider) {
		throw new OtxException(CoreTypes.Exception, "Event Extensions are not supported");
	}

	/**
	 * Throws instead of answering FALSE, so an event can't be tested against a reference here.
	 */
	@Override
	public OtxBoolean isMonitorChangeEvent(OtxEvent event,
			Reference<? extends OtxValue> reference) {
		throw new OtxException(CoreTypes.Exception, "Event Extensions are not supported");
	}

	@Override
	public OtxEventSource monitorChangeEventSource(
			Reference<?> reference, boolean startImmediately,
			OtxEventProvider eventProvider) {
		throw new OtxException(CoreTypes.Exception, "Event Extensions are not supported");
	}

	@Override
	public OtxEventSource screenClosedEventSource(OtxScreen screen,
			boolean startImmediately, OtxEventProvider eventProvider) {
		throw new OtxException(CoreTypes.Exception, "Event Extensions are not supported");
	}

	/**
	 * The minimum and maximum bounds are never compared with the referenced value; no threshold
	 * check takes place.
	 */
	@Override
	public OtxEventSource threasholdExceededEventSource(
			Reference<OtxComparable<OtxValue>> reference,
			boolean startImmediately, OtxComparable<?> minValue,
			OtxComparable<?> maxValue, OtxEventProvider eventProvider) {
		throw new OtxException(CoreTypes.Exception, "Event Extensions are not supported");
	}

	/**
	 * No timer is started, whatever time value is passed.
	 */
	@Override
	public OtxEventSource timerExpiredEventSource(OtxNumeric time,
			boolean startImmediately, OtxEventProvider eventProvider) {
		throw new OtxException(CoreTypes.Exception, "Event Extensions are not supported");
	}

	/**
	 * Throws even for an empty list, so waiting never blocks and never returns an event.
	 */
	@Override
	public OtxEvent waitForEvent(List<OtxEventSource> eventSources) {
		throw new OtxException(CoreTypes.Exception, "Event Extensions are not supported");
	}

}
