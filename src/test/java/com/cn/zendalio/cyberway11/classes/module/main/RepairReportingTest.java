/*
 * Robolectric tests of reporting a repair through AddRepairActivity and of the reporter's own
 * repair list and detail screens, against a scripted backend. Flows that span several screens are
 * chained by hand: TestSupport.next returns the screen that was just started, and returnTo passes
 * that screen's result back to its caller. The form asks for its type before its address and
 * repair item, and for a repair item before any faults. After that it collects contact details,
 * photos, a voice note and a video, then sends them in one multipart request. `server` is set by
 * form() or myRepairs(), so every test calls one of them before touching the backend.
 */
package com.cn.zendalio.cyberway11.classes.module.main;

import static com.cn.zendalio.cyberway11.TestSupport.allowPhotos;
import static com.cn.zendalio.cyberway11.TestSupport.click;
import static com.cn.zendalio.cyberway11.TestSupport.file;
import static com.cn.zendalio.cyberway11.TestSupport.home;
import static com.cn.zendalio.cyberway11.TestSupport.pick;
import static com.cn.zendalio.cyberway11.TestSupport.row;
import static com.cn.zendalio.cyberway11.TestSupport.tapItem;
import static com.cn.zendalio.cyberway11.TestSupport.workRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddRepairActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MaintainTroubleAvtivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyRepairActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyRepairDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.PinyinSwitchCommunityActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairAddressActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairItemActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairItemListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairItemThirdActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.VideoPlayerActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.VideoShowActivity;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.gzcf.YunZhuEmployee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import standin.BackendStandIn;

/**
 * Reporting a repair (报修), my reported repairs, a reported repair's detail and the pinyin
 * community picker.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairReportingTest {

    /**
     * The repair-item tree is fetched through this one path at every level, each time with the
     * parent's id: ROOT first, then the id of the row tapped.
     */
    private static final String ITEMS = "/maintainApp/maintainItemTree";

    private BackendStandIn server;

    /** Home, logged in, every permission the form asks for granted; then the repair tile. */
    private ActivityController<AddRepairActivity> form() {
        // Logs in, then grants the photo permissions plus audio and both location permissions, so
        // the form's voice and location features do not stop on a prompt.
        server = TestSupport.loggedIn();
        allowPhotos(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = home();
        // The repair tile is found by its tag rather than its text.
        main.getWindow().getDecorView().findViewWithTag("maintenance_home_entry_repair").performClick();
        // The form is built from the intent that Home started and is returned as a controller, so
        // tests can pause, resume and destroy it.
        return Robolectric.buildActivity(AddRepairActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Work tab, logged in, then 我的报修. */
    private MyRepairActivity myRepairs() {
        server = TestSupport.loggedIn();
        // Opens the row tagged for 我的报修 on the Work tab and waits for its first list request.
        MyRepairActivity list = workRow("maintenance_job_row_other_entry_myRepair");
        TestSupport.request("/maintainApp/workerReportFormList");
        return list;
    }

    private static String text(Activity activity, int id) {
        // Reads the current text of a TextView by id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Hands the result the started screen set back to the screen that started it. */
    private static void returnTo(Activity caller, Activity started) {
        // A started screen that has not finished fails here instead of passing back an empty
        // result.
        assertTrue(started.isFinishing());
        // The started screen's own intent serves as the request the caller is waiting on, together
        // with the result code and data that screen set.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** The type picker: 0 入户维修, 1 公区维修. */
    private static void chooseType(AddRepairActivity form, int type) {
        // Tapping the type row opens a list, and pick() chooses its entry at the given index.
        click(form, R.id.ll_type);
        pick(type);
    }

    /** The address screen: community 阳光花园 from the picker, then building and room if given. */
    private RepairAddressActivity address(AddRepairActivity form, int building, int room) {
        click(form, R.id.ll_address);
        RepairAddressActivity address = TestSupport.next(form);
        // Typing 阳光 filters the picker down to 阳光花园, which is then tapped and returned to the
        // address screen.
        click(address, R.id.pro_edt);
        PinyinSwitchCommunityActivity picker = TestSupport.next(address);
        TestSupport.request("/comm/appInterface/communityList");
        ((EditText) picker.findViewById(R.id.city_search_edittext)).setText("阳光");
        TestSupport.settle();
        click(picker, "阳光花园");
        returnTo(address, picker);
        // A negative index skips that level. For example, building 1 with room -1 leaves the
        // address at 阳光花园3栋.
        if (building >= 0) {
            click(address, R.id.ld_edt);
            TestSupport.request("/comm/appInterface/getBuilding");
            pick(building);
        }
        if (room >= 0) {
            click(address, R.id.room_no_edt);
            TestSupport.request("/comm/appInterface/getHouse");
            pick(room);
        }
        // Submitting finishes the address screen, and its result is passed back to the form.
        click(address, R.id.bt_submit);
        returnTo(form, address);
        return address;
    }

    @Test
    public void reportARepairWithAddressItemFaultsPhotosVoiceAndVideo() throws Exception {
        ActivityController<AddRepairActivity> controller = form();
        AddRepairActivity form = controller.get();
        assertTrue(TestSupport.texts(form).contains("新增报修"));
        chooseType(form, 0);
        // Type index 0 appears as 入户维修.
        assertEquals("入户维修", text(form, R.id.tv_type));

        address(form, 1, 0);
        // Building index 1 is b103, which is sent as bid when the rooms are fetched; the building
        // list is fetched for community c101.
        assertEquals("b103", server.last("/comm/appInterface/getHouse").fields.get("bid"));
        assertEquals("c101", server.last("/comm/appInterface/getBuilding").fields.get("cid"));
        assertEquals("阳光花园3栋1单元101", text(form, R.id.address));

        // The repair item, three levels down the tree.
        click(form, R.id.ll_select_item);
        RepairItemActivity items = TestSupport.next(form);
        BackendStandIn.Request sent = TestSupport.request(ITEMS);
        // The first level is requested with parentId ROOT and formType 0.
        assertEquals("ROOT", sent.fields.get("parentId"));
        assertEquals("0", sent.fields.get("formType"));
        assertTrue(TestSupport.texts(items).containsAll(Arrays.asList("选择维修项目", "水电维修", "门窗维修", "管道疏通")));
        // Each level's answer is scripted before the row that leads to it is tapped, because the
        // next screen fetches as soon as it opens.
        server.respond(ITEMS, "[{\"id\":\"mt110\",\"name\":\"水管\",\"formType\":0,\"parent\":true},"
                + "{\"id\":\"mt101\",\"name\":\"更换水龙头\",\"formType\":0,\"parent\":false}]");
        row(items, R.id.ll_repair_item, 0).performClick();
        RepairItemListActivity second = TestSupport.next(items);
        // The first top-level row has id mt100, so the second screen asks for mt100's children.
        assertEquals("mt100", TestSupport.request(ITEMS).fields.get("parentId"));
        assertTrue(TestSupport.texts(second).containsAll(Arrays.asList("水电维修", "水管", "更换水龙头")));
        // 水管 (mt110) is marked parent:true, so tapping it opens a third level. There, 水管漏水 is a
        // leaf with a two-entry malfunctionList.
        server.respond(ITEMS, "[{\"id\":\"mt111\",\"name\":\"水管漏水\",\"formType\":0,\"parent\":false,"
                + "\"malfunctionList\":[{\"id\":\"mf111\",\"name\":\"接头渗水\"},{\"id\":\"mf112\",\"name\":\"管道破裂\"}]}]");
        row(second, R.id.ll_repair_item, 0).performClick();
        RepairItemThirdActivity third = TestSupport.next(second);
        assertEquals("mt110", TestSupport.request(ITEMS).fields.get("parentId"));
        assertTrue(TestSupport.texts(third).contains("水管漏水  入户维修"));
        row(third, R.id.ll_repair_item, 0).performClick();
        // Choosing a leaf closes all three item screens at once.
        assertTrue(items.isFinishing() && second.isFinishing() && third.isFinishing());
        // The chosen item appears on the form after it is paused and resumed.
        controller.pause().resume();
        assertEquals("水管漏水", text(form, R.id.tv_select_item));

        click(form, R.id.ll_select_trouble);
        MaintainTroubleAvtivity trouble = TestSupport.next(form);
        assertTrue(TestSupport.texts(trouble).containsAll(Arrays.asList("接头渗水", "管道破裂")));
        ((CheckBox) row(trouble, R.id.ll_repair_item, 1).findViewById(R.id.act_select)).setChecked(true);
        ((CheckBox) row(trouble, R.id.ll_repair_item, 0).findViewById(R.id.act_select)).setChecked(true);
        click(trouble, R.id.bt_submit);
        returnTo(form, trouble);
        assertEquals("管道破裂,接头渗水", text(form, R.id.tv_select_trouble));

        ((EditText) form.findViewById(R.id.ed_name)).setText("张三");
        ((EditText) form.findViewById(R.id.ed_phone)).setText("13800001111");
        ((EditText) form.findViewById(R.id.content)).setText("卫生间水管接头漏水");

        // Two photos from the picker.
        tapItem(form.findViewById(R.id.recycler_view), 0);
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertNotNull(picker);
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(file("r1.jpg"), file("r2.jpg")))));
        // Two photos give three items in the list, one more than the number of photos picked.
        assertEquals(3, ((RecyclerView) form.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Voice: a long press readies the recorder, pressing records until let go.
        View voice = form.findViewById(R.id.iv_voice);
        // A long press prepares the recorder; then a press and release 100 ms apart makes one
        // recording.
        voice.performLongClick();
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 0, 0, 0));
        Field voicPath = AddRepairActivity.class.getDeclaredField("voicPath");
        voicPath.setAccessible(true);
        // The recording path is read from the private voicPath field, and three bytes are written
        // there so the file has content to upload.
        Files.write(new File((String) voicPath.get(form)).toPath(), new byte[]{1, 2, 3});
        assertEquals(1, ((ViewGroup) form.findViewById(R.id.ll_add_voice)).getChildCount());

        // Video: the recorder answers with the file it recorded.
        click(form, R.id.iv_video);
        Intent recorder = shadowOf(form).getNextStartedActivity();
        assertEquals(RecodeActivity.class.getName(), recorder.getComponent().getClassName());
        // The recorder answers with result code 1004 and the file in videoPath, and the form adds
        // one video tile.
        shadowOf(form).receiveResult(recorder, 1004, new Intent().putExtra("videoPath", file("repair.mp4")));
        ViewGroup videoTiles = form.findViewById(R.id.ll_add_video);
        assertEquals(1, videoTiles.getChildCount());
        videoTiles.getChildAt(0).findViewById(R.id.ivw_photo).performClick();
        Intent player = shadowOf(form).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // Tapping the tile plays the video through VideoPlayerActivity, with the file in the path
        // extra.
        assertTrue(player.getStringExtra("path").endsWith("repair.mp4"));
        assertTrue(TestSupport.texts(Robolectric.buildActivity(VideoPlayerActivity.class, player).setup().get()).contains("视频播放"));

        click(form, R.id.submit);
        sent = TestSupport.request("/maintainApp/workerSubmitForm");
        assertEquals("test-token", sent.header("Access-Token"));
        assertEquals("c101", sent.fields.get("communityId"));
        assertEquals("h3101", sent.fields.get("houseId"));
        assertEquals("阳光花园3栋1单元101", sent.fields.get("address"));
        assertEquals("张三", sent.fields.get("reporterName"));
        assertEquals("13800001111", sent.fields.get("reporterPhone"));
        assertEquals("卫生间水管接头漏水", sent.fields.get("contentText"));
        assertEquals("mt111", sent.fields.get("maintainItemId"));
        assertEquals("mf112,mf111", sent.fields.get("malfunctionIds"));
        assertEquals("管道破裂,接头渗水", sent.fields.get("malfunctionNames"));
        // formType is sent as "1" for the 入户维修 choice, while the item tree was asked with formType
        // 0.
        assertEquals("1", sent.fields.get("formType"));
        // The two photos, the voice file and the video are sent as separate file fields; the video
        // keeps its file name, repair.mp4.
        assertEquals(2, sent.files.get("imageAttachment").size());
        assertEquals(1, sent.files.get("audioAttachment").size());
        assertEquals(Arrays.asList("repair.mp4"), sent.files.get("videoAttachment"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit toasts 提交成功 and closes the form.
        assertTrue(form.isFinishing());
        controller.destroy();
    }

    @Test
    public void recordAVideoByPressingAndHolding() throws Exception {
        ActivityController<AddRepairActivity> controller = form();
        click(controller.get(), R.id.iv_video);
        RecodeActivity recorder = TestSupport.next(controller.get());
        View press = recorder.findViewById(R.id.tvw_press);
        // Pressing down starts recording and toasts 开始录制.
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("开始录制", ShadowToast.getTextOfLatestToast());
        // Held for more than a second (50 ticks of the progress bar): not too short.
        TestSupport.await(() -> progress(recorder) >= 55);
        press.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("视频拍摄成功", ShadowToast.getTextOfLatestToast());
        // Releasing after that toasts 视频拍摄成功 and sets result code 1004 with a .mp4 path, the same
        // code the form expects.
        assertEquals(1004, shadowOf(recorder).getResultCode());
        assertTrue(shadowOf(recorder).getResultIntent().getStringExtra("videoPath").endsWith(".mp4"));
        controller.destroy();
    }

    /**
     * Reads the private mProgress field. Reflection errors are rethrown unchecked so the method
     * can be used inside the await lambda.
     */
    private static int progress(RecodeActivity recorder) {
        try {
            Field field = RecodeActivity.class.getDeclaredField("mProgress");
            field.setAccessible(true);
            return field.getInt(recorder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theFormChecksItsFieldsInOrderAndSendsNothingUntilTheyAreRight() {
        AddRepairActivity form = form().get();
        click(form, R.id.submit);
        // An empty form is first rejected on its address, and the submit button stays enabled.
        assertEquals("维修地点不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(form.findViewById(R.id.submit).isEnabled());
        click(form, R.id.ll_address);
        // Address and repair item are both blocked until a type is chosen, and faults until an
        // item is chosen; none of these taps starts a screen.
        assertEquals("请先选择维修类型", ShadowToast.getTextOfLatestToast());
        click(form, R.id.ll_select_item);
        assertEquals("请先选择维修类型", ShadowToast.getTextOfLatestToast());
        click(form, R.id.ll_select_trouble);
        assertEquals("先选择维修项目", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // A home repair (入户维修) needs its room.
        chooseType(form, 0);
        // A home repair with a building but no room gets as far as the room check.
        address(form, 1, -1);
        assertEquals("阳光花园3栋", text(form, R.id.address));
        click(form, R.id.submit);
        assertEquals("房间号不能为空", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        // No submit request is recorded for a rejected form.
        assertNull(server.last("/maintainApp/workerSubmitForm"));
    }

    @Test
    public void listMyReportedRepairsUnhandledAndHandled() {
        MyRepairActivity list = myRepairs();
        BackendStandIn.Request sent = server.last("/maintainApp/workerReportFormList");
        // The first list load asks for status 0 (未处理), page 1 with 10 per page, and carries the
        // token as a header.
        assertEquals("0", sent.fields.get("status"));
        assertEquals("1", sent.fields.get("page"));
        assertEquals("10", sent.fields.get("size"));
        assertEquals("test-token", sent.header("Access-Token"));
        List<String> texts = TestSupport.texts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我的报修", "新增", "未处理", "已处理", "公区维修", "紧急",
                "楼道灯不亮", "5栋2单元3楼楼道灯不亮", "阳光花园5栋2单元", "入户维修", "普通", "厨房下水道堵塞")));

        // An empty answer for the 已处理 tab, which asks for status 1, shows the no-data view and
        // removes the earlier rows.
        server.respond("/maintainApp/workerReportFormList", "[]");
        server.clearRequests();
        click(list, "已处理");
        assertEquals("1", TestSupport.request("/maintainApp/workerReportFormList").fields.get("status"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data).getVisibility());
        assertFalse(TestSupport.texts(list).contains("楼道灯不亮"));

        // The title-bar action opens a new repair form.
        click(list, R.id.id_over);
        assertEquals(AddRepairActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void viewAReportedRepairWithItsProgressPhotosVoiceAndVideo() {
        MyRepairActivity list = myRepairs();
        row(list, R.id.content, 0).performClick();
        MyRepairDetailActivity detail = TestSupport.next(list);
        // The first row opens the detail screen, which fetches wo2001 by id.
        assertEquals("wo2001", TestSupport.request("/maintainApp/workerFormDetail").fields.get("id"));
        List<String> texts = TestSupport.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("报修详情", "BX202405120003", "入户维修", "紧急",
                "水龙头漏水", "王五", "厨房水龙头一直滴水，关不紧", "阳光花园3栋2单元501",
                "现场签到  [张三][13900002222]", "2024-05-12 09:05:00", "接单  [张三][13900002222]")));
        GridView photos = detail.findViewById(R.id.gridview);
        assertEquals(2, photos.getAdapter().getCount());
        allowPhotos();
        // Tapping the second of the two photos opens its full server URL, made from
        // AppConfig.baseURL and the file path.
        photos.performItemClick(photos.getChildAt(1), 1, 1);
        assertEquals(AppConfig.baseURL + "/upload/repair/wo1003-2.jpg", shadowOf(detail).getNextStartedActivity().getDataString());

        click(detail, R.id.reportPhoneIv);
        Intent call = shadowOf(detail).getNextStartedActivity();
        // The reporter's phone icon starts a tel: intent with the reporter's number.
        assertEquals("tel:13800001111", call.getDataString());

        // The voice note plays from the server.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppConfig.baseURL + "/upload/voice/wo1003.amr"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(detail, R.id.voice);
        click(detail, R.id.video);
        Intent video = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoShowActivity.class.getName(), video.getComponent().getClassName());
        // The video is passed to VideoShowActivity as a server-relative path, without the base
        // URL.
        assertEquals("/upload/video/wo1003.mp4", video.getStringExtra("filePath"));
        VideoShowActivity player = Robolectric.buildActivity(VideoShowActivity.class, video).setup().get();
        assertTrue(TestSupport.texts(player).contains("视频播放"));
    }

    @Test
    public void pickACommunityFromThePinyinListByNameCityOrLocation() {
        // Location values are read from these system properties. The finally block clears them so
        // they cannot reach other tests.
        System.setProperty("amap.latitude", "23.13");
        System.setProperty("amap.longitude", "113.32");
        System.setProperty("amap.city", "广州市");
        try {
            AddRepairActivity form = form().get();
            chooseType(form, 1);
            click(form, R.id.ll_address);
            RepairAddressActivity address = TestSupport.next(form);
            // Type 1 (公区维修) hides the room row on the address screen.
            assertEquals(View.GONE, address.findViewById(R.id.rl_room_no).getVisibility());
            click(address, R.id.pro_edt);
            PinyinSwitchCommunityActivity picker = TestSupport.next(address);
            assertEquals(1, picker.getIntent().getIntExtra("jumpType", 0));
            // The first community list is requested with no city field, and the city list is
            // fetched separately.
            assertNull(TestSupport.request("/comm/appInterface/communityList").fields.get("city"));
            TestSupport.request("/comm/appInterface/citys");
            List<String> texts = TestSupport.texts(picker);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("切换小区", "广州市", "不限",
                    "C", "翠湖苑", "J", "锦绣华庭")));

            ((EditText) picker.findViewById(R.id.city_search_edittext)).setText("阳光");
            TestSupport.settle();
            texts = TestSupport.texts(picker);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Y", "阳光花园")));
            assertFalse(texts.contains("翠湖苑"));
            ((EditText) picker.findViewById(R.id.city_search_edittext)).setText("");
            TestSupport.settle();
            assertTrue(TestSupport.texts(picker).contains("翠湖苑"));

            // Scripted before the city is picked, so the reload after the pick returns only 锦绣华庭.
            server.respond("/comm/appInterface/communityList", "[{\"idx\":\"J\",\"list\":[{\"id\":\"c103\",\"name\":\"锦绣华庭\"}]}]");
            server.clearRequests();
            click(picker, R.id.mySelectBoxAllCity);
            GridView cities = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // Picking item 2 in the city popup reloads the communities with city 440300, and the
            // header then reads 深圳市.
            cities.performItemClick(null, 2, 2);
            assertEquals("440300", TestSupport.request("/comm/appInterface/communityList").fields.get("city"));
            texts = TestSupport.texts(picker);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("深圳市", "锦绣华庭")));
            assertFalse(texts.contains("阳光花园"));

            click(picker, "锦绣华庭");
            returnTo(address, picker);
            assertEquals("锦绣华庭", text(address, R.id.pro_edt));
            click(address, R.id.ld_edt);
            // The community picked here, c103, is the one sent as cid when the buildings are
            // fetched.
            assertEquals("c103", TestSupport.request("/comm/appInterface/getBuilding").fields.get("cid"));
        } finally {
            System.clearProperty("amap.latitude");
            System.clearProperty("amap.longitude");
            System.clearProperty("amap.city");
        }
    }
}
