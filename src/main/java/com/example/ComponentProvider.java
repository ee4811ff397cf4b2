/*
 * Contract for anything that supplies one primary and one secondary component.
 */
package com.example;

public interface ComponentProvider {
    PrimaryComponent getPrimaryComponent();

    SecondaryComponent getSecondaryComponent();
}
