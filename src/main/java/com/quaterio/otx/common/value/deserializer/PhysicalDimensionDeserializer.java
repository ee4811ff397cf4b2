/*
 * Reads seven integer fields of a PhysicalDimension (length, mass, time, current, temperature,
 * molarAmount, luminousIntensity) from a JSON object and passes them to the constructor in that
 * order.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.value.values.quantity.PhysicalDimension;

import java.lang.reflect.Type;

public class PhysicalDimensionDeserializer implements JsonDeserializer<PhysicalDimension> {

    private static final Logger logger = LoggerFactory.getLogger(PhysicalDimensionDeserializer.class);
    
    @Override
    public PhysicalDimension deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        
        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement length = jsonObject.get("length");
        JsonElement mass = jsonObject.get("mass");
        JsonElement time = jsonObject.get("time");
        JsonElement current = jsonObject.get("current");
        JsonElement temperature = jsonObject.get("temperature");
        JsonElement molarAmount = jsonObject.get("molarAmount");
        JsonElement luminousIntensity = jsonObject.get("luminousIntensity");
        
        // The argument order must match the constructor's parameter order. Every key is required;
        // a missing one leaves a null element, and its getAsInt throws a NullPointerException.
        return new PhysicalDimension(length.getAsInt(), mass.getAsInt(), time.getAsInt(), current.getAsInt(), temperature.getAsInt(), molarAmount.getAsInt(), luminousIntensity.getAsInt());
    }
}
