/*
 * Drives the equipment hub and the inspection (巡检) screens under Robolectric. Each test taps
 * views, then checks the requests the backend recorded and the texts, toasts and started intents
 * that follow. The backend comes from loggedInWithPhotos before every test. Tests override single
 * paths with server.respond, and call server.clearRequests before an action so that later
 * TestSupport.request lookups cannot match an earlier request. The scan helper answers the scanner
 * a screen started, and tick checks one option of a multiple-choice grid. The flows keep the app's
 * order: list, task detail, receive, sign in, record each device, then submit the item.
 */
package com.cn.zendalio.cyberway11.classes.module.work;

import static com.cn.zendalio.cyberway11.TestSupport.equipmentMenu;
import static com.cn.zendalio.cyberway11.TestSupport.extras;
import static com.cn.zendalio.cyberway11.TestSupport.find;
import static com.cn.zendalio.cyberway11.TestSupport.loggedInWithPhotos;
import static com.cn.zendalio.cyberway11.TestSupport.opened;
import static com.cn.zendalio.cyberway11.TestSupport.pickPhoto;
import static com.cn.zendalio.cyberway11.TestSupport.start;
import static com.cn.zendalio.cyberway11.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.DeviceCheckActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ManageOrderListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceInspectionResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceManageActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceXjActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ItemInspectionResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SelectTaskListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjRunTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjTaskDetailActivity;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.gzcf.YunZhuEmployee.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;

/**
 * The equipment hub (设施设备管理) and equipment inspection (巡检).
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentInspectionTest {

    /**
     * Backend the app talks to in these tests; replaced before each test and used to set
     * responses, clear recorded requests and read the last request for a path.
     */
    private BackendStandIn server;

    /**
     * Runs before every test, so each test starts logged in with a fresh reference to the backend.
     */
    @Before
    public void logIn() {
        server = loggedInWithPhotos();
    }

    // ---- helpers -------------------------------------------------------------------------

    /** Answers the scanner that the activity started (request 100, result 100) with the text. */
    static void scan(Activity activity, String text) {
        // Takes the intent the activity started for the scanner; the assertion fails if nothing or
        // another screen was started.
        Intent scanner = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // Type "1" is the extra the scanning screens put on the scanner intent; both scan buttons
        // in these tests are expected to send it.
        assertEquals("1", scanner.getStringExtra("type"));
        // receiveResult matches the started intent, so the activity's onActivityResult gets its
        // own request code with result code 100 and the scanned text under "result".
        shadowOf(activity).receiveResult(scanner, 100, new Intent().putExtra("result", text));
    }

    /** Ticks the option at the index of a multiple-choice row (its grid of check boxes). */
    static void tick(View row, int index) {
        // The grid must already hold laid-out children; getChildAt returns null for an index past
        // the rendered options, and the click would then throw.
        android.widget.GridView options = row.findViewById(R.id.gridview);
        options.getChildAt(index).findViewById(R.id.idGridviewCheck).performClick();
    }

    // ---- jobs ----------------------------------------------------------------------------

    @Test
    public void openTheEquipmentMenuFromHome() {
        DeviceManageActivity menu = equipmentMenu();
        // Each label must appear somewhere among the hub's texts; order and position are not
        // checked.
        assertTrue(TestSupport.texts(menu).containsAll(Arrays.asList("设施设备管理", "设备档案", "巡检任务",
                "运行任务", "保养任务", "维修任务", "巡检核查", "保养验收", "维修验收")));
    }

    @Test
    public void browseTheEquipmentArchive() {
        DeviceManageActivity menu = equipmentMenu();
        // Tapping the archive label opens an H5Activity, and the WebView then loads the archive
        // list with the login token as a query parameter.
        tap(menu, "设备档案");
        H5Activity page = TestSupport.next(menu);
        assertTrue(TestSupport.texts(page).contains("设备档案"));
        WebView web = page.findViewById(R.id.wvb_web);
        // Expected URL is AppConfig.baseURL followed by the category list path and the test
        // login's token "test-token".
        assertEquals(AppConfig.baseURL + "/equipmentApp/h5/equipmentcategory/list?Access-Token=test-token",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void listInspectionTasksAndOpenOne() {
        DeviceManageActivity menu = equipmentMenu();
        tap(menu, "巡检任务");
        XjListActivity list = TestSupport.next(menu);
        // Opening the list loads the pending tab, currentStatus "0", from page "1", and fetches
        // the per-tab counts with the token header.
        BackendStandIn.Request sent = TestSupport.request("/inspectionApp/inspectionform/list");
        assertEquals("0", sent.fields.get("currentStatus"));
        assertEquals("1", sent.fields.get("curPage"));
        assertEquals("test-token", TestSupport.request("/inspectionApp/statusNumber").header("Access-Token"));
        List<String> texts = TestSupport.texts(list);
        // The counts 2, 1 and 5 come from the status-number response and appear next to their tab
        // labels.
        assertTrue(texts.containsAll(Arrays.asList("待处理", "2", "已领取", "1", "已完成", "5",
                "1号楼配电房日常巡检", "日常巡检", "阳光花园", "地下车库消防设施巡检")));

        // Clears the opening requests so the lookup below must match the request sent by the tab
        // tap.
        server.clearRequests();
        tap(list, "已完成");
        // The finished tab maps to currentStatus "4", not to its position among the tabs.
        assertEquals("4", TestSupport.request("/inspectionApp/inspectionform/list").fields.get("currentStatus"));

        tap(list, "1号楼配电房日常巡检");
        // Tapping a row opens the detail, which fetches the task by its id "xj1001" and shows its
        // form number.
        XjTaskDetailActivity detail = TestSupport.next(list);
        assertEquals("xj1001", TestSupport.request("/inspectionApp/inspectionform/get").fields.get("id"));
        assertTrue(TestSupport.texts(detail).contains("XJ202405200001"));
    }

    @Test
    public void listFinishedInspectionTasksFromTheWorkTab() {
        // The work tab's finished-inspection entry opens the same list straight on the finished
        // tab, so its first request already carries currentStatus "4".
        XjListActivity list = TestSupport.workRow("maintenance_job_row_inspection_entry_finish");
        assertEquals("4", TestSupport.request("/inspectionApp/inspectionform/list").fields.get("currentStatus"));
        assertTrue(TestSupport.texts(list).contains("1号楼配电房日常巡检"));
    }

    @Test
    public void findInspectionTasksByScanningADeviceCode() {
        // The list is built directly, with no hub or extras, because only the scan button is
        // exercised.
        XjListActivity list = Robolectric.buildActivity(XjListActivity.class).setup().get();
        // Several tasks at the scanned position: the user chooses one.
        list.findViewById(R.id.id_right_bt).performClick();
        // The scanned text is sent as installPositionId; the default response lists two tasks for
        // it, so a chooser screen opens.
        scan(list, "pos5001");
        assertEquals("pos5001", TestSupport.request("/inspectionApp/inspectionform/listByQrcode").fields.get("installPositionId"));
        SelectTaskListActivity choose = TestSupport.next(list);
        assertTrue(TestSupport.texts(choose).containsAll(Arrays.asList("1号楼配电房日常巡检", "1号楼配电房周检")));
        tap(choose, "1号楼配电房周检");
        // Choosing a row starts the task detail with the chosen task's id, here "xj1003" for the
        // weekly check.
        Intent chosen = shadowOf(choose).getNextStartedActivity();
        assertEquals(XjTaskDetailActivity.class.getName(), chosen.getComponent().getClassName());
        assertEquals("xj1003", chosen.getStringExtra("id"));

        // One task: its detail opens at once.
        server.respond("/inspectionApp/inspectionform/listByQrcode",
                "[{\"id\":\"xj1002\",\"name\":\"地下车库消防设施巡检\",\"statusLabel\":1}]");
        list.findViewById(R.id.id_right_bt).performClick();
        scan(list, "pos5002");
        // The lookup request must have been sent before the started activity is read below.
        TestSupport.request("/inspectionApp/inspectionform/listByQrcode");
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(XjTaskDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("xj1002", opened.getStringExtra("id"));
    }

    @Test
    public void receiveAnInspectionTaskAndSeeItsItems() {
        // As the list row starts it (XjListPresenter).
        XjTaskDetailActivity detail = start(XjTaskDetailActivity.class, extras("id", "xj1001"));
        // The detail fetches the task with the "id" extra it was started with.
        assertEquals("xj1001", TestSupport.request("/inspectionApp/inspectionform/get").fields.get("id"));
        List<String> texts = TestSupport.texts(detail);
        assertTrue(texts.containsAll(Arrays.asList("阳光花园", "1号楼配电房日常巡检", "XJ202405200001", "张三",
                "2024-05-20 08:00", "2小时", "配电柜检查", "未开始", "变压器温度检查", "已完成")));

        tap(detail, "配电柜检查");
        // Before the task is received, an item tap only shows "请先领取任务" and starts nothing.
        assertEquals("请先领取任务", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // The status button sends receivedForm with the task id and token; on success it shows
        // "领取成功" and hides itself.
        detail.findViewById(R.id.status).performClick();
        BackendStandIn.Request received = TestSupport.request("/inspectionApp/inspectionform/receivedForm");
        assertEquals("xj1001", received.fields.get("inspectionFormId"));
        assertEquals("test-token", received.header("Access-Token"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.status).getVisibility());

        // Once received, the same item tap starts the item screen with the item id and its title
        // under the extra key "tittle".
        tap(detail, "配电柜检查");
        Intent item = shadowOf(detail).getNextStartedActivity();
        assertEquals(XjRunTaskDetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("xji2001", item.getStringExtra("id"));
        assertEquals("配电柜检查", item.getStringExtra("tittle"));
    }

    @Test
    public void scanADeviceInsideAReceivedTaskAndRecordItsResult() {
        // The task is marked received and has no items, so the scan button goes straight to a
        // device lookup.
        server.respond("/inspectionApp/inspectionform/get", "{\"id\":\"xj1001\",\"name\":\"1号楼配电房日常巡检\",\"received\":true,\"items\":[]}");
        XjTaskDetailActivity detail = start(XjTaskDetailActivity.class, extras("id", "xj1001"));
        TestSupport.request("/inspectionApp/inspectionform/get");
        detail.findViewById(R.id.id_right_bt).performClick();
        scan(detail, "sb3001");
        // The device lookup sends both the scanned equipment id and the current task id.
        BackendStandIn.Request lookup = TestSupport.request("/inspectionApp/equipmentRecord/getByQrcode");
        assertEquals("sb3001", lookup.fields.get("equipmentId"));
        assertEquals("xj1001", lookup.fields.get("inspectionFormId"));

        DeviceInspectionResultActivity result = TestSupport.next(detail);
        // The result screen then loads the device record with a GET carrying the device and the
        // form item ids.
        BackendStandIn.Request record = TestSupport.request("/inspectionApp/equipmentRecord/get");
        assertEquals("GET", record.method);
        assertEquals("sb3001", record.fields.get("equipmentId"));
        assertEquals("xji2001", record.fields.get("inspectionFormItemId"));
        List<String> texts = TestSupport.texts(result);
        // "2 条" and "范围值：360-400" are rendered from the record: an order count and the allowed
        // range of the voltage parameter.
        assertTrue(texts.containsAll(Arrays.asList("1号低压配电柜", "SB-0001", "2 条", "电压(V)", "范围值：360-400")));
        // From a scan the problem result is chosen already and asks for a description.
        assertTrue(((RadioButton) result.findViewById(R.id.act_cb2)).isChecked());

        // Submit checks fields in a fixed order: problem description, then numeric values, then
        // multi-choice rows; each failure shows a toast and stops.
        result.findViewById(R.id.submit).performClick();
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        ((EditText) result.findViewById(R.id.report_content)).setText("柜门锁损坏");
        result.findViewById(R.id.submit).performClick();
        assertEquals("请输入检查项数字信息", ShadowToast.getTextOfLatestToast());
        // settle lets pending work finish, so the null check proves no submit request was sent at
        // all.
        TestSupport.settle();
        assertNull(server.last("/inspectionApp/equipmentRecord/submit"));

        // run_lv holds one view per check parameter: child 0 is the numeric voltage row, and child
        // 2 is a multi-choice grid.
        LinearLayout rows = result.findViewById(R.id.run_lv);
        ((EditText) rows.getChildAt(0).findViewById(R.id.item_edt)).setText("385");
        // "未关闭" is a choice option in one of the parameter rows; it is serialized with selected
        // true.
        tap(result, "未关闭");
        result.findViewById(R.id.submit).performClick();
        assertEquals("请选择多选检查项信息", ShadowToast.getTextOfLatestToast());
        // Ticking option 1 of child 2 selects "无异味", which then appears in the parameterRecords
        // JSON.
        tick(rows.getChildAt(2), 1);
        result.findViewById(R.id.submit).performClick();
        BackendStandIn.Request sent = TestSupport.request("/inspectionApp/equipmentRecord/submit");
        assertEquals("sb3001", sent.fields.get("id"));
        assertEquals("xj1001", sent.fields.get("inspectionFormId"));
        // checkResult "1" comes from the problem radio button act_cb2, which the scan path checks
        // beforehand.
        assertEquals("1", sent.fields.get("checkResult"));
        assertEquals("柜门锁损坏", sent.fields.get("questionContent"));
        // No view on this screen is filled with the reporter name or phone, yet both are expected
        // in the request.
        assertEquals("张三", sent.fields.get("reporterName"));
        assertEquals("13800138000", sent.fields.get("reporterPhone"));
        // All parameter rows go as one JSON string in parameterRecords, each typed value as
        // paramValue and each choice as content plus selected.
        assertTrue(sent.fields.get("parameterRecords").contains("\"paramValue\":\"385\""));
        assertTrue(sent.fields.get("parameterRecords").contains("{\"content\":\"未关闭\",\"selected\":true}"));
        assertTrue(sent.fields.get("parameterRecords").contains("{\"content\":\"无异味\",\"selected\":true}"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After a successful submit the screen shows "提交成功" and finishes.
        assertTrue(result.isFinishing());
    }

    @Test
    public void executeAnInspectionItem() throws IOException {
        // As XjTaskDetailPresenter starts it for a received task's item row.
        XjRunTaskDetailActivity item = start(XjRunTaskDetailActivity.class, extras("id", "xji2001", "tittle", "配电柜检查"));
        // The item screen fetches the item by its "id" extra; the "tittle" extra is only shown as
        // the title.
        assertEquals("xji2001", TestSupport.request("/inspectionApp/inspectionFormItem/get").fields.get("id"));
        assertTrue(TestSupport.texts(item).containsAll(Arrays.asList("配电柜检查", "XJX-001", "1号楼配电房",
                "未填写", "签到", "1号低压配电柜", "2号低压配电柜", "配电设备")));
        // "未填写" is the unwritten item result row; opening it before signing in is refused with
        // "请先签到".
        tap(item, "未填写");
        assertEquals("请先签到", ShadowToast.getTextOfLatestToast());

        // Sign in: the item is reloaded signed.
        server.respond("/inspectionApp/inspectionFormItem/get", signed());
        server.clearRequests();
        // Signing sends the item id, then reloads the item; the sign button is hidden once the
        // reload shows it signed.
        item.findViewById(R.id.status).performClick();
        assertEquals("xji2001", TestSupport.request("/inspectionApp/inspectionFormItem/sign").fields.get("id"));
        TestSupport.request("/inspectionApp/inspectionFormItem/get");
        assertEquals(View.GONE, item.findViewById(R.id.status).getVisibility());

        // The standard page.
        item.findViewById(R.id.rl_detail).performClick();
        Intent standard = shadowOf(item).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), standard.getComponent().getClassName());
        assertEquals("/inspectionApp/h5/item/standard?id=xji2001", standard.getStringExtra("url"));

        // Record the item result.
        item.findViewById(R.id.rv).performClick();
        ItemInspectionResultActivity itemResult = TestSupport.next(item);
        // The item record is fetched by the item id; its own id "xjr4001" is what the submit sends
        // back.
        assertEquals("xji2001", TestSupport.request("/inspectionApp/inspectionItemRecord/get").fields.get("id"));
        assertTrue(TestSupport.texts(itemResult).containsAll(Arrays.asList("事项巡查结果", "XJX-001", "指示灯", "备注")));
        itemResult.findViewById(R.id.submit).performClick();
        // Validation starts with single-choice rows, so nothing is picked yet when the first toast
        // shows.
        assertEquals("请选择单选检查项信息", ShadowToast.getTextOfLatestToast());
        tap(itemResult, "不亮");
        ((EditText) ((LinearLayout) itemResult.findViewById(R.id.lv)).getChildAt(1).findViewById(R.id.item_edt)).setText("2号指示灯");
        tick(((LinearLayout) itemResult.findViewById(R.id.lv)).getChildAt(2), 0);
        ((RadioButton) itemResult.findViewById(R.id.act_cb2)).performClick();
        ((EditText) itemResult.findViewById(R.id.report_content)).setText("指示灯不亮");
        itemResult.findViewById(R.id.submit).performClick();
        BackendStandIn.Request record = TestSupport.request("/inspectionApp/inspectionItemRecord/submit");
        assertEquals("xjr4001", record.fields.get("id"));
        // The problem button act_cb2 gives checkResult "1", and report_content is sent as
        // description.
        assertEquals("1", record.fields.get("checkResult"));
        assertEquals("指示灯不亮", record.fields.get("description"));
        assertEquals("张三", record.fields.get("reporterName"));
        assertTrue(record.fields.get("inspectionItemRecords").contains("{\"content\":\"不亮\",\"selected\":true}"));
        assertTrue(record.fields.get("inspectionItemRecords").contains("\"content\":\"2号指示灯\""));
        assertTrue(record.fields.get("inspectionItemRecords").contains("{\"content\":\"仪表\",\"selected\":true}"));
        assertTrue(itemResult.isFinishing());

        // A device row opens its result screen.
        LinearLayout devices = item.findViewById(R.id.lv);
        // A device row starts the device result screen with the equipment id, the item's
        // inspectionFormId and the item id.
        devices.getChildAt(0).findViewById(R.id.rl_xj).performClick();
        Intent device = shadowOf(item).getNextStartedActivity();
        assertEquals(DeviceInspectionResultActivity.class.getName(), device.getComponent().getClassName());
        assertEquals("sb3001", device.getStringExtra("id"));
        assertEquals("xj1001", device.getStringExtra("inspectionFormId"));
        assertEquals("xji2001", device.getStringExtra("inspectionFormItemId"));

        // Photos, the item result and the device results go in one upload.
        item.findViewById(R.id.add_iv).performClick();
        pickPhoto(item);
        ((RadioButton) item.findViewById(R.id.act_cb2)).performClick();
        ((EditText) item.findViewById(R.id.report_content)).setText("2号柜指示灯不亮");
        // Cleared so the total submit read below is the one sent by this tap.
        server.clearRequests();
        item.findViewById(R.id.submit).performClick();
        BackendStandIn.Request total = TestSupport.request("/inspectionApp/total/submit");
        assertEquals("xji2001", total.fields.get("inspectionFormItemId"));
        // itemResult is the item id joined to the result code: act_cb2 gives "xji2001-1".
        assertEquals("xji2001-1", total.fields.get("itemResult"));
        // equipmentsResult joins each device's id and equipmentResult with "-", separated by
        // commas: "sb3001" with "0" and "sb3002" with "2".
        assertEquals("sb3001-0,sb3002-2", total.fields.get("equipmentsResult"));
        assertEquals("2号柜指示灯不亮", total.fields.get("checkRecord"));
        // The single picked photo is uploaded as one file under imagePaths.
        assertEquals(1, total.files.get("imagePaths").size());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A signed item whose two devices both have writerStatus 10 (written), with results "0" and
     * "2"; tests edit this text to build other states.
     */
    private static String signed() {
        return "{\"id\":\"xji2001\",\"inspectionFormId\":\"xj1001\",\"itemName\":\"配电柜检查\",\"itemCode\":\"XJX-001\","
                + "\"itemH5\":\"/inspectionApp/h5/item/standard?id=xji2001\",\"status\":0,\"isSign\":1,\"writerStatus\":0,"
                + "\"equipments\":[{\"id\":\"sb3001\",\"name\":\"1号低压配电柜\",\"writerStatus\":10,\"equipmentResult\":\"0\"},"
                + "{\"id\":\"sb3002\",\"name\":\"2号低压配电柜\",\"writerStatus\":10,\"equipmentResult\":\"2\"}]}";
    }

    @Test
    public void anItemWaitsForItsSignInAndForEveryDevice() {
        // Replacing the second device's writerStatus 10 and result with writerStatus 0 leaves one
        // device unwritten while the item stays signed.
        server.respond("/inspectionApp/inspectionFormItem/get", signed().replace("\"writerStatus\":10,\"equipmentResult\":\"2\"", "\"writerStatus\":0"));
        XjRunTaskDetailActivity item = start(XjRunTaskDetailActivity.class, extras("id", "xji2001"));
        TestSupport.request("/inspectionApp/inspectionFormItem/get");
        item.findViewById(R.id.rv).performClick();
        // The item result screen stays closed until every device is written.
        assertEquals("请先完成所有设备检查", ShadowToast.getTextOfLatestToast());
        item.findViewById(R.id.submit).performClick();
        // Submit with no photo is refused first with "请上传照片", and no total submit goes out.
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertNull(shadowOf(item).getNextStartedActivity());
        assertNull(server.last("/inspectionApp/total/submit"));
    }

    @Test
    public void openADevicesRepairOrders() {
        // As XjRunTaskDetailPresenter starts it for a device row.
        Bundle bundle = extras("id", "sb3001", "inspectionFormId", "xj1001", "inspectionFormItemId", "xji2001");
        DeviceInspectionResultActivity result = start(DeviceInspectionResultActivity.class, bundle);
        TestSupport.request("/inspectionApp/equipmentRecord/get");
        // The order count row opens the order list for this device, fetched by equipmentId.
        result.findViewById(R.id.tv_count).performClick();
        ManageOrderListActivity orders = TestSupport.next(result);
        assertEquals("sb3001", TestSupport.request("/inspectionApp/formList").fields.get("equipmentId"));
        assertTrue(TestSupport.texts(orders).containsAll(Arrays.asList("1号低压配电柜指示灯不亮", "1号低压配电柜柜门锁损坏")));
    }

    @Test
    public void oldTabbedInspectionScreen() {
        // (unreachable) No screen starts it; started as the host would, with the task id.
        DeviceXjActivity old = start(DeviceXjActivity.class, extras("id", "xj1001"));
        // The tabbed screen fetches the task with its "id" extra, the same request as the newer
        // detail.
        assertEquals("xj1001", TestSupport.request("/inspectionApp/inspectionform/get").fields.get("id"));
        assertTrue(TestSupport.texts(old).containsAll(Arrays.asList("任务内容", "工作事项", "巡检记录", "1号变压器",
                "SB-0001", "1号楼配电房", "李四", "检查配电柜、变压器运行情况")));

        server.clearRequests();
        // Switching to the work-items tab fetches the task again before showing the check results.
        tap(old, "工作事项");
        TestSupport.request("/inspectionApp/inspectionform/get");
        assertTrue(TestSupport.texts(old).containsAll(Arrays.asList("运行正常", "有异响", "温度过高")));
        // The check results act as one choice.
        RadioButton first = (RadioButton) ((View) find(old.getWindow().getDecorView(), "运行正常").getParent()).findViewById(R.id.rb);
        RadioButton second = (RadioButton) ((View) find(old.getWindow().getDecorView(), "有异响").getParent()).findViewById(R.id.rb);
        first.performClick();
        second.performClick();
        // Checking the second result unchecks the first, although each button sits in its own row.
        assertFalse(first.isChecked());
        assertTrue(second.isChecked());
    }

    @Test
    public void deviceCheckListStub() {
        // (unreachable) No screen starts it.
        DeviceCheckActivity check = Robolectric.buildActivity(DeviceCheckActivity.class).setup().get();
        // The screen shows its title and both tabs without any request being checked.
        assertTrue(TestSupport.texts(check).containsAll(Arrays.asList("设备巡检", "待处理", "已完成")));
    }
}
