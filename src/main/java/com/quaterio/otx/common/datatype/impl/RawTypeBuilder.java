package com.quaterio.otx.common.datatype.impl;

import com.quaterio.otx.common.datatype.I18nOtxDataType;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.OtxGenericType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.OtxDataTypeDescriptor;
import com.quaterio.otx.common.datatype.exceptions.DuplicatedValueException;
import com.quaterio.otx.common.datatype.exceptions.IllegalValueException;
import com.quaterio.otx.common.datatype.exceptions.MissingValueException;
import com.quaterio.otx.common.datatype.providers.DefaultValueProvider;
import com.quaterio.otx.common.util.OtxDataTypeCache;
import com.quaterio.otx.common.util.OtxDataTypeConversions;
import com.quaterio.otx.common.value.OtxValue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Builder class for RawOtxDataTypes.
 * <p>    
 * In order to create an instance of {@link OtxDataType} via the {@link RawTypeBuilder} two things must be performed:
 * <ol>    
 *   <li>setting the type descriptor via the method {@link #setName(OtxDataTypeDescriptor)}
 *   <li>calling the method {@link #finish()}
 * </ol>
 * Without fulfilling these two requirements the creation of the intended type 
 * will fail.
 * 
 *
 * @param <T> the concrete java value class for the data type to be built
 */
public class RawTypeBuilder<T extends OtxValue> {

    /*
     * Member fields
     */
    private Set<OtxDataType> conversionsFrom;
    private DefaultValueProvider<T> defaultValueProvider;
    private boolean isAbstract;
    private Class<T> valueClass;
    private Set<OtxDataType> superTypes;
    private OtxDataTypeDescriptor typeDescriptor;

    /*
     * Member methods
     */

    private void checkCachedType(OtxDataType in) {
	// A type already cached under the same namespace and name is only reused if it is a
	// RawTypeImpl with the same abstractness, the same presence of a default value and equal super
	// types. The default value provider, value class and conversions themselves are not compared.
	if (!(in instanceof RawTypeImpl)) {
	    throw new IllegalValueException("Found type with same name that is not a RawOtxDataType!");
	} else {
	    RawTypeImpl<?> raw = (RawTypeImpl<?>) in;
	    if (raw.isAbstract() && !this.isAbstract) {
		throw new IllegalValueException("Found type with same name that is abstract!");
	    } else if (!raw.isAbstract() && this.isAbstract) {
		throw new IllegalValueException("Found type with same name that is not abstract!");
	    } else if (raw.hasDefaultValue() && this.defaultValueProvider == null) {
		throw new IllegalValueException("Found type with same name that provides a default value!");
	    } else if (!raw.hasDefaultValue() && this.defaultValueProvider != null) {
		throw new IllegalValueException("Found type with same name that does not provide a default value!");
	    } else if(!raw.getSuperTypes().equals(this.superTypes)) {
		throw new IllegalValueException("Found type with same name but different super types!");
	    }
	}
    }

    /**
     * This method might be called repeatedly to set multiple super types.
     * 
     * @param superType the super type to be added for the created primitive
     * @return this {@link RawTypeBuilder} instance, for chaining
     * @throws IllegalValueException if superType is <code>null</code>
     * @throws IllegalValueException if superType is an OtxEnumType or an OtxGenericType
     */
    public RawTypeBuilder<T> addSuperType(OtxDataType superType) {
	// The set is created before the null check, so a rejected call still leaves an empty set.
	// finish() treats it the same as no super types.
	if(this.superTypes == null)
	    this.superTypes = new HashSet<OtxDataType>();
	// check for null
	if(superType == null)
	    throw new IllegalValueException(I18nOtxDataType.getString("NotNull.SuperType"));
	// check for OtxEnumType
	if(superType instanceof OtxEnumType)
	    throw new IllegalValueException(I18nOtxDataType.getString("NoEnumSuperType"));
	// check for OtxGenericType
	if(superType instanceof OtxGenericType<?>)
	    throw new IllegalValueException(I18nOtxDataType.getString("NoGenericSuperType"));
	/*
	 * All super types of the generated data types are stored in a Set.
	 * No duplicate super types are allowed.
	 */
	this.superTypes.add(superType);
	return this;
    }

    /**
     * Finish building the type represented by this builder and return the created instance.
     * 
     * This method tries to lookup a type in the {@link OtxDataTypeCache} 
     * which is represented by this builder.
     * 
     * If a type which is definitively the same (meaning it has the exact same 
     * type descriptor and restrictions as this builder's data type) 
     * is found, this instance is returned.
     * 
     * If no type was found a new type will be created using this builder's
     * information and is added to the type cache before it is returned.
     * 
     * When this method returns the {@link RawTypeBuilder} instance is reset 
     * and can be used to create a new type.
     * 
     * @return built RawOtxDataType which is already in the cache
     * @throws MissingValueException if the type descriptor of the type is <code>null</code>
     * @throws IllegalValueException if the RawTypeBuilder was set to be abstract and a default value is provided
     * @see OtxDataTypeCache#addType(OtxDataType)
     */
    public OtxRawType<T> finish() {
	// check if necessary values are set
	if(this.typeDescriptor == null)
	    throw new MissingValueException(I18nOtxDataType.getString("NotNull.TypeDescriptor"));
	// check if type is abstract and a default value is provided
	if(this.isAbstract && this.defaultValueProvider != null)
	    throw new IllegalValueException(I18nOtxDataType.getString("NoAbstractWithDefaultValue"));
	// set empty super type set if none were set
	if(this.superTypes == null)
	    this.superTypes = Collections.emptySet();
	RawTypeImpl<T> newType = null;
	/*
	 * Lookup type in OtxDataTypeCache.
	 * If already present we get the cached version back.
	 * If not we register the newly built type within the OtxDataTypeCache. 
	 */
	OtxDataTypeCache cache = OtxDataTypeCache.getInstance();
	// Lookup and insertion happen under one cache lock. Otherwise two builders with the same name
	// could both miss the lookup and each add a type.
	try{
	    cache.lock();
	    String nameSpace = this.typeDescriptor.getNameSpace();
	    String name = this.typeDescriptor.getName();
	    if(cache.hasType(nameSpace,name)){
		OtxDataType result = cache.getType(nameSpace,name);
		// If this throws, the finally block releases the lock, but the reset at the end of
		// finish() is skipped. The builder then keeps its descriptor, so setName() would fail with
		// DuplicatedValueException.
		checkCachedType(result);
		newType = (RawTypeImpl<T>)result;
	    }
	    else {
		// A fresh mutable set is passed for sub types so that later types can register themselves
		// via addSubType(). The super type set is handed over here and later reset to null rather
		// than cleared, so this instance is not emptied.
		newType = new RawTypeImpl<T>(this.typeDescriptor,this.isAbstract,this.superTypes,new HashSet<OtxDataType>(),this.defaultValueProvider, this.valueClass);
		cache.addType(newType);
		// informing parents about new sub type
		for(OtxDataType otxType:this.superTypes){
		    // Only parents that are AbstractHierarchyDataTypeImpl get the back link. Other super
		    // types do not learn about the new sub type.
		    if(otxType instanceof AbstractHierarchyDataTypeImpl)
			((AbstractHierarchyDataTypeImpl)otxType).addSubType(newType);
		}
	    }
	}finally{
	    cache.unlock();
	}
	// register conversions
	OtxDataTypeConversions conversionCache = OtxDataTypeConversions.getInstance();
	// Conversions are registered outside the lock and also when a cached type was returned.
	// Finishing again with extra sources adds them to the existing type.
	if(this.conversionsFrom!=null)
	    for(OtxDataType convert : this.conversionsFrom){
		conversionCache.addConversion(convert, newType);
	    }
	// reset the builder for new types, return built type
	this.superTypes = null;
	this.isAbstract = false;
	this.valueClass = null;
	this.defaultValueProvider = null;
	this.typeDescriptor = null;
	this.conversionsFrom=null;
	return newType;
    }

    /**
     * Set the RawTypeBuilder to be abstract.
     * <p>
     * Each abstract {@link OtxRawType} instance has no default value.
     * By default if this method is not called the {@link RawTypeBuilder} 
     * will build non-abstract {@link OtxRawType}s.
     * 
     * @return this {@link RawTypeBuilder} instance, for chaining
     */
    public RawTypeBuilder<T> setAbstract() {
	// There is no way to unset this; only finish() clears it.
	this.isAbstract = true;
	return this;
    }

    /**
     * This method might be called repeatedly to set multiple types, of which the raw type is builded, 
     * from which the conversion can be performed.
     * 
     * @param convertible the type to be converted from
     * @return this {@link RawTypeBuilder} instance, for chaining
     * @throws IllegalValueException if convertible is <code>null</code>
     */
    public RawTypeBuilder<T> setConvertibleFrom(OtxDataType convertible){
	if(convertible == null)
	    throw new IllegalValueException("Conversion source type must not be null!");
	if(this.conversionsFrom == null)
	    this.conversionsFrom = new HashSet<OtxDataType>();
	// Duplicate sources collapse into one entry and register only one conversion.
	this.conversionsFrom.add(convertible);
	return this;
    }

    /**
     * Set the default value provider for the generated RawTypeImpl&lt;T&gt;
     * via the new DefaultValueProvider&lt;T&gt;.
     * 
     * If this method is not called the built OtxRawType will have no default value.
     * 
     * @param defaultValueProvider the DefaultValueProvider to be used for the created primitive
     * @return this {@link RawTypeBuilder} instance, for chaining
     * @throws IllegalValueException if defaultValueProvider is <code>null</code>
     * @throws DuplicatedValueException if a {@link DefaultValueProvider} was already set
     * @see #finish()
     */
    @SuppressWarnings("unchecked")
    public <S extends T> RawTypeBuilder<S> setDefaultValue(DefaultValueProvider<S> defaultValueProvider){
	if(defaultValueProvider == null)
	    throw new IllegalValueException(I18nOtxDataType.getString("NotNull.DefaultValueProvider"));
	// A provider can only be replaced after finish() has cleared it.
	if(this.defaultValueProvider != null )
	    throw new DuplicatedValueException(I18nOtxDataType.getString("AlreadySet.DefaultValueProvider"));
	this.defaultValueProvider = (DefaultValueProvider<T>) defaultValueProvider;
	return (RawTypeBuilder<S>) this;
    }

    /**
     * Set the {@code OtxDataTypeDescriptor} for the {@link RawTypeBuilder}.
     * The data type descriptor identifies the data type in the corresponding {@link OtxDataTypeCache}
     * 
     * @param descriptor the descriptor for the intended data type
     * @return this {@link RawTypeBuilder} instance, for chaining
     * @throws IllegalValueException if the descriptor is <code>null</code>
     * @throws DuplicatedValueException if a descriptor was already set previously
     * @see OtxDataTypeDescriptor
     */
    public RawTypeBuilder<T> setName(OtxDataTypeDescriptor descriptor){
	if(descriptor == null)
	    throw new IllegalValueException(I18nOtxDataType.getString("NotNull.TypeDescriptor"));
	// Only finish() clears the descriptor, so a builder builds one type per finish() call.
	if(this.typeDescriptor != null)
	    throw new DuplicatedValueException(I18nOtxDataType.getString("AlreadySet.TypeDescriptor"));
	this.typeDescriptor = descriptor;
	return this;
    }

    /**
     * Set the java class representing the value for the generated {@link OtxDataType}
     * 
     * @param valueClass the value class for the intended data type
     * @return this {@link RawTypeBuilder} instance, for chaining
     * @see OtxDataType#getValueClass()
     */
    @SuppressWarnings("unchecked")
    public <S extends T> RawTypeBuilder<S> setValueClass(Class<S> valueClass) {
	// Null is accepted, and a later call overwrites the earlier class.
	this.valueClass = (Class<T>) valueClass;
	return (RawTypeBuilder<S>) this;
    }

    /**
     * Implementation type for all created {@link OtxRawType}s during building process of this {@link RawTypeBuilder}.
     * 
     *
     * @param <T> the concrete java value class for the data type of this {@link RawTypeImpl}
     */
    public static class RawTypeImpl<T extends OtxValue> 
    extends
    AbstractHierarchyDataTypeImpl
    implements
    OtxRawType<T>{

	/*
	 * Member fields
	 */
	private final boolean isAbstract;
	private final DefaultValueProvider<T> defaultValueProvider;
	private Class<T> valueClass;

	/**
	 * Throws an UnsupportedOperationException if no default value provider was set.
	 * 
	 * Abstract RawTypes have no default value, since there's no value at all.
	 */
	@Override
	public T getDefaultValue() {
	    // Abstract types never reach the provider call, because finish() rejects an abstract type
	    // with a provider.
	    if(!this.hasDefaultValue())
		throw new UnsupportedOperationException(I18nOtxDataType.getString("NoDefaultValueProvider"));
	    return this.defaultValueProvider.getDefaultValue();
	}

	/**
	 * Returns <code>null</code> if no default value provider was set.
	 */
	@Override
	public T getDefaultValueOrNull() {
	    if(!this.hasDefaultValue())
		return null;
	    return this.defaultValueProvider.getDefaultValue();
	}

	@Override
	public Class<T> getValueClass() {
	    return this.valueClass;
	}

	@Override
	public boolean hasDefaultValue() {
	    return this.defaultValueProvider != null;
	}

	@Override
	public boolean isAbstract() {
	    return this.isAbstract;
	}

	@Override
	public String toString(){		
	    return getI18nName();
	}
	/*
	 * # Constructors
	 */

	private RawTypeImpl(OtxDataTypeDescriptor typeDescriptor, 
		boolean isAbstract, 
		Set<OtxDataType> superTypes, 
		Set<OtxDataType> subTypes, 
		DefaultValueProvider<T> defaultValueProvider, Class<T> valueClass){
	    // The constructor is private, so instances come only from RawTypeBuilder.finish().
	    super(superTypes,subTypes,typeDescriptor);
	    this.isAbstract = isAbstract;
	    this.defaultValueProvider = defaultValueProvider;
	    this.valueClass = valueClass;
	}
    }

}
