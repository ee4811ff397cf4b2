/*
 * Adds toObservable to any Iterable, which emits its elements in iteration order.
 */
package com.example

import io.reactivex.Observable

fun <T> Iterable<T>.toObservable(): Observable<T> = Observable.fromIterable(this)
