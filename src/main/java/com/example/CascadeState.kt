package com.example

import io.reactivex.Completable

/**
 * The session state a run shares between its steps; [observeFlag] completes when the session ends.
 */
interface CascadeState {
    fun observeFlag(): Completable
}
