package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

/**
 * The note shown while a permission is asked: why the app needs it. The caller shows the
 * Snackbar and dismisses it when the permission dialog ends.
 */
public class SnackBarUtil {

    public static Snackbar create(Activity activity, View parent, String title, String message) {
        Snackbar snackbar = Snackbar.make(parent, title + "\n" + message, Snackbar.LENGTH_INDEFINITE);
        TextView text = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        if (text != null) {
            text.setMaxLines(5);
        }
        return snackbar;
    }
}
