/*
 * Plain stand-in for the JPush SDK (cn.jpush.android.api.JPushMessage): the result of a tag,
 * alias or mobile-number operation; the app hands it to TagAliasOperatorHelper.
 */
package cn.jpush.android.api;

public class JPushMessage {
}
