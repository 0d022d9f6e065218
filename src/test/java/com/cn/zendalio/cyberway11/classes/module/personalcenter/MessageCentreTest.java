/*
 * Covers the message centre reached from the home screen's message icon. This includes the list of
 * message types, the messages of one type with their read state and mark-all-read, and the notices
 * of one category. Each test starts through messageCentre, which logs in, opens home, clears the
 * recorded requests and then clicks the icon, so only traffic from that point on is seen. The
 * server field is shared by the helper and the test body, so tests can register failures or canned
 * responses and inspect requests. Rows are clicked by position, so the asserted row order follows
 * the server's response order.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter;

import static com.cn.zendalio.cyberway11.TestSupport.click;
import static com.cn.zendalio.cyberway11.TestSupport.find;
import static com.cn.zendalio.cyberway11.TestSupport.home;
import static com.cn.zendalio.cyberway11.TestSupport.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.MessageActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.MessageDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.NoticeDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.gzcf.YunZhuEmployee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.BackendStandIn;

/**
 * The message centre, the messages of one type and the notices of one category.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    /**
     * Set by messageCentre and null until it runs, so every test calls it before using server.
     */
    private BackendStandIn server;

    /** Home, logged in, then the message icon. */
    private MessageActivity messageCentre() {
        server = TestSupport.loggedIn();
        MainActivity main = home();
        // Clearing after home has loaded drops the launch requests, so later checks, including the
        // null checks on last, see only message-centre traffic.
        server.clearRequests();
        main.findViewById(R.id.ivw_msg).performClick();
        MessageActivity centre = TestSupport.next(main);
        // The centre loads the message types as soon as it opens.
        TestSupport.request("/messageApp/appMessageType");
        return centre;
    }

    private static void clickRow(Activity activity, int index) {
        ListView list = activity.findViewById(R.id.lvw_list);
        // Fires the list's item-click listener for the row at index, passing index as both
        // position and id. getChildAt only returns rows that are laid out, so index must be a
        // visible row.
        list.performItemClick(list.getChildAt(index), index, index);
    }

    /** The notices tab of the centre, then its first category. */
    private NoticeDetailActivity noticesOfFirstCategory(MessageActivity centre) {
        // The notices tab loads its categories into the same list, so row 0 is the first category.
        click(centre, "公告");
        TestSupport.request("/comm/appInterface/myNoticeCategory");
        clickRow(centre, 0);
        NoticeDetailActivity notices = TestSupport.next(centre);
        // The notice screen loads its list as it opens.
        TestSupport.request("/comm/appInterface/noticeList");
        return notices;
    }

    @Test
    public void openTheMessageCentreWithMessageTypesAndNoticeCategories() {
        MessageActivity centre = messageCentre();
        // The unread check carries the logged-in token.
        assertEquals("test-token", TestSupport.request("/messageApp/hasNewMsg").header("Access-Token"));
        List<String> texts = TestSupport.texts(centre);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("消息中心", "消息", "公告",
                "工单消息", "2", "您有新的报修工单：3栋1单元水管漏水", "巡检消息", "公告消息", "1")));
        // No zero count is shown anywhere on the centre.
        assertFalse(texts.contains("0"));

        click(centre, "公告");
        // Categories are fetched with POST. The tab switch replaces the message types in the view
        // rather than adding to them.
        assertEquals("POST", TestSupport.request("/comm/appInterface/myNoticeCategory").method);
        texts = TestSupport.texts(centre);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("物业公告", "关于小区停水的通知", "社区活动")));
        assertFalse(texts.contains("工单消息"));
    }

    @Test
    public void readTheMessagesOfOneTypeMarkAllAsReadAndOpenOne() {
        MessageActivity centre = messageCentre();
        clickRow(centre, 0);
        MessageDetailActivity messages = TestSupport.next(centre);
        BackendStandIn.Request sent = TestSupport.request("/messageApp/appAllMessageByType");
        // The type code maintainForm is sent as businessType, and paging starts at page 1 with 10
        // items per page.
        assertEquals("maintainForm", sent.fields.get("businessType"));
        assertEquals("1", sent.fields.get("cur"));
        assertEquals("10", sent.fields.get("size"));
        List<String> texts = TestSupport.texts(messages);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("工单消息", "全部已读", "新报修工单",
                "2026-12-17 08:30:00", "3栋1单元水管漏水，请尽快处理", "工单已完成")));
        ListView list = messages.findViewById(R.id.lvw_list);
        // Only the unread first message shows its red dot.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.red_dot).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.red_dot).getVisibility());

        // An unread work-order message is marked read and opens its order.
        clickRow(messages, 0);
        // The message id is sent as id. The order screen gets the order's own id and type 2.
        assertEquals("msg1001", TestSupport.request("/messageApp/appMessageDetail").fields.get("id"));
        Intent order = opened(messages, MyWordOrderDetailActivity.class);
        assertEquals("wo1001", order.getStringExtra("id"));
        assertEquals(2, order.getIntExtra("type", 0));

        server.clearRequests();
        // Mark-all-read first asks for confirmation. Only confirming sends batchReaded with the
        // type code as businessCode and reloads the list, after which the button is hidden.
        messages.findViewById(R.id.id_over).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "是否设置全部已读"));
        click(dialog, "确定");
        assertEquals("maintainForm", TestSupport.request("/messageApp/batchReaded").fields.get("businessCode"));
        TestSupport.request("/messageApp/appAllMessageByType");
        assertEquals(View.GONE, messages.findViewById(R.id.id_over).getVisibility());
    }

    @Test
    public void aMessageAlreadyReadOrACancelledMarkAllReadSendsNothing() {
        MessageActivity centre = messageCentre();
        clickRow(centre, 0);
        MessageDetailActivity messages = TestSupport.next(centre);
        TestSupport.request("/messageApp/appAllMessageByType");
        // Row 1 is already read, so it opens its order without sending a detail request.
        clickRow(messages, 1);
        assertEquals("wo1002", opened(messages, MyWordOrderDetailActivity.class).getStringExtra("id"));
        messages.findViewById(R.id.id_over).performClick();
        // Cancelling closes the dialog without any request, and the button stays visible.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // settle lets any pending work run before the null checks.
        TestSupport.settle();
        assertNull(server.last("/messageApp/appMessageDetail"));
        assertNull(server.last("/messageApp/batchReaded"));
        assertEquals(View.VISIBLE, messages.findViewById(R.id.id_over).getVisibility());
    }

    @Test
    public void aNoticeMessageOpensItsNoticePage() {
        MessageActivity centre = messageCentre();
        // Row 2 of the centre is the notice type, and its row 2 is a notice message. Clicking it
        // fetches the notice detail and opens H5Activity with the title and a relative detail URL
        // built from the notice id.
        clickRow(centre, 2);
        MessageDetailActivity messages = TestSupport.next(centre);
        TestSupport.request("/messageApp/appAllMessageByType");
        clickRow(messages, 2);
        assertEquals("n1001", TestSupport.request("/comm/appInterface/noticeDetail").fields.get("noticeId"));
        Intent page = opened(messages, H5Activity.class);
        assertEquals("关于小区停水的通知", page.getStringExtra("titleName"));
        assertEquals("/static/h5/notice/detail.html?id=n1001", page.getStringExtra("url"));
    }

    @Test
    public void readTheNoticesOfOneCategoryAndOpenANotice() {
        NoticeDetailActivity notices = noticesOfFirstCategory(messageCentre());
        // The notice list is filtered by community, category and app type.
        BackendStandIn.Request sent = TestSupport.request("/comm/appInterface/noticeList");
        assertEquals("c101", sent.fields.get("communityId"));
        assertEquals("nc101", sent.fields.get("noticeCategoryId"));
        assertEquals("wuguanApp", sent.fields.get("appType"));
        List<String> texts = TestSupport.texts(notices);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("物业公告", "关于小区停水的通知", "电梯年检安排")));

        click(notices, "关于小区停水的通知");
        assertEquals("n1001", TestSupport.request("/comm/appInterface/noticeDetail").fields.get("noticeId"));
        Intent page = opened(notices, H5Activity.class);
        assertEquals("/static/h5/notice/detail.html?id=n1001", page.getStringExtra("url"));
        // A notice opened from the category list is flagged as not needing login.
        assertTrue(page.getBooleanExtra("isNotNeedLogin", false));
    }

    @Test
    public void aTypeWithNothingUnreadHidesMarkAllReadAndAFailedLoadShowsTheServersMessage() {
        MessageActivity centre = messageCentre();
        // The failure is registered before the click, so the first load of type row 1 fails with
        // code 500.
        server.fail("/messageApp/appAllMessageByType", "500", "服务器繁忙");
        clickRow(centre, 1);
        MessageDetailActivity messages = TestSupport.next(centre);
        TestSupport.request("/messageApp/appAllMessageByType");
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        // With the load failed, the mark-all-read button stays hidden and the list has no rows.
        assertEquals(View.GONE, messages.findViewById(R.id.id_over).getVisibility());
        assertEquals(0, ((ListView) messages.findViewById(R.id.lvw_list)).getChildCount());
    }

    @Test
    public void aCategoryWithoutNoticesShowsItsEmptyView() {
        MessageActivity centre = messageCentre();
        // A literal null body for the notice list must show the empty view and hide the list
        // container.
        server.respond("/comm/appInterface/noticeList", "null");
        NoticeDetailActivity notices = noticesOfFirstCategory(centre);
        assertEquals(View.VISIBLE, notices.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, notices.findViewById(R.id.ll_msglist).getVisibility());
    }
}
