package com.cn.zendalio.cyberway11.classes.genneral.base;

import android.content.Intent;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.lang.reflect.Field;

/**
 * Base of the presenters: builds requests from the annotated path fields and receives their
 * callbacks on the main thread: onBefore, then onCall, showEmptyView, onFalue or loginTimeOut,
 * then onAfter. onFalue gets every failure: the server's error (followed by showErrorMsg) or a
 * failed connection (with the connection's own message, e.g. "timeout").
 */
public abstract class BasePresenterCompl {

    /**
     * The request of the path field marked @Id(id) in the presenter, addressed to
     * AppConfig.baseURL. A request id without a path field gives a request without a URL, which
     * fails when it is sent.
     */
    public Parameter getParameter(int id, BasePresenterCompl presenter) {
        for (Class<?> c = presenter.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Id fieldId = field.getAnnotation(Id.class);
                if (fieldId == null || fieldId.value() != id || !field.isAnnotationPresent(HttpRespon.class)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Method method = field.getAnnotation(Method.class);
                    Filter filter = field.getAnnotation(Filter.class);
                    return new Parameter(id, AppConfig.baseURL + field.get(presenter),
                            method == null ? null : method.value(),
                            filter == null ? null : filter.value(), presenter);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return new Parameter(id, null, null, null, presenter);
    }

    public void onBefore(int id) {
    }

    public <T> void onCall(ResponseBean<T> bean) {
    }

    public void onFalue(int id, ErrorBean errorBean) {
    }

    public void onAfter(int id) {
    }

    /**
     * The login has expired: the token is dropped and the app starts over from its launcher
     * screen, which opens the login screen when there is no token.
     */
    public void loginTimeOut(int id) {
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_token_key", "");
        ToastUtil.show(MApplication.mContext, "登录已过期，请重新登录");
        Intent intent = MApplication.mContext.getPackageManager()
                .getLaunchIntentForPackage(MApplication.mContext.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            MApplication.mContext.startActivity(intent);
        }
    }

    public abstract void showErrorMsg(int id, ErrorBean errorBean);

    public abstract void showEmptyView(int id);
}
