/*
 * Converters from plain Java values to OTX values, each of which knows the OTX data type of what
 * it produces. Trafo is the common base. The scalar factories return anonymous subclasses, while
 * ListTrafo and MapTrafo wrap element, key and value converters and build their generic target
 * type from those converters' target types. Identity converters return OTX values unchanged but
 * still report a type.
 */
package com.quaterio.otx.common.util;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.OtxGenericType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.OtxTemplateType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxCountable;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxString;

import java.util.List;
import java.util.Map;

/**
 * Collection of transformers from Java types to Otx types
 *
 */
public abstract class OtxValues {

	/**
	 * S is the Java input type and T the OTX result. The target type is fixed at construction and
	 * is what the list and map converters read to parameterize their own types.
	 */
	public static abstract class Trafo<S, T extends OtxValue> {
		private final OtxDataType targetType;

		public Trafo(OtxDataType targetType) {
			this.targetType = targetType;
		}

		public OtxDataType getTargetType() {
			return targetType;
		}

		public abstract T get(S in);
	}

	public static class ListTrafo<S, T extends OtxValue> extends Trafo<List<S>, OtxList<T>> {

		private final Trafo<S, T> elemTrafo;

		public ListTrafo(Trafo<S, T> elemTrafo) {
			// The target type becomes List parameterized with the element converter's target type,
			// so nested converters produce nested generic types.
			super(OtxDataTypes.createGenericList(elemTrafo.getTargetType()));
			this.elemTrafo = elemTrafo;
		}

		@Override
		public OtxList<T> get(List<S> in) {
			// Elements are converted one by one in the source list's order; a null input list
			// throws NullPointerException when the loop starts.
			OtxList<T> res = new OtxList<T>(elemTrafo.getTargetType());
			for (S elem : in) {
				res.append(elemTrafo.get(elem));
			}
			return res;
		}
	}

	public static class MapTrafo<SK, SV, TK extends OtxCountable, TV extends OtxValue> extends Trafo<Map<SK, SV>, OtxMap<TK, TV>> {

		private final Trafo<SK, TK> keyTrafo;
		private final Trafo<SV, TV> valueTrafo;

		/**
		 * Private, so instances are made only through toOtxMap.
		 */
		private MapTrafo(Trafo<SK, TK> keyTrafo, Trafo<SV, TV> valueTrafo) {
			super(OtxDataTypes.createGenericMap(keyTrafo.getTargetType(), valueTrafo.getTargetType()));
			this.keyTrafo = keyTrafo;
			this.valueTrafo = valueTrafo;
		}

		@Override
		public OtxMap<TK, TV> get(Map<SK, SV> in) {
			OtxMap<TK, TV> res = new OtxMap<TK, TV>(keyTrafo.getTargetType(), valueTrafo.getTargetType());
			// Each key's value is looked up again by key, and the entries are converted in the
			// source map's key order.
			for (SK key : in.keySet()) {
				res.put(keyTrafo.get(key), valueTrafo.get(in.get(key)));
			}
			return res;
		}
	}

	private OtxValues() {}

	/**
	 * Returns an identity transformer.
	 */
	public static <T extends OtxValue> Trafo<T, T> toIdentity(final OtxDataType type) {
		// The given type is only reported by getTargetType; the input is not checked against it.
		return new Trafo<T, T>(type) {
			@Override
			public T get(T in) {
				return in;
			}
		};
	}

	/**
	 * Returns a boolean transformer.
	 */
	public static Trafo<Boolean, OtxBoolean> toOtxBoolean() {
		return new Trafo<Boolean, OtxBoolean>(CoreTypes.Boolean) {
			@Override
			public OtxBoolean get(Boolean in) {
				// Returns the shared TRUE and FALSE constants instead of new objects; a null
				// Boolean throws NullPointerException on unboxing.
				return in.booleanValue() ? OtxBoolean.TRUE : OtxBoolean.FALSE;
			}
		};
	}

	/**
	 * Returns a byte array transformer.
	 */
	public static Trafo<byte[], OtxByteField> toOtxByteField() {
		return new Trafo<byte[], OtxByteField>(CoreTypes.ByteField) {
			@Override
			public OtxByteField get(byte[] in) {
				return new OtxByteField(in);
			}
		};
	}

	/**
	 * Returns a floating point number transformer.
	 */
	public static Trafo<Double, OtxFloat> toOtxFloat() {
		return new Trafo<Double, OtxFloat>(CoreTypes.Float) {
			@Override
			public OtxFloat get(Double in) {
				// Unboxing means a null Double throws NullPointerException; the same applies to
				// the Long converter below.
				return new OtxFloat(in.doubleValue());
			}
		};
	}

	/**
	 * Returns an integer transformer.
	 */
	public static Trafo<Long, OtxInteger> toOtxInteger() {
		return new Trafo<Long, OtxInteger>(CoreTypes.Integer) {
			@Override
			public OtxInteger get(Long in) {
				return new OtxInteger(in.longValue());
			}
		};
	}

	/**
	 * Returns a list transformer.
	 *
	 * @param elemTrafo Some elem transformer
	 */
	public static <S, T extends OtxValue> Trafo<List<S>, OtxList<T>> toOtxList(Trafo<S, T> elemTrafo) {
		return new ListTrafo<S, T>(elemTrafo);
	}

	/**
	 * Returns a map transformer.
	 *
	 * @param keyTrafo Some key transformer
	 * @param valueTrafo Some value transformer
	 */
	public static <SK, SV, TK extends OtxCountable, TV extends OtxValue> Trafo<Map<SK, SV>, OtxMap<TK, TV>> toOtxMap(Trafo<SK, TK> keyTrafo, Trafo<SV, TV> valueTrafo) {
		return new MapTrafo<SK, SV, TK, TV>(keyTrafo, valueTrafo);
	}


	/**
	 * Returns a string transformer.
	 */
	public static Trafo<String, OtxString> toOtxString() {
		return new Trafo<String, OtxString>(CoreTypes.String) {
			@Override
			public OtxString get(String in) {
				// Calling toString on a String returns the same text, and a null input throws
				// NullPointerException here.
				return new OtxString(in.toString());
			}
		};
	}

	/**
	 * Returns an identity transformer for the given type.
	 */
	public static <T extends OtxValue> Trafo<T, T> toIdentity(OtxRawType<T> t) {
		// The cast selects the general OtxDataType overload; without it, this method would call
		// itself endlessly. The typed overloads tie T to the type's own value parameter.
		return toIdentity((OtxDataType) t);
	}

	/**
	 * Returns an identity transformer for the given type.
	 */
	public static <T extends OtxEnum<T>> Trafo<T, T> toIdentity(OtxEnumType<T> t) {
		return toIdentity((OtxDataType) t);
	}

	/**
	 * Returns an identity transformer for the given type.
	 */
	public static <T extends OtxValue> Trafo<T, T> toIdentity(OtxTemplateType<T> t) {
		return toIdentity((OtxDataType) t);
	}

	/**
	 * Returns an identity transformer for the given type.
	 */
	public static <T extends OtxValue> Trafo<T, T> toIdentity(OtxGenericType<T> t) {
		return toIdentity((OtxDataType) t);
	}
}
