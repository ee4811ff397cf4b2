/*
 * Dagger factory with one shared instance for all type arguments, while each get builds a new
 * ViewStateRelay.
 */
package com.example;

import dagger.internal.Factory;

public final class ViewStateRelayFactory<T> implements Factory<ViewStateRelay<T>> {

    /**
     * The nested holder creates the shared factory the first time getInstance is called.
     */
    public static final class Holder {
        public static final ViewStateRelayFactory INSTANCE = new ViewStateRelayFactory<>();

        public static ViewStateRelayFactory getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the raw shared instance; this works because the factory keeps no state tied to T.
     */
    public static <T> ViewStateRelayFactory<T> create() {
        return Holder.getInstance();
    }

    public static <T> ViewStateRelay<T> newInstance() {
        return new ViewStateRelay<>();
    }

    @Override
    public ViewStateRelay<T> get() {
        return newInstance();
    }
}
