/*
 * User-defined exception that keeps its own qualifier and text. For qualifier "E1" and text "bad",
 * the message is "E1:bad" and toOtxString gives "E1: 'bad'".
 */
package com.quaterio.otx.common.value.values.core.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.core.OtxString;

public class OtxUserException extends OtxException {

    private static final long serialVersionUID = -2206742272935117991L;

    private final OtxString qualifier;
    /**
     * Hides the parent's text, so the inherited setText does not change what getText here returns.
     */
    private final OtxString text;

    public OtxUserException(String qualifier, String text) {
        this(new OtxString(qualifier), new OtxString(text));
    }


    public OtxUserException(OtxString qualifier, OtxString text) {
        // Both arguments must be non-null, because getValue is called on each before anything is
        // stored.
        super(CoreTypes.UserException, String.format("%s:%s", qualifier.getValue(), text.getValue()));
        this.qualifier = qualifier;
        this.text = text;
    }

    @Override
    public OtxDataType getOtxDataType() {
        return CoreTypes.UserException;
    }

    public OtxString getQualifier() {
        return this.qualifier;
    }

    public OtxString getText() {
        return this.text;
    }

    public OtxString toOtxString() {
        return new OtxString(String.format("%s: '%s'", this.getQualifier().getValue(), this.getText().getValue()));
    }

}
