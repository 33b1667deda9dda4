/*
 * Forwards coroutine exceptions to a thread pre-handler that is found by reflection, but only on
 * Android 8.0 and 8.1. The lookup is lazy and runs at most once per instance. Its result,
 * including null, is cached in a volatile field that uses the instance itself as the
 * not-yet-resolved marker.
 */
package app.mainthread

import android.os.Build
import kotlinx.coroutines.CoroutineExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine exception handler which passes the exception to the thread's uncaught exception
 * pre-handler on Android 8.x.
 */
internal class PreHandlerUncaughtHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    /**
     * Holding this means no lookup has run yet. Null means the lookup ran and found nothing
     * usable, so it is not retried.
     */
    @Volatile
    private var _preHandler: Any? = this

    private val preHandler: Method?
        get() {
            val current = _preHandler
            if (current !== this) {
                return current as Method?
            }

            val method = try {
                Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").takeIf {
                    // The method is kept only if it is both public and static, because it is
                    // invoked with a null receiver.
                    it.modifiers and (Modifier.PUBLIC or Modifier.STATIC) == Modifier.PUBLIC or Modifier.STATIC
                }
            } catch (_: Throwable) {
                null
            }

            _preHandler = method
            return method
        }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // On other API levels the exception is ignored here.
        if (Build.VERSION.SDK_INT in (Build.VERSION_CODES.O)..(Build.VERSION_CODES.O_MR1)) {
            (preHandler?.invoke(null) as? Thread.UncaughtExceptionHandler)?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
