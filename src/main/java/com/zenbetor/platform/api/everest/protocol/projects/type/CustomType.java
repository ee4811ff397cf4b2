/*
 * Tells Apollo which Java class stands for each custom GraphQL scalar. IDs become String, while
 * DateTime and Hydraulics stay plain Object, since no adapter is named here.
 */
package com.zenbetor.platform.api.everest.protocol.projects.type;

import com.apollographql.apollo.api.ScalarType;

/**
 * The custom scalars of the Everest schema that ProjectsQuery and UploadFilesMutation read.
 */
public enum CustomType implements ScalarType {
  ID("ID", "java.lang.String"),

  DATETIME("DateTime", "java.lang.Object"),

  HYDRAULICS("Hydraulics", "java.lang.Object");

  private final String typeName;

  private final String className;

  /**
   * typeName must match the scalar's name in the schema exactly.
   */
  CustomType(String typeName, String className) {
    this.typeName = typeName;
    this.className = className;
  }

  @Override
  public String typeName() {
    return typeName;
  }

  @Override
  public String className() {
    return className;
  }
}
