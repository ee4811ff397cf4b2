package com.example

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/**
 * The onboarding shows while the stored version is lower than the app's, through the use-case
 * framework: the work runs on the thread executor, results and errors reach the callbacks.
 */
class OnboardingVersionCheckUseCaseTest {

    private val threadExecutor = object : ThreadExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val postExecutionThread = object : PostExecutionThread {
        override val scheduler: Scheduler = Schedulers.trampoline()
    }

    private fun settings(storedVersion: () -> Int) = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(GlobalSettingsRepository::class.java)
    ) { _, method, _ ->
        if (method.name == "getOnboardingVersion") storedVersion() else throw UnsupportedOperationException(method.name)
    } as GlobalSettingsRepository

    private fun check(storedVersion: () -> Int, version: Int): List<Any> {
        val results = mutableListOf<Any>()
        OnboardingVersionCheckUseCase(settings(storedVersion), threadExecutor, postExecutionThread)
            .execute(version, onError = { results += it }, onNext = { results += it })
        return results
    }

    @Test
    fun showsOnlyWhileTheStoredVersionIsLower() {
        assertEquals(listOf(true), check({ -1 }, 2))
        assertEquals(listOf(true), check({ 1 }, 2))
        assertEquals(listOf(false), check({ 2 }, 2))
    }

    @Test
    fun aFailingReadReachesOnError() {
        val failure = IllegalStateException("no settings")
        assertEquals(listOf(failure), check({ throw failure }, 2))
    }
}
