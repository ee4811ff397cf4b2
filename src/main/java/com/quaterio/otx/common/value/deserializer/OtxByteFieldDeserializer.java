package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.quaterio.otx.common.value.values.core.OtxByteField;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson deserializer that builds an OtxByteField from a JSON string holding comma-separated byte
 * values between square brackets.
 */
public class OtxByteFieldDeserializer implements JsonDeserializer<OtxByteField> {

    /**
     * Method to parse the String containing values of byte comma separated, and
     * return the byte[], will have all the values which are comma separated in
     * the string.
     * 
     * eg: in -> 1, 3, 0 out -> byte[] = [ 1, 3, 0 ]
     *
     *
     * @param byteString comma separated byte values
     * @param context context used to deserialize each value
     * @return byte array of the parsed values
     *
     */

    private byte[] convertStringToByteArray(String byteString, JsonDeserializationContext context) {
        final List<Byte> outTemp = new ArrayList<Byte>();
        // Empty text between the brackets yields a zero-length array instead of parsing an empty
        // element.
        if (byteString != null && !(byteString.equals(""))) {
            final String[] byteStringList = byteString.split(",");
            for (int i = 0; i < byteStringList.length; i++) {
                String byteValue = byteStringList[i].trim() ;
                // Each trimmed piece goes through Gson's own byte handling, so its number parsing
                // rules apply.
                byte temp = context.deserialize(new JsonPrimitive(byteValue), byte.class) ;
                outTemp.add(temp);
            }

        }
        // Copies the boxed list into the primitive array OtxByteField takes.
        final int outTempSize = outTemp.size();
        final byte[] outValue = new byte[outTempSize];
        for (int i = 0; i < outTempSize; i++) {
            outValue[i] = outTemp.get(i);
        }
        return outValue;
    }

    @Override
    public OtxByteField deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        final String type = json.getAsString();
        // Takes the text between the first "[" and the first "]", e.g. "x[1, 3, 0]" gives "1, 3,
        // 0". Without a "]", substring throws StringIndexOutOfBoundsException.
        final String byteString = type.substring(type.indexOf("[") + 1, type.indexOf("]"));
        return new OtxByteField(convertStringToByteArray(byteString, context));
    }
}
