package com.cn.zendalio.cyberway11.classes.module.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.gzcf.YunZhuEmployee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;

/**
 * M1: the launch guard and logging in.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndLoginTest {

    private LoginActivity loginScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        return TestSupport.next(main);
    }

    private void type(LoginActivity login, String company, String account, String password) {
        ((EditText) login.findViewById(R.id.tv_rent_account)).setText(company);
        ((EditText) login.findViewById(R.id.act_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.act_login_pwd)).setText(password);
        login.findViewById(R.id.act_btn_login).performClick();
    }

    @Test
    public void startWithoutTokenOpensLogin() {
        TestSupport.server();
        LoginActivity login = loginScreen();
        assertTrue(TestSupport.texts(login).contains("登录"));
    }

    @Test
    public void startLoggedInShowsHomeWithItsTabsAndTheServerMenu() {
        BackendStandIn server = TestSupport.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.request("/web/appmenu/list");
        TestSupport.request("/comm/appInterface/mgrUserInfo");

        assertFalse(main.isFinishing());
        assertEquals("wuguan", TestSupport.request("/comm/appInterface/appUpdate").fields.get("appName"));
        assertTrue(TestSupport.request("/web/config/get").fields.get("code").contains("amapSetting"));
        java.util.List<String> texts = TestSupport.texts(main);
        assertTrue(texts.containsAll(java.util.Arrays.asList("首页", "工作", "我的", "张三", "接单", "设备管理")));
    }

    @Test
    public void aChangedServerAddressClearsTheSessionAndOpensLogin() {
        TestSupport.loggedIn();
        TestSupport.write("sp_baseURL", "http://old.example");
        LoginActivity login = loginScreen();
        assertEquals("", SharedPrefrenceUtil.getToken());
        assertEquals("", SharedPrefrenceUtil.getInfo(com.cn.zendalio.cyberway11.classes.genneral.application.MApplication.sharedPreferences, "sp_userinfo"));
        assertTrue(login instanceof LoginActivity);
    }

    @Test
    public void logInWithCompanyAccountAndPassword() {
        BackendStandIn server = TestSupport.server();
        LoginActivity login = loginScreen();
        type(login, "demo", "zhangsan01", "123456");

        BackendStandIn.Request sent = TestSupport.request("/web/login");
        assertEquals("POST", sent.method);
        assertEquals("demo", sent.header("orgCode"));
        assertEquals("zhangsan01", sent.fields.get("loginName"));
        assertEquals("123456", sent.fields.get("password"));
        assertTrue(server.isIssued(SharedPrefrenceUtil.getToken()));
        assertEquals("张三", SharedPrefrenceUtil.getUserInfo().getFullName());
        assertEquals("阳光花园", login.getCommunity().getName());
        assertTrue(login.isFinishing());

        MainActivity home = TestSupport.next(login);
        TestSupport.request("/web/appmenu/list");
        assertEquals(SharedPrefrenceUtil.getToken(), TestSupport.request("/comm/appInterface/mgrUserInfo").header("Access-Token"));
        assertTrue(TestSupport.texts(home).contains("接单"));
    }

    @Test
    public void anEmptyCompanyAccountOrPasswordShowsItsMessageAndSendsNothing() {
        BackendStandIn server = TestSupport.server();
        LoginActivity login = loginScreen();
        type(login, "", "zhangsan01", "123456");
        assertEquals("请输入公司账号", ShadowToast.getTextOfLatestToast());
        type(login, "demo", "", "123456");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(login, "demo", "zhangsan01", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertNull(server.last("/web/login"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        TestSupport.server();
        LoginActivity login = loginScreen();
        type(login, "demo", "zhangsan01", "654321");
        TestSupport.request("/web/login");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPrefrenceUtil.getToken());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
