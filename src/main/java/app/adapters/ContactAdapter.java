/*
 * Lists device contacts that have a single phone number string and a photo, showing the name and
 * loading the photo with Glide. setContacts filters incoming entries, appends them to the
 * adapter's own list and refreshes the whole view. bindContact fills a row and, when a listener
 * exists, makes the photo tappable. A photo tap splits the display name into a first and last name
 * and passes them, with the phone number string, to the listener.
 */
package app.adapters;

import app.holders.ContactViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.database.Conversation;

import app.listeners.ContactListener;

import app.resources.LayoutIds;

import com.bumptech.glide.Glide;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

/** Adapter for displaying device contacts with a click listener. */
public final class ContactAdapter extends RecyclerView.Adapter {
    /**
     * Only grows: setContacts appends to it, and nothing here removes entries.
     */
    private final ArrayList contacts;
    private final ContactListener listener;

    /**
     * Creates an adapter that reports contact clicks to the given listener.
     */
    public ContactAdapter(ContactListener listener) {
        this.listener = listener;
        ArrayList list = new ArrayList();
        this.contacts = list;
        // The empty backing list is passed as its own input, so this call adds nothing and only
        // triggers an initial refresh.
        setContacts(list);
    }

    @Override
    public int getItemCount() {
        return this.contacts.size();
    }

    public void bindContact(ContactViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object obj = this.contacts.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        Conversation contact = (Conversation) obj;
        holder.getNameView().setText(contact.getTitle());
        Glide.with(holder.itemView.getContext()).load(contact.getImageUri()).into(holder.getPhotoView());
        // No handler is set without a listener, which is why onContactClicked calls the listener
        // without a null check.
        if (this.listener != null) {
            holder.getPhotoView().setOnClickListener(view -> onContactClicked(contact, this, view));
        }
    }

    private static final void onContactClicked(Conversation contact, ContactAdapter adapter, View view) {
        String displayName = contact.getTitle();
        String address = contact.getPhoneNumbers();
        Intrinsics.checkNotNull(displayName);
        // Each split of the display name drops trailing empty parts before the words are used.
        List parts = new Regex(" ").split(displayName, 0);
        List words;
        trimParts: {
            if (!parts.isEmpty()) {
                // Walks back to the last non-empty part and keeps everything up to it. For "Ann
                // Lee " the split gives [Ann, Lee, ""], and words becomes [Ann, Lee].
                ListIterator listIterator = parts.listIterator(parts.size());
                while (listIterator.hasPrevious()) {
                    if (((String) listIterator.previous()).length() != 0) {
                        words = CollectionsKt.take(parts, listIterator.nextIndex() + 1);
                        break trimParts;
                    }
                }
            }
            words = CollectionsKt.emptyList();
        }
        String firstName;
        String lastName;
        // Names are filled only for two or more words; a single word such as "Cher" gives an empty
        // first and last name.
        if (words.toArray(new String[0]).length > 1) {
            List firstParts = new Regex(" ").split(displayName, 0);
            List firstWords;
            trimFirst: {
                if (!firstParts.isEmpty()) {
                    ListIterator listIterator = firstParts.listIterator(firstParts.size());
                    while (listIterator.hasPrevious()) {
                        if (((String) listIterator.previous()).length() != 0) {
                            firstWords = CollectionsKt.take(firstParts, listIterator.nextIndex() + 1);
                            break trimFirst;
                        }
                    }
                }
                firstWords = CollectionsKt.emptyList();
            }
            // The first part becomes the first name. A leading space makes that part empty, so "
            // Ann Lee" gives "" here.
            firstName = ((String[]) firstWords.toArray(new String[0]))[0];
            List lastParts = new Regex(" ").split(displayName, 0);
            List lastWords;
            trimLast: {
                if (!lastParts.isEmpty()) {
                    ListIterator listIterator = lastParts.listIterator(lastParts.size());
                    while (listIterator.hasPrevious()) {
                        if (((String) listIterator.previous()).length() != 0) {
                            lastWords = CollectionsKt.take(lastParts, listIterator.nextIndex() + 1);
                            break trimLast;
                        }
                    }
                }
                lastWords = CollectionsKt.emptyList();
            }
            // Index 1 exists because this branch needs more than one word. For "Ann Marie Lee" the
            // last name is "Marie" and later words are dropped.
            lastName = ((String[]) lastWords.toArray(new String[0]))[1];
        } else {
            firstName = "";
            lastName = "";
        }
        ContactListener contactListener = adapter.listener;
        // A null phone number string throws here, before the listener is called.
        Intrinsics.checkNotNull(address);
        contactListener.onContactSelected(firstName, lastName, address);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.contactItem, parent, false);
        Intrinsics.checkNotNull(itemView);
        return new ContactViewHolder(itemView);
    }

    public final void setContacts(List contacts) {
        Intrinsics.checkNotNullParameter(contacts, "contacts");
        ArrayList filtered = new ArrayList();
        for (Object element : contacts) {
            Conversation contact = (Conversation) element;
            String address = contact.getPhoneNumbers();
            Intrinsics.checkNotNull(address);
            // Keeps an entry only when its number string has no comma, so "a,b" is dropped, and
            // its image URI is non-null and non-empty.
            if (!StringsKt.contains(address, ",", false) && contact.getImageUri() != null) {
                CharSequence photo = contact.getImageUri();
                Intrinsics.checkNotNull(photo);
                if (photo.length() != 0) {
                    filtered.add(element);
                }
            }
        }
        for (Object element : filtered) {
            Conversation it = (Conversation) element;
            this.contacts.add(it);
        }
        // The whole list is reported as changed, since the appended rows are not tracked by
        // position.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContact((ContactViewHolder) holder, position);
    }
}
