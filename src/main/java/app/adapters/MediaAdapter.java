/*
 * Shows media messages as thumbnails that can be selected. The constructor wraps each Message in a
 * MediaItem, which carries the selection flag. bindMedia loads the message's URI with Glide and
 * dims selected items with an overlay. As a SelectionReceiver it lets every position be selected,
 * and setSelected stores the flag and rebinds that row. Taps report the whole item list with the
 * tapped position; long presses report the position alone.
 */
package app.adapters;

import app.holders.MediaViewHolder;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.database.Message;

import app.media.MediaItem;

import app.resources.LayoutIds;

import app.selection.SelectionReceiver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.listeners.MediaListener;

import java.util.ArrayList;
import java.util.List;

/** Adapter for rendering media messages with selection behavior. */
public final class MediaAdapter extends RecyclerView.Adapter implements SelectionReceiver {
    private final MediaListener listener;
    /**
     * setItems replaces this without notifying the view, so the new list appears only after a
     * separate notify call.
     */
    private List items;

    public MediaAdapter(List mediaMessages, MediaListener listener) {
        Intrinsics.checkNotNullParameter(mediaMessages, "mediaMessages");
        this.listener = listener;
        Iterable source = mediaMessages;
        // The initial capacity is the input's size when it is a collection, and 10 otherwise.
        ArrayList mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));
        for (Object element : source) {
            Message message = (Message) element;
            mapped.add(new MediaItem(message));
        }
        this.items = mapped;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final List getItems() {
        return this.items;
    }

    @Override
    public boolean isIndexSelectable(int position) {
        return true;
    }

    @Override
    public void setSelected(int position, boolean selected) {
        ((MediaItem) this.items.get(position)).setSelected(selected);
        // Rebinding the row makes the overlay match the new flag.
        notifyItemChanged(position);
    }

    public final void setItems(List list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.items = list;
    }

    public void bindMedia(MediaViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The stored URI string is parsed again on each bind.
        Uri fileUri = Uri.parse(((MediaItem) this.items.get(position)).getMessage().getUri());
        holder.getImageView().setOnClickListener(view -> onItemClicked(this, holder, view));
        // The long-press handler captures the bind-time position, while the click handler reads
        // the holder's position at tap time.
        holder.getImageView().setOnLongClickListener(view -> onItemLongClicked(this, position, view));
        if (((MediaItem) this.items.get(position)).isSelected()) {
            // Opaque black at 0.3 alpha dims the selected thumbnail.
            holder.getSelectionOverlay().setBackgroundColor(Color.BLACK);
            holder.getSelectionOverlay().setAlpha(0.3f);
            holder.getSelectionOverlay().setVisibility(View.VISIBLE);
        } else {
            // Unselected rows hide the overlay so a recycled holder does not keep the dimming.
            holder.getSelectionOverlay().setVisibility(View.GONE);
        }
        holder.getImageView().setBackgroundColor(Color.TRANSPARENT);
        Glide.with(holder.getImageView().getContext()).load(fileUri).apply(new RequestOptions().centerCrop()).into(holder.getImageView());
    }

    private static final void onItemClicked(MediaAdapter adapter, MediaViewHolder holder, View view) {
        if (adapter.listener != null) {
            adapter.listener.onMediaClicked(adapter.items, holder.getAdapterPosition());
        }
    }

    private static final boolean onItemLongClicked(MediaAdapter adapter, int position, View view) {
        // Returns true with or without a listener, so the long press is always consumed.
        if (adapter.listener != null) {
            adapter.listener.onMediaLongClicked(position);
            return true;
        }
        return true;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.mediaItem, parent, false);
        Intrinsics.checkNotNull(itemView);
        return new MediaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMedia((MediaViewHolder) holder, position);
    }
}
