package flow

/** Stand-in for kotlinx.coroutines' Flow as ViewHolderWrapper implements it. */
interface DataFlow {
    suspend fun runSuspend(collector: Collector)
}
