/*
 * Defines the OTX quantity types as constants built when the interface initializes. Quantity is a
 * Numeric subtype that also lists Float and Integer as types it converts from. Unit is a simple
 * type, and QuantityException sits under the core Exception type with two subtypes. Quantity and
 * Unit supply defaults through anonymous providers returning shared constants; the exception types
 * set no default. Display names come from I18nQuantityTypes, with each local name as the key.
 */
package com.quaterio.otx.common.datatype.types.quantities;

import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.providers.DefaultValueProvider;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.quantity.OtxQuantity;
import com.quaterio.otx.common.value.values.quantity.OtxUnit;
import com.quaterio.otx.common.value.values.quantity.exception.OtxInvalidConversionException;
import com.quaterio.otx.common.value.values.quantity.exception.OtxQuantityException;
import com.quaterio.otx.common.value.values.quantity.exception.OtxUnknownUnitException;

public interface QuantityTypes {
	
	public static final String NAMESPACE_QUANTITIES = "http://iso.org/OTX/1.0.0/Quantities";
	
	public static final class QuantityDescriptor extends AbstractDataTypeDescriptorImpl {
		public QuantityDescriptor(String name) {
			super(name, NAMESPACE_QUANTITIES);
		}

		@Override
		public String getI18nName() {
			return I18nQuantityTypes.getString(getName());
		}
	}
	
	/**
	 * The two setConvertibleFrom calls register both Float and Integer as source types for
	 * Quantity.
	 */
	static OtxRawType<OtxQuantity> Quantity = OtxDataTypes.createRawType()
            .addSuperType(CoreTypes.Numeric)
            .setConvertibleFrom(CoreTypes.Float)
            .setConvertibleFrom(CoreTypes.Integer)
            .setName(new QuantityDescriptor("Quantity"))
            .setDefaultValue(new DefaultValueProvider<OtxQuantity>() {
				@Override
				public OtxQuantity getDefaultValue() {
					// Returns the existing constant (name spelled as it stands) on every call
					// instead of building a new quantity.
					return OtxQuantity.DEFAULT_QUANTIY;
				}
            })
            .setValueClass(OtxQuantity.class)
            .finish();
	
	static OtxRawType<OtxUnit> Unit = OtxDataTypes.createRawType()
            .addSuperType(CoreTypes.SimpleType)
            .setName(new QuantityDescriptor("Unit"))
            .setDefaultValue(new DefaultValueProvider<OtxUnit>() {
				@Override
				public OtxUnit getDefaultValue() {
					// Every default Unit is this one shared constant.
					return OtxUnit.DEFAULT_UNIT;
				}
			})
            .setValueClass(OtxUnit.class)
            .finish();

	static OtxRawType<OtxQuantityException> QuantityException = OtxDataTypes.createRawType()
            .addSuperType(CoreTypes.Exception)
            .setName(new QuantityDescriptor("QuantityException"))
            .setValueClass(OtxQuantityException.class)
            .finish();

	/**
	 * The supertype is named qualified, which compiles even as a forward reference. If
	 * QuantityException were moved below, it would still be null at this point.
	 */
	static OtxRawType<OtxInvalidConversionException> InvalidConversionException = OtxDataTypes.createRawType()
            .addSuperType(QuantityTypes.QuantityException)
            .setName(new QuantityDescriptor("InvalidConversionException"))
            .setValueClass(OtxInvalidConversionException.class)
            .finish();

	static OtxRawType<OtxUnknownUnitException> UnknownUnitException = OtxDataTypes.createRawType()
            .addSuperType(QuantityTypes.QuantityException)
            .setValueClass(OtxUnknownUnitException.class)
            .setName(new QuantityDescriptor("UnknownUnitException"))
            .finish();
}
