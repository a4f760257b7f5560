/*
 * Keeps its own ordered copy of a map; get returns null both for a missing key and for a null
 * value.
 */
package app.flow

/** Values by key, as a store held them at one time. */
open class Snapshot(values: Map<String, Any?> = emptyMap()) {
    protected val values: MutableMap<String, Any?> = LinkedHashMap(values)

    operator fun get(key: String): Any? = values[key]

    /** An editable copy of these values. */
    fun resolver(): MutableSnapshot = MutableSnapshot(values)
}
