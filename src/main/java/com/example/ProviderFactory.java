/*
 * Builds a p96 from eight ActivityState providers. Each get() reads every provider once, in field
 * order from first to eighth, and passes the values positionally to p96's constructor, creating a
 * new p96 per call. combine does the same from values already in hand, and of mirrors the
 * constructor.
 */
package com.example;

public final class ProviderFactory implements Factory<p96> {
    /**
     * All eight fields share one type, so the compiler cannot catch a swapped argument; the order
     * must match p96's constructor parameters.
     */
    public final Provider3<ActivityState> firstSource;
    public final Provider3<ActivityState> secondSource;
    public final Provider3<ActivityState> thirdSource;
    public final Provider3<ActivityState> fourthSource;
    public final Provider3<ActivityState> fifthSource;
    public final Provider3<ActivityState> sixthSource;
    public final Provider3<ActivityState> seventhSource;
    public final Provider3<ActivityState> eighthSource;

    public ProviderFactory(Provider3<ActivityState> provider, Provider3<ActivityState> provider2, Provider3<ActivityState> provider3, Provider3<ActivityState> provider4, Provider3<ActivityState> provider5, Provider3<ActivityState> provider6, Provider3<ActivityState> provider7, Provider3<ActivityState> provider8) {
        this.firstSource = provider;
        this.secondSource = provider2;
        this.thirdSource = provider3;
        this.fourthSource = provider4;
        this.fifthSource = provider5;
        this.sixthSource = provider6;
        this.seventhSource = provider7;
        this.eighthSource = provider8;
    }

    public static ProviderFactory of(Provider3<ActivityState> provider, Provider3<ActivityState> provider2, Provider3<ActivityState> provider3, Provider3<ActivityState> provider4, Provider3<ActivityState> provider5, Provider3<ActivityState> provider6, Provider3<ActivityState> provider7, Provider3<ActivityState> provider8) {
        return new ProviderFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    public static p96 combine(ActivityState activityState, ActivityState activityState2, ActivityState activityState3, ActivityState activityState4, ActivityState activityState5, ActivityState activityState6, ActivityState activityState7, ActivityState activityState8) {
        return new p96(activityState, activityState2, activityState3, activityState4, activityState5, activityState6, activityState7, activityState8);
    }

    @Override
    public p96 get() {
        // The providers are called left to right before combine runs; a provider that throws stops
        // the build before any p96 is created.
        return combine(this.firstSource.get(), this.secondSource.get(), this.thirdSource.get(), this.fourthSource.get(), this.fifthSource.get(), this.sixthSource.get(), this.seventhSource.get(), this.eighthSource.get());
    }
}
