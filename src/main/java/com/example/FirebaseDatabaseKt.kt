/*
 * Extension property returning FirebaseDatabase.getInstance() on every access.
 */
package com.example

import com.example.FirebaseDatabase
import com.google.firebase.ktx.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
