/*
 * Feeds a RecyclerView from a list of WallpaperItem rows whose type picks both the layout and how
 * each row is drawn: type 0 is a gallery entry, type 1 a local image file, and type 2 a remote
 * thumbnail with download and selected badges. Rows bind from three pieces of adapter state: the
 * item list, one highlighted position, and a set of checked wallpaper indices. Each setter updates
 * its state and then asks RecyclerView to rebind only the affected rows, except setItems, which
 * rebinds everything. Clicks go to the two callbacks passed in at construction.
 */
package app.wallpaper;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class WallpaperAdapter extends RecyclerView.Adapter {
  private final Function0<Unit> onGalleryClick;
  private final Function2<WallpaperItem, Integer, Unit> onWallpaperClick;
  /**
   * Adapter-owned list of rows, replaced wholesale by setItems.
   */
  private final List items;
  /**
   * Holds wallpaper indices, not list positions, and is consulted only for type 2 rows.
   */
  private final Set checkedIds;
  /**
   * List position of the highlighted row, or -1 when none; it drives the background view in bind.
   */
  private int selectedPosition;

  public static final class GalleryViewHolder extends RecyclerView.ViewHolder {
    public GalleryViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
    }
  }

  public static final class WallpaperViewHolder extends RecyclerView.ViewHolder {
    private final ImageView thumbnail;
    private final View background;
    private final View downloadBadge;
    private final View selectedBadge;
    private final ProgressBar progressBar;

    private final boolean isCached(int index) {
      // A wallpaper counts as downloaded when filesDir/wallpaper_cache/wallpaper_<index>.webp
      // exists, e.g. index 7 checks wallpaper_7.webp; this touches the disk on each bind.
      File cacheDir = new File(this.itemView.getContext().getFilesDir(), "wallpaper_cache");
      return new File(cacheDir, "wallpaper_" + index + ".webp").exists();
    }

    public WallpaperViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
      View thumbnailView = view.findViewById(ViewIds.thumbnail);
      Intrinsics.checkNotNullExpressionValue(thumbnailView, "findViewById(...)");
      this.thumbnail = (ImageView) thumbnailView;
      View backgroundView = view.findViewById(ViewIds.background);
      Intrinsics.checkNotNullExpressionValue(backgroundView, "findViewById(...)");
      this.background = backgroundView;
      // Unlike the other views this one is not null-checked, so a layout may lack it; every use in
      // bind guards against null.
      this.downloadBadge = view.findViewById(ViewIds.downloadBadge);
      View selectedBadgeView = view.findViewById(ViewIds.selectedBadge);
      Intrinsics.checkNotNullExpressionValue(selectedBadgeView, "findViewById(...)");
      this.selectedBadge = selectedBadgeView;
      View progressBarView = view.findViewById(ViewIds.progressBar);
      Intrinsics.checkNotNullExpressionValue(progressBarView, "findViewById(...)");
      this.progressBar = (ProgressBar) progressBarView;
    }

    /**
     * Types other than 1 and 2 only update the background.
     */
    public final void bind(WallpaperItem item, boolean isSubjectActive, boolean isChecked) {
      Intrinsics.checkNotNullParameter(item, "item");
      // Set on every bind, so a recycled holder drops a highlight left from its previous row.
      this.background.setVisibility(isSubjectActive ? View.VISIBLE : View.GONE);
      int type = item.getType();
      if (type != 1) {
        if (type == 2) {
          Glide.with(this.itemView.getContext()).load(item.getThumbnailUrl()).centerCrop().into(this.thumbnail);
          // Computed before the checked branch but only used when the row is unchecked.
          boolean isCached = isCached(item.getIndex());
          // Checked state wins over cache state: the download badge is hidden whether or not the
          // file exists.
          if (isChecked) {
            this.selectedBadge.setVisibility(View.VISIBLE);
            View downloadBadge = this.downloadBadge;
            if (downloadBadge != null) {
              downloadBadge.setVisibility(View.GONE);
              return;
            }
            return;
          }
          this.selectedBadge.setVisibility(View.GONE);
          View downloadBadge = this.downloadBadge;
          if (downloadBadge != null) {
            // When unchecked, the badge shows only while no cached file exists.
            downloadBadge.setVisibility(isCached ? View.GONE : View.VISIBLE);
            return;
          }
          return;
        }
        return;
      }
      // With a null path the thumbnail is not reloaded.
      if (item.getCustomPath() != null) {
        // Both disk and memory caches are skipped, so the file is decoded from disk on each bind.
        Glide.with(this.itemView.getContext()).load(new File(item.getCustomPath())).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).centerCrop().into(this.thumbnail);
      }
      View downloadBadge = this.downloadBadge;
      if (downloadBadge != null) {
        downloadBadge.setVisibility(View.GONE);
      }
    }
  }

  public WallpaperAdapter(Function0<Unit> onGalleryClick, Function2<WallpaperItem, Integer, Unit> onWallpaperClick) {
    super();
    Intrinsics.checkNotNullParameter(onGalleryClick, "onGalleryClick");
    Intrinsics.checkNotNullParameter(onWallpaperClick, "onWallpaperClick");
    this.onGalleryClick = onGalleryClick;
    this.onWallpaperClick = onWallpaperClick;
    this.items = new ArrayList();
    // Starts at -1, meaning no row is highlighted.
    this.selectedPosition = -1;
    this.checkedIds = new LinkedHashSet();
  }

  private static final void onGalleryClicked(WallpaperAdapter wallpaperAdapter, View view) {
    wallpaperAdapter.onGalleryClick.invoke();
  }

  private static final void onWallpaperClicked(WallpaperAdapter wallpaperAdapter, WallpaperItem wallpaperItem, int position, View view) {
    wallpaperAdapter.onWallpaperClick.invoke(wallpaperItem, position);
  }

  public final void setItems(List items) {
    Intrinsics.checkNotNullParameter(items, "items");
    // Copies the references into the adapter's own list, so later changes to the caller's list
    // don't show until setItems runs again.
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The item's type is used directly as the view type, which onCreateViewHolder then maps to a
    // layout.
    return ((WallpaperItem) this.items.get(position)).getType();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // Only 0 gets the gallery layout; every other type, 1 and 2 included, gets the wallpaper
    // layout.
    if (viewType == 0) {
      View view = inflater.inflate(LayoutIds.galleryItem, parent, false);
      Intrinsics.checkNotNull(view);
      return new GalleryViewHolder(view);
    }
    View view = inflater.inflate(LayoutIds.wallpaperItem, parent, false);
    Intrinsics.checkNotNull(view);
    return new WallpaperViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    WallpaperItem item = (WallpaperItem) this.items.get(position);
    if (holder instanceof GalleryViewHolder) {
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          WallpaperAdapter.onGalleryClicked(WallpaperAdapter.this, view);
        }
      });
      return;
    }
    if (holder instanceof WallpaperViewHolder) {
      ((WallpaperViewHolder) holder).bind(item, position == this.selectedPosition, item.getType() == 2 && this.checkedIds.contains(item.getIndex()));
      // The listener captures the item and its position at bind time, and the callback receives
      // that position.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          WallpaperAdapter.onWallpaperClicked(WallpaperAdapter.this, item, position, view);
        }
      });
    }
  }

  public final void setSelectedPosition(int position) {
    // Both old and new rows are rebound so the highlight moves; e.g. 3 to 5 rebinds 3 and 5, -1 to
    // 2 rebinds only 2, and 4 to -1 only clears 4.
    int previous = this.selectedPosition;
    this.selectedPosition = position;
    if (previous >= 0) {
      notifyItemChanged(previous);
    }
    if (position >= 0) {
      notifyItemChanged(position);
    }
  }

  public final void setWallpaperChecked(int wallpaperIndex, boolean checked) {
    if (checked) {
      this.checkedIds.add(wallpaperIndex);
    } else {
      this.checkedIds.remove(wallpaperIndex);
    }
    // Every type 2 row with this wallpaper index is rebound, so duplicates all update; an index
    // absent from the list changes the set but rebinds nothing.
    int index = 0;
    for (Object obj : this.items) {
      int next = index + 1;
      // Guards the counter against int wrap-around before it is used as a position.
      if (index < 0) {
        CollectionsKt.throwIndexOverflow();
      }
      if (((WallpaperItem) obj).getType() == 2 && ((WallpaperItem) obj).getIndex() == wallpaperIndex) {
        notifyItemChanged(index);
      }
      index = next;
    }
  }

  /**
   * Rebinds matching type 2 rows without changing any state, so bind re-checks the cache file and
   * updates the download badge.
   */
  public final void refreshWallpaper(int wallpaperIndex) {
    int index = 0;
    for (Object obj : this.items) {
      int next = index + 1;
      if (index < 0) {
        CollectionsKt.throwIndexOverflow();
      }
      if (((WallpaperItem) obj).getType() == 2 && ((WallpaperItem) obj).getIndex() == wallpaperIndex) {
        notifyItemChanged(index);
      }
      index = next;
    }
  }
}
