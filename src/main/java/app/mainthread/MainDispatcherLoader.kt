/*
 * Builds one main-thread dispatcher when the object first loads. It wraps a Handler on the main
 * looper that is made asynchronous where possible. createMainHandler tries the API 28 factory
 * first, then a hidden three-argument constructor, then a plain Handler.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal object MainDispatcherLoader {
    @JvmField
    val mainDispatcher: DispatcherBase?

    init {
        // Any failure while building the handler or dispatcher leaves mainDispatcher null instead
        // of throwing from the initializer.
        mainDispatcher = runCatching {
                HandlerContext(createMainHandler(Looper.getMainLooper(), true))
            }
            .getOrNull()
    }

    @JvmStatic
    fun createMainHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            if (Build.VERSION.SDK_INT >= 28) {
                val invoke = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                ).invoke(null, looper)
                return invoke as Handler
            }
            // The trailing true asks for an async handler. If this constructor does not exist,
            // control falls through to the plain Handler below.
            try {
                return Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                    )
                    .newInstance(looper, null, true) as Handler
            } catch (ignored: NoSuchMethodException) {
                // Hidden constructor absent; fall back to a plain handler.
            }
        }
        // Reached when async is false, or when neither async route returned a handler.
        return Handler(looper)
    }

    @Volatile
    private var choreographer: Choreographer? = null
}
