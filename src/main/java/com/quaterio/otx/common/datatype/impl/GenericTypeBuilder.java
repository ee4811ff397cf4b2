/*
 * Builds parameterized data types from a template base type and an ordered list of type arguments.
 * Callers set the base type once, add one or more type parameters, then call build, which composes
 * the original and translated names, asks the template for a default value provider and returns a
 * new GenericTypeImpl. Built types are not cached; their equality follows the composed name and
 * the base type's namespace, so two builds from the same inputs compare equal.
 */
package com.quaterio.otx.common.datatype.impl;

import com.quaterio.otx.common.datatype.I18nOtxDataType;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxGenericType;
import com.quaterio.otx.common.datatype.OtxTemplateType;
import com.quaterio.otx.common.datatype.exceptions.DuplicatedValueException;
import com.quaterio.otx.common.datatype.exceptions.IllegalValueException;
import com.quaterio.otx.common.datatype.exceptions.MissingValueException;
import com.quaterio.otx.common.datatype.providers.DefaultValueProvider;
import com.quaterio.otx.common.datatype.providers.TemplateDefaultValueProvider;
import com.quaterio.otx.common.value.OtxValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class GenericTypeBuilder<E extends OtxValue> {

	private OtxTemplateType<E> baseType;

	private List<OtxDataType> typeParams;

	/**
	 * Calculates name of {@link OtxGenericType} with information
	 * about template parameter and name provider.
	 * The returned name of templateType and templateParams are
	 * not checked if <code>null</code> by the calculateName() methods
	 * 
	 * @param nameProvider
	 * @return
	 */
	private String calculateName(NameProvider nameProvider) {
		// Example: a base named List with arguments Integer and String yields
		// List{Integer,String}; an empty argument list would yield List{}, which build prevents.
		StringBuilder result =  new StringBuilder(nameProvider.getName(baseType));
		result.append("{");
		for (int i = 0; i < typeParams.size(); i++) {
			if (i > 0) {
				result.append(",");
			}
			result.append(nameProvider.getName(typeParams.get(i)));
		}
		return result.append("}").toString();
	}

	/**
	 * Adds a type parameter.
	 * 
	 * @param typeParam
	 * @return
	 */
	public GenericTypeBuilder<E> addTypeParameter(OtxDataType typeParam) {
		if (typeParam == null) {
			throw new IllegalValueException(I18nOtxDataType.getString("NotNull.TypeParameter"));
		}
		if (typeParams == null) {
			typeParams = new ArrayList<OtxDataType>();
		}
		typeParams.add(typeParam);
		return this;
	}

	public OtxGenericType<E> build() {
		if (baseType == null) {
			throw new MissingValueException(I18nOtxDataType.getString("NotNull.BaseType"));			
		}
		// At least one type parameter is required, so a generic type never has an empty argument
		// list.
		if (typeParams == null || typeParams.isEmpty()) {
			throw new MissingValueException(I18nOtxDataType.getString("MissingTypeParameters"));
		}
		String name = calculateName(NameProvider.ORIGINAL);
		String i18nName = calculateName(NameProvider.TRANSLATE);
		TemplateDefaultValueProvider<E> templateDefaultValueProvider = baseType.templateDVP();
		DefaultValueProvider<E> defaultValueProvider;
		// A template without a default value provider leaves the generic type without a default;
		// hasDefaultValue then returns false.
		if (templateDefaultValueProvider != null) {
			defaultValueProvider = templateDefaultValueProvider.createDefaultValueProvider(typeParams);
		} else {
			defaultValueProvider = null;
		}
		// The arguments are wrapped unmodifiable, and clearing typeParams afterwards means a later
		// addTypeParameter starts a fresh list instead of changing the built type's arguments.
		GenericTypeImpl<E> result = new GenericTypeImpl<E>(name, i18nName, baseType, Collections.unmodifiableList(typeParams), defaultValueProvider);
		baseType = null;
		typeParams = null;
		return result;
	}

	public GenericTypeBuilder<E> setBaseType(OtxTemplateType<E> type) {
		// The duplicate check comes before the null check, so passing null after a base type is
		// set reports DuplicatedValueException.
		if (this.baseType != null) {
			throw new DuplicatedValueException(I18nOtxDataType.getString("AlreadySet.BaseType"));			
		}
		if (type == null) {
			throw new IllegalValueException(I18nOtxDataType.getString("NotNull.BaseType"));			
		}
		this.baseType = type;
		return this;
	}
	
	public static class GenericTypeImpl<T extends OtxValue> extends AbstractDataTypeImpl implements OtxGenericType<T> {

		private final String name;
		private final String i18nName;
		private final List<OtxDataType> typeParams;
		private final OtxTemplateType<?> baseType;
		private final DefaultValueProvider<T> defaultValueProvider;

		private GenericTypeImpl(String name, String i18nName, OtxTemplateType<?> baseType, List<OtxDataType> typeParams, DefaultValueProvider<T> defaultValueProvider) {
			super();
			this.name = name;
			this.i18nName = i18nName;
			this.typeParams = typeParams;
			this.baseType = baseType;
			this.defaultValueProvider = defaultValueProvider;
		}

		@Override
		public final boolean _isCompatibleTo(OtxDataType other) {
			// Generic targets match when the base types are compatible, the argument counts agree
			// and each argument is compatible with the one at the same position; for example
			// A{X,Y} against B{P,Q} needs A to B, X to P and Y to Q. Any other target is compared
			// against this type's base type alone.
			List<? extends OtxDataType> typeArguments = getTypeArguments();
			if (other instanceof OtxGenericType) {
				OtxGenericType<?> otherGeneric = (OtxGenericType<?>) other;
				List<? extends OtxDataType> otherTypeArguments = otherGeneric.getTypeArguments();
				if (getBaseType().isCompatibleTo(otherGeneric.getBaseType()) && typeArguments.size() == otherTypeArguments.size()) {
					ListIterator<? extends OtxDataType> iterator = otherTypeArguments.listIterator();
					for (OtxDataType thisTypeArgument : typeArguments) {
						OtxDataType otherTypeArgument = iterator.next();
						if (!thisTypeArgument.isCompatibleTo(otherTypeArgument)) {
							return false;
						}
					}
					return true;
				} else {
					return false;
				}
			} else {
				return getBaseType().isCompatibleTo(other);
			}
		}

		@Override
		public OtxTemplateType<?> getBaseType() {
			return baseType;
		}

		/**
		 * Dereferences the provider, so callers check hasDefaultValue first.
		 */
		@Override
		public T getDefaultValue() {
			return defaultValueProvider.getDefaultValue();
		}

		@Override
		public String getI18nName() {
			return i18nName;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getNameSpace() {
			// Namespace, sub types and super types are taken from the base type, so a generic type
			// sits where its template sits in the hierarchy.
			return baseType.getNameSpace();
		}

		@Override
		public Set<? extends OtxDataType> getSubTypes() {
			return baseType.getSubTypes();
		}

		@Override
		public Set<? extends OtxDataType> getSuperTypes() {
			return baseType.getSuperTypes();
		}

		@Override
		public List<? extends OtxDataType> getTypeArguments() {
			return typeParams;
		}

		@Override
		public Class<T> getValueClass() {
			// The raw Class cast bridges the wildcard base type to T without a runtime check.
			return (Class<T>) (Class) baseType.getValueClass();
		}

		@Override
		public boolean hasDefaultValue() {
			return defaultValueProvider != null;
		}
		
		@Override
		public String toString() {
			return getI18nName();
		}
	}
	
	/**
	 * Interface specifying which name will be used for a data type.
	 */
	public interface NameProvider {
		public String getName(OtxDataType otxDataType);
		/**
		 * TRANSLATE builds the i18n name and ORIGINAL the untranslated name used for equality.
		 */
		public static final NameProvider TRANSLATE = new NameProvider() {
			@Override
			public String getName(OtxDataType dt) {
				return dt.getI18nName();
			}
		};
		public static final NameProvider ORIGINAL = new NameProvider() {
			@Override
			public String getName(OtxDataType dt) {
				return dt.getName();
			}
		};
	}
}
