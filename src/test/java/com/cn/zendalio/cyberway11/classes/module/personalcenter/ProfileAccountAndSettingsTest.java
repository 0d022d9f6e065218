/*
 * Drives the Me tab and the screens it leads to under Robolectric, with a recording test server
 * behind every network call. Each test logs in through TestSupport, reaches a screen either by
 * clicking through from home or by building the activity directly, and then acts on its views. It
 * then checks what the app sent (path, method, Access-Token header, form fields, uploaded files),
 * the toast shown, the cached preferences and the next activity started. The helpers meTab and
 * personInfo give the common click path: home, the user-info call, the Me tab, then the personal
 * info row.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter;

import static com.cn.zendalio.cyberway11.TestSupport.allowPhotos;
import static com.cn.zendalio.cyberway11.TestSupport.dialog;
import static com.cn.zendalio.cyberway11.TestSupport.find;
import static com.cn.zendalio.cyberway11.TestSupport.home;
import static com.cn.zendalio.cyberway11.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.AboutActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ModifyPassowdActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.PersonInfoActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.SettingActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberway11.config.Constants;
import com.gzcf.YunZhuEmployee.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;

/**
 * The Me tab (profile card and server menu), personal info (avatar, duty post, log out,
 * cancel the account), changing the password, settings and the H5 pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileAccountAndSettingsTest {

    /** Home logged in, then the Me tab, as a user opens it. */
    private MainActivity meTab() {
        // Login has to come before home() so that home opens with a stored session and token.
        TestSupport.loggedIn();
        MainActivity main = home();
        // The user-info request is taken before the tab is clicked, so the profile card that tests
        // read later belongs to a call that was really made.
        TestSupport.request("/comm/appInterface/mgrUserInfo");
        main.findViewById(R.id.act_main_preson).performClick();
        // Runs pending work so the Me tab's views are filled before the caller reads them.
        TestSupport.settle();
        return main;
    }

    /**
     * Opens personal info from the Me tab. The await keeps polling until both the phone number and
     * the duty post are on screen, so callers never assert against a form that is still loading.
     */
    private PersonInfoActivity personInfo() {
        MainActivity main = meTab();
        main.findViewById(R.id.ll_person_info).performClick();
        PersonInfoActivity info = TestSupport.next(main);
        TestSupport.await(() -> TestSupport.texts(info).contains("13800138000") && TestSupport.texts(info).contains("维修工"));
        return info;
    }

    /**
     * Taps a row by its visible text and returns the activity that main started. T is not checked
     * here, so a row that opens some other screen fails with ClassCastException where the result
     * is assigned.
     */
    private <T extends Activity> T openRow(MainActivity main, String row) {
        tap(main, row);
        return TestSupport.next(main);
    }

    /**
     * Reads one key from the application-wide preferences. It is used to check what login, duty
     * change and logout leave in the cache.
     */
    private static String cached(String key) {
        return SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, key);
    }

    @Test
    public void seeMyProfileCardAndTheServerConfiguredMeMenu() {
        MainActivity main = meTab();
        List<String> texts = TestSupport.texts(main);
        // Checks both parts of the Me tab together: the profile card (name, department) and the
        // rows of the menu that the server configured.
        assertTrue(texts.containsAll(Arrays.asList("张三", "工程部", "修改密码", "常见问题", "设置", "关于APP", "分享应用")));
        // The 我的消息 row of the menu is skipped when the rows are built.
        assertFalse(texts.contains("我的消息"));
    }

    @Test
    public void viewPersonalInfoAndChangeMyAvatar() throws IOException {
        PersonInfoActivity info = personInfo();
        assertTrue(TestSupport.texts(info).containsAll(Arrays.asList("个人信息", "张三", "13800138000", "工程部",
                "阳光花园物业服务中心", "水电维修高级+空调维修中级", "维修工")));

        // Storage, camera and all-files access granted (the host has a shared storage volume).
        allowPhotos();
        info.findViewById(R.id.ll_head_img).performClick();
        // Clicking the avatar starts the photo picker for a result. The test keeps that intent so
        // the reply reaches the same request code.
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        // The bytes are arbitrary. The file only has to exist so the upload has something to send.
        Files.write(photo.toPath(), "photo".getBytes(StandardCharsets.UTF_8));
        Intent picked = new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(photo.getPath())));
        // Hands the picked path back as if the picker had returned it, which starts the avatar
        // upload.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, picked);

        BackendStandIn.Request upload = TestSupport.request("/systemApp/updateUser");
        assertEquals("test-token", upload.header("Access-Token"));
        // Exactly one file is expected in the images part of the multipart upload.
        assertEquals(1, upload.files.get("images").size());
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchMyCurrentDutyPost() {
        PersonInfoActivity info = personInfo();
        BackendStandIn server = TestSupport.server();
        info.findViewById(R.id.ll_post).performClick();
        // Item 0 is the post the user already holds. The app only toasts, and settle runs any late
        // work so that assertNull really proves no change request was sent.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("当前登录岗位已是切换岗位", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertNull(server.last("/web/changeDutyUser"));

        // Replaces the answer for later dutyUserList calls. After the change, the test expects
        // that list to be fetched again and the post label to show the new list's post.
        server.respond("/web/dutyUserList", "[{\"id\":\"d1002\",\"name\":\"工程主管\"},{\"id\":\"d1001\",\"name\":\"维修工\"}]");
        info.findViewById(R.id.ll_post).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        BackendStandIn.Request change = TestSupport.request("/web/changeDutyUser");
        assertEquals("d1002", change.fields.get("changeId"));
        // The new session's token goes with the reloads that follow.
        assertEquals("tk-u1001-d1002", SharedPrefrenceUtil.getToken());
        assertEquals("tk-u1001-d1002", TestSupport.request("/web/appmenu/list").header("Access-Token"));
        TestSupport.request("/web/dutyUserList");
        // The menu cache is filled again from the reload that follows the change.
        assertTrue(cached("sp_menu_key").contains("APP_USER"));
        assertEquals("工程主管", ((TextView) info.findViewById(R.id.tv_post)).getText().toString());
    }

    @Test
    public void logOutBackToLogin() {
        PersonInfoActivity info = personInfo();
        info.findViewById(R.id.bt_exit).performClick();
        // Logout is sent as GET. Afterwards the token, cached person info and menu cache must all
        // be empty, and login must be the next screen.
        assertEquals("GET", TestSupport.request("/web/logout").method);
        assertEquals("", SharedPrefrenceUtil.getToken());
        assertEquals("", cached("sp_personInfo"));
        assertEquals("", cached("sp_menu_key"));
        assertTrue(TestSupport.next(info) instanceof LoginActivity);
    }

    @Test
    public void cancelMyAccountAfterConfirmation() {
        PersonInfoActivity info = personInfo();
        info.findViewById(R.id.bt_cancellation).performClick();
        // The confirmation dialog must appear first. Only the 确定 tap sends cancelUser, still
        // carrying the current token.
        assertNotNull(find(dialog(), "是否确认注销？注销后要重新注册认证"));
        tap(dialog(), "确定");
        BackendStandIn.Request cancel = TestSupport.request("/web/cancelUser");
        assertEquals("test-token", cancel.header("Access-Token"));
        assertTrue(TestSupport.next(info) instanceof LoginActivity);
    }

    @Test
    public void changeMyPasswordAndLogInAgain() {
        MainActivity main = meTab();
        // openRow infers its type from the assignment, so the 修改密码 row must open
        // ModifyPassowdActivity.
        ModifyPassowdActivity modify = openRow(main, "修改密码");
        ((EditText) modify.findViewById(R.id.act_old_password)).setText("123456");
        ((EditText) modify.findViewById(R.id.act_new_password)).setText("654321");
        ((EditText) modify.findViewById(R.id.act_confirm_password)).setText("654321");
        modify.findViewById(R.id.act_next_btn).performClick();

        BackendStandIn.Request sent = TestSupport.request("/web/modifyPwd");
        assertEquals("test-token", sent.header("Access-Token"));
        assertEquals("123456", sent.fields.get("oldPwd"));
        assertEquals("654321", sent.fields.get("newPwd"));
        assertEquals("654321", sent.fields.get("confirmPwd"));
        // After modifyPwd the token is cleared. The app returns to a MainActivity that finishes
        // itself and starts LoginActivity, so the user has to log in again.
        assertEquals("", SharedPrefrenceUtil.getToken());
        MainActivity home = TestSupport.next(modify);
        assertTrue(home.isFinishing());
        assertTrue(TestSupport.next(home) instanceof LoginActivity);
    }

    @Test
    public void aConfirmationThatDiffersShowsItsMessageAndSendsNothing() {
        BackendStandIn server = TestSupport.loggedIn();
        // Built directly, because only the local validation matters here. loggedIn supplies the
        // token and returns the server so its requests can be checked.
        ModifyPassowdActivity modify = Robolectric.buildActivity(ModifyPassowdActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.act_old_password)).setText("123456");
        ((EditText) modify.findViewById(R.id.act_new_password)).setText("654321");
        ((EditText) modify.findViewById(R.id.act_confirm_password)).setText("654320");
        modify.findViewById(R.id.act_next_btn).performClick();
        assertEquals("新密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
        // Settling first means a request queued by the click would already be recorded, so
        // assertNull proves nothing was sent.
        TestSupport.settle();
        assertNull(server.last("/web/modifyPwd"));
    }

    @Test
    public void checkForANewVersionAndDownloadIt() {
        // Constants.DOWNLOAD_PATH is fixed when first read, while each test gets its own external
        // storage folder: keep the storage where that path lies, as on a device.
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.DOWNLOAD_PATH).getParentFile().getParentFile().toPath());
        MainActivity main = meTab();
        SettingActivity setting = openRow(main, "设置");
        assertTrue(TestSupport.texts(setting).contains("当前版本：1.0.0"));
        TestSupport.request("/comm/appInterface/appUpdate"); // Home's own check, already answered
        BackendStandIn server = TestSupport.server();
        // Set after home's own check has been answered, so only the check from Settings receives
        // the newer version and the download path.
        server.respond("/comm/appInterface/appUpdate",
                "{\"version\":\"1.1.0\",\"updateStrategy\":\"1\",\"filePath\":[\"/download/yunzhu-employee-1.1.0.apk\"]}");
        setting.findViewById(R.id.check_version).performClick();
        BackendStandIn.Request check = TestSupport.request("/comm/appInterface/appUpdate");
        assertEquals("Android", check.fields.get("appType"));
        assertEquals("wuguan", check.fields.get("appName"));
        assertNotNull(find(dialog(), "是否立即下载最新版本更新"));

        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        // The download finishes asynchronously, so the test polls until the 下载完成 toast appears
        // before checking the file.
        TestSupport.await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("GET", server.last("/download/yunzhu-employee-1.1.0.apk").method);
        // The file is saved under DOWNLOAD_PATH with the last segment of filePath as its name.
        assertTrue(new File(Constants.DOWNLOAD_PATH, "yunzhu-employee-1.1.0.apk").isFile());
        // Once the download ends, Settings starts a VIEW intent typed as an APK, which is the
        // system install flow.
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void theLatestVersionClearingTheCacheAndTheMessageSwitch() throws IOException {
        TestSupport.loggedIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.check_version).performClick();
        TestSupport.request("/comm/appInterface/appUpdate");
        Dialog latest = ShadowDialog.getLatestDialog();
        assertEquals("已是最新版本", ((TextView) latest.findViewById(R.id.tvw_msg)).getText().toString());
        assertEquals(View.GONE, latest.findViewById(R.id.confirm_tv).getVisibility());
        latest.findViewById(R.id.img_close).performClick();

        // A file placed in the public DCIM/FanHai folder must be gone after 立即清除 is confirmed.
        File photos = new File(Environment.getExternalStoragePublicDirectory("/"), "DCIM/FanHai");
        photos.mkdirs();
        File old = new File(photos, "old.jpg");
        Files.write(old.toPath(), "x".getBytes(StandardCharsets.UTF_8));
        setting.findViewById(R.id.clear_cache).performClick();
        tap(dialog(), "立即清除");
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(old.exists());

        // The switch keeps its state in its tag. The first click sets "1" and the second sets "0".
        View messageSwitch = setting.findViewById(R.id.message_switch);
        messageSwitch.performClick();
        assertEquals("1", messageSwitch.getTag());
        messageSwitch.performClick();
        assertEquals("0", messageSwitch.getTag());
    }

    @Test
    public void readTheUserAgreementAndPrivacyPolicy() {
        TestSupport.loggedIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_user_agreement).performClick();
        H5Activity page = TestSupport.next(setting);
        assertTrue(TestSupport.texts(page).contains("用户协议与隐私政策"));
        // The document URL gets the current token appended as an Access-Token query parameter
        // before the WebView loads it.
        assertEquals("https://docs.example/cms/stdDocument/doc?id=5ad8b3e7276c4ea1a13048db1f27f451&Access-Token=test-token",
                shadowOf((WebView) page.findViewById(R.id.wvb_web)).getLastLoadedUrl());
    }

    @Test
    public void readFaqAboutTheAppAndShareTheApp() {
        MainActivity main = meTab();
        String[][] rows = {{"常见问题", "/comm/h5/about?doc=question"}, {"关于APP", "/comm/h5/about?doc=staff"},
                {"分享应用", "/appPromotion/download/mypromotion"}};
        for (String[] row : rows) {
            H5Activity page = openRow(main, row[0]);
            // The intent carries the bare URL. The token is added only when the page loads it.
            assertEquals(AppConfig.baseURL + row[1], page.getIntent().getStringExtra("url"));
            assertTrue(TestSupport.texts(page).contains(row[0]));
            // The token is joined with "&" if the path already has a query, otherwise with "?".
            // For example, about?doc=question gets "&Access-Token=…", while mypromotion gets
            // "?Access-Token=…".
            String sep = row[1].contains("?") ? "&" : "?";
            assertEquals(AppConfig.baseURL + row[1] + sep + "Access-Token=test-token",
                    shadowOf((WebView) page.findViewById(R.id.wvb_web)).getLastLoadedUrl());
        }
    }

    @Test
    public void theStaticAboutPage() {
        // Nothing starts AboutActivity; the host starts it as declared in the manifest.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(TestSupport.texts(about).contains("物业员工工作平台"));
        // The title menu button closes the page.
        about.findViewById(R.id.id_title_menu).performClick();
        assertTrue(about.isFinishing());
    }
}
