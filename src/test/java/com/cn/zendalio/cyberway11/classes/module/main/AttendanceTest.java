/*
 * Drives the clock-in flow end to end: the home screen fetches today's rule from clockInfo, the
 * sign-in screen checks the location fix and the time window, and then it posts to the clock path,
 * sometimes after a confirm dialog or a photo. Each test logs in through TestSupport and keeps the
 * returned server, which serves the responses set with respond and fail and records what the app
 * sends. The phone's position comes from amap.* system properties that standAt sets and
 * leaveTheDevice clears. Tests also cover QR-code clock-in, the record search screen, the
 * attendance web pages and the pull-to-refresh clock-in on home.
 */
package com.cn.zendalio.cyberway11.classes.module.main;

import static com.cn.zendalio.cyberway11.TestSupport.allowPhotos;
import static com.cn.zendalio.cyberway11.TestSupport.click;
import static com.cn.zendalio.cyberway11.TestSupport.dialog;
import static com.cn.zendalio.cyberway11.TestSupport.find;
import static com.cn.zendalio.cyberway11.TestSupport.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AttendanceManagerActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.OrderSignInActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.SigninActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ClockRuleBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.NewWebViewActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SignInRecodeActivity;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.gzcf.YunZhuEmployee.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import me.iwf.photopicker.utils.ImageCaptureManager;
import standin.BackendStandIn;

/**
 * Clocking in and out, the clock-in records and the attendance pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /**
     * Path of the clock-in upload, shared by the map, photo, dialog and failure tests.
     */
    private static final String CLOCK = "/comm/clockInConfigView/clock";
    /**
     * Set fresh before each test. Tests use it to set the rule or error a path returns, and then
     * to read back or clear the requests the app made.
     */
    private BackendStandIn server;

    @Before
    public void logIn() {
        // Location permissions are granted up front so the sign-in and home screens can ask for a
        // fix. Whether a fix exists is decided only by standAt.
        server = TestSupport.loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void leaveTheDevice() {
        // Every test that calls standAt, and the QR test, leaves properties behind. Clearing them
        // makes a test that never calls standAt, such as the refused-clock test, start with no
        // fix.
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
        System.clearProperty("amap.address");
        System.clearProperty("camera.frame");
    }

    /**
     * The phone's location fix (the company is at 23.129163, 113.264435).
     */
    private static void standAt(double latitude, double longitude) {
        // The values go through String.valueOf, so the request fields later compare as that text.
        // For example, 23.2000 is sent as "23.2".
        System.setProperty("amap.latitude", String.valueOf(latitude));
        System.setProperty("amap.longitude", String.valueOf(longitude));
        System.setProperty("amap.address", "广东省广州市越秀区阳光花园");
    }

    /**
     * Today's rule as clockInfo serves it: type 0 sign in / 1 sign out, times in hours from now.
     */
    private static String rule(int clockType, int startHours, int endHours, boolean withResult) {
        // The clock is read at call time, so the window is always relative to when the screen
        // opens. rule(0, -1, 1, true) gives startTime = now − 3600000 and endTime = now + 3600000,
        // an on-time window. rule(0, -3, -1, true) ended an hour ago, which is late. rule(1, 1, 3,
        // true) is a sign-out window starting in an hour, which is early.
        long now = System.currentTimeMillis();
        // With withResult false, clockResultInfoId is left out of the JSON. That is the case the
        // photo test uses.
        return "{" + (withResult ? "\"clockResultInfoId\":\"cr2001\"," : "") + "\"clockType\":" + clockType
                + ",\"distance\":300,\"startTime\":" + (now + startHours * 3600000L) + ",\"endTime\":"
                + (now + endHours * 3600000L) + ",\"latitude\":23.129163,\"longitude\":113.264435}";
    }

    private MainActivity home() {
        // Reading back the clockInfo request means home has already asked for the rule the test
        // configured before any button is clicked.
        MainActivity main = TestSupport.home();
        TestSupport.request("/comm/clockInConfigView/clockInfo");
        return main;
    }

    /**
     * SigninActivity as MainFragment's clock-in button starts it: the rule under "intent_clock".
     */
    private SigninActivity signin(String rule) {
        // The JSON is parsed into ClockRuleBean with Gson, so a field name that does not match the
        // bean is silently dropped rather than failing here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SigninActivity.class)
                .putExtra("intent_clock", new Gson().fromJson(rule, ClockRuleBean.class));
        // setup() runs create, start and resume. settle then lets the screen process the rule and
        // any pending location callbacks.
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class, intent).setup().get();
        TestSupport.settle();
        return signin;
    }

    @Test
    public void clockInOnTheMapWithinTheAllowedRange() {
        server.respond("/comm/clockInConfigView/clockInfo", rule(0, -1, 1, true));
        MainActivity main = home();
        standAt(23.1295, 113.2645);
        // 23.1295, 113.2645 is about 38 metres from the company point, while the rule's distance
        // is 300, so no range dialog appears.
        click(main, "上班打卡");
        SigninActivity signin = TestSupport.next(main);
        TestSupport.settle();
        assertTrue(TestSupport.texts(signin).containsAll(Arrays.asList("上班签到", "点击签到")));

        signin.findViewById(R.id.bt_sign_in).performClick();
        BackendStandIn.Request sent = TestSupport.request(CLOCK);
        assertEquals("POST", sent.method);
        // clockResultInfoId is echoed back from the rule served by clockInfo, which ties the
        // upload to today's rule.
        assertEquals("cr2001", sent.fields.get("clockResultInfoId"));
        assertEquals("23.1295", sent.fields.get("latitude"));
        assertEquals("113.2645", sent.fields.get("longitude"));
        assertEquals("广东省广州市越秀区阳光花园", sent.fields.get("addressName"));
        assertEquals("test-token", sent.header("Access-Token"));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        assertTrue(signin.isFinishing());
    }

    @Test
    public void clockInAfterLeavingTheScreenBeforeTheLocationWasFound() {
        // The user opens 上班打卡 before the phone has a fix, leaves and comes back, then clocks in: it is sent.
        server.respond("/comm/clockInConfigView/clockInfo", rule(0, -1, 1, true));
        MainActivity main = home();
        click(main, "上班打卡");
        // The screen is built from the intent main started, rather than through TestSupport.next,
        // so the test controls its pause and resume.
        ActivityController<SigninActivity> screen = Robolectric.buildActivity(SigninActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // Pausing before any fix exists and supplying the position only while paused checks that
        // the fix is picked up on resume.
        screen.pause();
        standAt(23.1295, 113.2645);
        screen.resume();
        TestSupport.settle();

        screen.get().findViewById(R.id.bt_sign_in).performClick();
        assertEquals("23.1295", TestSupport.request(CLOCK).fields.get("latitude"));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lateEarlyAndOutOfRangeClocksAskFirst() {
        // This spot is roughly 0.07° north and 0.036° east of the company, kilometres away, so the
        // range question appears before anything is sent.
        standAt(23.2000, 113.3000);
        SigninActivity far = signin(rule(0, -1, 1, true));
        far.findViewById(R.id.bt_sign_in).performClick();
        assertNotNull(find(dialog(), "当前位置不在打卡范围内，是否打卡"));
        click(dialog(), "确定");
        assertEquals("23.2", TestSupport.request(CLOCK).fields.get("latitude"));

        // Clearing lets server.last(CLOCK) below prove that the cancelled late clock sent nothing
        // new.
        server.clearRequests();
        standAt(23.1295, 113.2645);
        // The window closed an hour ago, so the screen labels the button 迟到签到 (late sign-in) and
        // asks before sending.
        SigninActivity late = signin(rule(0, -3, -1, true));
        assertTrue(TestSupport.texts(late).contains("迟到签到"));
        late.findViewById(R.id.bt_sign_in).performClick();
        assertNotNull(find(dialog(), "现在是迟到打卡，是否打卡"));
        click(dialog(), "取消");
        TestSupport.settle();
        assertNull(server.last(CLOCK));

        // clockType 1 with a window that starts in an hour gives the sign-out labels and the
        // early-leave question. This time it is confirmed, so the upload goes out.
        SigninActivity early = signin(rule(1, 1, 3, true));
        assertTrue(TestSupport.texts(early).containsAll(Arrays.asList("下班签退", "早退签退")));
        early.findViewById(R.id.bt_sign_in).performClick();
        assertNotNull(find(dialog(), "现在是早退打卡，是否打卡"));
        click(dialog(), "确定");
        assertEquals("cr2001", TestSupport.request(CLOCK).fields.get("clockResultInfoId"));
    }

    @Test
    public void aRuleWithoutAClockResultTakesAPhotoFirst() throws Exception {
        server.respond("/comm/clockInConfigView/clockInfo", rule(0, -1, 1, false));
        MainActivity main = home();
        standAt(23.1295, 113.2645);
        allowPhotos();
        // The support library's FileProvider keeps the folders of the first test's sandbox in a
        // static cache; drop it so that this sandbox's picture folder is found.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
        // The shadow camera manager starts empty. Adding camera "0" gives the device a camera for
        // the capture step.
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        click(main, "上班打卡");
        SigninActivity signin = TestSupport.next(main);
        TestSupport.settle();

        signin.findViewById(R.id.bt_sign_in).performClick();
        // Because this rule has no clockResultInfoId, the button starts an image-capture intent
        // instead of posting directly.
        Intent camera = shadowOf(signin).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes the photo to the file it was given.
        ImageCaptureManager capture = ReflectionHelpers.getField(signin, "captureManager");
        // A blank 64×48 JPEG is enough for the upload, which only needs a file at the path
        // captureManager handed to the camera.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(capture.getCurrentPhotoPath()));
        // Returning RESULT_OK for that capture intent is what triggers the upload with the photo
        // attached.
        shadowOf(signin).receiveResult(camera, Activity.RESULT_OK, new Intent());

        BackendStandIn.Request sent = TestSupport.request(CLOCK);
        // The photo goes out as exactly one multipart file under attendancePhoto.
        assertEquals(1, sent.files.get("attendancePhoto").size());
        assertFalse(sent.fields.containsKey("clockResultInfoId"));
        assertEquals("23.1295", sent.fields.get("latitude"));
        assertTrue(signin.isFinishing());
    }

    @Test
    public void clockingWithoutALocationFixOrAgainstAFailingServerIsRefused() {
        // No standAt has been called and the properties were cleared after the previous test, so
        // there is no fix and the click is refused locally.
        SigninActivity blind = signin(rule(0, -1, 1, true));
        blind.findViewById(R.id.bt_sign_in).performClick();
        assertEquals("位置初始化异常，打卡失败", ShadowToast.getTextOfLatestToast());

        standAt(23.1295, 113.2645);
        // The server answers the clock path with code 500 and this message. The screen shows the
        // server's message as a toast and stays open.
        server.fail(CLOCK, "500", "今日已打卡");
        SigninActivity signin = signin(rule(0, -1, 1, true));
        signin.findViewById(R.id.bt_sign_in).performClick();
        TestSupport.request(CLOCK);
        assertEquals("今日已打卡", ShadowToast.getTextOfLatestToast());
        assertFalse(signin.isFinishing());
    }

    @Test
    public void clockInByScanningTheAttendanceQrCode() throws Exception {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // The scanner screen needs camera and storage permissions before it will open its preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = home();
        main.findViewById(R.id.ivw_scan).performClick();
        Intent scanner = shadowOf(main).getNextStartedActivity();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanner).setup().get();

        // The code holds a clockScanCode URL carrying scanCodeID sc9001. That ID is what the later
        // GET must send.
        BitMatrix code = new QRCodeWriter().encode(AppConfig.baseURL
                + "/comm/clockInConfigView/clockScanCode?scanCodeID=sc9001", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set modules become black (0) and unset ones white (0xFFFFFF), so the 300×300
                // image is a plain readable QR code.
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File frame = File.createTempFile("clockcode", ".png");
        ImageIO.write(image, "png", frame);
        // camera.frame holds the path of this image, and leaveTheDevice clears it again after the
        // test.
        System.setProperty("camera.frame", frame.getAbsolutePath());
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        // The shadow surface holder never announces a surface by itself, so each registered
        // callback is told by hand that the preview surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The loop allows at most 40 rounds of 250 ms of main-looper time, 10 seconds in all, and
        // stops as soon as the scanner finishes.
        for (int i = 0; i < 40 && !capture.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            TestSupport.settle();
        }
        assertTrue(capture.isFinishing());
        // The scanner closes with result code 102, and main must be handed that same code below.
        assertEquals(102, shadowOf(capture).getResultCode());

        // Main receives the scanner's result as though the scanner had returned. That makes home
        // send the GET with the decoded scanCodeID.
        shadowOf(main).receiveResult(scanner, 102, shadowOf(capture).getResultIntent());
        BackendStandIn.Request sent = TestSupport.request("/comm/clockInConfigView/clockScanCode");
        assertEquals("GET", sent.method);
        assertEquals("sc9001", sent.fields.get("scanCodeID"));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewMyClockInRecordsForADateRange() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.act_main_work).performClick();
        TestSupport.settle();
        click(main, "打卡记录");
        SignInRecodeActivity records = TestSupport.next(main);
        BackendStandIn.Request first = TestSupport.request("/comm/appInterface/clockRecord");
        // The first load asks for page 1 of 10 rows with an empty start, before any date is
        // chosen.
        assertEquals("1", first.fields.get("cur"));
        assertEquals("10", first.fields.get("size"));
        assertEquals("", first.fields.get("start"));
        assertTrue(TestSupport.texts(records).containsAll(Arrays.asList("签到记录", "2026-12-17 08:52:13",
                "广东省广州市越秀区阳光花园东门岗亭")));

        server.clearRequests();
        records.findViewById(R.id.ll_start_time).performClick();
        // The month argument is zero-based, as in Calendar, so (2026, 11, 1) is 2026-12-01. The
        // asserts below expect December.
        pickDate(2026, 11, 1);
        records.findViewById(R.id.ll_end_time).performClick();
        pickDate(2026, 11, 17);
        // An empty array makes the search result empty, so the list shows its 暂无数据 (no data)
        // placeholder.
        server.respond("/comm/appInterface/clockRecord", "[]");
        click(records, "搜索");
        BackendStandIn.Request search = TestSupport.request("/comm/appInterface/clockRecord");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // start and end are sent as epoch milliseconds of local midnight. The expected values use
        // the same default time zone as the app, so they agree on any machine.
        assertEquals(String.valueOf(day.parse("2026-12-01").getTime()), search.fields.get("start"));
        assertEquals(String.valueOf(day.parse("2026-12-17").getTime()), search.fields.get("end"));
        assertTrue(TestSupport.texts(records).contains("暂无数据"));

        // The clock-in screen's right-hand button opens the same records.
        SigninActivity signin = signin(rule(0, -1, 1, true));
        signin.findViewById(R.id.id_right_btn).performClick();
        assertTrue(TestSupport.next(signin) instanceof SignInRecodeActivity);
    }

    @Test
    public void searchingRecordsWithoutADateShowsItsMessageAndSendsNothing() {
        // The screen is opened directly. Its first load is consumed and cleared so only requests
        // from the search button would count.
        SignInRecodeActivity records = Robolectric.buildActivity(SignInRecodeActivity.class).setup().get();
        TestSupport.request("/comm/appInterface/clockRecord");
        server.clearRequests();
        records.findViewById(R.id.search).performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        ((TextView) records.findViewById(R.id.start_time)).setText("2026-12-01");
        records.findViewById(R.id.search).performClick();
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        // Neither refused search reached the server.
        assertNull(server.last("/comm/appInterface/clockRecord"));
    }

    @Test
    public void useAttendanceWebPagesFromTheAttendanceMenu() {
        MainActivity main = home();
        click(main, "考勤");
        AttendanceManagerActivity attendance = TestSupport.next(main);
        assertTrue(TestSupport.texts(attendance).containsAll(Arrays.asList("考勤管理", "请假申请")));
        click(attendance, "请假申请");
        NewWebViewActivity page = TestSupport.next(attendance);
        // The leave page is loaded from baseURL, with the login token added as an Access-Token
        // query parameter.
        assertEquals(AppConfig.baseURL + "/static/h5/attendance/leave.html?Access-Token=test-token",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.wvb_web)).getLastLoadedUrl());
    }

    @Test
    public void pullingHomeInsideTheRangeOffersToClockIn() {
        server.respond("/comm/appInterface/mgrUserInfo", "{\"name\":\"张三\",\"deptName\":\"工程部\",\"online\":\"false\"}");
        MainActivity main = home();
        // Waiting for the first mgrUserInfo and then clearing the requests ensures that
        // clockinCheck and everything after it come from the refresh.
        TestSupport.request("/comm/appInterface/mgrUserInfo");
        standAt(23.1295, 113.2645);
        server.clearRequests();
        ((XRefreshView) main.findViewById(R.id.xrefresh)).startRefresh();

        BackendStandIn.Request check = TestSupport.request("/comm/appInterface/clockinCheck");
        assertEquals("23.1295", check.fields.get("latitude"));
        assertEquals("113.2645", check.fields.get("longitude"));
        assertEquals("广东省广州市越秀区阳光花园", check.fields.get("address"));
        assertNotNull(find(dialog(), "已进入打卡范围，是否打卡？"));
        server.clearRequests();
        click(dialog(), "立即打卡");
        BackendStandIn.Request clockIn = TestSupport.request("/comm/appInterface/clockin");
        assertEquals("23.1295", clockIn.fields.get("latitude"));
        assertEquals("广东省广州市越秀区阳光花园", clockIn.fields.get("address"));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        // After the successful clock-in, home asks for mgrUserInfo again.
        TestSupport.request("/comm/appInterface/mgrUserInfo");
    }

    @Test
    public void theOrderSignInScreenListsNothingAndSendsNothing() {
        // No screen starts it; it opens as the host would start it.
        OrderSignInActivity orders = Robolectric.buildActivity(OrderSignInActivity.class).setup().get();
        assertTrue(TestSupport.texts(orders).contains("选择工单"));
        ((XRefreshView) orders.findViewById(R.id.xrefresh)).startRefresh();
        TestSupport.settle();
        // Neither opening the screen nor refreshing it made any request at all.
        assertTrue(server.requests().isEmpty());
    }
}
