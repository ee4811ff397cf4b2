/*
 * Creates an Android Handler for a looper, asynchronous when requested and supported. On API 28
 * and above it calls Handler.createAsync through reflection. On older versions it uses the
 * three-argument constructor with an async flag, and otherwise it falls back to a plain Handler.
 * The object's initializer tries this once for the main looper, wraps the result in HandlerContext
 * and discards it.
 */
package com.example

import android.os.Build
import android.os.Handler
import android.os.Looper
import java.lang.reflect.InvocationTargetException

object MainThreadHandlers {
    init {
        // The created context is not kept; failures are swallowed.
        runCatching {
            HandlerContext(createMainHandler(Looper.getMainLooper(), true))
        }.getOrNull()
    }

    @JvmStatic
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
    )
    fun createMainHandler(looper: Looper, async: Boolean): Handler {
        // When async is false or the platform is below JELLY_BEAN, execution falls through to a
        // plain handler.
        if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val pHandlerC = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                // createAsync is static, so the receiver is null. Reflection errors on this path
                // propagate to the caller, unlike on the constructor path.
                return pHandlerC.invoke(null, looper) as Handler
            }
            try {
                val lHandlerC = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                return lHandlerC.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // Async constructor not available; fall back to a plain handler.
            }
        }
        return Handler(looper)
    }
}
