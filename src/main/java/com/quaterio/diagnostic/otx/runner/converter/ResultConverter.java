/*
 * Turns a one-entry map holding a "DiagService" value into the first result of that service. The
 * value is converted by the DiagService converter that find returns. OTX errors raised while
 * reading the result are wrapped in ObjectConversionException. ResponseConverter uses this step as
 * the middle link of its chain.
 */
package com.quaterio.diagnostic.otx.runner.converter;

import com.quaterio.diagnostic.otx.runner.exceptions.ObjectConversionException;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.diagCom.OtxDiagService;
import com.quaterio.otx.common.value.values.diagCom.OtxResult;

import java.text.MessageFormat;
import java.util.Map;

public class ResultConverter extends ValueConverter {
    /**
     * Public because ResponseConverter uses it both as the map key and as the name it looks up.
     */
    public static final String TYPE_NAME = "Result";

    public ResultConverter() {
        super(TYPE_NAME);
    }

    @Override
    public OtxValue convert(Object object, OtxDataType type) {
        return toResult(object, type);
    }

    /**
     * Converts a map holding a single DiagService entry to the first result of that service.
     */
    public OtxResult toResult(Object v, OtxDataType type) {
        if (!(v instanceof Map)) {
            throw new ObjectConversionException(String.format("Map value is expected but found %s", v));
        }

        Map<String, Object> realValue = (Map<String, Object>) v;
        if (realValue.size() != 1) {
            // Exactly one entry is required, so {DiagService: x, Extra: y} fails and the message
            // lists both keys.
            throw new ObjectConversionException(MessageFormat.format("One parameter expected, only the following were found: {0}", realValue.keySet()));
        }

        Object o = realValue.get("DiagService");

        // The cast relies on find returning a DiagServiceConverter for the name "DiagService".
        DiagServiceConverter diagServiceConverter = (DiagServiceConverter) find("DiagService");
        OtxDiagService otxDiagService = diagServiceConverter.toDiagService(o, DiagComTypes.DiagService);

        try {
            // An OtxException from getFirstResult is wrapped, so callers only have to handle
            // ObjectConversionException.
            return otxDiagService.getFirstResult();
        } catch (OtxException e) {
            throw new ObjectConversionException(e);
        }
    }
}
