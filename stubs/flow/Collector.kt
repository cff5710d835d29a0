package flow

/** Stand-in for kotlinx.coroutines' FlowCollector. */
interface Collector {
    suspend fun emit(value: Any?)
}
