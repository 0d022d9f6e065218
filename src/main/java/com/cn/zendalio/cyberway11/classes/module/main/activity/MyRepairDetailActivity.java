/*
 * Shows the details of one repair work order. initView reads the "formId" extra and asks the
 * presenter to load that order, so initPresenterComple must already have created the presenter.
 * The presenter reports back through onRequestStart, onRequestEnd, showErroeMsg and initData.
 * initData fills the text fields and shows or hides the call and chat buttons. It also builds the
 * image grid, the voice and video icons, and a timeline of maintenance log rows. The chat button
 * first makes sure there is a JMessage IM session, logging in with stored credentials if needed,
 * and then opens ChatActivity addressed to the responsible person.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CallPhoneManage;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SnackBarUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.VoicePlayNoProgressHandle;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IRepairDetailView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ImageAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WordOrderDetail;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.RepairDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IRepairDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.view.VoicePlayPopwin;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

import me.iwf.photopicker.PhotoPreview;
import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * 我的报修详情
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_repair_detail)
public class MyRepairDetailActivity extends BaseActivity implements IRepairDetailView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.gridview) //图片
    private MyGridView gridview;
    @Id(R.id.video)
    private ImageView img_video;
    @Id(R.id.voice)
    private ImageView img_voice;
    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;
    /**
     * Container that initProgess clears and refills with one inflated row per maintenance log
     * entry.
     */
    @Id(R.id.llt_repair_process)
    private LinearLayout llt_repair_process;   //时间流程
    @Id(R.id.order_number)
    private TextView order_number;
    @Id(R.id.tittle)
    private TextView tittle;
    /**
     * This id comes from the chat library's R class, not the app's own R.
     */
    @Id(jiguang.chat.R.id.time)
    private TextView time;
    @Id(R.id.status)
    private TextView status;
    @Id(R.id.problem)
    private TextView problem;
    @Id(R.id.repair_trouble)
    private TextView repair_trouble;
    @Id(R.id.repair_address)
    private TextView repair_address;
    @Id(R.id.repair_content)
    private TextView repair_content;
    @Id(R.id.reportName)
    private TextView reportName;
    @Id(R.id.reportPhoneIv)
    private ImageView reportPhoneIv;
    @Id(R.id.reportchatIv)
    private ImageView reportchatIv;
    @Id(R.id.ll_personName)
    private LinearLayout ll_personName;
    /**
     * Responsible person's name. Its row ll_personName is only made visible for public-area repair
     * orders.
     */
    @Id(R.id.personName)  //责任人
    private TextView personName;
    @Id(R.id.personPhoneIv) //责任人电话
    private ImageView personPhoneIv;
    @Id(R.id.chatIv)   //聊天按钮
    private ImageView chatIv;


    /**
     * Set to this activity in initView. It is used for adapters, toasts and popups, and addImage
     * casts it back to MyRepairDetailActivity to start the photo preview.
     */
    private Context context;
    /**
     * Null until initPresenterComple runs. initView calls it right away.
     */
    IRepairDetailPresenter iRepairDetailPresenter;
    /**
     * Holds the currently open voice popup so that a new tap can dismiss it before showing another
     * one.
     */
    private VoicePlayPopwin voicePlayPopwin;

    @Override
    public void initView() {
        context = this;
        id_title.setText("报修详情");
        // getExtras() returns null when the intent carries no extras, and this line would then
        // throw. A missing "formId" key passes null to the presenter.
        String formId = getIntent().getExtras().getString("formId");
        iRepairDetailPresenter.getRepairDetail(formId);
    }

    @Override
    public void initPresenterComple() {
        iRepairDetailPresenter = new RepairDetailPresenter(this);
    }

    /**
     * Converts every attachment's stored file path into a loadable image address through
     * PicassoHelper.imgPath. The grid is hidden when the list comes out empty, although initData
     * only calls this with a non-empty list.
     */
    private void initImage(ArrayList<WordOrderDetail.FileType> bean) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < bean.size(); i++) {
                list.add(PicassoHelper.imgPath(bean.get(i).getFilePath()));
        }
        if (list.size() > 0) {
            gridview.setVisibility(View.VISIBLE);
            addImage(gridview, list);
        } else {
            gridview.setVisibility(View.GONE);
        }
    }


    /**
     * Binds the photo URLs to the grid. Tapping a photo opens a full-screen preview at that index,
     * but only once camera and storage permissions are in place.
     */
    public void addImage(GridView gridView, final  ArrayList<String> photos) {
        gridView.setAdapter(new ImageAdapter(context, photos));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // If the permissions are missing and the "PIC" flag has never been stored, an
                // explanation snackbar and a permission dialog are shown. Once the flag exists,
                // later taps only get a toast asking the user to enable the permissions by hand.
                if (!hasPersimmions(PIC)) {
                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                        final Snackbar snackbar = SnackBarUtil.create(MyRepairDetailActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();
                        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                        HiPermission.create(MyRepairDetailActivity.this).title("亲爱的用户").permissions(permissionItems).filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme())).animStyle(me.weyye.hipermission.R.style.PermissionAnimScale).msg("该功能需要获取摄像头、保存文件、读取文件权限").style(R.style.PermissionBlueStyle)
                                .checkMutiPermission( new PermissionCallback() {
                                    @Override
                                    public void onClose() {
                                        Log.e("TAG", "close");
                                        snackbar.dismiss();
                                    }

                                    @Override
                                    public void onFinish() {
                                        snackbar.dismiss();
                                        // Even with permissions granted, isNeedApply may require
                                        // the storage-management request instead of the preview.
                                        // The same check repeats in the already-granted branch
                                        // below.
                                        if (isNeedApply()) {
                                            applyStorageManage();
                                        } else {
                                            // position here is the tapped grid index from
                                            // onItemClick. The position parameters of onDeny and
                                            // onGuarantee only shadow it inside those methods.
                                            PhotoPreview.builder().setCurrentType(1).setPhotos(photos).setCurrentItem(position).start((MyRepairDetailActivity) context);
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
                                }
                                );
                        // The flag is written as soon as the dialog is launched, not when it
                        // finishes. Closing or denying the dialog therefore still stops it from
                        // being offered again.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
                    } else {
                        Toast.makeText(MyRepairDetailActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (isNeedApply()) {
                        applyStorageManage();
                    } else {
                        PhotoPreview.builder().setCurrentType(1).setPhotos(photos).setCurrentItem(position).start((MyRepairDetailActivity) context);
                    }
                }
            }
        });

    }


    /**
     *  视频
     * @param video
     */
    private void initVideo(List<WordOrderDetail.Audio> video) {
        // Every entry writes its path to the same single ImageView tag. With several videos, the
        // icon plays the last path in the list.
        for(WordOrderDetail.Audio every:video) {
            String path = every.getFilePath();
            // 视频条目
            img_video.setTag(path);
            img_video.setOnClickListener(ivw_video_onClick);
            img_video.setVisibility(View.VISIBLE);
        }
    }
    private View.OnClickListener ivw_video_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The path stored by initVideo travels through the view tag and is handed on to
            // VideoShowActivity under the key "filePath".
            String filePath = (String) v.getTag();

            Bundle bundle = new Bundle();
            bundle.putString("filePath",filePath );
            getToActivity(VideoShowActivity.class, bundle);
        }
    };

    // 语音弹窗播放
    private View.OnClickListener ivw_voic_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String filePath = (String) v.getTag();
            // Dismissing and dropping the previous popup first keeps at most one voice popup on
            // screen, each anchored to the tapped view.
            if (voicePlayPopwin != null) {
                voicePlayPopwin.dismiss();
                voicePlayPopwin = null;
            }
            voicePlayPopwin = new VoicePlayPopwin(context, v);
            voicePlayPopwin.showPopwin(filePath);
        }
    };

    /**
     *  语音
     * @param audio
     */
    private void initVoice(List<WordOrderDetail.Audio> audio) {
        // As with video, each entry overwrites the tag of one shared icon, so only the last audio
        // path is played.
        for(WordOrderDetail.Audio every:audio) {
            String path = every.getFilePath();
            // 语音条目
            img_voice.setTag(path);
            img_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVoice(v);
                }
            });
            img_voice.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 语音播放
     *
     * @param v
     */
    private void playVoice(View v) {
        String fileUrl = (String) v.getTag();
        // A new player handle is created on every tap. The activity keeps no reference to it, so
        // earlier playback is not stopped here.
        final VoicePlayNoProgressHandle handle = new VoicePlayNoProgressHandle();
        handle.playUrl(fileUrl);
    }

    /**
     * 办理过程
     *
     * @param context
     * @param list
     */
    private void initProgess(Context context, List<WordOrderDetail.MaintainLog> list) {
        // Clearing first means a second call rebuilds the timeline instead of appending duplicate
        // rows. The list must not be null, because list.size() is read directly.
        this.llt_repair_process.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            WordOrderDetail.MaintainLog log = list.get(i);
            View child = LayoutInflater.from(context)
                    .inflate(R.layout.item_repair_process_content, null);
            ImageView ivw_dot = (ImageView) child.findViewById(R.id.ivw_dot);
            View view_line = child.findViewById(R.id.view_line);
            TextView tvw_progess = (TextView) child.findViewById(R.id.tvw_content);
            TextView tvw_phone = (TextView) child.findViewById(R.id.tv_phone);
            TextView tvw_time = (TextView) child.findViewById(R.id.tvw_time);

            // Row 0 keeps the layout's default dot and gets blue text; every later row switches to
            // the normal dot and grey text. In a one-entry list, that row is both first and last,
            // so it is highlighted and also loses its line.
            if (i == 0) { // 第一个点
                tvw_progess.setTextColor(Color.parseColor("#008dd2"));
                tvw_time.setTextColor(Color.parseColor("#008dd2"));
            } else {
                ivw_dot.setImageResource(R.drawable.ico_myrep_flow_nor);
                tvw_progess.setTextColor(Color.parseColor("#666666"));
                tvw_time.setTextColor(Color.parseColor("#bbbbbb"));

            }
            // The connector line below the final row is hidden so the timeline ends at the last
            // dot.
            if (i == list.size() - 1) { // 最后一个虚线隐藏
                view_line.setVisibility(View.GONE);
            }
            // For example, an operation "派单" with handler "A" and phone "123" reads "派单
            // [A][123]". With a work report "已修" it becomes "派单,备注:已修 [A][123]", with one space
            // before the brackets instead of two.
            String content = log.getOper() + "  [" + log.getHandler() + "][" + log.getHandlerMobileTel() +"]";
            if (!StringUtil.isEmpty(log.getWorkReport())) { //办理过程有办理说明
                content =  log.getOper() + ",备注:" +log.getWorkReport() +" [" + log.getHandler() + "]["
                        + log.getHandlerMobileTel() +"]";
            }
            tvw_progess.setText(content);// 操作处理
            tvw_time.setText(log.getLogTime());// 操作时间
            this.llt_repair_process.addView(child);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title menu icon is handled here. Any other clicked view id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }


    @Override
    public void initData(final WordOrderDetail wordOrderDetail) {
        // Called by the presenter once the order has loaded. Each listener below captures this
        // wordOrderDetail, so taps always act on the most recently bound order.
        tittle.setText(wordOrderDetail.getFormType()); //报修类型
        time.setText(wordOrderDetail.getReportTime()); //报修时间
        status.setText(wordOrderDetail.getEmergencyLevel());  //紧急程度
        /* 是否是普通 */
        if("普通".equals(wordOrderDetail.getEmergencyLevel())){
            status.setBackgroundResource(R.drawable.bg_yiban);//普通
        }else{
            status.setBackgroundResource(R.drawable.status);
        }
        //问题
        if(wordOrderDetail.getMaintainItem()!=null){
            problem.setText(wordOrderDetail.getMaintainItem());  //问题
        }else{
            problem.setVisibility(View.GONE);
        }

        // When the malfunction names are null, the view keeps whatever text the layout gave it.
        if(wordOrderDetail.getMalfunctionNames()!=null){
            repair_trouble.setText(wordOrderDetail.getMalfunctionNames()); //故障项
        }

        /*
             公区维修有责任人 负责人
         */
        if("公区维修".equals(wordOrderDetail.getFormType())){
            this.ll_personName.setVisibility(View.VISIBLE);
        }



        reportName.setText(wordOrderDetail.getReporterName());
        // The icon appears only for a non-empty phone. The click handler checks again and toasts
        // "暂无号码" when there is no number.
        if(!StringUtil.isEmpty(wordOrderDetail.getReporterPhone())){
            reportPhoneIv.setVisibility(View.VISIBLE);
        }

        reportPhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = wordOrderDetail.getReporterPhone();
                if(!StringUtil.isEmpty(phone)) {
                    CallPhoneManage.getInstance().requestSinglePression(MyRepairDetailActivity.this, phone);
                }else{
                    ToastUtil.show(context,"暂无号码");
                }
            }
        });

        personName.setText(wordOrderDetail.getCheker()); //责任人
        if(!StringUtil.isEmpty(wordOrderDetail.getChekerMobileTel())){
            personPhoneIv.setVisibility(View.VISIBLE);
        }

        // The chat button is shown only when the responsible person has an IM talk id. chat()
        // sends that id as the target.
        if(!StringUtil.isEmpty(wordOrderDetail.getChekerTalkId())){
            chatIv.setVisibility(View.VISIBLE);
        }

        personPhoneIv.setOnClickListener(new View.OnClickListener() {  //打电话
            @Override
            public void onClick(View v) {
                String phone = wordOrderDetail.getChekerMobileTel();
                if(!StringUtil.isEmpty(phone)) {
                    CallPhoneManage.getInstance().requestSinglePression(MyRepairDetailActivity.this, phone);
                }else{
                    ToastUtil.show(context,"暂无号码");
                }
            }
        });
        // 聊天按钮
        chatIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An existing IM session goes straight to chat. Otherwise the stored user profile
                // supplies the login credentials, and if there is no profile the tap does nothing.
                UserInfo myInfo = JMessageClient.getMyInfo();
                if (myInfo != null) {
                    chat(wordOrderDetail);
                }else{
                    UserInfoBean userInfoBean = loadUserInfo();
                    if (userInfoBean!=null){
                        loginJGIM(userInfoBean.getTalkId(),userInfoBean.getTalkPwd(),wordOrderDetail);
                    }
                }
            }
        });

        order_number.setText(wordOrderDetail.getFormNo());
        repair_address.setText(wordOrderDetail.getAddress()); //报修地址
        repair_content.setText(wordOrderDetail.getContentText()); //报修内容

        // 图片
        if (wordOrderDetail.getImageAttachment() != null && wordOrderDetail.getImageAttachment().size() > 0) {
            this.initImage(wordOrderDetail.getImageAttachment());
        }
        // 语音
        if (wordOrderDetail.getAudioAttachment() != null && wordOrderDetail.getAudioAttachment().size() > 0) {
            this.initVoice(wordOrderDetail.getAudioAttachment());
        }
        //视频
        if(wordOrderDetail.getVideoAttachment()!=null && wordOrderDetail.getVideoAttachment().size()>0){
            initVideo(wordOrderDetail.getVideoAttachment());
        }
        //办理流程
        this.initProgess(this, wordOrderDetail.getLogs());
    }

    /**
     * Logs in to JMessage and opens the chat only when the result code is 0. Any other code is
     * ignored, with no feedback to the user.
     */
    public void loginJGIM(final String talkId, final String password, final WordOrderDetail bean){
        JMessageClient.login(talkId, password, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                if (i==0){
                    // On success, the password and the avatar path are cached for the chat
                    // library. The avatar path is set to null when the account has no avatar file.
                    SharePreferenceManager.setCachedPsw(password);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File avatarFile = myInfo.getAvatarFile();
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }

                    String userName = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    // A local UserEntry for this user name and app key is saved only when one does
                    // not already exist, which avoids duplicate records on repeated logins.
                    UserEntry user = UserEntry.getUser(userName, appKey);
                    if (user==null){
                        UserEntry entry=new UserEntry(userName,appKey);
                        entry.save();
                    }
                    chat(bean);
                }
            }
        });

    }
    private void chat(WordOrderDetail bean){
        // Opens ChatActivity from the application context. targetId, targetAppKey and conv_title
        // identify the responsible person's conversation.
        Intent notificationIntent = new Intent(MApplication.mContext, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", bean.getChekerTalkId());
        bundle.putString("targetAppKey",bean.getChekerTalkAppKey());
        bundle.putString("conv_title",bean.getCheker());
        notificationIntent.putExtras(bundle);
        MApplication.mContext.startActivity(notificationIntent);
    }


    @Override
    public void showErroeMsg(String message) {
        ToastUtil.show(this,message);
    }

    @Override
    public void onRequestStart(boolean loading) {
        // The progress dialog is shown only for loading requests. onRequestEnd cancels it in every
        // case.
        if (loading){
            AlertDialogUtil.showProgressDlg(this,
                    R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
