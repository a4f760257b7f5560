/*
 * Immutable value holder for one wallpaper entry: a type, an index, and three nullable strings for
 * the thumbnail, the full image and a custom path. equals and hashCode both use all five fields,
 * so items that are equal always share a hash. Two null strings count as equal, while null against
 * a non-null value does not.
 */
package app.wallpaper;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperItem {

    /**
     * The companion has no members, and its private constructor leaves this field as its only
     * instance.
     */
    public static final Companion Companion = new Companion();
    private final String customPath;
    private final String fullUrl;
    private final int index;
    private final String thumbnailUrl;
    private final int type;

    public static final class Companion {
        private Companion() {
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
        // The int fields are compared first, so the string checks run only when type and index
        // already match.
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
        // Each step multiplies by 31 and wraps silently on int overflow. With type 1, index 2 and
        // all strings null: 33 * 31 = 1023, then 31713, then 983103, which is returned.
        int result = ((this.type * 31) + this.index) * 31;
        result = (result + (this.thumbnailUrl != null ? this.thumbnailUrl.hashCode() : 0)) * 31;
        result = (result + (this.fullUrl != null ? this.fullUrl.hashCode() : 0)) * 31;
        return result + (this.customPath != null ? this.customPath.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Null strings print as the word null.
        return "WallpaperItem(type=" + this.type + ", index=" + this.index + ", thumbnailUrl=" + this.thumbnailUrl + ", fullUrl=" + this.fullUrl + ", customPath=" + this.customPath + ")";
    }
}
