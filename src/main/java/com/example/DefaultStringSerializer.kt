/*
 * An attribute delegate for String values, converted through StringValueTransformer.
 */
package com.example

public class DefaultStringSerializer : AttributeDelegate<String>(
  transformer = StringValueTransformer
)
