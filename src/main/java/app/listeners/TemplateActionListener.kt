/*
 * Splits a template row's actions into choosing the template and opening its options.
 */
package app.listeners

import app.database.Template

/** A template row's tap (onTemplateSelected) and long press (showTemplateOptions). */
interface TemplateActionListener {
    fun onTemplateSelected(template: Template)

    fun showTemplateOptions(template: Template)
}
