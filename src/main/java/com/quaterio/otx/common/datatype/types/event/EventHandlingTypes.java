package com.quaterio.otx.common.datatype.types.event;

import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.event.OtxEvent;
import com.quaterio.otx.common.value.values.event.source.OtxEventSource;

/**
 * The {@link OtxDataType}s of the EventHandling extension, in the shape of the other type registries.
 */
public interface EventHandlingTypes {

	String NAMESPACE_EVENT_HANDLING = "http://iso.org/OTX/1.0.0/EventHandling";

	/**
	 * Binds a type name to the EventHandling namespace; the name is the key of its localized label.
	 */
	static final class EventHandlingDescriptor extends AbstractDataTypeDescriptorImpl {
		public EventHandlingDescriptor(String name) {
			super(name, NAMESPACE_EVENT_HANDLING);
		}

		@Override
		public String getI18nName() {
			return I18nEventHandlingTypes.getString(getName());
		}
	}

	OtxRawType<OtxEvent> Event = OtxDataTypes.<OtxEvent>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new EventHandlingDescriptor("Event")).setValueClass(OtxEvent.class).finish();

	OtxRawType<OtxEventSource> EventSource = OtxDataTypes.<OtxEventSource>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new EventHandlingDescriptor("EventSource")).setValueClass(OtxEventSource.class).finish();
}
