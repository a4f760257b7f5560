/*
 * Shows either the preference screen or, when started with EXTRA_ADVANCED, the advanced screen of
 * blacklist entries and scheduled messages. On the advanced screen loadAdvanced fills both lists
 * from DataSource. Every change, whether a confirmed delete or a new blacklist entry, writes
 * through DataSource first and then calls loadAdvanced again, so the lists mirror the stored rows.
 * The preference screen is a PreferenceFragment placed in the base layout's fragment container.
 */
package xyz.fenvaria.messenger.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceFragment
import android.util.Patterns
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BlacklistAdapter
import app.adapters.ScheduledMessageAdapter
import app.core.DateTimeUtils
import app.core.PhoneNumberFormatter
import app.data.DataSource
import app.database.BlacklistTable
import app.database.ScheduledMessage
import app.resources.LayoutIds
import app.resources.StringIds
import app.resources.ViewIds
import app.resources.XmlResources
import app.theme.ThemeMode
import settings.AppSettings

/**
 * The settings: the preferences AppSettings reads, or, on the advanced screen, the blacklist and
 * the scheduled messages, each deleted on a tap.
 */
class SettingsActivity : AppCompatActivity() {
    private val blacklists = ArrayList<BlacklistTable>()
    private val scheduledMessages = ArrayList<ScheduledMessage>()
    private lateinit var blacklistAdapter: BlacklistAdapter
    private lateinit var scheduledAdapter: ScheduledMessageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An absent extra reads as false, which is how launchSettings opens the plain preference
        // screen.
        val advanced = intent.getBooleanExtra(EXTRA_ADVANCED, false)
        setContentView(if (advanced) LayoutIds.activityAdvancedSettings else LayoutIds.activity_base)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        setTitle(if (advanced) StringIds.advancedSettingsTitle else StringIds.settingsTitle)
        if (advanced) {
            showAdvanced()
        } else if (savedInstanceState == null) {
            // This runs only on a fresh start. After recreation the fragment manager restores the
            // fragment itself, and replacing it again would discard that restored instance.
            fragmentManager.beginTransaction().replace(ViewIds.fragmentContainer, SettingsFragment()).commit()
        }
    }

    private fun showAdvanced() {
        // The click callbacks look up the row at tap time and capture it, so the id deleted is the
        // one confirmed even though loadAdvanced later refills the list. Both adapters must exist
        // before loadAdvanced runs, because it notifies them.
        blacklistAdapter = BlacklistAdapter(blacklists) { position ->
            val blacklist = blacklists[position]
            confirmDelete(blacklist.phoneNumber ?: blacklist.phrase) {
                DataSource.deleteBlacklist(this, blacklist.id)
            }
        }
        scheduledAdapter = ScheduledMessageAdapter(scheduledMessages) { message ->
            confirmDelete(message.mediaPath) { DataSource.deleteScheduledMessage(this, message.id) }
        }
        findViewById<RecyclerView>(ViewIds.blacklistList)!!.apply {
            layoutManager = LinearLayoutManager(this@SettingsActivity)
            adapter = blacklistAdapter
        }
        findViewById<RecyclerView>(ViewIds.scheduledList)!!.apply {
            layoutManager = LinearLayoutManager(this@SettingsActivity)
            adapter = scheduledAdapter
        }
        findViewById<View>(ViewIds.blacklistAddButton)!!.setOnClickListener { showAddBlacklist() }
        loadAdvanced()
    }

    /**
     * Refills the same two list objects in place rather than replacing them, then notifies both
     * adapters to redraw from the new contents.
     */
    private fun loadAdvanced() {
        blacklists.clear()
        blacklists.addAll(DataSource.getBlacklists(this))
        scheduledMessages.clear()
        scheduledMessages.addAll(DataSource.getScheduledMessages(this))
        blacklistAdapter.notifyDataSetChanged()
        scheduledAdapter.notifyDataSetChanged()
    }

    /**
     * The label appears in the confirmation text. Only the positive button deletes, and it then
     * reloads both lists; cancel leaves storage untouched.
     */
    private fun confirmDelete(label: String?, delete: () -> Unit) {
        AlertDialog.Builder(this)
            .setMessage(getString(StringIds.settingsDeleteConfirm, label))
            .setPositiveButton(StringIds.settingsDelete) { _, _ ->
                delete()
                loadAdvanced()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** A number is blocked as a phone number; any other text as a phrase. */
    private fun showAddBlacklist() {
        val input = EditText(this).apply { setHint(StringIds.blacklistHint) }
        AlertDialog.Builder(this)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val text = input.text.toString().trim()
                // Blank or whitespace-only input adds nothing.
                if (text.isNotEmpty()) {
                    val blacklist = BlacklistTable()
                    // Text that the platform's phone pattern accepts is normalized with
                    // PhoneNumberFormatter. SmsReceivedReceiver applies the same call to a sender,
                    // so the stored number compares equal there. Anything else, such as "win a
                    // prize", is stored as a phrase.
                    if (Patterns.PHONE.matcher(text).matches()) {
                        blacklist.phoneNumber = PhoneNumberFormatter.normalize(text)
                    } else {
                        blacklist.phrase = text
                    }
                    DataSource.insertBlacklist(this, blacklist)
                    loadAdvanced()
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** The preferences, stored in the default preferences that AppSettings reads. */
    class SettingsFragment : PreferenceFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            addPreferencesFromResource(XmlResources.settings)
            // A new theme mode applies at once, to every open screen.
            findPreference(getString(StringIds.themeMode)).setOnPreferenceChangeListener { _, value ->
                DateTimeUtils.INSTANCE.applyNightMode(null, ThemeMode.fromValue(value as String))
                // Returning true accepts the change, so the new value is saved.
                true
            }
        }

        // The passcode row opens the setup screen; back from it, the row says whether a passcode is set.
        override fun onResume() {
            super.onResume()
            // A null passcode and an empty one both show as not set.
            findPreference(getString(StringIds.passcodeKey)).setSummary(
                if (AppSettings.getPasscodeValue().isNullOrEmpty()) StringIds.passcodeNotSet else StringIds.passcodeSet
            )
        }
    }

    companion object {
        /**
         * Key of the boolean extra that onCreate reads to pick the advanced screen; only
         * launchAdvanced sets it.
         */
        private const val EXTRA_ADVANCED = "advanced"

        fun launchSettings(activity: Activity) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java))
        }

        fun launchAdvanced(activity: Activity) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java).putExtra(EXTRA_ADVANCED, true))
        }
    }
}
