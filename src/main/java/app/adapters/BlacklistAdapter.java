/*
 * Shows each blacklist row as one line of text and reports taps to an optional listener.
 * onCreateViewHolder inflates a row and wires click and long click on the whole item.
 * onBindViewHolder hands off to bindBlacklist, which picks the text for the position. Both
 * gestures send the same onItemSelected call with the holder's current adapter position, and
 * neither does anything when no listener was given.
 */
package app.adapters;

import app.holders.BlacklistViewHolder;

import app.core.PhoneNumberFormatter;

import app.database.BlacklistTable;

import app.resources.LayoutIds;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.listeners.BlacklistListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Adapter for blacklist entries. */
public final class BlacklistAdapter extends RecyclerView.Adapter {
    /**
     * Read by position; each element is cast to BlacklistTable when bound.
     */
    private final List blacklists;
    private final BlacklistListener listener;

    public BlacklistAdapter(List blacklists, BlacklistListener listener) {
        Intrinsics.checkNotNullParameter(blacklists, "blacklists");
        this.blacklists = blacklists;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.blacklists.size();
    }

    public final BlacklistTable getItem(int position) {
        return (BlacklistTable) this.blacklists.get(position);
    }

    public void bindBlacklist(BlacklistViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        String phoneNumber = getItem(position).getPhoneNumber();
        String phrase = getItem(position).getPhrase();
        // A non-blank number wins and is shown formatted. A null, empty or whitespace-only number
        // such as "  " falls back to the phrase.
        if (phoneNumber != null && !StringsKt.isBlank(phoneNumber)) {
            holder.getTextView().setText(PhoneNumberFormatter.INSTANCE.format(phoneNumber));
        } else {
            holder.getTextView().setText(phrase);
        }
    }

    @Override
    public BlacklistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.blacklistItem, parent, false);
        Intrinsics.checkNotNull(itemView);
        BlacklistViewHolder holder = new BlacklistViewHolder(itemView);
        // The holder is captured instead of the bind position, so the position is read at tap time
        // and stays current after rows move.
        itemView.setOnClickListener(view -> onItemClicked(this, holder, view));
        itemView.setOnLongClickListener(view -> onItemLongClicked(this, holder, view));
        return holder;
    }

    private static final void onItemClicked(BlacklistAdapter adapter, BlacklistViewHolder holder, View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(holder.getAdapterPosition());
        }
    }

    /**
     * Returns true even without a listener, so every long press is consumed and no click follows
     * it.
     */
    private static final boolean onItemLongClicked(BlacklistAdapter adapter, BlacklistViewHolder holder, View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(holder.getAdapterPosition());
            return true;
        }
        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBlacklist((BlacklistViewHolder) holder, position);
    }
}
