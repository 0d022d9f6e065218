package com.cn.zendalio.cyberway11;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import standin.BackendStandIn;

/**
 * Shared by the tests: the backend stand-in (serving stubs/server/data) that AppConfig.baseURL
 * points at, a logged-in session, and waiting for the app's requests on the main looper.
 */
public final class TestSupport {
    private static BackendStandIn server;

    private TestSupport() {
    }

    /**
     * The stand-in, started once, reset for each test, with the app pointed at it.
     */
    public static BackendStandIn server() {
        // Constants keeps the folders of the first test that reads it, so every test shares one
        // external storage folder.
        File external = new File("target/external-storage").getAbsoluteFile();
        external.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(external.toPath());
        // FileProvider keeps the folders of the first test too; each test has its own app folders.
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (server == null) {
            server = BackendStandIn.start(0, new File("stubs/server/data"));
        }
        server.reset();
        AppConfig.baseURL = server.baseUrl();
        return server;
    }

    /**
     * Caches the login of the stand-in's user as the login screen does, so that the app starts
     * logged in.
     */
    public static BackendStandIn loggedIn() {
        BackendStandIn backend = server();
        try {
            String users = new String(Files.readAllBytes(new File("stubs/server/data/users.json").toPath()), StandardCharsets.UTF_8);
            com.google.gson.JsonObject user = com.google.gson.JsonParser.parseString(users)
                    .getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("user");
            write("sp_baseURL", AppConfig.baseURL);
            write("sp_token_key", "test-token");
            write("sp_userinfo", user.toString());
            write("sp_community", user.getAsJsonArray("communitys").get(0).toString());
            write("sp_company", "{\"code\":\"demo\"}");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return backend;
    }

    public static void write(String key, String value) {
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, key, value);
    }

    /**
     * Runs the main looper until the condition holds (requests answer on OkHttp's threads).
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Waits until the stand-in has answered the request to the path.
     */
    public static BackendStandIn.Request request(String path) {
        await(() -> server.last(path) != null);
        settle();
        return server.last(path);
    }

    /**
     * Runs the main looper for a short while, so that answers already on their way arrive.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Starts the activity that the given one started last, as Android would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started by " + from.getClass().getSimpleName());
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The texts that a user sees on the screen, in layout order.
     */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                texts.add(text.toString());
            } else if (((TextView) view).getHint() != null) {
                texts.add("[" + ((TextView) view).getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
