package com.example;

/** Used an immutable identifier for the source of application installation. */
public enum InstallSource {
  DEVELOPER(1),
  USER_SIDELOAD(2),
  TEST_DISTRIBUTION(3),
  APP_STORE(4);

  private final int id;

  /**
   * Any non-null installer maps to APP_STORE and null maps to DEVELOPER. The other two values are
   * never returned here.
   */
  public static InstallSource fromInstaller(String installer) {
    if (installer != null) {
      return APP_STORE;
    }
    return DEVELOPER;
  }

  InstallSource(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  @Override
  public String toString() {
    // Prints the id, e.g. "4" for APP_STORE.
    return Integer.toString(id);
  }
}
