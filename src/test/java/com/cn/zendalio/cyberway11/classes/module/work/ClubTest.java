/*
 * Covers the club screens under Robolectric against a recording test server: the club menu, a
 * coach's booking list and its actions, the bookable time plan, health records and membership
 * audits. Each test logs in, opens a screen through the club tile (or a work-tab row, or by
 * building the activity), clicks views or dialogs, and checks the recorded request fields,
 * uploaded files, toasts and visibility. Several flows send a request and then reload a list. The
 * tests take each reload with TestSupport.request and clear recorded requests before the next
 * action, so each check matches the action just made. Activity results are passed by hand between
 * a picker screen and its caller.
 */
package com.cn.zendalio.cyberway11.classes.module.work;

import static com.cn.zendalio.cyberway11.TestSupport.allowPhotos;
import static com.cn.zendalio.cyberway11.TestSupport.click;
import static com.cn.zendalio.cyberway11.TestSupport.dialog;
import static com.cn.zendalio.cyberway11.TestSupport.file;
import static com.cn.zendalio.cyberway11.TestSupport.homeTile;
import static com.cn.zendalio.cyberway11.TestSupport.openEntry;
import static com.cn.zendalio.cyberway11.TestSupport.pickDate;
import static com.cn.zendalio.cyberway11.TestSupport.pickPhotos;
import static com.cn.zendalio.cyberway11.TestSupport.workRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ClubApplyDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ClubAuditActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ClubExamineActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.HchActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.HealthRecordActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MemberListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.OppointRecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.OppointTimeActivity;
import com.gzcf.YunZhuEmployee.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import standin.BackendStandIn;

/**
 * The club (会所) menu, the coach's bookings and time plan, health records and membership
 * applications.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubTest {

    /** Home logged in, the club tile, then the club menu's row of the given code. */
    private <T extends Activity> T club(String code) {
        // Opens the club tile from home, then the club menu row with the given code. The type of
        // the returned screen is inferred from the assignment and is not checked here.
        return openEntry(homeTile("maintenance_home_entry_club"), code);
    }

    /**
     * List rows are the direct children of R.id.content, so an index picks a booking by its
     * position in the server's answer.
     */
    private static View row(Activity activity, int index) {
        return ((LinearLayout) activity.findViewById(R.id.content)).getChildAt(index);
    }

    @Test
    public void openTheClubMenu() {
        TestSupport.loggedIn();
        HchActivity hch = homeTile("maintenance_home_entry_club");
        assertTrue(TestSupport.texts(hch).containsAll(Arrays.asList("会所", "预约审核", "预约时间设置", "健康档案", "入会审核")));
        click(hch, "入会审核");
        assertEquals(ClubExamineActivity.class.getName(), shadowOf(hch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void approveRefuseAndCancelBookingsAsACoach() {
        BackendStandIn server = TestSupport.loggedIn();
        OppointRecodeActivity recode = club("maintenance_home_entry_club_bespeak_check");
        // The default tab is pending: isEnd false and page 1, with the login token attached.
        BackendStandIn.Request list = TestSupport.request("/clubApp/coachAuditList");
        assertEquals("false", list.fields.get("isEnd"));
        assertEquals("1", list.fields.get("page"));
        assertEquals("test-token", list.header("Access-Token"));
        List<String> texts = TestSupport.texts(recode);
        assertTrue(texts.containsAll(Arrays.asList("预约记录", "待处理", "李四", "私教卡20次", "2025-06-18  09:00-10:00", "同意", "拒绝")));

        // Clearing before each action means the following request() calls can only match requests
        // made by that action.
        server.clearRequests();
        // Agree sends flag "yes" with no cause field, then reloads the list.
        row(recode, 0).findViewById(R.id.agree).performClick();
        BackendStandIn.Request agree = TestSupport.request("/clubApp/auditApprove");
        assertEquals("ca1001", agree.fields.get("auditId"));
        assertEquals("yes", agree.fields.get("flag"));
        assertFalse(agree.fields.containsKey("cause"));
        TestSupport.request("/clubApp/coachAuditList");

        server.clearRequests();
        // Refuse opens a dialog. Its text goes out as cause with flag "no".
        row(recode, 0).findViewById(R.id.refuse).performClick();
        ((EditText) dialog().findViewById(R.id.comment_content_edt)).setText("教练当天请假");
        dialog().findViewById(R.id.submit_tv).performClick();
        BackendStandIn.Request refuse = TestSupport.request("/clubApp/auditApprove");
        assertEquals("no", refuse.fields.get("flag"));
        assertEquals("教练当天请假", refuse.fields.get("cause"));
        TestSupport.request("/clubApp/coachAuditList");

        server.clearRequests();
        // Cancel only sends cancelBespeak, with the row's booking id, after the dialog is
        // confirmed.
        row(recode, 0).findViewById(R.id.cancel).performClick();
        click(dialog(), "确定");
        assertEquals("bk1001", TestSupport.request("/clubApp/cancelBespeak").fields.get("bespeakId"));
        TestSupport.request("/clubApp/coachAuditList");

        // Call dials the member's number. Chat starts a conversation using the member's target id
        // and name as title.
        row(recode, 0).findViewById(R.id.call).performClick();
        assertEquals("tel:13800001111", shadowOf(recode).getNextStartedActivity().getData().toString());
        row(recode, 0).findViewById(R.id.chat).performClick();
        Intent chat = shadowOf(recode).getNextStartedActivity();
        assertEquals("lisi01", chat.getStringExtra("targetId"));
        assertEquals("李四", chat.getStringExtra("conv_title"));
    }

    @Test
    public void startAndEndAClassThenConfirmAPrivateLesson() throws IOException {
        allowPhotos();
        BackendStandIn server = TestSupport.loggedIn();
        OppointRecodeActivity recode = club("maintenance_home_entry_club_bespeak_check");
        TestSupport.request("/clubApp/coachAuditList");
        // Row 1 is a booking that has not started. Refuse is hidden and agree becomes 开始上课, which
        // sends startCoachLesson instead of an approval.
        View notStarted = row(recode, 1);
        assertEquals(View.GONE, notStarted.findViewById(R.id.refuse).getVisibility());
        assertEquals("开始上课", ((TextView) notStarted.findViewById(R.id.agree)).getText().toString());
        server.clearRequests();
        notStarted.findViewById(R.id.agree).performClick();
        assertEquals("bk1002", TestSupport.request("/clubApp/startCoachLesson").fields.get("bespeakId"));
        TestSupport.request("/clubApp/coachAuditList");

        // The end-class and confirm dialogs share one photo selection: confirming needs a photo.
        View ended = row(recode, 3);
        // Row 3 is an ended lesson, the only kind shown here with the confirm button.
        assertEquals(View.VISIBLE, ended.findViewById(R.id.tv_confirm).getVisibility());
        ended.findViewById(R.id.tv_confirm).performClick();
        // Submitting with no photo only toasts 请选择照片, and no request is sent.
        dialog().findViewById(R.id.submit_tv).performClick();
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        dialog().findViewById(R.id.add_iv).performClick();
        // pickPhotos answers the picker started from the dialog. The one photo goes out as
        // confirmPhoto.
        pickPhotos(recode, file("sign1.jpg"));
        server.clearRequests();
        dialog().findViewById(R.id.submit_tv).performClick();
        BackendStandIn.Request confirm = TestSupport.request("/clubApp/confirmPrivateBespeakByCoach");
        assertEquals("bk1004", confirm.fields.get("bespeakId"));
        assertEquals(1, confirm.files.get("confirmPhoto").size());
        TestSupport.request("/clubApp/coachAuditList");

        // Row 2 is a started lesson. Agree is hidden and refuse opens the end-class dialog. No
        // photo is picked here, yet one attachment is sent, which is the selection kept from the
        // confirm step.
        View started = row(recode, 2);
        assertEquals(View.GONE, started.findViewById(R.id.agree).getVisibility());
        started.findViewById(R.id.refuse).performClick();
        ((EditText) dialog().findViewById(R.id.comment_content_edt)).setText("完成力量训练");
        dialog().findViewById(R.id.submit_tv).performClick();
        BackendStandIn.Request end = TestSupport.request("/clubApp/endCoachLesson");
        assertEquals("POST", end.method);
        assertEquals("bk1003", end.fields.get("bespeakId"));
        assertEquals("完成力量训练", end.fields.get("remark"));
        assertEquals(1, end.files.get("attachments").size());
    }

    @Test
    public void handledBookingsFromTheWorkTab() {
        BackendStandIn server = TestSupport.loggedIn();
        OppointRecodeActivity recode = workRow("maintenance_job_row_club_entry_finish");
        // The work-tab row opens the handled list, so the first load sends isEnd true.
        assertEquals("true", TestSupport.request("/clubApp/coachAuditList").fields.get("isEnd"));

        // A bare empty JSON string as the list answer must show the no-data view and hide the
        // list.
        server.respond("/clubApp/coachAuditList", "\"\"");
        server.clearRequests();
        click(recode, "待处理");
        // Switching to 待处理 reloads with isEnd false.
        assertEquals("false", TestSupport.request("/clubApp/coachAuditList").fields.get("isEnd"));
        assertEquals(View.VISIBLE, recode.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, recode.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void setTheCoachsBookableTimePlan() throws Exception {
        BackendStandIn server = TestSupport.loggedIn();
        OppointTimeActivity time = club("maintenance_home_entry_club_bespeak_time_set");
        TestSupport.request("/clubApp/loadCoachPlanTime");
        List<String> texts = TestSupport.texts(time);
        // Takes the eight texts starting at the first slot, drops those without ":" and any
        // repeats, and expects exactly the four slots in server order.
        assertEquals(Arrays.asList("08:00-09:00", "09:00-10:00", "10:00-11:00", "14:00-15:00"),
                texts.subList(texts.indexOf("08:00-09:00"), texts.indexOf("08:00-09:00") + 4 * 2).stream()
                        .filter(t -> t.contains(":")).distinct().collect(java.util.stream.Collectors.toList()));

        LinearLayout content = time.findViewById(R.id.content);
        // Tapping add on a row saves that single slot at once. For the second row the JSON holds
        // one key, checked true with keyIndex 2.
        content.getChildAt(1).findViewById(R.id.add_iv).performClick();
        JSONObject added = new JSONObject(TestSupport.request("/clubApp/configCoachPlanTime").fields.get("json"));
        assertEquals(1, added.length());
        assertTrue(added.getJSONObject("09:00-10:00").getBoolean("checked"));
        assertEquals(2, added.getJSONObject("09:00-10:00").getInt("keyIndex"));
        // The save triggers a second load of the plan. Waiting for two loads and then settling
        // keeps the next clicks from racing that reload.
        TestSupport.await(() -> server.requests().stream().filter(r -> r.path.equals("/clubApp/loadCoachPlanTime")).count() == 2);
        TestSupport.settle();

        // The final save sends every slot of the plan, not only the two toggled here, then toasts
        // and closes the screen.
        content.getChildAt(0).findViewById(jiguang.chat.R.id.iv).performClick();
        content.getChildAt(3).findViewById(jiguang.chat.R.id.iv).performClick();
        server.clearRequests();
        time.findViewById(R.id.id_over).performClick();
        JSONObject plan = new JSONObject(TestSupport.request("/clubApp/configCoachPlanTime").fields.get("json"));
        assertEquals(4, plan.length());
        assertFalse(plan.getJSONObject("08:00-09:00").getBoolean("checked"));
        assertFalse(plan.getJSONObject("09:00-10:00").getBoolean("checked"));
        assertTrue(plan.getJSONObject("10:00-11:00").getBoolean("checked"));
        assertTrue(plan.getJSONObject("14:00-15:00").getBoolean("checked"));
        assertEquals("预约时间段保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(time.isFinishing());
    }

    @Test
    public void aRefusedSlotStaysNotBookable() {
        BackendStandIn server = TestSupport.loggedIn();
        // Makes the save answer with error code "1" and a message. The app shows the message and
        // leaves the slot unselected, and the screen stays open.
        server.fail("/clubApp/configCoachPlanTime", "1", "该时间段已有预约");
        OppointTimeActivity time = club("maintenance_home_entry_club_bespeak_time_set");
        TestSupport.request("/clubApp/loadCoachPlanTime");
        LinearLayout content = time.findViewById(R.id.content);
        content.getChildAt(1).findViewById(R.id.add_iv).performClick();
        TestSupport.request("/clubApp/configCoachPlanTime");
        assertEquals("该时间段已有预约", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.select_normal, shadowOf(((android.widget.ImageView) ((LinearLayout) time.findViewById(R.id.content))
                .getChildAt(1).findViewById(jiguang.chat.R.id.iv)).getDrawable()).getCreatedFromResId());
        assertFalse(time.isFinishing());
    }

    @Test
    public void createAMembersHealthRecord() throws IOException {
        allowPhotos();
        BackendStandIn server = TestSupport.loggedIn();
        HealthRecordActivity health = club("maintenance_home_entry_club_health_file");

        // Validation runs in a fixed order: the member name is required first, then the test time.
        health.findViewById(R.id.submit).performClick();
        assertEquals("请选择会员名称", ShadowToast.getTextOfLatestToast());

        health.findViewById(R.id.ll_name).performClick();
        // The member list is built from the exact intent the health screen started, so it gets the
        // same extras and its result can go back under the same request code.
        Intent pick = shadowOf(health).getNextStartedActivityForResult().intent;
        MemberListActivity members = Robolectric.buildActivity(MemberListActivity.class, pick).setup().get();
        TestSupport.request("/clubApp/memberList");
        ((EditText) members.findViewById(R.id.edt_name)).setText("王");
        server.clearRequests();
        members.findViewById(R.id.bt_submit).performClick();
        BackendStandIn.Request search = TestSupport.request("/clubApp/memberList");
        // A search sends the typed name with pageNo "1".
        assertEquals("王", search.fields.get("memberName"));
        assertEquals("1", search.fields.get("pageNo"));
        assertTrue(TestSupport.texts(members).containsAll(Arrays.asList("王五", "13800002222")));
        click(members, "王五");
        assertTrue(members.isFinishing());
        // Delivers the closed list's result code and intent to the health screen, which then shows
        // the chosen member.
        shadowOf(health).receiveResult(pick, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        assertEquals("王五", ((TextView) health.findViewById(R.id.tv_name)).getText().toString());

        ((EditText) health.findViewById(R.id.edt_age)).setText("32");
        health.findViewById(R.id.submit).performClick();
        assertEquals("请选择体测时间", ShadowToast.getTextOfLatestToast());
        health.findViewById(R.id.ll_test_time).performClick();
        // The month argument is sent one higher: 5 goes out as 06 in checkTime.
        pickDate(2025, 5, 18);
        ((EditText) health.findViewById(R.id.edt_tall)).setText("175");
        ((EditText) health.findViewById(R.id.edt_weight)).setText("70.5");
        ((EditText) health.findViewById(R.id.edt_energy_metabolism)).setText("1650");
        health.findViewById(R.id.add_iv).performClick();
        pickPhotos(health, file("body.jpg"));
        // Picking a photo must not submit by itself. Settle runs any pending work before
        // assertNull.
        TestSupport.settle();
        assertNull(server.last("/clubApp/addHealth"));

        health.findViewById(R.id.submit).performClick();
        BackendStandIn.Request sent = TestSupport.request("/clubApp/addHealth");
        assertEquals("m1002", sent.fields.get("memberId"));
        assertEquals("2025-06-18", sent.fields.get("checkTime"));
        assertEquals("32", sent.fields.get("age"));
        // The server field names are hight, wight and supersession. checkNum, which was never
        // filled in, is sent as an empty string.
        assertEquals("175", sent.fields.get("hight"));
        assertEquals("70.5", sent.fields.get("wight"));
        assertEquals("1650", sent.fields.get("supersession"));
        assertEquals("", sent.fields.get("checkNum"));
        assertEquals(1, sent.files.get("attachment").size());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(health.isFinishing());
    }

    @Test
    public void approveAMembershipApplicationWithAnAdvisor() {
        BackendStandIn server = TestSupport.loggedIn();
        ClubExamineActivity examine = club("maintenance_home_entry_club_apply_check");
        BackendStandIn.Request list = TestSupport.request("/clubApp/joinClubList");
        // For the default user the pending tab filters on status "1".
        assertEquals("1", list.fields.get("filterStatus"));
        assertTrue(TestSupport.texts(examine).containsAll(Arrays.asList("待审核", "已同意", "已拒绝", "周八", "13900001111", "吴九")));

        click(examine, "周八");
        ClubApplyDetailActivity detail = TestSupport.next(examine);
        assertTrue(TestSupport.texts(detail).containsAll(Arrays.asList("入会申请详情", "周八", "男", "440101199001011234",
                "购卡入会", "是", "年卡", "计时卡", "3600.00元", "2800.00元", "业主优惠")));
        detail.findViewById(R.id.bt_submit).performClick();
        ClubAuditActivity audit = TestSupport.next(detail);
        // The audit screen loads advisors for the application's club id.
        assertEquals("club101", TestSupport.request("/clubApp/advisorList").fields.get("clubId"));

        audit.findViewById(R.id.bt_submit).performClick();
        assertEquals("请选择会籍顾问", ShadowToast.getTextOfLatestToast());
        audit.findViewById(R.id.ll_name).performClick();
        // Item 1 in the advisor dialog is the second advisor. Its name fills the label and its id
        // is sent as advisorId.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("刘顾问", ((TextView) audit.findViewById(R.id.tv_name)).getText().toString());
        ((EditText) audit.findViewById(R.id.edt_content)).setText("同意入会");
        audit.findViewById(R.id.bt_submit).performClick();
        BackendStandIn.Request sent = TestSupport.request("/clubApp/joinClubAudit");
        assertEquals("jc1001", sent.fields.get("id"));
        assertEquals("true", sent.fields.get("pass"));
        assertEquals("1", sent.fields.get("status"));
        assertEquals("ad1002", sent.fields.get("advisorId"));
        assertEquals("同意入会", sent.fields.get("remark"));
        // This application is approved without dates, so no activateDate field is sent. The
        // pending-dates application in the next test requires them.
        assertFalse(sent.fields.containsKey("activateDate"));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertTrue(audit.isFinishing());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void datesAndRejectionOfAnApplicationAwaitingItsDates() {
        BackendStandIn server = TestSupport.loggedIn();
        ClubExamineActivity examine = club("maintenance_home_entry_club_apply_check");
        TestSupport.request("/clubApp/joinClubList");
        click(examine, "吴九");
        ClubApplyDetailActivity detail = TestSupport.next(examine);
        detail.findViewById(R.id.bt_submit).performClick();
        ClubAuditActivity audit = TestSupport.next(detail);

        audit.findViewById(R.id.bt_submit).performClick();
        // For this application an activation date is required before anything else.
        assertEquals("请选择激活日期", ShadowToast.getTextOfLatestToast());
        audit.findViewById(R.id.ll_active_date).performClick();
        pickDate(2099, 6, 1);
        audit.findViewById(R.id.ll_end_date).performClick();
        pickDate(2099, 5, 30);
        audit.findViewById(R.id.bt_submit).performClick();
        // The end date picked falls before the activation date, so submit is refused with this
        // toast.
        assertEquals("有效期要大于激活日期", ShadowToast.getTextOfLatestToast());

        // Disagree hides the date rows and makes a refusal reason mandatory instead.
        audit.findViewById(R.id.img_disagree).performClick();
        assertEquals(View.GONE, audit.findViewById(R.id.ll_active_date).getVisibility());
        audit.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入拒绝原因", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertNull(server.last("/clubApp/joinClubAudit"));
        ((EditText) audit.findViewById(R.id.edt_content)).setText("资料不全");
        audit.findViewById(R.id.bt_submit).performClick();
        // A refusal sends pass false, status "3", an empty activateDate and the advisor already
        // set on the application.
        BackendStandIn.Request sent = TestSupport.request("/clubApp/joinClubAudit");
        assertEquals("false", sent.fields.get("pass"));
        assertEquals("3", sent.fields.get("status"));
        assertEquals("", sent.fields.get("activateDate"));
        assertEquals("ad1001", sent.fields.get("advisorId"));
        assertEquals("资料不全", sent.fields.get("remark"));
    }

    @Test
    public void clubLeadersAndManagersFilterTheirTabs() {
        BackendStandIn server = TestSupport.loggedIn();
        // Overwrites the cached user info with a roleType listing both club roles. The status
        // filters below depend on it.
        TestSupport.write("sp_userinfo", "{\"id\":\"u1001\",\"fullName\":\"张三\",\"roleType\":\"clubLeader,clubManager\"}");
        // Started as HchActivity starts it: no extras.
        ClubExamineActivity examine = Robolectric.buildActivity(ClubExamineActivity.class).setup().get();
        // With both roles the pending tab asks for "1,3", and the 已同意 tab asks for "2,3,4".
        assertEquals("1,3", TestSupport.request("/clubApp/joinClubList").fields.get("filterStatus"));
        server.clearRequests();
        click(examine, "已同意");
        assertEquals("2,3,4", TestSupport.request("/clubApp/joinClubList").fields.get("filterStatus"));
    }
}
