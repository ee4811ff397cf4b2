/*
 * Converts an ODX object to JSON: the adapter builds its parameters, then the shared Gson writes
 * them.
 */
package com.example

object OdxJsonSerializer {

    val gson: Gson = GsonBuilder()
        .h()
        .create()

    val serializationAdapter = OdxSerializationAdapter()

    fun toJson(odxObject: OdxObject): String {
        val params = serializationAdapter.serializeOdxDescription(odxObject)
        return gson.toJson(params)
    }
}
