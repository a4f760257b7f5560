/*
 * Holds fixed notification values, chiefly the group key and notification ID used for the summary,
 * plus one mutable timestamp, all static and read through the single INSTANCE.
 */
package notification;

public final class NotificationSettings {

    public static final NotificationSettings INSTANCE = new NotificationSettings();

    private static final String extraForegroundKey = "extra_foreground";
    private static final String groupKey = "messenger_notification_group";

    private static final int notificationId = 9934;

    private static final int flags = 0;
    private static final boolean enabled = false;

    /**
     * Process-wide and shared by every caller; it is zero until set.
     */
    private static long timestamp;

    private NotificationSettings() {
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final String getGroupKey() {
        return groupKey;
    }

    public final int getNotificationId() {
        return notificationId;
    }

    public final void setTimestamp(long value) {
        timestamp = value;
    }
}
