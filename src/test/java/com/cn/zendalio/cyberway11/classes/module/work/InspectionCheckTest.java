/*
 * Drives the inspection spot-check screens under Robolectric against a BackendStandIn, checking
 * the requests each screen sends and the text it shows. The tests cover listing check tasks by
 * status, claiming a task and opening its items, and signing in to an item and submitting its
 * check. They also cover opening the original inspection record read-only. checkItem starts the
 * item screen the way a claimed task's row does and is shared by both item tests.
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

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceInspectionResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceManageActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ItemInspectionResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XJCheckDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XJCheckItemListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XJCheckListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XJCheckTaskDetailActivity;
import com.gzcf.YunZhuEmployee.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;

/**
 * Inspection acceptance (巡检核查 / spot check).
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionCheckTest {

    /**
     * Assigned by logIn before every test; used to clear recorded requests and to look up the last
     * request to a path.
     */
    private BackendStandIn server;

    @Before
    public void logIn() {
        // Runs before each test, so every test starts logged in.
        server = loggedInWithPhotos();
    }

    /**
     * Starts the check item screen with the extras the item row passes, asserts it loaded the item
     * by spotCheckFormItemId, and returns it.
     */
    private static XJCheckDetailActivity checkItem() {
        // As the received task's item row starts it (XJCheckItemListPresenter).
        Bundle bundle = extras("id", "hci2001", "tittle", "配电柜检查核查");
        // An int status of 0 matches what the task screen passes, as
        // receiveACheckTaskAndSeeItsItems asserts.
        bundle.putInt("status", 0);
        XJCheckDetailActivity check = start(XJCheckDetailActivity.class, bundle);
        assertEquals("hci2001", TestSupport.request("/spotCheckApp/spotCheckFormItem/get").fields.get("spotCheckFormItemId"));
        return check;
    }

    @Test
    public void listInspectionCheckTasks() {
        DeviceManageActivity menu = equipmentMenu();
        tap(menu, "巡检核查");
        XJCheckListActivity list = TestSupport.next(menu);
        BackendStandIn.Request sent = TestSupport.request("/spotCheckApp/spotCheckform/list");
        // The first tab sends status "0" on page 1, with the login token in the Access-Token
        // header.
        assertEquals("0", sent.fields.get("status"));
        assertEquals("1", sent.fields.get("curPage"));
        assertEquals("test-token", sent.header("Access-Token"));
        assertTrue(TestSupport.texts(list).containsAll(Arrays.asList("核查任务", "未开始", "进行中", "已完成",
                "5月配电房巡检核查", "2024-05-20 08:00", "2024-05-22 18:00", "阳光花园", "5月消防设施巡检核查")));

        server.clearRequests();
        tap(list, "进行中");
        // The in-progress tab sends status "2", not "1".
        assertEquals("2", TestSupport.request("/spotCheckApp/spotCheckform/list").fields.get("status"));
        server.clearRequests();
        tap(list, "已完成");
        // The completed tab sends status "3".
        assertEquals("3", TestSupport.request("/spotCheckApp/spotCheckform/list").fields.get("status"));

        tap(list, "5月配电房巡检核查");
        // A list row passes only the task id to the item list screen.
        assertEquals("hc1001", opened(list, XJCheckItemListActivity.class).getStringExtra("id"));
    }

    @Test
    public void receiveACheckTaskAndSeeItsItems() {
        // As the list row starts it (XJCheckListPresenter).
        XJCheckItemListActivity task = start(XJCheckItemListActivity.class, extras("id", "hc1001"));
        // The task screen fetches the task by the id extra on start.
        assertEquals("hc1001", TestSupport.request("/spotCheckApp/spotCheckform/get").fields.get("id"));
        assertTrue(TestSupport.texts(task).containsAll(Arrays.asList("核查任务", "阳光花园", "5月配电房巡检核查",
                "HC202405200001", "张三", "3小时", "配电柜检查核查", "未开始", "变压器温度检查核查", "已完成")));

        tap(task, "配电柜检查核查");
        // Before the task is claimed, tapping an item only shows a toast and starts no screen.
        assertEquals("请先领取任务", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(task).getNextStartedActivity());

        // Here the get response is left as it was, and the claim button still ends up hidden after
        // claiming.
        task.findViewById(R.id.status).performClick();
        // Claiming sends the task id as spotCheckFormId.
        BackendStandIn.Request received = TestSupport.request("/spotCheckApp/spotCheckform/receivedForm");
        assertEquals("hc1001", received.fields.get("spotCheckFormId"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, task.findViewById(R.id.status).getVisibility());

        tap(task, "配电柜检查核查");
        Intent item = opened(task, XJCheckDetailActivity.class);
        assertEquals("hci2001", item.getStringExtra("id"));
        // The default of -1 makes a missing status extra fail this check.
        assertEquals(0, item.getIntExtra("status", -1));
    }

    @Test
    public void checkOneItem() throws Exception {
        XJCheckDetailActivity check = checkItem();
        // The screen shows the item's single-choice question with its two options and an opinion
        // field.
        assertTrue(TestSupport.texts(check).containsAll(Arrays.asList("事项核查结果", "配电柜检查核查", "XJX-001",
                "巡检记录是否真实", "是", "否", "核查意见")));

        // Not signed in yet: the submit says so and sends nothing.
        check.findViewById(R.id.submit).performClick();
        // Submitting before signing in only shows a toast.
        assertEquals("请先签到", ShadowToast.getTextOfLatestToast());
        // Pending work is allowed to run, so the absence of a submit below is meaningful.
        TestSupport.settle();
        assertNull(server.last("/spotCheckApp/spotCheckFormItemRecord/submit"));

        check.findViewById(R.id.status).performClick();
        // Signing sends the item id and hides the sign button.
        assertEquals("hci2001", TestSupport.request("/spotCheckApp/spotCheckFormItem/sign").fields.get("spotCheckFormItemId"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, check.findViewById(R.id.status).getVisibility());

        ((RadioButton) check.findViewById(R.id.act_cb2)).performClick();
        check.findViewById(R.id.submit).performClick();
        // With act_cb2 chosen, a description is demanded first.
        assertEquals("请输入核查描述", ShadowToast.getTextOfLatestToast());
        ((EditText) check.findViewById(R.id.report_content)).setText("配电柜检查记录与现场不符");
        check.findViewById(R.id.submit).performClick();
        // Next the single-choice question must be answered, so validation runs result, then
        // description, then options.
        assertEquals("请选择单选检查项信息", ShadowToast.getTextOfLatestToast());

        // Tapping the option's text answers the question.
        tap(check, "否");
        ((EditText) ((LinearLayout) check.findViewById(R.id.lv)).getChildAt(1).findViewById(R.id.item_edt)).setText("需重新巡检");
        // Tapping the add button and then pickPhoto attaches one photo to the form.
        check.findViewById(R.id.add_iv).performClick();
        pickPhoto(check);
        check.findViewById(R.id.submit).performClick();
        BackendStandIn.Request sent = TestSupport.request("/spotCheckApp/spotCheckFormItemRecord/submit");
        assertEquals("hci2001", sent.fields.get("spotCheckFormItemId"));
        // act_cb2 is sent as checkResult "1".
        assertEquals("1", sent.fields.get("checkResult"));
        assertEquals("配电柜检查记录与现场不符", sent.fields.get("description"));
        // The option answers go as one JSON string: the chosen option is marked selected, and the
        // second row's free text is sent as its content.
        assertTrue(sent.fields.get("spotCheckFormItemRecords").contains("{\"content\":\"否\",\"selected\":true}"));
        assertTrue(sent.fields.get("spotCheckFormItemRecords").contains("\"content\":\"需重新巡检\""));
        // The photo goes under spotCheckItemImages.
        assertEquals(1, sent.files.get("spotCheckItemImages").size());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit closes the check screen.
        assertTrue(check.isFinishing());
    }

    @Test
    public void viewTheOriginalInspectionRecord() {
        XJCheckDetailActivity check = checkItem();
        // The standing link opens the original inspection item, fetched by an id of its own
        // (xji2001) rather than the check item's id.
        check.findViewById(R.id.rl_standing).performClick();
        XJCheckTaskDetailActivity original = TestSupport.next(check);
        assertEquals("xji2001", TestSupport.request("/inspectionApp/inspectionFormItem/get").fields.get("id"));
        assertTrue(TestSupport.texts(original).containsAll(Arrays.asList("配电柜检查", "XJX-001", "1号楼配电房",
                "1号低压配电柜", "2号低压配电柜")));
        // The original record is read-only, so its submit is hidden.
        assertEquals(View.GONE, original.findViewById(R.id.submit).getVisibility());

        original.findViewById(R.id.rl_detail).performClick();
        // The standard-detail link opens the H5 screen with the inspection item's standard path.
        assertEquals("/inspectionApp/h5/item/standard?id=xji2001", opened(original, H5Activity.class).getStringExtra("url"));

        // The item-record view opens its result screen, fetched by the same inspection item id.
        original.findViewById(R.id.rv).performClick();
        ItemInspectionResultActivity item = TestSupport.next(original);
        assertEquals("xji2001", TestSupport.request("/inspectionApp/inspectionItemRecord/get").fields.get("id"));
        assertTrue(TestSupport.texts(item).contains("指示灯"));
        assertEquals(View.GONE, item.findViewById(R.id.submit).getVisibility());
        // That screen is read-only as well: submit is hidden and the options are disabled.
        assertFalse(item.findViewById(R.id.act_cb1).isEnabled());

        ((LinearLayout) original.findViewById(R.id.lv)).getChildAt(0).findViewById(R.id.rl_xj).performClick();
        // The device row opens the device's record, fetched by equipmentId, with submit hidden.
        DeviceInspectionResultActivity device = TestSupport.next(original);
        assertEquals("sb3001", TestSupport.request("/inspectionApp/equipmentRecord/get").fields.get("equipmentId"));
        assertTrue(TestSupport.texts(device).contains("1号低压配电柜"));
        assertEquals(View.GONE, device.findViewById(R.id.submit).getVisibility());
    }
}
