/*
 * Property accessor whose getValue delegates to get(), and whose getDescriptor first registers
 * this object with ReflectionRegistry.resolveProperty and then returns itself.
 */
package com.example;

public abstract class ReflectiveProperty extends ReflectionBase implements Accessor {

    public ReflectiveProperty(Object container, Class type, String name, String descriptor, int modifiers) {
        super(container, type, name, descriptor, modifiers);
    }

    @Override
    public Object getValue() {
        return get();
    }

    @Override
    public Descriptor getDescriptor() {
        ReflectionRegistry.resolveProperty(this);
        return this;
    }
}
