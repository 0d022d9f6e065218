/*
 * Robolectric tests for the fee area: the fee menu, collecting a fee on the spot, the financial
 * reports (income, arrears, parking) and meter reading. Tests move through screens with the
 * TestSupport helpers (homeTile, openEntry, next, pick, pickDate, click), then read back the
 * requests recorded by the server object that loggedIn returns, checking method and fields, as
 * well as toasts and rendered texts. Screens that return a result are handled by building the
 * started activity from the captured intent and feeding its result back with receiveResult. Popups
 * are found as the application shadow's latest popup window, so each popup helper acts on
 * whichever popup opened last.
 */
package com.cn.zendalio.cyberway11.classes.module.main;

import static com.cn.zendalio.cyberway11.TestSupport.click;
import static com.cn.zendalio.cyberway11.TestSupport.find;
import static com.cn.zendalio.cyberway11.TestSupport.homeTile;
import static com.cn.zendalio.cyberway11.TestSupport.openEntry;
import static com.cn.zendalio.cyberway11.TestSupport.pick;
import static com.cn.zendalio.cyberway11.TestSupport.pickDate;
import static com.cn.zendalio.cyberway11.TestSupport.qrCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CEBBIndexActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ChargeActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ChargeQrcodeActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CollectFeesActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.FinancialStatementsActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.IncomeSummaryActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.NEwParkingRateActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ParkingRateActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.PinyinSwitchCommunityActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.NewWebViewActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.WebViewActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ChargeListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MeterActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MeterDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MeterListActivity;
import com.gzcf.YunZhuEmployee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import standin.BackendStandIn;

/**
 * Fee collection on the spot, the financial reports (income, arrears, parking) and meter
 * reading.
 */
@RunWith(RobolectricTestRunner.class)
public class FeeCollectionTest {

    /**
     * Opens the fee menu tile first and then the entry with the given code inside it; openEntry
     * takes that menu screen as its starting point, so the two calls cannot be swapped.
     */
    private <T extends Activity> T charge(String code) {
        return openEntry(homeTile("maintenance_home_entry_charge"), code);
    }

    /** Ticks the entries of the multiple choice popup that opened last, then closes it. */
    private static void tick(String... names) {
        // getLatestPopupWindow returns the popup shown last, so tick must run right after the
        // click that opens the intended popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        ListAdapter adapter = list.getAdapter();
        for (String name : names) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each row is built fresh from the adapter rather than read from the laid-out
                // list, so every entry can be reached even when it is off screen.
                CheckBox box = (CheckBox) adapter.getView(i, null, list);
                // Names must match a box's text exactly: a name that matches nothing ticks
                // nothing, a name that matches several rows clicks each of them, and naming an
                // entry twice clicks it twice, which toggles it back.
                if (name.equals(box.getText().toString())) {
                    box.performClick();
                }
            }
        }
        // The popup is closed after all the clicks; the tests read the screen's field only after
        // this, as in the joined community names checked below.
        popup.dismiss();
    }

    private static String thisMonth() {
        // Formats the current date as year, dash and two-digit month with the default locale and
        // time zone, the same form the screens use for their default month.
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    @Test
    public void openTheFeeCollectionMenu() {
        TestSupport.loggedIn();
        CollectFeesActivity fees = homeTile("maintenance_home_entry_charge");
        assertTrue(TestSupport.texts(fees).containsAll(Arrays.asList("收费", "收款", "查询审核", "财务报表", "欠费查询")));
        // The arrears entry opens a web page rather than a native screen; its url is the server's
        // base url plus a fixed path, so it follows whatever server the test runs against.
        click(fees, "欠费查询");
        Intent web = shadowOf(fees).getNextStartedActivity();
        assertEquals(NewWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(TestSupport.server().baseUrl() + "/static/h5/fee/arrears.html", web.getStringExtra("url"));
    }

    @Test
    public void collectAFeeOnTheSpotWithAPaymentQrCode() {
        BackendStandIn server = TestSupport.loggedIn();
        ChargeActivity charge = charge("maintenance_home_entry_appcharge");
        assertTrue(TestSupport.texts(charge).contains("移动收费"));

        // A harmless mistake: nothing chosen yet.
        charge.findViewById(R.id.bt_submit).performClick();
        assertEquals("请选择房间号", ShadowToast.getTextOfLatestToast());
        charge.findViewById(R.id.ld_edt).performClick();
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertNull(server.last("/comm/appInterface/getBuilding"));

        charge.findViewById(R.id.pro_edt).performClick();
        // The community picker is started for a result with jumpType 1; the captured intent is
        // reused below both to build the picker and to deliver its result.
        Intent pick = shadowOf(charge).getNextStartedActivityForResult().intent;
        assertEquals(1, pick.getIntExtra("jumpType", 0));
        PinyinSwitchCommunityActivity communities = chooseCommunity(pick, "阳光花园");
        assertTrue(communities.isFinishing());
        // receiveResult replays the picker's result code and intent into the charge screen, as the
        // framework would when the picker closes.
        shadowOf(charge).receiveResult(pick, shadowOf(communities).getResultCode(), shadowOf(communities).getResultIntent());
        assertEquals("阳光花园", ((TextView) charge.findViewById(R.id.pro_edt)).getText().toString());

        charge.findViewById(R.id.ld_edt).performClick();
        // The building list is fetched with GET and the chosen community's id as cid.
        BackendStandIn.Request buildings = TestSupport.request("/comm/appInterface/getBuilding");
        assertEquals("GET", buildings.method);
        assertEquals("c101", buildings.fields.get("cid"));
        // pick(1) chooses the second building; its id then shows up as bid in the house request,
        // linking the two pickers.
        pick(1);
        charge.findViewById(R.id.room_no_edt).performClick();
        assertEquals("b103", TestSupport.request("/comm/appInterface/getHouse").fields.get("bid"));
        pick(0);
        charge.findViewById(R.id.tv_charge_type).performClick();
        pick(0);
        charge.findViewById(R.id.tv_charge_time_start).performClick();
        // pickDate takes a zero-based month, as DatePicker does: 3 appears as 2025-04 and 5 as
        // 2025-06, the values later sent as start and end.
        pickDate(2025, 3, 1);
        charge.findViewById(R.id.tv_charge_time_end).performClick();
        pickDate(2025, 5, 1);
        assertTrue(TestSupport.texts(charge).containsAll(Arrays.asList("3栋", "1单元101", "应收", "2025-04", "2025-06")));

        // Submit hands the selection to the charge list, which sends the house id, the start and
        // end months, type 2, subType 1 and page 1 in one GET.
        charge.findViewById(R.id.bt_submit).performClick();
        ChargeListActivity chargeList = TestSupport.next(charge);
        BackendStandIn.Request receivables = TestSupport.request("/property/fee/feeReceivable/receiveableList");
        assertEquals("GET", receivables.method);
        assertEquals("h3101", receivables.fields.get("houseId"));
        assertEquals("2025-04", receivables.fields.get("start"));
        assertEquals("2025-06", receivables.fields.get("end"));
        assertEquals("2", receivables.fields.get("type"));
        assertEquals("1", receivables.fields.get("subType"));
        assertEquals("1", receivables.fields.get("pageNo"));
        assertTrue(TestSupport.texts(chargeList).containsAll(Arrays.asList("物业服务费", "356.80", "2025-05", "张三(3栋1单元101)", "公摊水电费")));

        chargeList.findViewById(R.id.btn_qrcode).performClick();
        // With no row ticked the QR button only toasts and sends nothing.
        assertEquals("请选择缴费", ShadowToast.getTextOfLatestToast());
        LinearLayout rows = chargeList.findViewById(R.id.content);
        // Rows 0 and 2 are ticked; their receivable ids are sent joined with a comma in row order,
        // skipping the unticked row 1.
        rows.getChildAt(0).findViewById(R.id.cb_check).performClick();
        rows.getChildAt(2).findViewById(R.id.cb_check).performClick();
        chargeList.findViewById(R.id.btn_qrcode).performClick();
        BackendStandIn.Request qr = TestSupport.request("/property/fee/feeReceivable/receiveableUrl");
        assertEquals("1", qr.fields.get("type"));
        assertEquals("fr1001,fr1003", qr.fields.get("ids"));

        ChargeQrcodeActivity code = TestSupport.next(chargeList);
        // The QR screen receives the payment url from the receiveableUrl reply as an extra and
        // draws it as an image, so the drawable must be non-null.
        assertEquals("https://pay.example.com/fee/qrpay?order=PO20250618001", code.getIntent().getStringExtra("url"));
        assertTrue(TestSupport.texts(code).containsAll(Arrays.asList("二维码", "扫码付款")));
        assertNotNull(((ImageView) code.findViewById(R.id.iv_qrcode_qrcode)).getDrawable());
    }

    /**
     * Opens the community list that pick starts and taps the row of the named community.
     */
    private static PinyinSwitchCommunityActivity chooseCommunity(Intent pick, String name) {
        // The picker is built from the captured intent so it sees the same extras, such as
        // jumpType.
        PinyinSwitchCommunityActivity communities = Robolectric.buildActivity(PinyinSwitchCommunityActivity.class, pick).setup().get();
        TestSupport.request("/comm/appInterface/communityList");
        ListView list = communities.findViewById(R.id.country_lvcountry);
        // Every row holding the name is clicked; clicking the row finishes the picker and sets the
        // chosen community as its result, which the caller then checks with isFinishing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, name) != null) {
                click(row, name);
            }
        }
        return communities;
    }

    @Test
    public void pickingAnotherBuildingClearsTheRoom() {
        // The collector picks a community, a building and a room, then another building: the room is empty again and submit asks for one.
        BackendStandIn server = TestSupport.loggedIn();
        ChargeActivity charge = charge("maintenance_home_entry_appcharge");
        charge.findViewById(R.id.pro_edt).performClick();
        Intent pick = shadowOf(charge).getNextStartedActivityForResult().intent;
        PinyinSwitchCommunityActivity communities = chooseCommunity(pick, "阳光花园");
        shadowOf(charge).receiveResult(pick, shadowOf(communities).getResultCode(), shadowOf(communities).getResultIntent());
        charge.findViewById(R.id.ld_edt).performClick();
        TestSupport.request("/comm/appInterface/getBuilding");
        pick(1);
        charge.findViewById(R.id.room_no_edt).performClick();
        TestSupport.request("/comm/appInterface/getHouse");
        pick(0);

        // Clearing drops the first round's records, so the next getBuilding read is the one made
        // by the second building pick.
        server.clearRequests();
        charge.findViewById(R.id.ld_edt).performClick();
        TestSupport.request("/comm/appInterface/getBuilding");
        pick(0);
        // Choosing another building resets the room field to empty text, so submit falls back to
        // the room toast.
        assertEquals("", ((TextView) charge.findViewById(R.id.room_no_edt)).getText().toString());
        charge.findViewById(R.id.bt_submit).performClick();
        assertEquals("请选择房间号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void prepaymentsTakeOneReceivableAndPaidFeesHaveNoQrCode() {
        TestSupport.loggedIn();
        // As ChargeActivity builds it: 预交 (subType 3) of 已缴费 (type 1) and of 未缴费 (type 2).
        com.cn.zendalio.cyberway11.classes.module.main.bean.ChargeReqBean req = new com.cn.zendalio.cyberway11.classes.module.main.bean.ChargeReqBean();
        req.houseId = "h3101";
        req.start = "2025-04";
        req.end = "2025-06";
        req.subType = "3";
        req.type = "1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeListActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(jiguang.chat.R.string.intent_commonBean), req);
        ChargeListActivity paid = Robolectric.buildActivity(ChargeListActivity.class, intent).setup().get();
        TestSupport.request("/property/fee/feeReceivable/receiveableList");
        // For paid fees (type 1) the QR button is GONE and each row's check box is INVISIBLE, so
        // nothing can be chosen for payment.
        assertEquals(View.GONE, paid.findViewById(R.id.btn_qrcode).getVisibility());
        assertEquals(View.INVISIBLE, ((LinearLayout) paid.findViewById(R.id.content)).getChildAt(0).findViewById(R.id.cb_check).getVisibility());

        req.type = "2";
        ChargeListActivity unpaid = Robolectric.buildActivity(ChargeListActivity.class,
                new Intent(intent).putExtra(RuntimeEnvironment.getApplication().getString(jiguang.chat.R.string.intent_commonBean), req)).setup().get();
        TestSupport.settle();
        LinearLayout rows = unpaid.findViewById(R.id.content);
        // The rows are built after the reply arrives, so the test waits for all three before
        // clicking them.
        TestSupport.await(() -> rows.getChildCount() == 3);
        rows.getChildAt(0).findViewById(R.id.cb_check).performClick();
        rows.getChildAt(1).findViewById(R.id.cb_check).performClick();
        unpaid.findViewById(R.id.btn_qrcode).performClick();
        // Two prepayment rows ticked gives only a toast, and no url request reaches the server.
        assertEquals("预交只能选择一个", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.server().last("/property/fee/feeReceivable/receiveableUrl"));
    }

    @Test
    public void viewTheIncomeAndArrearsSummaries() {
        BackendStandIn server = TestSupport.loggedIn();
        CEBBIndexActivity reports = charge("cwbb");
        assertTrue(TestSupport.texts(reports).contains("财务报表"));
        // layout1 opens the income summary, which loads the community list and the fee items when
        // it starts.
        reports.findViewById(R.id.layout1).performClick();
        IncomeSummaryActivity income = TestSupport.next(reports);
        TestSupport.request("/comm/appInterface/communityList");
        TestSupport.request("/comm/revenueSummaryReport/getFeeItemIds");
        assertTrue(TestSupport.texts(income).containsAll(Arrays.asList("月度收入汇总表", thisMonth())));

        income.findViewById(R.id.searchTxt).performClick();
        // Search checks the project before the fee type, so each toast names the first missing
        // choice.
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
        income.findViewById(R.id.tv_check_result).performClick();
        tick("阳光花园", "翠湖苑");
        // The communities are ticked in one order yet shown in the other, so the field text
        // follows the list's order; the ids are sent in that same order, c102 then c101.
        assertEquals("翠湖苑,阳光花园", ((TextView) income.findViewById(R.id.tv_check_result)).getText().toString());
        income.findViewById(R.id.searchTxt).performClick();
        assertEquals("请选择收费类型", ShadowToast.getTextOfLatestToast());
        income.findViewById(R.id.feeITxt).performClick();
        // Ticking the all entry sends every fee item code, comma-joined.
        tick("全部");
        income.findViewById(R.id.searchTxt).performClick();
        BackendStandIn.Request sent = TestSupport.request("/comm/revenueSummaryReport/getListDataForAppRSR");
        assertEquals("c102,c101", sent.fields.get("communityIds"));
        assertEquals("WYF,SDF,TCF", sent.fields.get("feeItemCode"));
        assertEquals(thisMonth(), sent.fields.get("date"));
        List<String> texts = TestSupport.texts(income);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("汇总", "应收合计:125000.00", "收缴率:94.88%", "阳光花园", "实收:76800.00", "翠湖苑")));

        // Clearing lets the arrears screen's own getFeeItemIds request be read instead of the one
        // the income screen already made.
        server.clearRequests();
        reports.findViewById(R.id.layout2).performClick();
        IncomeSummaryActivity arrears = TestSupport.next(reports);
        TestSupport.request("/comm/revenueSummaryReport/getFeeItemIds");
        arrears.findViewById(R.id.tv_check_result).performClick();
        // Here the all entry of the community list sends all three community ids.
        tick("全部");
        arrears.findViewById(R.id.feeITxt).performClick();
        tick("物业服务费");
        arrears.findViewById(R.id.txt4).performClick();
        // Month 4 is zero-based, so the date sent is 2025-05; this screen searches through the
        // history endpoint rather than the monthly one.
        pickDate(2025, 4, 1);
        arrears.findViewById(R.id.searchTxt).performClick();
        BackendStandIn.Request his = TestSupport.request("/comm/revenueSummaryReport/getListDataForAppHis");
        assertEquals("c102,c103,c101", his.fields.get("communityIds"));
        assertEquals("WYF", his.fields.get("feeItemCode"));
        assertEquals("2025-05", his.fields.get("date"));
        assertTrue(TestSupport.texts(arrears).containsAll(Arrays.asList("历史欠费汇总表", "欠费合计:58230.50", "欠费户数:21")));
    }

    @Test
    public void viewTheParkingFeeReportFilteredByPlate() {
        BackendStandIn server = TestSupport.loggedIn();
        CEBBIndexActivity reports = charge("cwbb");
        reports.findViewById(R.id.layout3).performClick();
        ParkingRateActivity parking = TestSupport.next(reports);
        TestSupport.request("/comm/appInterface/communityList");
        // On start the parking screen loads four parameter sets, two for payments and two for
        // logs, each consumed here to confirm it was sent.
        for (String params : Arrays.asList("feeCarPay/getFeeCarPayAppSumParams", "feeCarPay/getFeeCarPayAppListParams",
                "feeCarLog/getFeeCarLogAppSumParams", "feeCarLog/getFeeCarLogAppListParams")) {
            TestSupport.request("/property/fee/" + params);
        }
        parking.findViewById(R.id.searchTxt).performClick();
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());

        parking.findViewById(R.id.communityTxt).performClick();
        tick("阳光花园");
        // The plate keyboard is a popup whose keys are clicked by label; the last key closes it,
        // and idling the main looper runs the dismissal before isShowing is checked.
        parking.findViewById(R.id.ll_key_bord).performClick();
        View keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String key : Arrays.asList("粤", "A", "1", "2", "3", "4", "5", "完成")) {
            click(keyboard, key);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        parking.findViewById(R.id.searchTxt).performClick();
        BackendStandIn.Request sum = TestSupport.request("/property/fee/feeCarPay/getAppFeeCarPayListSum");
        assertEquals("c101", sum.fields.get("communityId"));
        assertEquals("粤A12345", sum.fields.get("numberPlate"));
        // The first search asks for offset 1, and the list request sends the same plate.
        assertEquals("1", sum.fields.get("offset"));
        BackendStandIn.Request list = TestSupport.request("/property/fee/feeCarPay/getAppFeeCarPayList");
        assertEquals("粤A12345", list.fields.get("numberPlate"));
        List<String> texts = TestSupport.texts(parking);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("汇总数据", "收费笔数:128", "收费金额:2560.00",
                "明细数据", "车牌号:粤A12345", "支付方式:微信", "车牌号:粤B66888")));

        // Switching tabs changes the labels and the search endpoints to the log pair; the name
        // field is sent as customerName and the plate typed earlier carries over.
        click(parking, "月租车收费数据");
        assertTrue(TestSupport.texts(parking).containsAll(Arrays.asList("姓    名:", "电    话:", "开始时间:")));
        ((EditText) parking.findViewById(R.id.typeTxt)).setText("李四");
        parking.findViewById(R.id.searchTxt).performClick();
        BackendStandIn.Request logSum = TestSupport.request("/property/fee/feeCarLog/getAppFeeCarLogListSum");
        assertEquals("李四", logSum.fields.get("customerName"));
        assertEquals("粤A12345", logSum.fields.get("numberPlate"));
        TestSupport.request("/property/fee/feeCarLog/getAppFeeCarLogList");
        assertTrue(TestSupport.texts(parking).containsAll(Arrays.asList("月租车数:86", "进出场次数:1342", "姓名:李四", "电话:13800001111")));
    }

    @Test
    public void queryMetersAndOpenAMetersReadingHistory() {
        BackendStandIn server = TestSupport.loggedIn();
        MeterActivity meter = homeTile("maintenance_home_entry_meterReading");
        assertTrue(TestSupport.texts(meter).contains("扫码抄表"));
        meter.findViewById(R.id.ll_query).performClick();
        MeterListActivity meters = TestSupport.next(meter);
        BackendStandIn.Request places = TestSupport.request("/equipmentApp/getPlaceByMeterType");
        // The first load defaults to meter type 02 and sends the token as a field rather than a
        // header.
        assertEquals("02", places.fields.get("meterType"));
        assertEquals("test-token", places.fields.get("Access-Token"));
        BackendStandIn.Request query = TestSupport.request("/equipmentApp/getMeterInfo");
        assertEquals("pl1001", query.fields.get("placeId"));
        assertEquals("02", query.fields.get("meterType"));
        assertEquals("0", query.fields.get("isMeterReading"));
        assertEquals(thisMonth(), query.fields.get("accountingDate"));
        assertTrue(TestSupport.texts(meters).containsAll(Arrays.asList("抄表任务", "阳光花园3栋配电房",
                "仪表名称：3栋总电表", "仪表编码：DB-3-001", "仪表类型：电表", "已抄表", "未抄表")));

        server.clearRequests();
        // After these two radio clicks the query carries meterType 01 and no isMeterReading field
        // at all, instead of 02 and 0.
        meters.findViewById(R.id.rb_sb).performClick();
        meters.findViewById(R.id.rb_qb).performClick();
        meters.findViewById(R.id.ll_address).performClick();
        TestSupport.request("/equipmentApp/getPlaceByMeterType");
        // pick(1) chooses the second place, sent as pl1002.
        pick(1);
        meters.findViewById(R.id.ll_time).performClick();
        pickDate(2025, 4, 1);
        meters.findViewById(R.id.search).performClick();
        query = TestSupport.request("/equipmentApp/getMeterInfo");
        assertEquals("pl1002", query.fields.get("placeId"));
        assertEquals("01", query.fields.get("meterType"));
        assertFalse(query.fields.containsKey("isMeterReading"));
        assertEquals("2025-05", query.fields.get("accountingDate"));

        ((LinearLayout) meters.findViewById(R.id.content)).getChildAt(0).performClick();
        // Clicking a row first fetches that meter by id and only then opens the detail; idling
        // lets the detail finish drawing its readings.
        assertEquals("mt1001", TestSupport.request("/equipmentApp/getMeterInfoByMeterId").fields.get("meterId"));
        MeterDetailActivity detail = TestSupport.next(meters);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.texts(detail).containsAll(Arrays.asList("详情", "账期：2025-06", "读数：18562.5", "状态：正常", "状态：转表")));
    }

    @Test
    public void scanAMeterCodeToOpenItsPage() throws Exception {
        TestSupport.loggedIn();
        // The phone is on silent, so the scanner plays no beep.
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        MeterActivity meter = homeTile("maintenance_home_entry_meterReading");
        // Camera and storage permissions are granted before the scan so the capture screen opens
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        meter.findViewById(R.id.ll_scan).performClick();
        CaptureActivity capture = TestSupport.next(meter);
        // The scanner is started with no extras at all.
        assertNull(capture.getIntent().getExtras());

        // The scanner's album: a photo of the meter's code.
        click(capture, "相册");
        Intent picker = shadowOf(capture).getNextStartedActivity();
        String page = "https://meter.example.com/read?meterId=mt1001";
        // The album result arrives as a list of file paths under SELECTED_PHOTOS; qrCode writes an
        // image file that encodes the page address.
        shadowOf(capture).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Collections.singletonList(qrCode(page).getAbsolutePath()))));
        // Decoding does not finish within the click, so the test waits until the scanner closes
        // itself.
        TestSupport.await(capture::isFinishing);
        WebViewActivity web = TestSupport.next(capture);
        // The web screen loads the scanned address with the access token appended as an extra
        // query parameter.
        assertEquals(page + "&Access-Token=test-token", shadowOf((WebView) web.findViewById(R.id.wvb_web)).getLastLoadedUrl());
        TestSupport.settle();
    }

    @Test
    public void alternateParkingFeeReport() {
        BackendStandIn server = TestSupport.loggedIn();
        // Unreachable: nothing starts it; started as the host would, with no extras.
        NEwParkingRateActivity parking = Robolectric.buildActivity(NEwParkingRateActivity.class).setup().get();
        TestSupport.request("/property/fee/feeCarPay/getCommunityList");
        parking.findViewById(R.id.searchTxt).performClick();
        // Searching without a community toasts here too, with wording different from the other
        // parking screen.
        assertEquals("请选择社区", ShadowToast.getTextOfLatestToast());
        parking.findViewById(R.id.communityTxt).performClick();
        tick("翠湖苑");
        ((EditText) parking.findViewById(R.id.typeTxt)).setText("微信");
        parking.findViewById(R.id.searchTxt).performClick();
        // The parameter requests come after the search and carry the chosen community's id, c102.
        BackendStandIn.Request params = TestSupport.request("/property/fee/feeCarPay/getFeeCarPayAppSumParams");
        assertEquals("c102", params.fields.get("communityId"));
        assertEquals("微信", TestSupport.request("/property/fee/feeCarPay/getAppFeeCarPayListSum").fields.get("payMethod"));
        TestSupport.request("/property/fee/feeCarPay/getFeeCarPayAppListParams");
        TestSupport.request("/property/fee/feeCarPay/getAppFeeCarPayList");
        assertTrue(TestSupport.texts(parking).containsAll(Arrays.asList("汇总数据", "收费金额:2560.00", "明细数据", "车牌号:粤B66888")));
    }

    @Test
    public void financialStatementsTestScreen() {
        TestSupport.loggedIn();
        // Unreachable: nothing starts it.
        FinancialStatementsActivity screen = Robolectric.buildActivity(FinancialStatementsActivity.class).setup().get();
        assertTrue(TestSupport.texts(screen).contains("测试"));
        // The title menu closes the screen.
        screen.findViewById(R.id.id_title_menu).performClick();
        assertTrue(screen.isFinishing());
    }
}
