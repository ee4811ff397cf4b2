/*
 * Holds an optional name that callers can set, read, observe and clear.
 */
package com.example

import io.reactivex.Observable

interface ConfigurationStore {

  var name: String?

  fun observeName(): Observable<Optional<String>>

  fun clear()

}
