/*
 * Shows the detail of one cruise task step: initPresenterComple reads the "id" extra, creates the
 * presenter and asks it for the detail, and the presenter reports back through onRequestStart,
 * onRequestEnd, showErrorMsg and initData. initData fills the text rows, shows or hides the
 * problem rows according to the check result and problem type, and then sorts the attachment paths
 * by extension. Image paths fill a grid that opens a photo preview once the storage and camera
 * permissions are in place. The first audio path is played from the voice icon, and the first
 * video path opens VideoShowActivity from the video icon.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SnackBarUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.VoicePlayNoProgressHandle;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.VideoShowActivity;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ImageAdapter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.view.VoicePlayPopwin;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CruiseTaskDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseTaskDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;
import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * Implements ICruiseTaskDetailView, so the presenter created in initPresenterComple drives every
 * screen update through the overridden callbacks below.
 */
@Layout(R.layout.activity_cruise_task_detail)
@Head(R.layout.activity_head)
public class CruiseTaskDetailActivity extends BaseActivity implements ICruiseTaskDetailView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.tv_step_name)
    private TextView tv_step_name;//任务名称
    @Id(R.id.tv_address)
    private TextView tv_address;//地点
    @Id(R.id.tv_modify_responsible)
    private TextView tv_modify_responsible;//处理人
    @Id(R.id.tv_desc)
    private TextView tv_desc;//问题描述

    @Id(R.id.tv_result)
    private TextView tv_result;//巡航结果
    @Id(R.id.tv_code)
    private TextView tv_code;//问题编号

    @Id(R.id.tv_deal_status)
    private TextView tv_deal_status;//处理状态
    @Id(R.id.tv_problem)
    private TextView tv_problem;//问题类型
    @Id(R.id.ll_deal_status)
    private LinearLayout ll_deal_status;//处理状态布局
    @Id(R.id.ll_desc)
    private LinearLayout ll_desc;//问题布局
    @Id(R.id.ll_modify_responsible)
    private LinearLayout ll_modify_responsible;//管理责任人布局

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.video)
    private ImageView video;
    @Click
    @Id(R.id.voice)
    private ImageView voice;
    @Id(R.id.gridview)
    private MyGridView gridview;
    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;
    /**
     * Assigned in initPresenterComple and is null until then.
     */
    private Context context;
    /**
     * Created once per initPresenterComple call, with this activity passed in as its view.
     */
    ICruiseTaskDetailPresenter iCruiseTaskDetailPresenter;
    /**
     * Starts empty, so a launch without extras still sends a non-null id; if extras exist but hold
     * no "id" key, Bundle.getString returns null and null is sent instead.
     */
    private String stepId = "";

    @Override
    public void initView() {
        id_title.setText("巡航4任务");
    }

    @Override
    public void initPresenterComple() {
        // Set before the request is made, so it is available to any click handler that fires after
        // the data arrives.
        context = this;
        iCruiseTaskDetailPresenter = new CruiseTaskDetailPresenter(this);
        Bundle b = getIntent().getExtras();
        if (b != null)
            stepId = b.getString("id");
        // One request per initialization; the outcome comes back through initData on success or
        // showErrorMsg on failure.
        iCruiseTaskDetailPresenter.getTaskDetail(stepId);
    }

    @Override
    public void onRequestStart(boolean loadingDialog) {
        // The progress dialog is shown only when the presenter asks for one, but onRequestEnd
        // cancels without checking, so both cases end through the same call.
        if (loadingDialog)
            AlertDialogUtil.showProgressDlg(CruiseTaskDetailActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(CruiseTaskDetailActivity.this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(CruiseTaskDetailActivity.this, msg);
    }

    @Override
    public void onClick(View v) {
        // Only the title menu is handled here; the video and voice icons get their own listeners
        // in initVideo and initVoice.
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void initData(CruiseTaskDetailBean bean) {
        tv_step_name.setText(bean.getStepName());
        tv_address.setText(bean.getPlaceName());
        tv_modify_responsible.setText(bean.getHanderName());
        tv_desc.setText(bean.getProblemDescription());
        // A check result of 0 is shown as normal and hides the handler, description, problem type
        // and status rows; any other value, such as 1 or 2, is shown as a problem and shows those
        // rows again.
        if (bean.getCheckResult() == 0) {
            tv_result.setText("正常");
            ll_modify_responsible.setVisibility(View.GONE);
            ll_desc.setVisibility(View.GONE);
            tv_problem.setVisibility(View.GONE);
            ll_deal_status.setVisibility(View.GONE);
        } else {
            tv_result.setText("有问题");
            ll_modify_responsible.setVisibility(View.VISIBLE);
            ll_desc.setVisibility(View.VISIBLE);
            tv_problem.setVisibility(View.VISIBLE);
            ll_deal_status.setVisibility(View.VISIBLE);
            tv_deal_status.setText(bean.getProblemStatus());
            // Types 1 to 4 each get a label; any other value leaves tv_problem visible with
            // whatever text it already had.
            if (bean.getProblemType() == 1) {
                tv_problem.setText("基础问题");
            } else if (bean.getProblemType() == 2) {
                tv_problem.setText("紧急问题");
            } else if (bean.getProblemType() == 3) {
                tv_problem.setText("上报问题");
            } else if (bean.getProblemType() == 4) {
                tv_problem.setText("报修问题");
                // For type 4 this hides the handler row again, overriding the VISIBLE set a few
                // lines above.
                ll_modify_responsible.setVisibility(View.GONE);
            }
        }
        // The item code is filled for both normal and problem results.
        tv_code.setText(bean.getItemCode());
        // Matching is by substring anywhere in the path, so "a/b.png" becomes an image while
        // "c.wav" does not; a path holding several of these substrings lands in every list it
        // matches, and each kept path is passed through PicassoHelper.imgPath first.
        if (bean.getAttachments() != null && bean.getAttachments().size() > 0) {
            ArrayList<String> imageStrings = new ArrayList<String>();
            for (int j = 0; j < bean.getAttachments().size(); j++) {
                if (bean.getAttachments().get(j).contains(".jpg") || bean.getAttachments().get(j).contains(".png") || bean.getAttachments().get(j).contains(".jpeg"))
                    imageStrings.add(PicassoHelper.imgPath(bean.getAttachments().get(j)));
            }
            // Called even when attachments exist but none is an image, in which case the grid gets
            // an empty adapter; with no attachments at all, no adapter is set.
            addImage(gridview, imageStrings);
        }
        ArrayList<String> voiceList = new ArrayList<>();
        // The null check is part of the loop condition, so a null attachment list gives zero
        // iterations and an empty voice list.
        for (int j = 0; bean.getAttachments() != null && j < bean.getAttachments().size(); j++) {
            if (bean.getAttachments().get(j).contains(".wav"))
                voiceList.add(PicassoHelper.imgPath(bean.getAttachments().get(j)));
        }
        // With no ".wav" path the voice icon is hidden; otherwise initVoice binds it.
        if (voiceList.size() == 0) {
            voice.setVisibility(View.GONE);
        } else {
            voice.setVisibility(View.VISIBLE);
            initVoice(voiceList);
        }
        ArrayList<String> videoList = new ArrayList<>();
        // Same substring filtering as the voice loop, but for ".mp4".
        for (int j = 0; bean.getAttachments() != null && j < bean.getAttachments().size(); j++) {
            if (bean.getAttachments().get(j).contains(".mp4"))
                videoList.add(PicassoHelper.imgPath(bean.getAttachments().get(j)));
        }
        if (videoList.size() == 0) {
            video.setVisibility(View.GONE);
        } else {
            video.setVisibility(View.VISIBLE);
            initVideo(videoList);
        }
    }

    /**
     * 给GridView填充网络图片，点击后预览
     */
    public void addImage(GridView gridView, final ArrayList<String> imgs) {
        // The adapter and the preview below are given the same imgs list, so the tapped grid
        // position indexes the same photo in the preview.
        gridView.setAdapter(new ImageAdapter(this, imgs));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the permissions are missing, the "PIC" preference tells whether the request
                // has been made before: empty means this is the first time, so the rationale
                // snackbar and the HiPermission dialog are shown; otherwise only a toast asks the
                // user to enable the permissions by hand.
                if (!hasPersimmions(PIC)) {
                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                        final Snackbar snackbar = SnackBarUtil.create(CruiseTaskDetailActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();
                        List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
                        permissonItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissonItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissonItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                        HiPermission.create(CruiseTaskDetailActivity.this)
                                .title("亲爱的用户")
                                .permissions(permissonItems)
                                .filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))
                                .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale)
                                .msg("该功能需要获取摄像头、保存文件、读取文件权限")
                                .style(R.style.PermissionBlueStyle)
                                .checkMutiPermission(new PermissionCallback() {
                                    @Override
                                    public void onClose() {
                                        Log.e("TAG", "close");
                                        // The rationale snackbar is dismissed both when the dialog
                                        // is closed and when it finishes, so it never outlives the
                                        // dialog.
                                        snackbar.dismiss();
                                    }

                                    @Override
                                    public void onFinish() {
                                        snackbar.dismiss();
                                        // The preview opens only when isNeedApply returns false;
                                        // otherwise applyStorageManage runs and this tap shows
                                        // nothing.
                                        if (isNeedApply()) {
                                            applyStorageManage();
                                        } else {
                                            // The preview starts at the tapped position within the
                                            // full image list held by the listener.
                                            PhotoPreview.builder()
                                                    .setCurrentType(1)
                                                    .setPhotos(imgs)//图片路径
                                                    .setCurrentItem(position)
                                                    .start(CruiseTaskDetailActivity.this);
                                        }
                                    }

                                    @Override
                                    public void onDeny(String permisson, int position) {
                                        Log.e("TAG", "onDeny");
                                    }

                                    @Override
                                    public void onGuarantee(String permisson, int position) {
                                        Log.e("TAG", "onGuarantee");
                                    }
                                });
                        // The flag is written right after the dialog is started, not in a
                        // callback, so even a closed or denied dialog makes every later tap
                        // without permission show the toast.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
                    } else {
                        Toast.makeText(CruiseTaskDetailActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Permissions are already held, so the same storage-management check runs
                    // before the preview, without any dialog.
                    if (isNeedApply()) {
                        applyStorageManage();
                    } else {
                        PhotoPreview.builder()
                                .setCurrentType(1)
                                .setPhotos(imgs)//图片路径
                                .setCurrentItem(position)
                                .start(CruiseTaskDetailActivity.this);
                    }
                }
            }
        });
    }

    private VoicePlayPopwin voicePlayPopwin;

    private OnClickListener ivw_voic_onClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String voicePath = (String) v.getTag();
            if (voicePlayPopwin != null) {
                voicePlayPopwin.dismiss();
                voicePlayPopwin = null;
            }
            voicePlayPopwin = new VoicePlayPopwin(context, v);
            voicePlayPopwin.showPopwin(voicePath);
        }
    };
    /**
     * This is the listener initVideo attaches to the video icon.
     */
    private OnClickListener ivw_video_onClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the converted video path set in initVideo, and it is passed on under the
            // "filePath" key.
            String filePath = (String) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("filePath", filePath);
            getToActivity(VideoShowActivity.class, bundle);
        }
    };

    /**
     * Each pass overwrites the same icon's tag, so only the last path stays; for ["x.mp4",
     * "y.mp4"] the icon opens y.mp4.
     */
    private void initVideo(ArrayList<String> videoList) {
        for (int i = 0; i < videoList.size(); i++) {
            String filePath = videoList.get(i);
            //                初始化视频
            video.setTag(filePath);
            video.setOnClickListener(ivw_video_onClick);
            video.setVisibility(View.VISIBLE);
        }
    }

    /**
     * As with video, every pass replaces the tag and the listener on the one voice icon, so only
     * the last audio path is played.
     */
    private void initVoice(List<String> voiceList) {
        for (int i = 0; i < voiceList.size(); i++) {
            String voicePath = voiceList.get(i);
            voice.setTag(voicePath);
            voice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    playVoice(view);
                }
            });
            voice.setVisibility(View.VISIBLE);
        }
    }

    private void playVoice(View view) {
        // The path is read from the tag when the icon is tapped, and a new
        // VoicePlayNoProgressHandle is created on every tap.
        String voicePath = (String) view.getTag();
        new VoicePlayNoProgressHandle().playUrl(voicePath);
    }
}
