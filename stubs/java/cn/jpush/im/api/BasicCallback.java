/*
 * Plain stand-in for the JMessage SDK (cn.jpush.im.api.BasicCallback): the answer to a request;
 * responseCode 0 means success.
 */
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
