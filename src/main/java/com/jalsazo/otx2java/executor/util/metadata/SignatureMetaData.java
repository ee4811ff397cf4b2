/*
 * Reads metadata from the OtxProcedureSignature annotation, so that MetaDataApi reports signature
 * methods.
 */
package com.jalsazo.otx2java.executor.util.metadata;

import com.quaterio.annotations.OtxProcedureSignature;
import com.quaterio.otx.common.util.manager.BaseManager;

import java.lang.reflect.Method;

public class SignatureMetaData extends MetaDataApi {

    public SignatureMetaData(BaseManager baseManager) {
        super(baseManager);
    }

    @Override
    public String getMetaDataField(Method method) {
        if (null != method) {
            OtxProcedureSignature otxSignature = method.getAnnotation(OtxProcedureSignature.class);
            if (null != otxSignature) {
                return otxSignature.metaData();
            }
        }
        // A null method or a method lacking the annotation yields an empty string, which
        // MetaDataApi skips.
        return "";
    }
}
