/*
 * Robolectric tests for the work-order detail screen and the screens it opens: video, photo
 * preview, chat, repair item levels, adding workers and the completion report. Each test logs in,
 * serves the wo1003 detail fixture with chosen top-level fields replaced, builds the screen from
 * an intent and waits for its detail request. Then it taps buttons and checks the requests
 * recorded by BackendStandIn, the toasts and the intents started. To change the server state
 * mid-test, serve() is called before the action; awaitRefresh() then waits for the reload the
 * screen makes afterwards. The shared server field must be set by login before serve() is used.
 */
package com.cn.zendalio.cyberway11.classes.module.main;

import static com.cn.zendalio.cyberway11.TestSupport.allowPhotos;
import static com.cn.zendalio.cyberway11.TestSupport.click;
import static com.cn.zendalio.cyberway11.TestSupport.data;
import static com.cn.zendalio.cyberway11.TestSupport.find;
import static com.cn.zendalio.cyberway11.TestSupport.opened;
import static com.cn.zendalio.cyberway11.TestSupport.tapItem;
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
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddPersonActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.DoneWorkingReportActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.FeeListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairItemActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairItemListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairItemThirdActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.VideoShowActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gzcf.YunZhuEmployee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import jiguang.chat.activity.ChatActivity;
import me.iwf.photopicker.PhotoPicker;
import standin.BackendStandIn;

/**
 * The work-order detail and the worker's field jobs (sign in, return, cancel, hang up and
 * reactivate, repair items, extra workers, the add-worker request, the completion report).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderDetailTest {

    /**
     * Prefix shared by every maintenance endpoint these tests check.
     */
    private static final String API = "/maintainApp/";
    /**
     * DETAIL is both the request path awaited and the key whose fixture data() reads.
     */
    private static final String DETAIL = API + "workerFormDetail";

    /**
     * Set by detail() or at the start of a test from TestSupport.loggedIn(); serve() writes
     * responses through it, so it must be set first.
     */
    private BackendStandIn server;

    /**
     * The detail of wo1003 (the data file, with the given fields changed), opened as an order list
     * row opens it (MyWorkOrderFragementPresenter: "id", type 3).
     */
    private MyWordOrderDetailActivity detail(String changes) {
        // Order matters: the login gives the server, serve() must run before the activity is built
        // so its first load gets the changed data, and waiting for the DETAIL request means the
        // returned screen is already filled.
        server = TestSupport.loggedIn();
        serve(changes);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWordOrderDetailActivity.class)
                .putExtra("id", "wo1003").putExtra("type", 3);
        MyWordOrderDetailActivity screen = Robolectric.buildActivity(MyWordOrderDetailActivity.class, intent).setup().get();
        TestSupport.request(DETAIL);
        return screen;
    }

    private void serve(String changes) {
        JsonObject data = JsonParser.parseString(data(DETAIL)).getAsJsonObject();
        // Only top-level fields are replaced, because JsonObject.add overwrites an existing
        // member. A nested value in changes replaces the fixture's value as a whole. For example,
        // "{}" keeps the fixture unchanged, and {"sourceStatus": 88} changes only that field.
        JsonParser.parseString(changes).getAsJsonObject().entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        server.respond(DETAIL, data.toString());
    }

    /**
     * The decor view, so text searches also cover views outside the content layout.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Types the reason into the open reason dialog and submits it. */
    private static void giveReason(String reason) {
        // Uses the latest dialog, so the reason dialog must be the last one shown when this is
        // called.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_content_edt)).setText(reason);
        dialog.findViewById(R.id.submit_tv).performClick();
    }

    /**
     * Each photo is a real temp file of three bytes, so the upload has a file to send. Paths are
     * returned in argument order.
     */
    private static ArrayList<String> photos(String... names) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = File.createTempFile(name, ".jpg");
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            paths.add(file.getPath());
        }
        return paths;
    }

    private static Intent picked(ArrayList<String> paths) {
        // Shapes the result the way the photo picker returns it, with the paths under
        // PhotoPicker.KEY_SELECTED_PHOTOS.
        return new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths);
    }

    /** The picker that the screen started answers with the given photos. */
    private static void pick(Activity screen, ArrayList<String> paths) {
        // Takes the next intent the screen started for a result and answers it with RESULT_OK. It
        // must follow the tap that starts the picker.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, picked(paths));
    }

    /** Waits for the detail to be loaded again (the screen refreshes after an action). */
    private void awaitRefresh() {
        TestSupport.request(DETAIL);
    }

    /**
     * The accepted but not yet signed state: status 1, sourceStatus 2, and an empty signTime. The
     * sign-in, return and cancel tests start from it.
     */
    private static final String ACCEPTED = "{\"status\": 1, \"sourceStatus\": 2, \"statusString\": \"已接单\", \"signTime\": \"\"}";

    @Test
    public void openAWorkOrderWithItsStepsItemsAttachmentsAndPeople() {
        MyWordOrderDetailActivity screen = detail("{}");
        // The load sends the intent's id and the Access-Token header given at login.
        BackendStandIn.Request sent = server.last(DETAIL);
        assertEquals("wo1003", sent.fields.get("id"));
        assertEquals("test-token", sent.header("Access-Token"));
        List<String> texts = TestSupport.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("工单详情", "维修中", "待结算", "入户维修", "紧急",
                "更换水龙头", "1小时", "35.00元", "说明：此工单只适合水电工", "BX202405120003", "王五",
                "阳光花园3栋2单元501", "2024-05-12 09:00-11:00", "厨房水龙头一直滴水，关不紧", "2024-05-12 09:05:00",
                "1名", "王强", "工时比例：30%", "已同意", "追加物料", "追加费用", "挂单", "增员", "完成维修")));
        // No material was applied for, so there is no material list button.
        assertEquals(View.GONE, screen.findViewById(R.id.id_over).getVisibility());

        // The video button passes the fixture's relative file path to VideoShowActivity, which is
        // built here to check it opens with its title.
        screen.findViewById(R.id.video).performClick();
        Intent video = opened(screen, VideoShowActivity.class);
        assertEquals("/upload/video/wo1003.mp4", video.getStringExtra("filePath"));
        VideoShowActivity player = Robolectric.buildActivity(VideoShowActivity.class, video).setup().get();
        assertTrue(TestSupport.texts(player).contains("视频播放"));

        GridView reportPhotos = screen.findViewById(R.id.content_working_no).findViewById(R.id.gridview);
        assertEquals(2, reportPhotos.getAdapter().getCount());
        // Tapping the second of the two report photos opens a preview whose data is the server
        // base URL joined with the relative path.
        reportPhotos.performItemClick(reportPhotos.getChildAt(1), 1, 0);
        Intent preview = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(server.baseUrl() + "/upload/repair/wo1003-2.jpg", preview.getData().toString());

        // Chatting with the checker first logs in to the IM, then opens the chat.
        JMessageClient.logout();
        screen.findViewById(R.id.content_working_no).findViewById(R.id.chatIv).performClick();
        TestSupport.settle();
        screen.findViewById(R.id.content_working_no).findViewById(R.id.chatIv).performClick();
        // The chat is started from the application context, so it is read from the application's
        // shadow rather than the screen's.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("lisi01", chat.getStringExtra("targetId"));
        assertEquals("李四", chat.getStringExtra("conv_title"));
        // The checker's phone icon starts an intent for tel:13900003333.
        screen.findViewById(R.id.content_working_no).findViewById(R.id.personPhoneIv).performClick();
        assertEquals("tel:13900003333", shadowOf(screen).getNextStartedActivity().getData().toString());
        // The voice note plays from the server (the player knows only this source).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/upload/voice/wo1003.amr"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The voice tap plays the registered 3000 ms source; nothing here checks more than that
        // the tap completes.
        screen.findViewById(R.id.voice).performClick();

        // Once finished, the order shows its completion report.
        serve("{\"status\": 4, \"sourceStatus\": 5, \"statusString\": \"维修完成\", \"payStatus\": 2,"
                + " \"workEndTime\": \"2024-05-12 10:30:00\", \"handleRemark\": \"已更换新水龙头，试用正常\","
                + " \"handleResult\": \"维修完成\", \"handleAttachments\": [{\"filePath\": \"/upload/handle/wo1003-1.jpg\"}]}");
        // The refresh_workerDetail broadcast makes the screen load the detail again, now with the
        // finished state just served.
        screen.sendBroadcast(new Intent("refresh_workerDetail"));
        TestSupport.request(DETAIL);
        texts = TestSupport.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("维修完成", "已结算", "2024-05-12 10:30:00", "已更换新水龙头，试用正常")));
        // One handle attachment gives one photo in the after-repair grid.
        assertEquals(1, ((GridView) screen.findViewById(R.id.content_after_photos).findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void signInOnSiteWithPhotos() throws IOException {
        MyWordOrderDetailActivity screen = detail(ACCEPTED);
        // The accepted state offers sign-in and return along with the material, fee and cancel
        // buttons.
        assertTrue(TestSupport.texts(screen).containsAll(Arrays.asList("已接单", "申请物料", "费用结算", "工单取消", "现场签到", "退单")));
        click(screen.findViewById(R.id.ll_opt), "现场签到");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("拍照签到", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        // add_iv starts the photo picker, which pick() answers with two photos before the submit.
        dialog.findViewById(R.id.add_iv).performClick();
        pick(screen, photos("sign1", "sign2"));
        server.clearRequests();
        dialog.findViewById(R.id.submit_tv).performClick();

        BackendStandIn.Request sent = TestSupport.request(API + "sign");
        assertEquals("wo1003", sent.fields.get("id"));
        // Both photos go up as files under the one field attachment.
        assertEquals(2, sent.files.get("attachment").size());
        assertEquals("test-token", sent.header("Access-Token"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        awaitRefresh();
    }

    @Test
    public void returnAnOrderWithAReason() {
        MyWordOrderDetailActivity screen = detail(ACCEPTED);
        click(screen.findViewById(R.id.ll_opt), "退单");
        assertEquals("退单理由", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString());
        server.clearRequests();
        giveReason("业主要求改日上门");
        // A return sends the reason under the field reason.
        BackendStandIn.Request sent = TestSupport.request(API + "returnForm");
        assertEquals("wo1003", sent.fields.get("id"));
        assertEquals("业主要求改日上门", sent.fields.get("reason"));
        assertEquals("申请退单提交成功", ShadowToast.getTextOfLatestToast());
        awaitRefresh();
    }

    @Test
    public void cancelAnOrderWithAReason() {
        MyWordOrderDetailActivity screen = detail(ACCEPTED);
        click(screen.findViewById(R.id.ll_opt), "工单取消");
        assertEquals("取消理由", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString());
        server.clearRequests();
        giveReason("业主已自行修好");
        BackendStandIn.Request sent = TestSupport.request(API + "workerCancelForm");
        assertEquals("wo1003", sent.fields.get("id"));
        // A cancel sends its reason under cancelReason, not reason.
        assertEquals("业主已自行修好", sent.fields.get("cancelReason"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        awaitRefresh();
    }

    @Test
    public void hangUpAnOrderWithAReasonAndReactivateItLater() {
        MyWordOrderDetailActivity screen = detail("{}");
        click(screen.findViewById(R.id.ll_opt), "挂单");
        assertEquals("挂单理由", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString());
        // The server then holds the order as hung up (sourceStatus 88: it can be reactivated).
        serve("{\"sourceStatus\": 88}");
        server.clearRequests();
        giveReason("等待配件到货");
        BackendStandIn.Request sent = TestSupport.request(API + "hangupForm");
        assertEquals("wo1003", sent.fields.get("id"));
        assertEquals("等待配件到货", sent.fields.get("reason"));
        assertEquals("申请挂单提交成功", ShadowToast.getTextOfLatestToast());
        awaitRefresh();
        // After the refresh, 重新激活 takes the place of 完成维修.
        List<String> buttons = TestSupport.texts(screen);
        assertTrue(buttons.contains("重新激活"));
        assertFalse(buttons.contains("完成维修"));

        server.clearRequests();
        click(screen.findViewById(R.id.ll_opt), "重新激活");
        assertEquals("wo1003", TestSupport.request(API + "activateForm").fields.get("id"));
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        awaitRefresh();
    }

    @Test
    public void addOrRemoveRepairItemsOfTheOrder() {
        MyWordOrderDetailActivity screen = detail("{}");
        screen.findViewById(R.id.bt_add_item).performClick();
        Intent first = opened(screen, RepairItemActivity.class);
        // The first item screen gets type "0", the order id as itemId, and formType "0".
        assertEquals("0", first.getStringExtra("type"));
        assertEquals("wo1003", first.getStringExtra("itemId"));
        assertEquals("0", first.getStringExtra("formType"));
        RepairItemActivity top = Robolectric.buildActivity(RepairItemActivity.class, first).setup().get();
        BackendStandIn.Request tree = TestSupport.request(API + "maintainItemTree");
        // The top level asks for the tree under ROOT with itemType 0.
        assertEquals("ROOT", tree.fields.get("parentId"));
        assertEquals("0", tree.fields.get("itemType"));
        assertTrue(TestSupport.texts(top).containsAll(Arrays.asList("选择维修项目", "水电维修", "门窗维修", "管道疏通")));

        // The next level's response is set before the tap, so the second screen lists 龙头阀门. The
        // tapped 水电维修 is sent as parentId mt100.
        server.respond(API + "maintainItemTree", "[{\"id\": \"mt110\", \"name\": \"龙头阀门\", \"formType\": 0, \"parent\": true}]");
        server.clearRequests();
        click(root(top), "水电维修");
        RepairItemListActivity second = TestSupport.next(top);
        assertEquals("mt100", TestSupport.request(API + "maintainItemTree").fields.get("parentId"));
        server.respond(API + "maintainItemTree", "[{\"id\": \"mt111\", \"name\": \"更换水龙头\", \"formType\": 0, \"parent\": false}]");
        server.clearRequests();
        click(root(second), "龙头阀门");
        RepairItemThirdActivity third = TestSupport.next(second);
        assertEquals("mt110", TestSupport.request(API + "maintainItemTree").fields.get("parentId"));
        // Third-level rows show the item name and form type joined by two spaces.
        click(root(third), "更换水龙头  入户维修");
        BackendStandIn.Request added = TestSupport.request(API + "addMaintainItem");
        assertEquals("wo1003", added.fields.get("id"));
        assertEquals("mt111", added.fields.get("maintainItemId"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Adding the item closes all three item screens at once.
        assertTrue(top.isFinishing() && second.isFinishing() && third.isFinishing());
        awaitRefresh();

        server.clearRequests();
        screen.findViewById(R.id.bt_del).performClick();
        // The delete button removes mi3001, the item id from the fixture.
        assertEquals("mi3001", TestSupport.request(API + "removeMaintainItem").fields.get("id"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        awaitRefresh();
    }

    @Test
    public void requestExtraWorkersWithWorkHourShares() {
        MyWordOrderDetailActivity screen = detail("{}");
        click(screen.findViewById(R.id.ll_opt), "增员");
        Intent intent = opened(screen, AddPersonActivity.class);
        assertEquals("wo1003", intent.getStringExtra("formId"));
        AddPersonActivity add = Robolectric.buildActivity(AddPersonActivity.class, intent).setup().get();
        BackendStandIn.Request list = TestSupport.request(API + "workerListForAdd");
        assertEquals("wo1003", list.fields.get("formId"));
        // The worker list asks for this order with an empty name filter.
        assertEquals("", list.fields.get("name"));
        TestSupport.settle();
        assertTrue(TestSupport.texts(add).containsAll(Arrays.asList("申请增员", "水电工", "木工", "王强", "技术等级:高级", "赵六")));

        ListView workers = add.findViewById(R.id.lvw_list);
        // 王强 already works on the order (the detail's added workers).
        workers.getChildAt(0).findViewById(R.id.add_iv).performClick();
        // Adding 王强 again is refused with a toast and does not raise the count.
        assertEquals("不能重复增员相同维修工", ShadowToast.getTextOfLatestToast());
        workers.getChildAt(1).findViewById(R.id.add_iv).performClick();
        assertTrue(TestSupport.texts(add).contains("共1人"));
        ListView trades = add.findViewById(R.id.listview);
        // Row 1 of the trade list switches the worker list to 木工; its first worker is added next,
        // bringing the total to 2.
        trades.performItemClick(trades.getChildAt(1), 1, 1);
        TestSupport.settle();
        ((ListView) add.findViewById(R.id.lvw_list)).getChildAt(0).findViewById(R.id.add_iv).performClick();
        assertTrue(TestSupport.texts(add).contains("共2人"));

        // A worker can be chatted with from the list.
        JMessageClient.logout();
        ((ListView) add.findViewById(R.id.lvw_list)).getChildAt(0).findViewById(R.id.chat_iv).performClick();
        TestSupport.settle();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat icon on the first 木工 row targets sunqi01.
        assertEquals("sunqi01", chat.getStringExtra("targetId"));

        // iv opens the dialog of work-hour shares, one row per added worker.
        add.findViewById(R.id.iv).performClick();
        TestSupport.settle();
        ListView shares = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        ((EditText) shares.getChildAt(0).findViewById(R.id.item_pro_process_tv)).setText("40");
        ((EditText) shares.getChildAt(1).findViewById(R.id.item_pro_process_tv)).setText("30");
        add.findViewById(R.id.submit).performClick();
        BackendStandIn.Request sent = TestSupport.request(API + "addWorker");
        assertEquals("wo1003", sent.fields.get("id"));
        // The id list and the share list are compared position by position: w1005 with 40, and
        // w1004 with 30.
        assertEquals("w1005,w1004", sent.fields.get("workerIdArray"));
        assertEquals("40,30", sent.fields.get("performanceArray"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void reopenTheWorkHourSharesWithTheLastShareLeftEmpty() {
        // The worker adds two workers, gives the first a share, clears the second's, closes and reopens the shares: they stay as entered.
        MyWordOrderDetailActivity screen = detail("{}");
        click(screen.findViewById(R.id.ll_opt), "增员");
        AddPersonActivity add = Robolectric.buildActivity(AddPersonActivity.class, opened(screen, AddPersonActivity.class)).setup().get();
        TestSupport.request(API + "workerListForAdd");
        TestSupport.settle();
        ((ListView) add.findViewById(R.id.lvw_list)).getChildAt(1).findViewById(R.id.add_iv).performClick();
        ListView trades = add.findViewById(R.id.listview);
        trades.performItemClick(trades.getChildAt(1), 1, 1);
        TestSupport.settle();
        ((ListView) add.findViewById(R.id.lvw_list)).getChildAt(0).findViewById(R.id.add_iv).performClick();

        add.findViewById(R.id.iv).performClick();
        TestSupport.settle();
        ListView shares = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        ((EditText) shares.getChildAt(0).findViewById(R.id.item_pro_process_tv)).setText("40");
        ((EditText) shares.getChildAt(1).findViewById(R.id.item_pro_process_tv)).setText("");
        // The first tap on iv closes the shares dialog, and the second opens it again. Only the
        // first row's 40 is checked afterwards.
        add.findViewById(R.id.iv).performClick();
        TestSupport.settle();
        add.findViewById(R.id.iv).performClick();
        TestSupport.settle();
        shares = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals("40", ((EditText) shares.getChildAt(0).findViewById(R.id.item_pro_process_tv)).getText().toString());
    }

    /** Scrolls the list to the position and gives its row. */
    private static View scrollTo(ListView list, int position) {
        list.setSelection(position);
        TestSupport.settle();
        // getChildAt counts only visible rows, so the position is made relative to the first
        // visible one; rows scrolled away are not children.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void everyAddedWorkersShareIsSentAlsoWhenTheSharesListMustBeScrolled() {
        // The user adds nine workers, scrolls through the shares list giving each 10 and submits.
        MyWordOrderDetailActivity screen = detail("{}");
        StringBuilder workers = new StringBuilder();
        // Builds nine workers; for example, i = 1 gives {"id": "w2001", "name": "工人1"}, and later
        // entries are preceded by a comma.
        for (int i = 1; i <= 9; i++) {
            workers.append(i > 1 ? "," : "").append("{\"id\": \"w200").append(i).append("\", \"name\": \"工人").append(i).append("\"}");
        }
        server.respond(API + "workerListForAdd", "[{\"tradeName\": \"水电工\", \"workerList\": [" + workers + "]}]");
        click(screen.findViewById(R.id.ll_opt), "增员");
        AddPersonActivity add = Robolectric.buildActivity(AddPersonActivity.class, opened(screen, AddPersonActivity.class)).setup().get();
        TestSupport.request(API + "workerListForAdd");
        TestSupport.settle();
        for (int i = 0; i < 9; i++) {
            // Each row is scrolled into view before its add icon is tapped, since rows outside the
            // viewport cannot be reached as children.
            scrollTo(add.findViewById(R.id.lvw_list), i).findViewById(R.id.add_iv).performClick();
        }
        add.findViewById(R.id.iv).performClick();
        TestSupport.settle();
        ListView shares = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        for (int i = 0; i < 9; i++) {
            ((EditText) scrollTo(shares, i).findViewById(R.id.item_pro_process_tv)).setText("10");
        }
        add.findViewById(R.id.submit).performClick();
        BackendStandIn.Request sent = TestSupport.request(API + "addWorker");
        // All nine ids and all nine shares are sent, including those for rows that were scrolled
        // out of view while typing.
        assertEquals(9, sent.fields.get("workerIdArray").split(",").length);
        assertEquals("10,10,10,10,10,10,10,10,10", sent.fields.get("performanceArray"));
    }

    @Test
    public void acceptOrIgnoreAPendingAddWorkerRequest() {
        server = TestSupport.loggedIn();
        serve("{\"isAddWorker\": true, \"addWorkerWaitAudit\": true, \"addWorkerId\": \"aw5001\", \"addWorkerPerformance\": \"30\"}");
        // As Home's backlog opens an AddWorker item ("addWorkerId", type 2).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWordOrderDetailActivity.class)
                .putExtra("addWorkerId", "aw5001").putExtra("type", 2);
        MyWordOrderDetailActivity screen = Robolectric.buildActivity(MyWordOrderDetailActivity.class, intent).setup().get();
        BackendStandIn.Request sent = TestSupport.request(DETAIL);
        // Opened for an add-worker request, the load sends addWorkerId and no id.
        assertEquals("aw5001", sent.fields.get("addWorkerId"));
        assertNull(sent.fields.get("id"));
        View card = screen.findViewById(R.id.ll_opt);
        // The card shows the applicant and the requested share as 30%, while the working-state
        // list is hidden.
        assertEquals("张三", ((TextView) card.findViewById(R.id.personName)).getText().toString());
        assertEquals("30%", ((TextView) card.findViewById(R.id.zy_pro_tv)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.content_working_state_lv).getVisibility());

        server.clearRequests();
        click(card, "同意");
        BackendStandIn.Request allow = TestSupport.request(API + "allowAddWorker");
        assertEquals("aw5001", allow.fields.get("id"));
        // Accepting sends isAllow true with an empty reason; refusing below sends isAllow false.
        assertEquals("true", allow.fields.get("isAllow"));
        assertEquals("", allow.fields.get("reason"));
        assertEquals("同意增员", ShadowToast.getTextOfLatestToast());
        awaitRefresh();

        server.clearRequests();
        click(screen.findViewById(R.id.ll_opt), "拒绝");
        assertEquals("false", TestSupport.request(API + "allowAddWorker").fields.get("isAllow"));
        assertEquals("拒绝增员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishTheRepairWithACompletionReport() throws IOException {
        MyWordOrderDetailActivity screen = detail("{}");
        click(screen.findViewById(R.id.ll_opt), "完成维修");
        Intent intent = opened(screen, DoneWorkingReportActivity.class);
        assertEquals("wo1003", intent.getStringExtra("id"));
        // A home repair passes type as the string "1", and the report shows the second photo area,
        // rl_iv2, for the slip.
        assertEquals("1", intent.getStringExtra("type"));
        DoneWorkingReportActivity report = Robolectric.buildActivity(DoneWorkingReportActivity.class, intent).setup().get();
        allowPhotos();
        assertTrue(TestSupport.texts(report).contains("完工报告"));
        assertEquals(View.VISIBLE, report.findViewById(R.id.rl_iv2).getVisibility());

        // The first cell of each grid starts the picker: two photos for the work, one for the
        // confirmation slip.
        tapItem(report.findViewById(R.id.recycler_view), 0);
        pick(report, photos("done1", "done2"));
        tapItem(report.findViewById(R.id.recycler_view2), 0);
        pick(report, photos("slip"));
        report.findViewById(R.id.submit_btn).performClick();

        BackendStandIn.Request sent = TestSupport.request(API + "handledForm");
        assertEquals("wo1003", sent.fields.get("id"));
        assertEquals("1", sent.fields.get("handleResult"));
        // The submit sends handleResult 1 and passAudit true, with each photo group under its own
        // file field.
        assertEquals("true", sent.fields.get("passAudit"));
        assertEquals(2, sent.files.get("handleAttachments").size());
        assertEquals(1, sent.files.get("receiptAttachments").size());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
        // Submitting closes both the report and the detail screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anOrderWithCostsOffersABillBeforeTheReport() {
        // A nonzero totalPrice makes 完成维修 first ask whether to bill.
        MyWordOrderDetailActivity screen = detail("{\"totalPrice\": 120.5}");
        click(screen.findViewById(R.id.ll_opt), "完成维修");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        click(ask.getWindow().getDecorView(), "是");
        // Answering 是 opens the fee list with the order id, type "1", and the form type name.
        Intent bill = opened(screen, FeeListActivity.class);
        assertEquals("wo1003", bill.getStringExtra("workId"));
        assertEquals("1", bill.getStringExtra("type"));
        assertEquals("入户维修", bill.getStringExtra("formType"));
    }

    @Test
    public void aPublicAreaRepairNeedsNoConfirmationSlip() throws IOException {
        MyWordOrderDetailActivity screen = detail("{\"formType\": \"公区维修\"}");
        // A public-area repair shows no 待结算.
        assertFalse(TestSupport.texts(screen).contains("待结算"));
        click(screen.findViewById(R.id.ll_opt), "完成维修");
        Intent intent = opened(screen, DoneWorkingReportActivity.class);
        // Here the type extra carries the form type name itself instead of "1".
        assertEquals("公区维修", intent.getStringExtra("type"));
        DoneWorkingReportActivity report = Robolectric.buildActivity(DoneWorkingReportActivity.class, intent).setup().get();
        allowPhotos();
        // With no slip area shown, only handle photos are sent, and there is no receiptAttachments
        // field.
        assertEquals(View.GONE, report.findViewById(R.id.rl_iv2).getVisibility());
        tapItem(report.findViewById(R.id.recycler_view), 0);
        pick(report, photos("done"));
        report.findViewById(R.id.submit_btn).performClick();
        BackendStandIn.Request sent = TestSupport.request(API + "handledForm");
        assertEquals(1, sent.files.get("handleAttachments").size());
        assertNull(sent.files.get("receiptAttachments"));
    }

    @Test
    public void aThirdPartyWorkerGetsItsOwnButtons() {
        server = TestSupport.loggedIn();
        // The stored user gets role thirdWorker before the screen is built, so that role decides
        // the buttons at creation.
        TestSupport.write("sp_userinfo", "{\"id\": \"u1009\", \"fullName\": \"周八\", \"roleType\": \"thirdWorker\"}");
        serve("{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWordOrderDetailActivity.class)
                .putExtra("id", "wo1003").putExtra("type", 3);
        MyWordOrderDetailActivity screen = Robolectric.buildActivity(MyWordOrderDetailActivity.class, intent).setup().get();
        TestSupport.request(DETAIL);
        View buttons = screen.findViewById(R.id.ll_opt);
        // For this role the qd_btn button is hidden and the fee button shows; 完成维修 still opens the
        // report.
        assertEquals(View.GONE, buttons.findViewById(R.id.qd_btn).getVisibility());
        assertEquals(View.VISIBLE, buttons.findViewById(R.id.fee_btn).getVisibility());
        click(buttons, "完成维修");
        Intent report = opened(screen, DoneWorkingReportActivity.class);
        assertEquals("wo1003", report.getStringExtra("id"));
    }

    @Test
    public void aPendingReturnRequestBlocksTheWorkerAndARefusalShowsTheServersMessage() {
        // A pending return request (returnFormRequestStatus 1) keeps 退单 but hides 现场签到.
        MyWordOrderDetailActivity screen = detail("{\"status\": 1, \"sourceStatus\": 2, \"returnFormRequestStatus\": 1}");
        View buttons = screen.findViewById(R.id.ll_opt);
        assertTrue(find(buttons, "退单") != null);
        assertNull(find(buttons, "现场签到"));
        server.clearRequests();
        click(screen.findViewById(R.id.ll_opt), "退单");
        // Tapping 退单 while a return is pending only shows a toast.
        assertEquals("已申请退单不能操作", ShadowToast.getTextOfLatestToast());

        // Served and broadcast so the screen reloads without the pending return before the next
        // try.
        serve(ACCEPTED);
        screen.sendBroadcast(new Intent("refresh_workerDetail"));
        awaitRefresh();
        // The return endpoint now fails with code 500, and the toast shows the server's own
        // message.
        server.fail(API + "returnForm", "500", "工单已有维修记录，不能退单");
        click(screen.findViewById(R.id.ll_opt), "退单");
        giveReason("不会修");
        TestSupport.request(API + "returnForm");
        assertEquals("工单已有维修记录，不能退单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyReasonOrMissingPhotosShowTheirMessageAndSendNothing() {
        MyWordOrderDetailActivity screen = detail(ACCEPTED);
        click(screen.findViewById(R.id.ll_opt), "退单");
        // A reason of spaces only counts as empty.
        giveReason("  ");
        assertEquals("请输入退单理由", ShadowToast.getTextOfLatestToast());

        click(screen.findViewById(R.id.ll_opt), "工单取消");
        giveReason("");
        assertEquals("请输入取消理由", ShadowToast.getTextOfLatestToast());

        // The report is built directly with no photos picked, so submitting stops at the photo
        // check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoneWorkingReportActivity.class)
                .putExtra("id", "wo1003").putExtra("type", "1");
        DoneWorkingReportActivity report = Robolectric.buildActivity(DoneWorkingReportActivity.class, intent).setup().get();
        report.findViewById(R.id.submit_btn).performClick();
        assertEquals("请选择完工照片", ShadowToast.getTextOfLatestToast());
        // Settling lets queued work run, so the null checks show that none of the three rejected
        // actions reached the server.
        TestSupport.settle();
        assertNull(server.last(API + "returnForm"));
        assertNull(server.last(API + "workerCancelForm"));
        assertNull(server.last(API + "handledForm"));
    }
}
