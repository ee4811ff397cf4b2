/*
 * Base exception that is also an OTX value, so it can be compared and converted like other values.
 * Each instance holds a data type and a text that starts as the message. The stack, the stack
 * trace and the originator id are filled later through setters, or by the four-argument
 * constructor. The scalar conversions return fixed defaults, while toOtxString combines the type
 * name with the message.
 */
package com.quaterio.otx.common.value.values.core.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.debug.OtxStack;
import com.quaterio.otx.common.util.debug.OtxStackElement;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OtxException extends RuntimeException implements OtxValue {

    private static final long serialVersionUID = -6948280792246579877L;

    private final OtxDataType dataType;

    /**
     * Kept apart from getMessage. setText changes what getText returns, but not the message used
     * by toOtxString.
     */
    private OtxString text;

    /**
     * Stays null unless setOtxStack is called, because no constructor assigns it.
     */
    private OtxStack otxStack;
    private OtxString stackTrace;
    private OtxString originatorId;
	
    public OtxException(OtxDataType dataType, String msg) {
        this(dataType, msg, null);
        this.text = new OtxString(msg);
    }

    /**
     * Checks the type before storing it. A null type throws IllegalArgumentException "Missing
     * type!", and a type lacking CoreTypes.Exception among its supertypes throws "Not an exception
     * type!".
     */
    public OtxException(OtxDataType type, String message, Throwable cause) {
        super(message, cause);
        if (type == null) {
            throw new IllegalArgumentException("Missing type!");
        }

        if (!type.getAllSuperTypes().contains(CoreTypes.Exception)) {
            throw new IllegalArgumentException("Not an exception type!");
        }
    	
        this.dataType = type;
        this.text = new OtxString(message);
    }
	
    /**
     * Skips the type check, and reads the trace text from stack, so stack must be non-null.
     */
    public OtxException(OtxDataType otxDataType, String elementText, OtxStack stack, Object object) {
        super(elementText);
        this.dataType = otxDataType;
        this.text = new OtxString(elementText);
        this.stackTrace = stack.toOtxString();
    }

    public OtxString getOriginatorId() {
        return originatorId;
    }

    @Override
    public OtxDataType getOtxDataType() {
        return dataType;
    }

    public OtxStack getOtxStack() {
        return otxStack;
    }

    /**
     * Reads the stack given to setOtxStack, or the shared OtxStack instance at call time if none
     * was set. The element order is reversed relative to getOtxStackElements.
     */
    public OtxList<OtxString> getOtxStackTrace() {
        OtxList<OtxString> otxStackTrace = new OtxList<OtxString>(CoreTypes.String);
        List<String> asList = new ArrayList<String>();
        // Without an attached stack, the result shows the shared stack as it is when this is
        // called, not when the exception was thrown.
        OtxStack source = otxStack != null ? otxStack : OtxStack.getInstance();
        for (OtxStackElement stackElement : source.getOtxStackElements()) {
            asList.add(stackElement.getMethod().toString());
        }
        // Reverses the element order, so elements [a, b, c] come out as [c, b, a].
        Collections.reverse(asList);
        for (String elementText : asList) {
            otxStackTrace.append(new OtxString(elementText));
        }
        return otxStackTrace;
    }

    public OtxString getQualifier() {
        return new OtxString(dataType.toString());
    }

    public OtxString getText() {
        return this.text;
    }

    /**
     * equals is not overridden here, so two exceptions are equal only when they are the same
     * object.
     */
    public OtxBoolean isEqualTo(OtxValue other) {
        return this.equals(other) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    public OtxBoolean isNotEqualTo(OtxValue other) {
        return this.equals(other) ? OtxBoolean.FALSE : OtxBoolean.TRUE;
    }

    public void setOriginatorId(OtxString originatorId) {
        this.originatorId = originatorId;
    }

    public void setOtxStack(OtxStack otxStack) {
        this.otxStack = otxStack;
    }

    public void setText(OtxString text) {
        this.text = text;
    }

    /**
     * Ignores the exception's content.
     */
    public OtxBoolean toOtxBoolean() {
        return OtxBoolean.FALSE;
    }

    public OtxByteField toOtxByteField() {
        return new OtxByteField();
    }

    public OtxFloat toOtxFloat() {
        return OtxFloat.DEFAULT_VALUE;
    }

    public OtxInteger toOtxInteger() {
        return OtxInteger.DEFAULT_VALUE;
    }

    /**
     * Uses getMessage, not getText. For an i18n name N and the message "x", the result is N: 'x'.
     */
    public OtxString toOtxString() {
        return new OtxString(String.format("%s: '%s'", this.getOtxDataType().getI18nName(), this.getMessage()));
    }
    
	
}
