package com.example

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

/**
 * [ThreadExecutor] on a pool of background threads.
 */
@Singleton
class JobExecutor @Inject constructor() : ThreadExecutor {
    private val pool = Executors.newCachedThreadPool()

    override fun execute(command: Runnable) = pool.execute(command)
}

/**
 * [PostExecutionThread] on the main thread.
 */
@Singleton
class UiThread @Inject constructor() : PostExecutionThread {
    override val scheduler: Scheduler = AndroidSchedulers.mainThread()
}
