package com.cn.zendalio.cyberway11.classes.genneral.http.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.gzcf.YunZhuEmployee.R;

/**
 * The "new version" dialog: title, release notes, "download" and (for an optional update) "later"
 * buttons. Once the download starts the buttons give way to the progress in percent. Only the
 * button listeners close it.
 */
public class UpdateDialog extends Dialog {

    private UpdateDialog(Context context) {
        super(context, R.style.user_define_dialog);
        setCancelable(false);
    }

    public static class Builder {

        private final Context context;
        private final TextView title;
        private final TextView message;
        private final TextView progress;
        private final LinearLayout buttons;
        private final LinearLayout card;
        private UpdateDialog dialog;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
            int padding = ScreenUtils.dp2px(16);
            card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setBackgroundResource(R.drawable.bg_dialog);
            title = new TextView(context, null, 0, R.style.TextTitle);
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, padding, padding, padding);
            message = new TextView(context, null, 0, R.style.TextMain);
            message.setPadding(padding, 0, padding, padding);
            progress = new TextView(context, null, 0, R.style.TextMain);
            progress.setGravity(Gravity.CENTER);
            progress.setPadding(padding, 0, padding, padding);
            progress.setVisibility(View.GONE);
            buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setPadding(padding / 2, 0, padding / 2, padding / 2);
            card.addView(title);
            card.addView(message);
            card.addView(progress);
            card.addView(buttons);
        }

        public Builder setTitle(String text) {
            title.setText(text);
            return this;
        }

        public Builder setMessage(String text) {
            message.setText(text);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Hides the buttons and shows the progress line instead.
         */
        public Builder showProgress() {
            buttons.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * The progress in percent, e.g. "42.50" shows "下载进度：42.50%".
         */
        public Builder setProgress(String percent) {
            progress.setText("下载进度：" + percent + "%");
            return this;
        }

        public UpdateDialog create() {
            dialog = new UpdateDialog(context);
            if (negativeText != null) {
                addButton(negativeText, R.style.ButtonSmallSecondary, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            }
            if (positiveText != null) {
                addButton(positiveText, R.style.ButtonSmall, positiveListener, DialogInterface.BUTTON_POSITIVE);
            }
            dialog.setContentView(card, new ViewGroup.LayoutParams(ScreenUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        private void addButton(String text, int style, DialogInterface.OnClickListener listener, int which) {
            Button button = new Button(context, null, 0, style);
            button.setText(text);
            button.setOnClickListener(v -> listener.onClick(dialog, which));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ScreenUtils.dp2px(40), 1);
            int margin = ScreenUtils.dp2px(8);
            params.setMargins(margin, margin, margin, margin);
            buttons.addView(button, params);
        }
    }
}
