/*
 * Declares a snapshot store whose collect is a suspending read-modify-write over the current
 * snapshot.
 */
package app.store

import app.flow.Snapshot
import kotlinx.coroutines.flow.Flow

/** A store of snapshots: data emits the current one, collect replaces it with the collector's. */
interface ScopedFlow {
    val data: Flow<Snapshot>

    /** Hands the current snapshot to collector and stores and returns what it gives back. */
    suspend fun collect(collector: suspend (Snapshot) -> Snapshot): Snapshot
}
