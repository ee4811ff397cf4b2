package com.quaterio.otx.common.datatype.types.dateTime;

import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.dateTime.OtxDate;

/**
 * The class {@link DateTimeTypes} contains all default {@link OtxDataType}s of the date time package.
 * 
 */
public interface DateTimeTypes {

	/** The default namespace. */
	String NAMESPACE_DATE_TIME = "http://iso.org/OTX/1.0.0/DateTime";

	/**
	 * The {@link DateTimeDescriptor} is used by all data types defined in this
	 * class.
	 */
	static final class DateTimeDescriptor extends AbstractDataTypeDescriptorImpl {

		/**
		 * Instantiates a new {@link DateTimeDescriptor}.
		 * 
		 * @param name
		 *            the name
		 */
		public DateTimeDescriptor(final String name) {
			// The OtxDate type is a static field of this nested class, so it is created on first
			// use of DateTimeDescriptor, not of DateTimeTypes.
			super(name, NAMESPACE_DATE_TIME);
		}

		/** OtxDate */
		public static OtxRawType<OtxDate> date = OtxDataTypes
				.createRawType()
				.addSuperType(CoreTypes.ComplexType)
				.setName(new DateTimeDescriptor("OtxDate"))
				.setValueClass(OtxDate.class)
				.finish();

		@Override
		public String getI18nName() {
			// "OtxDate" is the lookup key. Without that entry the label becomes "!OtxDate!".
			return I18nDateTimeTypes.getString(getName());
		}
	}
}
