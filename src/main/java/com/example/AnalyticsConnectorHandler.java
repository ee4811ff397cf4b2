package com.example;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Registers breadcrumb and event listeners with the analytics connector once it is available. */
public class AnalyticsConnectorHandler {
	/**
	 * volatile, so readers outside the lock see the swap made in onAnalyticsAvailable.
	 */
	public volatile BreadcrumbSource listener;
	public volatile AnalyticsEventLogger logEventListener;
	/**
	 * Guarded by this. Holds handlers added while the disabled default is in place, so they can be
	 * replayed onto the real receiver.
	 */
	public final List<BreadcrumbHandler> pendingListeners;
	public final Deferred<AnalyticsBridge> analyticsDeferred;

	public AnalyticsConnectorHandler(Deferred<AnalyticsBridge> analyticsConnectorDeferred) {
		this(analyticsConnectorDeferred, new DisabledBreadcrumbSource(), new UnavailableEventLogger());
	}

	public AnalyticsConnectorHandler(Deferred<AnalyticsBridge> analyticsConnectorDeferred, BreadcrumbSource listener, AnalyticsEventLogger subscriber) {
		this.analyticsDeferred = analyticsConnectorDeferred;
		this.listener = listener;
		this.pendingListeners = new ArrayList<>();
		this.logEventListener = subscriber;
		// Called after every field is assigned, so the callback finds them set even if it runs at
		// once.
		registerWithAnalytics();
	}

	/**
	 * @return A source that registers breadcrumb handlers with the current listener.
	 */
	public BreadcrumbSource getListener() {
		// Returns a forwarding source, not the current listener, so later registrations reach
		// whichever source is current at that time.
		return this::addListenerLocked;
	}

	/**
	 * @return A logger that forwards events to the current event logger.
	 */
	public AnalyticsEventLogger getLogEventListener() {
		// Forwards on each call, so events go to the logger installed after the swap.
		return this::logEvent;
	}

	/** Begins listening for Firebase Analytics once the connector is available. */
	public final void registerWithAnalytics() {
		analyticsDeferred.whenAvailable(this::onAnalyticsAvailable);
	}

	private void logEvent(String eventName, Bundle params) {
		logEventListener.logEvent(eventName, params);
	}

	/**
	 * Registers the specified {@code listener} with the current source. While the default
	 * source is in place, the listener is also kept so it can be registered later.
	 *
	 * @param listener {@code BreadcrumbHandler} instance to register
	 */
	private void addListenerLocked(BreadcrumbHandler listener) {
		synchronized (this) {
			// Only handlers added before the swap are queued. Afterwards they go straight to the
			// receiver.
			if (this.listener instanceof DisabledBreadcrumbSource) {
				pendingListeners.add(listener);
			}
			this.listener.register(listener);
		}
	}

	private void onAnalyticsAvailable(ComponentProvider provider) {
		AnalyticsBridge analytics = (AnalyticsBridge) provider.get();
		OriginEventLogger logger = new OriginEventLogger(analytics);
		AnalyticsListener subscriber = new AnalyticsListener();
		// Null means neither origin accepted the listener. The defaults then stay in place.
		AnalyticsBridge.Registration stopAnalytics = registerCrashlyticsListener(analytics, subscriber);

		if (stopAnalytics != null) {
			CrashLogger.getLogger().debug("Registered Firebase Analytics listener.");
			BreadcrumbReceiver logger_stopFirebase = new BreadcrumbReceiver();
			BlockingEventLogger eventSubscriber =
					new BlockingEventLogger(logger, 500, TimeUnit.MILLISECONDS);
			// Replay and swap share the lock with addListenerLocked, so each handler reaches the
			// new receiver exactly once.
			synchronized (this) {
				for (BreadcrumbHandler listener : pendingListeners) {
					logger_stopFirebase.register(listener);
				}
				subscriber.setBreadcrumbReceiver(logger_stopFirebase);
				subscriber.setOriginEventReceiver(eventSubscriber);
				this.listener = logger_stopFirebase;
				this.logEventListener = eventSubscriber;
			}
		} else {
			CrashLogger.getLogger().warn("Could not register Firebase Analytics listener; a listener is already registered.");
		}
	}

	/**
	 * Registers the listener under the {@code "clx"} origin, falling back to the
	 * {@code "crash"} origin when that fails.
	 */
	public static AnalyticsBridge.Registration registerCrashlyticsListener(AnalyticsBridge analytics, AnalyticsListener listener) {
		// "clx" is tried first. "crash" is tried only when that returns null.
		AnalyticsBridge.Registration stopCrashAnalytics = analytics.registerListener("clx", listener);
		if (stopCrashAnalytics == null) {
			CrashLogger.getLogger().debug("Could not register AnalyticsConnectorListener with Crashlytics origin.");
			stopCrashAnalytics = analytics.registerListener("crash", listener);
			if (stopCrashAnalytics != null) {
				CrashLogger.getLogger().warn("A new version of the Google Analytics for Firebase SDK is now available. For improved "
						+ "performance and compatibility with Crashlytics, please update to the latest version.");
			}
		}
		return stopCrashAnalytics;
	}
}
