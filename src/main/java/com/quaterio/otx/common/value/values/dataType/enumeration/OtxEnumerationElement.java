/*
 * Represents one named enumeration literal with an optional integer value and the name of the
 * signature it belongs to. Equality comes in two forms: equals and hashCode also check the integer
 * literal, while isEqualTo, which compare and isNotEqualTo build on, checks only the signature
 * name and the literal name. Both rely on compareSignatureName, which drops the package prefix
 * from signature names when the two elements carry different source types. Ordering works on the
 * integer literal, and the float and integer conversions pass through it.
 */
package com.quaterio.otx.common.value.values.dataType.enumeration;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.datatype.DataTypeTypes;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparator;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;

public class OtxEnumerationElement implements OtxEnum<OtxEnumerationElement>
{
    private static final Logger logger = LoggerFactory.getLogger( OtxEnumerationElement.class );

    private OtxString id;
    private OtxString enumerationLiteralName;
    private OtxString enumerationSignatureName;
    /**
     * Null when the literal has no numeric value; the ordering methods and toOtxFloat need it set.
     */
    private OtxInteger integerLiteral;

    /**
     * Only decides how compareSignatureName matches signature names: equal source types compare
     * full names, different ones compare the part after the last dot.
     */
    private String sourceType = "OTX-BEANS";

    /**
     * The default for this type is null rather than an element instance.
     */
    public static final OtxEnumerationElement DEFAULT_VALUE = null;

    /**
     * Gives empty id and names, no integer literal, and the default source type.
     */
    public OtxEnumerationElement()
    {
        this.id = new OtxString( "" );
        this.enumerationLiteralName = new OtxString( "" );
        this.enumerationSignatureName = new OtxString( "" );
        this.integerLiteral = null;
        this.sourceType = "OTX-BEANS";
    }

    /**
     * The source type stays at its field default here.
     */
    public OtxEnumerationElement( OtxString id,
            OtxString enumerationLiteralName,
            OtxString enumerationSignatureName,
            OtxInteger integerLiteral )
    {
        this.id = id;

        this.enumerationLiteralName = enumerationLiteralName;
        this.enumerationSignatureName = enumerationSignatureName;
        this.integerLiteral = integerLiteral;
    }

    @Override
    public OtxBoolean compare( OtxValue value ) {
        return isEqualTo(value);
    }

    // Signature names from a different source are compared without their package prefix
    private boolean compareSignatureName( OtxEnumerationElement otherEnumElement ) {
        // Example: with differing source types, "vehicle.Gear" and "Gear" both reduce to "Gear"
        // and match; with equal source types they differ.
        if ( sourceType.equals( otherEnumElement.sourceType ) )
        {
            if ( !this.getEnumerationSignatureName().equals( otherEnumElement.getEnumerationSignatureName() ) )
            {
                return false;
            }
        }
        else
        {
            String thisSignature = this.getEnumerationSignatureName().toString();
            String otherSignature = otherEnumElement.getEnumerationSignatureName().toString();
            int thisIndex = this.getEnumerationSignatureName().toString().lastIndexOf( '.' );
            int otherIndex = otherEnumElement.getEnumerationSignatureName().toString().lastIndexOf( '.' );
            // lastIndexOf returns -1 when there is no dot, and then the whole name is kept.
            if ( thisIndex != -1 )
            {
                thisSignature = thisSignature.substring( thisIndex + 1 );
            }
            if ( otherIndex != -1 )
            {
                otherSignature = otherSignature.substring( otherIndex + 1 );
            }
            if ( thisSignature.equals( otherSignature ) == false )
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals( final Object other ) {

        if ( other == null ) {
            return false;
        }
        if ( !( other instanceof OtxEnumerationElement ) ) {
            return false;
        }
        OtxEnumerationElement otherEnumerationElement = (OtxEnumerationElement) other;

        if ( !( this.getOtxDataType().equals( otherEnumerationElement.getOtxDataType() ) ) ) {
            return false;
        }

        // check name
        if ( !this.getEnumerationLiteralName().equals( otherEnumerationElement.getEnumerationLiteralName() ) ) {
            return false;
        }

        // check value
        if ( !Objects.equals( this.getIntegerLiteral(), otherEnumerationElement.getIntegerLiteral() ) ) {
            return false;
        }

        // check signature name
        if ( !compareSignatureName( otherEnumerationElement ) ) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Only the literal name and the part of the signature name after the last dot, so that
        // elements equal across source types hash alike.
        String signature = String.valueOf( enumerationSignatureName );
        // Example: "pkg.Colors" yields "Colors", and "Colors" also yields "Colors" because
        // lastIndexOf gives -1 and the substring starts at 0; String.valueOf also keeps a null
        // name from throwing.
        return Objects.hash( String.valueOf( enumerationLiteralName ),
                signature.substring( signature.lastIndexOf( '.' ) + 1 ) );
    }

    /**
     * Orders by the difference of the integer literals: 7 against 3 yields 4, 3 against 7 yields
     * -4; if either literal is null the pair counts as equal (0).
     */
    public static final OtxComparator<OtxEnumerationElement> COMPARATOR = new OtxComparator<OtxEnumerationElement>()
            {
        @Override
        public long compare(OtxEnumerationElement p1, OtxEnumerationElement p2) {
            if (p1.getIntegerLiteral() != null && p2.getIntegerLiteral() != null) {
                long res = p1.getIntegerLiteral().getValue() - p2.getIntegerLiteral().getValue();
                return (res);
            }
            return 0;
        }
            };

            @Override
            public OtxComparator<OtxEnumerationElement> getComparator() {
                return COMPARATOR;
            }

            @Override
            public OtxBoolean isGreaterThan(OtxEnumerationElement other) {
                // A null other gives FALSE; otherwise both elements need an integer literal, since
                // the values are read directly.
                return ((other != null) ? (this.getIntegerLiteral().getValue() > other.getIntegerLiteral().getValue() ? OtxBoolean.TRUE :
                    OtxBoolean.FALSE) : OtxBoolean.FALSE);
            }

            @Override
            public OtxBoolean isGreaterThanOrEqualTo(OtxEnumerationElement other) {
                // Same rule as isGreaterThan: a null other yields FALSE, not TRUE, even for the
                // "or equal" test.
                return ((other != null) ? (this.getIntegerLiteral().getValue() >= other.getIntegerLiteral().getValue() ? OtxBoolean.TRUE :
                    OtxBoolean.FALSE) : OtxBoolean.FALSE);
            }

            @Override
            public OtxBoolean isLessThan(OtxEnumerationElement other) {
                return ((other != null) ? (this.getIntegerLiteral().getValue() < other.getIntegerLiteral().getValue() ? OtxBoolean.TRUE :
                    OtxBoolean.FALSE) : OtxBoolean.FALSE);
            }

            @Override
            public OtxBoolean isLessThanOrEqualTo(OtxEnumerationElement other) {
                return ((other != null) ? (this.getIntegerLiteral().getValue() <= other.getIntegerLiteral().getValue() ? OtxBoolean.TRUE
                        : OtxBoolean.FALSE) : OtxBoolean.FALSE);
            }

            public OtxString getEnumerationLiteralName() {
                return enumerationLiteralName;
            }

            public OtxString getEnumerationSignatureName() {
                return enumerationSignatureName;
            }

            public OtxString getId() {
                return id;
            }

            public OtxInteger getIntegerLiteral() {
                return integerLiteral;
            }

            /**
             * Ignores the integer literal, so two elements with matching signature and literal
             * names but different values are equal here, while equals reports them unequal.
             */
            @Override
            public OtxBoolean isEqualTo(OtxValue other) {

                if ( other instanceof OtxEnumerationElement ) {
                    OtxEnumerationElement enumElement = (OtxEnumerationElement) other;
                    if ( compareSignatureName( enumElement ) &&
                            getEnumerationLiteralName().equals( enumElement.getEnumerationLiteralName() ) ) {
                        return OtxBoolean.fromBoolean( true );
                    } else {
                        return OtxBoolean.fromBoolean( false );
                    }
                } else {
                    return OtxBoolean.fromBoolean( false );
                }

            }

            @Override
            public OtxBoolean isNotEqualTo(OtxValue other) {
                // Plain negation of isEqualTo, so any argument that is not an element yields true.
                if ( isEqualTo( other ).getValue() ) {
                    return OtxBoolean.fromBoolean( false );
                } else {
                    return OtxBoolean.fromBoolean( true );
                }
            }

            @Override
            public boolean isPersistable() {
                return true;
            }

            public void setEnumerationLiteralName(OtxString enumerationLiteralName) {
                this.enumerationLiteralName = enumerationLiteralName;
            }

            public void setEnumerationSignatureName( OtxString enumerationSignatureName ) {
                this.enumerationSignatureName = enumerationSignatureName;
            }

            public void setId( OtxString id ) {
                this.id = id;
            }

            public void setIntegerLiteral( OtxInteger integerLiteral )
            {
                this.integerLiteral = integerLiteral;
            }

            /**
             * The source type only changes how compareSignatureName, and with it equals and
             * isEqualTo, matches signature names; hashCode already ignores the prefix.
             */
            @Deprecated
            public void setSourceType( String sourceType )
            {
                this.sourceType = sourceType;
            }

            @Override
            public OtxFloat toOtxFloat() {
                // Needs an integer literal; the float is derived from it.
                return this.integerLiteral.toOtxFloat();
            }

            @Override
            public OtxInteger toOtxInteger() {
                // Returns the stored literal itself, which is null when none was set.
                return this.integerLiteral;
            }

            @Override
            public OtxBoolean toOtxBoolean() {
                // There is no boolean form for an element, so null is returned.
                return null;
            }

            @Override
            public OtxByteField toOtxByteField() {
                return null;
            }

            @Override
            public OtxString toOtxString() {
                // The string form is the literal name alone, without the signature name.
                return new OtxString(this.toString());
            }

            @Override
            public String toString()
            {
                return enumerationLiteralName.toString();
            }

            @Override
            public OtxDataType getOtxDataType() {
                // The data type is the fixed Enumeration type, so the type check in equals does
                // not tell elements of different signatures apart.
                return DataTypeTypes.Enumeration;
            }
}
