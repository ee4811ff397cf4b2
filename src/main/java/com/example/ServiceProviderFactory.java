/*
 * Factory that builds a CommissioningSessionRepository on each get(). It reads the context,
 * settings and wizard repository from their providers, then passes them with the module to
 * provideSessionRepository. provideService is static, so the same construction can run without a
 * factory instance, and it sends the result through ProvisionChecks.checkNotNull before returning
 * it.
 */
package com.example;

import android.content.Context;

public final class ServiceProviderFactory implements Factory<CommissioningSessionRepository> {
    public final RepositoryModule module;
    public final Provider3<Context> contextProvider;
    public final Provider3<SettingsStore> settingsProvider;
    public final Provider3<WizardRepository> sessionProvider;

    public ServiceProviderFactory(RepositoryModule module, Provider3<Context> contextProvider, Provider3<SettingsStore> settingsProvider, Provider3<WizardRepository> sessionProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.sessionProvider = sessionProvider;
    }

    public static ServiceProviderFactory create(RepositoryModule module, Provider3<Context> contextProvider, Provider3<SettingsStore> settingsProvider, Provider3<WizardRepository> sessionProvider) {
        return new ServiceProviderFactory(module, contextProvider, settingsProvider, sessionProvider);
    }

    public static CommissioningSessionRepository provideService(RepositoryModule module, Context context, SettingsStore settings, WizardRepository session) {
        CommissioningSessionRepository repository = module.provideSessionRepository(context, settings, session);
        ProvisionChecks.checkNotNull(repository);
        return repository;
    }

    @Override // com.example.Provider3
    public CommissioningSessionRepository get() {
        // All three providers are read on every call, in the order context, settings, session;
        // nothing is cached here, so the result is whatever the module returns for that call.
        return provideService(this.module, this.contextProvider.get(), this.settingsProvider.get(), this.sessionProvider.get());
    }
}
