/*
 * Delivers the chosen template's text to the listener as a plain string.
 */
package app.listeners

/** Gets the text of the template the user picked. */
fun interface TemplateListener {
    fun onTemplateChosen(text: String)
}
