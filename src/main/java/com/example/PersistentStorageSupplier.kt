package com.example

import java.io.Serializable

/**
 * The persistent storage supplier values of boilers from release 75 on.
 */
class PersistentStorageSupplier : Serializable
