package com.cn.zendalio.cyberway11.classes.genneral.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CommunityBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Base of the screens: shows the @Layout content under its @Head title bar, injects the @Id
 * views and routes the @Click ones, then calls initPresenterComple() and initView().
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String[] PIC = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] LOC = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTask.getInstance().addActivity(this);
        onInitActivity(savedInstanceState);
        if (statusBarTintResource() != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarTintResource()));
        }
        View content = createView(this, getLayoutInflater(), null);
        if (content != null) {
            setContentView(content);
            inject(this, BaseActivity.class, content);
        }
        initPresenterComple();
        initView();
    }

    @Override
    protected void onDestroy() {
        ActivityTask.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Runs before the content view is set.
     */
    public void onInitActivity(Bundle savedInstanceState) {
    }

    /**
     * The colour resource of the status bar, or 0 to keep the theme's.
     */
    public int statusBarTintResource() {
        return 0;
    }

    public abstract void initPresenterComple();

    public abstract void initView();

    /**
     * Clicks of the @Click views arrive here and go on to onClick.
     */
    public void onLick(View view) {
        onClick(view);
    }

    @Override
    public void onClick(View view) {
    }

    public void getToActivity(Class<? extends BaseActivity> activity, Bundle bundle) {
        startActivityDefault(this, activity, bundle);
    }

    public void startActivityDefault(Context context, Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public String getToken() {
        return SharedPrefrenceUtil.getToken();
    }

    public UserInfoBean loadUserInfo() {
        return SharedPrefrenceUtil.getUserInfo();
    }

    /**
     * The community chosen at login or later, cached under "sp_community".
     */
    public UserInfoBean.Community getCommunity() {
        String json = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_community");
        return StringUtil.isEmpty(json) ? null : new Gson().fromJson(json, UserInfoBean.Community.class);
    }

    public CommunityBean loadCommunityInfo() {
        String json = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_community");
        return StringUtil.isEmpty(json) ? null : new Gson().fromJson(json, CommunityBean.class);
    }

    /**
     * True below Android 6.0, else only when every permission is granted.
     */
    public boolean hasPersimmions(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * From Android 11 on, files outside the app's own folders need the all-files access.
     */
    public boolean isNeedApply() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager();
    }

    public void applyStorageManage() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    public void hintKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public boolean isWorker() {
        return hasRole("maintainer");
    }

    public boolean isAlloter() {
        return hasRole("alloter");
    }

    public boolean isClubLeader() {
        return hasRole("clubLeader");
    }

    public boolean isClubManager() {
        return hasRole("clubManager");
    }

    /**
     * The roles of the logged-in user: the login's roleType, several separated by commas.
     */
    private boolean hasRole(String role) {
        UserInfoBean user = loadUserInfo();
        return user != null && user.getRoleType() != null
                && Arrays.asList(user.getRoleType().split(",")).contains(role);
    }

    /**
     * The view of an annotated screen: its @Layout, under its @Head when it has one; null
     * without @Layout.
     */
    static View createView(Object screen, LayoutInflater inflater, ViewGroup container) {
        Layout layout = screen.getClass().getAnnotation(Layout.class);
        if (layout == null) {
            return null;
        }
        Head head = screen.getClass().getAnnotation(Head.class);
        if (head == null) {
            return inflater.inflate(layout.value(), container, false);
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(inflater.inflate(head.value(), root, false));
        View content = inflater.inflate(layout.value(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /**
     * Sets each @Id View field of the screen's classes below stop to the view of that id, and
     * sends the clicks of the @Click ones to onLick(View) or to the method that @Click names.
     */
    static void inject(final Object screen, Class<?> stop, View root) {
        for (Class<?> c = screen.getClass(); c != stop && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Id id = field.getAnnotation(Id.class);
                if (id == null || !View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                View view = root.findViewById(id.value());
                try {
                    field.setAccessible(true);
                    field.set(screen, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                Click click = field.getAnnotation(Click.class);
                if (click != null && view != null) {
                    view.setOnClickListener(clickListener(screen, click.value()));
                }
            }
        }
    }

    private static View.OnClickListener clickListener(final Object screen, String methodName) {
        final Method method;
        try {
            method = screen.getClass().getMethod(methodName.isEmpty() ? "onLick" : methodName, View.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    method.invoke(screen, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                }
            }
        };
    }
}
