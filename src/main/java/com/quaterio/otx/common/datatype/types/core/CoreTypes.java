/*
 * Declares the core data types as constants, each built with the OtxDataTypes builders from a name
 * descriptor, supertypes, a value class and, for some, a default-value provider. The abstract
 * types All, SimpleType, ComplexType, Enum, Numeric, Countable and Collection form the hierarchy
 * that the concrete types attach to. Interface fields initialize in declaration order, so every
 * supertype, and the Integer that Float converts from, must be declared above any type that names
 * it. List and Map are template types whose default providers are created per set of type
 * parameters. Display names come from CoreDescriptor, which looks each type's name up in
 * I18nCoreTypes.
 */
package com.quaterio.otx.common.datatype.types.core;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.OtxTemplateType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.providers.DefaultValueProvider;
import com.quaterio.otx.common.datatype.providers.TemplateDefaultValueProvider;
import com.quaterio.otx.common.util.CommonUtilities;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.util.debug.OtxStackElement;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.enumeration.EncodingSizeEnum;
import com.quaterio.otx.common.value.values.core.enumeration.EncodingTypeEnum;
import com.quaterio.otx.common.value.values.core.enumeration.EndiannessEnum;
import com.quaterio.otx.common.value.values.core.exception.OtxAmbiguousCallException;
import com.quaterio.otx.common.value.values.core.exception.OtxArithmeticException;
import com.quaterio.otx.common.value.values.core.exception.OtxConcurrentModificationException;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.core.exception.OtxInvalidReferenceException;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.value.values.core.exception.OtxTypeMismatchException;
import com.quaterio.otx.common.value.values.core.exception.OtxUserException;

import java.util.List;

public interface CoreTypes {

	/**
	 * Namespace given to every CoreDescriptor, and so to every type declared here.
	 */
	public static final String NAMESPACE_CORE = "http://iso.org/OTX/1.0.0";

	// Base:
	public static final OtxDataType All = OtxDataTypes.createRawType()
			.setAbstract().setName(new CoreDescriptor("All")).finish();
	/**
	 * SimpleType and ComplexType split All into two branches; the concrete types below each attach
	 * to one of them, directly or through another abstract type.
	 */
	public static final OtxDataType SimpleType = OtxDataTypes.createRawType()
			.setAbstract().addSuperType(All)
			.setName(new CoreDescriptor("SimpleType")).finish();
	public static final OtxDataType ComplexType = OtxDataTypes.createRawType()
			.setAbstract().addSuperType(All)
			.setName(new CoreDescriptor("ComplexType")).finish();
	/**
	 * Abstract parent of the enumeration types at the end of this interface and of enumeration
	 * types declared elsewhere, such as ComInterfaceTypes.ConnectionStates.
	 */
	public static final OtxDataType Enum = OtxDataTypes.createRawType()
			.setAbstract().addSuperType(SimpleType)
			.setName(new CoreDescriptor("Enum")).finish();

	// Bool:
	public static final OtxRawType<OtxBoolean> Boolean = OtxDataTypes
			.createRawType().addSuperType(SimpleType)
			.setName(new CoreDescriptor("Boolean"))
			.setDefaultValue(new DefaultValueProvider<OtxBoolean>() {
				@Override
				public OtxBoolean getDefaultValue() {
					// Every call returns the same shared FALSE constant rather than a new object.
					return OtxBoolean.FALSE;
				}
			}).setValueClass(OtxBoolean.class).finish();

	// Numeric:
	public static final OtxDataType Numeric = OtxDataTypes.createRawType()
			.setAbstract().addSuperType(SimpleType)
			.setName(new CoreDescriptor("Numeric"))
			.setValueClass(OtxNumeric.class).finish();
	/**
	 * Abstract grouping shared by Integer and String; Float is Numeric only, so a Countable type
	 * accepts Integer and String but not Float.
	 */
	public static final OtxDataType Countable = OtxDataTypes.createRawType()
			.setAbstract().addSuperType(SimpleType)
			.setName(new CoreDescriptor("Countable")).finish();

	// Integer:
	public static final OtxRawType<OtxInteger> Integer = OtxDataTypes
			.createRawType().addSuperType(Numeric).addSuperType(Countable)
			.setName(new CoreDescriptor("Integer"))
			.setDefaultValue(new DefaultValueProvider<OtxInteger>() {
				@Override
				public OtxInteger getDefaultValue() {
					// Integer names both Numeric and Countable as supertypes, so it belongs to
					// both groupings.
					return OtxInteger.DEFAULT_VALUE;
				}
			}).setValueClass(OtxInteger.class).finish();
	// Float:
	public static final OtxRawType<OtxFloat> Float = OtxDataTypes
			.createRawType().addSuperType(Numeric)
			.setConvertibleFrom(Integer).setName(new CoreDescriptor("Float"))
			.setDefaultValue(new DefaultValueProvider<OtxFloat>() {
				// The Integer passed to setConvertibleFrom above is this interface's Integer type,
				// not java.lang.Integer, and it must be initialized first; moving Float above it
				// would be an illegal forward reference.
				@Override
				public OtxFloat getDefaultValue() {
					return OtxFloat.DEFAULT_VALUE;
				}
			}).setValueClass(OtxFloat.class).finish();

	// String:
	public static final OtxRawType<OtxString> String = OtxDataTypes
			.createRawType().addSuperType(Countable)
			.setName(new CoreDescriptor("String"))
			.setDefaultValue(new DefaultValueProvider<OtxString>() {
				@Override
				public OtxString getDefaultValue() {
					// Returns the shared DEFAULT_VALUE constant, as Integer and Float do.
					return OtxString.DEFAULT_VALUE;
				}
			}).setValueClass(OtxString.class).finish();

	// ByteField:
	public static final OtxRawType<OtxByteField> ByteField = OtxDataTypes
			.createRawType().addSuperType(ComplexType)
			.setName(new CoreDescriptor("ByteField"))
			.setDefaultValue(new DefaultValueProvider<OtxByteField>() {
				@Override
				public OtxByteField getDefaultValue() {
					// Unlike the constants returned above, a new byte field is built on each call,
					// so no two defaults share one instance.
					return new OtxByteField();
				}
			}).setValueClass(OtxByteField.class).finish();

	// Collections:
	public static final OtxDataType Collection = OtxDataTypes.createRawType()
			.setAbstract().addSuperType(ComplexType)
			.setName(new CoreDescriptor("Collection")).finish();
	/**
	 * Within this interface the field names List, Map, String, Integer, Float and Boolean obscure
	 * the same-named types wherever a name could mean either, as in String.valueOf(...); in pure
	 * type positions, such as the List<? extends OtxDataType> parameters below, the types are
	 * still meant.
	 */
	public static final OtxTemplateType<OtxList<?>> List = OtxDataTypes
			.createTemplateType().addSuperType(Collection)
			.setName(new CoreDescriptor("List"))
			.setDefaultValue(new TemplateDefaultValueProvider<OtxList<?>>() {
				// The raw anonymous provider is handed back as DefaultValueProvider<L>, which is
				// the unchecked conversion suppressed here.
				@SuppressWarnings("unchecked")
				@Override
				public <L extends OtxList<?>> DefaultValueProvider<L> createDefaultValueProvider(
						final List<? extends OtxDataType> typeParameters) {
					// Arguments are checked when the provider is created, not when a value is
					// requested.
					if (typeParameters == null) {
						throw new IllegalArgumentException(
								"Missing type parameters!");
					} else if (typeParameters.size() != 1) {
						// A list takes exactly one type parameter: [Integer] passes, while [] or
						// [Integer, String] throws.
						throw new IllegalArgumentException(
								"Invalid type parameter count!");
					}
					return new DefaultValueProvider() {
						@SuppressWarnings("rawtypes")
						@Override
						public OtxList getDefaultValue() {
							// The captured parameter list is read on each call, so every call
							// yields a new empty list of that element type.
							return new OtxList(typeParameters.get(0));
						}
					};
				}
			}).setValueClass(CommonUtilities.removeClassType(OtxList.class))
			.finish();
	public static final OtxTemplateType<OtxMap<?, ?>> Map = OtxDataTypes
			.createTemplateType().addSuperType(Collection)
			.setName(new CoreDescriptor("Map"))
			.setDefaultValue(new TemplateDefaultValueProvider<OtxMap<?, ?>>() {
				// Same structure as List's provider, but it requires two type parameters.
				@SuppressWarnings("unchecked")
				@Override
				public <M extends OtxMap<?, ?>> DefaultValueProvider<M> createDefaultValueProvider(
						final List<? extends OtxDataType> typeParameters) {
					if (typeParameters == null) {
						throw new IllegalArgumentException(
								"Missing type parameters!");
					} else if (typeParameters.size() != 2) {
						// For example, [String, Integer] passes, while [String] or three
						// parameters throws.
						throw new IllegalArgumentException(
								"Invalid type parameter count!");
					}
					return new DefaultValueProvider() {
						@SuppressWarnings("rawtypes")
						@Override
						public OtxMap getDefaultValue() {
							// Passes both parameters in their given order to a new OtxMap on each
							// call.
							return new OtxMap(typeParameters.get(0),
									typeParameters.get(1));
						}
					};
				}
			}).setValueClass(CommonUtilities.removeClassType(OtxMap.class))
			.finish();

	public static final OtxRawType<OtxStackElement> OtxStackElement = OtxDataTypes.createRawType()
			.addSuperType(ComplexType).setName(new CoreDescriptor("OtxStackElement"))
			.setDefaultValue(new DefaultValueProvider<OtxStackElement>() {
				@Override
				public OtxStackElement getDefaultValue() {
					// The default is null, so a defaulted variable of this type holds no stack
					// element.
					return null;
				}
			}).setValueClass(OtxStackElement.class).finish();

	// Exceptions:
	public static final OtxRawType<OtxException> Exception = OtxDataTypes
			.createRawType().addSuperType(ComplexType)
			.setName(new CoreDescriptor("Exception"))
			.setValueClass(OtxException.class).finish();
	/**
	 * The only exception type here with a default provider; it builds a new exception from two
	 * empty OtxStrings on each call.
	 */
	public static final OtxRawType<OtxUserException> UserException = OtxDataTypes
			.createRawType().addSuperType(Exception)
			.setName(new CoreDescriptor("UserException"))
			.setDefaultValue(new DefaultValueProvider<OtxUserException>() {
				@Override
				public OtxUserException getDefaultValue() {
					return new OtxUserException(new OtxString(""),
							new OtxString(""));
				}
			}).setValueClass(OtxUserException.class).finish();
	/**
	 * This and the remaining exception types set no default-value provider, and each has Exception
	 * as its direct supertype.
	 */
	public static final OtxRawType<OtxOutOfBoundsException> OutOfBoundsException = OtxDataTypes
			.createRawType().addSuperType(Exception)
			.setName(new CoreDescriptor("OutOfBoundsException"))
			.setValueClass(OtxOutOfBoundsException.class).finish();
	public static final OtxRawType<OtxArithmeticException> ArithmeticException = OtxDataTypes
			.createRawType().addSuperType(Exception)
			.setName(new CoreDescriptor("ArithmeticException"))
			.setValueClass(OtxArithmeticException.class).finish();
	public static final OtxRawType<OtxTypeMismatchException> TypeMismatchException = OtxDataTypes
			.createRawType().addSuperType(Exception)
			.setName(new CoreDescriptor("TypeMismatchException"))
			.setValueClass(OtxTypeMismatchException.class).finish();
	public static final OtxRawType<OtxInvalidReferenceException> InvalidReferenceException = OtxDataTypes
			.createRawType().addSuperType(Exception)
			.setName(new CoreDescriptor("InvalidReferenceException"))
			.setValueClass(OtxInvalidReferenceException.class).finish();
	public static final OtxRawType<OtxAmbiguousCallException> AmbiguousCallException = OtxDataTypes
			.createRawType().addSuperType(Exception)
			.setName(new CoreDescriptor("AmbiguousCallException"))
			.setValueClass(OtxAmbiguousCallException.class).finish();
	public static final OtxRawType<OtxConcurrentModificationException> ConcurrentModificationException = OtxDataTypes
			.createRawType().addSuperType(Exception)
			.setName(new CoreDescriptor("ConcurrentModificationException"))
			.setValueClass(OtxConcurrentModificationException.class).finish();

	// Enums:
	public static final OtxEnumType<EncodingTypeEnum> EncodingType = OtxDataTypes
			.createEnumType().addSuperType(Enum)
			.setName(new CoreDescriptor("EncodingType"))
			.setEnumValue(EncodingTypeEnum.getEnumValueProvider()).build();
	/**
	 * As with EncodingType above, the values and the default come from the enum's own provider,
	 * and the type is completed with build().
	 */
	public static final OtxEnumType<EndiannessEnum> Endianness = OtxDataTypes
			.createEnumType().addSuperType(Enum)
			.setName(new CoreDescriptor("Endianness"))
			.setEnumValue(EndiannessEnum.getEnumValueProvider()).build();
	public static final OtxEnumType<EncodingSizeEnum> EncodingSize = OtxDataTypes
			.createEnumType().addSuperType(Enum)
			.setName(new CoreDescriptor("EncodingSize"))
			.setEnumValue(EncodingSizeEnum.getEnumValueProvider()).build();

	/**
	 * Binds a type name to the core namespace and supplies its localized display name.
	 */
	public static final class CoreDescriptor extends
			AbstractDataTypeDescriptorImpl {

		public CoreDescriptor(final String name) {
			super(name, NAMESPACE_CORE);
		}

		@Override
		public String getI18nName() {
			// The plain type name, such as "Integer", is the bundle key.
			return I18nCoreTypes.getString(getName());
		}
	}
}
