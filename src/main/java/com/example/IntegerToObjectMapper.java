/*
 * Mapper from Integer to Object that declares no members of its own.
 */
package com.example;

public final class IntegerToObjectMapper implements Mapper<Integer, Object> {}
