package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzcf.YunZhuEmployee.R;

/**
 * The app's message dialogs: a card with a title, a text and one or two buttons. The dialog is
 * returned unshown; a button only calls its listener, which closes the dialog if it wants to
 * (a forced update keeps it open).
 */
public class DialogUtil {

    /**
     * One button.
     */
    public static Dialog showForceUpdateCustomDialog(Context context, String title, String content,
                                                     String okText, View.OnClickListener okListener) {
        return create(context, title, content, null, okText, null, okListener);
    }

    /**
     * A cancel button on the left and a confirm button on the right.
     */
    public static Dialog showNoramlUpdateCustomDialog(Context context, String title, String content,
                                                      String cancelText, String okText,
                                                      View.OnClickListener cancelListener,
                                                      View.OnClickListener okListener) {
        return create(context, title, content, cancelText, okText, cancelListener, okListener);
    }

    private static Dialog create(Context context, String title, String content, String cancelText,
                                 String okText, View.OnClickListener cancelListener,
                                 View.OnClickListener okListener) {
        int padding = ScreenUtils.dp2px(16);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundResource(R.drawable.bg_dialog);

        TextView titleView = new TextView(context, null, 0, R.style.TextTitle);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setText(title);
        card.addView(titleView);

        TextView contentView = new TextView(context, null, 0, R.style.TextMain);
        contentView.setPadding(padding, 0, padding, padding);
        contentView.setText(content);
        card.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(padding / 2, 0, padding / 2, padding / 2);
        if (cancelText != null) {
            addButton(buttons, cancelText, R.style.ButtonSmallSecondary, cancelListener);
        }
        addButton(buttons, okText, R.style.ButtonSmall, okListener);
        card.addView(buttons);

        Dialog dialog = new Dialog(context, R.style.user_define_dialog);
        dialog.setContentView(card, new ViewGroup.LayoutParams(ScreenUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    private static void addButton(LinearLayout row, String text, int style, View.OnClickListener listener) {
        Button button = new Button(row.getContext(), null, 0, style);
        button.setText(text);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ScreenUtils.dp2px(40), 1);
        int margin = ScreenUtils.dp2px(8);
        params.setMargins(margin, margin, margin, margin);
        row.addView(button, params);
    }
}
