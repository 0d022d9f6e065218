/*
 * View contract with request start and end hooks plus a message callback.
 */
package com.cn.zendalio.cyberway11.classes.module.work.fragment.iView;

import android.content.Context;

public interface XjView {
	public void onRequestStart(boolean isToast);
	public void onRequestEnd(Context context);
	public void showMessage(String string);
}
