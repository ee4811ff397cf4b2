/*
 * Holds a single HeldService reference in a public final field set once by the constructor.
 */
package com.example;

public final class ServiceHolder {

    public final HeldService service;

    public ServiceHolder(HeldService service) {
        this.service = service;
    }

}
