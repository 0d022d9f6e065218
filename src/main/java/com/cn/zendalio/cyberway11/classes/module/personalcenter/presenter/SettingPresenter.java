/*
 * Runs the settings screen: checking for an app update, downloading and installing the new APK,
 * and clearing a cache folder after the user confirms. checkUpdate posts to the update endpoint,
 * and onCall stores the download address in down_url and asks the view whether to show the update
 * dialog. downLoad can only fetch a file after a reply has filled down_url. It reports progress in
 * a dialog and then opens the system installer. Clearing the cache uses one confirmation dialog
 * that is kept between calls and set back to null whenever a button closes it.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.FileUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.VersionUtils;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyFileProvider;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.ISettingView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.upLoadFile.DownloadUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.upLoadFile.ProgressAlertUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.ISettingPresenter;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberway11.config.Constants;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingPresenter extends BasePresenterCompl implements ISettingPresenter {
    /**
     * The id 1005 here links this POST endpoint to getParameter in checkUpdate and to the id check
     * in onCall.
     */
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    @Filter(value = MJFilter.class)
    private String load_data_url = "/comm/appInterface/appUpdate";

    Context context;
    ISettingView iSettingView;

    private String down_url;  //下载的apk的路径地址

    private ProgressAlertUtil progressAlertUtil;

    public Dialog dialog = null;

    public SettingPresenter(Context context, ISettingView iSettingView) {
        this.iSettingView = iSettingView;
        this.context = context;

        // The progress dialog helper is created once here with the screen's context and reused for
        // every download.
        progressAlertUtil = ProgressAlertUtil.getInstance(context);
    }


    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        iSettingView.showMession(error.getErrorMessage());
    }

    @Override
    public void checkUpdate() {
        // The shared headers plus the app type and app name fields let the server choose which
        // release record to return.
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("appType", "Android");
        parameter.addBodyParameter("appName", "wuguan");
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 下载apk文件
     */
    @Override
    public void downLoad() {
        // Nothing happens until a successful update check has set down_url.
        if (StringUtil.isEmpty(down_url))
            return;

        progressAlertUtil.setContent("下载中");
        progressAlertUtil.showDialog();

        // DownloadUtil calls these listeners outside the UI thread, so each one switches to the UI
        // thread through the Activity before touching the dialog or showing a toast; this means
        // the context must be an Activity.
        DownloadUtil.get().download(down_url, Constants.DOWNLOAD_PATH, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final File file) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressAlertUtil.dismissDialog();
                        ToastUtil.show(context, "下载完成");
                        openFile(file);
                    }
                });
            }

            @Override
            public void onDownloading(final int progress) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressAlertUtil.updateProgressValue(progress);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressAlertUtil.dismissDialog();
                        ToastUtil.show(context, "下载失败");
                    }
                });
            }
        });
    }

    private void openFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri type = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            type = MyFileProvider.getUriForFile(context, "com.cn.ipss.manager.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else {
            // On older versions a plain file Uri works, and the new-task flag is added before
            // launching the installer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            type = Uri.fromFile(file);
        }
        // The APK MIME type makes the system installer handle the intent.
        intent.setDataAndType(type, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);

        try {
            if (response.getId() == 1005) {
                String result = response.getBean().toString();
                JSONObject jsonObject = new JSONObject(result);
                String versionCode = jsonObject.optString("version");
                String updateStrategy = jsonObject.optString("updateStrategy");
                JSONArray array = jsonObject.optJSONArray("filePath");
                // Only the first entry of filePath is used; if the array is missing, down_url
                // keeps the value from an earlier reply.
                if (array != null)
                    down_url = (String) array.get(0);
                // A relative path such as "/files/a.apk" gets AppConfig.baseURL put in front of
                // it, while a value that already starts with http is used as it is.
                if (down_url != null && !down_url.equals("") && !down_url.startsWith("http")) {
                    down_url = AppConfig.baseURL + down_url;
                }
                // A positive result means the server version is newer than the installed version
                // name, so the view offers the update.
                if (VersionUtils.compareVersion(versionCode, VersionUtils.getVersionName(context)) > 0) {
                    // 旧版本更新
                    this.iSettingView.showUpdateDialog(true);
                } else {
                    this.iSettingView.showUpdateDialog(false);
                }
            }
        } catch (Exception e) {
            // Any parsing failure, such as a non-JSON body or an empty filePath array, is treated
            // as no update available.
            iSettingView.showUpdateDialog(false);
        }
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iSettingView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iSettingView.onRequestEnd();
    }

    @Override
    public void onClick(View v) {
        // A click on check_version starts the update request, clear_cache opens the confirmation
        // dialog, and message_switch gives the tapped icon to the view to toggle.
        switch (v.getId()) {
            case R.id.check_version:
                // 检查版本更新
                checkUpdate();
                break;
            case R.id.clear_cache:
                clear();
                break;
            case R.id.message_switch:
                iSettingView.switch_icon((ImageView) v);
                break;
        }
    }

    /**
     * Closing the dialog also sets the field to null, so the next clear builds a new dialog.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };

    /**
     * Confirming deletes the cache first and then closes and drops the dialog, just like the
     * cancel button.
     */
    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clearCache();
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };

    private void clearCache() {
        // The folder deleted is the fixed DCIM subfolder under the root of shared external
        // storage.
        File dir = new File(Environment.getExternalStoragePublicDirectory("/"), "DCIM/FanHai");
        FileUtils.delAllFile(dir);
        iSettingView.showMession("清除缓存成功");
    }

    /**
     * The dialog is built only when none is kept, so repeated taps reuse the same dialog until a
     * button clears it.
     */
    private void clear() {
        if (dialog == null)
            dialog = DialogUtil.showNoramlUpdateCustomDialog(context, "温馨提示", "是否清除缓存", "取消", "立即清除",
                    cancelClickListener, okClickListener);
        showDialog(dialog);

    }

    public void showDialog(Dialog dialog) {
        // The isShowing check stops a second show call on a dialog that is already on screen.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
