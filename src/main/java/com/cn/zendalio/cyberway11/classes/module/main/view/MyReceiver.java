/*
 * Receives push-service broadcasts, chooses a branch by action string, and logs each broadcast
 * together with its extras. Only the opened-notification branch does more than log. That branch
 * parses the notification's extra JSON and starts an activity. It goes to login when no token is
 * stored, to the web page activity when a url is present, and otherwise routes by businessType
 * code, falling back to MainActivity.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.config.AppConfig;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle and the branches below read this bundle directly, so each handled broadcast
        // is expected to carry extras.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            // The token is checked before anything in the payload, so with no stored token the
            // user always lands on LoginActivity.
            String token = SharedPrefrenceUtil.getToken();

            String result = bundle.getString("cn.jpush.android.EXTRA");
            // A missing extra becomes "{}", which parses cleanly. Every field then reads as "", so
            // with a token present the flow falls through to MainActivity.
            if (result == null) {
                result = "{}";
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optString returns "" for absent keys, so the equals calls on businessType below
                // never see null.
                String messageId = jsonObject.optString("messageId");
                String businessId = jsonObject.optString("ownObjId");
                String businessType = jsonObject.optString("businessType");
                String url = jsonObject.optString("url");
                Intent intent1 = null;
                Bundle bundle1 = new Bundle();
                if (StringUtil.isEmpty(token)) {
                    intent1 = new Intent(context, LoginActivity.class);
                } else if (url != null && !"".equals(url)) {//url不为空表示这是跳到H5页面
                    // A url containing "http" is opened as given with isNotNeedLogin false.
                    // Anything else is treated as a path, so "/page" becomes AppConfig.baseURL +
                    // "/page" with isNotNeedLogin true.
                    if (url.contains("http")) {
                        intent1 = new Intent(context, H5Activity.class);
                        bundle1.putString("url", url);
                        bundle1.putBoolean("isNotNeedLogin", false);
                    } else {
                        bundle1.putBoolean("isNotNeedLogin", true);
                        bundle1.putString("url", AppConfig.baseURL + url);
                        intent1 = new Intent(context, H5Activity.class);
                    }
                } else {
                    // Codes 1001 and 1008 only add an id extra and choose no activity, so they
                    // open MainActivity carrying that extra. Code 1003 and unknown codes open
                    // MainActivity with an empty bundle.
                    if (businessType.equals("1001")) {//巡更打卡
                        bundle1.putString("com_id", businessId);
                    } else if (businessType.equals("1002")) {//维修单/养护
                        bundle1.putString("id", businessId);
                        bundle1.putInt("type", 1);
                        intent1 = new Intent(context, MyWordOrderDetailActivity.class);
                    } else if (businessType.equals("1003")) {//养护
                    } else if (businessType.equals("1008")) {//点赞、评论
                        bundle1.putString("praise_id", businessId);
                    } else if (businessType.equals("1010")) {//巡更-普通任务
                        // Codes 1010 and 1011 build identical extras, an id plus state 10, and
                        // open the same CruiseTaskCodeActivity.
                        bundle1.putString("id", businessId);
                        bundle1.putInt("state", 10);
                        intent1 = new Intent(context, CruiseTaskCodeActivity.class);
                    } else if (businessType.equals("1011")) {//巡更-扫码任务
                        bundle1.putString("id", businessId);
                        bundle1.putInt("state", 10);

                        intent1 = new Intent(context, CruiseTaskCodeActivity.class);
                    }
                }

                if (intent1 == null) {
                    intent1 = new Intent(context, MainActivity.class);

                }
                intent1.putExtras(bundle1);
                // NEW_TASK is required because a receiver context is not an Activity. CLEAR_TOP
                // removes activities above an existing instance of the target.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent1);
            } catch (JSONException e) {
                // If the extra is not valid JSON, the stack trace is printed and no activity is
                // started.
                e.printStackTrace();
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id and connection flag are read with their own types, because
            // getString returns null for non-String values.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra is logged and skipped instead of being parsed.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    // Each key of the extra JSON becomes its own output line, prefixed with the
                    // bundle key.
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra is logged, and the loop goes on with the remaining bundle
                    // keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
