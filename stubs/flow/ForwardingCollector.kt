package flow

/** Stand-in for a collector that hands each value on to another one. */
class ForwardingCollector(val kind: Int, private val downstream: Collector) : Collector {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
