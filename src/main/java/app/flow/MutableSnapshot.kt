/*
 * A Snapshot whose values can be set by key until resolve is called; after that, set throws
 * IllegalStateException.
 */
package app.flow

/** An editable snapshot; once resolved, it takes no more edits. */
class MutableSnapshot(values: Map<String, Any?>) : Snapshot(values) {
    private var resolved = false

    operator fun set(key: String, value: Any?) {
        check(!resolved) { "Already resolved" }
        values[key] = value
    }

    fun resolve() {
        resolved = true
    }
}
