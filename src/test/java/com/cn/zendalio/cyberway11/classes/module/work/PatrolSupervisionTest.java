/*
 * Drives the patrol screens under Robolectric and checks them against the requests the backend
 * records. Each test logs in, then opens a screen either from the home patrol tile or by building
 * the activity with the extras a caller would pass. It reads each request by its path under the
 * shared API prefix and checks its fields, the texts on screen, the toast, and whether the screen
 * closes after submit. A screen started by a click is fetched with TestSupport.next. The server
 * field lets a test clear the request log, so that a later check sees only what an action sent.
 */
package com.cn.zendalio.cyberway11.classes.module.work;

import static com.cn.zendalio.cyberway11.TestSupport.allowPhotos;
import static com.cn.zendalio.cyberway11.TestSupport.click;
import static com.cn.zendalio.cyberway11.TestSupport.file;
import static com.cn.zendalio.cyberway11.TestSupport.homeTile;
import static com.cn.zendalio.cyberway11.TestSupport.openEntry;
import static com.cn.zendalio.cyberway11.TestSupport.pick;
import static com.cn.zendalio.cyberway11.TestSupport.pickDate;
import static com.cn.zendalio.cyberway11.TestSupport.pickPhotos;
import static com.cn.zendalio.cyberway11.TestSupport.row;
import static com.cn.zendalio.cyberway11.TestSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CruiseAuditActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CruiseDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseCheckTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseProblemActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseProblemDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseRecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ProblemListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SolveRecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.StandardDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.WorkingStandradActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCodeBean;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.gzcf.YunZhuEmployee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.BackendStandIn;

/**
 * Patrol supervision: auditing patrol steps, handling patrol problems, patrol records and
 * the item standards.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolSupervisionTest {

    /**
     * Every path checked here is this prefix plus an interface name; for example, API + "listStep"
     * loads a task's steps.
     */
    private static final String API = "/patrol/appInterface/";

    /**
     * Only patrolTile fills this field. JUnit makes a new instance for each test, so tests that
     * start their screen another way either use their own local reference or have none.
     */
    private BackendStandIn server;

    /** Home, logged in, then the patrol tile and one of its children. */
    private <T extends Activity> T patrolTile(String code) {
        // Login comes first so the home screen opens with a session and community c101. The
        // returned server is kept for clearRequests and requests().
        server = TestSupport.loggedIn();
        // The child entry's tag is the tile's tag plus "_" and the code, so "cruise_audit" gives
        // "maintenance_home_entry_patrol_cruise_audit". The generic return lets a caller assign
        // the started screen to its own class, and a wrong class fails there with a cast error.
        return openEntry(homeTile("maintenance_home_entry_patrol"), "maintenance_home_entry_patrol_" + code);
    }

    /** The audit list's task, opened in audit mode. */
    private CruiseTaskCodeActivity auditedTask() {
        CruiseAuditActivity audit = patrolTile("cruise_audit");
        // The list request is read without being checked; row 0 of that list is the task with id
        // pt1003.
        TestSupport.request(API + "listPatrolTask");
        row(audit, R.id.content, 0).performClick();
        CruiseTaskCodeActivity task = TestSupport.next(audit);
        // This confirms the opened screen asked for the steps of the tapped task, which callers
        // then open by row.
        assertEquals("pt1003", TestSupport.request(API + "listStep").fields.get("taskId"));
        return task;
    }

    @Test
    public void listPatrolTasksToAuditAndOpenOneInAuditMode() {
        CruiseAuditActivity audit = patrolTile("cruise_audit");
        BackendStandIn.Request sent = TestSupport.request(API + "listPatrolTask");
        // On the first load the community comes from the login, inspectResult is "0" and paging
        // starts at 1.
        assertEquals("c101", sent.fields.get("communityId"));
        assertEquals("0", sent.fields.get("inspectResult"));
        assertEquals("1", sent.fields.get("pageNo"));
        assertTrue(TestSupport.texts(audit).containsAll(Arrays.asList("核查任务", "未核查", "已核查", "已过期",
                "阳光花园日间巡更", "2024-05-19 08:00~2024-05-19 12:00", "计划")));

        // Clearing here makes the next read return the tab click's request rather than the first
        // load's.
        server.clearRequests();
        // The tab tagged 2 switches the filter to inspectResult "-1". A task opened from that list
        // arrives with type "audit" and overdue true.
        audit.findViewById(R.id.select_tag_view).findViewWithTag(2).performClick();
        assertEquals("-1", TestSupport.request(API + "listPatrolTask").fields.get("inspectResult"));
        row(audit, R.id.content, 0).performClick();
        CruiseTaskCodeActivity task = TestSupport.next(audit);
        assertEquals("audit", task.getIntent().getStringExtra("type"));
        assertTrue(task.getIntent().getBooleanExtra("overdue", false));
        assertEquals("pt1003", TestSupport.request(API + "listStep").fields.get("taskId"));
        assertTrue(TestSupport.texts(task).containsAll(Arrays.asList("巡航核查", "阳光花园日间巡更", "地下车库", "未核查", "2号楼楼顶", "合格")));
        // In audit mode the title bar's right button stays hidden.
        assertEquals(View.GONE, task.findViewById(R.id.id_right_bt).getVisibility());
    }

    @Test
    public void auditAFinishedPatrolStepAsUnqualifiedWithScoreDescriptionAndPhotos() {
        // This is called before the screen opens because the photo pick near the end of this test
        // needs it.
        allowPhotos();
        CruiseTaskCodeActivity task = auditedTask();
        row(task, R.id.content, 0).performClick();
        CruiseDetailActivity step = TestSupport.next(task);
        assertEquals("ps1002", TestSupport.request(API + "taskStepDetail").fields.get("stepId"));
        // For a finished step opened from the audit list, the audit block is visible.
        assertEquals(View.VISIBLE, step.findViewById(R.id.ll_audit).getVisibility());
        assertTrue(TestSupport.texts(step).containsAll(Arrays.asList("地下车库", "B1车库", "有问题", "上报问题", "B1车库3号灯不亮")));

        ((RadioButton) step.findViewById(R.id.act_cb2)).setChecked(true);
        // With the second radio checked and no photo, submit is refused with a toast asking for a
        // photo.
        click(step, R.id.bt_submit);
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
        EditText score = step.findViewById(R.id.edt_score);
        // The score field keeps at most two characters, so "101" is cut to "10" and a score of 100
        // cannot be typed.
        score.setText("101");
        assertEquals("10", score.getText().toString());
        // "60" fits the limit and is the value sent below.
        score.setText("60");
        ((EditText) step.findViewById(R.id.report_content)).setText("照明未及时报修");
        RecyclerView strip = step.findViewById(R.id.recycler_view);
        // Tapping the first cell of the photo strip opens the picker, which pickPhotos answers
        // with one file.
        tapItem(strip, 0);
        pickPhotos(step, file("a1.jpg"));
        click(step, R.id.bt_submit);

        // The audit carries the step id, the score, the description and "noPass" for the second
        // radio. The one photo goes under stepSpotCheckImg. On success the screen toasts and
        // closes.
        BackendStandIn.Request sent = TestSupport.request(API + "auditStep");
        assertEquals("ps1002", sent.fields.get("stepId"));
        assertEquals("60", sent.fields.get("score"));
        assertEquals("照明未及时报修", sent.fields.get("description"));
        assertEquals("noPass", sent.fields.get("agree"));
        assertEquals(1, sent.files.get("stepSpotCheckImg").size());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(step.isFinishing());
    }

    @Test
    public void pastingAScoreOf1234IntoAnAuditKeepsTheScreenOpenAndShows12() {
        // The auditor pastes "1234" into the score of a finished step: it is cut to "12", no crash.
        CruiseTaskCodeActivity task = auditedTask();
        row(task, R.id.content, 0).performClick();
        CruiseDetailActivity step = TestSupport.next(task);
        // The detail request is read so the screen has its data before the score is typed.
        TestSupport.request(API + "taskStepDetail");
        EditText score = step.findViewById(R.id.edt_score);
        score.setText("1234");
        assertEquals("12", score.getText().toString());
        // The cursor sits at the end of the cut text, index 2, rather than at 4, which would be
        // past its length.
        assertEquals(2, score.getSelectionEnd());
        assertFalse(step.isFinishing());
    }

    @Test
    public void listPatrolProblemsAndOpenOne() {
        CruiseProblemActivity problems = patrolTile("cruise_question");
        BackendStandIn.Request sent = TestSupport.request(API + "myTaskProblem");
        // The first load asks for status "0" on page 1.
        assertEquals("0", sent.fields.get("status"));
        assertEquals("1", sent.fields.get("curPage"));
        assertTrue(TestSupport.texts(problems).containsAll(Arrays.asList("巡航问题", "未开始", "进行中", "已完成",
                "地下车库", "2024-05-20 21:35", "阳光花园B1车库", "上报问题")));
        server.clearRequests();
        problems.findViewById(R.id.select_tag_view).findViewWithTag(2).performClick();
        // The tab tagged 2 asks for status "9".
        assertEquals("9", TestSupport.request(API + "myTaskProblem").fields.get("status"));

        row(problems, R.id.content, 1).performClick();
        CruiseProblemDetailActivity detail = TestSupport.next(problems);
        assertEquals("pp1002", TestSupport.request(API + "problemDetail").fields.get("problemId"));
        // Row 1 opens problem pp1002, and its status goes to the detail as the int extra 1.
        assertEquals(1, detail.getIntent().getIntExtra("status", -1));
    }

    @Test
    public void handleAPatrolProblemByAssigningItToAPersonWithOpinionAndPhotos() {
        allowPhotos();
        TestSupport.loggedIn();
        // Started as the problem list, Home's backlog and the messages start it.
        CruiseProblemDetailActivity detail = Robolectric.buildActivity(CruiseProblemDetailActivity.class,
                new Intent().putExtra("id", "pp1001").putExtra("status", 0)).setup().get();
        // On start the detail loads the problem and, alongside it, the department list of the
        // logged-in community.
        assertEquals("pp1001", TestSupport.request(API + "problemDetail").fields.get("problemId"));
        assertEquals("c101", TestSupport.request(API + "getDepartmentList").fields.get("communityId"));
        assertTrue(TestSupport.texts(detail).containsAll(Arrays.asList("照明检查", "ZM-002", "张三", "2024-05-20 21:35",
                "有问题", "上报问题", "B1车库3号灯不亮", "1条")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_finished).getVisibility());

        // Choosing to appoint exposes the department and person pickers. Picking department 0
        // loads the users of d101.
        click(detail, R.id.ll_appoint);
        click(detail, R.id.ll_dept);
        pick(0);
        assertEquals("d101", TestSupport.request(API + "getUserList").fields.get("departId"));
        click(detail, R.id.ll_user);
        // User 1 becomes the appointee; the request sends that user's id, u1002.
        pick(1);
        assertEquals("李四", ((TextView) detail.findViewById(R.id.tv_user)).getText().toString());
        ((EditText) detail.findViewById(R.id.edt_content)).setText("请李四今日更换灯管");
        // add_iv opens the picker. Both picked files go out under solveLogAttachment.
        click(detail, R.id.add_iv);
        pickPhotos(detail, file("s1.jpg"), file("s2.jpg"));
        click(detail, R.id.bt_submit);

        BackendStandIn.Request sent = TestSupport.request(API + "problemAppoint");
        assertEquals("pp1001", sent.fields.get("problemId"));
        assertEquals("u1002", sent.fields.get("appointUserId"));
        assertEquals("请李四今日更换灯管", sent.fields.get("workReport"));
        assertEquals(2, sent.files.get("solveLogAttachment").size());
        assertEquals("问题指派成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void markAPatrolProblemDoneAfterSeeingItsRecordsAndTrack() {
        // This local reference is needed because the field stays unset when patrolTile is not
        // used.
        BackendStandIn server = TestSupport.loggedIn();
        CruiseProblemDetailActivity detail = Robolectric.buildActivity(CruiseProblemDetailActivity.class,
                new Intent().putExtra("id", "pp1001").putExtra("status", 0)).setup().get();
        TestSupport.request(API + "problemDetail");
        // The records screen opens from the detail and lists each handling entry with its times,
        // note and state.
        click(detail, R.id.ll_recode);
        SolveRecodeActivity records = TestSupport.next(detail);
        assertTrue(TestSupport.texts(records).containsAll(Arrays.asList("处理记录", "李四", "2024-05-21 08:30",
                "2024-05-21 09:10", "灯管老化，已申请更换", "未解决")));
        click(detail, R.id.tv_patrol);
        Intent track = shadowOf(detail).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), track.getComponent().getClassName());
        // The track extra holds the relative path with the problem id. The standards test shows
        // H5Activity's WebView adding AppConfig.baseURL to such a path.
        assertEquals("/patrol/h5/track?problemId=pp1001", track.getStringExtra("url"));

        // Done needs an opinion.
        click(detail, R.id.bt_submit);
        assertEquals("请输入处理意见", ShadowToast.getTextOfLatestToast());
        // Settling lets pending work run, so the null check proves the refused submit sent no
        // completion request at all.
        TestSupport.settle();
        assertNull(server.last(API + "problemCompeleted"));
        ((EditText) detail.findViewById(R.id.edt_content)).setText("已更换灯管，照明恢复");
        click(detail, R.id.bt_submit);
        // Once an opinion is typed, completion sends the problem id and the text as workReport,
        // then toasts and closes.
        BackendStandIn.Request sent = TestSupport.request(API + "problemCompeleted");
        assertEquals("pp1001", sent.fields.get("problemId"));
        assertEquals("已更换灯管，照明恢复", sent.fields.get("workReport"));
        assertEquals("问题完成成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void seeEarlierProblemsOfTheSameThingWhilePatrolling() {
        TestSupport.loggedIn();
        // The patrol step screen, as a received task's row opens it.
        CruiseCodeBean.Step step = new com.google.gson.Gson().fromJson("{\"stepId\":\"ps1001\",\"stepName\":\"1号楼大堂\","
                + "\"itemCode\":\"XF-001\",\"problemCount\":2}", CruiseCodeBean.Step.class);
        // The step is built with Gson in the shape a task row passes it, including its item code
        // and problem count.
        CruiseCheckTaskActivity patrol = Robolectric.buildActivity(CruiseCheckTaskActivity.class,
                new Intent().putExtra("step", step)).setup().get();
        // Tapping the problem count lists earlier problems for this step's id, starting at page 1.
        click(patrol, R.id.problem_num);
        ProblemListActivity problems = TestSupport.next(patrol);
        BackendStandIn.Request sent = TestSupport.request(API + "sameThingProblemList");
        assertEquals("ps1001", sent.fields.get("stepId"));
        assertEquals("1", sent.fields.get("curPage"));
        assertTrue(TestSupport.texts(problems).containsAll(Arrays.asList("问题列表", "1号楼大堂", "2024-05-10 20:40",
                "阳光花园1号楼一层", "基础问题", "2024-05-18 09:12")));

        row(problems, R.id.content, 0).performClick();
        CruiseProblemDetailActivity detail = TestSupport.next(problems);
        assertEquals("pp1003", TestSupport.request(API + "problemDetail").fields.get("problemId"));
        // A problem opened from this list passes status 9 to the detail.
        assertEquals(9, detail.getIntent().getIntExtra("status", -1));
    }

    @Test
    public void searchMyPatrolRecordsByDateRangeAndItemAndOpenOne() {
        // On start the records screen loads the community's items and the first page of completed
        // steps.
        CruiseRecodeActivity records = patrolTile("cruise_record");
        assertEquals("c101", TestSupport.request(API + "itemListByCommunity").fields.get("communityId"));
        TestSupport.request(API + "myCompletedlTaskStep");
        assertTrue(TestSupport.texts(records).containsAll(Arrays.asList("巡查记录", "地下车库", "2024-05-20 21:35", "2号楼楼顶")));

        click(records, R.id.ll_start_time);
        // The end date chosen below is earlier than this start date. The month argument counts
        // from zero: 4 comes out as 05 in the request.
        pickDate(2024, 4, 20);
        click(records, R.id.ll_end_time);
        pickDate(2024, 4, 1);
        server.clearRequests();
        // An end date before the start date is refused with a toast before any search is sent.
        click(records, R.id.search);
        assertEquals("请选择合法的开始结束时间", ShadowToast.getTextOfLatestToast());
        click(records, R.id.ll_end_time);
        pickDate(2024, 4, 31);
        click(records, R.id.ll_item);
        pick(1);
        // With a valid range and item 1, the search sends both dates as yyyy-MM-dd, item pi1002
        // and the community.
        click(records, R.id.search);
        BackendStandIn.Request sent = TestSupport.request(API + "myCompletedlTaskStep");
        assertEquals("2024-05-20", sent.fields.get("searchStart"));
        assertEquals("2024-05-31", sent.fields.get("searchEnd"));
        assertEquals("pi1002", sent.fields.get("itemId"));
        assertEquals("c101", sent.fields.get("communityId"));
        // Only one records request follows the clear, which shows the refused search sent none.
        assertEquals(1, server.requests().stream().filter(r -> r.path.endsWith("myCompletedlTaskStep")).count());

        row(records, R.id.content, 0).performClick();
        CruiseTaskDetailActivity detail = TestSupport.next(records);
        // Row 0 opens the step detail for ps1002.
        assertEquals("ps1002", TestSupport.request(API + "taskStepDetail").fields.get("stepId"));
        assertTrue(TestSupport.texts(detail).contains("地下车库"));
    }

    @Test
    public void lookUpPatrolItemStandardsByTypeAndDepartmentAndOpenOne() {
        // On start the standards screen sends three requests: categories and departments for the
        // community, then the root list.
        WorkingStandradActivity standards = patrolTile("item_standard");
        assertEquals("c101", TestSupport.request(API + "itemCategoryQueryList").fields.get("communityId"));
        assertEquals("c101", TestSupport.request(API + "itemDepartmentList").fields.get("communityId"));
        TestSupport.request(API + "itemCategoryRootList");
        List<String> texts = TestSupport.texts(standards);
        // The text list is the failure message, so a failing check shows what the screen held.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("事项标准", "3", "消防安全", "工程部", "消防通道检查",
                "消防栓检查", "公共设施", "其它", "公共照明检查")));

        click(standards, R.id.type_lv);
        pick(1);
        click(standards, R.id.dept_lv);
        // Type 1 maps to category pc101. Department 2 is sent by its name, not an id, and the
        // search restarts at page 1.
        pick(2);
        server.clearRequests();
        click(standards, R.id.search_btn);
        BackendStandIn.Request sent = TestSupport.request(API + "itemCategoryRootList");
        assertEquals("pc101", sent.fields.get("categoryId"));
        assertEquals("秩序维护部", sent.fields.get("departmentName"));
        assertEquals("1", sent.fields.get("curPage"));

        // Rows nest lists. The first category row holds a list; its first child holds the item
        // list, whose second entry is item pi1003.
        ViewGroup first = (ViewGroup) ((ViewGroup) row(standards, R.id.lv, 0).findViewById(R.id.lv)).getChildAt(0);
        ((ViewGroup) first.findViewById(R.id.lv)).getChildAt(1).performClick();
        H5Activity standard = TestSupport.next(standards);
        assertEquals("/patrol/h5/standard?itemId=pi1003", standard.getIntent().getStringExtra("url"));
        assertTrue(TestSupport.texts(standard).contains("消防栓检查"));
        // The WebView loads the relative path prefixed with AppConfig.baseURL.
        assertEquals(AppConfig.baseURL + "/patrol/h5/standard?itemId=pi1003",
                shadowOf((WebView) standard.findViewById(R.id.wvb_web)).getLastLoadedUrl());
    }

    @Test
    public void workStandardDetailShowsItsTitle() {
        TestSupport.loggedIn();
        // Unreachable: started as the host would.
        StandardDetailActivity detail = Robolectric.buildActivity(StandardDetailActivity.class).setup().get();
        // The screen shows its title and stays open without extras.
        assertTrue(TestSupport.texts(detail).contains("工作标准详情"));
        assertFalse(detail.isFinishing());
    }
}
