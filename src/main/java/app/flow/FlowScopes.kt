package app.flow

import app.store.ScopedFlow

suspend fun ScopedFlow.collectIn(block: suspend (MutableSnapshot) -> Unit): Snapshot {
    // The resolver is returned as the snapshot, so the collector's result is a MutableSnapshot.
    return collect { scope ->
        val resolver = scope.resolver()
        block(resolver)
        resolver
    }
}
