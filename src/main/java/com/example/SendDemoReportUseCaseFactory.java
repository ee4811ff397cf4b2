/*
 * Dagger factory that builds a new SendDemoReportUseCase on each get, taking the gateway, thread
 * executor and post-execution thread from their providers at that moment. create wraps the
 * providers, while newInstance builds directly from ready instances.
 */
package com.example;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SendDemoReportUseCaseFactory implements Factory<SendDemoReportUseCase> {
    public final Provider<DeviceReportSource> gatewayProvider;
    public final Provider<PostExecutionThread> postExecutionThreadProvider;
    public final Provider<ThreadExecutor> threadExecutorProvider;

    /**
     * The parameter order differs from the order the fields are declared; create, newInstance and
     * get all use this gateway, executor, post-execution order.
     */
    public SendDemoReportUseCaseFactory(Provider<DeviceReportSource> gatewayProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        this.gatewayProvider = gatewayProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    public static SendDemoReportUseCaseFactory create(Provider<DeviceReportSource> gatewayProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new SendDemoReportUseCaseFactory(gatewayProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static SendDemoReportUseCase newInstance(DeviceReportSource gateway, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        return new SendDemoReportUseCase(gateway, threadExecutor, postExecutionThread);
    }

    @Override
    public SendDemoReportUseCase get() {
        // The providers are queried on every call, so whether the dependencies are shared is
        // decided by the providers, not here.
        return newInstance(this.gatewayProvider.get(), this.threadExecutorProvider.get(), this.postExecutionThreadProvider.get());
    }
}
