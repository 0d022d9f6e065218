/*
 * Drives the app's launch and account screens under Robolectric against a BackendStandIn server,
 * checking both what the UI shows and which requests reach the server. Most tests start from
 * MainActivity, which finishes itself when there is no usable session and hands over to
 * LoginActivity. The private helpers fill and submit the login form. Each screen change is
 * followed with TestSupport.next on the previous activity, and each server call is read back with
 * TestSupport.request by path, so the order of the asserts follows the order in which the screens
 * send requests. Tests that expect no request call TestSupport.settle before checking that
 * server.last returns null.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ForgetPasswordActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.RegisterActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.RegisterSetPasswordActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.SelectOrgActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.SetPasswordActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.OrgBean;
import com.gzcf.YunZhuEmployee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;

/**
 * The launch guard, logging in, resetting a forgotten password, registering and picking the
 * company.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndLoginTest {

    /**
     * MainActivity must finish as soon as it is set up, because without a session it only
     * forwards. The assertion catches a session left over from setup. The next started activity is
     * then taken as the login screen.
     */
    private LoginActivity loginScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        return TestSupport.next(main);
    }

    /**
     * Fills company, account and password in that order and then clicks login, so each call is one
     * full login attempt. An empty string leaves that field blank, which the validation test uses.
     */
    private void type(LoginActivity login, String company, String account, String password) {
        ((EditText) login.findViewById(R.id.tv_rent_account)).setText(company);
        ((EditText) login.findViewById(R.id.act_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.act_login_pwd)).setText(password);
        login.findViewById(R.id.act_btn_login).performClick();
    }

    /**
     * Sets the text of any screen's field. The id must belong to an EditText, or the cast throws.
     */
    private void set(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void startWithoutTokenOpensLogin() {
        // The server has no logged-in session, so the launch guard has to route to login.
        TestSupport.server();
        LoginActivity login = loginScreen();
        assertTrue(TestSupport.texts(login).contains("登录"));
    }

    @Test
    public void startLoggedInShowsHomeWithItsTabsAndTheServerMenu() {
        BackendStandIn server = TestSupport.loggedIn();
        // With a stored session MainActivity stays open. Reading the menu and user-info requests
        // first places the text check after those calls.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.request("/web/appmenu/list");
        TestSupport.request("/comm/appInterface/mgrUserInfo");

        assertFalse(main.isFinishing());
        // Launching while logged in also sends an update check with appName wuguan and a config
        // request whose code must include amapSetting.
        assertEquals("wuguan", TestSupport.request("/comm/appInterface/appUpdate").fields.get("appName"));
        assertTrue(TestSupport.request("/web/config/get").fields.get("code").contains("amapSetting"));
        java.util.List<String> texts = TestSupport.texts(main);
        assertTrue(texts.containsAll(java.util.Arrays.asList("首页", "工作", "我的", "张三", "接单", "设备管理")));
    }

    @Test
    public void aChangedServerAddressClearsTheSessionAndOpensLogin() {
        TestSupport.loggedIn();
        // A stored base URL that differs from the current one is what the launch guard reacts to,
        // even though a session exists.
        TestSupport.write("sp_baseURL", "http://old.example");
        LoginActivity login = loginScreen();
        // The token and the stored user info are both emptied, not just bypassed.
        assertEquals("", SharedPrefrenceUtil.getToken());
        assertEquals("", SharedPrefrenceUtil.getInfo(com.cn.zendalio.cyberway11.classes.genneral.application.MApplication.sharedPreferences, "sp_userinfo"));
        assertTrue(login instanceof LoginActivity);
    }

    @Test
    public void logInWithCompanyAccountAndPassword() {
        BackendStandIn server = TestSupport.server();
        LoginActivity login = loginScreen();
        type(login, "demo", "zhangsan01", "123456");

        // Login is a POST. The company code travels in the orgCode header, while the account and
        // password are body fields.
        BackendStandIn.Request sent = TestSupport.request("/web/login");
        assertEquals("POST", sent.method);
        assertEquals("demo", sent.header("orgCode"));
        assertEquals("zhangsan01", sent.fields.get("loginName"));
        assertEquals("123456", sent.fields.get("password"));
        // The stored token must be one the server actually issued, not just any non-empty value.
        assertTrue(server.isIssued(SharedPrefrenceUtil.getToken()));
        assertEquals("张三", SharedPrefrenceUtil.getUserInfo().getFullName());
        assertEquals("阳光花园", login.getCommunity().getName());
        // After a successful login the screen finishes, and home's user-info request must carry
        // the freshly stored token in its Access-Token header.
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
        // Validation runs in order: company, then account, then password. Each empty field gets
        // its own toast and stops the attempt.
        type(login, "", "zhangsan01", "123456");
        assertEquals("请输入公司账号", ShadowToast.getTextOfLatestToast());
        type(login, "demo", "", "123456");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(login, "demo", "zhangsan01", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // settle lets any pending work run, so that the null check below proves no login was sent.
        TestSupport.settle();
        assertNull(server.last("/web/login"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        TestSupport.server();
        LoginActivity login = loginScreen();
        // The server rejects this password. Its message is shown as sent, no token is stored, the
        // screen stays open and no activity is started.
        type(login, "demo", "zhangsan01", "654321");
        TestSupport.request("/web/login");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPrefrenceUtil.getToken());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void resetAForgottenPasswordBySmsCode() {
        TestSupport.server();
        LoginActivity login = loginScreen();
        login.findViewById(R.id.act_login_forgetpassword).performClick();
        // The forgot-password link opens ForgetPasswordActivity. The code request that follows is
        // a GET with businessType 2, while registration below sends 1 to the same endpoint.
        ForgetPasswordActivity forget = TestSupport.next(login);
        assertTrue(TestSupport.texts(forget).contains("短信验证"));
        set(forget, R.id.act_phoneno, "13800138000");
        forget.findViewById(R.id.act_regaccount_ver).performClick();
        BackendStandIn.Request code = TestSupport.request("/web/authCode");
        assertEquals("GET", code.method);
        assertEquals("13800138000", code.fields.get("phone"));
        assertEquals("2", code.fields.get("businessType"));

        set(forget, R.id.act_register_ver, "246810");
        forget.findViewById(R.id.act_next_btn).performClick();
        // The code check repeats the phone and businessType 2 together with the typed code.
        BackendStandIn.Request check = TestSupport.request("/web/codeCheck");
        assertEquals("13800138000", check.fields.get("phone"));
        assertEquals("246810", check.fields.get("authCode"));
        assertEquals("2", check.fields.get("businessType"));

        SetPasswordActivity newPassword = TestSupport.next(forget);
        assertTrue(TestSupport.texts(newPassword).contains("设置新密码"));
        set(newPassword, R.id.act_new_password, "abc888");
        set(newPassword, R.id.act_confirm_password, "abc888");
        newPassword.findViewById(R.id.act_next_btn).performClick();
        // The reset carries the phone and code from the previous screen along with both password
        // fields, so ForgetPasswordActivity must pass them on to SetPasswordActivity.
        BackendStandIn.Request reset = TestSupport.request("/web/forgetPwd");
        assertEquals("13800138000", reset.fields.get("phone"));
        assertEquals("246810", reset.fields.get("authCode"));
        assertEquals("abc888", reset.fields.get("newPwd"));
        assertEquals("abc888", reset.fields.get("confirmPwd"));
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        // A successful reset shows its toast and leads back to LoginActivity.
        assertTrue(TestSupport.next(newPassword) instanceof LoginActivity);
    }

    @Test
    public void aBadPhoneNumberSendsNoCodeAndAWrongCodeShowsTheServersMessage() {
        BackendStandIn server = TestSupport.server();
        // The screen is built directly, without going through login.
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        set(forget, R.id.act_phoneno, "1380013800");
        forget.findViewById(R.id.act_regaccount_ver).performClick();
        assertEquals("手机号长度错误", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertNull(server.last("/web/authCode"));

        // The failure is registered before the check is sent, so the check answers with code 1 and
        // this message.
        server.fail("/web/codeCheck", "1", "验证码错误");
        set(forget, R.id.act_phoneno, "13800138000");
        forget.findViewById(R.id.act_regaccount_ver).performClick();
        set(forget, R.id.act_register_ver, "000000");
        forget.findViewById(R.id.act_next_btn).performClick();
        TestSupport.request("/web/codeCheck");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A rejected code must not advance to SetPasswordActivity.
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void registerANewAccountByPhoneAndSmsCode() {
        // Nothing starts RegisterActivity; the host starts it (declared in the manifest) once
        // the app has been launched.
        TestSupport.server();
        loginScreen();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertTrue(TestSupport.texts(register).contains("用户注册"));
        set(register, R.id.act_phoneno, "13900139000");
        register.findViewById(R.id.act_regaccount_ver).performClick();
        BackendStandIn.Request code = TestSupport.request("/web/authCode");
        assertEquals("13900139000", code.fields.get("phone"));
        // Registration asks for its code with businessType 1.
        assertEquals("1", code.fields.get("businessType"));
        set(register, R.id.act_register_ver, "135790");
        register.findViewById(R.id.act_next_btn).performClick();
        // Registration checks the code at registerCheck rather than codeCheck.
        BackendStandIn.Request check = TestSupport.request("/web/registerCheck");
        assertEquals("13900139000", check.fields.get("phone"));
        assertEquals("135790", check.fields.get("authCode"));

        RegisterSetPasswordActivity password = TestSupport.next(register);
        assertTrue(TestSupport.texts(password).contains("设置密码"));
        set(password, R.id.act_new_password, "lisi2024");
        set(password, R.id.act_confirm_password, "lisi2024");
        password.findViewById(R.id.act_next_btn).performClick();
        // The register request carries the phone, password and code. The response's token and user
        // are stored as the new session.
        BackendStandIn.Request sent = TestSupport.request("/web/register");
        assertEquals("13900139000", sent.fields.get("phone"));
        assertEquals("lisi2024", sent.fields.get("password"));
        assertEquals("135790", sent.fields.get("authCode"));
        assertEquals("tk-u1002-register", SharedPrefrenceUtil.getToken());
        assertEquals("李四", SharedPrefrenceUtil.getUserInfo().getFullName());
        // Both registration screens finish, and home opens from the password screen.
        assertTrue(register.isFinishing() && password.isFinishing());
        MainActivity home = TestSupport.next(password);
        assertFalse(home.isFinishing());
    }

    @Test
    public void pickTheCompanyToLogInTo() {
        // Nothing starts SelectOrgActivity; the host starts it as declared in the manifest.
        TestSupport.server();
        // Opening the screen fetches the company list with a GET, and each company's name appears
        // as a row.
        SelectOrgActivity select = Robolectric.buildActivity(SelectOrgActivity.class).setup().get();
        assertEquals("GET", TestSupport.request("/web/org/list").method);
        assertTrue(TestSupport.texts(select).containsAll(java.util.Arrays.asList("租户", "阳光花园物业服务中心", "翠湖苑物业服务中心")));
        ((LinearLayout) select.findViewById(R.id.content)).getChildAt(1).performClick();
        assertTrue(select.isFinishing());
        // The pick returns result code 100 with the chosen OrgBean as the serializable extra bean,
        // then finishes.
        assertEquals(100, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("cuihu", ((OrgBean) result.getSerializableExtra("bean")).getCode());
    }
}
