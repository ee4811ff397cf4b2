/*
 * Factory that builds a new MenuItemsFactory from an EntryPoint each time get() is called.
 */
package com.example;

public final class ModelFactory implements Factory<MenuItemsFactory> {
    public final Provider3<BottomMenuViewModel.EntryPoint> builderProvider;

    public ModelFactory(Provider3<BottomMenuViewModel.EntryPoint> builderProvider) {
        this.builderProvider = builderProvider;
    }

    public static ModelFactory create(Provider3<BottomMenuViewModel.EntryPoint> builderProvider) {
        return new ModelFactory(builderProvider);
    }

    /**
     * Static, so callers can build the object from an EntryPoint they already hold, without any
     * factory instance.
     */
    public static MenuItemsFactory provideInstance(BottomMenuViewModel.EntryPoint builderProvider) {
        return new MenuItemsFactory(builderProvider);
    }

    @Override // com.example.Provider3
    public MenuItemsFactory get() {
        // The provider is read on every call and nothing is cached, so each get() returns a new
        // instance.
        return provideInstance(this.builderProvider.get());
    }
}
