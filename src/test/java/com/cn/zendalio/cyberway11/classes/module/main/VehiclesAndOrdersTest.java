/*
 * Robolectric tests that drive the vehicle screens (reservation review, new reservations, plate
 * look-up) and the mall order screens by tapping views, then check the requests, texts, toasts and
 * started intents that result. Each test calls TestSupport.loggedIn() first, which returns the
 * BackendStandIn that records requests. TestSupport.request(path) gives the recorded request for a
 * path, so its fields and method can be checked. server.clearRequests() runs just before an action
 * so the next lookup of a path finds the request that action sent, not the earlier screen load.
 */
package com.cn.zendalio.cyberway11.classes.module.main;

import static com.cn.zendalio.cyberway11.TestSupport.click;
import static com.cn.zendalio.cyberway11.TestSupport.find;
import static com.cn.zendalio.cyberway11.TestSupport.homeTile;
import static com.cn.zendalio.cyberway11.TestSupport.openEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ApplyCarManagerActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CarManagerActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CarQueryFromTelActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MakeAnAppointmentDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MakeAnAppointmentRecodeActivity;
import com.gzcf.YunZhuEmployee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import standin.BackendStandIn;

/**
 * Vehicle reservations and plate look-up, mall orders.
 */
@RunWith(RobolectricTestRunner.class)
public class VehiclesAndOrdersTest {

    /**
     * Opens the entry with the given code from the vehicle tile's screen; the type of the caller's
     * variable fixes T, for example MakeAnAppointmentRecodeActivity for "car_yysh".
     */
    private <T extends Activity> T car(String code) {
        return openEntry(homeTile("car_clgl"), code);
    }

    /** Types on the plate keyboard that opened last. */
    private static void typePlate(String... keys) {
        // The keyboard is found as the application's latest popup window, so the plate field must
        // be tapped just before this call. Each key is then tapped by its label.
        PopupWindow keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (String key : keys) {
            click(keyboard.getContentView(), key);
        }
        // Running the main looper's queued work lets the keyboard react before the check that it
        // has closed. In the look-up test that happens after the seventh character; in the
        // reservation test it happens on 完成.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(keyboard.isShowing());
    }

    /**
     * Formats an epoch-millisecond string with the JVM's default time zone, so the expected text
     * matches the screen wherever the test runs.
     */
    private static String time(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /**
     * The vehicle menu shows its three entries, and 车辆查询 starts the plate look-up screen.
     */
    @Test
    public void openTheVehicleMenu() {
        TestSupport.loggedIn();
        CarManagerActivity cars = homeTile("car_clgl");
        assertTrue(TestSupport.texts(cars).containsAll(Arrays.asList("车辆管理", "预约审核", "车辆查询")));
        click(cars, "车辆查询");
        assertEquals(CarQueryFromTelActivity.class.getName(), shadowOf(cars).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reviewVehicleReservationsAndFailOne() {
        BackendStandIn server = TestSupport.loggedIn();
        MakeAnAppointmentRecodeActivity records = car("car_yysh");
        // The first load asks for examineStatus 0 with offset 1 and an empty createdStartDate, so
        // no date filter is set yet.
        BackendStandIn.Request list = TestSupport.request("/comm/carAppReservation/getCarReservationListData");
        assertEquals("GET", list.method);
        assertEquals("0", list.fields.get("examineStatus"));
        assertEquals("1", list.fields.get("offset"));
        assertEquals("", list.fields.get("createdStartDate"));
        assertTrue(TestSupport.texts(records).containsAll(Arrays.asList("车辆预约审核", "未审批", "预约", "访客来访", "李四", "东门入口",
                "粤A12345", "13800001111", time("1750381200000"), time("1750413600000"), "粤B66888")));

        server.clearRequests();
        click(records, "通过");
        // Tapping the 通过 tab reloads the list with examineStatus 1.
        assertEquals("1", TestSupport.request("/comm/carAppReservation/getCarReservationListData").fields.get("examineStatus"));
        server.clearRequests();
        records.findViewById(R.id.ll_start_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 is June. The list reloads with 2025-06-01
        // 00:00:00 and still sends examineStatus 1 from the tab chosen before.
        picker.updateDate(2025, 5, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = TestSupport.request("/comm/carAppReservation/getCarReservationListData");
        assertEquals("2025-06-01 00:00:00", list.fields.get("createdStartDate"));
        assertEquals("1", list.fields.get("examineStatus"));

        // Tapping the row by its plate opens the detail, which loads reservation cr1001 by id.
        click(records, "粤A12345");
        MakeAnAppointmentDetailActivity detail = TestSupport.next(records);
        assertEquals("cr1001", TestSupport.request("/comm/carAppReservation/getCarReservationById").fields.get("id"));
        assertTrue(TestSupport.texts(detail).containsAll(Arrays.asList("访客来访", "李四", "东门入口", "粤A12345", "13800001111",
                time("1750381200000"), "通过", "不通过")));
        // Rejecting means choosing 不通过, typing a reason and confirming with bt_y. This POSTs
        // examineStatus 2 with the reason, then shows a toast and closes the detail.
        click(detail, "不通过");
        ((EditText) detail.findViewById(R.id.edt_content)).setText("车位已满");
        detail.findViewById(R.id.bt_y).performClick();
        BackendStandIn.Request examine = TestSupport.request("/comm/carAppReservation/examineReservation");
        assertEquals("POST", examine.method);
        assertEquals("cr1001", examine.fields.get("id"));
        assertEquals("2", examine.fields.get("examineStatus"));
        assertEquals("车位已满", examine.fields.get("examineFailReason"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void makeAVehicleReservation() {
        BackendStandIn server = TestSupport.loggedIn();
        MakeAnAppointmentRecodeActivity records = car("car_yysh");
        records.findViewById(R.id.textY).performClick();
        ApplyCarManagerActivity apply = TestSupport.next(records);
        TestSupport.request("/comm/carAppReservation/getCommunityByLoginUser");
        // Today's date in the pattern the form shows and sends as both its start and end date.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(TestSupport.texts(apply).containsAll(Arrays.asList("预约车辆", today)));

        // A harmless mistake: no plate yet.
        apply.findViewById(R.id.bt_apply).performClick();
        assertEquals("请输入车牌", ShadowToast.getTextOfLatestToast());
        // Settling first makes the null check meaningful: even after queued work runs, no
        // addCarReservation request was sent.
        TestSupport.settle();
        assertNull(server.last("/comm/carAppReservation/addCarReservation"));

        apply.findViewById(R.id.ll_key_bord).performClick();
        // Typing the seven plate characters and 完成 fills the plate field, which later appears as
        // numberPlate 粤B66888.
        typePlate("粤", "B", "6", "6", "8", "8", "8", "完成");
        ((EditText) apply.findViewById(R.id.edt_name)).setText("王五");
        ((EditText) apply.findViewById(R.id.edt_phone)).setText("1380000");
        ((EditText) apply.findViewById(R.id.edt_remark)).setText("搬家车辆");
        // Each submit stops at the first missing item, in this order: community, then phone, then
        // channel. A seven-digit phone such as 1380000 is refused; the eleven-digit 13800002222
        // passes.
        apply.findViewById(R.id.bt_apply).performClick();
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.communityIdTxt).performClick();
        // Choosing the first community loads its channels for communityId c101.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("c101", TestSupport.request("/comm/carAppReservation/getChannelWGInfo").fields.get("communityId"));
        apply.findViewById(R.id.bt_apply).performClick();
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.edt_phone)).setText("13800002222");
        apply.findViewById(R.id.bt_apply).performClick();
        assertEquals("请选择通道", ShadowToast.getTextOfLatestToast());

        // Two channels are picked in the popup. The field joins their names with a comma, while
        // the request below sends their ids, ch101,ch102, in the same order.
        apply.findViewById(R.id.ll_room).performClick();
        View channels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(channels, "东门入口");
        click(channels, "西门入口");
        channels.findViewById(R.id.confirmTxt).performClick();
        assertEquals("东门入口,西门入口", ((TextView) apply.findViewById(R.id.tv_room)).getText().toString());
        apply.findViewById(R.id.bt_apply).performClick();
        BackendStandIn.Request sent = TestSupport.request("/comm/carAppReservation/addCarReservation");
        assertEquals("POST", sent.method);
        assertEquals("粤B66888", sent.fields.get("numberPlate"));
        assertEquals("王五", sent.fields.get("reservationName"));
        assertEquals("13800002222", sent.fields.get("reservationPhoneNumber"));
        assertEquals("ch101,ch102", sent.fields.get("channelNumber"));
        assertEquals("c101", sent.fields.get("communityId"));
        assertEquals(today, sent.fields.get("reservationStartDate"));
        assertEquals(today, sent.fields.get("reservationEndDate"));
        assertEquals("搬家车辆", sent.fields.get("reservationReason"));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());
    }

    @Test
    public void lookUpACarsOwnerByPlateAndCallThem() {
        BackendStandIn server = TestSupport.loggedIn();
        // CALL_PHONE is granted beforehand because the test expects a tap on a number to start an
        // ACTION_CALL intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        CarQueryFromTelActivity query = car("car_clcx");
        query.findViewById(R.id.bt_check).performClick();
        // Checking with an empty plate only shows a toast.
        assertEquals("请输入车牌号码", ShadowToast.getTextOfLatestToast());

        query.findViewById(R.id.et_car_license_inputbox1).performClick();
        // No 完成 key is typed: typePlate asserts the keyboard closed, so here the seventh character
        // ends the input.
        typePlate("粤", "A", "1", "2", "3", "4", "5");
        query.findViewById(R.id.bt_check).performClick();
        BackendStandIn.Request sent = TestSupport.request("/comm/carAppReservation/getPhoneNumByNumberPlate");
        assertEquals("GET", sent.method);
        assertEquals("粤A12345", sent.fields.get("numberPlate"));
        // The result lists both a monthly-rent car owner and a reservation holder for the same
        // plate.
        assertTrue(TestSupport.texts(query).containsAll(Arrays.asList("月租车", "李四", "13800001111", "阳光花园3栋1单元101",
                "预约车", "王五", "13800002222")));
        click(query, "13800001111");
        Intent call = shadowOf(query).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800001111", call.getDataString());
    }

    @Test
    public void listMallOrdersAndShipOne() {
        BackendStandIn server = TestSupport.loggedIn();
        MyOrderActivity orders = homeTile("maintenance_home_entry_myorder");
        BackendStandIn.Request list = TestSupport.request("/web/orderMgt/orderList");
        // The 全部 tab loads page_no 0 with page_size 10 and leaves out shippingStatus altogether.
        assertEquals("0", list.fields.get("page_no"));
        assertEquals("10", list.fields.get("page_size"));
        assertFalse(list.fields.containsKey("shippingStatus"));
        assertTrue(TestSupport.texts(orders).containsAll(Arrays.asList("我的订单", "全部", "待发货", "阳光便利店", "共3 件商品",
                "61.00元(含运费)", "农夫山泉550ml", "x2", "¥2.00", "金龙鱼大米5kg", "维达抽纸")));
        // On the 全部 tab, no view carries the exact text 发货.
        assertNull(find(orders.getWindow().getDecorView(), "发货"));

        server.clearRequests();
        click(orders, "待发货");
        assertEquals("0", TestSupport.request("/web/orderMgt/orderList").fields.get("shippingStatus"));
        server.clearRequests();
        ((LinearLayout) orders.findViewById(R.id.content)).getChildAt(0).findViewById(R.id.btn_send).performClick();
        assertEquals("od1001", TestSupport.request("/commerce/order/order/app/releaseCargo").fields.get("id"));
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", TestSupport.request("/web/orderMgt/orderList").fields.get("shippingStatus"));
    }

    @Test
    public void anOrderWithoutAPaymentAmountStillShowsInMyOrders() {
        // The user opens 我的订单 while an order has no payment amount: the list shows that order.
        BackendStandIn server = TestSupport.loggedIn();
        // This response has no payment amount field, unlike the default data, whose row shows
        // 61.00元(含运费). The name, count and goods must still render.
        server.respond("/web/orderMgt/orderList", "{\"list\":[{\"id\":\"od1009\",\"shopName\":\"阳光水果店\",\"goodsNum\":\"1\","
                + "\"goodsAmount\":\"12.00\",\"shippingStatus\":0,\"items\":[{\"goodsId\":\"g109\",\"goodsName\":\"红富士苹果\","
                + "\"goodsNum\":\"1\",\"goodsPrice\":\"12.00\"}]}]}");
        MyOrderActivity orders = homeTile("maintenance_home_entry_myorder");
        TestSupport.request("/web/orderMgt/orderList");
        assertTrue(TestSupport.texts(orders).containsAll(Arrays.asList("阳光水果店", "共1 件商品", "红富士苹果")));
    }

    @Test
    public void askToReturnAReceivedMallOrder() {
        BackendStandIn server = TestSupport.loggedIn();
        MyOrderActivity orders = homeTile("maintenance_home_entry_myorder");
        TestSupport.request("/web/orderMgt/orderList");
        server.clearRequests();
        click(orders, "确认收货");
        // The 确认收货 tab reloads with shippingStatus 2.
        assertEquals("2", TestSupport.request("/web/orderMgt/orderList").fields.get("shippingStatus"));
        server.clearRequests();
        click(orders, "退货");
        ((EditText) TestSupport.dialog().findViewById(R.id.edt_content)).setText(" 包装破损 ");
        click(TestSupport.dialog(), "确定");
        BackendStandIn.Request sent = TestSupport.request("/commerce/order/order/app/addChangeOrder");
        assertEquals("1", sent.fields.get("type"));
        assertEquals("包装破损", sent.fields.get("remark"));
        assertEquals("od1003", sent.fields.get("orderId"));
        assertEquals("g104", sent.fields.get("goodsId"));
        assertEquals("退货申请已提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewAMallOrderAndCallTheConsignee() {
        BackendStandIn server = TestSupport.loggedIn();
        MyOrderActivity orders = homeTile("maintenance_home_entry_myorder");
        TestSupport.request("/web/orderMgt/orderList");
        server.clearRequests();
        ((LinearLayout) orders.findViewById(R.id.content)).getChildAt(0).performClick();
        MyOrderDetailActivity detail = TestSupport.next(orders);
        // The detail reuses the order list endpoint, asking for id od1001 with page_size 1.
        BackendStandIn.Request sent = TestSupport.request("/web/orderMgt/orderList");
        assertEquals("od1001", sent.fields.get("id"));
        assertEquals("1", sent.fields.get("page_size"));
        assertTrue(TestSupport.texts(detail).containsAll(Arrays.asList("订单详情", "待发货", "2025-06-18 10:15:00", "阳光便利店",
                "李四", "13800001111", "阳光花园3栋1单元101", "¥61.00", "¥5.00", "DD20250618001", "金龙鱼大米5kg", "¥52.00", "x1")));
        // The consignee's number opens the dialer with ACTION_DIAL, unlike the plate look-up,
        // which places the call with ACTION_CALL.
        detail.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800001111", dial.getDataString());
    }
}
