/*
 * Settings screen: it shows the header and the installed app version, opens the user-agreement
 * page in H5Activity, and hands every click to a SettingPresenter. The presenter is built with
 * this activity as both its context and its view, so it can drive the ISettingView methods
 * implemented here. Those methods show the update dialog, flip a switch icon, show toasts, show or
 * hide a progress dialog, navigate, or close the screen. initPresenterComple must have run before
 * any click arrives, because onLick and the update dialog's confirm button both call the
 * presenter.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.ISettingView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.SettingPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.ISettingPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

/**
 * Desc ${设置页}
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements ISettingView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.tv_version)
    private TextView tv_version;

    @Click
    @Id(R.id.clear_cache)
    private LinearLayout clear_cache;
    @Click
    @Id(R.id.check_version)
    private LinearLayout check_version;
    @Click
    @Id(R.id.message_switch)
    private ImageView message_switch;
    @Click
    @Id(R.id.ll_user_agreement)
    private LinearLayout ll_user_agreement;


    /**
     * Assigned only in initPresenterComple. It stays null until then, and onLick and the
     * update-dialog confirm button dereference it.
     */
    private ISettingPresenter iSettingPresenter;


    protected String TAG = "SettingActivity";

    @Override
    public void initPresenterComple() {
        iSettingPresenter = new SettingPresenter(this, this);

    }

    @Override
    public void initView() {
        ivw_left.setVisibility(View.VISIBLE);
        tvw_title.setText("设置");
        // If the package lookup fails, getVersion returns an empty string and the label shows only
        // its prefix text.
        tv_version.setText("当前版本：" + getVersion());
    }


    @Override
    public void onLick(View view) {
        // Only the back arrow and the user-agreement row are handled here. Other ids fall to the
        // default branch and are left to the presenter call below.
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_user_agreement:
                Bundle bundle = new Bundle();
                bundle.putString("titleName", "用户协议与隐私政策");
                bundle.putString("url", "https://docs.example/cms/stdDocument/doc?id=5ad8b3e7276c4ea1a13048db1f27f451");
                // Goes through getToActivity so the titleName and url keys reach H5Activity as
                // intent extras.
                getToActivity(H5Activity.class, bundle);
                break;
            default:
                break;
        }
        // Runs after the switch for every click, including the back arrow once finish() has been
        // requested, so the presenter sees all clicks.
        iSettingPresenter.onClick(view);
    }

    /**
     * Reads this app's own versionName through PackageManager with no flags. Any exception, such
     * as a failed package lookup, is swallowed and turned into an empty string.
     */
    private String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds a new dialog on every call from the phone-call dialog layout, relabelled for update
     * checking. With b true it asks whether to download now and keeps the confirm and cancel
     * buttons. With b false it reports the app is current and hides both buttons, so only the
     * close icon can dismiss it.
     */
    @Override
    public void showUpdateDialog(boolean b) {//检查更新弹框
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.item_dialog_property_phone_call);
        TextView tvw_title = (TextView) dialog.findViewById(R.id.tvw_title);
        TextView tvw_msg = (TextView) dialog.findViewById(R.id.tvw_msg);
        Button confirm_tv = (Button) dialog.findViewById(R.id.confirm_tv);
        Button cancel_tv = (Button) dialog.findViewById(R.id.cancel_tv);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);

        tvw_title.setText("检查更新");
        confirm_tv.setText("立即更新");
        if (b) {
            tvw_msg.setText("是否立即下载最新版本更新");
        } else {
            tvw_msg.setText("已是最新版本");
            confirm_tv.setVisibility(View.GONE);
            cancel_tv.setVisibility(View.GONE);
        }

        // Shared by the cancel button and the close icon. It only dismisses the dialog and never
        // calls the presenter.
        View.OnClickListener close_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        };
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download is started before the dialog is cancelled, and only from the
                // confirm button.
                iSettingPresenter.downLoad();
                dialog.cancel();
            }
        });
        cancel_tv.setOnClickListener(close_listener);
        img_close.setOnClickListener(close_listener);
        dialog.show();
    }


    /**
     * Uses the view's string tag as on/off state. Tag "0" swaps in the off drawable and sets "1";
     * tag "1" swaps in the on drawable and sets "0". Any other tag, null included, leaves the icon
     * untouched, so the view must start tagged with one of the two.
     */
    @Override
    public void switch_icon(ImageView ivw) {
        String tag = (String) ivw.getTag();
        if ("0".equals(tag)) {
            ivw.setImageResource(R.drawable.off);
            ivw.setTag("1");
        } else if ("1".equals(tag)) {
            ivw.setImageResource(R.drawable.on);
            ivw.setTag("0");
        }
    }


    @Override
    public void getToActivity(Class<? extends BaseActivity> t, Bundle bundle) {
        Intent intent = new Intent(this, t);
        // A null bundle starts the target activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    @Override
    public void showMession(String tip) {
        ToastUtil.show(this, tip);
    }

    @Override
    public void onRequestStart() {
        // Shows a progress dialog that onRequestEnd later removes through
        // AlertDialogUtil.cancelDlg.
        AlertDialogUtil.showProgressDlg(this,
                R.drawable.frame_loading, true, "请稍后...", true);
    }


    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void goBack() {
        finish();
    }

}
