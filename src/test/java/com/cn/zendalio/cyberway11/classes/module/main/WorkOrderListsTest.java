package com.cn.zendalio.cyberway11.classes.module.main;

import static com.cn.zendalio.cyberway11.TestSupport.click;
import static com.cn.zendalio.cyberway11.TestSupport.homeTile;
import static com.cn.zendalio.cyberway11.TestSupport.workRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ManageOrderListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ManagerOrderListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWorkOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.WorkOrderListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ZyWorkOrderListActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ViewPicActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.WaitAllotOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.WorkCheckListFragement;
import com.gzcf.YunZhuEmployee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.BackendStandIn;

/**
 * The work-order lists (order pool, my orders, orders to allot / accept, order management,
 * a device's orders, owner repairs, orders awaiting reinforcement, the worker list fragment).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderListsTest {

    /**
     * Prefix of the maintenance endpoints; the device order list is checked under a different
     * prefix, /inspectionApp/.
     */
    private static final String API = "/maintainApp/";

    /**
     * JUnit makes a new instance for each test, so this starts null in every test and is set by
     * open or by a test that must script responses first.
     */
    private BackendStandIn server;

    /** Home, logged in; the tile or (after the Work tab) the row with the menu code is clicked. */
    private <T extends Activity> T open(String code, boolean workTab) {
        // Logging in only when no server exists keeps a server a test has already scripted, as the
        // empty-pool test does by calling respond before open.
        if (server == null) {
            server = TestSupport.loggedIn();
        }
        // Clearing before the tap drops the requests made while the home screen loaded, so later
        // lookups match only the opened list's calls.
        server.clearRequests();
        // T is inferred from the caller's variable, so a menu code that opens a different screen
        // fails with a ClassCastException at the assignment.
        return workTab ? workRow(code) : homeTile(code);
    }

    private static void assertOpensDetail(Activity from, String id, int type) {
        // If no activity was started this returns null and the getComponent call throws, which
        // fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MyWordOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
        // The default of -1 makes a missing or non-int type extra fail the comparison instead of
        // passing silently.
        assertEquals(type, intent.getIntExtra("type", -1));
    }

    @Test
    public void browseTheOrderPoolGrabAnOrderAndPreviewItsPhotos() {
        WorkOrderListActivity pool = open("maintenance_home_entry_receiveOrder", false);
        BackendStandIn.Request list = TestSupport.request(API + "receiveFormList");
        // The pool asks for the first page of 10, with the token set by TestSupport.loggedIn sent
        // as a header.
        assertEquals("1", list.fields.get("page"));
        assertEquals("10", list.fields.get("size"));
        assertEquals("test-token", list.header("Access-Token"));
        List<String> texts = TestSupport.texts(pool);
        assertTrue(texts.containsAll(Arrays.asList("工单池", "入户维修", "紧急", "水龙头漏水",
                "厨房水龙头一直滴水，关不紧", "阳光花园3栋2单元501", "公区维修", "楼道灯不亮")));

        // Searching under R.id.content takes the first row's photo strip, which belongs to wo1001.
        LinearLayout photos = pool.findViewById(R.id.content).findViewById(R.id.llt_repair_img);
        assertEquals(2, photos.getChildCount());
        // Tapping the second photo should open the preview at index 1, with the full path array so
        // the viewer can page between photos.
        photos.getChildAt(1).performClick();
        Intent preview = shadowOf(pool).getNextStartedActivity();
        assertEquals(ViewPicActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("showIndex", -1));
        assertEquals("/upload/repair/wo1001-2.jpg", preview.getStringArrayExtra("imgPath")[1]);

        // Grabbing posts receiveForm with the row's id and then opens the detail with type 4.
        pool.findViewById(R.id.content).findViewById(R.id.receive_btn).performClick();
        assertEquals("wo1001", TestSupport.request(API + "receiveForm").fields.get("id"));
        assertOpensDetail(pool, "wo1001", 4);
    }

    @Test
    public void listMyWorkOrdersByStatusAndOpenOne() {
        MyWorkOrderActivity mine = open("maintenance_job_row_order_entry_handling", true);
        BackendStandIn.Request sent = TestSupport.request(API + "workerFormList");
        // The handling row opens the list filtered to status 0.
        assertEquals("0", sent.fields.get("status"));
        assertEquals("1", sent.fields.get("page"));
        List<String> texts = TestSupport.texts(mine);
        assertTrue(texts.containsAll(Arrays.asList("我的工单", "全部", "待处理", "已挂单", "已完成", "水龙头漏水", "单元门禁损坏")));
        // Only the order of an added worker carries the reinforcement mark.
        View rows = mine.findViewById(R.id.xrefresh).findViewById(R.id.content);
        // The first row's zy_tv is hidden and the second row's is shown.
        assertEquals(View.GONE, ((ViewGroup) rows).getChildAt(0).findViewById(R.id.zy_tv).getVisibility());
        assertEquals(View.VISIBLE, ((ViewGroup) rows).getChildAt(1).findViewById(R.id.zy_tv).getVisibility());

        // Clearing here makes the lookup below find the request sent by the tab switch, not the
        // first load.
        server.clearRequests();
        click(mine, "已完成");
        assertEquals("2", TestSupport.request(API + "workerFormList").fields.get("status"));
        click(mine, "单元门禁损坏");
        assertOpensDetail(mine, "wo1004", 3);

        // The finished row opens the list on its 已完成 tab.
        MyWorkOrderActivity done = open("maintenance_job_row_order_entry_finish", true);
        assertEquals("2", TestSupport.request(API + "workerFormList").fields.get("status"));
        // Tabs are counted from 0 (全部, 待处理, 已挂单, 已完成), so 3 is the 已完成 tab, matching status 2
        // above.
        assertEquals(3, done.jumpStatePosition);
    }

    @Test
    public void listOrdersWaitingForAllotmentOrAcceptanceAndOpenOne() {
        // Both approval rows open the same screen class; the row decides which endpoint it loads.
        WaitAllotOrderActivity allot = open("maintenance_job_row_approval_entry_handling", true);
        assertEquals("1", TestSupport.request(API + "formListWaitAllot").fields.get("page"));
        assertTrue(TestSupport.texts(allot).containsAll(Arrays.asList("待分配工单", "马桶堵塞", "阳光花园1栋1单元202")));
        assertEquals(1, ((ViewGroup) allot.findViewById(R.id.llt_repair_img)).getChildCount());
        click(allot, "马桶堵塞");
        assertOpensDetail(allot, "wo1005", 2);

        WaitAllotOrderActivity accept = open("maintenance_job_row_approval_entry_finish", true);
        // open cleared the requests, so the null below shows the accept variant calls only
        // formListHandled.
        TestSupport.request(API + "formListHandled");
        assertNull(server.last(API + "formListWaitAllot"));
        assertTrue(TestSupport.texts(accept).containsAll(Arrays.asList("待验收工单", "消防栓漏水")));
        click(accept, "消防栓漏水");
        assertOpensDetail(accept, "wo1006", 2);
    }

    @Test
    public void manageAllOrdersOrOnlyThoseWaitingToBeClosed() {
        ManageOrderListActivity all = open("maintenance_job_row_approval_entry_all", true);
        BackendStandIn.Request sent = TestSupport.request(API + "managerFormList");
        // The unfiltered list sends no status field at all, while the close variant below sends
        // "7".
        assertNull(sent.fields.get("status"));
        assertTrue(TestSupport.texts(all).containsAll(Arrays.asList("工单列表", "电梯按钮失灵", "空调不制冷")));
        click(all, "空调不制冷");
        assertOpensDetail(all, "wo1008", 3);

        ManageOrderListActivity toClose = open("maintenance_job_row_approval_entry_close", true);
        assertEquals("7", TestSupport.request(API + "managerFormList").fields.get("status"));
        assertTrue(TestSupport.texts(toClose).contains("待关闭工单"));
    }

    @Test
    public void listTheRepairOrdersOfOneDevice() {
        // No menu entry is used here, so the test logs in itself before building the screen.
        server = TestSupport.loggedIn();
        // As DeviceInspectionResultActivity's "N 条" (tv_count) starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageOrderListActivity.class)
                .putExtra("equipmentId", "eq2001").putExtra("type", "1");
        // setup runs the full create-to-resume lifecycle, so the list request is already recorded
        // when the assertions run.
        ManageOrderListActivity orders = Robolectric.buildActivity(ManageOrderListActivity.class, intent).setup().get();
        BackendStandIn.Request sent = TestSupport.request("/inspectionApp/formList");
        assertEquals("eq2001", sent.fields.get("equipmentId"));
        // This variant pages with strCur and strSize instead of page and size.
        assertEquals("1", sent.fields.get("strCur"));
        assertEquals("10", sent.fields.get("strSize"));
        assertNull(server.last(API + "managerFormList"));
        List<String> texts = TestSupport.texts(orders);
        assertTrue(texts.containsAll(Arrays.asList("工单列表", "1号低压配电柜指示灯不亮", "2024-05-10 09:30")));
        click(orders, "1号低压配电柜柜门锁损坏");
        assertOpensDetail(orders, "wo1002", 3);
    }

    @Test
    public void listOwnerReportedRepairsAsHousekeeper() {
        ManagerOrderListActivity repairs = open("maintenance_job_row_other_entry_owerRepair", true);
        BackendStandIn.Request sent = TestSupport.request(API + "houseKeeperFormList");
        // Here the 全部 tab sends an empty status string rather than omitting the field, and 已关单
        // sends "9".
        assertEquals("", sent.fields.get("status"));
        assertTrue(TestSupport.texts(repairs).containsAll(Arrays.asList("工单列表", "全部", "处理中", "已关单", "墙面渗水")));
        server.clearRequests();
        click(repairs, "已关单");
        assertEquals("9", TestSupport.request(API + "houseKeeperFormList").fields.get("status"));
        click(repairs, "墙面渗水");
        assertOpensDetail(repairs, "wo1009", 2);
    }

    @Test
    public void listOrdersAwaitingReinforcementAndAcceptOne() {
        server = TestSupport.loggedIn();
        // Unreachable: nothing starts it; started as the manifest declares it, without extras.
        ZyWorkOrderListActivity zy = Robolectric.buildActivity(ZyWorkOrderListActivity.class).setup().get();
        assertEquals("1", TestSupport.request(API + "addWorkerFormList").fields.get("page"));
        assertTrue(TestSupport.texts(zy).containsAll(Arrays.asList("待增援工单", "水管爆裂", "阳光花园地下室泵房")));
        click(zy, "水管爆裂");
        // Rows of this list open the detail with type 5.
        assertOpensDetail(zy, "wo1010", 5);

        server.clearRequests();
        // Accepting posts allowAddWorker with the order's id.
        zy.findViewById(R.id.receive_btn).performClick();
        assertEquals("wo1010", TestSupport.request(API + "allowAddWorker").fields.get("id"));
        // The accepted order's list is loaded again.
        TestSupport.request(API + "addWorkerFormList");
    }

    @Test
    public void theWorkerOrderListFragmentLoadsAndOpensAnOrder() {
        TestSupport.loggedIn();
        // Unreachable: no screen hosts it; hosted here in a plain activity with its "status".
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WorkCheckListFragement list = new WorkCheckListFragement();
        Bundle args = new Bundle();
        args.putString("status", "0");
        list.setArguments(args);
        // commitNow attaches the fragment synchronously, so its load runs before the request
        // lookup below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        assertEquals("0", TestSupport.request(API + "workerFormList").fields.get("status"));
        assertTrue(TestSupport.texts(host).containsAll(Arrays.asList("水龙头漏水", "单元门禁损坏")));
        click(host, "水龙头漏水");
        assertOpensDetail(host, "wo1003", 3);
    }

    @Test
    public void anIgnoredPoolOrderStaysHiddenWhenThePoolIsLoadedAgain() {
        WorkOrderListActivity pool = open("maintenance_home_entry_receiveOrder", false);
        TestSupport.request(API + "receiveFormList");
        // Ignoring removes wo1001's row on the screen only; no receiveForm request is sent.
        pool.findViewById(R.id.content).findViewById(R.id.ignore_btn).performClick();
        List<String> texts = TestSupport.texts(pool);
        assertFalse(texts.contains("水龙头漏水"));
        assertTrue(texts.contains("楼道灯不亮"));
        assertNull(server.last(API + "receiveForm"));

        server.clearRequests();
        // The refresh broadcast reloads the pool, and the order ignored earlier must stay hidden
        // after the reload.
        pool.sendBroadcast(new Intent("refresh_workorderlist"));
        TestSupport.request(API + "receiveFormList");
        texts = TestSupport.texts(pool);
        assertFalse(texts.contains("水龙头漏水"));
        assertTrue(texts.contains("楼道灯不亮"));
    }

    @Test
    public void anEmptyPoolSaysSoAndAFailedGrabShowsTheServersMessage() {
        server = TestSupport.loggedIn();
        // Scripted before open, which keeps this server because the field is already set.
        server.respond(API + "receiveFormList", "[]");
        WorkOrderListActivity pool = open("maintenance_home_entry_receiveOrder", false);
        TestSupport.request(API + "receiveFormList");
        assertEquals(View.VISIBLE, pool.findViewById(R.id.no_data).getVisibility());

        // reset drops the empty-list response, so the refreshed pool shows rows with a receive
        // button again.
        server.reset();
        // The grab is made to fail with code "500"; the screen must show the server's message as a
        // toast.
        server.fail(API + "receiveForm", "500", "该工单已被他人接单");
        pool.sendBroadcast(new Intent("refresh_workorderlist"));
        // Settling lets the reload finish before the receive button is looked up.
        TestSupport.settle();
        pool.findViewById(R.id.content).findViewById(R.id.receive_btn).performClick();
        TestSupport.request(API + "receiveForm");
        assertEquals("该工单已被他人接单", ShadowToast.getTextOfLatestToast());
        // A failed grab must not open the detail.
        assertNull(shadowOf(pool).getNextStartedActivity());
    }
}
