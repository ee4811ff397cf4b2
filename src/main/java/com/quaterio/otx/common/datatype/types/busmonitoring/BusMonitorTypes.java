/*
 * Registers the BusMonitor extension's data types as constants. BusMonitorModes is an enum under
 * the core Enum type, and BusMonitor and BusFrame are complex types, each bound to the value class
 * the runtime uses for it. Every type is named through BusMonitorDescriptor, so it carries the
 * BusMonitor namespace and takes its display name from the BusMonitor label bundle.
 */
package com.quaterio.otx.common.datatype.types.busmonitoring;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.busmonitor.OtxBusFrame;
import com.quaterio.otx.common.value.values.busmonitor.OtxBusMonitor;
import com.quaterio.otx.common.value.values.busmonitor.enumerations.BusMonitorModesEnum;

/**
 * The {@link OtxDataType}s of the BusMonitor extension, in the shape of the other type registries.
 */
public interface BusMonitorTypes {

	/**
	 * This is the namespace shared by every type named here; as an interface field it is
	 * implicitly public static final.
	 */
	String NAMESPACE_BUS_MONITOR = "http://iso.org/OTX/1.0.0/BusMonitoring";

	/**
	 * Binds a type name to the BusMonitor namespace; the name is the key of its localized label.
	 */
	static final class BusMonitorDescriptor extends AbstractDataTypeDescriptorImpl {
		public BusMonitorDescriptor(String name) {
			super(name, NAMESPACE_BUS_MONITOR);
		}

		@Override
		public String getI18nName() {
			return I18nBusMonitorTypes.getString(getName());
		}
	}

	/**
	 * Enum types take their values from the enum class's value provider and are completed with
	 * build, whereas the raw types below end with finish.
	 */
	OtxEnumType<BusMonitorModesEnum> BusMonitorModes = OtxDataTypes.<BusMonitorModesEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new BusMonitorDescriptor("BusMonitorModes"))
			.setEnumValue(BusMonitorModesEnum.getEnumValueProvider())
			.build();

	/**
	 * setValueClass ties the type to the Java class of its runtime values, here OtxBusMonitor.
	 */
	OtxRawType<OtxBusMonitor> BusMonitor = OtxDataTypes.<OtxBusMonitor>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new BusMonitorDescriptor("BusMonitor")).setValueClass(OtxBusMonitor.class).finish();

	/**
	 * BusFrame, like BusMonitor, sits directly under the core ComplexType.
	 */
	OtxRawType<OtxBusFrame> BusFrame = OtxDataTypes.<OtxBusFrame>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new BusMonitorDescriptor("BusFrame")).setValueClass(OtxBusFrame.class).finish();
}
