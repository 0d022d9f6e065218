/*
 * Exercises the work the app does outside any screen of its own: routing from the launcher, the
 * startup config and update check with its download-and-install dialog, push events delivered by
 * broadcast or straight to MyReceiver, deep links, Huawei token upload, the IM login, badge
 * refresh and the back-key warning. Most tests log in through TestSupport and drive activities
 * with Robolectric, then read the requests the server recorded or the intent the app started.
 * updateDialog prepares storage and a served update, opens home and returns whatever dialog was
 * shown last. click and texts look through a dialog's decor view by label or by visible text.
 */
package com.cn.zendalio.cyberway11.classes.module.main;

import static com.cn.zendalio.cyberway11.TestSupport.find;
import static com.cn.zendalio.cyberway11.TestSupport.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.module.main.activity.DeeplinkActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.view.MyReceiver;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MakeAnAppointmentDetailActivity;
import com.cn.zendalio.cyberway11.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import standin.BackendStandIn;

/**
 * The jobs without a screen of their own: launch routing, update check, push routing, deep
 * links, push-token upload, the IM session, badges and the double-back exit.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * This is the single application context. Broadcasts are sent through it, and started
     * activities are read from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void relaunchingFromTheLauncherReusesTheRunningTask() {
        TestSupport.loggedIn();
        // This is the same intent the launcher would send. Marking the activity as not the task
        // root makes it look like a second copy on top of a running task, and setup must then
        // finish it at once.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class, launch);
        shadowOf(second.get()).setIsTaskRoot(false);
        assertTrue(second.setup().get().isFinishing());
    }

    @Test
    public void startUpFetchesTheRemoteConfigurationAndChecksForAnUpdate() {
        TestSupport.loggedIn();
        home();
        // One request asks for all six setting groups, passed as a single comma-joined code.
        assertEquals("jiguangSetting,umengShareSetting,baiduTongjiSetting,amapSetting,wechatShareSetting,qqShareSetting",
                TestSupport.request("/web/config/get").fields.get("code"));
        assertEquals("Android", TestSupport.request("/comm/appInterface/appUpdate").fields.get("appType"));
        // Because no update was configured, the update check shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    private Dialog updateDialog(BackendStandIn server, String strategy) {
        // An external sdcard directory and the storage permissions give the download somewhere to
        // be written.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The served update is version 1.1.0, size 0.05, with a single file URL on the same
        // server, so the app's download is recorded like any other request.
        server.respond("/comm/appInterface/appUpdate", "{\"version\":\"1.1.0\",\"updateStrategy\":\"" + strategy
                + "\",\"description\":\"修复已知问题\",\"size\":0.05,\"filePath\":[\"" + server.baseUrl()
                + "/download/yunzhu-employee-1.1.0.apk\"]}");
        home();
        TestSupport.request("/comm/appInterface/appUpdate");
        // This returns null when the strategy shows no dialog, which is what the strategy-1 case
        // asserts.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() {
        BackendStandIn server = TestSupport.loggedIn();
        // Install permission is granted, so after the download the app goes straight to the
        // installer intent.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        Dialog dialog = updateDialog(server, "0");
        List<String> texts = texts(dialog.getWindow().getDecorView());
        assertTrue(texts.contains("检测到新版本：v1.1.0"));
        assertTrue(texts.contains("修复已知问题"));
        click(dialog, "下载更新");

        TestSupport.request("/download/yunzhu-employee-1.1.0.apk");
        // The dialog closes once the download has finished. Only after that is the install intent
        // expected.
        TestSupport.await(() -> !dialog.isShowing());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is opened with ACTION_VIEW and the APK MIME type on a URI ending in the
        // downloaded file name.
        assertTrue(install.getData().toString().endsWith("yunzhu-employee-1.1.0.apk"));
    }

    @Test
    public void theUpdateStrategyDecidesTheDialog() {
        BackendStandIn server = TestSupport.loggedIn();
        Dialog optional = updateDialog(server, "0");
        click(optional, "下次再说");
        assertEquals("下次更新", ShadowToast.getTextOfLatestToast());
        assertFalse(optional.isShowing());

        // Resetting is needed so a dialog from the previous step is not returned again. Otherwise
        // the null check for strategy 1 could not pass.
        ShadowDialog.reset();
        assertFalse(texts(updateDialog(server, "2").getWindow().getDecorView()).contains("下次再说"));

        ShadowDialog.reset();
        assertNull(updateDialog(server, "1"));
    }

    private static Intent tap(String extras, String title) {
        // The action and extra keys follow the push service's notification-opened broadcast. The
        // extras field carries the JSON that decides the target screen.
        Intent tap = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        tap.putExtra("cn.jpush.android.EXTRA", extras);
        tap.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
        return tap;
    }

    /** Delivers the event as the push service does to PushMessageReceiver: its own broadcast. */
    private void push(Intent event) {
        // The original action moves into the cn.jpush.android.ACTION extra. The broadcast is
        // limited to this app's package, so only its own receiver gets it.
        Intent broadcast = new Intent(event).setAction("cn.jpush.android.intent.RECEIVE_MESSAGE")
                .setPackage(app.getPackageName()).putExtra("cn.jpush.android.ACTION", event.getAction());
        app.sendBroadcast(broadcast);
        TestSupport.settle();
    }

    private Intent openNotification(String extras, String title) {
        push(tap(extras, title));
        // The tap is expected to start exactly one activity, which is read back from the
        // application's shadow.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aTappedNotificationOpensTheScreenOfItsBusinessType() {
        TestSupport.loggedIn();
        // Here MyReceiver is called directly, while the next cases go through the broadcast path.
        // Both must route the same way.
        new MyReceiver().onReceive(app, tap("{\"businessType\":\"1002\",\"ownObjId\":\"wo1001\"}", "维修单"));
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(MyWordOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("wo1001", order.getStringExtra("id"));
        // businessType 1002 opens MyWordOrderDetailActivity with id from ownObjId and type 1.
        assertEquals(1, order.getIntExtra("type", 0));

        Intent booking = openNotification("{\"businessType\":\"1050\",\"ownObjId\":\"cr9001\"}", "车辆预约");
        assertEquals(MakeAnAppointmentDetailActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("cr9001", booking.getStringExtra("id"));

        Intent page = openNotification("{\"url\":\"/static/h5/notice.html\"}", "公告");
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // An extras object holding only a url opens H5Activity, with baseURL added in front of the
        // relative path.
        assertEquals(AppConfig.baseURL + "/static/h5/notice.html", page.getStringExtra("url"));

        new MyReceiver().onReceive(app, tap("{\"businessType\":\"1008\",\"ownObjId\":\"p1\"}", "点赞"));
        Intent other = shadowOf(app).getNextStartedActivity();
        // businessType 1008 has no screen of its own here, so the tap falls back to home.
        assertEquals(MainActivity.class.getName(), other.getComponent().getClassName());
    }

    @Test
    public void aTappedNotificationWithoutLoginOpensLogin() {
        // Here the server is set up but nobody is logged in. The same 1002 tap must then land on
        // login instead of the work order.
        TestSupport.server();
        Intent tap = openNotification("{\"businessType\":\"1002\",\"ownObjId\":\"wo1001\"}", "维修单");
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void aDeepLinkOpensThePatrolTaskItNames() {
        TestSupport.loggedIn();
        // The param query value is URL-encoded JSON carrying the same ownObjId and businessType
        // fields that push extras use.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yunzhuemployee://push?param="
                + Uri.encode("{\"messageId\":\"m1\",\"ownObjId\":\"pt5001\",\"businessType\":\"1010\"}")));
        DeeplinkActivity deeplink = Robolectric.buildActivity(DeeplinkActivity.class, link).setup().get();
        Intent opened = shadowOf(deeplink).getNextStartedActivity();
        assertEquals(CruiseTaskCodeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("pt5001", opened.getStringExtra("id"));
        // businessType 1010 opens CruiseTaskCodeActivity with state 10, and the deep-link screen
        // finishes itself after routing.
        assertEquals(10, opened.getIntExtra("state", 0));
        assertTrue(deeplink.isFinishing());
    }

    @Test
    public void aCustomPushMessageIsPassedOnOnlyWhileHomeIsInFront() {
        TestSupport.loggedIn();
        List<Intent> received = new ArrayList<>();
        // This local receiver counts what home passes on for custom messages.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(MainActivity.MESSAGE_RECEIVED_ACTION));
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        message.putExtra("cn.jpush.android.MESSAGE", "新的工单");
        message.putExtra("cn.jpush.android.EXTRA", "{\"ownObjId\":\"wo1001\"}");

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first push arrives while home is resumed and the second after it is paused. Only the
        // first may be passed on.
        push(message);
        main.pause();
        push(message);
        TestSupport.settle();

        assertEquals(1, received.size());
        assertEquals("新的工单", received.get(0).getStringExtra("message"));
        assertEquals("{\"ownObjId\":\"wo1001\"}", received.get(0).getStringExtra("extras"));
    }

    @Test
    public void aHuaweiPushTokenIsUploadedWhenItArrives() {
        TestSupport.loggedIn();
        // Setting the manufacturer to HUAWEI makes home listen for the Huawei token broadcast.
        ShadowBuild.setManufacturer("HUAWEI");
        MainActivity main = home();
        Intent token = new Intent("com.huawei.codelabpush.action");
        token.putExtra("msg", "hw-token-1");
        main.sendBroadcast(token);
        BackendStandIn.Request sent = TestSupport.request("/messageJpush/phonePushSave");
        assertEquals("hw-token-1", sent.fields.get("registerId"));
        // A Huawei token is saved with machineType "1", together with the login's Access-Token
        // header.
        assertEquals("1", sent.fields.get("machineType"));
        assertEquals("test-token", sent.header("Access-Token"));
    }

    @Test
    public void theChatSessionStartsWithTheLoginsTalkAccount() {
        TestSupport.loggedIn();
        // A blank token sends home to the login screen. Logging out of JMessageClient clears any
        // earlier chat session, so getMyInfo stays null until the new login completes.
        TestSupport.write("sp_token_key", "");
        JMessageClient.logout();
        LoginActivity login = TestSupport.next(Robolectric.buildActivity(MainActivity.class).setup().get());
        ((TextView) login.findViewById(com.gzcf.YunZhuEmployee.R.id.tv_rent_account)).setText("demo");
        ((TextView) login.findViewById(com.gzcf.YunZhuEmployee.R.id.act_login_account)).setText("zhangsan01");
        ((TextView) login.findViewById(com.gzcf.YunZhuEmployee.R.id.act_login_pwd)).setText("123456");
        login.findViewById(com.gzcf.YunZhuEmployee.R.id.act_btn_login).performClick();
        TestSupport.request("/web/login");
        // The chat login finishes asynchronously after /web/login, so the test waits for getMyInfo
        // to appear.
        TestSupport.await(() -> JMessageClient.getMyInfo() != null);
        assertEquals("zhangsan01", JMessageClient.getMyInfo().getUserName());
    }

    @Test
    public void theBadgesAreRefreshedWhenHomeComesBack() {
        BackendStandIn server = TestSupport.loggedIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.request("/messageApp/hasNewMsg");
        server.clearRequests();
        // With a count of 120, the badge is capped and shows 99+.
        server.respond("/messageApp/hasNewMsg", "{\"hasNew\":true,\"count\":120}");
        // Coming back to the front refetches both hasNewMsg and myTaskCount.
        main.pause().resume();
        TestSupport.request("/messageApp/hasNewMsg");
        TestSupport.request("/flow/app/myTaskCount");
        assertTrue(TestSupport.texts(main.get()).contains("99+"));
    }

    @Test
    public void backOnceOnHomeOnlyWarnsBeforeExiting() {
        TestSupport.loggedIn();
        MainActivity main = home();
        // The first back press is consumed (onKeyDown returns true) and only shows the warning
        // toast. The activity keeps running.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    private static void click(Dialog dialog, String label) {
        View button = find(dialog.getWindow().getDecorView(), label);
        // The label is used as the assertion message, so a missing button fails with its name
        // rather than a NullPointerException.
        assertNotNull(label, button);
        button.performClick();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Buttons extend TextView, so their labels are collected too.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // The walk is depth-first in child order. A view that is not VISIBLE is skipped together
        // with its whole subtree, so hidden buttons such as 下次再说 do not appear.
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
