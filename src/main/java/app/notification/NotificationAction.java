/*
 * Names the choices a notification's buttons can be set to.
 */
package app.notification;

/** What a button of a message notification does; EMPTY leaves its slot without a button. */
public enum NotificationAction {
    REPLY, SMART_REPLY, CALL, DELETE, READ, MUTE, ARCHIVE, EMPTY
}
