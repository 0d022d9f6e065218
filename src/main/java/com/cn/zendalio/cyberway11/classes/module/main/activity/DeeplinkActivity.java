/*
 * Turns an incoming deep link into a screen launch: it reads a JSON object from the link's "param"
 * query parameter and starts the screen it points to. onCreate passes the launching intent to
 * getIntentData, and onNewIntent passes later intents the same way. The choice goes in order: with
 * no stored token the login screen opens; otherwise a non-empty url opens the web screen;
 * otherwise businessType picks a task screen. When none matches, the main screen is the fallback.
 * Once the intent is non-null, the finally block closes this activity on every outcome.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class DeeplinkActivity extends Activity {
    /**
     * Tag shared by every log line in this activity.
     */
    private static final String TAG = "PushDemoLog";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData(getIntent());
    }

    /**
     * Returns at once for a null intent, before the try, so that case is the one that does not
     * reach the finishing finally block. A malformed param ends in the JSONException catch, which
     * only prints the trace. Null pointers, number-format and unsupported-operation errors are
     * logged by the outer catches.
     */
    private void getIntentData(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            Uri data = intent.getData();
            if (data != null) {


            String age = data.getQuery();

            // Only this decoded query value is parsed; the raw query read just above is used for
            // logging alone.
            String msgParam = data.getQueryParameter("param"); // 获取url中的参数
            // The token is read before parsing, and an empty one sends the user to login whatever
            // the link contains.
            String token = SharedPrefrenceUtil.getToken();
                try {
                    JSONObject object = new JSONObject(msgParam);
                    // optString returns an empty string for a missing key, so the equals calls on
                    // businessType below never meet null.
                    String messageId = object.optString("messageId");
                    String ownObjId = object.optString("ownObjId");
                    String businessType = object.optString("businessType");
                    String url = object.optString("url");
                    Bundle bundle = new Bundle();
                    Intent mIntent = null;
                    //判断是否登录 未登录跳转登录页
                    if (StringUtil.isEmpty(token)) {
                        mIntent = new Intent(DeeplinkActivity.this, LoginActivity.class);
                    } else if (url!=null && !"".equals(url)){
                        if (url.startsWith("http://") || url.startsWith("https://")){
                            // The link host is compared with the host of AppConfig.baseURL,
                            // ignoring case. A link on another host, or one with no parsable host,
                            // gets isNotNeedLogin true.
                            String host = Uri.parse(url).getHost();
                            mIntent = new Intent(this, H5Activity.class);
                            bundle.putString("url",url);
                            // Only a page of the app's own server is opened with the login token.
                            bundle.putBoolean("isNotNeedLogin",host == null || !host.equalsIgnoreCase(Uri.parse(AppConfig.baseURL).getHost()));
                        } else {
                            // A url without an http or https scheme is treated as a path and
                            // appended to AppConfig.baseURL exactly as given, with no slash
                            // inserted between them.
                            bundle.putBoolean("isNotNeedLogin",true);
                            bundle.putString("url", AppConfig.baseURL+url);
                            mIntent = new Intent(this, H5Activity.class);
                        }

                    } else {

                        // Only "1002", "1010" and "1011" create an intent here. "1001" and "1008"
                        // only put an extra into the bundle, and "1003" or any other value adds
                        // nothing. All of these fall through to MainActivity below, carrying
                        // whatever the bundle holds.
                        if (businessType.equals("1001")) {
                            bundle.putString("com_id", ownObjId);

                        }else if (businessType.equals("1002")){
                            bundle.putString("id", ownObjId);
                            bundle.putInt("type",1);
                            mIntent = new Intent(this, MyWordOrderDetailActivity.class);
                        }else if (businessType.equals("1003")){
                            //无详情
                        }else if (businessType.equals("1008")){

                            bundle.putString("praise_id",ownObjId);

                        }else if (businessType.equals("1010")){
                            bundle.putString("id",ownObjId);
                            bundle.putInt("state",10);
                            mIntent = new Intent(this, CruiseTaskCodeActivity.class);

                        }else if (businessType.equals("1011")){
                            bundle.putString("id",ownObjId);
                            bundle.putInt("state",10);
                            mIntent = new Intent(this, CruiseTaskCodeActivity.class);
                        }
                    }
                    // Reached when the chosen branch created no intent, so every parsed link
                    // starts some screen.
                    if (mIntent == null) {
                        mIntent = new Intent(DeeplinkActivity.this, MainActivity.class);
                    }
                    mIntent.putExtras(bundle);

                    // With CLEAR_TOP, if the target is already in the task, the activities above
                    // it are removed instead of a new copy being stacked on top.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            // Logged after routing, so a link with no param still reaches these lines with null
            // values.
            Log.e(TAG, "age1 ======" + age);
            Log.e(TAG, "param ======" + msgParam);

        } else {
                Log.e(TAG, "getData null");
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointer," + e);
            finish();
        } catch (NumberFormatException e) {
            Log.e(TAG, "NumberFormatException," + e);
            finish();
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "UnsupportedOperationException," + e);
            finish();
        } finally {
            // The finally block runs for the no-data branch, for successful routing and for each
            // caught exception alike, so this activity never remains as a visible screen.
            Log.e(TAG, "UnsupportedOperationException,");
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is routed directly; getIntent() still returns the first one, because
        // setIntent is not called.
        super.onNewIntent(intent);
        getIntentData(intent);
    }
}
