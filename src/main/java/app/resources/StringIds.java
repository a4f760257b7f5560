package app.resources;

import xyz.fenvaria.messenger.R;

/** String resource ids, read from R. Not final, like the other holders. */
public abstract class StringIds {
    public static int justNow = R.string.justNow;
    public static int themeMode = R.string.themeMode;
    public static int consentTitle = R.string.consentTitle;
    public static int consentMessage = R.string.consentMessage;
    public static int consentAgree = R.string.consentAgree;
    public static int privacyPolicy = R.string.privacyPolicy;
    public static int termsOfUse = R.string.termsOfUse;
    public static int KEY_FIRST_START = R.string.KEY_FIRST_START;
}
