/*
 * Marker interface that adds nothing to Ordered, parameterised on itself.
 */
package com.example;

public interface Era extends Ordered<Era> {

}
