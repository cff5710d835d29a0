package flowimpl

import flow.Collector
import kotlin.coroutines.CoroutineContext

/** Stand-in for kotlinx.coroutines' SafeCollector: emits while it is not released. */
class CheckedCollector(private val collector: Collector, val collectContext: CoroutineContext) : Collector {
    var released = false
        private set

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow collector used after it was released" }
        collector.emit(value)
    }

    fun release() {
        released = true
    }
}
