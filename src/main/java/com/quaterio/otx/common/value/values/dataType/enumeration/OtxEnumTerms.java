/*
 * Static queries over an OtxEnumerationSignature, each walking its element set in insertion order.
 * Two return OtxBoolean membership results, one collects the literal names into a string OtxList,
 * and two look up a single element by name or by integer literal, throwing OtxOutOfBoundsException
 * when nothing matches.
 */
package com.quaterio.otx.common.value.values.dataType.enumeration;

import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;

public class OtxEnumTerms {

    /**
     * Compares each literal name with OtxString equals and stops at the first hit; a signature
     * with no elements yields false.
     */
    public static OtxBoolean enumerationContainsName( OtxEnumerationSignature self, OtxString name ) {
        for ( OtxEnumerationElement enumElement : self.getOtxEnumElements() ) {
            if ( enumElement.getEnumerationLiteralName().equals( name ) ) {
                return OtxBoolean.fromBoolean( true );
            }
        }
        return OtxBoolean.fromBoolean( false );
    }

    public static OtxBoolean enumerationContainsValue( OtxEnumerationSignature self, OtxNumeric value ) {
        for ( OtxEnumerationElement enumElement : self.getOtxEnumElements() ) {
            // A float argument is replaced by its toOtxInteger form before the comparison, because
            // element values are stored as OtxInteger.
            if ( value instanceof OtxFloat ) {
                value = value.toOtxInteger();
            }
            // Elements without an integer literal are skipped, never matched.
            if ( enumElement.getIntegerLiteral() != null && enumElement.getIntegerLiteral().equals( value ) ) {
                return OtxBoolean.fromBoolean( true );
            }
        }
        return OtxBoolean.fromBoolean( false );
    }

    public static OtxList<OtxString> enumerationGetEntryList( OtxEnumerationSignature self ) {
        // Names keep the set's insertion order; a signature with no elements gives an empty list.
        OtxList<OtxString> ret = new OtxList<>( CoreTypes.String );
        for ( OtxEnumerationElement entry : self.getOtxEnumElements() ) {
            ret.append( entry.getEnumerationLiteralName() );
        }
        return ret;
    }

    public static OtxEnumerationElement getEnumerationByName( OtxEnumerationSignature self, OtxString name ) {

        for ( OtxEnumerationElement element : self.getOtxEnumElements() ) {
            if ( element.getEnumerationLiteralName() != null &&
                    element.getEnumerationLiteralName().equals( name ) ) {
                return element;
            }
        }
        // Callers that must not hit this exception can check enumerationContainsName first.
        throw new OtxOutOfBoundsException( "EnumElement with name " + name
                + " not defined in EnumSignature" );

    }

    public static OtxEnumerationElement getEnumerationByValue( OtxEnumerationSignature self, OtxNumeric value ) {

        for ( OtxEnumerationElement element : self.getOtxEnumElements() ) {
            // The value is compared as given through OtxInteger equals, without the float
            // conversion that enumerationContainsValue applies.
            if ( element.getIntegerLiteral() != null &&
                    element.getIntegerLiteral().equals( value ) ) {
                return element;
            }
        }
        throw new OtxOutOfBoundsException( "EnumElement with integerLiteral " + value
                + " not defined in EnumSignature" );

    }
}
