/*
 * Builds in code a non-cancelable dialog with a text, a horizontal progress bar and a percent
 * label, and keeps one weakly referenced instance per context. Callers get it with getInstance,
 * call showDialog, feed percentages to updateProgressValue and close it with dismissDialog. These
 * touch Android views, so they must run on the UI thread; progress from DownloadUtil's background
 * callback has to be moved there first.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.upLoadFile;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.utils.DensityUtil;

import java.lang.ref.WeakReference;

/**
 * A dialog with a text and a progress bar (0 to 100 %) for a file transfer. One instance per
 * screen: getInstance returns the same one for the same context.
 */
public class ProgressAlertUtil {

    /**
     * Weak, so a screen that is gone can be collected; getInstance then builds a new instance.
     */
    private static WeakReference<ProgressAlertUtil> instance;

    private final Context context;
    private final AlertDialog dialog;
    private final TextView contentTv;
    private final ProgressBar progressBar;
    private final TextView percentTv;

    private ProgressAlertUtil(Context context) {
        this.context = context;
        int padding = DensityUtil.dip2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        contentTv = new TextView(context);
        // Default text until setContent replaces it.
        contentTv.setText("上传中");
        contentTv.setTextSize(16);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        percentTv = new TextView(context);
        percentTv.setText("0%");
        layout.addView(contentTv);
        layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(percentTv);
        layout.setTag(this);
        // Not cancelable: back presses and outside taps do not close it, only dismissDialog does.
        dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(false).create();
    }

    public static ProgressAlertUtil getInstance(Context context) {
        ProgressAlertUtil current = instance == null ? null : instance.get();
        // Contexts are compared by identity: another screen, or the same screen recreated, gets a
        // new dialog.
        if (current == null || current.context != context) {
            current = new ProgressAlertUtil(context);
            instance = new WeakReference<ProgressAlertUtil>(current);
        }
        return current;
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    /**
     * Shows the dialog at 0 %.
     */
    public void showDialog() {
        // Resets the bar and label first, so a reused dialog does not show the last transfer's
        // value.
        updateProgressValue(0);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * progress is a percentage.
     */
    public void updateProgressValue(int progress) {
        progressBar.setProgress(progress);
        // The label shows the number exactly as given.
        percentTv.setText(progress + "%");
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
