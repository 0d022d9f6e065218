/*
 * Drives the purchase approval screens and the fee-receivable review screen against the local
 * backend with a logged-in session. The screens are opened as a user opens them, through Home
 * tiles, the Work tab or list rows. Each test checks the query fields a screen sends and the texts
 * it shows from the backend's data. For approve and reject actions it also checks the audit
 * fields, the toast and how the screen closes. server.clearRequests runs before any action that
 * hits a path already requested, because TestSupport.request returns at once when an earlier
 * request to that path is still recorded.
 */
package com.cn.zendalio.cyberway11.classes.module.main;

import static com.cn.zendalio.cyberway11.TestSupport.click;
import static com.cn.zendalio.cyberway11.TestSupport.find;
import static com.cn.zendalio.cyberway11.TestSupport.homeTile;
import static com.cn.zendalio.cyberway11.TestSupport.workRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ApprovalDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CollectFeesActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.DemandApprovalActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ExamineAndVerifyActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MakePurchasesManagerActivity;
import com.gzcf.YunZhuEmployee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.BackendStandIn;

/**
 * Purchase approvals (demands, applications, pick requests) and fee-receivable approvals.
 */
@RunWith(RobolectricTestRunner.class)
public class ApprovalsTest {

    /**
     * The inspectResult extra picks the kind of approval, going by the requests the tests below
     * expect: 0 loads a demand, 1 an application and 2 a pick request.
     */
    private static ApprovalDetailActivity detail(String inspectResult, String id) {
        // As a row of DemandApprovalActivity's 未审批 tab starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalDetailActivity.class)
                .putExtra("id", id).putExtra("type", "0").putExtra("inspectResult", inspectResult);
        // setup() carries the activity through creation to visible, so it has already sent its
        // detail request when returned.
        return Robolectric.buildActivity(ApprovalDetailActivity.class, intent).setup().get();
    }

    @Test
    public void openThePurchaseApprovalMenu() {
        TestSupport.loggedIn();
        // homeTile waits for Home's menu request, then clicks the view tagged syCGSP and builds
        // the screen it started.
        MakePurchasesManagerActivity menu = homeTile("syCGSP");
        assertTrue(TestSupport.texts(menu).containsAll(Arrays.asList("采购审批", "采购需求", "采购申请", "领料申请")));
        click(menu, "采购申请");
        Intent list = shadowOf(menu).getNextStartedActivity();
        assertEquals(DemandApprovalActivity.class.getName(), list.getComponent().getClassName());
        // 采购申请 opens the same list screen as the other entries, told apart by inspectResult "1".
        assertEquals("1", list.getStringExtra("inspectResult"));
    }

    @Test
    public void listPurchaseDemandsAndOpenOne() {
        BackendStandIn server = TestSupport.loggedIn();
        MakePurchasesManagerActivity menu = homeTile("syCGSP");
        click(menu, "采购需求");
        DemandApprovalActivity list = TestSupport.next(menu);
        // The first page asks for pending demands: appStatus 0 with filterKeyword handling, paging
        // from offset 0 in pages of 10.
        BackendStandIn.Request sent = TestSupport.request("/purchase/purchasemanage/demand/purchaseDemand");
        assertEquals("GET", sent.method);
        assertEquals("0", sent.fields.get("appStatus"));
        assertEquals("handling", sent.fields.get("filterKeyword"));
        assertEquals("0", sent.fields.get("offset"));
        assertEquals("10", sent.fields.get("limit"));
        assertEquals("true", sent.fields.get("app"));
        assertTrue(TestSupport.texts(list).containsAll(Arrays.asList("采购需求", "未审批", "XQ20250618001", "张三",
                "2025-06-18", "待审批", "阳光花园6月维修物料需求", "XQ20250617003")));

        server.clearRequests();
        click(list, "已审批");
        sent = TestSupport.request("/purchase/purchasemanage/demand/purchaseDemand");
        assertEquals("1", sent.fields.get("appStatus"));
        assertEquals("handled", sent.fields.get("filterKeyword"));
        // A row of the handled tab passes its id with type "1" and inspectResult "0", while
        // detail() opens a pending row with type "0".
        click(list, "XQ20250617003");
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ApprovalDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("pd1002", open.getStringExtra("id"));
        assertEquals("1", open.getStringExtra("type"));
        assertEquals("0", open.getStringExtra("inspectResult"));
    }

    @Test
    public void listPickRequestsFromTheWorkTab() {
        TestSupport.loggedIn();
        // workRow clicks Home's Work tab, settles, then clicks the row tagged pickApply_approval.
        DemandApprovalActivity list = workRow("pickApply_approval");
        BackendStandIn.Request sent = TestSupport.request("/purchase/stockmanage/pick/purchasePick");
        assertEquals("1", sent.fields.get("approveState"));
        // Pick requests filter by approveState instead of the appStatus field used for demands.
        assertFalse(sent.fields.containsKey("appStatus"));
        assertTrue(TestSupport.texts(list).containsAll(Arrays.asList("领料申请", "LL20250618005", "王五", "2025-06-18 09:30", "待审批")));
        // The list must not show this text; find returns null when no visible TextView matches
        // exactly.
        assertNull(find(list.getWindow().getDecorView(), "3栋电梯厅更换灯管"));
    }

    @Test
    public void rejectAPurchaseDemandWithAnOpinion() {
        BackendStandIn server = TestSupport.loggedIn();
        // A demand's detail is loaded from the same purchaseDemand path as the list, narrowed by
        // demandId.
        ApprovalDetailActivity detail = detail("0", "pd1001");
        BackendStandIn.Request sent = TestSupport.request("/purchase/purchasemanage/demand/purchaseDemand");
        assertEquals("pd1001", sent.fields.get("demandId"));
        assertEquals("0", sent.fields.get("appStatus"));
        List<String> texts = TestSupport.texts(detail);
        assertTrue(texts.containsAll(Arrays.asList("采购需求", "XQ20250618001", "同意", "拒绝")));
        // Items stay collapsed until 展开 is clicked, after which the toggle reads 收起.
        click(detail, "展开");
        assertTrue(TestSupport.texts(detail).containsAll(Arrays.asList("LED灯管", "飞利浦", "T8 1.2米", "20支", "地下车库照明", "收起")));

        // Choosing 拒绝 makes an opinion mandatory: confirming with it empty only toasts, and after
        // settling nothing has reached auditSaveApp.
        click(detail, "拒绝");
        detail.findViewById(R.id.bt_y).performClick();
        assertEquals("请输入审批意见", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertNull(server.last("/purchase/purchasemanage/demand/auditSaveApp"));
        ((EditText) detail.findViewById(R.id.edt_content)).setText("预算不足，下月再报");
        detail.findViewById(R.id.bt_y).performClick();
        BackendStandIn.Request audit = TestSupport.request("/purchase/purchasemanage/demand/auditSaveApp");
        // Rejecting a demand sends status 5 with the opinion as workReport; on success the screen
        // toasts, sets result code 1000 and finishes.
        assertEquals("5", audit.fields.get("status"));
        assertEquals("pd1001", audit.fields.get("demandId"));
        assertEquals("预算不足，下月再报", audit.fields.get("workReport"));
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void approveAPurchaseApplicationAndAPickRequest() {
        TestSupport.loggedIn();
        ApprovalDetailActivity apply = detail("1", "pa1001");
        assertEquals("pa1001", TestSupport.request("/purchase/purchasemanage/apply/purchaseApply").fields.get("applyId"));
        // A 采购主管 step cannot go back a step.
        assertTrue(TestSupport.texts(apply).containsAll(Arrays.asList("采购申请", "同意", "退回申请人")));
        assertNull(find(apply.getWindow().getDecorView(), "退回上一步"));
        // Confirming without choosing an option or writing an opinion sends auditResult 0 with an
        // empty workReport, and the screen finishes.
        apply.findViewById(R.id.bt_y).performClick();
        BackendStandIn.Request audit = TestSupport.request("/purchase/purchasemanage/apply/auditSaveApp");
        assertEquals("0", audit.fields.get("auditResult"));
        assertEquals("pa1001", audit.fields.get("applyId"));
        assertEquals("", audit.fields.get("workReport"));
        assertTrue(apply.isFinishing());

        // A pick-request detail loads with approveState 1, and its audit goes to its own path with
        // status 4 and pickApplyId.
        ApprovalDetailActivity pick = detail("2", "pk1001");
        assertEquals("1", TestSupport.request("/purchase/stockmanage/pick/purchasePick").fields.get("approveState"));
        pick.findViewById(R.id.bt_y).performClick();
        audit = TestSupport.request("/purchase/stockmanage/pick/auditSaveApp");
        assertEquals("4", audit.fields.get("status"));
        assertEquals("pk1001", audit.fields.get("pickApplyId"));
    }

    @Test
    public void reviewFeeReceivableChangesInBatch() {
        BackendStandIn server = TestSupport.loggedIn();
        // The review screen loads adjustment approvals first, with APP true and offset 0, and
        // shows its operation bar.
        ExamineAndVerifyActivity review = homeTile("feeReceivable_approval");
        BackendStandIn.Request list = TestSupport.request("/comm/allFeeReport/approvalAdjust");
        assertEquals("true", list.fields.get("APP"));
        assertEquals("0", list.fields.get("offset"));
        assertTrue(TestSupport.texts(review).containsAll(Arrays.asList("审核", "调整审批", "TZ20250618001", "阳光花园",
                "3栋1单元101", "物业服务费", "320.00", "调整原因", "业主长期出差减免")));
        assertEquals(View.VISIBLE, review.findViewById(R.id.optLayout).getVisibility());

        // Approving with no row selected only toasts; clicking a row's xzImg adds that row to the
        // selection.
        review.findViewById(R.id.textY).performClick();
        assertEquals("请选择要审批的数据", ShadowToast.getTextOfLatestToast());
        LinearLayout rows = review.findViewById(R.id.content);
        rows.getChildAt(0).findViewById(R.id.xzImg).performClick();
        rows.getChildAt(1).findViewById(R.id.xzImg).performClick();
        review.findViewById(R.id.textY).performClick();
        // Approval asks for confirmation first; until btn_hand_up in the dialog is clicked,
        // nothing is sent to ApprovalReal.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "请确认是否通过审批"));
        TestSupport.settle();
        assertNull(server.last("/comm/allFeeReport/ApprovalReal"));
        server.clearRequests();
        dialog.findViewById(R.id.btn_hand_up).performClick();
        BackendStandIn.Request approve = TestSupport.request("/comm/allFeeReport/ApprovalReal");
        assertEquals("true", approve.fields.get("flag"));
        // Both selected rows go in one request as comma-joined uuids in row order, with flag true;
        // on success the list reloads, which the next request() waits for.
        assertEquals("aj1001,aj1002", approve.fields.get("uuids"));
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
        TestSupport.request("/comm/allFeeReport/approvalAdjust");

        server.clearRequests();
        // Switching to 删除审批 loads approvalDel. Rejecting a selected row there uses the same
        // ApprovalReal path with flag false, then reloads approvalDel.
        click(review, "删除审批");
        TestSupport.request("/comm/allFeeReport/approvalDel");
        assertTrue(TestSupport.texts(review).containsAll(Arrays.asList("SC20250617001", "吴九", "停车费")));
        ((LinearLayout) review.findViewById(R.id.content)).getChildAt(0).findViewById(R.id.xzImg).performClick();
        server.clearRequests();
        review.findViewById(R.id.textN).performClick();
        BackendStandIn.Request reject = TestSupport.request("/comm/allFeeReport/ApprovalReal");
        assertEquals("false", reject.fields.get("flag"));
        assertEquals("dl1001", reject.fields.get("uuids"));
        TestSupport.request("/comm/allFeeReport/approvalDel");

        // 作废审批 loads approvalInvalid, whose rows show the void reason.
        click(review, "作废审批");
        TestSupport.request("/comm/allFeeReport/approvalInvalid");
        assertTrue(TestSupport.texts(review).containsAll(Arrays.asList("ZF20250616001", "作废原因", "重复生成账单")));
    }

    @Test
    public void openFeeApprovalsFromTheFeeMenu() {
        TestSupport.loggedIn();
        // The fee menu's 查询审核 entry opens the same review screen, which starts on adjustments.
        CollectFeesActivity fees = homeTile("maintenance_home_entry_charge");
        click(fees, "查询审核");
        ExamineAndVerifyActivity review = TestSupport.next(fees);
        TestSupport.request("/comm/allFeeReport/approvalAdjust");
        assertTrue(TestSupport.texts(review).contains("TZ20250618002"));
    }
}
