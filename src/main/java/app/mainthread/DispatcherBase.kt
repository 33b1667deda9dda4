/*
 * Sealed base for main-thread coroutine dispatchers that also support delayed execution.
 */
package app.mainthread

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
internal sealed class DispatcherBase : MainCoroutineDispatcher(), Delay
