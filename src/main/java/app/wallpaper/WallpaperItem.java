package app.wallpaper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Equality and hashing cover all five fields, so items differing only in a URL or path count as
 * distinct.
 */
public final class WallpaperItem {

    public static final Companion Companion = new Companion(null);
    private final String customPath;
    private final String fullUrl;
    private final int index;
    private final String thumbnailUrl;
    private final int type;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public WallpaperItem(int type, int index, String thumbnailUrl, String fullUrl, String customPath) {
        this.type = type;
        this.index = index;
        this.thumbnailUrl = thumbnailUrl;
        this.fullUrl = fullUrl;
        this.customPath = customPath;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WallpaperItem)) {
            return false;
        }
        WallpaperItem wallpaperItem = (WallpaperItem) other;
        if (this.type != wallpaperItem.type || this.index != wallpaperItem.index) {
            return false;
        }
        if (!Intrinsics.areEqual(this.thumbnailUrl, wallpaperItem.thumbnailUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fullUrl, wallpaperItem.fullUrl)) {
            return false;
        }
        return Intrinsics.areEqual(this.customPath, wallpaperItem.customPath);
    }

    public final String getCustomPath() {
        return this.customPath;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. A null string contributes 0,
        // which matches equals treating two nulls as equal.
        int result = ((this.type * 31) + this.index) * 31;
        result = (result + (this.thumbnailUrl != null ? this.thumbnailUrl.hashCode() : 0)) * 31;
        result = (result + (this.fullUrl != null ? this.fullUrl.hashCode() : 0)) * 31;
        return result + (this.customPath != null ? this.customPath.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "WallpaperItem(type=" + this.type + ", index=" + this.index + ", thumbnailUrl=" + this.thumbnailUrl + ", fullUrl=" + this.fullUrl + ", customPath=" + this.customPath + ")";
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public WallpaperItem(int type, int index, String thumbnailUrl, String fullUrl, String customPath, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is never checked, so type is always taken as given. Index defaults to -1 and the
        // three strings default to null.
        this(type, (mask & 2) != 0 ? -1 : index, (mask & 4) != 0 ? null : thumbnailUrl, (mask & 8) != 0 ? null : fullUrl, (mask & 16) != 0 ? null : customPath);
    }
}
