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
    public static int cropErrorFormat = R.string.cropErrorFormat;
    public static int cropFailed = R.string.cropFailed;
    public static int cropTitle = R.string.cropTitle;
    public static int font_size_title = R.string.font_size_title;
    public static int imageProcessingFailed = R.string.imageProcessingFailed;
    public static int noImagePicker = R.string.noImagePicker;
    public static int pickerLaunchFailed = R.string.pickerLaunchFailed;
    public static int pref_font_size = R.string.pref_font_size;
    public static int previewReceivedMessage = R.string.previewReceivedMessage;
    public static int previewReceivedTime = R.string.previewReceivedTime;
    public static int previewSentMessage = R.string.previewSentMessage;
    public static int previewSentTime = R.string.previewSentTime;
    public static int wallpaperApplied = R.string.wallpaperApplied;
    public static int wallpaperSaveFailed = R.string.wallpaperSaveFailed;
    public static int wallpaperTitle = R.string.wallpaperTitle;
    public static int pref_delivery = R.string.pref_delivery;
    public static int pref_delayed = R.string.pref_delayed;
    public static int passcodeKey = R.string.passcodeKey;
    public static int passcodeSummary = R.string.passcodeSummary;
    public static int passcodeVerifySummary = R.string.passcodeVerifySummary;
    public static int passcodeWrong = R.string.passcodeWrong;
    public static int defaultSmsPrompt = R.string.defaultSmsPrompt;
    public static int next = R.string.next;
    public static int BIOMETRIC_TITLE = R.string.BIOMETRIC_TITLE;
    public static int BIOMETRIC_SUBTITLE = R.string.BIOMETRIC_SUBTITLE;
    public static int BIOMETRIC_NEGATIVE = R.string.BIOMETRIC_NEGATIVE;
    public static int BIOMETRIC_FAILED = R.string.BIOMETRIC_FAILED;
    public static int subscriptionSuccess = R.string.subscriptionSuccess;
    public static int rateTitle1 = R.string.rateTitle1;
    public static int rateTitle2 = R.string.rateTitle2;
    public static int rateTitle3 = R.string.rateTitle3;
    public static int rateTitle4 = R.string.rateTitle4;
    public static int rateTitle5 = R.string.rateTitle5;
    public static int rateTitleDefault = R.string.rateTitleDefault;
    public static int rateSubtitleDefault = R.string.rateSubtitleDefault;
    public static int rateSubtitleLow = R.string.rateSubtitleLow;
    public static int rateSubtitleHigh = R.string.rateSubtitleHigh;
}
