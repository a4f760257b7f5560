/*
 * Checks DelegatingFlow.collectIn against an in-memory ScopedFlow. The block edits a
 * MutableSnapshot, the result is stored and also returned, untouched keys survive, and the editor
 * refuses writes once the block has ended.
 */
package app.flow

import app.store.ScopedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DelegatingFlowTest {

    /** A store that keeps its snapshot in memory. */
    private class MemoryStore : ScopedFlow {
        /**
         * Two keys, so one can be edited and the other checked as untouched.
         */
        private val state = MutableStateFlow(Snapshot(mapOf("theme" to 1, "font" to "serif")))

        override val data: Flow<Snapshot>
            get() = state

        /**
         * Applies the transform to the current value, stores the result, and returns it too.
         */
        override suspend fun collect(collector: suspend (Snapshot) -> Snapshot): Snapshot =
            collector(state.value).also { state.value = it }
    }

    @Test
    fun anEditIsStoredAndResolved() = runBlocking {
        val store = MemoryStore()
        var editor: MutableSnapshot? = null

        val stored = DelegatingFlow(store).collectIn { resolver ->
            resolver["theme"] = 2
            // Kept outside the block so it can be tried again after collectIn returns.
            editor = resolver
        }

        assertEquals(2, stored["theme"])
        assertEquals("serif", store.data.first()["font"])
        assertEquals(2, store.data.first()["theme"])
        // A write after the block ends throws IllegalStateException and leaves the store
        // unchanged.
        assertThrows(IllegalStateException::class.java) { editor!!["theme"] = 3 }
        // runBlocking returns its last expression. Ending with Unit keeps the test method void, as
        // JUnit requires, instead of returning assertThrows' throwable.
        Unit
    }
}
