package com.example;

public final class SendDemoReportUseCaseFactory implements InstanceFactory<SendDemoReportUseCase> {
    public final Provider3<DeviceReportSource> gatewayProvider;
    public final Provider3<PostExecutionThread> postExecutionThreadProvider;
    public final Provider3<ThreadExecutor> threadExecutorProvider;

    public SendDemoReportUseCaseFactory(Provider3<DeviceReportSource> gatewayProvider, Provider3<ThreadExecutor> threadExecutorProvider, Provider3<PostExecutionThread> postExecutionThreadProvider) {
        this.gatewayProvider = gatewayProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    public static SendDemoReportUseCaseFactory create(Provider3<DeviceReportSource> gatewayProvider, Provider3<ThreadExecutor> threadExecutorProvider, Provider3<PostExecutionThread> postExecutionThreadProvider) {
        return new SendDemoReportUseCaseFactory(gatewayProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static SendDemoReportUseCase newInstance(DeviceReportSource gateway, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        return new SendDemoReportUseCase(gateway, threadExecutor, postExecutionThread);
    }

    @Override
    public SendDemoReportUseCase get() {
        return newInstance(this.gatewayProvider.get(), this.threadExecutorProvider.get(), this.postExecutionThreadProvider.get());
    }
}
