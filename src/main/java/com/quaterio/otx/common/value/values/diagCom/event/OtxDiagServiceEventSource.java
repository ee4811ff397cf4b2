/*
 * Connects a diagnostic service to the event system. Once started, it registers a result listener
 * on the service and deploys an OtxDiagServiceEvent through the inherited base-class machinery for
 * each result received. start must run before any events flow, and close both shuts down the base
 * source and detaches the listener. Identity rests on the service alone, and the conversions
 * report either the service's request bytes and text or fixed default values.
 */
package com.quaterio.otx.common.value.values.diagCom.event;

import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.diagCom.OtxDiagService;
import com.quaterio.otx.common.value.values.diagCom.OtxDiagServiceResultListener;
import com.quaterio.otx.common.value.values.diagCom.OtxResult;
import com.quaterio.otx.common.value.values.event.source.OtxEventSourceBase;

public class OtxDiagServiceEventSource extends OtxEventSourceBase {
	private final OtxDiagService service;

	/**
	 * Null until start runs. It is kept so that close can remove the very listener instance that
	 * start added.
	 */
	private OtxDiagServiceResultListener.Stub diagServiceListener;

	public OtxDiagServiceEventSource(final OtxEventProvider eventProvider,
			final OtxDiagService service, final boolean isPersistent) {
		// OtxEventSourceBase handles the persistence flag and the event provider.
		super(isPersistent, eventProvider);
		this.service = service;
	}

	@Override
	public synchronized void close() {
		// The base shutdown happens first, and a failure to detach the listener is only logged, so
		// close never propagates OtxException.
		super.close();
		if (diagServiceListener != null) {
			try {
				service.removeResultListener(diagServiceListener);
			} catch (final OtxException e) {
				logger.error("Failed to remove result listener from DiagService "
						+ service, e);
			}
		}
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		// Only the service is compared, so two sources for the same service are equal even with
		// different providers or persistence flags.
		final OtxDiagServiceEventSource other = (OtxDiagServiceEventSource) obj;
		if (service == null) {
			if (other.service != null) {
				return false;
			}
		} else if (!service.equals(other.service)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((service == null) ? 0 : service.hashCode());
		return result;
	}

	@Override
	public OtxBoolean isEqualTo(final OtxValue otherValue) {
		return OtxBoolean.fromBoolean(equals(otherValue));
	}

	@Override
	public OtxBoolean isNotEqualTo(final OtxValue otherValue) {
		return isEqualTo(otherValue).logicNot();
	}

	@Override
	public void start() {
		// Guards against registering a second listener, which would deploy every result twice.
		if (super.isStarted()) {
			return;
		}
		diagServiceListener = new OtxDiagServiceResultListener.Stub() {

			@Override
			public void newResultReceived(final OtxResult result) {
				// The event carries the service that the result reports, not the service field.
				deployEvent(new OtxDiagServiceEvent(result.getDiagService()));
			}

		};
		// The listener is attached before the base is marked started.
		service.addResultListener(diagServiceListener);
		super.start();
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxByteField toOtxByteField() {
		try {
			return service.getRequest().toOtxByteField();
		} catch (final OtxException e) {
			// An OtxException from getRequest falls back to the registered default ByteField value
			// instead of failing the conversion.
			return (OtxByteField) OtxDataTypes.getDefaultValue(CoreTypes.ByteField);
		}
	}

	@Override
	public OtxFloat toOtxFloat() {
		return new OtxFloat(0.0);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return new OtxInteger(0l);
	}

	@Override
	public OtxString toOtxString() {
		return service.toOtxString();
	}

	@Override
	public String toString() {
		// Adds a descriptive prefix here, whereas toOtxString returns the service's own text
		// unchanged.
		return "DiagService Event for service: " + service.toString();
	}

}
