/*
 * Runs once at the app's first start. When READ_SMS is granted, it reads the phone's inbox and
 * sent SMS in date order and stores each one in the conversation for its address. It then clears
 * the first-start preference and opens MessengerActivity. The preference is cleared whether or not
 * the import ran, and the activity finishes so Back does not return to it.
 */
package xyz.fenvaria.messenger.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Telephony
import app.core.AppPrefs
import app.data.DataSource
import app.database.Message
import app.resources.StringIds

/**
 * The first load: copies the phone's received and sent SMS into the app's conversations (when
 * READ_SMS is granted), marks the first start as done and returns to the main screen.
 */
class InitialLoadActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (checkSelfPermission(Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) loadSms()
        AppPrefs.get(this).putBoolean(getString(StringIds.KEY_FIRST_START), false)
        startActivity(Intent().setClassName(this, "xyz.fenvaria.messenger.activity.MessengerActivity"))
        finish()
    }

    /** Oldest first, so each conversation ends with its latest message as snippet and date. */
    private fun loadSms() {
        val columns = arrayOf(Telephony.Sms.ADDRESS, Telephony.Sms.BODY, Telephony.Sms.DATE, Telephony.Sms.READ, Telephony.Sms.TYPE)
        val types = arrayOf(Telephony.Sms.MESSAGE_TYPE_INBOX.toString(), Telephony.Sms.MESSAGE_TYPE_SENT.toString())
        contentResolver.query(Telephony.Sms.CONTENT_URI, columns, "${Telephony.Sms.TYPE} in (?, ?)", types,
            "${Telephony.Sms.DATE} asc")?.use {
            while (it.moveToNext()) {
                // The indexes follow the columns array: 0 address, 1 body, 2 date, 3 read, 4 type.
                // A row with no address is skipped because findOrCreateConversation needs one. A
                // null body is stored as empty.
                val address = it.getString(0) ?: continue
                val received = it.getInt(4) == Telephony.Sms.MESSAGE_TYPE_INBOX
                DataSource.insertMessage(this, DataSource.findOrCreateConversation(this, address), it.getString(1) ?: "",
                    if (received) Message.TYPE_RECEIVED else Message.TYPE_SENT, it.getInt(3) != 0,
                    if (received) address else null, timestamp = it.getLong(2))
            }
        }
    }
}
