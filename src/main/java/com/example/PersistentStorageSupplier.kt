package com.example

/**
 * The persistent storage supplier values of boilers from release 75 on.
 */
typealias PersistentStorageSupplier = HMUPersistentStorageSupplier75
