/*
 * Registry that builds each component the first time it is asked for and returns that same
 * instance on every later call.
 */
package com.example;

public class LazyProviderRegistry extends ComponentRegistry {
    @Override // com.example.ComponentRegistry
    public FirstComponent getFirstComponent() {
        // The field stays null until first use; after that, the stored instance is returned
        // unchanged.
        if (firstComponent == null) {
            firstComponent = new ProcessorMetrics();
        }
        return firstComponent;
    }

    @Override // com.example.ComponentRegistry
    public SecondComponent getSecondComponent() {
        if (secondComponent == null) {
            secondComponent = new DefaultSecondComponent();
        }
        return secondComponent;
    }
}
