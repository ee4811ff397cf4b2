/*
 * Extension property that returns the default FirebaseApp through the Firebase entry point.
 */
package com.example

val Firebase.app: FirebaseApp
    get() = FirebaseApp.getInstance()
