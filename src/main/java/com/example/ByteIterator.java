/*
 * Iterator over bytes adding nextByte, which returns a primitive byte rather than a boxed Byte.
 */
package com.example;

import java.util.Iterator;

public interface ByteIterator extends Iterator<Byte> {
    byte nextByte();
}
