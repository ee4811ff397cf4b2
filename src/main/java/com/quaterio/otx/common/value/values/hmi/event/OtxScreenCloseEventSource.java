/*
 * Turns the disposal of one screen into events. start() registers a dispose listener on the
 * screen, which wraps the disposed screen in an OtxScreenEvent and passes it to deployEvent.
 * close() first closes the base source, then unregisters that same listener. Every conversion to a
 * core value returns that type's default rather than anything taken from the source.
 */
package com.quaterio.otx.common.value.values.hmi.event;

import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.event.source.OtxEventSourceBase;
import com.quaterio.otx.common.value.values.hmi.OtxScreen;
import com.quaterio.otx.common.value.values.hmi.ScreenDisposeListener;

public class OtxScreenCloseEventSource extends OtxEventSourceBase {

	public OtxScreen screen;
	
	private ScreenDisposeListener listener;
	
	public OtxScreenCloseEventSource(OtxScreen screen, boolean started, OtxEventProvider parent) {
		super(started,parent);
		// A source has to listen to one screen, so a null screen is rejected when the source is
		// constructed.
		if (screen == null)
			throw new IllegalArgumentException();
		this.screen = screen;
	}

	@Override
	public synchronized void close() {
		super.close();
		this.screen.removeScreenDisposeListener(listener);
	}
	
	@Override
	public OtxBoolean isEqualTo(OtxValue otherValue) {
		return OtxBoolean.fromBoolean(this.equals(otherValue));
	}
	
	@Override
	public OtxBoolean isNotEqualTo(OtxValue otherValue) {
		return this.isEqualTo(otherValue).logicNot();
	}

	@Override
	public void start() {
		// Returning early on an already started source stops a second listener from being
		// registered. The field keeps only one listener, so close could never remove an extra one.
		if (isStarted())
			return;
		listener = new ScreenDisposeListener() {
			@Override
			public void disposeScreen(OtxScreen screen) {
				deployEvent(new OtxScreenEvent(screen));
			}
		};
		// The listener is attached to the screen before super.start runs.
		this.screen.addScreenDisposeListener(listener);
		super.start();
	}
	
	@Override
	public OtxBoolean toOtxBoolean() {
		return (OtxBoolean) OtxDataTypes.getDefaultValue(CoreTypes.Boolean);
	}

	@Override
	public OtxByteField toOtxByteField() {
		return (OtxByteField) OtxDataTypes.getDefaultValue(CoreTypes.ByteField);
	}

	@Override
	public OtxFloat toOtxFloat() {
		return (OtxFloat) OtxDataTypes.getDefaultValue(CoreTypes.Float);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return (OtxInteger) OtxDataTypes.getDefaultValue(CoreTypes.Integer);
	}
	
	@Override
	public OtxString toOtxString() {
		return (OtxString) OtxDataTypes.getDefaultValue(CoreTypes.String);
	}
	
	@Override
	public String toString() {
		return "Screen Event Source";
	}
	
}
