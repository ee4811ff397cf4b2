package com.quaterio.otx.common.datatype.impl;

import com.quaterio.otx.common.datatype.I18nOtxDataType;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.OtxGenericType;
import com.quaterio.otx.common.datatype.OtxTemplateType;
import com.quaterio.otx.common.datatype.descriptors.OtxDataTypeDescriptor;
import com.quaterio.otx.common.datatype.exceptions.DuplicatedValueException;
import com.quaterio.otx.common.datatype.exceptions.IllegalValueException;
import com.quaterio.otx.common.datatype.exceptions.MissingValueException;
import com.quaterio.otx.common.datatype.providers.TemplateDefaultValueProvider;
import com.quaterio.otx.common.util.OtxDataTypeCache;
import com.quaterio.otx.common.value.OtxValue;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builder class for TemplateOtxDataTypes.
 * <p>    
 * In order to create an instance of {@link OtxDataType} via the {@link TemplateTypeBuilder} two things must be performed:
 * <ol>    
 *   <li>setting the type descriptor via the method {@link #setName(OtxDataTypeDescriptor)}
 *   <li>calling the method {@link #finish()}
 * </ol>
 * Without fulfilling these two requirements the creation of an instance of {@link OtxDataType} will fail.
 * 
 *
 * @param <T> the concrete java value class for the data type to be built
 */
public class TemplateTypeBuilder<T extends OtxValue> {

    /*
     * Member fields
     */
    private TemplateDefaultValueProvider<T> defaultValueProvider;
    private Set<OtxDataType> superTypes;
    private OtxDataTypeDescriptor typeDescriptor;
    private Class<? extends T> valueClass;

    /*
     * Member methods
     */
    private void checkCachedType(OtxDataType in) {
	// There is no abstractness here, so a cached template type is reused when default value
	// presence and super types match. The provider and value class are not compared.
	if (!(in instanceof TemplateTypeImpl)) {
	    throw new IllegalValueException("Found type with same name that is not a TemplateOtxDataType!");
	} else {
	    TemplateTypeImpl raw = (TemplateTypeImpl) in;
	    if (raw.hasDefaultValue() && this.defaultValueProvider == null) {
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
     * @param superType the super type to be added for the created template type
     * @return this {@link TemplateTypeBuilder} instance, for chaining
     * @throws IllegalValueException if superType is <code>null</code>
     * @throws IllegalValueException if superType is an OtxEnumType or an OtxGenericType
     */
    public TemplateTypeBuilder<T> addSuperType(OtxDataType superType) {
	// The set exists even if the checks below reject superType, which finish() treats like no
	// super types.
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
     * Finish building the type represented by the emptied builder instance and return the created instance.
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
     * When this method returns the {@link TemplateTypeBuilder} instance is reset 
     * and can be used to create a new type.
     * 
     * @return built TemplateOtxDataType which is already in the cache
     * @throws MissingValueException if the type descriptor of the type is <code>null</code>
     * @see OtxDataTypeCache#addType(OtxDataType)
     */
    public OtxTemplateType<T> finish() {
	// check if necessary values are set
	if(this.typeDescriptor == null)
	    throw new MissingValueException(I18nOtxDataType.getString("NotNull.TypeDescriptor"));
	// set empty super type set if none were set
	if(this.superTypes == null)
	    this.superTypes = Collections.emptySet();
	TemplateTypeImpl<T> newType = null;
	/*
	 * Lookup type in OtxDataTypeCache.
	 * If already present we get the cached version back.
	 * If not we register the newly built type within the OtxDataTypeCache. 
	 */
	OtxDataTypeCache cache = OtxDataTypeCache.getInstance();
	// One lock covers lookup, insertion and linking to parents, so concurrent builders with the
	// same name cannot both add a type.
	try{
	    cache.lock();
	    String nameSpace = this.typeDescriptor.getNameSpace();
	    String name = this.typeDescriptor.getName();
	    if(cache.hasType(nameSpace,name)){
		OtxDataType result = cache.getType(nameSpace,name);
		// If this throws, the lock is still released in finally, but the builder is not reset and
		// keeps its descriptor.
		checkCachedType(result);
		newType = (TemplateTypeImpl<T>)result;
	    }
	    else{
		// The sub type set starts empty and mutable for later addSubType() calls. The super type
		// set is handed over, and reset to null below instead of being cleared.
		newType = new TemplateTypeImpl<T>(this.typeDescriptor,this.superTypes,new HashSet<OtxDataType>(),this.defaultValueProvider,this.valueClass);
		cache.addType(newType);
		// informing parents about new sub type
		for(OtxDataType otxType:this.superTypes){
		    // Only AbstractHierarchyDataTypeImpl parents are told about the new sub type.
		    if(otxType instanceof AbstractHierarchyDataTypeImpl)
			((AbstractHierarchyDataTypeImpl)otxType).addSubType(newType);
		}		
	    }
	}finally{
	    cache.unlock();
	}
	// reset the builder for new types, return built type
	this.superTypes = null;
	this.defaultValueProvider = null;
	this.typeDescriptor = null;
	this.valueClass = null;
	return newType;
    }

    /**
     * Set the default value provider for the generated 
     * TemplateTypeImpl via the new TemplateDefaultValueProvider&lt;T&gt;.
     * 
     * If this method is not called the built OtxTemplateType will have no default value.
     * 
     * @param defaultValueProvider a TemplateDefaultValueProvider, which might be used
     * @return this {@link TemplateTypeBuilder} instance, for chaining
     * @throws IllegalValueException if defaultValueProvider is <code>null</code>
     * @throws DuplicatedValueException if a {@link TemplateDefaultValueProvider} was already set
     * @see #finish()
     */
    @SuppressWarnings("unchecked")
    public <S extends T> TemplateTypeBuilder<S> setDefaultValue(TemplateDefaultValueProvider<S> defaultValueProvider){
	if(defaultValueProvider == null)
	    throw new IllegalValueException(I18nOtxDataType.getString("NotNull.DefaultValueProvider"));
	// Only finish() clears the provider, so a second call before it fails.
	if(this.defaultValueProvider != null )
	    throw new DuplicatedValueException(I18nOtxDataType.getString("AlreadySet.DefaultValueProvider"));
	this.defaultValueProvider = (TemplateDefaultValueProvider<T>) defaultValueProvider;
	return (TemplateTypeBuilder<S>) this;
    }

    /**
     * Set the {@code OtxDataTypeDescriptor} for the {@link TemplateTypeBuilder}.
     * The data type descriptor identifies the data type in the corresponding OtxDataTypeCache
     * 
     * @param descriptor the descriptor for the intended data type
     * @return this {@link TemplateTypeBuilder} instance, for chaining
     * @throws IllegalValueException if the descriptor is <code>null</code>
     * @throws DuplicatedValueException if a descriptor was already set previously
     * @see OtxDataTypeDescriptor
     */
    public TemplateTypeBuilder<T> setName(OtxDataTypeDescriptor descriptor){
	if(descriptor == null)
	    throw new IllegalValueException(I18nOtxDataType.getString("NotNull.TypeDescriptor"));
	if(this.typeDescriptor != null)
	    throw new DuplicatedValueException(I18nOtxDataType.getString("AlreadySet.TypeDescriptor"));
	this.typeDescriptor = descriptor;
	return this;
    }

    /**
     * Set the java class representing the value for the generated {@link OtxDataType}
     * 
     * @param valueClass the value class for the intended data type
     * @return this {@link TemplateTypeBuilder} instance, for chaining
     * @see OtxDataType#getValueClass()
     */
    public TemplateTypeBuilder<T> setValueClass(Class<? extends T> valueClass) {
	// Null is accepted, and repeated calls overwrite.
	this.valueClass = valueClass;
	return this;
    }

    /**
     * Implementation for all OtxTemplateTypes built via this builder.
     * 
     * Has method to lazy load OtxGenericTypes "on-demand".
     * 
     *
     * @param <T> the concrete java value class for the data type of this {@link TemplateTypeImpl}
     * 
     * @see GenericTypeBuilder
     */
    public static class TemplateTypeImpl<T extends OtxValue> 
    extends
    AbstractHierarchyDataTypeImpl
    implements
    OtxTemplateType<T>{

	/*
	 * member fields
	 */
	private final Map<List<? extends OtxDataType>,WeakReference<OtxGenericType<? extends T>>> genericTypesCache = new HashMap<List<? extends OtxDataType>, WeakReference<OtxGenericType<? extends T>>>();
	private final TemplateDefaultValueProvider<T> defaultValueProvider;
	private Class<? extends T> valueClass;

	/*
	 * member methods
	 */

	@Override
	public synchronized Collection<OtxGenericType<? extends T>> getAllGenericTypes() {
	    Collection<WeakReference<OtxGenericType<? extends T>>> tmp = this.genericTypesCache.values();
	    Set<OtxGenericType<? extends T>> result = new HashSet<OtxGenericType<? extends T>>();
	    for(WeakReference<OtxGenericType<? extends T>> reference:tmp){
		// Cleared references are skipped, so the result lists only generic types still reachable
		// elsewhere.
		OtxGenericType<? extends T> genericType = reference.get();
		if(genericType!=null)
		    result.add(genericType);
	    }
	    // This is a snapshot; generic types built later do not show up in it.
	    return Collections.unmodifiableCollection(result);
	}

	@Override
	public Class<? extends T> getValueClass() {
	    return this.valueClass;
	}

	@Override
	public boolean hasDefaultValue() {
	    return this.defaultValueProvider != null;
	}


	/**
	 * This method caches OtxGenericTypes with their type parameters.
	 * 
	 * A WeakReference is used to store the resulting OtxGenericType.
	 * 
	 * Resulting OtxGenericType will be garbage collected when no more reference is left.
	 */
	@Override
	public synchronized<E extends T> OtxGenericType<E> parameterize(OtxDataType... typeParameters) {
	    // An empty array is not rejected here and is passed to the builder as zero parameters.
	    if(typeParameters == null)
		throw new IllegalValueException("typeParameters must not be null!");
	    List<? extends OtxDataType> typeParamsAsList = Arrays.asList(typeParameters);
	    /*
	     * result is set to null for each call
	     */
	    OtxGenericType<T> result = null;
	    /*
	     * If the cache already contains a reference to a previously built OtxGenericType
	     * that will be returned after hopefully still being not garbage collected ;)
	     */
	    if(this.genericTypesCache.containsKey(typeParamsAsList))
		result = (OtxGenericType<T>)this.genericTypesCache.get(typeParamsAsList).get();
	    /*
	     * If the cache did not contain the requested OtxGenericType we build it via a new GenericTypeBuilder<T>.
	     * The result will then be cached within a WeakReference. 
	     */
	    if(result == null){
		GenericTypeBuilder<T> otxGenericTypeBuilder = new GenericTypeBuilder<T>();
		// The base type is set before the parameters, which are added in the caller's order.
		otxGenericTypeBuilder.setBaseType(this);
		for(OtxDataType type:typeParameters)
		    otxGenericTypeBuilder.addTypeParameter(type);
		result = otxGenericTypeBuilder.build();
		// Only a weak reference is kept, so callers must hold the returned type for it to stay
		// cached.
		this.genericTypesCache.put(typeParamsAsList, new WeakReference<OtxGenericType<? extends T>>(result));
	    }
	    // Unchecked cast: E is whatever the caller asks for and is not checked against the
	    // parameters.
	    return (OtxGenericType<E>)result;
	}

	@Override
	public TemplateDefaultValueProvider<T> templateDVP() {
	    // Returns null when no provider was set, matching hasDefaultValue() being false.
	    return this.defaultValueProvider;
	}

	@Override
	public String toString(){		
	    return getI18nName();
	}

	/*
	 * ## constructors
	 */

	private TemplateTypeImpl(OtxDataTypeDescriptor typeDescriptor, 
		Set<OtxDataType> superTypes, 
		Set<OtxDataType> subTypes, 
		TemplateDefaultValueProvider<T> defaultValueProvider, Class<? extends T> valueClass){
	    // The constructor is private, so instances come only from TemplateTypeBuilder.finish().
	    super(superTypes,subTypes,typeDescriptor);
	    this.defaultValueProvider = defaultValueProvider;
	    this.valueClass = valueClass;
	}
    }

}
