/*
 * Converts millisecond counts to text and reads the clock. formatDate renders a count as a
 * calendar instant through SimpleDateFormat. formatDuration uses SimpleDateFormat only to carry
 * its pattern and hands the formatting to OtxDateUtil.durationFormatter. Both methods reject
 * negative counts with OtxOutOfBoundsException before any formatter is built. Every OtxValue
 * method in this class returns null.
 */
package com.quaterio.otx.common.value.values.dateTime;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OtxDate implements OtxValue {
    public OtxString formatDate(OtxNumeric dateElapsedTimeInMillisec,
            OtxString format, Locale locale) {

        // The count is checked and formatted in its OtxInteger form, so a numeric input is reduced
        // to an integer number of milliseconds first.
        OtxInteger dateElapsedTimeInMillis = dateElapsedTimeInMillisec
                .toOtxInteger();
        // Zero passes this check and formats as the epoch instant; only values below zero are
        // refused.
        if (dateElapsedTimeInMillis.getValue() < 0) {
            throw new OtxOutOfBoundsException(
                    "The date value is negative");
        }
        SimpleDateFormat dateFormatter;
        // The SimpleDateFormat constructor reports a bad pattern with IllegalArgumentException,
        // which is rethrown as an OtxException of type CoreTypes.Exception carrying the same
        // message.
        try{
        	if (format != null) {
                dateFormatter = new SimpleDateFormat(format.getValue(), locale);
            } else {
            	// A null format falls back to an ISO-style pattern with milliseconds and a numeric
            	// zone offset, for example 1970-01-01T00:00:00.000+0000 for zero when the default
            	// zone is UTC.
            	dateFormatter =
                        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSSZ", locale);
            }
        	
        }catch(IllegalArgumentException e){
    		//if given pattern is not correct than catch IllegalArgumentException
        	throw new OtxException(CoreTypes.Exception, e.getLocalizedMessage());
    	}
        // The text is produced in the formatter's time zone, which is the JVM default because none
        // is set.
        Date date = new Date(dateElapsedTimeInMillis.getValue());

        return new OtxString(dateFormatter.format(date));
    }

    public OtxString formatDuration(OtxNumeric dateElapsedTimeInMillisec,
            OtxString pattern, Locale locale) {
        if (dateElapsedTimeInMillisec.toOtxInteger().getValue() < 0) {
            throw new OtxOutOfBoundsException(
                    "The duration value " + dateElapsedTimeInMillisec
                            + " is negative.");
        }
        SimpleDateFormat dateFormatter;

        if ((pattern != null) && (pattern.getValue() != null)
                && !pattern.getValue().equals("")) {
            dateFormatter = new SimpleDateFormat(pattern.getValue(), locale);
        } else {
            dateFormatter =
                    new SimpleDateFormat("'P'y-MM-dd'T'HH:mm:ss'.'SSS", locale);
        }

        // Only the pattern string reaches durationFormatter, so the locale does not change the
        // output; an invalid pattern still throws IllegalArgumentException from the constructor
        // above, and here it is not wrapped.
        return new OtxString(OtxDateUtil.durationFormatter(
                dateFormatter.toPattern(),
                dateElapsedTimeInMillisec.toOtxInteger().getValue()));
    }

    /**
     * @return null
     */
    @Override
    public OtxDataType getOtxDataType() {
        return null;
    }

    /**
     * @return integer
     */
    public OtxInteger getTimeStamp() {
        // Returns the current time in milliseconds since the epoch, the same unit the format
        // methods accept.
        Date dat = new Date();
        return new OtxInteger(dat.getTime());
    }

    /**
     * @return null
     */
    @Override
    public OtxBoolean isEqualTo(OtxValue value) {
        return null;
    }

    /**
     * @return null
     */
    @Override
    public OtxBoolean isNotEqualTo(OtxValue value) {
        return null;
    }

    /**
     * @return null
     */
    @Override
    public OtxString toOtxString() {
        return null;
    }

    /**
     * @return null
     */
    @Override
    public OtxFloat toOtxFloat() {
        return null;
    }

    /**
     * @return null
     */
    @Override
    public OtxInteger toOtxInteger() {
        return null;
    }

    /**
     * @return null
     */
    @Override
    public OtxBoolean toOtxBoolean() {
        return null;
    }

    /**
     * @return null
     */
    @Override
    public OtxByteField toOtxByteField() {
        return null;
    }

}
