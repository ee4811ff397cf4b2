/*
 * Converts between runtime Java values and OTX values, and maps runtime data types and units to
 * their OTX counterparts. toOtxValue and toJavaValue cover the five core scalar types. toJavaValue
 * also accepts quantities, while toOtxValue never builds one.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.quantities.QuantityTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxTypeMismatchException;
import com.quaterio.otx.common.value.values.quantity.OtxQuantity;
import com.quaterio.otx.common.value.values.quantity.OtxUnit;
import com.quaterio.otx.common.value.values.quantity.PhysicalDimension;
import com.quaterio.otx.common.value.values.quantity.util.PhysicalDimensionBuilder;
import com.quaterio.rtmanager.shared.core.data.DataType;
import com.quaterio.rtmanager.shared.core.data.elements.DbPhysicalDim;
import com.quaterio.rtmanager.shared.core.data.elements.DbUnit;

public class ValueConverter {
	
	/**
	 * Only Long, Double, byte[], String and Boolean are recognized. Any other input, including
	 * Integer, Float and null, returns null, so callers must handle a null result.
	 */
	public static OtxValue toOtxValue(Object javaValue) {
		if (javaValue instanceof Long) {
			return new OtxInteger((Long) javaValue);
		} else if (javaValue instanceof Double) {
			return new OtxFloat((Double) javaValue);
		} else if (javaValue instanceof byte[]) {
			return new OtxByteField((byte[]) javaValue);
		} else if (javaValue instanceof String) {
			return new OtxString((String) javaValue);
		} else if (javaValue instanceof Boolean) {
			return ((Boolean)javaValue).booleanValue()? OtxBoolean.TRUE: OtxBoolean.FALSE;
		} 
		return null;
	}
	
	public static Object toJavaValue(OtxValue otxValue) {
		// Types are compared by identity against the shared type constants.
		OtxDataType dataType = otxValue.getOtxDataType_2();
		
		if (dataType== CoreTypes.Integer) {
			return ((OtxInteger) otxValue).getValue();
		} else if (dataType== CoreTypes.Float) {
			return ((OtxFloat) otxValue).getValue();
		} else if (dataType== CoreTypes.ByteField) {
			return ((OtxByteField) otxValue).getValue();
		} else if (dataType== CoreTypes.String) {
			return ((OtxString) otxValue).getValue();
		} else if (dataType== CoreTypes.Boolean) {
			return ((OtxBoolean) otxValue).getValue();
		} else if (dataType== QuantityTypes.Quantity) {
			// A quantity yields only its numeric part; its unit is dropped.
			return ((OtxQuantity) otxValue).getNumeral();
		}
		
		// Any other data type throws OtxTypeMismatchException naming that type.
		throw new OtxTypeMismatchException(otxValue.getOtxDataType_2() + " is no valid parameter type");
	}

	public static OtxDataType toOtxDataType(DataType abstractType) {
		OtxDataType datatype;
		
		// A null abstractType throws NullPointerException from the switch, and unmapped constants
		// fall to the default branch and give null.
		switch (abstractType) {
		case Integer:
			datatype = CoreTypes.Integer;
			break;
		case Boolean:
			datatype = CoreTypes.Boolean;
			break;
		case Float:
			datatype = CoreTypes.Float;
			break;
		case String:
			datatype = CoreTypes.String;
			break;
		case Bytefield:
			datatype = CoreTypes.ByteField;
			break;
		default:
			datatype = null;
		}
		
		return datatype;
	}
	
	/**
	 * Exponents are copied only when the database unit has a physical dimension; without one, the
	 * builder finishes with nothing set. The name, display name, SI factor and SI offset are taken
	 * in either case.
	 */
	public static OtxUnit toOtxUnit(DbUnit model) {
		PhysicalDimension otxPhysicalDim = null;
		DbPhysicalDim temp = model.getPhysicalDimension();
		PhysicalDimensionBuilder builder = PhysicalDimension.create();
		
		if ( temp != null ) {
		    builder.setLength(temp.getLengthExponent())
		       .setMass(temp.getMassExponent())
		       .setTime(temp.getTimeExponent())
		       .setCurrent(temp.getCurrentExponent())
		       .setTemperature(temp.getTemperatureExponent())
		       .setMolaramount(temp.getMolarAmountExponent())
		       .setLuminousintensity(temp.getLuminousIntensity());
		}
		// The builder is finished in both branches, so a dimension object is passed on whether or
		// not the unit had one.
		otxPhysicalDim = builder.finish();
		
		return new OtxUnit(model.getShortName(), 
				model.getDisplayName(), 
				model.getFactorSiToUnit(),
				model.getOffsetSiToUnit(),
				otxPhysicalDim);
	}
}
