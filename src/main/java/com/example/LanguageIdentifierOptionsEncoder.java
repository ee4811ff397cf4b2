/*
 * Singleton value encoder for a language-identification options message. Its static initializer
 * builds field descriptors for three confidence-threshold fields, tagged 1, 2 and 3.
 */
package com.example;

public final class LanguageIdentifierOptionsEncoder implements ValueEncoder {
    public final static LanguageIdentifierOptionsEncoder INSTANCE = new LanguageIdentifierOptionsEncoder();

    @Override
    public final void encode(Object value, Object context) {
        LanguageIdOptionsProto options = (LanguageIdOptionsProto) value;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }


    static {
        // Each field follows the same steps: a builder named after the field, a tag property
        // attached, then build.
        FieldSpec.Builder identifyLanguageField = FieldSpec.builder("identifyLanguageConfidenceThreshold");
        ProtoTagBuilder identifyLanguageTag = new ProtoTagBuilder();
        // Tag numbers are distinct per field and follow the order the fields are declared here.
        identifyLanguageTag.setTag(1);
        identifyLanguageField.withProperty(identifyLanguageTag.build());
        identifyLanguageField.build();
        FieldSpec.Builder identifyAllLanguagesField = FieldSpec.builder("identifyAllLanguagesConfidenceThreshold");
        ProtoTagBuilder identifyAllLanguagesTag = new ProtoTagBuilder();
        identifyAllLanguagesTag.setTag(2);
        identifyAllLanguagesField.withProperty(identifyAllLanguagesTag.build());
        identifyAllLanguagesField.build();
        FieldSpec.Builder confidenceField = FieldSpec.builder("confidenceThreshold");
        ProtoTagBuilder confidenceTag = new ProtoTagBuilder();
        confidenceTag.setTag(3);
        confidenceField.withProperty(confidenceTag.build());
        confidenceField.build();
    }
}
