/*
 * Lists scheduled messages with a header, an image or text body, and click handling.
 * bindScheduledMessage builds the header from the title, or from the display name when the title
 * is empty, then adds the formatted send time and a repeat label. It then chooses between a static
 * image, an animated GIF and plain text for the body. Every click and long click on the image,
 * body, status view or row reports the same message through onMessageSelected. Handlers are set
 * again on each bind, so a recycled holder points at its current message.
 */
package app.adapters;

import app.holders.ScheduledMessageViewHolder;

import app.database.ScheduledMessage;

import app.resources.LayoutIds;
import app.resources.StringIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.MediaSettings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import app.listeners.ScheduledMessageListener;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/** Adapter for scheduled messages. */
public final class ScheduledMessageAdapter extends RecyclerView.Adapter {
    private final DateFormat dateFormat;
    private final ScheduledMessageListener listener;
    /**
     * Read by position; each element is cast to ScheduledMessage.
     */
    private final List scheduledMessages;

    /**
     * Creates a new instance of {@link ScheduledMessageAdapter}.
     */
    public ScheduledMessageAdapter(List scheduledMessages, ScheduledMessageListener listener) {
        Intrinsics.checkNotNullParameter(scheduledMessages, "scheduledMessages");
        this.scheduledMessages = scheduledMessages;
        this.listener = listener;
        // Short date and time, in the default locale at construction.
        DateFormat dateTimeInstance = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        Intrinsics.checkNotNullExpressionValue(dateTimeInstance, "getDateTimeInstance(...)");
        this.dateFormat = dateTimeInstance;
    }

    private final ScheduledMessage getItem(int position) {
        return (ScheduledMessage) this.scheduledMessages.get(position);
    }

    @Override
    public int getItemCount() {
        return this.scheduledMessages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindScheduledMessage((ScheduledMessageViewHolder) holder, position);
    }

    public void bindScheduledMessage(ScheduledMessageViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final ScheduledMessage message = getItem(position);
        // A null or empty title falls back to the display name; a title "Rent" gives "Rent - "
        // followed by the short date and time.
        if (message.getTitle() != null && message.getTitle().length() != 0) {
            // The timestamp is read as milliseconds since the epoch, as Date expects.
            holder.getHeaderView().setText(message.getTitle() + " - " + this.dateFormat.format(new Date(message.getTimestamp())));
        } else {
            holder.getHeaderView().setText(message.getDisplayName() + " - " + this.dateFormat.format(new Date(message.getTimestamp())));
        }
        // Repeat type 0 adds nothing. Types 1, 2 and 3 append the repeatOnce, repeatTwice and
        // repeatThrice strings, and any other value appends repeatMany, in parentheses.
        if (message.getRepeatType() != 0) {
            // The header just written is read back and extended, so this step has to follow the
            // title step.
            String baseText = holder.getHeaderView().getText().toString();
            TextView headerView = holder.getHeaderView();
            StringBuilder sb = new StringBuilder().append(baseText).append(" (");
            int repeatType = message.getRepeatType();
            headerView.setText(sb.append(repeatType != 1 ? repeatType != 2 ? repeatType != 3 ? holder.getHeaderView().getContext().getString(StringIds.repeatMany) : holder.getHeaderView().getContext().getString(StringIds.repeatThrice) : holder.getHeaderView().getContext().getString(StringIds.repeatTwice) : holder.getHeaderView().getContext().getString(StringIds.repeatOnce)).append(')').toString());
        }
        // Image types are checked first, so the GIF branch runs only when isImageMime is false for
        // the GIF type.
        if (MediaSettings.INSTANCE.isImageMime(message.getMimeType())) {
            RequestManager requestManager = Glide.with(holder.itemView.getContext());
            String mediaPath = message.getMediaPath();
            // Image and GIF rows need a non-null media path; checkNotNull throws otherwise.
            Intrinsics.checkNotNull(mediaPath);
            requestManager.load(mediaPath).apply(new RequestOptions().centerCrop()).into(holder.getImageView());
            holder.getImageView().setVisibility(View.VISIBLE);
            holder.getBodyView().setVisibility(View.GONE);
        } else if (Intrinsics.areEqual(message.getMimeType(), MediaSettings.INSTANCE.getGifMimeType())) {
            RequestBuilder gifRequestBuilder = Glide.with(holder.itemView.getContext()).asGif();
            String mediaPath = message.getMediaPath();
            Intrinsics.checkNotNull(mediaPath);
            gifRequestBuilder.load(mediaPath).into(holder.getImageView());
            holder.getImageView().setVisibility(View.VISIBLE);
            holder.getBodyView().setVisibility(View.GONE);
        } else {
            // Any other type, including none, shows the media path string itself as body text and
            // hides the image.
            holder.getBodyView().setText(message.getMediaPath());
            holder.getImageView().setVisibility(View.GONE);
            holder.getBodyView().setVisibility(View.VISIBLE);
        }
        // Both the image and body handlers are attached, whichever of the two is visible.
        holder.getImageView().setOnClickListener(view -> onMediaClicked(this, message, view));
        holder.getBodyView().setOnClickListener(view -> onTextClicked(this, message, view));
        holder.getStatusView().setOnClickListener(view -> onStatusClicked(this, message, view));
        holder.itemView.setOnClickListener(view -> onItemClicked(this, message, view));
        holder.getBodyView().setOnLongClickListener(view -> onTextLongClicked(this, message, view));
        holder.getStatusView().setOnLongClickListener(view -> onStatusLongClicked(this, message, view));
        holder.itemView.setOnLongClickListener(view -> onItemLongClicked(this, message, view));
    }

    /**
     * The seven handlers below differ only by source view; each passes the message to
     * onMessageSelected when a listener exists.
     */
    private static final void onMediaClicked(ScheduledMessageAdapter adapter, ScheduledMessage message, View view) {
        if (adapter.listener != null) {
            adapter.listener.onMessageSelected(message);
        }
    }

    private static final void onTextClicked(ScheduledMessageAdapter adapter, ScheduledMessage message, View view) {
        if (adapter.listener != null) {
            adapter.listener.onMessageSelected(message);
        }
    }

    private static final void onStatusClicked(ScheduledMessageAdapter adapter, ScheduledMessage message, View view) {
        if (adapter.listener != null) {
            adapter.listener.onMessageSelected(message);
        }
    }

    private static final void onItemClicked(ScheduledMessageAdapter adapter, ScheduledMessage message, View view) {
        if (adapter.listener != null) {
            adapter.listener.onMessageSelected(message);
        }
    }

    /**
     * Long-click handlers return true with or without a listener, so the press is consumed and no
     * click follows.
     */
    private static final boolean onTextLongClicked(ScheduledMessageAdapter adapter, ScheduledMessage message, View view) {
        if (adapter.listener != null) {
            adapter.listener.onMessageSelected(message);
            return true;
        }
        return true;
    }

    private static final boolean onStatusLongClicked(ScheduledMessageAdapter adapter, ScheduledMessage message, View view) {
        if (adapter.listener != null) {
            adapter.listener.onMessageSelected(message);
            return true;
        }
        return true;
    }

    private static final boolean onItemLongClicked(ScheduledMessageAdapter adapter, ScheduledMessage message, View view) {
        if (adapter.listener != null) {
            adapter.listener.onMessageSelected(message);
            return true;
        }
        return true;
    }

    @Override
    public ScheduledMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.scheduledMessageItem, parent, false);
        Intrinsics.checkNotNull(itemView);
        return new ScheduledMessageViewHolder(itemView);
    }
}
