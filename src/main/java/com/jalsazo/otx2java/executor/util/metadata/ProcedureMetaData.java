/*
 * Reads metadata from the OtxProcedure annotation, so that MetaDataApi reports procedure methods.
 */
package com.jalsazo.otx2java.executor.util.metadata;

import com.quaterio.annotations.OtxProcedure;
import com.quaterio.otx.common.util.manager.BaseManager;

import java.lang.reflect.Method;

public class ProcedureMetaData extends MetaDataApi {


    public ProcedureMetaData(BaseManager baseManager) {
        super(baseManager);
    }

    @Override
    public String getMetaDataField(final Method method) {
        if (null != method) {
            OtxProcedure otxProcedure = method.getAnnotation(OtxProcedure.class);
            if (null != otxProcedure) {
                return otxProcedure.metaData();
            }
        }
        // A null method or a method without the annotation yields an empty string, which
        // MetaDataApi skips.
        return "";
    }
}
