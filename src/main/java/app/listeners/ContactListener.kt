/*
 * Passes back a picked contact's first name, last name and phone number.
 */
package app.listeners

fun interface ContactListener {
    fun onContactSelected(firstName: String, lastName: String, phoneNumber: String)
}
