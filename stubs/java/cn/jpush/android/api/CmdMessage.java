/*
 * Plain stand-in for the JPush SDK (cn.jpush.android.api.CmdMessage): the result of an SDK
 * command; the app only logs it.
 */
package cn.jpush.android.api;

public class CmdMessage {
}
