/*
 * Robolectric tests that drive MainActivity's Home and Work tabs and the screens they open,
 * against a scripted backend held in `server`. Each test starts logged in with the ringer
 * silenced. home() and workTab() bring up a tab and wait on one of its server calls. The tests
 * then script responses or failures, tap views by their visible text, and check three things: the
 * recorded requests (fields, method, headers), the texts on screen, and the intents that were
 * started. scanWithCamera() passes a picture to the scanner through the `camera.frame` system
 * property, which leaveTheDevice() clears after every test.
 */
package com.cn.zendalio.cyberway11.classes.module.main;

import static com.cn.zendalio.cyberway11.TestSupport.click;
import static com.cn.zendalio.cyberway11.TestSupport.find;
import static com.cn.zendalio.cyberway11.TestSupport.qrCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddRepairActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AttendanceManagerActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.BacklogActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CarManagerActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CollectFeesActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ContactActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ExamineAndVerifyActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MakePurchasesManagerActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWorkOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.WorkOrderListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.WorkPerformenceActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.NewWebViewActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.WebViewActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseManageActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceManageActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.HchActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MeterActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RepairTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.WorkReportActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjTaskDetailActivity;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.gzcf.YunZhuEmployee.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import standin.BackendStandIn;

/**
 * The Home and Work dashboards, the backlog, scanning and the web tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndWorkTest {

    /**
     * Replaced before every test. Tests use it to script answers (respond, fail) and to read what
     * was sent (last, requests, clearRequests).
     */
    private BackendStandIn server;

    @Before
    public void logIn() {
        // Each test gets a fresh logged-in session and backend, so responses scripted in one test
        // do not reach the next.
        server = TestSupport.loggedIn();
        // The phone is on silent, so the scanner plays no beep.
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    @After
    public void leaveTheDevice() {
        // scanWithCamera sets this property and never clears it, so clearing it here stops one
        // test's picture from feeding the camera in the next.
        System.clearProperty("camera.frame");
    }

    private MainActivity home() {
        // Each test that starts on Home comes through here.
        MainActivity main = TestSupport.home();
        // Waiting on the task-list call means Home has reached its backlog load before any
        // assertion reads the screen.
        TestSupport.request("/flow/app/myTaskList");
        return main;
    }

    private static List<String> dialogTexts() {
        // Only the most recent dialog is read, and only while it is showing, so a dismissed dialog
        // yields an empty list rather than stale texts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Walks the tree depth first and adds a parent's text before its children's, so the list
        // follows layout order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Opens the scanner from Home with the camera looking at the given picture, and lets the
     * preview run until the scanner closes.
     */
    private CaptureActivity scanWithCamera(MainActivity main, File picture) {
        // Granted before the tap, so the scanner opens without stopping on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.ivw_scan).performClick();
        CaptureActivity capture = TestSupport.next(main);
        // With a null picture the scanner is opened but the preview is never started; the album
        // tests use this.
        if (picture != null) {
            System.setProperty("camera.frame", picture.getAbsolutePath());
            SurfaceView preview = capture.findViewById(R.id.preview_view);
            // Calling surfaceCreated on every registered callback signals that the preview surface
            // is ready, which is what lets the scanner start reading frames.
            for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(preview.getHolder());
            }
            // At most 40 rounds of 250 ms, which is 10 seconds of main-looper time, ending early
            // once the scanner finishes after a successful decode.
            for (int i = 0; i < 40 && !capture.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                TestSupport.settle();
            }
        }
        return capture;
    }

    @Test
    public void seeTheHomeDashboard() {
        MainActivity main = home();
        // The Home backlog asks for filter APP_WG in pages of 10. The count call asks for type
        // worker, and the clock-in info is fetched with GET.
        assertEquals("APP_WG", TestSupport.request("/flow/app/myTaskList").fields.get("filterType"));
        assertEquals("10", server.last("/flow/app/myTaskList").fields.get("size"));
        assertEquals("worker", TestSupport.request("/flow/app/myTaskCount").fields.get("type"));
        assertEquals("GET", TestSupport.request("/comm/clockInConfigView/clockInfo").method);
        assertEquals("test-token", TestSupport.request("/messageApp/hasNewMsg").header("Access-Token"));
        TestSupport.request("/comm/appInterface/mgrUserInfo");

        List<String> texts = TestSupport.texts(main);
        assertTrue(texts.containsAll(Arrays.asList("张三", "工程部", "3", "上班打卡", "3栋1单元水管漏水维修",
                "紧急", "地下车库照明维修", "接单", "公告栏")));
        // The scripted list holds more tasks than Home shows, and the sixth task's name must be
        // absent.
        assertFalse("only the first five tasks", texts.contains("东门岗亭巡更问题处理"));
        View receiveOrder = find(main.getWindow().getDecorView(), "接单");
        // The badge next to 接单 keeps its number in a field named num, read by reflection; the
        // scripted counts give 2.
        int badge = ReflectionHelpers.getField(((ViewGroup) receiveOrder.getParent()).findViewById(R.id.iv1), "num");
        assertEquals(2, badge);

        // Cleared so that the calls checked below come from the pull-to-refresh alone.
        server.clearRequests();
        // A count of 120 is shown as "99+", so a count above 99 appears capped on screen.
        server.respond("/messageApp/hasNewMsg", "{\"hasNew\":true,\"count\":120}");
        ((XRefreshView) main.findViewById(R.id.xrefresh)).startRefresh();
        // One refresh repeats all six Home calls, including the menu list.
        for (String path : Arrays.asList("/messageApp/hasNewMsg", "/comm/appInterface/mgrUserInfo",
                "/flow/app/myTaskList", "/flow/app/myTaskCount", "/web/appmenu/list",
                "/comm/clockInConfigView/clockInfo")) {
            TestSupport.request(path);
        }
        assertTrue(TestSupport.texts(main).contains("99+"));
    }

    @Test
    public void openAHomeMenuTile() {
        // Each tile label is paired with the screen it must start. getNextStartedActivity consumes
        // one intent per call, so each click's intent is checked on its own.
        MainActivity main = home();
        View root = main.getWindow().getDecorView();
        Object[][] tiles = {{"接单", WorkOrderListActivity.class}, {"报修", AddRepairActivity.class},
                {"我的订单", MyOrderActivity.class}, {"通讯录", ContactActivity.class},
                {"收费", CollectFeesActivity.class}, {"设备管理", DeviceManageActivity.class},
                {"巡更管理", CruiseManageActivity.class}, {"会所", HchActivity.class},
                {"抄表", MeterActivity.class}, {"车辆管理", CarManagerActivity.class},
                {"考勤", AttendanceManagerActivity.class}, {"缴费审核", ExamineAndVerifyActivity.class},
                {"采购审批", MakePurchasesManagerActivity.class}};
        for (Object[] tile : tiles) {
            click(root, (String) tile[0]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(tile[0].toString(), ((Class<?>) tile[1]).getName(), intent.getComponent().getClassName());
            if ("设备管理".equals(tile[0])) {
                // Device management receives 8 entries in the maintenance_home_entry_equipment
                // extra, and purchase approval receives 3.
                assertEquals(8, ((List<?>) intent.getSerializableExtra("maintenance_home_entry_equipment")).size());
            }
            if ("采购审批".equals(tile[0])) {
                assertEquals(3, ((List<?>) intent.getSerializableExtra("maintenance_home_entry_equipment")).size());
            }
        }
        // 收费 is tapped again so the started screen can be built and its 欠费查询 text checked.
        click(root, "收费");
        assertTrue(TestSupport.texts(TestSupport.next(main)).contains("欠费查询"));
    }

    @Test
    public void browseAllBacklogByTypeAndOpenOne() {
        MainActivity main = home();
        click(main, "待办事项");
        // Cleared so the requests below come from the backlog screen, not from Home.
        server.clearRequests();
        BacklogActivity backlog = TestSupport.next(main);
        TestSupport.request("/flow/app/myTaskTypeList");
        assertEquals("APP_WG", TestSupport.request("/flow/app/myTaskList").fields.get("filterType"));
        List<String> texts = TestSupport.texts(backlog);
        // Besides 全部, the backlog shows a tab for each task type and starts on the same APP_WG
        // filter that Home uses.
        assertTrue(texts.containsAll(Arrays.asList("待办事项", "全部", "工单", "设备", "巡更", "东门岗亭巡更问题处理")));

        // Scripted before the tab switch so the 设备 tab's reload receives a single inspection-form
        // task with objectId xj3001.
        server.respond("/flow/app/myTaskList", "[{\"taskName\":\"1号楼消防泵房巡检\",\"startTime\":\"2026-12-17 09:00:00\","
                + "\"emergencyLevel\":\"普通\",\"businessType\":\"EAM_INSPECTIONFORM\",\"objectType\":"
                + "\"com.cyberway.property.eam.maintain.inspectionform.model.InspectionForm\",\"objectId\":\"xj3001\"}]");
        server.clearRequests();
        click(backlog, "设备");
        // The 设备 tab narrows the filter to APP_WG_EAM, and the task it no longer includes
        // disappears.
        assertEquals("APP_WG_EAM", TestSupport.request("/flow/app/myTaskList").fields.get("filterType"));
        texts = TestSupport.texts(backlog);
        assertFalse(texts.contains("东门岗亭巡更问题处理"));

        click(backlog, "1号楼消防泵房巡检");
        Intent intent = shadowOf(backlog).getNextStartedActivity();
        // An inspection task opens XjTaskDetailActivity with its objectId as id and state 10.
        assertEquals(XjTaskDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("xj3001", intent.getStringExtra("id"));
        assertEquals(10, intent.getIntExtra("state", 0));
    }

    @Test
    public void openABacklogItemDirectlyFromHome() {
        MainActivity main = home();
        View root = main.getWindow().getDecorView();
        // Two Home rows of different business types route to different screens.
        click(root, "3栋1单元水管漏水维修");
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWordOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("wo1001", order.getStringExtra("id"));
        // The work-order detail takes type as an int (2), while the repair-task detail below takes
        // type as the string "0".
        assertEquals(2, order.getIntExtra("type", 0));

        click(root, "地下车库照明维修");
        Intent repair = shadowOf(main).getNextStartedActivity();
        assertEquals(RepairTaskDetailActivity.class.getName(), repair.getComponent().getClassName());
        assertEquals("rp6001", repair.getStringExtra("id"));
        assertEquals("0", repair.getStringExtra("type"));
    }

    @Test
    public void aBacklogItemWithoutAnUrgencyStillShowsOnHome() {
        // The user opens Home while a backlog item has no urgency: Home lists it.
        server.respond("/flow/app/myTaskList", "[{\"taskName\":\"4栋电梯按钮失灵\",\"startTime\":\"2026-12-17 10:00:00\","
                + "\"businessType\":\"maintainForm\",\"objectType\":"
                + "\"com.cyberway.property.maintain.form.model.MaintainForm\",\"objectId\":\"wo1009\"}]");
        MainActivity main = home();
        assertTrue(TestSupport.texts(main).contains("4栋电梯按钮失灵"));
    }

    @Test
    public void scanAnyOtherCodeToSeeItInAWebView() throws Exception {
        MainActivity main = home();
        // A URL code finishes the scanner and opens WebViewActivity.
        CaptureActivity capture = scanWithCamera(main, qrCode("https://www.example.com/notice?id=n1001"));
        assertTrue(capture.isFinishing());
        WebViewActivity web = TestSupport.next(capture);
        assertTrue(TestSupport.texts(web).contains("扫一扫"));
        // The token is added as a query parameter; because the URL already has a query, it is
        // joined with "&".
        assertEquals("https://www.example.com/notice?id=n1001&Access-Token=test-token",
                shadowOf((WebView) web.findViewById(R.id.wvb_web)).getLastLoadedUrl());

        // From the album: a picked photo of a code that holds plain text.
        capture = scanWithCamera(main, null);
        click(capture, "相册");
        Intent picker = shadowOf(capture).getNextStartedActivity();
        Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Arrays.asList(qrCode("设备编号：EQ-1001").getAbsolutePath())));
        shadowOf(capture).receiveResult(picker, Activity.RESULT_OK, picked);
        // `capture` is reassigned later, so the lambda below needs an effectively final copy.
        CaptureActivity album = capture;
        TestSupport.await(() -> album.isFinishing());
        web = TestSupport.next(capture);
        // Plain text that is not a URL is shown through loadDataWithBaseURL instead of being
        // loaded as a page.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.wvb_web)).getLastLoadDataWithBaseURL().data.contains("设备编号：EQ-1001"));
    }

    @Test
    public void aPhotoWithoutACodeKeepsTheScannerOpenAndOpensNothing() throws Exception {
        MainActivity main = home();
        CaptureActivity capture = scanWithCamera(main, null);
        click(capture, "相册");
        // A 200×200 image of one colour, so it contains no code for the decoder to find.
        BufferedImage blank = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        File photo = File.createTempFile("blank", ".png");
        ImageIO.write(blank, "png", photo);
        shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getAbsolutePath()))));
        // The real sleep gives the decode time to run before the looper is settled and the
        // assertions are made.
        Thread.sleep(500);
        TestSupport.settle();
        assertFalse(capture.isFinishing());
        // A failed decode neither closes the scanner nor starts any screen.
        assertNull(shadowOf(capture).getNextStartedActivity());
    }

    @Test
    public void openAServerConfiguredWebFeature() {
        MainActivity main = home();
        click(main, "公告栏");
        NewWebViewActivity web = TestSupport.next(main);
        WebView page = web.findViewById(R.id.wvb_web);
        // The notice board page receives the token twice: in the query string and as an extra HTTP
        // header.
        assertEquals(AppConfig.baseURL + "/static/h5/notice/list.html?Access-Token=test-token",
                shadowOf(page).getLastLoadedUrl());
        assertEquals("test-token", shadowOf(page).getLastAdditionalHttpHeaders().get("Access-Token"));

        // The page asks for a picture: the photo chooser offers camera, album or cancel.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A one-slot array lets the lambda store the Uri array the page receives.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, callback, null);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        // The chooser lists three items: 拍照 at 0, 取消 at 2, and the album at 1.
        assertEquals("拍照", choices.getAdapter().getItem(0));
        assertEquals("取消", choices.getAdapter().getItem(2));
        // Choosing item 1 closes the dialog and starts an ACTION_GET_CONTENT request. The picked
        // URI is then passed to the page's callback as a one-element array.
        choices.performItemClick(null, 1, 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/7")));
        assertEquals("content://media/external/images/7", chosen[0][0].toString());

        // The page's bridge: back to Home, or close.
        NewWebViewActivity bridge = (NewWebViewActivity) shadowOf(page).getJavascriptInterface("main");
        // goIndexActivity both starts MainActivity and finishes the web screen.
        bridge.goIndexActivity();
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void fillInQuestionnaires() {
        MainActivity main = home();
        click(main, "问卷调查");
        H5Activity survey = TestSupport.next(main);
        assertTrue(TestSupport.texts(survey).contains("问卷调查"));
        // The questionnaire page is a server URL with the token appended as a query parameter.
        assertEquals(AppConfig.baseURL + "/survey/app/moblist?Access-Token=test-token",
                shadowOf((WebView) survey.findViewById(R.id.wvb_web)).getLastLoadedUrl());
    }

    private MainActivity workTab() {
        MainActivity main = home();
        // Cleared before the tab switch so the count request waited on next comes from the Work
        // tab, not from Home.
        server.clearRequests();
        main.findViewById(R.id.act_main_work).performClick();
        TestSupport.request("/flow/app/myTaskCount");
        return main;
    }

    @Test
    public void seeTheWorkTabGridAndOpenARow() {
        MainActivity main = workTab();
        assertEquals("worker", server.last("/flow/app/myTaskCount").fields.get("type"));
        List<String> texts = TestSupport.texts(main);
        // The Work grid shows the scripted count 4 on 待处理, and Home's 公告栏 tile is absent.
        assertTrue(texts.containsAll(Arrays.asList("工作", "维修工单", "待处理", "4", "设备巡检", "打卡记录")));
        assertFalse(texts.contains("公告栏"));

        click(main, "待处理");
        MyWorkOrderActivity orders = TestSupport.next(main);
        // 待处理 opens the work-order list with state 1.
        assertEquals(1, orders.getIntent().getIntExtra("state", 0));
    }

    @Test
    public void viewPerformanceTasksMyPerformanceAndMyCommission() {
        MainActivity main = workTab();
        // Each row's label is also the H5 screen's title, and its path is loaded under
        // AppConfig.baseURL with the token as the query.
        String[][] rows = {{"绩效任务", "/static/h5/check/other-list.html"},
                {"我的绩效", "/static/h5/check/self-list.html"}, {"我的佣金", "/static/h5/asset/commission.html"}};
        for (String[] row : rows) {
            click(main, row[0]);
            H5Activity page = TestSupport.next(main);
            assertTrue(TestSupport.texts(page).contains(row[0]));
            assertEquals(AppConfig.baseURL + row[1] + "?Access-Token=test-token",
                    shadowOf((WebView) page.findViewById(R.id.wvb_web)).getLastLoadedUrl());
        }
    }

    @Test
    public void underConstructionRowsShowADialog() {
        MainActivity main = workTab();
        click(main, "我的工资");
        // 我的工资 and 物料库存 each show the 正在建设中 dialog instead of opening a screen.
        assertTrue(dialogTexts().contains("正在建设中"));
        // 确定 dismisses the dialog, so the second check sees a newly shown one.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(main, "物料库存");
        assertTrue(dialogTexts().contains("正在建设中"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theNativePerformanceAndWorkReportScreensShowTheirTitles() {
        // No screen starts these two; they open as the host would start them.
        WorkPerformenceActivity performance = Robolectric.buildActivity(WorkPerformenceActivity.class).setup().get();
        assertTrue(TestSupport.texts(performance).contains("我的绩效"));
        WorkReportActivity report = Robolectric.buildActivity(WorkReportActivity.class).setup().get();
        assertTrue(TestSupport.texts(report).contains("工作报告"));
        TestSupport.settle();
        // Neither screen sends a request when it opens.
        assertTrue(server.requests().isEmpty());
        // The title-bar menu view closes the report screen.
        report.findViewById(R.id.id_title_menu).performClick();
        assertTrue(report.isFinishing());
    }

    @Test
    public void aFailedHomeRequestShowsTheServersMessageButAFailedCountStaysQuiet() {
        // A failed count request shows no toast.
        server.fail("/flow/app/myTaskCount", "500", "统计服务不可用");
        MainActivity main = home();
        TestSupport.request("/flow/app/myTaskCount");
        assertNull(ShadowToast.getTextOfLatestToast());
        // A failed message check does show a toast, carrying the text from the server's failure
        // response.
        server.fail("/messageApp/hasNewMsg", "500", "消息服务不可用");
        ((XRefreshView) main.findViewById(R.id.xrefresh)).startRefresh();
        TestSupport.request("/messageApp/hasNewMsg");
        assertEquals("消息服务不可用", ShadowToast.getTextOfLatestToast());
    }
}
