package com.example

import io.reactivex.Observable

/** A source of rows of the training mode's list ([DemoListItem]), as they change. */
interface DemoItemProvider {
    fun stream(): Observable<List<DemoListItem>>
}
