/*
 * Checks the request path shared by presenters through ForgetPasswordPresenter, driven by a proxy
 * view that records each callback into calls so that their order can be asserted. Each test resets
 * the local backend with TestSupport.server. It then lets the backend answer, sets it to fail the
 * path, points AppConfig.baseURL at a port nobody listens on, or points it at a socket that cuts
 * its reply short. TestSupport.await runs the main looper until the callbacks arrive.
 */
package com.cn.zendalio.cyberway11.classes.genneral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cn.zendalio.cyberway11.TestSupport;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IForgetPasswordView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.ForgetPasswordPresenter;
import com.cn.zendalio.cyberway11.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.BackendStandIn;

/**
 * The request plumbing under every presenter: the annotated path field, the callbacks in order,
 * the server's errors, a failed connection and a reply cut off halfway.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    /**
     * JUnit creates a new test object for each test, so this list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    private ForgetPasswordPresenter presenter() {
        IForgetPasswordView view = (IForgetPasswordView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IForgetPasswordView.class}, (proxy, method, args) -> {
                    // Only shouMessage keeps its argument, so the shown text can be compared;
                    // other callbacks keep just their name.
                    calls.add(method.getName() + (method.getName().equals("shouMessage") ? " " + args[0] : ""));
                    return null;
                });
        return new ForgetPasswordPresenter(view);
    }

    @Test
    public void aRequestIsSentFromItsAnnotatedFieldAndCalledBackInOrder() {
        BackendStandIn server = TestSupport.server();
        presenter().validatePhoneNo("13800138000", "123456");
        // request waits until the backend has recorded this path, then lets pending answers run
        // before the callbacks are checked.
        BackendStandIn.Request sent = TestSupport.request("/web/codeCheck");
        assertEquals("GET", sent.method);
        assertEquals(Arrays.asList("13800138000", "123456", "2"),
                Arrays.asList(sent.fields.get("phone"), sent.fields.get("authCode"), sent.fields.get("businessType")));
        assertEquals(Arrays.asList("onValidateStart", "cancelTimer", "getToActivity", "onValidateEnd"), calls);
    }

    @Test
    public void theServersErrorIsShownWithItsMessage() {
        BackendStandIn server = TestSupport.server();
        // With this path set to fail with "1" and the message, the message reaches shouMessage
        // where getToActivity ran on success.
        server.fail("/web/codeCheck", "1", "验证码错误");
        presenter().validatePhoneNo("13800138000", "000000");
        TestSupport.request("/web/codeCheck");
        assertEquals(Arrays.asList("onValidateStart", "cancelTimer", "shouMessage 验证码错误", "onValidateEnd"), calls);
    }

    @Test
    public void aFailedConnectionReachesOnlyTheRequestsOwnFailureHandling() throws Exception {
        TestSupport.server();
        int closedPort;
        // Port 0 gives a free port; closing the socket when the try ends leaves that port unbound,
        // so the connection fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AppConfig.baseURL = "http://127.0.0.1:" + closedPort;
        presenter().obtainVer("13800138000");
        TestSupport.await(() -> calls.contains("cancelTimer"));
        // cancelTimer alone: the failure reaches obtainVer's own handling and no other view
        // callback.
        assertEquals(Arrays.asList("cancelTimer"), calls);
    }

    @Test
    public void aReplyCutOffWhileItsBodyIsReadStillEndsTheRequest() throws Exception {
        // The server answers 200 and the connection breaks halfway through the body.
        TestSupport.server();
        try (ServerSocket socket = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket client = socket.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                    // Reads the request headers up to the blank line that ends them before
                    // answering.
                    while (!in.readLine().isEmpty()) {
                    }
                    OutputStream out = client.getOutputStream();
                    // Content-Length promises 200 bytes but only a fragment is sent; closing the
                    // client socket then ends the body early.
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 200\r\n\r\n{\"code\"".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (IOException ignored) {
                }
            }).start();
            AppConfig.baseURL = "http://127.0.0.1:" + socket.getLocalPort();
            presenter().validatePhoneNo("13800138000", "123456");
            TestSupport.await(() -> calls.contains("onValidateEnd"));
        }
        // The cut-off body still ends the request through onValidateEnd but does not count as
        // success.
        assertFalse(calls.contains("getToActivity"));
    }
}
