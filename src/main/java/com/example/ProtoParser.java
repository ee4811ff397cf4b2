/*
 * Declares a Parser for ParseTarget values that adds no members of its own.
 */
package com.example;

public final class ProtoParser implements Parser<ParseTarget> {
}
