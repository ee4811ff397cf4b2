/*
 * Builds enumeration data types, looking them up and registering them in OtxDataTypeCache by
 * namespace and name. Callers set a descriptor with setName and a value provider with
 * setEnumValue, optionally add super types, then call build; each setter accepts a value once.
 * Build either returns the cached type after checking that it matches, or creates a new type,
 * registers it and adds it as a sub type of hierarchy super types. After a successful build the
 * fields are cleared so the builder can be reused.
 */
package com.quaterio.otx.common.datatype.impl;

import com.quaterio.otx.common.datatype.I18nOtxDataType;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.descriptors.OtxDataTypeDescriptor;
import com.quaterio.otx.common.datatype.exceptions.DuplicatedValueException;
import com.quaterio.otx.common.datatype.exceptions.IllegalValueException;
import com.quaterio.otx.common.datatype.exceptions.MissingValueException;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.util.OtxDataTypeCache;
import com.quaterio.otx.common.value.OtxEnum;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EnumTypeBuilder<T extends OtxEnum<T>> {

	private OtxDataTypeDescriptor typeDescriptor;
	
	private Set<OtxDataType> superTypes;
	
	private EnumValueProvider<T> enumValueProvider;
	
	/**
	 * Super types accumulate in a lazily created set; duplicates collapse under the set's
	 * equality.
	 */
	public EnumTypeBuilder<T> addSuperType(OtxDataType superType) {
		if (superTypes == null) {
			superTypes = new HashSet<OtxDataType>();
		}
		if (superType == null) {
			throw new IllegalValueException(I18nOtxDataType.getString("NotNull.SuperType"));
		}
		superTypes.add(superType);
		return this;
	}
	
	public OtxEnumType<T> build() {
		if (typeDescriptor == null) {
			throw new MissingValueException(I18nOtxDataType.getString("NotNull.Name"));
		}
		if (enumValueProvider == null) {
			throw new MissingValueException(I18nOtxDataType.getString("NotNull.EnumValueProvider"));
		}
		// With no super types added, an immutable empty set is used, which the cached-type
		// comparison still treats as equal to any other empty set.
		if (superTypes == null) {
			superTypes = Collections.emptySet();
		}
		OtxDataTypeCache cache = OtxDataTypeCache.getInstance();
		EnumTypeImpl<T> result;
		try {
			// The lookup and the insert happen while the cache is locked, so the check for an
			// existing type and the registration form one step; unlock runs in finally, also when
			// checkCachedType throws.
			cache.lock();
			String nameSpace = typeDescriptor.getNameSpace();
			String name = typeDescriptor.getName();
			if (cache.hasType(nameSpace, name)) {
				OtxDataType cachedType = cache.getType(nameSpace, name);
				checkCachedType(cachedType);
				result = (EnumTypeImpl<T>) cachedType;
			} else {
				result = new EnumTypeImpl<T>(typeDescriptor, superTypes, enumValueProvider);
				cache.addType(result);
				for (OtxDataType superType : superTypes) {
					// Only hierarchy types can record sub types; other super types stay unaware of
					// the new type.
					if (superType instanceof AbstractHierarchyDataTypeImpl) {
						((AbstractHierarchyDataTypeImpl) superType).addSubType(result);
					}
				}
			}
		} finally {
			cache.unlock();
		}
		this.superTypes = null;
		this.enumValueProvider = null;
		this.typeDescriptor = null;
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public <S extends OtxEnum<S>> EnumTypeBuilder<S> setEnumValue(EnumValueProvider<S> enumValueProvider) {
		if (enumValueProvider == null) {
			throw new IllegalValueException(I18nOtxDataType.getString("NotNull.EnumValueProvider"));
		}
		if (this.enumValueProvider != null) {
			throw new DuplicatedValueException(I18nOtxDataType.getString("AlreadySet.EnumValueProvider"));
		}
		// The provider fixes the builder's enumeration type, so the same builder object is
		// returned retyped to S; later calls must use the returned reference to get the matching
		// type.
		this.enumValueProvider = (EnumValueProvider<T>) (EnumValueProvider<?>) enumValueProvider;
		return (EnumTypeBuilder<S>) (EnumTypeBuilder<?>) this;
	}

	public EnumTypeBuilder<T> setName(OtxDataTypeDescriptor typeDescriptor) {
		if (typeDescriptor == null) {
			throw new IllegalValueException(I18nOtxDataType.getString("NotNull.TypeDescriptor"));
		}
		if (this.typeDescriptor != null) {
			throw new DuplicatedValueException(I18nOtxDataType.getString("AlreadySet.TypeDescriptor"));
		}
		this.typeDescriptor = typeDescriptor;
		return this;
	}
	
	/**
	 * A cached type with the same namespace and name is reused only when it is an enumeration type
	 * with an equal super type set, an equal value list in the same order and an equal default
	 * value.
	 */
	private void checkCachedType(OtxDataType cachedType) {
		if (!(cachedType instanceof EnumTypeImpl)) {
			throw new IllegalValueException("Found type with same name that is not an EnumOtxDataType!");
		}
		EnumTypeImpl<T> other = (EnumTypeImpl<T>) cachedType;
		if (!other.getSuperTypes().equals(superTypes)) {
			throw new IllegalValueException("Found type with same name but different super types!");
		}
		if (!other.getEnumValues().equals(enumValueProvider.getEnumerationValues())) {
			throw new IllegalValueException("Found type with same name but different enumeration values!");
		}
		if (!other.getDefaultValue().equals(enumValueProvider.getDefaultValue())) {
			throw new IllegalValueException("Found type with same name but different default value!");
		}
	}
	
	public static class EnumTypeImpl<T extends OtxEnum<T>> extends AbstractDataTypeImpl implements OtxEnumType<T> {

		private final OtxDataTypeDescriptor typeDescriptor;
		private final Set<OtxDataType> superTypes;
		private final EnumValueProvider<T> enumValueProvider;
		
		private EnumTypeImpl(OtxDataTypeDescriptor typeDescriptor, Set<OtxDataType> superTypes, EnumValueProvider<T> enumValueProvider) {
			super();
			this.typeDescriptor = typeDescriptor;
			this.superTypes = superTypes;
			this.enumValueProvider = enumValueProvider;
		}

		@Override
		public boolean hasDefaultValue() {
			/*
			 * Always true, as otherwise provider can not be constructed.
			 */
			return true;
		}
		
		@Override
		public T getDefaultValue() {
			return enumValueProvider.getDefaultValue();
		}

		@Override
		public List<T> getEnumValues() {
			return enumValueProvider.getEnumerationValues();
		}

		@Override
		public String getI18nName() {
			return typeDescriptor.getI18nName();
		}

		@Override
		public String getName() {
			return typeDescriptor.getName();
		}

		@Override
		public String getNameSpace() {
			return typeDescriptor.getNameSpace();
		}

		/**
		 * Enumeration types are leaves: they report no sub types.
		 */
		@Override
		public Set<OtxDataType> getSubTypes() {
			return Collections.emptySet();
		}

		@Override
		public Set<OtxDataType> getSuperTypes() {
			return Collections.unmodifiableSet(superTypes);
		}

		/**
		 * Derived from the runtime class of the provider's default value.
		 */
		@Override
		public Class<T> getValueClass() {
			return (Class<T>) getDefaultValue().getClass();
		}
		
		@Override
		public String toString() {
			return getI18nName();
		}
		
	}
	
}
