/*
 * Shows and edits the signed-in user's profile screen and routes every user action to a presenter,
 * which calls back through the IPersonInfo methods below. On start the presenter is asked for the
 * profile and the post list. updateData and initPostData fill the views and cache the profile.
 * Picking an avatar goes through a runtime-permission check, then a photo picker, then compression
 * and upload. Logging out and cancelling the account clear the IM session and the
 * SharedPreferences keys. The posts shown in the picker, the current post id and the confirmation
 * dialog are fields shared between these callbacks.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.FileUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SnackBarUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.CircleImageView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IPersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.PersonInfoPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IPersonInfoPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.gzcf.YunZhuEmployee.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.SharePreferenceManager;
import jiguang.chat.utils.ThreadUtil;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * Screen for the user's own profile, acting as the IPersonInfo view; its clickable fields are
 * dispatched to onLick below.
 */
@Layout(R.layout.activity_person_info)
@Head(R.layout.activity_head)
public class PersonInfoActivity extends BaseActivity implements IPersonInfo {

    @Id(R.id.circle_img)
    private CircleImageView circle_img;

    @Id(R.id.name)
    private TextView name;
    @Id(R.id.phone)
    private TextView phone;
    @Id(R.id.department)
    private TextView department;
    @Id(R.id.project)
    private TextView project;
    @Id(R.id.job_type)
    private TextView job_type;


    @Click
    @Id(R.id.ll_head_img)
    private LinearLayout ll_head_img;

    /**
     * Paths picked in the last photo picker session; passed back to the picker as the preselection
     * and emptied on each successful pick.
     */
    private ArrayList<String> selectedPhotos;

    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;


    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.bt_exit)
    private Button bt_exit;

    @Click
    @Id(R.id.bt_cancellation)
    private Button bt_cancellation;

    //岗位职责
    @Id(R.id.tv_post)
    private TextView tv_post;
    private OptionsPickerView pvOptions;
    /**
     * Post choices from the presenter; empty until initPostData gets a non-empty list, and the
     * post picker is refused while it is empty.
     */
    private ArrayList<SortBean> optionsItems = new ArrayList<>();
    @Click
    @Id(R.id.ll_post)
    private LinearLayout ll_post;
    /**
     * Id of the post treated as current; set to the first entry each time initPostData gets a
     * non-empty list, and compared against the picker's choice.
     */
    private String postId;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;


    private IPersonInfoPresenter mPresenter;
    /**
     * Account-cancellation dialog, built lazily by showMessage and set back to null whenever one
     * of its buttons closes it.
     */
    private Dialog dialog;

    @Override
    public void initPresenterComple() {
        // The activity is both the context and the view for the presenter. initData calls
        // mPresenter, so this must run before initView.
        mPresenter = new PersonInfoPresenter(this, this);
    }

    @Override
    public void initView() {
        id_title.setText("个人信息");
        initData();
    }

    private void initData() {
        selectedPhotos = new ArrayList<String>();
        // Profile and post list are requested together; the replies arrive through updateData and
        // initPostData.
        mPresenter.loadData();
        //岗位列表
        mPresenter.getPostList();
    }

    @Override
    public void onLick(View v) {

        switch (v.getId()) {
            case R.id.ll_head_img://头像
                ivw_add_img_onClick();
                break;
            case R.id.bt_exit:
                // The IM session is logged out first, so its user name and avatar path are cached
                // before the local keys are blanked and the presenter is told to log out.
                loginOutSuccess();//极光登出
                clearCache();//个人信息缓存
                mPresenter.exitOtp();
                break;
            case R.id.ll_post://岗位
                // Picker is opened only once initPostData has supplied posts, which also
                // guarantees postId is set before it is compared.
                if (optionsItems != null && optionsItems.size() > 0) {
                    initOptionPicker();
                } else {
                    showErroeMsg("暂无数据");
                }
                break;
            case R.id.id_title_menu://返回
                finish();
                break;
            case R.id.bt_cancellation://注销
                showMessage();
                break;
            default:
                break;
        }
    }

    private void ivw_add_img_onClick() {
        // When permissions are missing, the rationale and request dialog are shown only on the
        // first attempt, marked by the "PIC" preference key; later attempts just show a toast
        // asking the user to enable them by hand.
        if (!hasPersimmions(PIC)) {
            if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                final Snackbar snackbar = SnackBarUtil.create(this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");

                snackbar.show();
                List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
                permissonItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                permissonItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                permissonItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));

                // HiPermission asks for storage read, camera and storage write together; onFinish
                // is where the picker is finally opened.
                HiPermission.create(this).title("亲爱的用户").permissions(permissonItems).filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme())).animStyle(me.weyye.hipermission.R.style.PermissionAnimScale).msg("该功能需要获取摄像头、保存文件、读取文件权限").style(R.style.PermissionBlueStyle).checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        Log.e("TAG", "close");
                        snackbar.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        snackbar.dismiss();
                        // If isNeedApply reports that storage management access is still needed,
                        // that is requested instead of opening the picker.
                        if (isNeedApply()) {
                            applyStorageManage();
                        } else {
                            // Single-photo picker with a camera entry and no preview; its result
                            // comes back through onActivityResult.
                            PhotoPicker.builder()
                                    .setPhotoCount(1)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(false)
                                    .setSelected(selectedPhotos)
                                    .start(PersonInfoActivity.this);
                        }
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        Log.e("TAG", "onDeny");
                    }


                    @Override
                    public void onGuarantee(String permission, int position) {
                        Log.e("TAG", "onGuarantee");
                    }
                });

                // The flag is written as soon as the request dialog starts, not when it ends, so
                // even a closed or denied request counts as the one first attempt.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
            } else {
                Toast.makeText(this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
            }
        } else {
            if (isNeedApply()) {
                applyStorageManage();
            } else {
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .setSelected(selectedPhotos)
                        .start(this);
            }
        }
    }

    @Override
    public boolean hasPersimmions(String[] PERMISSIONS) {
        // Below API 23 permissions are granted at install, so this returns true. Otherwise it
        // returns false at the first permission not granted; an empty array gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < PERMISSIONS.length; i++) {
                if (checkSelfPermission(PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from both the picker and the preview are handled; any other request code, or a
        // cancelled result, is ignored.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            // Old selection is dropped even when no paths came back, so the next picker opens with
            // nothing preselected.
            selectedPhotos.clear();

            if (photos != null) {

                selectedPhotos.addAll(photos);
                // The new avatar is shown from the local path at once, before the upload.
                PicassoHelper.loadPathImg(selectedPhotos.get(0), circle_img);
                List<File> fileImg = new ArrayList<File>();
                // Selected paths are compressed into files, which the presenter then uploads as
                // the new avatar.
                fileImg = ImgCompass.comparssImg(fileImg, selectedPhotos);
                mPresenter.saveData(fileImg);

            }
        }
    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void onRequestStart(boolean isSuccess) {
        // Progress dialog only for calls the presenter flags true; onRequestEnd cancels it either
        // way.
        if (isSuccess) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void updateData(PersonInfo info) {
        try {
            if (info != null) {

                // Whole profile is cached as JSON under sp_personInfo; the logout path blanks that
                // key.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_personInfo", new Gson().toJson(info));

                // Avatar URL is built by prefixing the server base URL to the stored relative
                // path, with pic_head as the placeholder image.
                PicassoHelper.load(this, AppConfig.baseURL + info.getUserPic(), circle_img,R.drawable.pic_head);

                SharedPrefrenceUtil.getUserInfo();
                name.setText(info.getName());
                phone.setText(info.getPhone());
                department.setText(info.getDeptName());
                project.setText(info.getParentDeptName());
                // IM avatar is synced only when the profile has a picture path.
                if(!StringUtil.isEmpty(info.getUserPic())){
                    updateJGAvatar(info.getUserPic());
                }
                // Skills are joined as name plus level, separated by "+": two skills with names A
                // and B and levels 1 and 2 give "A1+B2"; no skills give an empty string.
                String skillStr = "";
                for (int i = 0; i < info.getSkills().size(); i++) {
                    skillStr += info.getSkills().get(i).getSkillName() + "" + info.getSkills().get(i).getSkillLvName();
                    if (i < info.getSkills().size() - 1) {
                        skillStr += "+";
                    }
                }
                job_type.setText(skillStr);
            }

        } catch (Exception e) {

        }
    }

    /**
     * 更新极光云端的头像
     */
    private void updateJGAvatar(String path) {
        // Runs on a background thread from ThreadUtil, so building the local file never blocks the
        // UI.
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Picture URL from PicassoHelper is turned into a local file named userPic; an
                    // empty name skips the IM upload.
                    String filename = FileUtils.urlToFile(PicassoHelper.imgPath(path), "userPic");
                    if (!StringUtil.isEmpty(filename)) {
                        JMessageClient.updateUserAvatar(new File(filename), new BasicCallback(){
                            @Override
                            public void gotResult(int status, String desc) {
                                // Status 0 is the IM SDK's success code; only then is the uploaded
                                // file recorded as the cached avatar path.
                                if (status == 0) {
                                    SharePreferenceManager.setCachedAvatarPath(filename);
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 清空本地存在的数据
     */
    public void clearCache() {
        // Each key is overwritten with an empty string rather than removed; sp_community is left
        // as is.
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

    /**
     * 退出登录
     */
    @Override
    public void loginOutSuccess() {
        // With no logged-in IM user nothing is cached and logout is skipped.
        UserInfo userInfo = JMessageClient.getMyInfo();
        if (null != userInfo) {
            // User name and avatar file path are saved to the chat module's preferences before the
            // IM logout call.
            SharePreferenceManager.setCachedUsername(userInfo.getUserName());
            if (userInfo.getAvatarFile() != null) {
                SharePreferenceManager.setCachedAvatarPath(userInfo.getAvatarFile().getAbsolutePath());
            }
            JMessageClient.logout();
        }
    }

    @Override
    public void finishActivity() {
        // Login screen is opened first, then every other activity tracked by ActivityTask is
        // finished, leaving only the login screen.
        getToActivity(LoginActivity.class, null);
        ActivityTask.getInstance().finishOtherActivity(LoginActivity.class);
    }

    @Override
    public void initPostData(ArrayList<SortBean> s) {
        // List is cleared before the null check, so a null or empty reply leaves the picker with
        // no choices while postId and the label keep their earlier values.
        optionsItems.clear();
        if (s != null && s.size() > 0) {
            postId = s.get(0).getId();
            tv_post.setText(s.get(0).getName());
            optionsItems.addAll(s);
        }

    }

    /**
     * 岗位
     */
    private void initOptionPicker() {
        // Single-column picker; only options1, the index into optionsItems, is used.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String post = optionsItems.get(options1).getPickerViewText();
                // Choosing the post that matches postId only shows a message; any other post
                // updates the label and asks the presenter to switch duty to that id.
                if (!postId.equals(optionsItems.get(options1).getId())) {
                    tv_post.setText(post);
                    mPresenter.ChangeDuty(optionsItems.get(options1).getId());
                } else {
                    showErroeMsg("当前登录岗位已是切换岗位");
                }
            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        // SortBean items supply their labels through getPickerViewText.
        pvOptions.setPicker(optionsItems);
        pvOptions.show();
    }




    @Override
    public void cacheLoginData(UserInfoBean bean, String token, String userInfosJson) {
        //进行小区数据缓存，需要进行一系列多次判断
        cacheCommunity(bean);
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_token_key", token);
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userinfo", userInfosJson);
    }

    /**
     * 先缓存本次请求的第一个社区，若已缓存的社区仍在本次列表中则改为缓存该社区；本次无社区数据时清除社区缓存
     */
    private void cacheCommunity(UserInfoBean bean) {
        // Previously cached community must be read before sp_community is overwritten below, or
        // the comparison would only see the new first entry.
        UserInfoBean.Community community = getCommunity();

        if (bean == null || bean.getCommunitys() == null || bean.getCommunitys().size() <= 0) {
            // commit writes synchronously, so the key is gone before this method returns.
            MApplication.sharedPreferences.edit().remove("sp_community").commit();
        } else {
            // Default is the first community. Example: cached id 7 and new list [3, 7] write 3,
            // then overwrite it with 7; cached id 9 with the same list keeps 3.
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_community", new Gson().toJson(bean.getCommunitys().get(0)));
            if (community != null) {
                for (int i = 0; i < bean.getCommunitys().size(); i++) {
                    if (community.getId().equals(bean.getCommunitys().get(i).getId())) {
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_community", new Gson().toJson(bean.getCommunitys().get(i)));
                    }
                }
            }
        }
    }

    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dialog is cancelled and set to null, so the next showMessage builds a fresh one.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };


    View.OnClickListener sureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancellation request goes to the presenter before the dialog closes; the dialog is
            // closed either way.
            mPresenter.cancellationAccount();
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };
    public void showMessage() {
        // Dialog is built once and reused until a button sets it back to null.
        if (dialog == null) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示", "是否确认注销？注销后要重新注册认证", "取消", "确定", cancelClickListener, sureClickListener);
        }
        showDialog(dialog);
    }

    public void showDialog(Dialog dialog) {
        // A dialog already on screen is not shown a second time.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

}
