/*
 * Singleton value encoder for an object-detector options message. Its static initializer builds
 * field descriptors for maxResults with tag 1 and modelType with tag 2.
 */
package com.example;

public final class ObjectDetectorOptionsEncoder implements ValueEncoder {
    public final static ObjectDetectorOptionsEncoder INSTANCE = new ObjectDetectorOptionsEncoder();

    @Override
    public final void encode(Object value, Object context) {
        DetectorOptionsProto options = (DetectorOptionsProto) value;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }


    static {
        // Each descriptor is a builder named after the field, given a tag property, then built.
        FieldSpec.Builder maxResultsField = FieldSpec.builder("maxResults");
        ProtoTagBuilder maxResultsTag = new ProtoTagBuilder();
        maxResultsTag.setTag(1);
        maxResultsField.withProperty(maxResultsTag.build());
        maxResultsField.build();
        FieldSpec.Builder modelTypeField = FieldSpec.builder("modelType");
        ProtoTagBuilder modelTypeTag = new ProtoTagBuilder();
        modelTypeTag.setTag(2);
        modelTypeField.withProperty(modelTypeTag.build());
        modelTypeField.build();
    }
}
