/*
 * Declares what a data source offers: string or map responses from an endpoint, a response turned
 * into a ParameterMap by a caller-supplied mapper, running an InputParameter request, and
 * clearing.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.Observable

interface DataRequestGateway {

    fun requestString(endpoint: String, method: String, parameters: Map<String, Any>): Observable<String>

    fun execute(request: InputParameter<*>): Completable

    fun <S: ParameterMap>requestMapped(endpoint: String, mapper: (Map<String, Any>) -> S): Observable<S>

    fun clear(): Completable

    fun requestMap(endpoint: String, method: String, parameters: Map<String, Any>): Observable<Map<String, Any>>

}
