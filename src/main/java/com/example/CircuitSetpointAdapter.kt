package com.example

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Custom Gson adapter to discern the correct heating class instance to be defined by parsed data.
 */
class CircuitSetpointAdapter(private val gson: Gson = Gson()) :
    JsonSerializer<BaseSetting>, JsonDeserializer<BaseSetting> {

    /**
     * Gson parsing method override.
     * Create the correct instance of the heating class.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): BaseSetting {

        (json as? JsonPrimitive)?.asString?.let { extractedJsonString ->
            val parsedObject = gson.fromJson(extractedJsonString, JsonObject::class.java)
            return gson.fromJson(
                parsedObject,
                if (parsedObject?.get("o") != null) ExtendedSchedule::class.java
                else ExtendedZoneSettings::class.java
            )
        }

        // Anything that is not a primitive is cast to an object, so null or a JSON array fails
        // here.
        val jsonObject = json as JsonObject
        // A present "o" key selects the room-temperature setpoint, otherwise the fixed-value flow
        // setpoint. The string branch above applies the same key check to the parsed text.
        return gson.fromJson(
            jsonObject,
            if (jsonObject.get("o") != null) ExtendedSchedule::class.java
            else ExtendedZoneSettings::class.java
        )
    }

    /**
     * Gson parsing method override.
     * Serialize the correct instance of the heating class to a string.
     */
    override fun serialize(
        src: BaseSetting?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {

        // Gson uses the runtime class of src here, so subclass fields are written.
        val jsonString = gson.toJson(src)

        // The JSON is wrapped as a quoted string, which deserialize reads back through its
        // primitive branch.
        return JsonPrimitive(jsonString)
    }
}
