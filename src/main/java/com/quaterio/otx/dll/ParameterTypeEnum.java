/*
 * Maps each supported native parameter kind, by value or by pointer, to the OTX data type it
 * accepts and builds the matching call parameter from a raw value. Number kinds accept any Number
 * and narrow or widen it, so several constants share one OTX type. Each pointer constant differs
 * from its by-value twin only by passing true, which marks the parameter for write-back.
 */
package com.quaterio.otx.dll;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.dll.call.AbstractCallParameter;
import com.quaterio.otx.dll.call.impl.BooleanCallParameter;
import com.quaterio.otx.dll.call.impl.ByteArrayCallParameter;
import com.quaterio.otx.dll.call.impl.DoubleCallParameter;
import com.quaterio.otx.dll.call.impl.FloatCallParameter;
import com.quaterio.otx.dll.call.impl.IntegerCallParameter;
import com.quaterio.otx.dll.call.impl.LongCallParameter;
import com.quaterio.otx.dll.call.impl.ShortCallParameter;
import com.quaterio.otx.dll.call.impl.StringCallParameter;

public enum ParameterTypeEnum {
	/**
	 * The value must be a Boolean, or the cast throws ClassCastException. A null is passed through
	 * as no value.
	 */
	BOOLEAN(CoreTypes.Boolean) {
		@Override
		public AbstractCallParameter<?> getCallParameter(Object value) {
			Boolean booleanStorage = null;
			if (value != null) {
				booleanStorage = (Boolean) value;
			}
			return new BooleanCallParameter(booleanStorage);
		}
	},
	/**
	 * shortValue keeps the low 16 bits, so 70000 becomes 4464 (70000 minus 65536).
	 */
	SHORT(CoreTypes.Integer) {
		@Override
		public AbstractCallParameter<?> getCallParameter(Object value) {
			Short intStorage = null;
			if (value != null) {
				intStorage = ((Number) value).shortValue();
			}
			return new ShortCallParameter(intStorage);
		}
	},
	/**
	 * intValue keeps the low 32 bits, so a Long of 4294967297 becomes 1.
	 */
	INT(CoreTypes.Integer) {
		@Override
		public AbstractCallParameter<?> getCallParameter(Object value) {
			Integer intStorage = null;
			if (value != null) {
				intStorage = ((Number) value).intValue();
			}
			return new IntegerCallParameter(intStorage);
		}
	},
	LONG(CoreTypes.Integer) {
		@Override
		public AbstractCallParameter<?> getCallParameter(Object value) {
			Long longStorage = null;
			if (value != null) {
				longStorage = ((Number) value).longValue();
			}
			return new LongCallParameter(longStorage);
		}
	},
	FLOAT(CoreTypes.Float) {
		@Override
		public AbstractCallParameter<?> getCallParameter(Object value) {
			Float floatStorage = null;
			if (value != null) {
				floatStorage = ((Number) value).floatValue();
			}
			return new FloatCallParameter(floatStorage);
		}
	},
	/**
	 * Shares CoreTypes.Float with FLOAT, so a float data type matches both constants.
	 */
	DOUBLE(CoreTypes.Float) {
		@Override
		public AbstractCallParameter<?> getCallParameter(Object value) {
			Double doubleStorage = null;
			if (value != null) {
				doubleStorage = ((Number) value).doubleValue();
			}
			return new DoubleCallParameter(doubleStorage);
		}
	},
	/**
	 * A null string is allowed; DllCaller then sends a buffer holding only the NUL.
	 */
	STRING(CoreTypes.String) {
		@Override
		public AbstractCallParameter<?> getCallParameter(Object value) {
			return new StringCallParameter((String) value);
		}
	},
	/**
	 * Null is rejected because DllCaller sizes the native buffer and the read-back from the array
	 * length.
	 */
	BYTE_ARRAY(CoreTypes.ByteField) {
		@Override
		public AbstractCallParameter<?> getCallParameter(Object value) {
			if (value == null) {
				throw new IllegalArgumentException("Missing ByteField");
			}
			return new ByteArrayCallParameter((byte[]) value);
		}
	},

	// Pointers
	BOOLEAN_POINTER(CoreTypes.Boolean) {
		@Override
		public AbstractCallParameter<?> getCallParameter(Object value) {
			Boolean booleanStorage = null;
			if (value != null) {
				booleanStorage = (Boolean) value;
			}
			// The true flag makes DllCaller pass a BooleanByReference and copy the native result
			// back afterwards.
			return new BooleanCallParameter(booleanStorage, true);
		}
	},
	SHORT_POINTER(CoreTypes.Integer) {
		@Override
		public AbstractCallParameter<?> getCallParameter(Object value) {
			Short intStorage = null;
			if (value != null) {
				intStorage = ((Number) value).shortValue();
			}
			return new ShortCallParameter(intStorage, true);
		}
	},
	INT_POINTER(CoreTypes.Integer) {
		@Override
		public AbstractCallParameter<?> getCallParameter(Object value) {
			Integer intStorage = null;
			if (value != null) {
				intStorage = ((Number) value).intValue();
			}
			return new IntegerCallParameter(intStorage, true);
		}
	},
	LONG_POINTER(CoreTypes.Integer) {
		@Override
		public AbstractCallParameter<?> getCallParameter(Object value) {
			Long longStorage = null;
			if (value != null) {
				longStorage = ((Number) value).longValue();
			}
			// The true flag makes DllCaller pass a LongByReference and read the value back after
			// the call.
			return new LongCallParameter(longStorage, true);
		}
	},
	FLOAT_POINTER(CoreTypes.Float) {
		@Override
		public AbstractCallParameter<?> getCallParameter(Object value) {
			Float floatStorage = null;
			if (value != null) {
				floatStorage = ((Number) value).floatValue();
			}
			return new FloatCallParameter(floatStorage, true);
		}
	},
	DOUBLE_POINTER(CoreTypes.Float) {
		@Override
		public AbstractCallParameter<?> getCallParameter(Object value) {
			Double doubleStorage = null;
			if (value != null) {
				doubleStorage = ((Number) value).doubleValue();
			}
			return new DoubleCallParameter(doubleStorage, true);
		}
	},
	STRING_POINTER(CoreTypes.String) {
		@Override
		public AbstractCallParameter<?> getCallParameter(Object value) {
			// By pointer, the native side gets a slot holding the buffer address, and the string
			// is re-read from that slot afterwards.
			return new StringCallParameter((String) value, true);
		}
	},
	BYTE_ARRAY_POINTER(CoreTypes.ByteField) {
		@Override
		public AbstractCallParameter<?> getCallParameter(Object value) {
			if (value == null) {
				throw new IllegalArgumentException("Missing ByteField");
			}
			// Null is rejected here too, since the read-back length comes from this array.
			return new ByteArrayCallParameter((byte[]) value, true);
		}
	};

	/**
	 * Looks up by the constant's own name, which is not overridden, so it returns the same
	 * constant. A null type throws NullPointerException.
	 */
	public static ParameterTypeEnum getFor(ParameterTypeEnum type) {
		return valueOf(type.toString());
	}

	private final OtxDataType matchingType;

	/**
	 * Plain equality on the OTX type, so several constants can match one type, e.g. SHORT, INT and
	 * LONG with their pointer forms all match CoreTypes.Integer.
	 */
	public boolean matches(OtxDataType dataType) {
		return this.matchingType.equals(dataType);
	}

	private ParameterTypeEnum(OtxDataType matchingType) {
		this.matchingType = matchingType;
	}

	/**
	 * Each constant converts the raw value to its storage type and sets the pointer flag to match
	 * its kind.
	 */
	public abstract AbstractCallParameter<?> getCallParameter(Object value);
};
