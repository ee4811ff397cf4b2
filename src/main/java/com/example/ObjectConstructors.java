/*
 * Chooses how to create an empty instance of a raw type while reading JSON. The marker type gets a
 * new ObjectCreator. ArrayList, LinkedHashMap and HashMap map to shared stateless creators that
 * build a fresh empty container on each call. The JDK's empty-set, empty-list and empty-map
 * classes map to an InstanceConstructor that always hands back that one immutable object. Every
 * other type yields null.
 */
package com.example;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ObjectConstructors {
    // Returns a creator for well-known JDK collection and map types, or null if none applies.
    public static InstanceCreator findInstanceCreator(TypeContext context, Class<?> rawType) {
        if (rawType == JsonMarker.class) {
            return new ObjectCreator();
        }
        // Matching is by exact class only: a subclass of ArrayList passes this assignability test
        // but matches none of the checks below and ends at the final null.
        if (Collection.class.isAssignableFrom(rawType)) {
            if (rawType == ArrayList.class) {
                return ArrayListConstructor.INSTANCE;
            }
            // The empty set's runtime class is a JDK-internal implementation, so comparing
            // getClass() matches only that exact class; the creator then reuses the shared
            // immutable singleton instead of building a new set.
            final Set set = Collections.EMPTY_SET;
            if (set.getClass() == rawType) {
                return new InstanceConstructor(set);
            }
            final List list = Collections.EMPTY_LIST;
            if (list.getClass() == rawType) {
                return new InstanceConstructor(list);
            }
        }
        else if (Map.class.isAssignableFrom(rawType)) {
            // Because this branch is an else-if, a type that implements both Collection and Map is
            // only ever tested against the Collection cases above.
            if (rawType == LinkedHashMap.class) {
                return LinkedHashMapConstructor.INSTANCE;
            }
            if (rawType == HashMap.class) {
                return HashMapConstructor.INSTANCE;
            }
            if (Collections.EMPTY_MAP.getClass() == rawType) {
                return new InstanceConstructor(Collections.EMPTY_MAP);
            }
        }
        return null;
    }
    
    /**
     * Returns the same stored object from every construct call, so every result shares one
     * instance and callers must not modify it.
     */
    public static class InstanceConstructor extends InstanceCreator.BaseInstanceCreator implements Serializable
    {
        public final Object value;
        
        public InstanceConstructor(final Object value) {
            // The creator's type is the runtime class of value, and a null value throws
            // NullPointerException here.
            super(value.getClass());
            this.value = value;
        }
        
        @Override
        public Object construct(final JsonReader reader) {
            // The reader is ignored; no state is read or consumed.
            return this.value;
        }
        
        @Override
        public boolean canInstantiate() {
            return true;
        }
        
        @Override
        public boolean isReusable() {
            return true;
        }
    }
    
    /**
     * Stateless, so the single INSTANCE can be shared; each construct returns a new empty
     * LinkedHashMap, which keeps entries in the order they are inserted.
     */
    public static class LinkedHashMapConstructor extends InstanceCreator.BaseInstanceCreator implements Serializable
    {
        public static final LinkedHashMapConstructor INSTANCE;
        
        public LinkedHashMapConstructor() {
            super(LinkedHashMap.class);
        }
        
        @Override
        public Object construct(final JsonReader reader) {
            return new LinkedHashMap();
        }
        
        @Override
        public boolean canInstantiate() {
            return true;
        }
        
        @Override
        public boolean isReusable() {
            return true;
        }
        
        static {
            INSTANCE = new LinkedHashMapConstructor();
        }
    }
    
    /**
     * Stateless like the other shared creators, with one INSTANCE; each construct call returns a
     * new, unordered, empty HashMap.
     */
    public static class HashMapConstructor extends InstanceCreator.BaseInstanceCreator implements Serializable
    {
        public static final HashMapConstructor INSTANCE;
        
        public HashMapConstructor() {
            super(HashMap.class);
        }
        
        @Override
        public Object construct(final JsonReader reader) {
            return new HashMap();
        }
        
        @Override
        public boolean canInstantiate() {
            return true;
        }
        
        @Override
        public boolean isReusable() {
            return true;
        }
        
        static {
            INSTANCE = new HashMapConstructor();
        }
    }
    
    /**
     * Each construct returns a new empty ArrayList, so results from the shared INSTANCE never
     * alias one another.
     */
    public static class ArrayListConstructor extends InstanceCreator.BaseInstanceCreator implements Serializable
    {
        public static final ArrayListConstructor INSTANCE;
        
        public ArrayListConstructor() {
            super(ArrayList.class);
        }
        
        @Override
        public Object construct(final JsonReader reader) {
            return new ArrayList();
        }
        
        @Override
        public boolean canInstantiate() {
            return true;
        }
        
        @Override
        public boolean isReusable() {
            return true;
        }
        
        static {
            INSTANCE = new ArrayListConstructor();
        }
    }
}
