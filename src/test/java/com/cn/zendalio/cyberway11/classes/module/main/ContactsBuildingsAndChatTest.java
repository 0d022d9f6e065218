package com.cn.zendalio.cyberway11.classes.module.main;

import static com.cn.zendalio.cyberway11.TestSupport.homeTile;
import static com.cn.zendalio.cyberway11.TestSupport.workRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ContactActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ManageListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyRepairDetailActivity;
import com.gzcf.YunZhuEmployee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import jiguang.chat.activity.ChatActivity;
import standin.BackendStandIn;

/**
 * The company directory, the buildings I am responsible for, and chatting with the person
 * responsible for a reported repair.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsBuildingsAndChatTest {

    /** Home, logged in; the tile or (after the Work tab) the row with the menu code is clicked. */
    private <T extends Activity> T open(String code, boolean workTab) {
        // The type parameter lets each test assign the opened screen to the class it expects, such
        // as ContactActivity, without writing a cast; the boolean chooses between a Work-tab row
        // and a home tile.
        TestSupport.loggedIn();
        return workTab ? workRow(code) : homeTile(code);
    }

    private static void clickRow(Activity activity, int index) {
        ListView list = activity.findViewById(R.id.listview);
        // getChildAt counts only the rows currently laid out, so index must fall among the visible
        // rows. The row's position is also passed as its id. settle runs the work the click queues
        // before the caller reads the screen.
        list.performItemClick(list.getChildAt(index), index, index);
        TestSupport.settle();
    }

    @Test
    public void lookUpColleaguesByDepartmentOrKeyword() {
        ContactActivity contacts = open("maintenance_home_entry_call", false);
        // The first load sends an empty name field, meaning no keyword filter, with the token in a
        // header rather than a field.
        BackendStandIn.Request sent = TestSupport.request("/comm/appInterface/linkList");
        assertEquals("POST", sent.method);
        assertEquals("", sent.fields.get("name"));
        assertEquals("test-token", sent.header("Access-Token"));
        List<String> texts = TestSupport.texts(contacts);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("联系人", "工程部", "客服部", "张三", "李四")));

        // Row 1 is the second department; clicking it replaces the shown members, so a member
        // listed only under the first department disappears.
        clickRow(contacts, 1);
        texts = TestSupport.texts(contacts);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("王五", "赵六")));
        assertFalse(texts.contains("李四"));

        BackendStandIn server = TestSupport.server();
        // The reply is replaced before the search so the new list can only come from the search
        // request; it holds one department with one member.
        server.respond("/comm/appInterface/linkList",
                "[{\"id\":\"d102\",\"name\":\"客服部\",\"links\":[{\"userId\":\"u1003\",\"userName\":\"王五\"}]}]");
        EditText search = contacts.findViewById(R.id.et_search);
        search.setText("王");
        // The user taps into the field, which takes the focus.
        search.requestFocus();
        // Focus is set on the view and through the activity's shadow, so the activity reports the
        // field as its current focus, as it would on a device.
        shadowOf(contacts).setCurrentFocus(search);
        // Only the ENTER key-down is sent; the request that follows carries the typed text as
        // name.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("王", TestSupport.request("/comm/appInterface/linkList").fields.get("name"));
        texts = TestSupport.texts(contacts);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("客服部", "王五")));
        // The department absent from the new reply is gone, which shows the list was rebuilt from
        // that reply and not filtered locally.
        assertFalse(texts.contains("工程部"));
    }

    @Test
    public void seeTheBuildingsIAmResponsibleForAndTheirHouses() {
        // true takes the Work-tab row for this code instead of a home tile.
        ManageListActivity buildings = open("maintenance_job_row_other_entry_building", true);
        assertEquals("test-token", TestSupport.request("/comm/appInterface/handleBuilding").header("Access-Token"));
        List<String> texts = TestSupport.texts(buildings);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("负责的楼栋", "阳光花园", "1栋", "3栋", "1栋101", "1栋102")));

        // Row 1 selects the second building; its houses replace the first building's houses in the
        // shown list.
        clickRow(buildings, 1);
        texts = TestSupport.texts(buildings);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("3栋1单元101", "3栋1单元102")));
        assertFalse(texts.contains("1栋101"));
    }

    @Test
    public void chatWithTheResponsiblePersonOfAReportedRepair() {
        BackendStandIn server = TestSupport.loggedIn();
        // The reply carries the talk id and app key of the responsible person; the chat intent
        // later passes these on unchanged.
        server.respond("/maintainApp/workerFormDetail", "{\"id\":\"wo2001\",\"formNo\":\"BX202612170001\","
                + "\"formType\":\"公区维修\",\"emergencyLevel\":\"紧急\",\"reporterName\":\"张三\",\"cheker\":\"李四\","
                + "\"chekerMobileTel\":\"13900003333\",\"chekerTalkId\":\"lisi01\",\"chekerTalkAppKey\":\"demo-app-key\",\"logs\":[]}");
        // Logging out leaves the IM client without a user, so the click below must take the
        // sign-in path before the chat opens.
        JMessageClient.logout();
        // Started as MyRepairActivity starts it: the repair's formId.
        MyRepairDetailActivity detail = Robolectric.buildActivity(MyRepairDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyRepairDetailActivity.class).putExtra("formId", "wo2001")).setup().get();
        // Consuming the request confirms the detail was fetched during setup, before the texts are
        // read.
        TestSupport.request("/maintainApp/workerFormDetail");
        assertTrue(TestSupport.texts(detail).contains("李四"));
        View chat = detail.findViewById(R.id.chatIv);
        assertEquals(View.VISIBLE, chat.getVisibility());

        // Not yet signed in to the IM service: the app signs in with my talk id, then opens the chat.
        chat.performClick();
        TestSupport.settle();
        // The signed-in IM name does not appear in the detail reply, so it comes from the
        // logged-in account and not from the repair.
        assertEquals("zhangsan01", JMessageClient.getMyInfo().getUserName());
        // The application shadow records activity starts from any context, including those made in
        // the IM sign-in callback.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("lisi01", intent.getStringExtra("targetId"));
        assertEquals("demo-app-key", intent.getStringExtra("targetAppKey"));
        assertEquals("李四", intent.getStringExtra("conv_title"));
        // The captured intent is replayed into a real ChatActivity to check that the conversation
        // title shows the target's name.
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertTrue(TestSupport.texts(screen).contains("李四"));
    }
}
