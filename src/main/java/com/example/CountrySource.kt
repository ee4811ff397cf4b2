/*
 * Joins FlowSource and FlowCollector2 for one type T, adding no members.
 */
package com.example

internal interface CountrySource<T> : FlowSource<T> , FlowCollector2<T> {

}
