/*
 * Drives equipment maintenance (保养) and its acceptance (保养验收) under Robolectric, checking
 * requests, texts, toasts and started intents after each tap. A backend from loggedInWithPhotos is
 * set before every test. Two JSON strings, a signed item and a finished device list, are fed back
 * through server.respond to move screens into later states. The execution flow runs: list, receive
 * the task, sign the item, record each device with its photos, then submit the item. The
 * acceptance flow scores an item, then opens the original records, which show the submit button
 * hidden and the result buttons disabled.
 */
package com.cn.zendalio.cyberway11.classes.module.work;

import static com.cn.zendalio.cyberway11.TestSupport.equipmentMenu;
import static com.cn.zendalio.cyberway11.TestSupport.extras;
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

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.module.main.activity.DeviceMaintainActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMaintainCheckActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMaintainCheckDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceManageActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.gzcf.YunZhuEmployee.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;

/**
 * Equipment maintenance (保养) and its acceptance (保养验收).
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentMaintenanceTest {

    /**
     * Item response after signing: isSign is the string "1" and writerStatus 0 means the item
     * result is not yet written; the acceptance test replaces that field to get a written item.
     */
    private static final String SIGNED_ITEM = "{\"maintainFormId\":\"by1001\",\"maintainFormItemId\":\"byi2001\","
            + "\"itemName\":\"水泵机组保养\",\"itemCode\":\"BYX-001\",\"itemH5\":\"/maintainFormApp/h5/item/standard?id=byi2001\","
            + "\"isSign\":\"1\",\"writerStatus\":0}";
    /**
     * A device list whose only device is written (writerStatus 10, checkResult "0"), used where
     * every device must count as done.
     */
    private static final String DONE_DEVICE = "[{\"equipmentId\":\"sb3101\",\"name\":\"1号生活水泵\",\"code\":\"SB-0101\","
            + "\"writerStatus\":10,\"checkResult\":\"0\"}]";

    private BackendStandIn server;

    @Before
    public void logIn() {
        server = loggedInWithPhotos();
    }

    @Test
    public void listMaintenanceTasksAndOpenOne() {
        DeviceManageActivity menu = equipmentMenu();
        tap(menu, "保养任务");
        DeviceMaintainActivity list = TestSupport.next(menu);
        BackendStandIn.Request sent = TestSupport.request("/maintainFormApp/maintainform/list");
        // The pending tab sends isComplate "false" and page "1", with the login token in the
        // header.
        assertEquals("false", sent.fields.get("isComplate"));
        assertEquals("1", sent.fields.get("curPage"));
        assertEquals("test-token", sent.header("Access-Token"));
        assertTrue(TestSupport.texts(list).containsAll(Arrays.asList("保养任务", "待处理", "已完成",
                "2号楼生活水泵月度保养", "月度保养", "阳光花园", "2024-05-31 18:00", "电梯季度保养")));

        server.clearRequests();
        tap(list, "已完成");
        // The finished tab flips isComplate to "true"; a row tap then starts the task detail with
        // its id.
        assertEquals("true", TestSupport.request("/maintainFormApp/maintainform/list").fields.get("isComplate"));
        tap(list, "2号楼生活水泵月度保养");
        assertEquals("by1001", opened(list, DeviceMainTainDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void receiveAMaintenanceTaskAndSeeItsItems() {
        // As the list row starts it (DeviceMaintainPresenter).
        DeviceMainTainDetailActivity task = start(DeviceMainTainDetailActivity.class, extras("id", "by1001"));
        // The detail fetches the task by the "id" extra and lists its items with each item's
        // status.
        assertEquals("by1001", TestSupport.request("/maintainFormApp/maintainform/get").fields.get("id"));
        assertTrue(TestSupport.texts(task).containsAll(Arrays.asList("保养任务", "阳光花园", "2号楼生活水泵月度保养",
                "BY202405010001", "保养负责人：", "张三", "2024-05-25 08:00", "90分钟", "水泵机组保养", "未开始", "控制柜除尘", "已完成")));

        tap(task, "水泵机组保养");
        // Before the task is received an item tap only shows "请先领取任务".
        assertEquals("请先领取任务", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(task).getNextStartedActivity());

        // Receiving sends maintainFormId, not id, and hides the status button after "领取成功".
        task.findViewById(R.id.status).performClick();
        assertEquals("by1001", TestSupport.request("/maintainFormApp/maintainform/receivedForm").fields.get("maintainFormId"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, task.findViewById(R.id.status).getVisibility());

        tap(task, "水泵机组保养");
        Intent item = opened(task, DeviceMainTainTaskDetailActivity.class);
        assertEquals("byi2001", item.getStringExtra("id"));
        assertEquals("水泵机组保养", item.getStringExtra("tittle"));
    }

    @Test
    public void executeAMaintenanceItem() throws Exception {
        // As a received task's item row starts it (DeviceMainTainDetailPresenter).
        DeviceMainTainTaskDetailActivity item = start(DeviceMainTainTaskDetailActivity.class, extras("id", "byi2001", "tittle", "水泵机组保养"));
        // The item screen sends the id extra as maintainFormItemId and loads its devices from the
        // unfinished tab, isCompleted "false".
        assertEquals("byi2001", TestSupport.request("/maintainFormApp/maintainFormItem/get").fields.get("maintainFormItemId"));
        BackendStandIn.Request devices = TestSupport.request("/maintainFormApp/equipmentList/get");
        assertEquals("byi2001", devices.fields.get("maintainFormItemId"));
        assertEquals("false", devices.fields.get("isCompleted"));
        assertTrue(TestSupport.texts(item).containsAll(Arrays.asList("水泵机组保养", "BYX-001", "检查水泵轴承润滑、紧固地脚螺栓",
                "签到", "未完成", "1号生活水泵", "SB-0101", "给排水设备", "2号楼地下泵房", "2号生活水泵")));
        ((LinearLayout) item.findViewById(R.id.lv)).getChildAt(0).findViewById(R.id.rl_xj).performClick();
        assertEquals("请先签到", ShadowToast.getTextOfLatestToast());

        // The signed item is returned by the reload that follows the sign tap.
        server.respond("/maintainFormApp/maintainFormItem/get", SIGNED_ITEM);
        server.clearRequests();
        item.findViewById(R.id.status).performClick();
        assertEquals("byi2001", TestSupport.request("/maintainFormApp/maintainFormItem/sign").fields.get("id"));
        // After signing, the device list is fetched again and the sign button is hidden.
        TestSupport.request("/maintainFormApp/equipmentList/get");
        assertEquals(View.GONE, item.findViewById(R.id.status).getVisibility());
        // Submitting the item is refused while a device is still unwritten.
        item.findViewById(R.id.submit).performClick();
        assertEquals("请先完成所有设备检查", ShadowToast.getTextOfLatestToast());

        // Record a device.
        ((LinearLayout) item.findViewById(R.id.lv)).getChildAt(0).findViewById(R.id.rl_xj).performClick();
        DeviceMainTainResultActivity device = TestSupport.next(item);
        // The device record request carries the equipment id from the row plus the task and item
        // ids.
        BackendStandIn.Request record = TestSupport.request("/maintainFormApp/equipmentRecord/get");
        assertEquals("sb3101", record.fields.get("equipmentId"));
        assertEquals("by1001", record.fields.get("maintainFormId"));
        assertEquals("byi2001", record.fields.get("maintainFormItemId"));
        assertTrue(TestSupport.texts(device).containsAll(Arrays.asList("1号生活水泵", "SB-0101", "轴承温度(℃)", "保养内容")));
        ((RadioButton) device.findViewById(R.id.act_cb2)).performClick();
        device.findViewById(R.id.submit).performClick();
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        ((EditText) device.findViewById(R.id.report_content)).setText("2号轴承异响");
        // Child 0 of run_lv takes the numeric bearing temperature, and child 1 is a grid whose
        // option 0 is "加注润滑油".
        LinearLayout rows = device.findViewById(R.id.run_lv);
        ((EditText) rows.getChildAt(0).findViewById(R.id.item_edt)).setText("45");
        GridView options = rows.getChildAt(1).findViewById(R.id.gridview);
        ((CheckBox) options.getChildAt(0).findViewById(R.id.idGridviewCheck)).performClick();
        device.findViewById(R.id.add_iv).performClick();
        pickPhoto(device);
        device.findViewById(R.id.submit).performClick();
        // One submit carries checkResult "1", the description, the values as JSON in
        // maintainCheckRecords and the photo under equipmentImages.
        BackendStandIn.Request deviceSent = TestSupport.request("/maintainFormApp/equipmentRecord/submit");
        assertEquals("sb3101", deviceSent.fields.get("equipmentId"));
        assertEquals("1", deviceSent.fields.get("checkResult"));
        assertEquals("2号轴承异响", deviceSent.fields.get("questionContent"));
        assertEquals("13800138000", deviceSent.fields.get("reporterPhone"));
        assertTrue(deviceSent.fields.get("maintainCheckRecords").contains("\"content\":\"45\""));
        assertTrue(deviceSent.fields.get("maintainCheckRecords").contains("{\"content\":\"加注润滑油\",\"selected\":true}"));
        assertEquals(1, deviceSent.files.get("equipmentImages").size());
        assertTrue(device.isFinishing());

        // With every device done, the item result goes with its photos.
        server.respond("/maintainFormApp/equipmentList/get", DONE_DEVICE);
        tap(item, "已完成");
        assertEquals("true", TestSupport.request("/maintainFormApp/equipmentList/get").fields.get("isCompleted"));
        item.findViewById(R.id.submit).performClick();
        // Item submit with no result button chosen is refused with "请选择检查项".
        assertEquals("请选择检查项", ShadowToast.getTextOfLatestToast());
        ((RadioButton) item.findViewById(R.id.act_cb1)).performClick();
        ((EditText) item.findViewById(R.id.report_content)).setText("保养完成");
        item.findViewById(R.id.add_iv).performClick();
        pickPhoto(item);
        item.findViewById(R.id.submit).performClick();
        BackendStandIn.Request sent = TestSupport.request("/maintainFormApp/maintainFormItem/submit");
        assertEquals("byi2001", sent.fields.get("maintainFormItemId"));
        // act_cb1 maps to maintainResult "0"; report_content goes as description and the photo as
        // imagePaths.
        assertEquals("0", sent.fields.get("maintainResult"));
        assertEquals("保养完成", sent.fields.get("description"));
        assertEquals(1, sent.files.get("imagePaths").size());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        item.findViewById(R.id.rl_detail).performClick();
        // The detail row opens H5Activity with the item's itemH5 path as "url".
        assertEquals("/maintainFormApp/h5/item/standard?id=byi2001", opened(item, H5Activity.class).getStringExtra("url"));
    }

    @Test
    public void listMaintenanceAcceptanceTasksAndOpenOne() {
        DeviceManageActivity menu = equipmentMenu();
        tap(menu, "保养验收");
        DeviceMaintainCheckActivity list = TestSupport.next(menu);
        // The acceptance list asks for status "3" for the pending tab and "4" for the accepted
        // tab.
        assertEquals("3", TestSupport.request("/maintainFormApp/maintainform/spotCheck/list").fields.get("status"));
        assertTrue(TestSupport.texts(list).containsAll(Arrays.asList("维保验收任务", "待验收", "已验收",
                "4月生活水泵保养验收", "2024-05-01 08:00", "2024-05-05 18:00", "阳光花园", "4月电梯保养验收")));
        server.clearRequests();
        tap(list, "已验收");
        assertEquals("4", TestSupport.request("/maintainFormApp/maintainform/spotCheck/list").fields.get("status"));

        tap(list, "4月生活水泵保养验收");
        DeviceMainTainDetailActivity task = TestSupport.next(list);
        // A row opens the same task detail class, which here shows the checker and check start
        // date instead of the maintenance fields.
        assertEquals("by1003", TestSupport.request("/maintainFormApp/maintainform/get").fields.get("id"));
        assertTrue(TestSupport.texts(task).containsAll(Arrays.asList("保养核查任务", "核查负责人：", "李四",
                "核查开始日期：", "2024-05-30 16:20", "水泵机组保养", "未开始")));
        // In acceptance the status button is hidden, and an item tap opens the check screen
        // instead of the execution screen.
        assertEquals(View.GONE, task.findViewById(R.id.status).getVisibility());
        tap(task, "水泵机组保养");
        assertEquals("byi2001", opened(task, DeviceMaintainCheckDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void acceptAMaintenanceItemAndReviewTheOriginalRecord() throws Exception {
        // As the acceptance task's item row starts it (DeviceMainTainDetailPresenter, type "1").
        DeviceMaintainCheckDetailActivity check = start(DeviceMaintainCheckDetailActivity.class, extras("id", "byi2001", "tittle", "水泵机组保养"));
        assertEquals("byi2001", TestSupport.request("/maintainFormApp/maintainFormItem/get").fields.get("maintainFormItemId"));
        assertTrue(TestSupport.texts(check).containsAll(Arrays.asList("事项验收结果", "BYX-001", "水泵机组保养",
                "漏保一台扣2分，记录不全扣1分")));

        // A missing or too high score says so and sends nothing.
        check.findViewById(R.id.submit).performClick();
        // Submit checks the score first: empty gives "请输入评分", and a value above 10, such as 12,
        // gives "评分不能超过10分".
        assertEquals("请输入评分", ShadowToast.getTextOfLatestToast());
        EditText score = check.findViewById(R.id.score_content);
        score.setText("12");
        check.findViewById(R.id.submit).performClick();
        assertEquals("评分不能超过10分", ShadowToast.getTextOfLatestToast());
        // After settling, no spot-check submit has been recorded, so both refusals sent nothing.
        TestSupport.settle();
        assertNull(server.last("/maintainFormApp/maintainFormItem/spotCheck/submit"));

        // 9.5 is within the limit and is sent as typed, together with the description and one
        // photo under spotCheckImages.
        score.setText("9.5");
        ((EditText) check.findViewById(R.id.report_content)).setText("保养记录完整");
        check.findViewById(R.id.add_iv).performClick();
        pickPhoto(check);
        check.findViewById(R.id.submit).performClick();
        BackendStandIn.Request sent = TestSupport.request("/maintainFormApp/maintainFormItem/spotCheck/submit");
        assertEquals("byi2001", sent.fields.get("maintainFormItemId"));
        assertEquals("9.5", sent.fields.get("score"));
        assertEquals("保养记录完整", sent.fields.get("spotCheckDescription"));
        assertEquals(1, sent.files.get("spotCheckImages").size());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The original maintenance record, read-only.
        server.respond("/maintainFormApp/maintainFormItem/get", SIGNED_ITEM.replace("\"writerStatus\":0", "\"writerStatus\":10,\"itemMaintainResult\":\"0\""));
        server.respond("/maintainFormApp/equipmentList/get", DONE_DEVICE);
        // rl_detail on the check screen opens the maintenance item screen, which reloads its
        // devices.
        check.findViewById(R.id.rl_detail).performClick();
        DeviceMainTainTaskDetailActivity original = TestSupport.next(check);
        TestSupport.request("/maintainFormApp/equipmentList/get");
        assertTrue(TestSupport.texts(original).containsAll(Arrays.asList("已填写", "1号生活水泵")));
        // A written item hides submit, so the original record cannot be sent again.
        assertEquals(View.GONE, original.findViewById(R.id.submit).getVisibility());
        ((LinearLayout) original.findViewById(R.id.lv)).getChildAt(0).findViewById(R.id.rl_xj).performClick();
        DeviceMainTainResultActivity device = TestSupport.next(original);
        assertEquals("sb3101", TestSupport.request("/maintainFormApp/equipmentRecord/get").fields.get("equipmentId"));
        // The device screen opened from it hides submit and disables the result button act_cb1.
        assertEquals(View.GONE, device.findViewById(R.id.submit).getVisibility());
        assertFalse(device.findViewById(R.id.act_cb1).isEnabled());
    }
}
