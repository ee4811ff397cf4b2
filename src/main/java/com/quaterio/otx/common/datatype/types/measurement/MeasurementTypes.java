/*
 * Builds the OTX measure data types once, as constants when the interface initializes. They are a
 * Measurement type under the core complex type and an exception tree rooted at MeasureException
 * under the core Exception type. Each type gets a MeasurementDescriptor, which pairs its local
 * name with the measure namespace. That descriptor resolves display names through
 * I18nMeasurementTypes, using the name itself as the bundle key. The five specific exceptions take
 * MeasureException as their supertype, so it has to be initialized before them.
 */
package com.quaterio.otx.common.datatype.types.measurement;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.measure.exception.OtxCommunicationException;
import com.quaterio.otx.common.value.values.measure.exception.OtxConfigurationException;
import com.quaterio.otx.common.value.values.measure.exception.OtxDeviceException;
import com.quaterio.otx.common.value.values.measure.exception.OtxInvalidMeasurementException;
import com.quaterio.otx.common.value.values.measure.exception.OtxMeasureException;
import com.quaterio.otx.common.value.values.measure.exception.OtxServicePreconditionException;

public interface MeasurementTypes {

	String NAMESPACE_MEASURE = "http://iso.org/OTX/1.0.0/Measure";

	/**
	 * Type-name descriptor for this namespace: callers give only the local name and the namespace
	 * is filled in.
	 */
	public static final class MeasurementDescriptor extends AbstractDataTypeDescriptorImpl  {

		public MeasurementDescriptor(String name) {
			super(name, NAMESPACE_MEASURE);
		}

		@Override
		public String getI18nName() {
			// The local name is the bundle key, so a type without an entry displays as, for
			// example, "!Measurement!".
			return I18nMeasurementTypes.getString(getName());
		}
	}
	
	/**
	 * Measurement sets no value class, unlike each exception type below.
	 */
	OtxDataType Measurement = OtxDataTypes.createRawType().addSuperType(CoreTypes.ComplexType).setName(new MeasurementDescriptor("Measurement")).finish();

	/**
	 * The value class ties each OTX exception type to its Java exception class.
	 */
	OtxRawType<OtxMeasureException> MeasureException = OtxDataTypes.createRawType().addSuperType(CoreTypes.Exception).setName(new MeasurementDescriptor("MeasureException")).setValueClass(OtxMeasureException.class).finish();
	/**
	 * Interface fields initialize in textual order, and these initializers name MeasureException
	 * unqualified. Moving it below them would be an illegal forward reference and would not
	 * compile.
	 */
	OtxRawType<OtxConfigurationException> ConfigurationException = OtxDataTypes.createRawType().addSuperType(MeasureException).setName(new MeasurementDescriptor("ConfigurationException")).setValueClass(OtxConfigurationException.class).finish();
	OtxRawType<OtxDeviceException> DeviceException = OtxDataTypes.createRawType().addSuperType(MeasureException).setName(new MeasurementDescriptor("DeviceException")).setValueClass(OtxDeviceException.class).finish();
	OtxRawType<OtxCommunicationException> CommunicationException = OtxDataTypes.createRawType().addSuperType(MeasureException).setName(new MeasurementDescriptor("CommunicationException")).setValueClass(OtxCommunicationException.class).finish();
	OtxRawType<OtxServicePreconditionException> ServicePreconditionException = OtxDataTypes.createRawType().addSuperType(MeasureException).setName(new MeasurementDescriptor("ServicePreconditionException")).setValueClass(OtxServicePreconditionException.class).finish();
	OtxRawType<OtxInvalidMeasurementException> InvalidMeasurementException = OtxDataTypes.createRawType().addSuperType(MeasureException).setName(new MeasurementDescriptor("InvalidMeasurementException")).setValueClass(OtxInvalidMeasurementException.class).finish();
}
