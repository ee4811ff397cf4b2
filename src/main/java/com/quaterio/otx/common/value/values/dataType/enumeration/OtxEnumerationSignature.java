/*
 * Holds the ordered set of elements that make up one enumeration type, with the first added
 * element as its default. Elements are kept in a LinkedHashSet, so order follows insertion and
 * duplicates by element equals and hashCode are dropped. equals and hashCode compare the element
 * sets, whereas isEqualTo counts only the same instance as equal. Conversions to core values all
 * return null.
 */
package com.quaterio.otx.common.value.values.dataType.enumeration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.datatype.DataTypeTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;

import java.util.LinkedHashSet;
import java.util.Set;

public class OtxEnumerationSignature implements OtxValue {

    private static final Logger logger = LoggerFactory.getLogger( OtxEnumerationSignature.class );

    /**
     * Handed out directly by getOtxEnumElements, so changes made through that set apply to this
     * signature.
     */
    private Set<OtxEnumerationElement> otxEnumElements = new LinkedHashSet<>();
    private OtxEnumerationElement defaultElement;

    private boolean isInitialized = false;

    public OtxEnumerationSignature()
    {
        defaultElement = null;
    }

    // The first element added becomes the default element
    public OtxEnumerationSignature addElement( final OtxEnumerationElement enumerationElement ){
        if(defaultElement == null){
            defaultElement = enumerationElement;
        }
        // A duplicate by element equals is ignored by the set and keeps its first position.
        otxEnumElements.add( enumerationElement );

        // Returning this allows chaining, as in new
        // OtxEnumerationSignature().addElement(a).addElement(b), where a becomes the default.
        return this;
    }

    @Override
    public OtxBoolean compare( OtxValue value ) {
        return isEqualTo(value);
    }

    @Override
    public boolean equals( Object other ) {
        if ( other == null ) {
            return false;
        }
        if ( !( other instanceof OtxEnumerationSignature ) ) {
            return false;
        }
        OtxEnumerationSignature otherOtxEnumerationSignature = (OtxEnumerationSignature) other;
        // Data types are compared by reference, not with equals.
        if(this.getOtxDataType()!=otherOtxEnumerationSignature.getOtxDataType()){
            return false;
        }

        // Set equality ignores order, so the same elements added in a different order still match;
        // element equality includes integer literals.
        return this.getOtxEnumElements().equals( otherOtxEnumerationSignature.getOtxEnumElements() );
    }

    @Override
    public int hashCode() {
        // The set hash is built from each element's hashCode, consistent with equals.
        return this.getOtxEnumElements().hashCode();
    }

    public OtxEnumerationElement getDefaultValue() {
        return this.defaultElement;
    }

    /**
     * Matching ignores case, so "red" finds an element named "Red"; a null name or no match
     * returns null instead of throwing.
     */
    public OtxEnumerationElement getOtxEnumElementByName( String name ) {
        for ( OtxEnumerationElement enumElement : otxEnumElements ) {
            if ( enumElement != null && name != null &&
                    enumElement.getEnumerationLiteralName() != null &&
                    name.equalsIgnoreCase( enumElement.getEnumerationLiteralName().toString() ) ) {
                return enumElement;
            }
        }
        return null;
    }

    public Set<OtxEnumerationElement> getOtxEnumElements() {
        return otxEnumElements;
    }

    @Override
    public OtxBoolean isEqualTo(OtxValue other) {
        if(! (other instanceof OtxEnumerationSignature)) return OtxBoolean.FALSE;

        OtxEnumerationSignature otherE = (OtxEnumerationSignature) other;

        // two signatures are equal only if they are the same instance
        if ( this == otherE ) return OtxBoolean.TRUE;
        else return OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isNotEqualTo(OtxValue other) {
        // Negation of isEqualTo, so any other instance, even one with equal elements, gives TRUE.
        if( this.isEqualTo(other).getValue() ) return OtxBoolean.FALSE;
        else return OtxBoolean.TRUE;
    }

    @Override
    public OtxDataType getOtxDataType() {
        return DataTypeTypes.Enumeration;
    }

    @Override
    public OtxBoolean toOtxBoolean() {
        // A signature has no boolean form; null is returned, as in the other conversions below.
        return null;
    }

    @Override
    public OtxByteField toOtxByteField() {
        return null;
    }

    @Override
    public OtxFloat toOtxFloat() {
        return null;
    }

    @Override
    public OtxInteger toOtxInteger() {
        return null;
    }

    @Override
    public OtxString toOtxString() {
        return null;
    }
}
