package com.cn.zendalio.cyberwayframework2_0.classes.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The one progress dialog of the app: an image (usually an animation) and a message.
 */
public class AlertDialogUtil {
    private static Dialog dialog;

    /**
     * Shows the dialog when show is true; a dialog that is still open is replaced.
     */
    public static void showProgressDlg(Context context, int drawableRes, boolean cancelable, String message, boolean show) {
        if (!show || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        cancelDlg();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        ImageView image = new ImageView(context);
        image.setImageResource(drawableRes);
        layout.addView(image);
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.show();
        Drawable drawable = image.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    public static void cancelDlg(Context context) {
        cancelDlg();
    }

    public static void cancelDlg() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window of a finished activity is already gone
            }
            dialog = null;
        }
    }
}
