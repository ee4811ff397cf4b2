/*
 * Assembles a ServiceComponent from nine injected providers and builds a new component on every
 * get() call. Seven providers are asked for their values right away, in field order. clockProvider
 * and executorProvider are not called here; they are passed to LazyProviders.lazy and handed on as
 * LazyValue objects.
 */
package com.example;

import java.util.concurrent.Executor;

public final class ComponentFactory2 implements Provider2 {
  public final Provider2<Callback2> serviceProvider;
  public final Provider2<VpnService> clockProvider;
  public final Provider2<StateStore> storeProvider;
  public final Provider2<UiController> uiProvider;
  public final Provider2<CryptoService> cryptoProvider;
  public final Provider2<LogService> logProvider;
  public final Provider2<CacheService> cacheProvider;
  public final Provider2<Executor> executorProvider;
  public final Provider2<ErrorReporter> clientProvider;
  
  /**
   * Stores each provider unchanged, so nothing is fetched until get() runs.
   */
  public ComponentFactory2(Provider2<Callback2> serviceProvider, Provider2<VpnService> clockProvider,
    Provider2<StateStore> storeProvider, Provider2<UiController> uiProvider, Provider2<CryptoService> cryptoProvider,
    Provider2<LogService> logProvider, Provider2<CacheService> cacheProvider, Provider2<Executor> executorProvider,
    Provider2<ErrorReporter> clientProvider)
  {
    this.serviceProvider = serviceProvider;
    this.clockProvider = clockProvider;
    this.storeProvider = storeProvider;
    this.uiProvider = uiProvider;
    this.cryptoProvider = cryptoProvider;
    this.logProvider = logProvider;
    this.cacheProvider = cacheProvider;
    this.executorProvider = executorProvider;
    this.clientProvider = clientProvider;
  }
  
  @Override
  public final Object get()
  {
    // Fetched values are held as Object and cast back to the constructor's parameter types when
    // the component is created.
    Object service = serviceProvider.get();
    LazyValue clock = LazyProviders.lazy(clockProvider);
    Object store = storeProvider.get();
    UiController ui = uiProvider.get();
    Object crypto = cryptoProvider.get();
    Object log = logProvider.get();
    Object cache = cacheProvider.get();
    // Like the clock, the executor provider reaches the component only in wrapped form.
    LazyValue executor = LazyProviders.lazy(executorProvider);
    ErrorReporter client = clientProvider.get();
    return new ServiceComponent((Callback2)service, clock, (StateStore)store, ui, (CryptoService)crypto,
      (LogService)log, (CacheService)cache, executor, client);
  }
}
