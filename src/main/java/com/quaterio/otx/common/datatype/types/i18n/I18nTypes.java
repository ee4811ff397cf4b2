/*
 * Declares the i18n data types: TranslationKey, a simple type with a default value, and two
 * exception types, where UnsupportedLocaleException derives from I18NException. Every descriptor
 * puts its name in the i18n namespace and looks up its display text in the I18nI18nTypes bundle.
 */
package com.quaterio.otx.common.datatype.types.i18n;

import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.providers.DefaultValueProvider;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.i18n.OtxTranslationKey;
import com.quaterio.otx.common.value.values.i18n.exception.OtxI18NException;
import com.quaterio.otx.common.value.values.i18n.exception.OtxUnsupportedLocaleException;

public interface I18nTypes {

    static final String NAMESPACE_I18N = "http://iso.org/OTX/1.0.0/i18n";

    /**
     * The default value is supplied by an inline provider that returns
     * OtxTranslationKey.DEFAULT_VALUE, so this type can be given a default, unlike the exception
     * types below.
     */
    static final OtxRawType<OtxTranslationKey> TranslationKey = OtxDataTypes.createRawType()
            .addSuperType(CoreTypes.SimpleType).setValueClass(OtxTranslationKey.class)
            .setName(new I18nDescriptor("TranslationKey"))
            .setDefaultValue(new DefaultValueProvider<OtxTranslationKey>() {

                @Override
                public OtxTranslationKey getDefaultValue() {
                    return OtxTranslationKey.DEFAULT_VALUE;
                }
            }).finish();

    /**
     * The descriptor name is "i18nException", not the field name, and that lower-case string is
     * also the bundle key.
     */
    static final OtxRawType<OtxI18NException> I18NException = OtxDataTypes.createRawType()
            .addSuperType(CoreTypes.Exception).setName(new I18nDescriptor("i18nException"))
            .setValueClass(OtxI18NException.class).finish();

    /**
     * Interface fields are initialized in textual order, so this must stay below I18NException,
     * which it reads as its supertype.
     */
    static final OtxRawType<OtxUnsupportedLocaleException> UnsupportedLocaleException = OtxDataTypes.createRawType()
            .addSuperType(I18nTypes.I18NException).setName(new I18nDescriptor("UnsupportedLocaleException"))
            .setValueClass(OtxUnsupportedLocaleException.class).finish();

    static final class I18nDescriptor extends AbstractDataTypeDescriptorImpl {

        /**
         * creates a descriptor in the i18n namespace.
         * 
         * @param name
         *            the name of the data type
         */
        public I18nDescriptor(final String name) {
            super(name, NAMESPACE_I18N);
        }

        @Override
        public String getI18nName() {
            // A key missing from the bundle comes back wrapped in exclamation marks, for example
            // "!TranslationKey!".
            return I18nI18nTypes.getString(getName());
        }

    }
}
