/*
 * View contract that displays a DeviceXjDetail and handles request start, request end and message
 * callbacks.
 */
package com.cn.zendalio.cyberway11.classes.module.work.fragment.iView;

import android.content.Context;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceXjDetail;

public interface XjFragementView {
	public void fillData(DeviceXjDetail deviceXjDetail);

	public void onRequestStart(boolean isToast);

	public void onRequestEnd(Context context);

	public void showMessage(String string);


}
