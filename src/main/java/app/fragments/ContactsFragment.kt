/*
 * Shows the phone's contacts. When the view is created, the READ_CONTACTS permission is checked.
 * If it is granted, every phone entry is read, sorted by display name, into Conversation objects
 * used only as holders for name, number and photo, and given to the adapter. Otherwise the
 * permission is requested and the list starts empty, with the empty view shown. A tap opens the
 * compose screen through an smsto: uri with the contact's name as an extra.
 */
package app.fragments

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ContactAdapter
import app.database.Conversation
import app.resources.LayoutIds
import app.resources.ViewIds

/** The device's contacts; a tap on one starts a new message to that number. */
class ContactsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutIds.conversationList, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The name is trimmed so that a missing part leaves no stray space; for example, "Ann" and
        // "" give "Ann".
        val adapter = ContactAdapter { firstName, lastName, phoneNumber ->
            startActivity(Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("smsto:$phoneNumber"))
                .setClassName(requireContext(), "xyz.fenvaria.messenger.activity.compose.ComposeActivity")
                .putExtra("contact_name", "$firstName $lastName".trim()))
        }
        val list = view.findViewById<RecyclerView>(ViewIds.recycler_view)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // The cursor is read only when permission is already granted.
        val contacts = if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS)
            == PackageManager.PERMISSION_GRANTED) readContacts() else {
            requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 0)
            emptyList()
        }
        adapter.setContacts(contacts)
        // The empty view is visible exactly when the adapter ended up with no rows, which includes
        // the case where permission is still pending.
        view.findViewById<View>(ViewIds.emptyView)!!.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    private fun readContacts(): List<Conversation> {
        val cursor = requireContext().contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI),
            null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " asc") ?: return emptyList()
        // use closes the cursor even if reading throws.
        return cursor.use {
            val contacts = ArrayList<Conversation>()
            while (it.moveToNext()) {
                contacts.add(Conversation().apply {
                    // Indices 0, 1 and 2 follow the projection order: name, number and thumbnail
                    // uri.
                    title = it.getString(0)
                    // A missing number becomes an empty string, so phoneNumbers is never null for
                    // a contact.
                    phoneNumbers = it.getString(1) ?: ""
                    imageUri = it.getString(2)
                })
            }
            contacts
        }
    }
}
