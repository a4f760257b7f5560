package app.flow

import app.store.ScopedFlow
import kotlinx.coroutines.flow.Flow

class DelegatingFlow(private val delegate: ScopedFlow) : ScopedFlow {
    override suspend fun collect(collector: suspend (Snapshot) -> Snapshot): Snapshot {
        // The collector must return a MutableSnapshot, because the cast below throws
        // ClassCastException for any other Snapshot.
        return delegate.collect { snapshot ->
            val result = collector(snapshot)
            // The collector hands back a resolver; finish it before passing the result on
            (result as MutableSnapshot).resolve()
            result
        }
    }

    override val data: Flow<Snapshot>
        get() = delegate.data
}
