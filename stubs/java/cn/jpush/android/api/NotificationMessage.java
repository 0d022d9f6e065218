/*
 * Plain stand-in for the JPush SDK (cn.jpush.android.api.NotificationMessage): a notification
 * pushed to the device.
 */
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    /** The notification's extra fields as JSON text. */
    public String notificationExtras;
}
