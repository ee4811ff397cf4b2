/*
 * Base for OTX message values that are backed by a runtime parameter container, with each subclass
 * supplying the PDU bytes. The byte field conversion returns that PDU. The string form is the
 * element's formatted text with a parenthesized span removed. Both type getters report the Message
 * type.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagCom.OtxMessage;
import com.quaterio.rtmanager.shared.core.data.elements.DbObject;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameterContainer;

public abstract class RtOtxMessage<T extends DbParameterContainer>
    extends ParameterContainerBase<T>
    implements OtxMessage {

    @Override
    public OtxDataType getOtxDataType() {
        return getOtxDataType_2();
    }

    @Override
    public abstract OtxByteField getPdu();

    /**
     * @see com.quaterio.otx.common.value.OtxValue#toOtxByteField()
     */
    @Override
    public OtxByteField toOtxByteField() {
        return getPdu();
    }

    /**
     * Formatted representation of the element with its first parenthesized part removed.
     */
    @Override
    public OtxString toOtxString() {
        T response = getElement();
        OtxString toStringRet = new OtxString("");
        // When there is no element, the result is an empty OtxString instead of an exception.
        if (response != null) {
            // Casts the element to DbObject, so every T used with this class must also be a
            // DbObject, or a ClassCastException follows.
            String internalRepresentation = ((DbObject) response).getFormatedString(0, 16, false);
            // The greedy pattern removes everything from the first "(" to the last ")" on the same
            // line, so "A (x) B (y) C" becomes "A  C".
            final String corrected = internalRepresentation.replaceFirst("[(].*[)]", "");
            toStringRet = new OtxString(corrected);
        }
        return toStringRet;
    }

    @Override
    public OtxDataType getOtxDataType_2() {
        return DiagComTypes.Message;
    }

}
