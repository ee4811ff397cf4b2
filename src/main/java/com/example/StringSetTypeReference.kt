/*
 * Attribute delegate for a set of strings, built with SpaceJoiner.
 */
package com.example

class StringSetTypeReference : AttributeDelegate<Set<String>>(SpaceJoiner)
