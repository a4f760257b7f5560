/*
 * Builds URLs from remote config string keys. The wallpaper URLs append fixed paths to the
 * resource base, so they follow that key's active value.
 */
package app.core;

public final class UrlProvider {

    public static final UrlProvider INSTANCE = new UrlProvider();

    private UrlProvider() {}

    public static final String getTermsUrl() {
        String url = RemoteConfigHelper.getString("terms_url");
        // The Kotlin intrinsic throws NullPointerException if the config returns null; its message
        // names the call.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
        return url;
    }

    public static final String getPrivacyPolicyUrl() {
        String url = RemoteConfigHelper.getString("privacy_policy_url");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
        return url;
    }

    public static final String getResourceBaseUrl() {
        String url = RemoteConfigHelper.getString("resource_base_url");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
        return url;
    }

    public static final String getWallpaperUrl() {
        // Each call reads the base again. With base value B the result is B/wallpaper/, and a
        // trailing slash on B is not stripped.
        return getResourceBaseUrl() + "/wallpaper/";
    }

    public static final String getWallpaperPreviewUrl() {
        return getResourceBaseUrl() + "/wallpaper_preview_new/theme_";
    }

    public static final String getWallpaperCenterUrl() {
        return getResourceBaseUrl() + "/wallpapercenter/";
    }
}
