/*
 * Turns a one-entry map describing a result into that result's first response. The "Result" entry
 * goes to the Result converter. That converter expects its own one-entry map holding
 * "DiagService", so the full input nests as {Result: {DiagService: ...}}. Each level applies the
 * same checks and wraps OTX errors in ObjectConversionException.
 */
package com.quaterio.diagnostic.otx.runner.converter;

import com.quaterio.diagnostic.otx.runner.exceptions.ObjectConversionException;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.diagCom.OtxResponse;
import com.quaterio.otx.common.value.values.diagCom.OtxResult;

import java.text.MessageFormat;
import java.util.Map;

public class ResponseConverter extends ValueConverter {
    /**
     * Name this converter hands to its base class.
     */
    private static final String TYPE_NAME = "Response";

    public ResponseConverter() {
        super(TYPE_NAME);
    }

    @Override
    public OtxValue convert(Object object, OtxDataType type) {
        return toResponse(object, type);
    }

    /**
     * Converts a map holding a single Result entry to the first response of that result.
     */
    public OtxResponse toResponse(Object v, OtxDataType type) {
        if (!(v instanceof Map)) {
            throw new ObjectConversionException(String.format("Map value is expected but found %s", v));
        }

        Map<String, Object> realValue = (Map<String, Object>) v;
        // Exactly one entry is required; an empty map fails here too, with an empty key list in
        // the message.
        if (realValue.size() != 1) {
            throw new ObjectConversionException(MessageFormat.format("One parameter expected, only the following were found: {0}", realValue.keySet()));
        }

        Object o = realValue.get(ResultConverter.TYPE_NAME);

        // ResultConverter.TYPE_NAME serves both as the map key and as the lookup name, so the two
        // cannot drift apart.
        ResultConverter resultConverter = (ResultConverter) find(ResultConverter.TYPE_NAME);
        OtxResult otxResult = resultConverter.toResult(o, DiagComTypes.Result);

        try {
            // An OtxException from getFirstResponse is wrapped, so callers only have to handle
            // ObjectConversionException.
            return otxResult.getFirstResponse();
        } catch (OtxException e) {
            throw new ObjectConversionException(e);
        }
    }
}
