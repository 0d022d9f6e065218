/*
 * View callbacks for request start and end, plus a message string.
 */
package com.cn.zendalio.cyberway11.classes.module.work.fragment.iView;

import android.content.Context;

public interface IWorkCheckListFragementView{
	public void onRequestStart(boolean isToast);
	public void onRequestEnd(Context context);
	public void showMessage(String string);
}
