/*
 * Drives the patrol screens under Robolectric and checks what each screen shows and which patrol
 * API requests it sends. Private helpers set up the shared starting points: patrolMenu logs in and
 * opens the patrol tile, tile opens one of its entries, task starts the task screen with an id and
 * state, step goes from that task to its first step, and report fills in an ad-hoc report. The
 * media helpers answer the photo picker, camera, video recorder and voice button, so that submits
 * carry attachments. Tests read sent requests by path through TestSupport.request, override
 * answers with server.respond or server.fail, and check local drafts with LitePal queries on
 * CruiseCheckTask.
 */
package com.cn.zendalio.cyberway11.classes.module.work;

import static com.cn.zendalio.cyberway11.TestSupport.allowPhotos;
import static com.cn.zendalio.cyberway11.TestSupport.click;
import static com.cn.zendalio.cyberway11.TestSupport.data;
import static com.cn.zendalio.cyberway11.TestSupport.file;
import static com.cn.zendalio.cyberway11.TestSupport.homeTile;
import static com.cn.zendalio.cyberway11.TestSupport.openEntry;
import static com.cn.zendalio.cyberway11.TestSupport.pick;
import static com.cn.zendalio.cyberway11.TestSupport.pickPhotos;
import static com.cn.zendalio.cyberway11.TestSupport.row;
import static com.cn.zendalio.cyberway11.TestSupport.workRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairAddressActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.VideoPlayerActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.VideoShowActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseCheckTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseManageActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.FaqiCheckActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.OfflineUploadActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SelectCruiseListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SelectUploadPersonActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SwitchCommunityActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCheckTask;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.gzcf.YunZhuEmployee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.BackendStandIn;

/**
 * Patrol execution (巡更): the patrol menu, my tasks, receiving and scanning a task, doing a
 * patrol step, ad-hoc patrol reports and their offline drafts.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolExecutionTest {

    /**
     * Prefix of every patrol endpoint asserted here. The profile fixture in cacheProfile is the
     * only path outside it.
     */
    private static final String API = "/patrol/appInterface/";

    /** Home, logged in, then the patrol tile. */
    private CruiseManageActivity patrolMenu() {
        TestSupport.loggedIn();
        // The tile's code is also the prefix that tile() extends for the menu's own entries.
        return homeTile("maintenance_home_entry_patrol");
    }

    /**
     * The entry code is built by suffix, so "start_cruise" opens
     * "maintenance_home_entry_patrol_start_cruise". T is inferred from the assignment, which lets
     * callers receive the concrete screen without a cast.
     */
    private <T extends Activity> T tile(CruiseManageActivity menu, String code) {
        return openEntry(menu, "maintenance_home_entry_patrol_" + code);
    }

    /** Picks photos: the add button opens the picker, which answers with the chosen files. */
    private static void addPhotos(Activity screen, int addButton, String... paths) {
        // The click comes first because pickPhotos answers the picker that this click starts.
        click(screen, addButton);
        pickPhotos(screen, paths);
    }

    /** Records voice: pressing the voice button records until it is let go. */
    private static void recordVoice(Activity screen) throws Exception {
        View voice = screen.findViewById(R.id.iv_voice);
        // MotionEvent.obtain takes (downTime, eventTime, action, x, y, metaState). Down at 0 ms
        // and up at 100 ms make one 100 ms press on the same view.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 0, 0, 0));
        // The recorder writes the microphone's data into the file it was given.
        Field path = screen.getClass().getDeclaredField("voicPath");
        path.setAccessible(true);
        // Three bytes make the file exist and be non-empty. The submits later count exactly one
        // audioAttachment.
        Files.write(new File((String) path.get(screen)).toPath(), new byte[]{1, 2, 3});
    }

    /** Records a video: the video button opens the recorder, which answers with the file. */
    private static void recordVideo(Activity screen) {
        click(screen, R.id.iv_video);
        Intent recorder = shadowOf(screen).getNextStartedActivity();
        // Asserting the started component first makes sure the result below goes back to the
        // recorder request and not to some other launch.
        assertEquals(RecodeActivity.class.getName(), recorder.getComponent().getClassName());
        // The result code is 1004 and the file path travels in the "videoPath" extra. The submit
        // later reports only the file name "patrol.mp4" under videoAttachment.
        shadowOf(screen).receiveResult(recorder, 1004, new Intent().putExtra("videoPath", file("patrol.mp4")));
    }

    /** The step screen, opened from the first row of a received task. */
    private CruiseCheckTaskActivity step() {
        TestSupport.loggedIn();
        // RECORD_AUDIO is granted together with the photo permissions because recordVoice is used
        // on this screen.
        allowPhotos(Manifest.permission.RECORD_AUDIO);
        // The default taskStepList answer must present the task as received. With received:false,
        // as in receiveAPatrolTaskAndSeeItsSteps, the row click only shows a toast and no step
        // opens.
        CruiseTaskCodeActivity task = task("pt1001", 10);
        row(task, R.id.content, 0).performClick();
        CruiseCheckTaskActivity step = TestSupport.next(task);
        // The step screen asks for the department list of the current community on opening. Taking
        // that request here means every step test starts after it and can look up later requests
        // without mixing them up.
        assertEquals("c101", TestSupport.request(API + "getDepartmentList").fields.get("communityId"));
        return step;
    }

    /** Takes a photo: the button opens the camera, which writes the picture where it was told. */
    private static void takePhoto(Activity screen, int button) throws Exception {
        // FileProvider keeps the folders it resolved in a static cache, which would still hold the
        // folders of an earlier test's app.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        click(screen, button);
        Intent camera = shadowOf(screen).getNextStartedActivity();
        // The camera intent carries the target Uri in EXTRA_OUTPUT. The screen expects the picture
        // at that place, not in the result data.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Only the Uri's last segment is kept and joined to the app's external Pictures folder.
        // This assumes the provider maps that folder's root, so the file name alone locates the
        // photo.
        File photo = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        // An 8×8 RGB JPEG gives the screen a decodable image. Each takePhoto then accounts for one
        // checkAttachment in the submits.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The data intent is null because a camera given EXTRA_OUTPUT writes to the file and
        // returns no data. RESULT_OK is what makes the screen pick the file up.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /**
     * Writes the mgrUserInfo fixture under "sp_personInfo" before any screen opens. The
     * reporterName and reporterPhone of a step submit and the name prefix of an ad-hoc taskName
     * are the values asserted after it.
     */
    private static void cacheProfile() {
        // Home has cached the user's profile (name, phone) by then.
        TestSupport.write("sp_personInfo", data("/comm/appInterface/mgrUserInfo"));
    }

    /** The ad-hoc report from the patrol menu, with its location, department and item filled in. */
    private FaqiCheckActivity report(CruiseManageActivity menu) {
        allowPhotos(Manifest.permission.RECORD_AUDIO);
        // Opening the report sends itemDepartmentList and getDepartmentList. Both are taken here
        // so that the later itemListByCommunity lookup is the next request of interest.
        FaqiCheckActivity report = tile(menu, "start_cruise");
        assertEquals("c101", TestSupport.request(API + "itemDepartmentList").fields.get("communityId"));
        TestSupport.request(API + "getDepartmentList");
        ((EditText) report.findViewById(R.id.ed_address)).setText("2号楼消防通道");
        // The department has to come before the item: clicking the item first only shows the toast
        // checked in anAdHocReportWithoutLocationOrItemShowsItsMessageAndSendsNothing.
        click(report, R.id.ll_department);
        pick(0);
        // Choosing department 0 sends itemListByCommunity with that department's name. Item 0 of
        // the answer is what later submits as itemId "pi1001".
        BackendStandIn.Request items = TestSupport.request(API + "itemListByCommunity");
        assertEquals("工程部", items.fields.get("departName"));
        click(report, R.id.ll_item_name);
        pick(0);
        return report;
    }

    /** Started as the task list, Home's backlog and a push do: the task id and its state. */
    private CruiseTaskCodeActivity task(String id, int state) {
        // The id and state extras are the only inputs the task screen reads here. State 10 is the
        // value every caller passes and the value SelectCruiseListActivity forwards.
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putInt("state", state);
        // setup() runs create, start and resume, so the screen has already sent taskStepList
        // before the request is taken below.
        CruiseTaskCodeActivity screen = Robolectric.buildActivity(CruiseTaskCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CruiseTaskCodeActivity.class).putExtras(extras)).setup().get();
        TestSupport.request(API + "taskStepList");
        return screen;
    }

    @Test
    public void openThePatrolMenuAndSeeTheCurrentProject() {
        CruiseManageActivity menu = patrolMenu();
        List<String> texts = TestSupport.texts(menu);
        // Besides the fixed entry labels, the menu shows the current project's name taken from the
        // logged-in state.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("巡航管理", "阳光花园", "发起巡更", "我的任务",
                "离线上传", "巡更记录", "作业标准", "巡更问题", "切换小区", "巡更审核")));
    }

    @Test
    public void switchThePatrolProject() {
        CruiseManageActivity menu = patrolMenu();
        SwitchCommunityActivity switcher = tile(menu, "community_switch");
        assertTrue(TestSupport.texts(switcher).containsAll(Arrays.asList("项目切换", "阳光花园", "翠湖苑")));

        // Row 1 is the second project. Choosing it finishes the switcher with a result.
        row(switcher, R.id.content, 1).performClick();
        assertTrue(switcher.isFinishing());
        // Robolectric does not pass the finished switcher's result back by itself. The menu is
        // given the switcher's own result code and intent to complete the round trip.
        shadowOf(menu).receiveResult(switcher.getIntent(), shadowOf(switcher).getResultCode(), shadowOf(switcher).getResultIntent());
        assertTrue(TestSupport.texts(menu).contains("翠湖苑"));
        // The choice is also stored under "sp_community", which later screens use as communityId.
        assertTrue(SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_community").contains("c102"));
    }

    @Test
    public void listMyPatrolTasksWithCountsAndOpenOne() {
        CruiseTaskActivity list = tile(patrolMenu(), "my_task");
        BackendStandIn.Request sent = TestSupport.request(API + "myPatrolTask");
        // The my-task tile asks for status "0", starting at curPage "1". The work-tab entry in the
        // next test asks for status "40" instead.
        assertEquals("0", sent.fields.get("status"));
        assertEquals("c101", sent.fields.get("communityId"));
        assertEquals("1", sent.fields.get("curPage"));
        // The token set by loggedIn travels as the Access-Token header, not as a form field.
        assertEquals("test-token", sent.header("Access-Token"));
        // statusNumber supplies the per-status counts shown next to the status tabs.
        assertEquals("c101", TestSupport.request(API + "statusNumber").fields.get("communityId"));
        List<String> texts = TestSupport.texts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("巡航任务", "未开始", "进行中", "已取消", "已完成",
                "3", "2", "12", "阳光花园夜间巡更", "计划", "地下车库临时巡查", "临时")));

        row(list, R.id.content, 0).performClick();
        CruiseTaskCodeActivity task = TestSupport.next(list);
        // Row 0 of the list is task pt1001, and opening it requests that task's steps.
        assertEquals("pt1001", TestSupport.request(API + "taskStepList").fields.get("taskId"));
        assertTrue(TestSupport.texts(task).containsAll(Arrays.asList("阳光花园夜间巡更", "张三", "1号楼大堂", "未开始", "地下车库", "已完成")));
    }

    @Test
    public void listMyFinishedPatrolTasksFromTheWorkTab() {
        TestSupport.loggedIn();
        CruiseTaskActivity list = workRow("maintenance_job_row_patrol_entry_finish");
        assertEquals("40", TestSupport.request(API + "myPatrolTask").fields.get("status"));
        assertTrue(TestSupport.texts(list).contains("阳光花园夜间巡更"));
    }

    @Test
    public void receiveAPatrolTaskAndSeeItsSteps() {
        BackendStandIn server = TestSupport.loggedIn();
        // This answer overrides the default one with received:false, so the screen offers the
        // receive button and blocks its steps.
        server.respond(API + "taskStepList", "{\"taskName\":\"阳光花园夜间巡更\",\"checkUser\":\"张三\",\"received\":false,"
                + "\"stepList\":[{\"stepId\":\"ps1001\",\"stepName\":\"1号楼大堂\",\"placeName\":\"1号楼一层\",\"stepStatus\":0}]}");
        CruiseTaskCodeActivity task = task("pt1001", 10);
        assertTrue(TestSupport.texts(task).containsAll(Arrays.asList("领取", "1号楼大堂", "1号楼一层")));

        row(task, R.id.content, 0).performClick();
        assertEquals("请先领取任务", ShadowToast.getTextOfLatestToast());
        // Once received, the server lists the task as received.
        server.respond(API + "taskStepList", "{\"taskName\":\"阳光花园夜间巡更\",\"received\":true,\"stepList\":[]}");
        // Clearing the recorded requests makes the lookups below see only what this click sends.
        server.clearRequests();
        click(task, R.id.status);
        assertEquals("pt1001", TestSupport.request(API + "receivedTask").fields.get("taskId"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        TestSupport.request(API + "taskStepList");
        // The receive button hides once the reloaded answer reports received:true.
        assertEquals(View.GONE, task.findViewById(R.id.status).getVisibility());
    }

    @Test
    public void scanAPatrolPointsCodeToOpenItsStep() {
        BackendStandIn server = TestSupport.loggedIn();
        // Both permissions are granted up front. Without them the scan button would not start the
        // capture screen this test reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CruiseTaskCodeActivity task = task("pt1001", 10);
        click(task, R.id.id_right_bt);
        Intent scan = shadowOf(task).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Type "2" is the extra the task screen passes to the capture screen for point codes.
        assertEquals("2", scan.getStringExtra("type"));

        // Result code 101 with the code in "result" is how the capture screen answers. The task
        // screen forwards the code as codeVal together with its own taskId.
        shadowOf(task).receiveResult(scan, 101, new Intent().putExtra("result", "PLACE-1001"));
        BackendStandIn.Request sent = TestSupport.request(API + "placeCodeScan");
        assertEquals("pt1001", sent.fields.get("taskId"));
        assertEquals("PLACE-1001", sent.fields.get("codeVal"));
        CruiseCheckTaskActivity step = TestSupport.next(task);
        assertTrue(TestSupport.texts(step).containsAll(Arrays.asList("1号楼大堂", "XF-001", "签到")));

        // A point whose step is done opens its record.
        server.respond(API + "placeCodeScan", "{\"stepId\":\"ps1002\",\"stepName\":\"地下车库\",\"stepStatus\":10}");
        server.clearRequests();
        // The first scan intent is reused. Only the code and the overridden answer change.
        shadowOf(task).receiveResult(scan, 101, new Intent().putExtra("result", "PLACE-1002"));
        TestSupport.request(API + "placeCodeScan");
        Intent detail = shadowOf(task).getNextStartedActivity();
        assertEquals(CruiseTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ps1002", detail.getStringExtra("id"));
    }

    @Test
    public void performAPatrolStepReportingAProblemWithPhotosVoiceAndVideo() throws Exception {
        CruiseCheckTaskActivity step = step();
        // The step's problem count is part of the default step answer shown on opening.
        assertTrue(TestSupport.texts(step).containsAll(Arrays.asList("1号楼大堂", "XF-001", "签到", "(问题数：2条)")));
        // The status button is the sign-in. stepCheckIn carries the step id, and the button hides
        // after success.
        click(step, R.id.status);
        assertEquals("ps1001", TestSupport.request(API + "stepCheckIn").fields.get("stepId"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, step.findViewById(R.id.status).getVisibility());

        ((RadioButton) step.findViewById(R.id.act_cb2)).setChecked(true);
        assertEquals(View.VISIBLE, step.findViewById(R.id.problem_lv).getVisibility());
        // checkbox5 is the problem type that submits as questionType "3". checkbox4 in the repair
        // test submits "4".
        click(step, R.id.checkbox5);
        // A person is responsible: department, then one of its people.
        click(step, R.id.checkbox5_2);
        // The first pick chooses department index 1, which requests that department's users with
        // departId "d102".
        pick(1);
        assertEquals("d102", TestSupport.request(API + "getUserList").fields.get("departId"));
        // The second pick chooses user index 1, sent as handlerId "u1002" with handlerType "1". A
        // department choice sends handlerType "0" and the department id, as in the ad-hoc test.
        pick(1);
        assertEquals("李四", ((TextView) step.findViewById(R.id.tv_member)).getText().toString());
        ((EditText) step.findViewById(R.id.report_content)).setText("消防通道堆放杂物");
        addPhotos(step, R.id.add_iv, file("p1.jpg"), file("p2.jpg"));
        recordVoice(step);
        recordVideo(step);
        // The recorded video can be played back before it is sent.
        row(step, R.id.ll_add_video, 0).findViewById(R.id.ivw_photo).performClick();
        VideoPlayerActivity player = TestSupport.next(step);
        assertTrue(player.getIntent().getStringExtra("path").endsWith("patrol.mp4"));
        click(step, R.id.submit);

        BackendStandIn.Request sent = TestSupport.request(API + "taskStepSubmit");
        assertEquals("POST", sent.method);
        assertEquals("ps1001", sent.fields.get("stepId"));
        assertEquals("1", sent.fields.get("checkResult"));
        assertEquals("3", sent.fields.get("questionType"));
        assertEquals("消防通道堆放杂物", sent.fields.get("questionDescription"));
        assertEquals("1", sent.fields.get("handlerType"));
        assertEquals("u1002", sent.fields.get("handlerId"));
        assertEquals(2, sent.files.get("checkAttachment").size());
        assertEquals(1, sent.files.get("audioAttachment").size());
        assertEquals(Arrays.asList("patrol.mp4"), sent.files.get("videoAttachment"));
        assertEquals("任务提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(step.isFinishing());
        // After a successful submit no draft for ps1001 remains in the local table.
        assertTrue(DataSupport.where("checkId=?", "ps1001").find(CruiseCheckTask.class).isEmpty());
    }

    @Test
    public void switchingAStepsResponsibleDepartmentToAPersonWithoutPickingOneAsksForThePerson() throws Exception {
        // The user picks a department as responsible, switches to a person, picks none and submits.
        CruiseCheckTaskActivity step = step();
        click(step, R.id.status);
        TestSupport.request(API + "stepCheckIn");
        ((RadioButton) step.findViewById(R.id.act_cb2)).setChecked(true);
        click(step, R.id.checkbox5);
        // A department is chosen first, so the form does have a responsible party before the
        // switch.
        click(step, R.id.checkbox5_1);
        pick(0);
        // Switching to a person clears the usable choice. With no person picked the submit stops
        // with a toast and the screen stays open.
        click(step, R.id.checkbox5_2);
        ((EditText) step.findViewById(R.id.report_content)).setText("消防通道堆放杂物");
        addPhotos(step, R.id.add_iv, file("p1.jpg"));
        click(step, R.id.submit);
        assertEquals("请选择责任人员", ShadowToast.getTextOfLatestToast());
        assertFalse(step.isFinishing());
    }

    @Test
    public void performAPatrolStepReportingARepairAtAnAddress() throws Exception {
        cacheProfile();
        CruiseCheckTaskActivity step = step();
        // The standard link opens the H5 screen titled with the step's item name. Its URL carries
        // the item id "pi1001" as a query parameter.
        click(step, R.id.patrol_tv);
        Intent standard = shadowOf(step).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), standard.getComponent().getClassName());
        assertEquals("消防通道检查", standard.getStringExtra("titleName"));
        assertEquals("/patrol/h5/standard?itemId=pi1001", standard.getStringExtra("url"));

        // Submitting before the sign-in is refused with a toast, and nothing is sent.
        click(step, R.id.submit);
        assertEquals("请先签到", ShadowToast.getTextOfLatestToast());
        click(step, R.id.status);
        TestSupport.request(API + "stepCheckIn");
        ((RadioButton) step.findViewById(R.id.act_cb2)).setChecked(true);
        // checkbox4 is the repair type: it reveals the repair panel and submits questionType "4".
        click(step, R.id.checkbox4);
        assertEquals(View.VISIBLE, step.findViewById(R.id.ll_repair_problem).getVisibility());
        click(step, R.id.tv_choose_address);
        Intent where = shadowOf(step).getNextStartedActivity();
        assertEquals(RepairAddressActivity.class.getName(), where.getComponent().getClassName());
        assertEquals("c101", where.getStringExtra("communityId"));
        // Result code 100 returns the chosen address as three parts plus ids. The label joins them
        // in order: "阳光花园" + "1栋" + "1单元101".
        shadowOf(step).receiveResult(where, 100, new Intent().putExtra("pro_edt", "阳光花园").putExtra("ld_edt", "1栋")
                .putExtra("room_edt", "1单元101").putExtra("communityId", "c101").putExtra("roomId", "r1001"));
        assertEquals("阳光花园1栋1单元101", ((TextView) step.findViewById(R.id.tv_choose_address)).getText().toString());
        ((EditText) step.findViewById(R.id.address)).setText("电梯口");
        ((EditText) step.findViewById(R.id.report_content)).setText("电梯口墙面渗水");
        addPhotos(step, R.id.add_iv, file("p1.jpg"));
        // The submit first stores the form locally, keyed by checkId and the logged-in userId
        // "u1001". The draft's taskName is the step's name.
        click(step, R.id.submit);
        // The form is kept on the device until the server has it.
        List<CruiseCheckTask> drafts = DataSupport.where("checkId=? and userId=?", "ps1001", "u1001").find(CruiseCheckTask.class);
        assertEquals(1, drafts.size());
        assertEquals("1号楼大堂", drafts.get(0).getTaskName());
        assertEquals(4, drafts.get(0).getQuestionType());

        BackendStandIn.Request sent = TestSupport.request(API + "taskStepSubmit");
        assertEquals("4", sent.fields.get("questionType"));
        assertEquals("c101", sent.fields.get("communityId"));
        // The sent address is the chosen label followed by the typed detail "电梯口".
        assertEquals("阳光花园1栋1单元101电梯口", sent.fields.get("address"));
        // Reporter name and phone come from the profile written by cacheProfile.
        assertEquals("张三", sent.fields.get("reporterName"));
        assertEquals("13800138000", sent.fields.get("reporterPhone"));
        assertEquals(1, sent.files.get("checkAttachment").size());
        assertTrue(DataSupport.where("checkId=?", "ps1001").find(CruiseCheckTask.class).isEmpty());
    }

    @Test
    public void viewAFinishedPatrolStepWithItsPhotosVoiceAndVideo() {
        TestSupport.loggedIn();
        // Started as a scan of a done point starts it: the step id.
        CruiseTaskDetailActivity detail = Robolectric.buildActivity(CruiseTaskDetailActivity.class,
                new Intent().putExtra("id", "ps1002")).setup().get();
        assertEquals("ps1002", TestSupport.request(API + "taskStepDetail").fields.get("stepId"));
        assertTrue(TestSupport.texts(detail).containsAll(Arrays.asList("地下车库", "B1车库", "ZM-002", "有问题", "上报问题",
                "处理中", "李四", "B1车库3号灯不亮")));
        // One attached photo in the detail answer gives exactly one grid cell.
        assertEquals(1, ((GridView) detail.findViewById(R.id.gridview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.voice).getVisibility());

        click(detail, R.id.video);
        VideoShowActivity video = TestSupport.next(detail);
        // The answer holds a relative video path, and the screen prefixes AppConfig.baseURL before
        // passing it on.
        assertEquals(AppConfig.baseURL + "/upload/patrol/ps1002.mp4", video.getIntent().getStringExtra("filePath"));
        assertTrue(TestSupport.texts(video).contains("视频播放"));
    }

    @Test
    public void startAnAdHocPatrolReportWithAProblemForADepartment() throws Exception {
        cacheProfile();
        FaqiCheckActivity report = report(patrolMenu());
        assertTrue(TestSupport.texts(report).containsAll(Arrays.asList("发起巡查", "阳光花园", "工程部", "消防通道检查")));
        // Another department: its items replace the item and the choice.
        click(report, R.id.ll_department);
        // Changing department re-requests items with the new department's name and empties the
        // chosen item.
        pick(1);
        assertEquals("秩序维护部", TestSupport.request(API + "itemListByCommunity").fields.get("departName"));
        assertEquals("", ((TextView) report.findViewById(R.id.item_name)).getText().toString());
        click(report, R.id.ll_item_name);
        // The new department's item list has two entries. Index 0 of it still submits as itemId
        // "pi1001".
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
        pick(0);
        ((RadioButton) report.findViewById(R.id.act_cb2)).setChecked(true);
        click(report, R.id.checkbox5);
        click(report, R.id.checkbox5_1);
        // Choosing department 0 as responsible sends handlerType "0" with handlerId "d101", and
        // its name fills tv_department.
        pick(0);
        assertEquals("工程部", ((TextView) report.findViewById(R.id.tv_department)).getText().toString());
        ((EditText) report.findViewById(R.id.report_content)).setText("消防通道被电动车占用");
        takePhoto(report, R.id.add_iv1);
        recordVoice(report);
        recordVideo(report);
        click(report, R.id.bt_submit);

        BackendStandIn.Request sent = TestSupport.request(API + "patrolBySelf");
        // An ad-hoc report names its task after the profile name plus today's date formatted as
        // yyyyMMdd. The expected value is built the same way at run time.
        assertEquals("张三" + new SimpleDateFormat("yyyyMMdd").format(new Date()), sent.fields.get("taskName"));
        assertEquals("c101", sent.fields.get("communityId"));
        assertEquals("pi1001", sent.fields.get("itemId"));
        assertEquals("1", sent.fields.get("checkResult"));
        assertEquals("3", sent.fields.get("questionType"));
        assertEquals("2号楼消防通道", sent.fields.get("place"));
        assertEquals("消防通道被电动车占用", sent.fields.get("questionDescription"));
        assertEquals("0", sent.fields.get("handlerType"));
        assertEquals("d101", sent.fields.get("handlerId"));
        assertEquals(1, sent.files.get("checkAttachment").size());
        assertEquals(1, sent.files.get("audioAttachment").size());
        assertEquals(Arrays.asList("patrol.mp4"), sent.files.get("videoAttachment"));
        assertEquals("任务提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
        // Ad-hoc drafts are stored with type 0, and step drafts with type 1 as in the later tests.
        // After a successful submit no type-0 record is left.
        assertTrue(DataSupport.where("type=?", "0").find(CruiseCheckTask.class).isEmpty());
    }

    @Test
    public void anAdHocReportWithoutLocationOrItemShowsItsMessageAndSendsNothing() throws Exception {
        // Unlike report(), nothing is filled in here, so each check meets the first missing field.
        allowPhotos(Manifest.permission.RECORD_AUDIO);
        BackendStandIn server = TestSupport.loggedIn();
        FaqiCheckActivity report = tile(patrolMenu(), "start_cruise");
        TestSupport.request(API + "itemDepartmentList");
        // The location is checked first: an empty address stops the submit with "请输入位置".
        click(report, R.id.bt_submit);
        assertEquals("请输入位置", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.ed_address)).setText("2号楼消防通道");
        click(report, R.id.ll_item_name);
        assertEquals("请先选择部门", ShadowToast.getTextOfLatestToast());
        // Saving applies the same item check as submitting, so a draft without an item is not
        // stored either.
        click(report, R.id.bt_save);
        assertEquals("请选择事项名称", ShadowToast.getTextOfLatestToast());
        // settle lets any pending work finish, so the absence of a patrolBySelf request is not
        // just a timing effect.
        TestSupport.settle();
        assertNull(server.last(API + "patrolBySelf"));
        assertTrue(DataSupport.where("type=?", "0").find(CruiseCheckTask.class).isEmpty());
        assertFalse(report.isFinishing());
    }

    @Test
    public void reopenDeleteAndUploadPatrolRecordsSavedOffline() throws Exception {
        cacheProfile();
        CruiseManageActivity menu = patrolMenu();
        FaqiCheckActivity report = report(menu);
        takePhoto(report, R.id.add_iv1);
        // Saving stores the filled report as a type-0 draft and closes the screen after a toast.
        click(report, R.id.bt_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
        // A patrol step whose submit never reached the server, as CruiseCheckTaskActivity keeps it.
        CruiseCheckTask step = new CruiseCheckTask();
        step.setUserId("u1001");
        step.setCheckId("ps1001");
        step.setStepId("ps1001");
        step.setTaskName("1号楼大堂");
        step.setItemCode("XF-001");
        // Type 1 marks a step draft, which the offline list reopens in CruiseCheckTaskActivity
        // rather than the report screen.
        step.setType(1);
        step.setCheckTime("2024-05-20");
        step.setFiles(new ArrayList<>(Arrays.asList(file("p1.jpg"))));
        step.save();

        OfflineUploadActivity offline = tile(menu, "offline_upload");
        String taskName = "张三" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The list shows the ad-hoc draft under its generated task name and the step draft under
        // its step name and check time.
        assertTrue(TestSupport.texts(offline).containsAll(Arrays.asList("离线上传", taskName, "1号楼大堂", "2024-05-20")));
        // Row 0 is the ad-hoc draft saved first and row 1 the step draft inserted after it. The
        // row indexes below rely on that order.
        row(offline, R.id.content, 0).performClick();
        FaqiCheckActivity draft = TestSupport.next(offline);
        // Reopening a report draft reloads the items of its saved department, so the saved item
        // can be shown again.
        assertEquals("工程部", TestSupport.request(API + "itemListByCommunity").fields.get("departName"));
        assertTrue(TestSupport.texts(draft).containsAll(Arrays.asList("2号楼消防通道", "工程部", "消防通道检查")));
        row(offline, R.id.content, 1).performClick();
        CruiseCheckTaskActivity stepDraft = TestSupport.next(offline);
        assertTrue(TestSupport.texts(stepDraft).containsAll(Arrays.asList("1号楼大堂", "XF-001")));
        // A reopened step draft hides the sign-in, since the step was already signed in when it
        // was saved.
        assertFalse(TestSupport.texts(stepDraft).contains("签到"));

        ((CheckBox) row(offline, R.id.content, 1).findViewById(R.id.act_select)).setChecked(true);
        // Only ticked rows are deleted. Removing the step draft leaves the single ad-hoc row,
        // which moves to index 0.
        click(offline, R.id.bt_delete);
        assertEquals(1, ((ViewGroup) offline.findViewById(R.id.content)).getChildCount());
        ((CheckBox) row(offline, R.id.content, 0).findViewById(R.id.act_select)).setChecked(true);
        // Only ticked rows are uploaded, so row 0 has to be ticked first; submitting with nothing
        // ticked sends nothing.
        click(offline, R.id.bt_submit);
        BackendStandIn.Request sent = TestSupport.request(API + "underLine");
        // All ticked drafts go as one JSON field, objectList, in a single underLine request. The
        // deleted step's id does not appear in it.
        assertTrue(sent.fields.get("objectList").contains("\"itemId\":\"pi1001\""));
        assertFalse(sent.fields.get("objectList").contains("ps1001"));
        // One file part matches the one photo taken before saving.
        assertEquals(1, sent.files.size());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.no_data).getVisibility());
        // After the upload succeeds, every record of the user is removed and the empty-list view
        // shows.
        assertTrue(DataSupport.where("userId=?", "u1001").find(CruiseCheckTask.class).isEmpty());
    }

    @Test
    public void reopenASavedReportOfAnOwnersRightsProblemAndPickItsItemAgain() throws Exception {
        // The user saves a report of the 维权 type and reopens it: that type is still chosen and the item picker opens.
        cacheProfile();
        CruiseManageActivity menu = patrolMenu();
        FaqiCheckActivity report = report(menu);
        ((RadioButton) report.findViewById(R.id.act_cb2)).setChecked(true);
        // checkbox5 with a responsible department is what the reopened draft must restore.
        click(report, R.id.checkbox5);
        click(report, R.id.checkbox5_1);
        pick(0);
        ((EditText) report.findViewById(R.id.report_content)).setText("消防通道被电动车占用");
        takePhoto(report, R.id.add_iv1);
        click(report, R.id.bt_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        OfflineUploadActivity offline = tile(menu, "offline_upload");
        row(offline, R.id.content, 0).performClick();
        FaqiCheckActivity draft = TestSupport.next(offline);
        TestSupport.request(API + "itemListByCommunity");
        // Selection is shown by drawable: the saved type shows selected2 and the other types keep
        // select_normal.
        assertEquals(R.drawable.selected2, shadowOf(((ImageView) draft.findViewById(R.id.checkbox5)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.select_normal, shadowOf(((ImageView) draft.findViewById(R.id.checkbox3)).getDrawable()).getCreatedFromResId());
        click(draft, R.id.ll_item_name);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The latest toast is still the save message. Reopening and opening the item picker raised
        // no new toast, such as the department prompt.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submittingOfflineRecordsWithNoneTickedUploadsNothing() {
        // The user opens offline upload with a saved record and taps submit without ticking it: nothing is sent.
        BackendStandIn server = TestSupport.loggedIn();
        CruiseManageActivity menu = patrolMenu();
        // This record has no stepId and no files. It only needs to appear as one row.
        CruiseCheckTask step = new CruiseCheckTask();
        step.setUserId("u1001");
        step.setCheckId("ps1001");
        step.setTaskName("1号楼大堂");
        step.setType(1);
        step.setCheckTime("2024-05-20");
        step.save();

        OfflineUploadActivity offline = tile(menu, "offline_upload");
        click(offline, R.id.bt_submit);
        TestSupport.settle();
        // Without a ticked row no underLine request is made and no success toast appears. The row
        // stays in the list.
        assertNull(server.last(API + "underLine"));
        assertFalse("上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((ViewGroup) offline.findViewById(R.id.content)).getChildCount());
    }

    @Test
    public void pullingUpMyPatrolTasksAgainAfterAFailureAsksForPage2Again() {
        // The user pulls up while the list fails, then pulls up again once it works: page 2 is asked for, not 3.
        BackendStandIn server = TestSupport.loggedIn();
        CruiseTaskActivity list = tile(patrolMenu(), "my_task");
        TestSupport.request(API + "myPatrolTask");
        XRefreshView refresh = list.findViewById(R.id.xrefresh);
        // From here myPatrolTask answers with an error, so the page-2 load below fails.
        server.fail(API + "myPatrolTask", "500", "服务器繁忙");
        server.clearRequests();
        refresh.notifyLoadMore();
        // The first load-more asks for page 2 even though it will fail.
        assertEquals("2", TestSupport.request(API + "myPatrolTask").fields.get("curPage"));

        // reset brings back the normal answers, so the next load-more succeeds.
        server.reset();
        refresh.notifyLoadMore();
        // After a failure the next load-more asks for page "2" again, not "3". The page counter
        // only advances when a page arrives.
        assertEquals("2", TestSupport.request(API + "myPatrolTask").fields.get("curPage"));
        assertTrue(TestSupport.texts(list).contains("阳光花园夜间巡更"));
    }

    @Test
    public void chooseOneOfSeveralPatrolTasks() throws IOException {
        TestSupport.loggedIn();
        // Unreachable: started as the host would, with the tasks as JSON under "bean".
        String tasks = data(API + "myPatrolTask");
        // The screen reads the task list from the "bean" extra as JSON and draws its rows without
        // a request of its own.
        SelectCruiseListActivity choose = Robolectric.buildActivity(SelectCruiseListActivity.class,
                new Intent().putExtra("bean", tasks)).setup().get();
        assertTrue(TestSupport.texts(choose).containsAll(Arrays.asList("巡航任务", "阳光花园夜间巡更", "地下车库临时巡查", "临时")));
        row(choose, R.id.content, 1).performClick();
        CruiseTaskCodeActivity task = TestSupport.next(choose);
        // Row 1 is task pt1002, and the task screen it opens requests that task's steps.
        assertEquals("pt1002", TestSupport.request(API + "taskStepList").fields.get("taskId"));
        // The chosen task's screen is started with state 10, the same value the other tests pass
        // by hand.
        assertEquals(10, task.getIntent().getIntExtra("state", 0));
    }

    @Test
    public void chooseAReportingPersonByDepartment() {
        TestSupport.loggedIn();
        // Unreachable: started as the host would, for a result.
        SelectUploadPersonActivity choose = Robolectric.buildActivity(SelectUploadPersonActivity.class).setup().get();
        // Picking a person before a department only gives the department toast.
        click(choose, R.id.pro_person_tv);
        assertEquals("请先选择部门", ShadowToast.getTextOfLatestToast());
        click(choose, R.id.pro_depart_tv);
        assertEquals("c101", TestSupport.request(API + "getDepartmentList").fields.get("communityId"));
        // Department index 1 is sent as departId "d102" when the people are requested.
        pick(1);
        click(choose, R.id.pro_person_tv);
        assertEquals("d102", TestSupport.request(API + "getUserList").fields.get("departId"));
        pick(0);
        assertTrue(TestSupport.texts(choose).containsAll(Arrays.asList("选择上报人员", "秩序维护部", "张三")));
        click(choose, R.id.submit_btn);
        assertTrue(choose.isFinishing());
        // The chosen user is returned in the result intent as "uploadPersonIdString" and
        // "uploadPersonName" when the screen finishes.
        assertEquals("u1001", shadowOf(choose).getResultIntent().getStringExtra("uploadPersonIdString"));
        assertEquals("张三", shadowOf(choose).getResultIntent().getStringExtra("uploadPersonName"));
    }
}
