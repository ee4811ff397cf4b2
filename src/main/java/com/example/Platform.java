/*
 * Chooses the runtime platform once, at class load: a VM named Dalvik gets AndroidPlatform, and
 * any other VM gets a base Platform with lookup support turned on. hasLookupSupport gates several
 * features together: an extra future call adapter, the optional converter, detection of interface
 * default methods, and the reflective Lookup constructor used to call them. The Android variant
 * runs callbacks on the main thread, turns support on from SDK 24, and refuses to call default
 * methods below SDK 26.
 */
package com.example;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public class Platform {
    /**
     * Set once during static initialization; getDefault always returns this same instance.
     */
    public static final Platform DEFAULT = findDefault();

    @Nullable
    public final Constructor<MethodHandles.Lookup> lookupConstructor;
    public final boolean hasLookupSupport;

    public static final class AndroidPlatform extends Platform {

        public static final class MainThreadExecutor implements Executor {
            /**
             * Bound to the main looper, so posted runnables run later on the main thread, never
             * inline.
             */
            public final Handler handler = new Handler(Looper.getMainLooper());

            @Override // java.util.concurrent.Executor
            public void execute(Runnable runnable) {
                this.handler.post(runnable);
            }
        }

        public AndroidPlatform() {
            // SDK 24 and above turns on lookup support; below that, every gated feature is off.
            super(Build.VERSION.SDK_INT >= 24);
        }

        @Override // com.example.Platform
        public Executor defaultCallbackExecutor() {
            return new MainThreadExecutor();
        }

        @Override // com.example.Platform
        @Nullable
        public Object invokeDefaultMethod(Method method, Class<?> cls, Object obj, Object... objArr) throws Throwable {
            // On SDK 24 and 25, isDefaultMethod can return true, yet calling the method throws the
            // exception below.
            if (Build.VERSION.SDK_INT >= 26) {
                return super.invokeDefaultMethod(method, cls, obj, objArr);
            }
            throw new UnsupportedOperationException("Calling default methods on API 24 and 25 is not supported");
        }
    }

    public Platform(boolean z) {
        this.hasLookupSupport = z;
        Constructor<MethodHandles.Lookup> declaredConstructor = null;
        if (z) {
            try {
                // Looks up Lookup's private (Class, int) constructor and makes it accessible; if
                // this fails, the field stays null and invokeDefaultMethod falls back to
                // MethodHandles.lookup().
                declaredConstructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, Integer.TYPE);
                declaredConstructor.setAccessible(true);
            } catch (NoClassDefFoundError | NoSuchMethodException unused) {
            }
        }
        this.lookupConstructor = declaredConstructor;
    }

    public static Platform findDefault() {
        return "Dalvik".equals(System.getProperty("java.vm.name")) ? new AndroidPlatform() : new Platform(true);
    }

    public static Platform getDefault() {
        return DEFAULT;
    }

    public List<? extends CallAdapters.Factory> createCallAdapters(@Nullable Executor executor) {
        DefaultCallAdapters defaultAdapters = new DefaultCallAdapters(executor);
        // With support, the future adapter factory comes first and the default adapters second;
        // without it, only the default adapters are returned.
        return this.hasLookupSupport ? Arrays.asList(new CallAdapters.Factory[]{FutureCallAdapters.INSTANCE, defaultAdapters}) : Collections.singletonList(defaultAdapters);
    }

    public List<? extends Converters.Factory> createConverters() {
        // Without support, no converter factories are added.
        return this.hasLookupSupport ? Collections.singletonList(OptionalConverters.INSTANCE) : Collections.emptyList();
    }

    @Nullable
    public Executor defaultCallbackExecutor() {
        return null;
    }

    public int getSdkFlag() {
        return this.hasLookupSupport ? 1 : 0;
    }

    @Nullable
    public Object invokeDefaultMethod(Method method, Class<?> cls, Object obj, Object... objArr) throws Throwable {
        Constructor<MethodHandles.Lookup> constructor = this.lookupConstructor;
        // Builds a lookup for the declaring class so unreflectSpecial can reach the default body,
        // binds obj as the receiver and passes objArr as the arguments.
        return (constructor != null ? constructor.newInstance(cls, -1) : MethodHandles.lookup()).unreflectSpecial(method, cls).bindTo(obj).invokeWithArguments(objArr);
    }

    public boolean isDefaultMethod(Method method) {
        // Always false when support is off, even for real default methods.
        return this.hasLookupSupport && method.isDefault();
    }
}
