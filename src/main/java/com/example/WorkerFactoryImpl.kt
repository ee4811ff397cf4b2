package com.example

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

/**
 * Creates a worker of one class.
 */
interface ChildWorkerFactory {
    fun create(appContext: Context, params: WorkerParameters): ListenableWorker
}

/**
 * WorkManager's worker factory: the worker class names its [ChildWorkerFactory] in the map;
 * a class without one is left to WorkManager's default factory (null).
 */
class WorkerFactoryImpl(
    private val workerFactories: Map<Class<out ListenableWorker>, Provider<ChildWorkerFactory>>
) : WorkerFactory() {

    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        val factory = workerFactories.entries.find { Class.forName(workerClassName).isAssignableFrom(it.key) }?.value
        return factory?.get()?.create(appContext, workerParameters)
    }
}
