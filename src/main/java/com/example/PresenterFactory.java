/*
 * Creates DashboardPresenter objects for the Factory interface from three Provider3 sources: a
 * Session, a ThreadExecutor and a PostExecutionThread. get asks each provider for a value in that
 * order and passes the results to newInstance, which calls the constructor, so every get yields a
 * new presenter.
 */
package com.example;

public final class PresenterFactory implements Factory<DashboardPresenter> {
    public final Provider3<Session> sessionProvider;
    public final Provider3<ThreadExecutor> loggerProvider;
    public final Provider3<PostExecutionThread> settingsProvider;

    public PresenterFactory(Provider3<Session> session, Provider3<ThreadExecutor> logger, Provider3<PostExecutionThread> settings) {
        this.sessionProvider = session;
        this.loggerProvider = logger;
        this.settingsProvider = settings;
    }

    public static PresenterFactory create(Provider3<Session> session, Provider3<ThreadExecutor> logger, Provider3<PostExecutionThread> settings) {
        return new PresenterFactory(session, logger, settings);
    }

    public static DashboardPresenter newInstance(Session session, ThreadExecutor logger, PostExecutionThread settings) {
        return new DashboardPresenter(session, logger, settings);
    }

    @Override
    public DashboardPresenter get() {
        return newInstance(sessionProvider.get(), loggerProvider.get(), settingsProvider.get());
    }
}
