package com.example;

public final class ViewStateRelayFactory<T> implements InstanceFactory<ViewStateRelay<T>> {

    public static final class Holder {
        public static final ViewStateRelayFactory INSTANCE = new ViewStateRelayFactory<>();

        public static ViewStateRelayFactory getInstance() {
            return INSTANCE;
        }
    }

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
