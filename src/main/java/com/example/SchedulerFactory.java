/*
 * Factory that produces a Scheduler by pulling an executor, event storage, event logger and work
 * queue from four providers. get does this on each call; create builds the factory and newInstance
 * builds a Scheduler directly from ready values.
 */
package com.example;

import java.util.concurrent.Executor;

public final class SchedulerFactory implements InstanceFactory<Scheduler> {
    public final InstanceProvider<Executor> executorProvider;
    public final InstanceProvider<EventStorage> storageProvider;
    public final InstanceProvider<EventLogger> loggerProvider;
    public final InstanceProvider<WorkQueue> queueProvider;

    public SchedulerFactory(InstanceProvider<Executor> executorProvider, InstanceProvider<EventStorage> storageProvider, InstanceProvider<EventLogger> loggerProvider, InstanceProvider<WorkQueue> queueProvider) {
        this.executorProvider = executorProvider;
        this.storageProvider = storageProvider;
        this.loggerProvider = loggerProvider;
        this.queueProvider = queueProvider;
    }

    @Override
    public Scheduler get() {
        // Providers are queried on every call, in constructor order, so whether each Scheduler
        // shares its dependencies depends on what the providers return.
        return newInstance(executorProvider.get(), storageProvider.get(), loggerProvider.get(), queueProvider.get());
    }

    public static SchedulerFactory create(InstanceProvider<Executor> executorProvider, InstanceProvider<EventStorage> storageProvider, InstanceProvider<EventLogger> loggerProvider, InstanceProvider<WorkQueue> queueProvider) {
        return new SchedulerFactory(executorProvider, storageProvider, loggerProvider, queueProvider);
    }

    public static Scheduler newInstance(Executor executor, EventStorage storage, EventLogger logger, WorkQueue queue) {
        return new Scheduler(executor, storage, logger, queue);
    }
}
