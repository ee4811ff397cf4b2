package com.example

/** The constant of [T] named [name], or null when [T] has none of that name. */
inline fun <reified T : Enum<T>> enumValueOfOrNull(name: String): T? =
    enumValues<T>().firstOrNull { it.name == name }
