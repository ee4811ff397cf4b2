/*
 * Identifies a remote model by its name, base model kind and model type. equals, hashCode and
 * toString all use exactly these three fields, so instances with matching fields act as the same
 * key in hash-based collections.
 */
package com.example;

import androidx.annotation.RecentlyNonNull;

import java.util.EnumMap;

/** An abstract class that represents a remote model. */
public abstract class RemoteModel {
  public String modelName;

  public BaseModelKind baseModel;

  public ModelKind modelType;

  // Both maps are built and then discarded.
  static {
    new EnumMap<>(BaseModelKind.class);
    new EnumMap<>(BaseModelKind.class);
  }

  @Override
  public boolean equals(Object obj) {
    // Checks identity first, so comparing an object with itself skips the field checks.
    if (obj == this) {
      return true;
    }
    // Any RemoteModel, including a subclass instance, passes this check, so objects of different
    // subclasses are equal when their three fields match.
    if (!(obj instanceof RemoteModel)) {
      return false;
    }
    RemoteModel remoteModel = (RemoteModel) obj;
    return EqualityHelper.equal(this.modelName, remoteModel.modelName)
        && EqualityHelper.equal(this.baseModel, remoteModel.baseModel)
        && EqualityHelper.equal(this.modelType, remoteModel.modelType);
  }

  @Override
  public int hashCode() {
    return EqualityHelper.hash(this.modelName, this.baseModel, this.modelType);
  }

  @Override
  @RecentlyNonNull
  public String toString() {
    DescriptionBuilder description = Descriptions.of("RemoteModel");
    description.add("modelName", this.modelName);
    description.add("baseModel", this.baseModel);
    description.add("modelType", this.modelType);
    return description.toString();
  }
}
