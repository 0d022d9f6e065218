/*
 * Drives the equipment repair, repair-acceptance and run-task screens under Robolectric against a
 * BackendStandIn. Each test checks both the requests a screen sends and the text it shows. Every
 * test begins in the state logIn sets up. Each one then either opens a list from the equipment
 * menu or starts a detail screen directly with the extras its list row passes. Canned responses
 * are swapped mid-test with server.respond so that the reload after a claim, sign-in or completion
 * returns the new state. server.clearRequests is called before a step whose request must be told
 * apart from the ones already recorded.
 */
package com.cn.zendalio.cyberway11.classes.module.work;

import static com.cn.zendalio.cyberway11.TestSupport.data;
import static com.cn.zendalio.cyberway11.TestSupport.equipmentMenu;
import static com.cn.zendalio.cyberway11.TestSupport.extras;
import static com.cn.zendalio.cyberway11.TestSupport.loggedInWithPhotos;
import static com.cn.zendalio.cyberway11.TestSupport.opened;
import static com.cn.zendalio.cyberway11.TestSupport.pickPhoto;
import static com.cn.zendalio.cyberway11.TestSupport.start;
import static com.cn.zendalio.cyberway11.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceManageActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceRepairCheckActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceRepairCheckDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceRepairDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceRepairResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MaintainTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RepairTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RunTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RunTaskDetailActivity;
import com.gzcf.YunZhuEmployee.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;

/**
 * Equipment repair tasks (维修), their acceptance (维修验收) and run tasks (运行).
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentRepairAndRunTest {

    /**
     * Assigned by logIn before every test; tests use it to replace canned responses, clear
     * recorded requests and look up the last request to a path.
     */
    private BackendStandIn server;

    @Before
    public void logIn() {
        // Runs before each test, so every test starts logged in and talks to the server this call
        // returns.
        server = loggedInWithPhotos();
    }

    @Test
    public void listRepairTasksAndOpenOne() {
        // Tests reach the list screens from the equipment menu by tapping the menu label, then
        // pick up the screen it started with TestSupport.next.
        DeviceManageActivity menu = equipmentMenu();
        tap(menu, "维修任务");
        MaintainTaskActivity list = TestSupport.next(menu);
        // Opening the list loads the pending tab on page 1: isComplate is "false", curPage is "1"
        // and the login token travels in the Access-Token header.
        BackendStandIn.Request sent = TestSupport.request("/repairFormApp/repairform/list");
        assertEquals("false", sent.fields.get("isComplate"));
        assertEquals("1", sent.fields.get("curPage"));
        assertEquals("test-token", sent.header("Access-Token"));
        assertTrue(TestSupport.texts(list).containsAll(Arrays.asList("维修任务", "待处理", "已完成",
                "1号生活水泵轴承更换", "故障维修", "阳光花园", "2024-05-28 18:00", "3号电梯门机维修")));
        // Cleared so the lookup below can only find the request the tab switch sends, not the one
        // from opening the list.
        server.clearRequests();
        tap(list, "已完成");
        // The completed tab re-queries the same path with isComplate flipped to "true".
        assertEquals("true", TestSupport.request("/repairFormApp/repairform/list").fields.get("isComplate"));

        tap(list, "1号生活水泵轴承更换");
        Intent task = opened(list, RepairTaskDetailActivity.class);
        assertEquals("wx1001", task.getStringExtra("id"));
        // The repair list passes only the id. The acceptance list opens the same detail screen,
        // which then shows its check wording and no claim button.
        assertNull(task.getStringExtra("type"));
    }

    @Test
    public void receiveARepairTaskAndSeeItsItems() {
        // As the list row starts it (MainTainTaskPresenter).
        RepairTaskDetailActivity task = start(RepairTaskDetailActivity.class, extras("id", "wx1001"));
        // The detail screen fetches the task by the id extra as soon as it starts.
        assertEquals("wx1001", TestSupport.request("/repairFormApp/repairform/get").fields.get("id"));
        assertTrue(TestSupport.texts(task).containsAll(Arrays.asList("维修任务", "阳光花园", "1号生活水泵轴承更换",
                "WX202405200001", "维修负责人：", "张三", "维修开始日期：", "2024-05-26 08:00", "120分钟",
                "更换水泵轴承", "未开始", "更换机械密封", "已完成")));

        // Before the task is claimed, tapping an item only shows a toast, and no screen is
        // started.
        tap(task, "更换水泵轴承");
        assertEquals("请先领取任务", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(task).getNextStartedActivity());

        // Claimed, the task comes back received.
        server.respond("/repairFormApp/repairform/get", data("/repairFormApp/repairform/get")
                .replace("\"received\": false", "\"received\": true"));
        // The get response was switched to received just above, so the reload that follows the
        // claim returns a claimed task.
        server.clearRequests();
        task.findViewById(R.id.status).performClick();
        // Claiming sends the task id as repairFormId, and the task is then fetched again, which
        // the next line confirms.
        assertEquals("wx1001", TestSupport.request("/repairFormApp/repairform/receivedForm").fields.get("repairFormId"));
        TestSupport.request("/repairFormApp/repairform/get");
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The claim button is hidden once the reloaded task is received; tapping the item now
        // opens it.
        assertEquals(View.GONE, task.findViewById(R.id.status).getVisibility());

        tap(task, "更换水泵轴承");
        Intent item = opened(task, DeviceRepairDetailActivity.class);
        assertEquals("wxi2001", item.getStringExtra("id"));
        // The title extra key is spelled "tittle", as the item screens read it.
        assertEquals("更换水泵轴承", item.getStringExtra("tittle"));
    }

    @Test
    public void executeARepairItem() throws Exception {
        // As a received task's item row starts it (RepairTaskDetailPresenter).
        DeviceRepairDetailActivity item = start(DeviceRepairDetailActivity.class, extras("id", "wxi2001", "tittle", "更换水泵轴承"));
        // Starting the item screen sends two requests: the item by repairFormItemId, and its
        // device list with isCompleted "false" for the pending devices.
        assertEquals("wxi2001", TestSupport.request("/repairFormApp/repairFormItem/get").fields.get("repairFormItemId"));
        BackendStandIn.Request devices = TestSupport.request("/repairFormApp/equipmentList/get");
        assertEquals("wxi2001", devices.fields.get("repairFormItemId"));
        assertEquals("false", devices.fields.get("isCompleted"));
        assertTrue(TestSupport.texts(item).containsAll(Arrays.asList("更换水泵轴承", "WXX-001", "拆卸泵体，更换前后轴承并加注润滑脂",
                "签到", "1号生活水泵", "SB-0101", "2号楼地下泵房")));
        ((LinearLayout) item.findViewById(R.id.lv)).getChildAt(0).findViewById(R.id.rl_xj).performClick();
        // Tapping a device row before signing in to the item only shows a toast.
        assertEquals("请先签到", ShadowToast.getTextOfLatestToast());

        // From here the item comes back signed (isSign "1"). It also carries the itemH5 path that
        // the standard-detail link checked at the end of this test uses.
        server.respond("/repairFormApp/repairFormItem/get", "{\"repairFormId\":\"wx1001\",\"repairFormItemId\":\"wxi2001\","
                + "\"itemName\":\"更换水泵轴承\",\"itemH5\":\"/repairFormApp/h5/item/standard?id=wxi2001\",\"isSign\":\"1\",\"writerStatus\":0}");
        server.clearRequests();
        // Signing sends the item id, reloads the device list and hides the sign button.
        item.findViewById(R.id.status).performClick();
        assertEquals("wxi2001", TestSupport.request("/repairFormApp/repairFormItem/sign").fields.get("id"));
        TestSupport.request("/repairFormApp/equipmentList/get");
        assertEquals(View.GONE, item.findViewById(R.id.status).getVisibility());
        item.findViewById(R.id.submit).performClick();
        // The item result cannot be submitted while a device is still unchecked.
        assertEquals("请先完成所有设备检查", ShadowToast.getTextOfLatestToast());

        // Record the device's repair.
        ((LinearLayout) item.findViewById(R.id.lv)).getChildAt(0).findViewById(R.id.rl_xj).performClick();
        // The device row opens the result screen, which loads the device record keyed by
        // equipment, task and item ids together.
        DeviceRepairResultActivity device = TestSupport.next(item);
        BackendStandIn.Request record = TestSupport.request("/repairFormApp/equipmentRecord/get");
        assertEquals("sb3101", record.fields.get("equipmentId"));
        assertEquals("wx1001", record.fields.get("repairFormId"));
        assertEquals("wxi2001", record.fields.get("repairFormItemId"));
        assertTrue(TestSupport.texts(device).containsAll(Arrays.asList("1号生活水泵", "SB-0101")));
        ((RadioButton) device.findViewById(R.id.act_cb2)).performClick();
        // act_cb2 was chosen, and with it the description is required, so this submit only shows a
        // toast.
        device.findViewById(R.id.submit).performClick();
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        ((EditText) device.findViewById(R.id.report_content)).setText("轴承磨损，已更换");
        // Tapping the add button and then pickPhoto attaches one photo to the form.
        device.findViewById(R.id.add_iv).performClick();
        pickPhoto(device);
        device.findViewById(R.id.submit).performClick();
        BackendStandIn.Request deviceSent = TestSupport.request("/repairFormApp/equipmentRecord/submit");
        assertEquals("sb3101", deviceSent.fields.get("equipmentId"));
        assertEquals("wx1001", deviceSent.fields.get("repairFormId"));
        // Choosing act_cb2 is sent as checkResult "1".
        assertEquals("1", deviceSent.fields.get("checkResult"));
        assertEquals("轴承磨损，已更换", deviceSent.fields.get("questionContent"));
        // The single picked photo goes as one file under equipmentImages.
        assertEquals(1, deviceSent.files.get("equipmentImages").size());
        // A successful device submit closes the result screen.
        assertTrue(device.isFinishing());

        // With the device done, the item result goes with its photos.
        server.respond("/repairFormApp/equipmentList/get", "[{\"equipmentId\":\"sb3101\",\"name\":\"1号生活水泵\",\"writerStatus\":10,\"checkResult\":\"1\"}]");
        // The device list now answers with the device done (writerStatus 10). Switching to the
        // completed tab reloads it with isCompleted "true", and the item can then be submitted.
        tap(item, "已完成");
        assertEquals("true", TestSupport.request("/repairFormApp/equipmentList/get").fields.get("isCompleted"));
        ((RadioButton) item.findViewById(R.id.act_cb2)).performClick();
        item.findViewById(R.id.submit).performClick();
        // The item form also demands a description once act_cb2 is chosen.
        assertEquals("请输入总体说明", ShadowToast.getTextOfLatestToast());
        ((EditText) item.findViewById(R.id.report_content)).setText("轴承已更换，试运行正常");
        item.findViewById(R.id.add_iv).performClick();
        pickPhoto(item);
        item.findViewById(R.id.submit).performClick();
        BackendStandIn.Request sent = TestSupport.request("/repairFormApp/repairFormItem/submit");
        assertEquals("wxi2001", sent.fields.get("repairFormItemId"));
        // act_cb2 on the item form is sent as repairResult "1".
        assertEquals("1", sent.fields.get("repairResult"));
        assertEquals("轴承已更换，试运行正常", sent.fields.get("description"));
        // The item photos travel under imagePaths, not equipmentImages.
        assertEquals(1, sent.files.get("imagePaths").size());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        item.findViewById(R.id.rl_detail).performClick();
        // Only the end of the URL is checked, so whatever the screen puts before the itemH5 path
        // is not pinned down.
        assertTrue(opened(item, H5Activity.class).getStringExtra("url").endsWith("/repairFormApp/h5/item/standard?id=wxi2001"));
    }

    @Test
    public void listRepairAcceptanceTasksAndOpenOne() {
        DeviceManageActivity menu = equipmentMenu();
        tap(menu, "维修验收");
        DeviceRepairCheckActivity list = TestSupport.next(menu);
        // The acceptance list loads its pending tab with status "3".
        assertEquals("3", TestSupport.request("/repairFormApp/repairform/spotCheck/list").fields.get("status"));
        assertTrue(TestSupport.texts(list).containsAll(Arrays.asList("维修验收任务", "待验收", "已验收",
                "2号生活水泵维修验收", "2024-05-10 08:00", "2024-05-12 18:00", "地下车库排风机维修验收")));
        server.clearRequests();
        tap(list, "已验收");
        // The accepted tab queries status "4".
        assertEquals("4", TestSupport.request("/repairFormApp/repairform/spotCheck/list").fields.get("status"));

        tap(list, "2号生活水泵维修验收");
        // Tapping a row opens the same detail screen the repair list uses, loaded with that task's
        // id.
        RepairTaskDetailActivity task = TestSupport.next(list);
        assertEquals("wx1003", TestSupport.request("/repairFormApp/repairform/get").fields.get("id"));
        assertTrue(TestSupport.texts(task).containsAll(Arrays.asList("维修核查任务", "核查负责人：", "李四",
                "核查开始日期：", "2024-05-27 15:40", "更换水泵轴承", "未开始")));
        // The claim button is hidden in acceptance mode, so items open without claiming.
        assertEquals(View.GONE, task.findViewById(R.id.status).getVisibility());
        tap(task, "更换水泵轴承");
        // In acceptance mode, items open the check screen instead of the execution screen.
        assertEquals("wxi2001", opened(task, DeviceRepairCheckDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void acceptARepairItemAndReviewTheOriginalRecord() throws Exception {
        // As the acceptance task's item row starts it (RepairTaskDetailPresenter, type "1").
        DeviceRepairCheckDetailActivity check = start(DeviceRepairCheckDetailActivity.class, extras("id", "wxi2001", "tittle", "更换水泵轴承"));
        // The check screen loads the item the same way the execution screen does.
        assertEquals("wxi2001", TestSupport.request("/repairFormApp/repairFormItem/get").fields.get("repairFormItemId"));
        assertTrue(TestSupport.texts(check).containsAll(Arrays.asList("WXX-001", "更换水泵轴承", "拆卸泵体，更换前后轴承并加注润滑脂")));

        // No result chosen: the screen says so and sends nothing.
        check.findViewById(R.id.submit).performClick();
        // Validation order is result first, then description.
        assertEquals("请选择验收结果", ShadowToast.getTextOfLatestToast());
        ((RadioButton) check.findViewById(R.id.act_cb2)).performClick();
        check.findViewById(R.id.submit).performClick();
        assertEquals("请输入验收描述", ShadowToast.getTextOfLatestToast());
        // Pending work is allowed to run, so the absence of a submit below is meaningful.
        TestSupport.settle();
        assertNull(server.last("/repairFormApp/repairFormItem/spotCheck/submit"));

        ((EditText) check.findViewById(R.id.report_content)).setText("密封处仍有渗水");
        check.findViewById(R.id.add_iv).performClick();
        pickPhoto(check);
        // With result, description and one photo set, the form is sent.
        check.findViewById(R.id.submit).performClick();
        BackendStandIn.Request sent = TestSupport.request("/repairFormApp/repairFormItem/spotCheck/submit");
        assertEquals("wxi2001", sent.fields.get("repairFormItemId"));
        // act_cb2 on the check form is sent as spotCheckResult "1".
        assertEquals("1", sent.fields.get("spotCheckResult"));
        assertEquals("密封处仍有渗水", sent.fields.get("spotCheckDescription"));
        // Check photos go under spotCheckImages.
        assertEquals(1, sent.files.get("spotCheckImages").size());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Cleared so the item and device-list requests below come from the original-record screen.
        server.clearRequests();
        check.findViewById(R.id.rl_detail).performClick();
        // The original-record link opens the execution screen for the same item, which reloads the
        // item and its devices.
        DeviceRepairDetailActivity original = TestSupport.next(check);
        assertEquals("wxi2001", TestSupport.request("/repairFormApp/repairFormItem/get").fields.get("repairFormItemId"));
        TestSupport.request("/repairFormApp/equipmentList/get");
        assertTrue(TestSupport.texts(original).containsAll(Arrays.asList("更换水泵轴承", "1号生活水泵")));
    }

    @Test
    public void listRunTasksAndSubmitARunRecord() {
        DeviceManageActivity menu = equipmentMenu();
        tap(menu, "运行任务");
        RunTaskActivity list = TestSupport.next(menu);
        // Run tasks use the same paging fields as repair tasks, under the equipmentApp paths.
        BackendStandIn.Request sent = TestSupport.request("/equipmentApp/runform/list");
        assertEquals("false", sent.fields.get("isComplate"));
        assertEquals("1", sent.fields.get("curPage"));
        assertTrue(TestSupport.texts(list).containsAll(Arrays.asList("运行任务", "待处理", "已完成",
                "2号楼生活水泵日运行记录", "日常运行", "2024-05-20 18:00", "中央空调主机运行记录")));

        tap(list, "2号楼生活水泵日运行记录");
        Intent opened = opened(list, RunTaskDetailActivity.class);
        assertEquals("yx1001", opened.getStringExtra("id"));
        // The detail screen is built from the captured intent so that its result can be fed back
        // to the list at the end of this test.
        RunTaskDetailActivity detail = Robolectric.buildActivity(RunTaskDetailActivity.class, opened).setup().get();
        BackendStandIn.Request get = TestSupport.request("/equipmentApp/runform/get");
        // The run task is fetched with GET, with the id as a field.
        assertEquals("GET", get.method);
        assertEquals("yx1001", get.fields.get("id"));
        assertTrue(TestSupport.texts(detail).containsAll(Arrays.asList("运行任务", "2号楼生活水泵日运行记录", "YX202405200001",
                "张三", "2024-05-20 08:00", "运行内容", "记录水泵出口压力、电机电流及运行声音", "提交")));

        // The devices tab lists each device with its code, place and person.
        tap(detail, "运行设备");
        assertTrue(TestSupport.texts(detail).containsAll(Arrays.asList("1号生活水泵", "SB-0101", "2号楼地下泵房", "李四", "2号生活水泵")));
        tap(detail, "1号生活水泵");
        Intent page = opened(detail, H5Activity.class);
        // The device row opens the H5 screen with the exact equipment detail path, with nothing
        // before it.
        assertEquals("/equipmentApp/h5/equipment/detail?id=sb3101", page.getStringExtra("url"));

        ((RadioButton) detail.findViewById(R.id.rb_abnormal)).performClick();
        ((EditText) detail.findViewById(R.id.et_situation)).setText("1号泵出口压力偏低");
        // rb_abnormal is chosen and the situation is filled in before this submit.
        detail.findViewById(R.id.submit).performClick();
        BackendStandIn.Request submit = TestSupport.request("/equipmentApp/runform/submit");
        assertEquals("yx1001", submit.fields.get("id"));
        // Choosing rb_abnormal is sent as status "false".
        assertEquals("false", submit.fields.get("status"));
        assertEquals("1号泵出口压力偏低", submit.fields.get("runSituation"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit closes the detail screen.
        assertTrue(detail.isFinishing());

        // The list is loaded again when the task comes back submitted.
        server.clearRequests();
        // The detail screen's result code and intent are handed back to the list for the same
        // intent it was opened with, and the list reloads its pending first page.
        shadowOf(list).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("false", TestSupport.request("/equipmentApp/runform/list").fields.get("isComplate"));
    }

    @Test
    public void pullingUpTheRunTasksAddsThe2ndPageBelowThe1st() {
        // The user pulls up under the first page of run tasks: the next page shows below it.
        DeviceManageActivity menu = equipmentMenu();
        tap(menu, "运行任务");
        RunTaskActivity list = TestSupport.next(menu);
        // The first-page load is consumed, then page 2 is set to answer with a single task.
        TestSupport.request("/equipmentApp/runform/list");
        server.respond("/equipmentApp/runform/list", "[{\"id\": \"yx1003\", \"name\": \"3号楼电梯运行记录\", \"type\": \"日常运行\"}]");
        server.clearRequests();
        ((XRefreshView) list.findViewById(R.id.xrefresh)).notifyLoadMore();
        // Pulling up asks for curPage "2".
        assertEquals("2", TestSupport.request("/equipmentApp/runform/list").fields.get("curPage"));
        // Three rows means the two first-page rows were kept and the one second-page row was
        // appended below them.
        assertEquals(3, ((LinearLayout) list.findViewById(R.id.content)).getChildCount());
        assertTrue(TestSupport.texts(list).containsAll(Arrays.asList("2号楼生活水泵日运行记录", "中央空调主机运行记录", "3号楼电梯运行记录")));
    }
}
