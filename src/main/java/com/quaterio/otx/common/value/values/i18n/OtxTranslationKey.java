/*
 * Wraps a text identifier as a persistable OTX value of the TranslationKey type. Equality, hashing
 * and every ordering check come from the wrapped string, and ordering uses String.compareTo
 * through the comparator. Conversions read the identifier text itself: boolean by a
 * case-insensitive match with true, byte field as its UTF-8 bytes, and numbers by Java's parsers,
 * which throw NumberFormatException on text that is not a number.
 */
package com.quaterio.otx.common.value.values.i18n;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.types.i18n.I18nTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparable;
import com.quaterio.otx.common.value.comparable.OtxComparator;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxTypeMismatchException;
import com.quaterio.otx.common.value.values.persistence.OtxPersistence;

import java.io.UnsupportedEncodingException;

public class OtxTranslationKey implements OtxValue, OtxComparable<OtxTranslationKey>, OtxPersistence {

	/**
	 * Shared default instance. Its only field is final, so it cannot change after construction and
	 * can be reused.
	 */
	public static final OtxTranslationKey DEFAULT_VALUE = new OtxTranslationKey("");
	
	private final String textId;
	
	public OtxTranslationKey(String textId) {
		this.textId = textId;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// This uses instanceof, so an object of another type simply gives false here, whereas
		// isEqualTo throws for it.
		if (!(obj instanceof OtxTranslationKey)) {
			return false;
		}
		OtxTranslationKey other = (OtxTranslationKey)obj;
		return this.textId.equals(other.getValue());
	}
	
	@Override
	public OtxComparator<OtxTranslationKey> getComparator() {
		return new OtxComparator<OtxTranslationKey>() {
			@Override
			public long compare(OtxTranslationKey key1, OtxTranslationKey key2) {
				// String.compareTo returns the difference of the first differing characters, or
				// else of the lengths. For example, "ab" against "ac" gives -1 and "a" against
				// "abc" gives -2; callers only look at the sign.
				return key1.getValue().compareTo(key2.getValue());
			}
		};
	}
	
	public String getValue() {
		return this.textId;
	}
	
	@Override
	public int hashCode() {
		return this.textId.hashCode();
	}
	
	@Override
	public OtxBoolean isEqualTo(OtxValue other) {
		// Comparing with a value that is not a key, including null, is a type error, not a false
		// result.
		if (!(other instanceof OtxTranslationKey)) {
			throw new OtxTypeMismatchException (other + " is not an OtxTranslationKey!");
		}
		return getComparator().compare(this, (OtxTranslationKey)other) == 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}
	
	@Override
	public OtxBoolean isNotEqualTo(OtxValue other) {
		if (!(other instanceof OtxTranslationKey)) {
			throw new OtxTypeMismatchException (other + " is not an OtxTranslationKey!");
		}
		return getComparator().compare(this, (OtxTranslationKey)other) != 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}
	
	@Override
	public OtxBoolean toOtxBoolean() {
		// Only the text true, in any letter case, maps to TRUE; "1", "yes" and the empty text all
		// give FALSE.
		return this.getValue().equalsIgnoreCase("true")? OtxBoolean.TRUE:OtxBoolean.FALSE;
	}
	
	@Override
	public OtxByteField toOtxByteField() {
		byte[] bytes;
		try {
			// Java platforms must support UTF-8, so this catch is not expected to run. It wraps
			// the checked exception in an unchecked one.
			bytes = this.getValue().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return new OtxByteField(bytes);
	}
	
	@Override
	public OtxFloat toOtxFloat() {
		try{
	        // For example, "2.5" gives 2.5 and "1e3" gives 1000.0. Text that is not a number
	        // passes the NumberFormatException on unchanged.
	        double result = Double.parseDouble(getValue());
	        return new OtxFloat(result);
	    } catch(NumberFormatException e) {
			throw e;
	    }
	}
	
	@Override
	public OtxInteger toOtxInteger() {
		try{
			// Only whole decimal numbers in long range parse: "42" gives 42, while "4.2" or
			// "9223372036854775808" throw NumberFormatException.
			long result = Long.parseLong(getValue());
	        return new OtxInteger(result);
	    } catch(NumberFormatException e) {
			throw e;
	    }
	}
	
	@Override
	public OtxString toOtxString() {
		return new OtxString(textId);
	}
	
	@Override
	public String toString() {
		return textId;
	}	

	@Override
	public OtxDataType getOtxDataType_2() {
		// Delegates to getOtxDataType, so both type accessors report I18nTypes.TranslationKey.
		return getOtxDataType();
	}
	
	@Override
	public OtxBoolean isGreaterThan(OtxTranslationKey other) {
		return getComparator().compare(this, other) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isGreaterThanOrEqualTo(OtxTranslationKey other) {		
		return getComparator().compare(this, other) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThan(OtxTranslationKey other) {
		return getComparator().compare(this, other) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;		
	}

	@Override
	public OtxBoolean isLessThanOrEqualTo(OtxTranslationKey other) {
		return getComparator().compare(this, other) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxRawType<OtxTranslationKey> getOtxDataType() {
		return I18nTypes.TranslationKey;
	}
	
	@Override
	public boolean isPersistable() {
		return true;
	}
	
}
