/*
 * Robolectric tests that drive the dispatcher's work-order screens against the BackendStandIn
 * server and check the requests those screens send and the toasts they show. Most tests start from
 * detail(), which logs in, stores the dispatcher profile, serves a patched copy of the order
 * detail, opens the detail screen and clears the recorded requests. Each test then clicks through
 * the child screens and, when a child returns a result, uses giveBack to hand it to its caller.
 * Requests are checked with TestSupport.request or, when nothing may be sent, with server.last
 * returning null. pick needs a list dialog to be open, and giveBack needs the child screen to have
 * finished already.
 */
package com.cn.zendalio.cyberway11.classes.module.main;

import static com.cn.zendalio.cyberway11.TestSupport.data;
import static com.cn.zendalio.cyberway11.TestSupport.find;
import static com.cn.zendalio.cyberway11.TestSupport.inRow;
import static com.cn.zendalio.cyberway11.TestSupport.tap;
import static com.cn.zendalio.cyberway11.TestSupport.toast;
import static com.cn.zendalio.cyberway11.TestSupport.workRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AuditActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ChangePresonActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CheckOrderItemActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CheckerActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ExamineOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ItemAuditActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.OrderCheckActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.VideoShowActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MaintainItemAuditActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SelectWorkerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gzcf.YunZhuEmployee.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.BackendStandIn;

/**
 * Dispatch, review and acceptance of work orders by the dispatcher (alloter) and the acceptor.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderDispatchTest {

    /** The dispatcher 李四 (u1002), who is also the acceptor of the sample order. */
    private static final String DISPATCHER = "{\"id\":\"u1002\",\"fullName\":\"李四\",\"roleType\":\"alloter\","
            + "\"talkId\":\"lisi01\",\"talkPwd\":\"123456\",\"communitys\":[{\"id\":\"c101\",\"name\":\"阳光花园\"}]}";

    /**
     * Set anew by every detail() call, so a second detail() in the same test replaces it; the
     * item-review tests never call detail() and use a local server instead.
     */
    private BackendStandIn server;

    /**
     * Opens the sample order wo1003 as the dispatcher, as the order lists do (WaitAllotOrderActivity:
     * id and int type 2), with the detail's fields changed as given.
     */
    private MyWordOrderDetailActivity detail(Object... fields) throws Exception {
        server = TestSupport.loggedIn();
        // The screens read the user from sp_userinfo, so the stored profile makes them act as
        // u1002 with roleType alloter.
        TestSupport.write("sp_userinfo", DISPATCHER);
        // Starts from the canned response for the detail path, so only the fields a test names
        // differ from the sample order.
        JsonObject order = JsonParser.parseString(data("/maintainApp/workerFormDetail")).getAsJsonObject();
        // fields are read as name/value pairs, so an odd count throws on fields[i + 1]; for
        // example ("status", 0, "sourceStatus", 1) adds status at i = 0 and sourceStatus at i = 2,
        // each replacing any member of that name.
        for (int i = 0; i < fields.length; i += 2) {
            order.add((String) fields[i], new Gson().toJsonTree(fields[i + 1]));
        }
        // Must be registered before the activity is built, because the screen requests the detail
        // while it is being set up.
        server.respond("/maintainApp/workerFormDetail", order.toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWordOrderDetailActivity.class)
                .putExtra("id", "wo1003").putExtra("type", 2);
        // setup() runs the screen through its start-up callbacks, so the detail request has been
        // sent by the time it returns.
        MyWordOrderDetailActivity detail = Robolectric.buildActivity(MyWordOrderDetailActivity.class, intent).setup().get();
        // The id sent comes from the "id" extra put on the intent above.
        assertEquals("wo1003", TestSupport.request("/maintainApp/workerFormDetail").fields.get("id"));
        // Clearing here keeps the start-up detail request from satisfying a later check that the
        // detail was loaded again.
        server.clearRequests();
        return detail;
    }

    /** Picks an option in the open picker dialog. */
    private static void pick(String option) {
        // The latest dialog must be an AlertDialog backed by a list; any other dialog makes this
        // cast or getListView fail.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Options are compared as exact strings, so a label with extra spaces never matches.
            if (option.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // Clicks the first matching position, with the position also passed as the row id,
                // and stops.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no item in the adapter equals the option.
        fail("no option " + option);
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    private static void giveBack(Activity caller, Activity callee) {
        // The callee has to have finished itself, otherwise its result would not yet be final.
        assertTrue(callee.isFinishing());
        // The caller is told which request this answers by the callee's own starting intent, and
        // receives the callee's result code and data as if the system delivered them.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        // Lets any work the result triggers, such as a reload request, finish before the test
        // checks it.
        TestSupport.settle();
    }

    /**
     * Walks the whole examine flow for a new order: items, acceptor, urgency, a refusal with
     * opinion and feedback, then checks the single audit request.
     */
    @Test
    public void examineANewOrder() throws Exception {
        // status 0 with sourceStatus 0 is the state in which the examine button is offered, as the
        // click below expects.
        MyWordOrderDetailActivity detail = detail("status", 0, "sourceStatus", 0, "hasChangeCenterAllot", true, "formType", "公区维修");
        detail.findViewById(R.id.bt_examine).performClick();
        ExamineOrderActivity examine = TestSupport.next(detail);
        // The examine screen receives its type as the string "1", not as an int.
        assertEquals("1", examine.getIntent().getStringExtra("type"));
        assertTrue(TestSupport.texts(examine).containsAll(Arrays.asList("审核", "普通")));

        examine.findViewById(R.id.ll_item).performClick();
        CheckOrderItemActivity items = TestSupport.next(examine);
        // The order's formType 公区维修 reaches the item tree request as formType "1".
        assertEquals("1", TestSupport.request("/maintainApp/maintainItemTree").fields.get("formType"));
        // The category is tapped first so that its items appear; the two items are then tapped in
        // order.
        tap(items, "水电维修");
        tap(items, "更换角阀");
        tap(items, "管道疏通");
        items.findViewById(R.id.bt_submit).performClick();
        giveBack(examine, items);
        // The chosen item names come back joined by a comma in the order they were tapped.
        assertTrue(TestSupport.texts(examine).contains("更换角阀,管道疏通"));

        examine.findViewById(R.id.ll_checker).performClick();
        CheckerActivity checkers = TestSupport.next(examine);
        // Called only to make sure the contact list was requested; the returned request is not
        // used.
        TestSupport.request("/comm/appInterface/linkList");
        // A department is opened first, then a person in it is tapped; picking the person ends the
        // screen.
        tap(checkers, "客服部");
        tap(checkers, "赵六");
        giveBack(examine, checkers);

        examine.findViewById(R.id.ll_urgency).performClick();
        pick("紧急");
        examine.findViewById(R.id.ll_check_result).performClick();
        // Choosing the refusal result is what makes the feedback row appear, as the next check
        // asserts.
        pick("拒绝");
        assertEquals(View.VISIBLE, examine.findViewById(R.id.ll_feedback).getVisibility());
        ((EditText) examine.findViewById(R.id.edt_content)).setText("非本公司维保范围");
        ((EditText) examine.findViewById(R.id.edt_feedback)).setText("请联系物业前台转开发商处理");
        examine.findViewById(R.id.bt_submit).performClick();

        BackendStandIn.Request sent = TestSupport.request("/maintainApp/auditForm");
        assertEquals("POST", sent.method);
        assertEquals("test-token", sent.header("Access-Token"));
        assertEquals("wo1003", sent.fields.get("id"));
        // Item ids follow the tap order: 更换角阀 gives mt102 and 管道疏通 gives mt300.
        assertEquals("mt102,mt300", sent.fields.get("maintainItemIds"));
        // 紧急 is sent as emergencyLevel "1" and the refusal as auditResultCode "9"; 赵六 is sent as
        // checkerId u1004.
        assertEquals("1", sent.fields.get("emergencyLevel"));
        assertEquals("9", sent.fields.get("auditResultCode"));
        assertEquals("u1004", sent.fields.get("checkerId"));
        assertEquals("非本公司维保范围", sent.fields.get("remark"));
        assertEquals("请联系物业前台转开发商处理", sent.fields.get("feedback"));
        assertEquals("审核成功", toast());
        // A successful audit closes the examine screen and the detail behind it.
        assertTrue(examine.isFinishing());
        assertTrue(detail.isFinishing());
    }

    /**
     * Checks the order in which the examine screen validates its input, each missing value giving
     * its own toast before anything is sent.
     */
    @Test
    public void examiningChecksItemsAcceptorAndTheReasonOfARefusalAndSendsNothingMissing() throws Exception {
        MyWordOrderDetailActivity detail = detail("status", 0, "sourceStatus", 0, "hasChangeCenterAllot", true, "formType", "公区维修");
        detail.findViewById(R.id.bt_examine).performClick();
        ExamineOrderActivity examine = TestSupport.next(detail);
        // Items are checked first, so with nothing chosen the item prompt is shown.
        examine.findViewById(R.id.bt_submit).performClick();
        assertEquals("请选择维修项目", toast());

        examine.findViewById(R.id.ll_item).performClick();
        CheckOrderItemActivity items = TestSupport.next(examine);
        TestSupport.request("/maintainApp/maintainItemTree");
        items.findViewById(R.id.bt_submit).performClick();
        // The item screen validates on its own and stays open until at least one item is tapped.
        assertEquals("请选择项目", toast());
        assertFalse(items.isFinishing());
        tap(items, "管道疏通");
        items.findViewById(R.id.bt_submit).performClick();
        giveBack(examine, items);

        examine.findViewById(R.id.bt_submit).performClick();
        // With items chosen, the acceptor is the next value required.
        assertEquals("请选择验收人", toast());
        examine.findViewById(R.id.ll_checker).performClick();
        CheckerActivity checkers = TestSupport.next(examine);
        TestSupport.request("/comm/appInterface/linkList");
        tap(checkers, "工程部");
        tap(checkers, "张三");
        giveBack(examine, checkers);
        examine.findViewById(R.id.bt_submit).performClick();
        assertEquals("请选择审核结果", toast());
        examine.findViewById(R.id.ll_check_result).performClick();
        pick("拒绝");
        examine.findViewById(R.id.bt_submit).performClick();
        // After a refusal the opinion is required first, then the feedback.
        assertEquals("请输入审核意见", toast());
        ((EditText) examine.findViewById(R.id.edt_content)).setText("重复报修");
        examine.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入反馈信息", toast());
        // Settles pending work so that an audit request, had one been started, would already be
        // recorded.
        TestSupport.settle();
        assertNull(server.last("/maintainApp/auditForm"));

        // A pass sends neither opinion nor feedback when they are empty; a private order has no acceptor.
        examine.findViewById(R.id.ll_check_result).performClick();
        pick("通过并进去抢单池");
        ((EditText) examine.findViewById(R.id.edt_content)).setText("");
        examine.findViewById(R.id.bt_submit).performClick();
        BackendStandIn.Request sent = TestSupport.request("/maintainApp/auditForm");
        assertEquals("1", sent.fields.get("auditResultCode"));
        // No urgency was picked in this test, and emergencyLevel still goes out as "0".
        assertEquals("0", sent.fields.get("emergencyLevel"));
        // Only 管道疏通 was chosen here, so just mt300 is sent.
        assertEquals("mt300", sent.fields.get("maintainItemIds"));
        assertNull(sent.fields.get("remark"));
    }

    /**
     * Allots the order to a worker picked by trade on the worker screen, then checks the allot
     * request.
     */
    @Test
    public void allotAnOrderToAWorker() throws Exception {
        MyWordOrderDetailActivity detail = detail("status", 0, "sourceStatus", 1, "hasChangeCenterAllot", true);
        // With sourceStatus 1 the examine button is hidden and the allot button is used instead.
        assertEquals(View.GONE, detail.findViewById(R.id.bt_examine).getVisibility());
        detail.findViewById(R.id.bt_allot).performClick();
        // Allotting before a worker is chosen only shows a toast.
        assertEquals("请选择维修工", toast());

        detail.findViewById(R.id.ll_allot_worker).performClick();
        SelectWorkerActivity select = TestSupport.next(detail);
        BackendStandIn.Request list = TestSupport.request("/maintainApp/workerListForAllot");
        assertEquals("wo1003", list.fields.get("formId"));
        // The first worker list request carries an empty name, not a missing one.
        assertEquals("", list.fields.get("name"));
        assertTrue(TestSupport.texts(select).containsAll(Arrays.asList("选择人员", "水电工", "木工", "王强", "技术等级:中级")));
        ((ListView) select.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        TestSupport.settle();
        assertTrue(TestSupport.texts(select).contains("孙七"));
        assertFalse(TestSupport.texts(select).contains("王强"));
        // The add icon inside 孙七's row is what picks him and finishes the worker screen.
        inRow(select, "孙七", R.id.add_iv).performClick();
        giveBack(detail, select);
        // Handing back the worker makes the detail request its data again.
        TestSupport.request("/maintainApp/workerFormDetail");
        assertEquals("孙七", ((TextView) detail.findViewById(R.id.name)).getText().toString());

        detail.findViewById(R.id.bt_allot).performClick();
        BackendStandIn.Request sent = TestSupport.request("/maintainApp/allot");
        assertEquals("wo1003", sent.fields.get("formId"));
        // 孙七 is sent as workerId w1005.
        assertEquals("w1005", sent.fields.get("workerId"));
        assertEquals("分配成功", toast());
        assertTrue(detail.isFinishing());
    }

    /**
     * Searching by name sends the trimmed name and drops trades that have no matching worker.
     */
    @Test
    public void searchingWorkersKeepsOnlyTradesWithWorkers() throws Exception {
        MyWordOrderDetailActivity detail = detail("status", 0, "sourceStatus", 1, "hasChangeCenterAllot", true);
        detail.findViewById(R.id.ll_allot_worker).performClick();
        SelectWorkerActivity select = TestSupport.next(detail);
        TestSupport.request("/maintainApp/workerListForAllot");
        assertTrue(TestSupport.texts(select).contains("油漆工"));
        // Cleared so that the request checked next is the one caused by the search text.
        server.clearRequests();
        ((EditText) select.findViewById(R.id.search_edittext)).setText(" 王 ");
        // The typed " 王 " is trimmed to "王" before it is sent.
        assertEquals("王", TestSupport.request("/maintainApp/workerListForAllot").fields.get("name"));
        assertFalse(TestSupport.texts(select).contains("油漆工"));
        assertTrue(TestSupport.texts(select).contains("水电工"));
    }

    /**
     * Changes first the worker and then the acceptor of an order in progress, each needing a
     * chosen person and a reason.
     */
    @Test
    public void changeTheWorkerOrTheAcceptorWithAReason() throws Exception {
        // status 1 makes the change options appear on the detail screen.
        MyWordOrderDetailActivity detail = detail("status", 1, "sourceStatus", 1, "formType", "公区维修");
        tap(detail, "更换维修工");
        ChangePresonActivity change = TestSupport.next(detail);
        assertTrue(TestSupport.texts(change).containsAll(Arrays.asList("更换维修工", "维修工")));
        change.findViewById(R.id.bt_submit).performClick();
        assertEquals("请选择维修工", toast());
        change.findViewById(R.id.ll_name).performClick();
        SelectWorkerActivity select = TestSupport.next(change);
        // The worker screen is reached from the change screen here, and it still asks for the
        // workers of wo1003.
        assertEquals("wo1003", TestSupport.request("/maintainApp/workerListForAllot").fields.get("formId"));
        inRow(select, "王强", R.id.add_iv).performClick();
        giveBack(change, select);
        assertTrue(TestSupport.texts(change).contains("王强"));
        change.findViewById(R.id.bt_submit).performClick();
        // A person alone is not enough; the reason is checked next and blocks the request.
        assertEquals("请输入更换原因", toast());
        TestSupport.settle();
        assertNull(server.last("/maintainApp/changeWorker"));
        ((EditText) change.findViewById(R.id.edt_content)).setText("张三休假");
        change.findViewById(R.id.bt_submit).performClick();
        BackendStandIn.Request sent = TestSupport.request("/maintainApp/changeWorker");
        // 王强 is sent as workerId w1003 with the typed reason.
        assertEquals(Arrays.asList("wo1003", "w1003", "张三休假"),
                Arrays.asList(sent.fields.get("formId"), sent.fields.get("workerId"), sent.fields.get("reason")));
        assertEquals("更换成功", toast());
        assertTrue(change.isFinishing());
        // The detail reloads on the refresh broadcast.
        TestSupport.request("/maintainApp/workerFormDetail");

        // The same detail screen is reused after its reload for the acceptor change.
        tap(detail, "更换验收人");
        change = TestSupport.next(detail);
        assertTrue(TestSupport.texts(change).contains("更换验收人"));
        change.findViewById(R.id.ll_name).performClick();
        CheckerActivity checkers = TestSupport.next(change);
        TestSupport.request("/comm/appInterface/linkList");
        tap(checkers, "客服部");
        tap(checkers, "王五");
        giveBack(change, checkers);
        ((EditText) change.findViewById(R.id.edt_content)).setText("王五负责该楼栋");
        change.findViewById(R.id.bt_submit).performClick();
        sent = TestSupport.request("/maintainApp/changeChecker");
        // 王五 is sent as checkerId u1003.
        assertEquals(Arrays.asList("wo1003", "u1003", "王五负责该楼栋"),
                Arrays.asList(sent.fields.get("formId"), sent.fields.get("checkerId"), sent.fields.get("reason")));
    }

    /**
     * Audits a return request and then a hang-up request, each on a freshly opened detail screen.
     */
    @Test
    public void approveOrRefuseAReturnOrAHangUpRequest() throws Exception {
        // With returnFormRequestStatus 1 the return audit option is shown and the worker change
        // option is not.
        MyWordOrderDetailActivity detail = detail("status", 1, "returnFormRequestStatus", 1);
        assertNull(find(detail.getWindow().getDecorView(), "更换维修工"));
        tap(detail, "退单审核");
        AuditActivity audit = TestSupport.next(detail);
        assertTrue(TestSupport.texts(audit).contains("退单审核"));
        audit.findViewById(R.id.ll_audit_result).performClick();
        pick("拒绝");
        audit.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入审核意见", toast());
        TestSupport.settle();
        assertNull(server.last("/maintainApp/auditReturnForm"));
        ((EditText) audit.findViewById(R.id.edt_content)).setText("已约好业主今天下午上门");
        audit.findViewById(R.id.bt_submit).performClick();
        BackendStandIn.Request sent = TestSupport.request("/maintainApp/auditReturnForm");
        // A refusal is sent as auditResult "false" with the typed opinion as reason.
        assertEquals(Arrays.asList("wo1003", "false", "已约好业主今天下午上门"),
                Arrays.asList(sent.fields.get("id"), sent.fields.get("auditResult"), sent.fields.get("reason")));
        assertEquals("审核成功", toast());
        assertTrue(audit.isFinishing());
        assertTrue(detail.isFinishing());

        // detail() is called again, replacing both the server field and the screen; the earlier
        // detail has already finished.
        detail = detail("status", 3, "hangupRequestStatus", 1);
        tap(detail, "挂单审核");
        audit = TestSupport.next(detail);
        assertTrue(TestSupport.texts(audit).contains("挂单审核"));
        audit.findViewById(R.id.ll_audit_result).performClick();
        pick("同意");
        audit.findViewById(R.id.bt_submit).performClick();
        sent = TestSupport.request("/maintainApp/auditHangupForm");
        // Agreeing without an opinion sends reason as an empty string, whereas the examine screen
        // leaves an empty remark out.
        assertEquals(Arrays.asList("wo1003", "true", ""),
                Arrays.asList(sent.fields.get("id"), sent.fields.get("auditResult"), sent.fields.get("reason")));
        assertTrue(detail.isFinishing());
    }

    /**
     * Accepts a finished order, adding one photo through the picker's result and a report text.
     */
    @Test
    public void acceptAFinishedOrderWithPhotos() throws Exception {
        // status 4 with sourceStatus 4 shows the check button used below.
        MyWordOrderDetailActivity detail = detail("status", 4, "sourceStatus", 4, "formType", "公区维修");
        detail.findViewById(R.id.bt_check).performClick();
        OrderCheckActivity check = TestSupport.next(detail);
        assertTrue(TestSupport.texts(check).contains("工单验收"));
        check.findViewById(R.id.submit_btn).performClick();
        assertEquals("请选择验收通过后照片", toast());
        // The button stays enabled after the missing-photo toast, so the user can try again.
        assertTrue(check.findViewById(R.id.submit_btn).isEnabled());

        // A three-byte temporary file serves as the photo that the picker returns.
        File photo = File.createTempFile("check", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Permissions are granted before tapping so that the tap goes on to start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        check.findViewById(R.id.add_iv).performClick();
        Intent picker = shadowOf(check).getNextStartedActivity();
        // The picker's answer carries the chosen paths under SELECTED_PHOTOS.
        Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath())));
        // Delivered against the picker intent the screen itself started.
        shadowOf(check).receiveResult(picker, Activity.RESULT_OK, picked);
        ((EditText) check.findViewById(R.id.done_report_content)).setText("灯具已更换，亮度正常");
        check.findViewById(R.id.submit_btn).performClick();

        BackendStandIn.Request sent = TestSupport.request("/maintainApp/check");
        // A pass is sent as checkPass "1" with the report as remark.
        assertEquals(Arrays.asList("wo1003", "1", "灯具已更换，亮度正常"),
                Arrays.asList(sent.fields.get("formId"), sent.fields.get("checkPass"), sent.fields.get("remark")));
        // The photo goes compressed, as one file of the part "attachment".
        assertEquals(1, sent.files.get("attachment").size());
        assertEquals("验收成功", toast());
        assertTrue(check.isFinishing());
        assertTrue(detail.isFinishing());
    }

    /**
     * Failing an acceptance needs a reason but no photo; a server error keeps the screen open.
     */
    @Test
    public void failingAnAcceptanceNeedsAReasonButNoPhoto() throws Exception {
        MyWordOrderDetailActivity detail = detail("status", 4, "sourceStatus", 4, "formType", "公区维修");
        detail.findViewById(R.id.bt_check).performClick();
        OrderCheckActivity check = TestSupport.next(detail);
        ((android.widget.RadioButton) check.findViewById(R.id.act_cb2)).setChecked(true);
        check.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入原因", toast());
        ((EditText) check.findViewById(R.id.done_report_content)).setText("灯具型号不符");
        // From here the check path answers with code 500 and the message shown below.
        server.fail("/maintainApp/check", "500", "工单状态已变更");
        check.findViewById(R.id.submit_btn).performClick();
        BackendStandIn.Request sent = TestSupport.request("/maintainApp/check");
        assertEquals("0", sent.fields.get("checkPass"));
        // The server's message is shown as the toast, and the screen stays open with its button
        // enabled again.
        assertEquals("工单状态已变更", toast());
        assertFalse(check.isFinishing());
        assertTrue(check.findViewById(R.id.submit_btn).isEnabled());
    }

    /**
     * Closes an order with a remark typed into the close dialog.
     */
    @Test
    public void closeAnOrderWithARemark() throws Exception {
        // With sourceStatus 7 the check button is hidden and the close button is used.
        MyWordOrderDetailActivity detail = detail("status", 4, "sourceStatus", 7);
        assertEquals(View.GONE, detail.findViewById(R.id.bt_check).getVisibility());
        detail.findViewById(R.id.bt_close).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.comment_content_edt)).setText("业主确认已修好");
        dialog.findViewById(R.id.submit_tv).performClick();
        BackendStandIn.Request sent = TestSupport.request("/maintainApp/close");
        assertEquals("wo1003", sent.fields.get("formId"));
        assertEquals("业主确认已修好", sent.fields.get("remark"));
        assertEquals("关单成功", toast());
        // After closing, the detail is requested again.
        TestSupport.request("/maintainApp/workerFormDetail");
    }

    /**
     * Reviews repair items added by workers from the item audit list, including voice, video, call
     * and a refusal.
     */
    @Test
    public void reviewRepairItemsAddedByWorkers() throws Exception {
        // Opened from a work row rather than through detail(), so this local server hides the
        // field.
        BackendStandIn server = TestSupport.loggedIn();
        TestSupport.write("sp_userinfo", DISPATCHER);
        MaintainItemAuditActivity list = workRow("maintenance_job_row_auditItem_entry_handling");
        BackendStandIn.Request sent = TestSupport.request("/maintainApp/maintainFormItemList");
        // The list first asks for filterStatus "0", page "1" and size "10".
        assertEquals(Arrays.asList("0", "1", "10"),
                Arrays.asList(sent.fields.get("filterStatus"), sent.fields.get("page"), sent.fields.get("size")));
        List<String> texts = TestSupport.texts(list);
        assertTrue(texts.containsAll(Arrays.asList("维修项目审核", "未审核", "已审核", "更换角阀", "BX202405120003", "已同意", "已拒绝")));

        tap(list, "墙面修补");
        // Tapping the 墙面修补 row starts no screen.
        assertNull(shadowOf(list).getNextStartedActivity());
        tap(list, "更换角阀");
        ItemAuditActivity audit = TestSupport.next(list);
        // The item audit screen loads the detail of the item's order wo1003.
        assertEquals("wo1003", TestSupport.request("/maintainApp/workerFormDetail").fields.get("id"));
        assertTrue(TestSupport.texts(audit).containsAll(Arrays.asList(
                "更换角阀", "BX202405120003", "王五", "阳光花园3栋2单元501", "厨房水龙头一直滴水，关不紧", "张三")));

        // The voice URL is built from the relative path by PicassoHelper, and the same URL is
        // registered with a 3000 ms duration so the shadow player can prepare it.
        String voice = PicassoHelper.imgPath("/upload/voice/wo1003.amr");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each player created, so the test can check the one the voice button makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        audit.findViewById(R.id.voice).performClick();
        // Running the main looper lets the player's prepare and start steps run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(voice), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        audit.findViewById(R.id.video).performClick();
        Intent video = shadowOf(audit).getNextStartedActivity();
        assertEquals(VideoShowActivity.class.getName(), video.getComponent().getClassName());
        // The video screen receives the relative path, not a full URL.
        assertEquals("/upload/video/wo1003.mp4", video.getStringExtra("filePath"));
        audit.findViewById(R.id.call).performClick();
        // The call button starts a dial intent with the reporter's number.
        assertEquals("tel:13800001111", shadowOf(audit).getNextStartedActivity().getDataString());

        audit.findViewById(R.id.ll_audit_result).performClick();
        pick("拒绝");
        audit.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入审核意见", toast());
        ((EditText) audit.findViewById(R.id.edt_content)).setText("角阀无需更换");
        audit.findViewById(R.id.bt_submit).performClick();
        sent = TestSupport.request("/maintainApp/auditMaintainItem");
        // The refused item is sent as itemId fi1001 with auditResult "false".
        assertEquals(Arrays.asList("fi1001", "false", "角阀无需更换"),
                Arrays.asList(sent.fields.get("itemId"), sent.fields.get("auditResult"), sent.fields.get("remark")));
        assertEquals("审核成功", toast());
        assertTrue(audit.isFinishing());

        server.clearRequests();
        // The tab tagged 1 switches the list filter to "1,9" and reloads it.
        list.findViewById(R.id.select_tag_view).findViewWithTag(1).performClick();
        assertEquals("1,9", TestSupport.request("/maintainApp/maintainFormItemList").fields.get("filterStatus"));
    }

    @Test
    public void submittingAnItemAuditWithoutAResultAsksForOne() throws Exception {
        // The dispatcher submits a repair item's audit without picking 同意 or 拒绝: 请选择审核结果, nothing is sent.
        BackendStandIn server = TestSupport.loggedIn();
        TestSupport.write("sp_userinfo", DISPATCHER);
        MaintainItemAuditActivity list = workRow("maintenance_job_row_auditItem_entry_handling");
        TestSupport.request("/maintainApp/maintainFormItemList");
        tap(list, "更换角阀");
        ItemAuditActivity audit = TestSupport.next(list);
        TestSupport.request("/maintainApp/workerFormDetail");
        audit.findViewById(R.id.bt_submit).performClick();
        assertEquals("请选择审核结果", toast());
        // Settles pending work so that an item audit request, had one been started, would already
        // be recorded.
        TestSupport.settle();
        assertNull(server.last("/maintainApp/auditMaintainItem"));
        assertFalse(audit.isFinishing());
    }
}
