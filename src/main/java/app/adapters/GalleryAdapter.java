/*
 * Shows a media-picker grid whose first cell is a camera button and whose other cells come from a
 * cursor of media rows. bindMedia reads a row's MIME type and id, builds an images or videos
 * content URI and loads a center-cropped thumbnail with Glide. It also shows a play badge for
 * videos and an overlay when the PickerCallback reports the URI as selected. The camera cell calls
 * onCameraClicked; a media cell passes its URI and MIME type and flips its own overlay. The cursor
 * is used as given and is not closed here.
 */
package app.adapters;

import app.holders.MediaViewHolder;

import app.resources.DrawableIds;
import app.resources.LayoutIds;

import android.graphics.Color;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.MediaSettings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.listeners.PickerCallback;

/** Adapter for rendering the in-app gallery view. */
public final class GalleryAdapter extends RecyclerView.Adapter {
    private final Cursor cursor;
    private final PickerCallback listener;
    private final int placeholderColor;

    public GalleryAdapter(Cursor images, PickerCallback listener, int placeholderColor) {
        Intrinsics.checkNotNullParameter(images, "images");
        this.cursor = images;
        this.listener = listener;
        this.placeholderColor = placeholderColor;
    }

    @Override
    public int getItemCount() {
        // A closed cursor makes the grid empty, with no camera cell either.
        if (this.cursor.isClosed()) {
            return 0;
        }
        // A cursor of 5 rows gives 6 cells: position 0 is the camera, and positions 1 to 5 map to
        // rows 0 to 4.
        return 1 + this.cursor.getCount();
    }

    public void bindMedia(MediaViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The first cell is the camera entry; cursor rows start at position 1.
        if (position == 0) {
            holder.getImageView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.getImageView().setImageResource(DrawableIds.cameraIcon);
            holder.getImageView().setBackgroundColor(this.placeholderColor);
            holder.getImageView().setOnClickListener(view -> onCameraClicked(this, view));
            // A recycled holder may still show these from a media cell.
            if (holder.getPlayIcon().getVisibility() != View.GONE) {
                holder.getPlayIcon().setVisibility(View.GONE);
            }
            if (holder.getSelectionOverlay().getVisibility() != View.GONE) {
                holder.getSelectionOverlay().setVisibility(View.GONE);
            }
            return;
        }
        try {
            // Position p reads cursor row p - 1, matching the camera cell offset.
            this.cursor.moveToPosition(position - 1);
            holder.setMimeType(this.cursor.getString(this.cursor.getColumnIndex("mime_type")));
            // A MIME type containing "video", such as video/mp4, selects the video collection; a
            // null or any other type selects images. The row's _id is appended to that
            // collection's URI.
            boolean video = holder.getMimeType() != null && StringsKt.contains(holder.getMimeType(), "video", false);
            Uri uri = ContentUris.withAppendedId(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.cursor.getLong(this.cursor.getColumnIndex("_id")));
            Intrinsics.checkNotNullExpressionValue(uri, "withAppendedId(...)");
            // The handler reads the URI from the holder at tap time, so it reports whatever setUri
            // stored during the latest bind.
            holder.getImageView().setOnClickListener(view -> onMediaClicked(holder, this, view));
            holder.setUri(uri);
            holder.getImageView().setBackgroundColor(Color.TRANSPARENT);
            Glide.with(holder.getImageView().getContext()).load(uri).apply(new RequestOptions().centerCrop()).into(holder.getImageView());
            if (!video) {
                if (holder.getPlayIcon().getVisibility() != View.GONE) {
                    holder.getPlayIcon().setVisibility(View.GONE);
                }
            } else {
                holder.getPlayIcon().setVisibility(View.VISIBLE);
            }
            PickerCallback pickerCallback = this.listener;
            // A null listener throws here, and the catch below ends the bind, leaving the overlay
            // as the recycled holder had it.
            Intrinsics.checkNotNull(pickerCallback);
            Uri selectedUri = holder.getUri();
            Intrinsics.checkNotNull(selectedUri);
            // A selected URI shows the overlay and returns early; otherwise the overlay is hidden
            // so a recycled holder does not keep it.
            if (pickerCallback.isSelected(selectedUri)) {
                holder.getSelectionOverlay().setVisibility(View.VISIBLE);
                return;
            }
            if (holder.getSelectionOverlay().getVisibility() != View.GONE) {
                holder.getSelectionOverlay().setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    private static final void onCameraClicked(GalleryAdapter adapter, View view) {
        if (adapter.listener != null) {
            adapter.listener.onCameraClicked();
        }
    }

    private static final void onMediaClicked(MediaViewHolder holder, GalleryAdapter adapter, View view) {
        if (holder.getUri() != null && adapter.listener != null) {
            PickerCallback pickerCallback = adapter.listener;
            Uri uri = holder.getUri();
            Intrinsics.checkNotNull(uri);
            String mimeType = holder.getMimeType();
            // A row with no MIME type reports MediaSettings.getDefaultCaption() instead.
            if (mimeType == null) {
                mimeType = MediaSettings.INSTANCE.getDefaultCaption();
            }
            pickerCallback.onMediaClicked(uri, mimeType);
        }
        // The overlay flips on each tap even without a listener; the next bind resets it from
        // isSelected.
        if (holder.getSelectionOverlay().getVisibility() != View.VISIBLE) {
            holder.getSelectionOverlay().setVisibility(View.VISIBLE);
        } else {
            holder.getSelectionOverlay().setVisibility(View.GONE);
        }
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
