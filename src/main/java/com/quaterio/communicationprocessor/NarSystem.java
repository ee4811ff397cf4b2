package com.quaterio.communicationprocessor;

/**
 * Loads the native glue of the D-PDU API (the JNI library that PduApi's native methods live in),
 * as the loader class of a NAR build does. The system property communicationprocessor.library
 * names the library file; without it the library "communicationprocessor" is looked up on
 * java.library.path.
 */
public final class NarSystem {

  private NarSystem() {
  }

  public static void loadLibrary() {
    String file = System.getProperty("communicationprocessor.library");
    if (file != null) {
      System.load(new java.io.File(file).getAbsolutePath());
    } else {
      System.loadLibrary("communicationprocessor");
    }
  }
}
