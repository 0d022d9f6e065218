/*
 * Plain stand-in for the JChat module's home screen (jiguang.chat.activity.MainActivity), its
 * conversation list: there is no IM server here, so it only says there are no conversations.
 */
package jiguang.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("暂无会话");
        setContentView(textView);
        setTitle("我的消息");
    }
}
