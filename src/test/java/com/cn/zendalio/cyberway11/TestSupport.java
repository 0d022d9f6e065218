package com.cn.zendalio.cyberway11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceManageActivity;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.gzcf.YunZhuEmployee.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPicker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        com.google.gson.JsonObject user = com.google.gson.JsonParser.parseString(data("/users"))
                .getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("user");
        write("sp_baseURL", AppConfig.baseURL);
        write("sp_token_key", "test-token");
        write("sp_userinfo", user.toString());
        write("sp_community", user.getAsJsonArray("communitys").get(0).toString());
        write("sp_company", "{\"code\":\"demo\"}");
        return backend;
    }

    /**
     * Logged in as Home leaves it (the profile cached), with the camera and storage granted.
     */
    public static BackendStandIn loggedInWithPhotos() {
        BackendStandIn backend = loggedIn();
        // Home caches the profile (/comm/appInterface/mgrUserInfo) that the result screens read.
        write("sp_personInfo", "{\"name\":\"张三\",\"phone\":\"13800138000\"}");
        allowPhotos();
        return backend;
    }

    /**
     * The stand-in's data file for the path, as text.
     */
    public static String data(String path) {
        try {
            return new String(Files.readAllBytes(new File("stubs/server/data" + path + ".json").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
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

    /**
     * Starts Home (MainActivity) and waits for its menu.
     */
    public static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        request("/web/appmenu/list");
        return main;
    }

    /**
     * Clicks the entry tagged with the menu code on the screen and starts the screen it opens.
     */
    public static <T extends Activity> T openEntry(Activity screen, String code) {
        screen.getWindow().getDecorView().findViewWithTag(code).performClick();
        return next(screen);
    }

    /**
     * Home, then its tile of the menu code: the screen that the tile opens.
     */
    public static <T extends Activity> T homeTile(String code) {
        return openEntry(home(), code);
    }

    /**
     * Home, then the Work tab and its row of the menu code: the screen that the row opens.
     */
    public static <T extends Activity> T workRow(String code) {
        MainActivity main = home();
        main.findViewById(R.id.act_main_work).performClick();
        settle();
        return openEntry(main, code);
    }

    /**
     * Home, then its 设备管理 tile: the equipment menu.
     */
    public static DeviceManageActivity equipmentMenu() {
        MainActivity main = home();
        tap(main, "设备管理");
        return next(main);
    }

    /**
     * Starts the activity with the given extras, as its caller does.
     */
    public static <T extends Activity> T start(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtras(extras);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Extras of string values, from keys and values in turn.
     */
    public static Bundle extras(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    /**
     * The intent that the activity started last, checked to open the given screen.
     */
    public static Intent opened(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The first visible view under the root that shows exactly the text, or null.
     */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the visible text as a user does: the nearest clickable view around it.
     */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Clicks the visible text on the screen, as click(View, String) does.
     */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /**
     * Clicks the view of the id on the screen.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Clicks the visible text, then lets the answers to what the click sent arrive.
     */
    public static void tap(View root, String text) {
        click(root, text);
        settle();
    }

    /**
     * Taps the visible text on the screen, as tap(View, String) does.
     */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /**
     * A finger tap on the item at the position of the list (its screens listen for taps, not clicks).
     */
    public static void tapItem(RecyclerView list, int position) {
        View item = list.getChildAt(position);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The view of the id in the list row that shows the text.
     */
    public static View inRow(Activity activity, String text, int id) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    /**
     * The child at the index of the container of the id.
     */
    public static View row(Activity activity, int container, int index) {
        return ((ViewGroup) activity.findViewById(container)).getChildAt(index);
    }

    /**
     * The view of the dialog that opened last, or null when none is showing.
     */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /**
     * Taps the option at the index of the picker dialog that is open.
     */
    public static void pick(int index) {
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getAdapter().getView(index, null, options), index, index);
    }

    /**
     * Sets the date picker that is open to the day (months count from 0) and confirms it.
     */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text of the toast shown last.
     */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Grants the camera, storage and all-files access (Android 11+: BaseActivity.isNeedApply asks
     * Environment.isExternalStorageManager, which reads the first external storage), and the given
     * permissions.
     */
    public static void allowPhotos(String... more) {
        List<String> permissions = new ArrayList<>(Arrays.asList(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE));
        permissions.addAll(Arrays.asList(more));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions.toArray(new String[0]));
        ShadowEnvironment.addExternalDir("sdcard");
    }

    /**
     * A small file in the app's cache folder, as the camera, the picker or the recorder leaves it:
     * its path.
     */
    public static String file(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try {
            Files.write(file.toPath(), new byte[]{1, 2, 3});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }

    /**
     * Answers the photo picker that the activity started last with the picked files.
     */
    public static void pickPhotos(Activity activity, String... paths) {
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(paths))));
    }

    /**
     * Answers the photo picker that the activity started last with one picked photo.
     */
    public static void pickPhoto(Activity activity) throws IOException {
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        pickPhotos(activity, photo.getPath());
    }

    /**
     * A picture of the QR code of the text, as the camera sees it.
     */
    public static File qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
