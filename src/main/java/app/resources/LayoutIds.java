/*
 * Maps each layout resource used by the app to a static int field, set from R once when the class
 * initializes. Field names mix upper case, camel case and snake case and often differ from the
 * file name, so code refers to the field; renaming one means updating its users. Since the fields
 * aren't constant variables, they can't be used where Java needs a compile-time constant, such as
 * a switch case label.
 */
package app.resources;

import xyz.fenvaria.messenger.R;

/** Layout resource ids, read from R. Not final, like the other holders. */
public abstract class LayoutIds {
    /**
     * Upper-case names such as this one are plain mutable fields too, not constants.
     */
    public static int ACTIVITY_FIRST = R.layout.activity_first;
    public static int activityWelcomeTheme = R.layout.activity_welcome_theme;
    public static int ITEM_WELCOME_THEME = R.layout.item_welcome_theme;
    public static int activity_theme_center = R.layout.activity_theme_center;
    public static int item_theme = R.layout.item_theme;
    public static int activity_font_center = R.layout.activity_font_center;
    public static int item_font = R.layout.item_font;
    public static int activityWallpaper = R.layout.activity_wallpaper;
    public static int dialogApplyWallpaper = R.layout.dialog_apply_wallpaper;
    public static int galleryItem = R.layout.gallery_item;
    public static int wallpaperItem = R.layout.wallpaper_item;
    public static int activity_base = R.layout.activity_base;
    public static int passcodeStep = R.layout.passcode_step;
    public static int contactItem = R.layout.contact_item;
    public static int blacklistItem = R.layout.blacklist_item;
    public static int scheduledMessageItem = R.layout.scheduled_message_item;
    /**
     * billing and billingNew point at two separate layouts.
     */
    public static int billing = R.layout.billing;
    public static int billingNew = R.layout.billing_new;
    public static int rate = R.layout.rate;
    public static int ACTIVITY_MARSHMALLOW_REPLY = R.layout.activity_marshmallow_reply;
    public static int notificationActionsDialog = R.layout.notification_actions_dialog;
    public static int conversationList = R.layout.conversation_list;
    public static int popup_theme_preview = R.layout.popup_theme_preview;
    public static int carouselItem = R.layout.carousel_item;
    public static int activity_compose = R.layout.activity_compose;
    public static int attachmentPreview = R.layout.attachment_preview;
    public static int dialog_edit_text = R.layout.dialog_edit_text;
    public static int fragment_composer = R.layout.fragment_composer;
    public static int mediaItem = R.layout.media_item;
    public static int permissionPrompt = R.layout.permission_prompt;
    public static int templateItem = R.layout.template_item;
    public static int view_template_list = R.layout.view_template_list;
    public static int view_uri_input = R.layout.view_uri_input;
    /**
     * Received and sent messages use separate row layouts.
     */
    public static int messageReceived = R.layout.message_received;
    public static int messageSent = R.layout.message_sent;
    public static int conversationPage = R.layout.conversation_page;
    public static int noLimitMessageList = R.layout.no_limit_message_list;
    public static int activityImageViewer = R.layout.activity_image_viewer;
    public static int linkShareDialog = R.layout.link_share_dialog;
    public static int bottomSheetDialog = R.layout.bottom_sheet_dialog;
    public static int shareDialog = R.layout.share_dialog;
    public static int conversationSettings = R.layout.conversation_settings;
    public static int activityAdvancedSettings = R.layout.activity_advanced_settings;
}
