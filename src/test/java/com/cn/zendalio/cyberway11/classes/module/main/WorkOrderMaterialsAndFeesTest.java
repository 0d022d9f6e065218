/*
 * Exercises an order's materials and fees: viewing and editing its material list, taking materials
 * from the catalogue, auditing material costs, and settling fees into a bill, a payment code or
 * hand-entered amounts. detail() serves the sample order detail with chosen fields changed and
 * opens the detail screen with id and int type 2. It then clears recorded requests, so each test's
 * lookups see only what its taps send. fromWorkTab and feesOfAnOrderInProgress log in afresh and
 * then overwrite the stored user info, which changes the role the screens act on. Each test
 * follows a chain of screens through TestSupport.next and checks the requests, texts and toasts,
 * and whether each screen finishes.
 */
package com.cn.zendalio.cyberway11.classes.module.main;

import static com.cn.zendalio.cyberway11.TestSupport.data;
import static com.cn.zendalio.cyberway11.TestSupport.find;
import static com.cn.zendalio.cyberway11.TestSupport.inRow;
import static com.cn.zendalio.cyberway11.TestSupport.tap;
import static com.cn.zendalio.cyberway11.TestSupport.texts;
import static com.cn.zendalio.cyberway11.TestSupport.toast;
import static com.cn.zendalio.cyberway11.TestSupport.workRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.module.main.activity.DoneWorkingReportActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.FeeListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.FeeSanActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyApplayMatresActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWlActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.QrcodeActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.UseMatersActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.VideoShowActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CheckMaterialOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CheckMaterialOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MaterialOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.WaitCheckOrderActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gzcf.YunZhuEmployee.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendStandIn;

/**
 * The materials and fees of a work order.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderMaterialsAndFeesTest {

    /**
     * Stored user info for a user with roleType alloter; written over sp_userinfo after login so
     * the Work tab shows the approval rows.
     */
    private static final String DISPATCHER = "{\"id\":\"u1002\",\"fullName\":\"李四\",\"roleType\":\"alloter\","
            + "\"talkId\":\"lisi01\",\"talkPwd\":\"123456\",\"communitys\":[{\"id\":\"c101\",\"name\":\"阳光花园\"}]}";

    private BackendStandIn server;

    /** The sample order wo1003 with the given fields changed, as JSON. */
    private static String order(Object... fields) throws Exception {
        JsonObject order = JsonParser.parseString(data("/maintainApp/workerFormDetail")).getAsJsonObject();
        // Fields come as name/value pairs, e.g. order("status", 1, "materialStatus", 1) sets two
        // members; an odd count throws ArrayIndexOutOfBoundsException and a non-String name throws
        // ClassCastException.
        for (int i = 0; i < fields.length; i += 2) {
            // add replaces an existing member, and toJsonTree keeps Java numbers as JSON numbers
            // (143.0 stays numeric) and strings as strings.
            order.add((String) fields[i], new Gson().toJsonTree(fields[i + 1]));
        }
        return order.toString();
    }

    /**
     * Opens wo1003 for 张三 (its worker) as the order lists do (WaitAllotOrderActivity: id and int
     * type 2).
     */
    private MyWordOrderDetailActivity detail(Object... fields) throws Exception {
        if (server == null) {
            server = TestSupport.loggedIn();
        }
        // The response must be scripted before the activity is built, because setup triggers the
        // detail load.
        server.respond("/maintainApp/workerFormDetail", order(fields));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWordOrderDetailActivity.class)
                .putExtra("id", "wo1003").putExtra("type", 2);
        MyWordOrderDetailActivity detail = Robolectric.buildActivity(MyWordOrderDetailActivity.class, intent).setup().get();
        // Confirms the detail was loaded, then clears requests so later lookups cannot match this
        // load.
        TestSupport.request("/maintainApp/workerFormDetail");
        server.clearRequests();
        return detail;
    }

    /** Opens the Work tab as the dispatcher and taps the row of the menu code. */
    private <T extends Activity> T fromWorkTab(String code) {
        // Always logs in anew, and the write below must follow the login so that the login's own
        // user info does not replace the dispatcher's.
        server = TestSupport.loggedIn();
        TestSupport.write("sp_userinfo", DISPATCHER);
        return workRow(code);
    }

    @Test
    public void viewAnOrdersMaterialList() throws Exception {
        // materialStatus 1 makes the id_over button read 物料单 and open the material list.
        MyWordOrderDetailActivity detail = detail("materialStatus", 1);
        TextView over = detail.findViewById(R.id.id_over);
        assertEquals("物料单", over.getText().toString());
        over.performClick();
        MyWlActivity list = TestSupport.next(detail);
        BackendStandIn.Request sent = TestSupport.request("/maintainApp/formCost");
        // The list is requested for this order, first page of 10.
        assertEquals(Arrays.asList("wo1003", "1", "10"),
                Arrays.asList(sent.fields.get("formId"), sent.fields.get("strCur"), sent.fields.get("strSize")));
        // 2个 at 19.00元 gives 38.00元, and adding 生料带 at 5.00元 gives the 43.00元 total.
        assertTrue(texts(list).containsAll(Arrays.asList("物料单", "编辑", "角阀-DN15", "工程部仓库", "2个", "19.00元", "38.00元",
                "生料带-20m", "5.00元", "43.00元")));
    }

    @Test
    public void applyForMaterialsFromTheCatalogue() throws Exception {
        MyWordOrderDetailActivity detail = detail("status", 1);
        tap(detail, "申请物料");
        MyApplayMatresActivity apply = TestSupport.next(detail);
        // Categories load first, and the first category, mc01, is used for the initial material
        // list.
        TestSupport.request("/maintainApp/materialCategoryList");
        BackendStandIn.Request sent = TestSupport.request("/maintainApp/materialList");
        assertEquals(Arrays.asList("mc01", "wo1003", "1", "10"), Arrays.asList(sent.fields.get("categoryId"),
                sent.fields.get("formId"), sent.fields.get("strCur"), sent.fields.get("strSize")));
        assertTrue(texts(apply).containsAll(Arrays.asList("申请物料", "水暖配件", "电工材料", "角阀", "19.00元", "12个", "共0件")));

        // An empty cart sends nothing.
        apply.findViewById(R.id.submit).performClick();
        // Settling runs pending work, so a request sent late would already be recorded when the
        // null is checked.
        TestSupport.settle();
        assertNull(server.last("/maintainApp/saveFormMaterial"));
        // Two 角阀 at 19.00元 plus one 生料带 at 5.00元 give 3 items and 43.00元; the "2" is the 角阀 count
        // shown in its row.
        inRow(apply, "角阀", R.id.add_iv).performClick();
        inRow(apply, "角阀", R.id.add_iv).performClick();
        inRow(apply, "生料带", R.id.add_iv).performClick();
        assertTrue(texts(apply).containsAll(Arrays.asList("共3件", "总价43.00元", "2")));
        inRow(apply, "水龙头", R.id.add_iv).performClick();
        // The second tap on 水龙头 is refused with a toast, so the cart keeps one, matching the
        // useNums sent below.
        inRow(apply, "水龙头", R.id.add_iv).performClick();
        assertEquals("已超过库存数", toast());

        server.clearRequests();
        ((ListView) apply.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        assertEquals("mc02", TestSupport.request("/maintainApp/materialList").fields.get("categoryId"));

        apply.findViewById(R.id.submit).performClick();
        sent = TestSupport.request("/maintainApp/saveFormMaterial");
        // The cart is sent as parallel comma lists, stockIds[i] with useNums[i]; 角阀's s2001 with 2
        // comes last, so the list order is not the order of the taps.
        assertEquals(Arrays.asList("wo1003", "s2002,s2003,s2001", "1,1,2"),
                Arrays.asList(sent.fields.get("formId"), sent.fields.get("stockIds"), sent.fields.get("useNums")));
        // After a successful save the screen closes itself.
        assertTrue(apply.isFinishing());
        // The detail reloads on the refresh broadcast.
        TestSupport.request("/maintainApp/workerFormDetail");
    }

    @Test
    public void editingTheMaterialListStartsFromItsMaterialsAndReloadsIt() throws Exception {
        MyWordOrderDetailActivity detail = detail("materialStatus", 1);
        detail.findViewById(R.id.id_over).performClick();
        MyWlActivity list = TestSupport.next(detail);
        TestSupport.request("/maintainApp/formCost");
        list.findViewById(R.id.id_over).performClick();
        MyApplayMatresActivity apply = TestSupport.next(list);
        // The fromWl flag starts the catalogue with the order's current materials in the cart,
        // shown as 共3件 and 43.00元.
        assertTrue(apply.getIntent().getBooleanExtra("fromWl", false));
        TestSupport.request("/maintainApp/materialList");
        assertTrue(texts(apply).containsAll(Arrays.asList("共3件", "总价43.00元")));
        // One more 角阀 raises its count from 2 to 3, so the save sends 3 for s2001 next to 1 for
        // s2003.
        inRow(apply, "角阀", R.id.add_iv).performClick();
        server.clearRequests();
        apply.findViewById(R.id.submit).performClick();
        BackendStandIn.Request sent = TestSupport.request("/maintainApp/saveFormMaterial");
        assertEquals(Arrays.asList("s2001,s2003", "3,1"), Arrays.asList(sent.fields.get("stockIds"), sent.fields.get("useNums")));
        // After saving, the material list reloads its contents for the order.
        assertEquals("wo1003", TestSupport.request("/maintainApp/formCost").fields.get("formId"));

        // A material list whose materials are approved (status 3) can not be edited.
        detail = detail("materialStatus", 3);
        detail.findViewById(R.id.id_over).performClick();
        list = TestSupport.next(detail);
        assertEquals(View.GONE, list.findViewById(R.id.id_over).getVisibility());
    }

    @Test
    public void auditMaterialCosts() throws Exception {
        CheckMaterialOrderActivity list = fromWorkTab("maintenance_job_row_approval_entry_AuditMaterial");
        BackendStandIn.Request sent = TestSupport.request("/maintainApp/materialFormAuditList");
        assertEquals(Arrays.asList("1", "10"), Arrays.asList(sent.fields.get("page"), sent.fields.get("size")));
        assertTrue(texts(list).containsAll(Arrays.asList("工单列表", "未审核", "入户维修", "厨房水龙头一直滴水，关不紧", "公区维修")));

        // Scripted before the tap because the audit detail loads workerFormDetail as it opens.
        server.respond("/maintainApp/workerFormDetail", order("formType", "公区维修"));
        tap(list, "厨房水龙头一直滴水，关不紧");
        CheckMaterialOrderDetailActivity detail = TestSupport.next(list);
        // The unaudited tab passes type "0" as a String extra.
        assertEquals("0", detail.getIntent().getStringExtra("type"));
        sent = TestSupport.request("/maintainApp/workerFormDetail");
        assertEquals(Arrays.asList("wo1003", "true"), Arrays.asList(sent.fields.get("id"), sent.fields.get("showMaterialInfo")));
        assertTrue(texts(detail).containsAll(Arrays.asList("材料清单", "角阀-DN15", "38.00元", "李四", "审核")));
        // An unaudited order shows only bt_audit; the audited one opened below shows only
        // bt_cancel_audit.
        assertEquals(View.GONE, detail.findViewById(R.id.bt_cancel_audit).getVisibility());

        detail.findViewById(R.id.video).performClick();
        Intent video = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoShowActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("/upload/video/wo1003.mp4", video.getStringExtra("filePath"));
        detail.findViewById(R.id.chatIv).performClick();
        // Settling runs pending tasks before the started chat intent is read.
        TestSupport.settle();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals("jiguang.chat.activity.ChatActivity", chat.getComponent().getClassName());
        assertEquals(Arrays.asList("lisi01", "李四"), Arrays.asList(chat.getStringExtra("targetId"), chat.getStringExtra("conv_title")));

        detail.findViewById(R.id.bt_audit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty reason is refused with a toast and no request is sent.
        dialog.findViewById(R.id.act_cb2).performClick();
        dialog.findViewById(R.id.submit_tv).performClick();
        assertEquals("请输入审核理由", toast());
        TestSupport.settle();
        assertNull(server.last("/maintainApp/auditFormMaterial"));
        // Each tap opens a new dialog, so the latest one is fetched again.
        detail.findViewById(R.id.bt_audit).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_content_edt)).setText("用料合理");
        dialog.findViewById(R.id.submit_tv).performClick();
        sent = TestSupport.request("/maintainApp/auditFormMaterial");
        // pass is sent as "true" with the typed remark after a second dialog where no option was
        // touched.
        assertEquals(Arrays.asList("wo1003", "true", "用料合理"),
                Arrays.asList(sent.fields.get("formId"), sent.fields.get("pass"), sent.fields.get("remark")));
        assertEquals("审核成功", toast());
        assertTrue(detail.isFinishing());

        // The tag is an Integer 1 and selects the second tab, which loads the list of audited
        // orders.
        list.findViewById(R.id.select_tag_view).findViewWithTag(1).performClick();
        TestSupport.request("/maintainApp/materialFormCancelAuditList");
        tap(list, "卫生间马桶水箱漏水");
        detail = TestSupport.next(list);
        TestSupport.request("/maintainApp/workerFormDetail");
        assertEquals(View.GONE, detail.findViewById(R.id.bt_audit).getVisibility());
        detail.findViewById(R.id.bt_cancel_audit).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.submit_tv).performClick();
        assertEquals("请输入反审核理由", toast());
        detail.findViewById(R.id.bt_cancel_audit).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_content_edt)).setText("数量填错");
        dialog.findViewById(R.id.submit_tv).performClick();
        sent = TestSupport.request("/maintainApp/cancelAuditFormMaterial");
        // Audit requests take the id of the tapped row: wo0998 here, although the served detail is
        // still the wo1003 sample.
        assertEquals(Arrays.asList("wo0998", "数量填错"), Arrays.asList(sent.fields.get("formId"), sent.fields.get("remark")));
        assertEquals("反审核成功", toast());
    }

    @Test
    public void settleAnOrdersFeesAndShowAPaymentCode() throws Exception {
        // status 1 with materialStatus 1 shows 费用结算 and the note that the fees may still change
        // while the material request is audited.
        MyWordOrderDetailActivity detail = detail("status", 1, "materialStatus", 1);
        tap(detail, "费用结算");
        FeeListActivity fees = TestSupport.next(detail);
        assertEquals("wo1003", TestSupport.request("/maintainApp/formCost").fields.get("formId"));
        // 143.00元 is 43.00元 of materials (38.00 + 5.00), 80.00元 of labour (2份 at 40.00元) and the
        // 20.00元 line.
        assertTrue(texts(fees).containsAll(Arrays.asList("费用清单", "物料申请审核中，费用可能变动", "角阀", "19.00元", "2个", "38.00元",
                "更换水龙头", "2份", "40.00元", "80.00元", "20.00元", "143.00元", "发送费用单", "生成二维码")));

        fees.findViewById(R.id.create_qrcode_btn).performClick();
        QrcodeActivity qr = TestSupport.next(fees);
        // Creating the code first saves the receivable with isQRCode "1" and the method name of
        // the first payment method.
        BackendStandIn.Request sent = TestSupport.request("/maintainApp/appMaintainFromSaveReceivable");
        assertEquals(Arrays.asList("wo1003", "1", "alipayQRCode"),
                Arrays.asList(sent.fields.get("maintainFormId"), sent.fields.get("isQRCode"), sent.fields.get("methodName")));
        assertNotNull(((ImageView) qr.findViewById(R.id.qrcodeIv)).getDrawable());
        qr.findViewById(R.id.pay_method).performClick();
        // Switching the payment method saves the receivable again with the other method name.
        assertEquals("weixinQRCode", TestSupport.request("/maintainApp/appMaintainFromSaveReceivable").fields.get("methodName"));
        assertTrue(texts(qr).containsAll(Arrays.asList("微信支付", "切换到支付宝二维码")));

        server.clearRequests();
        fees.findViewById(R.id.push_fee_btn).performClick();
        sent = TestSupport.request("/maintainApp/appMaintainFromSaveReceivable");
        assertEquals("wo1003", sent.fields.get("maintainFormId"));
        // Pushing the bill sends no isQRCode field; it then finishes without starting another
        // screen, because this list was opened without type "1".
        assertNull(sent.fields.get("isQRCode"));
        assertEquals("费用单推送成功", toast());
        assertTrue(fees.isFinishing());
        assertNull(shadowOf(fees).getNextStartedActivity());
    }

    @Test
    public void finishingAnOrderWithFeesOffersTheBillBeforeTheReport() throws Exception {
        // A non-zero totalPrice makes 完成维修 offer the bill first.
        MyWordOrderDetailActivity detail = detail("totalPrice", 143.0);
        tap(detail, "完成维修");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(find(dialog.getWindow().getDecorView(), "该工单产生费用，是否生成收款账单") != null);
        tap(dialog.getWindow().getDecorView(), "是");
        FeeListActivity fees = TestSupport.next(detail);
        // type "1" is a String extra; with it, pushing the bill continues to the completion report
        // instead of only finishing.
        assertEquals("1", fees.getIntent().getStringExtra("type"));
        TestSupport.request("/maintainApp/formCost");
        fees.findViewById(R.id.push_fee_btn).performClick();
        TestSupport.request("/maintainApp/appMaintainFromSaveReceivable");
        Intent report = shadowOf(fees).getNextStartedActivity();
        assertEquals(DoneWorkingReportActivity.class.getName(), report.getComponent().getClassName());
        // The report gets the order's form type as a String, not an int.
        assertEquals(Arrays.asList("wo1003", "入户维修"), Arrays.asList(report.getStringExtra("id"), report.getStringExtra("type")));
    }

    @Test
    public void editTheMaterialsActuallyUsed() throws Exception {
        server = TestSupport.loggedIn();
        // The detail's 费用结算 opens the fee list with the order id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeeListActivity.class).putExtra("workId", "wo1003");
        FeeListActivity fees = Robolectric.buildActivity(FeeListActivity.class, intent).setup().get();
        TestSupport.request("/maintainApp/formCost");
        fees.findViewById(R.id.id_over).performClick();
        UseMatersActivity use = TestSupport.next(fees);
        assertEquals("wo1003", TestSupport.request("/maintainApp/formCost").fields.get("formId"));
        // 123.00元 is 38.00 + 5.00 of materials plus 80.00 of labour.
        assertTrue(texts(use).containsAll(Arrays.asList("编辑费用", "材料费", "角阀", "38.00元", "人工费", "更换水龙头", "20.00元", "123.00元")));

        inRow(use, "角阀", R.id.bt_add).performClick();
        // 3 at 19.00元 gives 57.00元.
        assertTrue(texts(use).containsAll(Arrays.asList("3", "57.00元")));
        inRow(use, "角阀", R.id.bt_add).performClick();
        // 3 is the most that may be used here, so the next add is refused with a toast.
        assertEquals("已达到最大领用数量", toast());
        inRow(use, "生料带", R.id.bt_del).performClick();
        inRow(use, "更换水龙头", R.id.bt_add).performClick();
        // 更换水龙头 goes from 2 to 3 at 40.00元 (120.00元), and the total becomes 57.00 + 0 + 120.00 =
        // 177.00元.
        assertTrue(texts(use).containsAll(Arrays.asList("120.00元", "177.00元")));

        server.clearRequests();
        use.findViewById(R.id.submit).performClick();
        BackendStandIn.Request sent = TestSupport.request("/maintainApp/changeUsedMateriel");
        // Materials and items are sent as parallel lists (fm1001 with 3, fm1002 with 0, mi3001
        // with 3); a count of 0 is still sent, not dropped.
        assertEquals(Arrays.asList("wo1003", "fm1001,fm1002", "3,0", "mi3001", "3"), Arrays.asList(sent.fields.get("id"),
                sent.fields.get("formMaterielIdArray"), sent.fields.get("formMaterielNumArray"),
                sent.fields.get("formItemIdArray"), sent.fields.get("formItemNumArray")));
        assertTrue(use.isFinishing());
        // The fee list reloads on the refresh broadcast.
        TestSupport.request("/maintainApp/formCost");
    }

    @Test
    public void enterFeesByHandAndShowAPaymentCode() throws Exception {
        FeeSanActivity fees = feesOfAnOrderInProgress();
        fees.findViewById(R.id.push_fee_btn).performClick();
        // With both fields empty the total is 0, so pushing is refused with a toast.
        assertEquals("总计为0元", toast());
        TestSupport.settle();
        assertNull(server.last("/maintainApp/appMaintainFromSaveReceivable"));

        ((EditText) fees.findViewById(R.id.time_fee)).setText("80");
        ((EditText) fees.findViewById(R.id.repair_fee)).setText("35.5");
        // 80 + 35.5 = 115.5; the request below carries the values as typed, "80" and "35.5".
        assertTrue(texts(fees).contains("115.5元"));
        fees.findViewById(R.id.push_fee_btn).performClick();
        BackendStandIn.Request sent = TestSupport.request("/maintainApp/appMaintainFromSaveReceivable");
        assertEquals(Arrays.asList("wo1003", "80", "35.5"),
                Arrays.asList(sent.fields.get("maintainFormId"), sent.fields.get("workPay"), sent.fields.get("materielPay")));
        assertEquals("费用单推送成功", toast());

        fees.findViewById(R.id.create_qrcode_btn).performClick();
        Intent qr = shadowOf(fees).getNextStartedActivity();
        assertEquals(QrcodeActivity.class.getName(), qr.getComponent().getClassName());
        // The payment-code screen gets the order id and the total as String extras.
        assertEquals(Arrays.asList("wo1003", "115.5"), Arrays.asList(qr.getStringExtra("id"), qr.getStringExtra("fee")));
    }

    /**
     * Logs in as a third-party worker and opens the hand-entered fees of an order in progress.
     */
    private FeeSanActivity feesOfAnOrderInProgress() throws Exception {
        server = TestSupport.loggedIn();
        // The user info is overwritten after login with roleType thirdWorker, which makes fee_btn
        // open the hand-entered fee screen.
        TestSupport.write("sp_userinfo", "{\"id\":\"u1001\",\"fullName\":\"张三\",\"roleType\":\"thirdWorker\"}");
        MyWordOrderDetailActivity detail = detail("status", 1);
        detail.findViewById(R.id.fee_btn).performClick();
        return TestSupport.next(detail);
    }

    @Test
    public void aLoneDecimalPointInAFeeCountsAsNothing() throws Exception {
        // The worker types "." into the hour fee: the screen stays up with a total of 0.0元 and sends nothing.
        FeeSanActivity fees = feesOfAnOrderInProgress();
        ((EditText) fees.findViewById(R.id.time_fee)).setText(".");
        // The lone point counts as 0, shown with one decimal as 0.0元.
        assertTrue(texts(fees).contains("0.0元"));
        fees.findViewById(R.id.push_fee_btn).performClick();
        assertEquals("总计为0元", toast());
        TestSupport.settle();
        assertNull(server.last("/maintainApp/appMaintainFromSaveReceivable"));
    }

    @Test
    public void pendingMaterialOrderAnswersOnlyOnTheScreen() {
        // (unreachable) Started as the host would, with an order id; its presenter sends nothing.
        BackendStandIn server = TestSupport.loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitCheckOrderActivity.class).putExtra("id", "wo1003");
        WaitCheckOrderActivity screen = Robolectric.buildActivity(WaitCheckOrderActivity.class, intent).setup().get();
        assertTrue(texts(screen).containsAll(Arrays.asList("待审核物料单", "同意", "拒绝")));
        screen.findViewById(R.id.bt_agress).performClick();
        assertEquals("同意", toast());
        screen.findViewById(R.id.bt_disagress).performClick();
        assertEquals("拒绝", toast());
        TestSupport.settle();
        // Both buttons only toast their own label, so nothing was recorded.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void materialRequisitionAndReturnLists() {
        // (unreachable) Started as the host would; its presenter loads nothing.
        BackendStandIn server = TestSupport.loggedIn();
        MaterialOrderActivity screen = Robolectric.buildActivity(MaterialOrderActivity.class).setup().get();
        assertTrue(texts(screen).containsAll(Arrays.asList("物料单", "领料申请", "退料申请")));
        // The Integer tag 1 selects the second tab; the screen stays open and makes no request.
        screen.findViewById(R.id.select_tag_view).findViewWithTag(1).performClick();
        TestSupport.settle();
        assertFalse(screen.isFinishing());
        assertTrue(server.requests().isEmpty());
    }
}
