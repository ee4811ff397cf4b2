/*
 * Read-only view of something that has a name, a current count and a capacity.
 */
package com.example;

public interface Identified {

    String getName();

    int getCount();

    int getCapacity();
}
