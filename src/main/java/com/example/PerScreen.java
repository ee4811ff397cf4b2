package com.example;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of the bindings that live as long as one screen's component.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerScreen {
}
