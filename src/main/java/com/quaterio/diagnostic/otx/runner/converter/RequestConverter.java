/*
 * Turns a one-entry map describing a diagnostic service into the request of that service. The
 * map's "DiagService" value goes to the DiagService converter that find returns for that name. The
 * request is then read from the resulting service. Wrong input shapes and OTX errors raised while
 * reading the request both surface as ObjectConversionException.
 */
package com.quaterio.diagnostic.otx.runner.converter;

import com.quaterio.diagnostic.otx.runner.exceptions.ObjectConversionException;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.diagCom.OtxDiagService;
import com.quaterio.otx.common.value.values.diagCom.OtxRequest;

import java.text.MessageFormat;
import java.util.Map;

public class RequestConverter extends ValueConverter {
    /**
     * Name this converter hands to its base class.
     */
    private static final String TYPE_NAME = "Request";

    public RequestConverter() {
        super(TYPE_NAME);
    }

    @Override
    public OtxValue convert(Object object, OtxDataType type) {
        return toRequest(object, type);
    }

    /**
     * Converts a map holding a single DiagService entry to the request of that service.
     */
    public OtxRequest toRequest(Object v, OtxDataType type) {
        if (!(v instanceof Map)) {
            throw new ObjectConversionException(String.format("Map value is expected but found %s", v));
        }

        Map<String, Object> realValue = (Map<String, Object>) v;
        // An empty map or one with several keys is rejected before any lookup; for example
        // {DiagService: x, Other: y} fails and the message lists both keys.
        if (realValue.size() != 1) {
            throw new ObjectConversionException(MessageFormat.format("One parameter expected, only the following were found: {0}", realValue.keySet()));
        }

        Object o = realValue.get("DiagService");

        // The cast relies on find returning a DiagServiceConverter for the name "DiagService".
        DiagServiceConverter diagServiceConverter = (DiagServiceConverter) find("DiagService");
        OtxDiagService otxDiagService = diagServiceConverter.toDiagService(o, DiagComTypes.DiagService);

        try {
            // An OtxException from getRequest is wrapped, so callers only have to handle
            // ObjectConversionException.
            return otxDiagService.getRequest();
        } catch (OtxException e) {
            throw new ObjectConversionException(e);
        }
    }

}
