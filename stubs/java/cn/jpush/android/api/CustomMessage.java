/*
 * Plain stand-in for the JPush SDK (cn.jpush.android.api.CustomMessage): a custom (in-app)
 * message pushed to the device.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    /** The message's extra fields as JSON text. */
    public String extra;
}
