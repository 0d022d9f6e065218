/*
 * Hosts the app's main screen: a radio-button tab bar whose selections go to MainPresenter, which
 * shows and hides fragments back through this activity. On start it checks the stored base URL and
 * login token, sends the user to LoginActivity when needed, and otherwise asks the presenter to
 * check for an update. An update result comes back through one of two showUpdateDialog overloads,
 * which ask for storage permission before showing either a forced-update dialog that opens a URL
 * or an in-app download dialog with progress. After download the APK is installed, first sending
 * the user to the unknown-sources settings screen if the app lacks that permission. A broadcast
 * receiver forwards push device tokens to the presenter while a user is logged in.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.genneral.http.download.DownLoadObserver;
import com.cn.zendalio.cyberway11.classes.genneral.http.download.DownloadInfoBO;
import com.cn.zendalio.cyberway11.classes.genneral.http.download.DownloadManager;
import com.cn.zendalio.cyberway11.classes.genneral.http.download.UpdateDialog;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CloudUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DevicesUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPreferencesUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMain;
import com.cn.zendalio.cyberway11.classes.module.main.bean.UpdateBO;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MainPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMainPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

@Layout(R.layout.activity_main)
public class MainActivity extends BaseActivity implements IMain, RadioGroup.OnCheckedChangeListener {
    @Id(R.id.act_main_rg)
    private RadioGroup main_rg;
    private IMainPresenter mPresenter;

    @Override
    public void initPresenterComple() {
        // The presenter gets this activity twice, as the view and as the context, plus the support
        // fragment manager it uses to swap tab fragments.
        mPresenter = new MainPresenter(this, this, getSupportFragmentManager());
    }

    private MyReceiver myReceiver;
    private final static String CODELABS_ACTION = "com.huawei.codelabpush.action";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    /**
     * Static, so other classes can tell whether this screen is visible; it is set true in onResume
     * and false in onPause.
     */
    public static boolean isForeground = false;
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Two fixed decimals, so a progress of 50 is shown as "50.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 如果需要再次启动应用，则只激活已启动的 Task
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // When a launcher icon starts a second instance over a task that already exists, this
            // instance closes so that the existing task comes forward instead of being stacked.
            // The action is compared only in this launcher case.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        //注册广播接收器
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CODELABS_ACTION);
        // API 33 and up take an explicit export flag; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myReceiver, filter);
        }


    }

    //判断消息已读未读，未读显示红点，已读不显示
    @Override
    protected void onResume() {
        super.onResume();

        // The red dot shows while the IM client reports any unread messages; it is rechecked on
        // each resume so that messages read elsewhere clear it.
        if (JMessageClient.getAllUnReadMsgCount() > 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        isForeground = true;
    }

    UpdateDialog.Builder builder;
    UpdateDialog updateDialog;
    Dialog tipDialog;
    private Dialog dialog;
    private String down_url;
    @Id(com.umeng.soexample.R.id.imageView)
    private ImageView imageView;

    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // down_url is set only when the forced-update dialog is first built, so this opens the
            // URL given on that first call in whatever app handles ACTION_VIEW.
            if (!StringUtil.isEmpty(down_url)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(down_url));
                startActivity(intent);
            } else {
                showMessage("下载链接为空");
            }
        }
    };

    @Override
    public void initView() {

        //判断baseurl是否一致，决定是否清除缓存重新登录
        String oldUrl = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_baseURL");
        //记录当前的baseurl  用于判断是否修改企业号
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_baseURL", AppConfig.baseURL);

        //判断baeurl是否一致，不一致则清空缓存，跳转到登录界面
        if (!StringUtil.isEmpty(oldUrl) && !oldUrl.equals(AppConfig.baseURL)) {
            clearCache();
            getToActivity(LoginActivity.class, null);
            goback();
        } else if (StringUtil.isEmpty(oldUrl)) {
            clearCache();
        }

        // With no token the user is sent to login. Otherwise the first tab is selected through the
        // presenter directly and then by clicking the first radio button, after the listener is
        // attached so that the click also reaches the presenter.
        if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
            getToActivity(LoginActivity.class, null);
            goback();
        } else {
            mPresenter.checkUpdate();
            main_rg.setOnCheckedChangeListener(this);
            mPresenter.onCheckedChanged(R.id.act_main_first);
            main_rg.getChildAt(0).performClick();
        }
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        mPresenter.onClick(view);
    }

    //清空缓存
    public void clearCache() {
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_menu_key", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_personInfo", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlFormNoData", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_token_key", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userinfo", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "ignoreWorkingString", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_door_code", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_door_card_list", "");


    }


    @Override
    public void showFragment(BaseFragment baseFragment, FragmentManager fragmentManager) {
        // The transaction is committed at once; fragments are shown and hidden, not replaced, so
        // their state survives tab switches.
        fragmentManager.beginTransaction().show(baseFragment).commit();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void goback() {
        finish();
    }

    @Override
    public void hideFragment(FragmentManager fragmentManager, BaseFragment... baseFragments) {
        // All hides go into one transaction. Null fragments and fragments already hidden are
        // skipped, and the commit runs even when nothing was hidden.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (baseFragments != null) {
            for (BaseFragment baseFragment : baseFragments) {
                if (baseFragment != null && !baseFragment.isHidden()) {
                    fragmentTransaction.hide(baseFragment);
                }
            }
        }
        fragmentTransaction.commit();
    }

    //申请存储权限后弹出强制更新框
    @Override
    public void showUpdateDialog(String msg, String url) {
        // The "STORAGE" preference marks that the permission prompt was already shown once. After
        // that, a missing permission only produces a toast asking the user to enable it by hand,
        // and no update dialog appears.
        if (!hasPersimmions(STORAGE)) {
            String STORAGE_IS_SHOW = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "STORAGE");
            if (STORAGE_IS_SHOW.isEmpty()) {
                List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "文件存储权限", R.drawable.permission_ic_storage));


                HiPermission.create(this)
                        .title("亲爱的用户")
                        .permissions(permissionItems)
                        .filterColor(ResourcesCompat.getColor((getResources()), R.color.blue, getTheme()))
                        .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale)
                        .msg("此应用需要获取以下权限才能更新应用")
                        .style(R.style.PermissionBlueStyle)
                        .checkMutiPermission(new PermissionCallback() {
                            @Override
                            public void onClose() {
                                Log.e("TAG", "close");
                            }

                            @Override
                            public void onFinish() {
                                if (dialog == null) {
                                    // The dialog is built once and made non-cancellable; later
                                    // calls only show it again, keeping the first message and URL.
                                    dialog = DialogUtil.showForceUpdateCustomDialog(MainActivity.this, "版本更新", msg, "立即更新", okClickListener);
                                    down_url = url;
                                    dialog.setCancelable(false);
                                }
                                showDialog(dialog);
                            }

                            @Override
                            public void onDeny(String permission, int position) {
                            }

                            @Override
                            public void onGuarantee(String permission, int position) {
                            }
                        });
                // Written right after the prompt is launched, not after the user answers, so the
                // prompt appears at most once per install.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "STORAGE", "STORAGE");
            } else {
                Toast.makeText(this, "获取文件存储权限失败，请手动开启", Toast.LENGTH_LONG).show();
            }
        } else {
            if (dialog == null) {
                dialog = DialogUtil.showForceUpdateCustomDialog(MainActivity.this, "版本更新", msg, "立即更新", okClickListener);
                down_url = url;
                dialog.setCancelable(false);
            }
            showDialog(dialog);
        }
    }

    private UpdateBO updateBO;

    //检测新版本
    @Override
    public void showUpdateDialog(String flag, String content, String updateUrl, double fileSize, String versionCode) {
        updateBO = new UpdateBO();
        updateBO.content = content;
        // flag must be a decimal integer string; anything else makes parseInt throw
        // NumberFormatException.
        updateBO.flag = Integer.parseInt(flag);
        updateBO.updateUrl = updateUrl;
        // fileSize is scaled by 1024 to match the progress units; for example 2.5 becomes 2560.
        updateBO.fileSize = (long) (fileSize * 1024);
        updateBO.versionCode = versionCode;
        if (isNeedApply()) {
            applyStorageManage();
        } else {
            showUpdate(updateBO);
        }
    }

    /**
     * Shows the download dialog when storage permission is granted. Otherwise it prompts once,
     * with the dialog following in onFinish; on later calls it only shows a toast. The "STORAGE"
     * marker is shared with the forced-update path above.
     */
    public void showUpdate(UpdateBO updateBO) {
        if (hasPersimmions(STORAGE)) {//已有权限，直接跳转
            showUpdateDialog(updateBO);
        } else {//没有权限，申请
            String STORAGE_IS_SHOW = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "STORAGE");
            if (STORAGE_IS_SHOW.isEmpty()) {
                List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "文件存储权限", R.drawable.permission_ic_storage));


                HiPermission.create(this)
                        .title("亲爱的用户")
                        .permissions(permissionItems)
                        .filterColor(ResourcesCompat.getColor((getResources()), R.color.blue, getTheme()))
                        .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale)
                        .msg("此应用需要获取以下权限才能更新应用")
                        .style(R.style.PermissionBlueStyle)
                        .checkMutiPermission(new PermissionCallback() {
                            @Override
                            public void onClose() {
                                Log.e("TAG", "close");
                            }

                            @Override
                            public void onFinish() {
                                showUpdateDialog(updateBO);
                            }

                            @Override
                            public void onDeny(String permission, int position) {
                            }

                            @Override
                            public void onGuarantee(String permission, int position) {
                            }
                        });
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "STORAGE", "STORAGE");
            } else {
                Toast.makeText(this, "获取文件存储权限失败，请手动开启", Toast.LENGTH_LONG).show();
            }


        }


    }

    /**
     * Only one update dialog exists at a time: updateDialog stays non-null until a download
     * finishes or "next time" is pressed.
     */
    private void showUpdateDialog(UpdateBO update) {
        if (updateDialog != null) {
            return;
        }

        if (update == null) {
            return;
        }

        // flag 为 1 时不弹出更新框
        if (update.flag == 1)
            return;

        builder = new UpdateDialog.Builder(this);
        builder.setTitle("检测到新版本：v" + update.versionCode);
        builder.setMessage(update.content);

        // 设置更新按钮
        builder.setPositiveButton("下载更新", (dialog, which) -> {
            if (TextUtils.isEmpty(update.updateUrl)) {
                Toast.makeText(this, "下载链接为空", Toast.LENGTH_SHORT).show();
            } else {
                builder.showProgress();
                // The progress text starts at "0.00" before the first download event arrives.
                builder.setProgress(df.format(0));
                DownloadManager.getInstance(MainActivity.this).download(update.updateUrl, new DownLoadObserver() {
                    Dialog tipDialog;

                    @Override
                    public void onError(Throwable e) {
                        tipDialog = DialogUtil.showForceUpdateCustomDialog(MainActivity.this, "提示",
                                "下载错误" + e.getMessage(), "确定",
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        tipDialog.cancel();

                                        // For the flag-2 case there is no way to skip the update,
                                        // so a failed download closes the activity.
                                        if (2 == update.flag) {
                                            MainActivity.this.finish();
                                        }
                                    }
                                });
                        tipDialog.show();
                    }

                    @Override
                    public void onNext(DownloadInfoBO value) {
                        super.onNext(value);
                        // Percent of the scaled fileSize; with fileSize 2560 and progress 1280 the
                        // text is 1280 / 2560 * 100 = "50.00".
                        builder.setProgress(df.format((float) value.getProgress() / update.fileSize * 100));
                    }

                    @Override
                    public void onComplete() {
                        // The downloaded file name is saved to preferences because installAPK
                        // reads it back from there, including after the settings screen returns.
                        if (downloadInfo != null) {
                            SharedPreferencesUtils.setParam(MainActivity.this, getString(R.string.sp_apk_name), downloadInfo.getFileName());
                            // Here dialog is the lambda's DialogInterface, that is the update
                            // dialog; clearing updateDialog lets a later update check build a new
                            // one.
                            dialog.dismiss();
                            updateDialog = null;
                            installAPK();
                        }
                    }
                });
            }
        });

        if (update.flag == 0) {
            builder.setNegativeButton("下次再说", (dialog, which) -> {
                dialog.dismiss();
                updateDialog = null;
                Toast.makeText(this, "下次更新", Toast.LENGTH_SHORT).show();
            });
        }

        updateDialog = builder.create();
        updateDialog.show();
    }

    /**
     * Builds the APK path from the APK directory and the saved file name. On API 26 and up, an app
     * that cannot request package installs first gets a tip dialog that leads to the
     * unknown-sources settings screen, and onActivityResult calls this method again.
     */
    final void installAPK() {
        Log.e("tag", "下载完成====开始安装");

        String apkName = (String) SharedPreferencesUtils.getParam(MainActivity.this, getString(R.string.sp_apk_name), "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            Log.e("tag","haveInstallPermission===="+haveInstallPermission);
            if(!haveInstallPermission){//没有权限

                tipDialog = DialogUtil.showForceUpdateCustomDialog(MainActivity.this, "提示",
                        "安装应用需要打开未知来源权限，请去设置中开启权限!", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipDialog.cancel();
                                startInstallPermissionSettingActivity();
                            }
                        });
                tipDialog.show();

            }else{
                CloudUtil.installApk(this, CloudUtil.getAPKDir() + apkName);
            }
        } else {
            CloudUtil.installApk(this, CloudUtil.getAPKDir() + apkName);
        }
    }

    private void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // The result returns to onActivityResult under INSTALL_PACKAGES_REQUESTCODE.
        startActivityForResult(intent, INSTALL_PACKAGES_REQUESTCODE);
    }

    private final int INSTALL_PACKAGES_REQUESTCODE = 10086;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10000 gets a denial toast when its result is not RESULT_OK, then falls
        // through to the update flow below like any other code.
        if (requestCode == 10000 && resultCode != RESULT_OK) {
            Toast.makeText(this, "你已拒绝授权，可能会导致更新失败，请在设置中允许读取所有文件权限", Toast.LENGTH_SHORT).show();
        }

        if (requestCode < 65535) {
            // Only an approved unknown-sources request goes straight to install. Every other
            // result under 65535, including 10000 and a declined install request, reruns
            // showUpdate with the saved updateBO. A null updateBO produces no dialog when storage
            // permission is already granted.
            if (resultCode == RESULT_OK && requestCode == INSTALL_PACKAGES_REQUESTCODE) {
                //安装应用
                installAPK();
            } else {
                //重新走更新流程
                showUpdate(updateBO);
            }
        }
    }


    /**
     * 显示dailog
     *
     * @param dialog
     */
    public void showDialog(Dialog dialog) {
        // A null or already visible dialog is left alone, so repeated calls never stack a second
        // show.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter can consume a key press; if it does not, the key goes to the default
        // handling.
        if (mPresenter.isKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mPresenter.onCheckedChanged(checkedId);
    }


    @Override
    public boolean hasPersimmions(String[] STORAGE) {    //判断是否已经获取权限
        boolean flag = true;
        // Below API 23 permissions are granted at install time, so this reports true; on newer
        // versions any one missing permission gives false, and an empty array gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < STORAGE.length; i++) {
                if (checkSelfPermission(STORAGE[i]) != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                    break;
                }
            }
        } else {
            flag = true;
        }

        return flag;
    }

    public void getPersimmions(String[] STORAGE) { //获取权限方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Requests only the permissions not yet granted, with code 1004, and does nothing if
            // all are granted or on versions below API 23.
            ArrayList<String> permissions = new ArrayList();
            for (int i = 0; i < STORAGE.length; i++) {
                if (checkSelfPermission(STORAGE[i]) != PackageManager.PERMISSION_GRANTED)
                    permissions.add(STORAGE[i]);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 1004);
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are only passed to the superclass; the update flow relies on HiPermission
        // callbacks instead.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    //接收华为推送广播
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // The "msg" extra is taken as the push device token. It is sent to the server only
            // when a login token is stored and DevicesUtils.isHWUI() is true.
            if (bundle != null && bundle.getString("msg") != null) {
                String deviceToken = bundle.getString("msg");
                String token = SharedPrefrenceUtil.getToken();
                if (token != null && !token.equals("") && DevicesUtils.isHWUI()) {
                    mPresenter.sendRegTokenToServer(deviceToken);
                }
            }
        }
    }


}
