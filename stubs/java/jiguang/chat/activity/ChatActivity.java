/*
 * Plain stand-in for the JChat module's chat screen (jiguang.chat.activity.ChatActivity): there is
 * no IM server here, so it only shows whom the conversation is with, from the extras the app
 * passes (conv_title, targetId, targetAppKey).
 */
package jiguang.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("conv_title");
        String targetId = getIntent().getStringExtra("targetId");
        String targetAppKey = getIntent().getStringExtra("targetAppKey");

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setText(title);
        layout.addView(titleView);

        TextView targetView = new TextView(this);
        targetView.setText("聊天对象：" + targetId + "（" + targetAppKey + "）");
        layout.addView(targetView);

        TextView noteView = new TextView(this);
        noteView.setText("聊天服务不可用");
        layout.addView(noteView);

        setContentView(layout);
        setTitle(title);
    }
}
