/*
 * Builds ComponentDescriptor entries that each yield a KeyValuePair, either with a fixed value or
 * with a value computed from the container's Context.
 */
package com.example;

import android.content.Context;

public class ComponentFactory {

    public interface Resolver<T> {
        String resolve(T t);
    }

    public static ComponentDescriptor<?> createComponent(String key, String value) {
        KeyValuePair data = KeyValuePair.create(key, value);
        return ComponentDescriptor.ofValue(data, KeyValuePair.class);
    }

    public static ComponentDescriptor<?> createContextComponent(String key, Resolver<Context> valueResolver) {
        ComponentDescriptor.Builder builder = ComponentDescriptor.builder(KeyValuePair.class);
        // Declaring Context as a dependency lets the factory below fetch it from the container.
        builder.add(DependencySpec.of(Context.class));
        // The resolver runs only when the factory is invoked, not when the descriptor is built.
        builder.factory(container -> KeyValuePair.create(key, valueResolver.resolve(container.get(Context.class))));
        return builder.build();
    }
}
