/*
 * Declares an abstract factory that creates serializers for class, array, collection, map, enum,
 * optional, reference and delegating value types. It also creates key serializers, type
 * serializers and deserializers. Its with methods return a SerializerFactory configured with extra
 * serializers, key serializers, modifiers or a config. The creation methods take a
 * SerializationContext, while the deserializer methods and mapAbstractType take a TypeContext.
 */
package com.example;

import com.fasterxml.jackson.databind.exc.InvalidDefinitionException;

public abstract class SerializerFactory {
    
    /**
     * Only this creator and createKeySerializer return a serializer typed for Object, and only
     * this one declares InvalidDefinitionException. nbType is passed alongside the descriptor.
     */
    public abstract TypedSerializer<Object> createSerializerForClass(SerializationContext prov, ValueType type,
            BeanDescriptor beanDesc, Class<?> nbType) throws InvalidDefinitionException;

    public abstract TypedSerializer<?> createArraySerializer(SerializationContext prov, ArrayValueType type,
            BeanDescriptor beanDesc);

    public abstract TypedSerializer<?> createCollectionSerializer(SerializationContext prov, CollectionValueType type,
            BeanDescriptor beanDesc);

    public abstract TypedSerializer<?> createMapSerializer(SerializationContext prov, ValueType type,
            BeanDescriptor beanDesc);

    public abstract TypedSerializer<?> createEnumSerializer(SerializationContext prov, EnumValueType type,
            BeanDescriptor beanDesc);
    
    public abstract TypedSerializer<?> createOptionalSerializer(SerializationContext prov, OptionalValueType type,
            BeanDescriptor beanDesc);

    public abstract TypeInfoSerializer createTypeSerializer(SerializationContext prov, ValueType baseType);

    public abstract TypedSerializer<?> createReferenceSerializer(SerializationContext prov, ReferenceValueType type,
            BeanDescriptor beanDesc);

    public abstract TypedSerializer<?> createDelegatingSerializer(SerializationContext prov, DelegatingValueType type,
            BeanDescriptor beanDesc);

    public abstract TypedSerializer<Object> createKeySerializer(SerializationContext prov,
                ValueType baseType, BeanDescriptor beanDesc);

    public abstract TypedSerializer<?> createRootDeserializer(TypeContext ctxt,
            ValueType type, BeanDescriptor beanDesc);

    public abstract TypeInfoDeserializer createTypeDeserializer(TypeContext ctxt,
            ValueType baseType);

    public abstract ValueType mapAbstractType(TypeContext ctxt, ValueType type);

    /**
     * Each with method returns a SerializerFactory, so callers should keep the returned factory
     * rather than assume the receiver was changed.
     */
    public abstract SerializerFactory withConfig(FactoryConfig config);

    public abstract SerializerFactory withAdditionalSerializers(AdditionalSerializers ad);

    public abstract SerializerFactory withAdditionalKeySerializers(AdditionalKeySerializers ad);

    public abstract SerializerFactory withSerializerModifier(SerializerModifier modifier);

    public abstract SerializerFactory withDeserializerModifier(DeserializerModifier modifier);

}
