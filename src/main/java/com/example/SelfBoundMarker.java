/*
 * Marker interface with no members that extends Ordered parameterized with its own type.
 */
package com.example;

public interface SelfBoundMarker extends Ordered<SelfBoundMarker> {
}
