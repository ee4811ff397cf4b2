/*
 * A ModelResource whose process turns one input of type S into a non-null result of type T, or
 * throws MlKitException.
 */
package com.example;

import androidx.annotation.RecentlyNonNull;

import com.google.mlkit.common.MlKitException;

public abstract class Detector<T, S extends DetectorInput> extends ModelResource {
  @RecentlyNonNull
  public abstract T process(@RecentlyNonNull S input) throws MlKitException;
}
