/*
 * Collects a repair request (repair type, address, reporter name and phone, description, repair
 * item, trouble, photos, one voice clip and one video), checks the required fields, and passes
 * everything to IAddRepairPresenter.addRepair. Selections come back from other screens through
 * onActivityResult: address with request 100, trouble with 11, photos from PhotoPicker or
 * PhotoPreview, and video with VIDEO_REQUEST_CODE. The repair item arrives instead as JSON under
 * the preference key sp_maintainId, which onResume reads. The photo, voice and video features each
 * check runtime permissions first, and a per-feature preference flag (PIC, VOICE, VIDEO) records
 * that the explanation dialog has already been shown. Address and item selection require a type
 * first, trouble selection requires an item, and picking a new type clears the address and item
 * state.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.RecordAudioPermissionDetect;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SnackBarUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SystemVersionUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.Utility;
import com.cn.zendalio.cyberway11.classes.genneral.utils.VideoHandlerUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.VoicePlayNoProgressHandle;
import com.cn.zendalio.cyberway11.classes.genneral.view.FixGridLayout;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IAddRepairView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairItem;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.AddRepairPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IAddRepairPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.VoiceRecording.AudioRecoderUtils;
import com.cn.zendalio.cyberway11.classes.module.main.view.VoiceRecording.VoicRecordHandle;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ViewPicActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.PageJumpAnim;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * 提交报修单
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_add_repair)
public class AddRepairActivity extends BaseActivity implements IAddRepairView, RecordAudioPermissionDetect.OnPermitRecordListener {
    private static final String LOG_TAG = "AudioRecordTest";
    private static final int REQUEST_CODE = 0;

    /**
     * Permission sets tested by hasPersimmions and requested by getPersimmions: VOICE is used for
     * recording audio, VIDEO for the recorder screen and PIC for the photo grid.
     */
    static final String[] VOICE = new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
    static final String[] VIDEO = new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    static final String[] PIC = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    /**
     * Created in initPresenterComple and used only by addRepair to send the finished request.
     */
    IAddRepairPresenter iAddRepairPresenter;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.ed_name)
    private EditText ed_name;
    @Id(R.id.ed_phone)
    private EditText ed_phone;
    @Id(R.id.content)
    private EditText content;
    @Id(R.id.ll_add_voice)
    private FixGridLayout ll_add_voice;
    @Id(R.id.ll_add_video)
    private FixGridLayout ll_add_video;
    @Id(R.id.address)
    private TextView address;
    @Id(R.id.tv_select_item)
    private TextView tv_select_item;
    @Id(R.id.tv_select_trouble)
    private TextView tv_select_trouble;
    @Click
    @Id(R.id.iv_voice)
    private ImageView iv_voice;
    @Click
    @Id(R.id.iv_video)
    private ImageView iv_video;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.ll_type)
    private LinearLayout ll_type;
    @Id(R.id.tv_type)
    private TextView tv_type;
    @Click
    @Id(R.id.ll_address)
    private LinearLayout ll_address;
    @Click
    @Id(R.id.ll_select_item)
    private LinearLayout ll_select_item;
    @Click
    @Id(R.id.submit)
    private Button submit;
    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;
    @Click
    @Id(R.id.ll_select_trouble)
    private LinearLayout ll_select_trouble;

    /**
     * Each path drives at most one tile in its FixGridLayout; an empty path means nothing is
     * attached, and both paths are passed as they stand to the presenter.
     */
    private String videoPath, voicPath;
    /**
     * Only written, in isPermit, with the detector's last reported result.
     */
    boolean isOpenAudioPermission = true;
    private VoicRecordHandle voicRecordHandle;
    private RecordAudioPermissionDetect mRecordAudioPermissionDetect;
    private OptionsPickerView pvOptions;
    /**
     * maintainItemId gates both trouble selection and submission; it is filled in onResume from
     * the sp_maintainId JSON and reset whenever the repair type changes.
     */
    private String maintainItemId = "", maintainName = "";
    /**
     * Holds the two repair types from fillType; initOptionPicker reads a chosen row's text and id
     * from it.
     */
    private ArrayList<SortBean> optionsItems = new ArrayList<>();
    /**
     * type is the id of the chosen repair type ("0" or "1"); while it is empty or null, address
     * and item selection are refused.
     */
    private String type, communityId = "";
    /**
     * Address parts and ids returned by RepairAddressActivity; they are sent back to it on the
     * next visit so it can start from the current choice.
     */
    String pro_edt = "", ld_edt = "", room_edt = "", roomId = "";

    /**
     * Local paths of the chosen photos; onActivityResult replaces its contents in place, and
     * addRepair turns it into the file list that is uploaded.
     */
    private ArrayList<String> imgPaths;
    @Id(R.id.recycler_view)
    private RecyclerView recyclerView;

    /**
     * The recorder screen is started with VIDEO_REQUEST_CODE, and a path is accepted only when it
     * replies with VIDEO_RESULT_CODE, not RESULT_OK.
     */
    private static final int VIDEO_REQUEST_CODE = 1003;
    private static final int VIDEO_RESULT_CODE = 1004;

    private AudioRecoderUtils mAudioRecoderUtils;
    /**
     * Trouble ids and names as returned by MaintainTroubleAvtivity under request 11, forwarded
     * unchanged to the presenter.
     */
    private String ids = "", names = "";
    private PhotoAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter keeps whatever list imgPaths refers to at this point; onActivityResult
        // changes that list with clear and addAll rather than replacing it, so an adapter sharing
        // the reference sees the change after notifyDataSetChanged.
        photoAdapter = new PhotoAdapter(this, imgPaths);
        // Photos are laid out three per row.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        // A tap on any grid cell goes through the permission check before the picker or preview
        // opens for that position.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // Below API 23 hasPersimmions always returns true, so this branch runs only on
                // runtime-permission devices that lack at least one PIC permission.
                if (!hasPersimmions(PIC)) {

                    String pic = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC");

                    // A non-empty PIC flag means the explanation was already shown once, so
                    // instead of asking again the user is told to enable the permissions manually.
                    if (!pic.isEmpty()) {
                        Toast.makeText(AddRepairActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                    } else {
                        final Snackbar snackbar = SnackBarUtil.create(AddRepairActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();
                        List<PermissionItem> permissonItems = new ArrayList<>();

                        permissonItems.add(new PermissionItem("android.permission.READ_EXTERNAL_STORAGE", "读取文件权限", R.drawable.permission_ic_storage));
                        permissonItems.add(new PermissionItem("android.permission.CAMERA", "摄像头权限", R.drawable.permission_ic_camera));
                        permissonItems.add(new PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE", "保存文件权限", R.drawable.permission_ic_storage));
                        HiPermission.create(AddRepairActivity.this)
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
                                        snackbar.dismiss();
                                    }

                                    @Override
                                    public void onFinish() {
                                        snackbar.dismiss();
                                        // Once the dialog reports it has finished, the original
                                        // tap is replayed through onAuthority with the same
                                        // position.
                                        onAuthority(position);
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
                        // The flag is written as soon as the dialog is launched rather than when
                        // it completes, so any later tap while permissions are still missing gets
                        // the toast.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
                    }


                } else {
                    // With all PIC permissions held, the tap goes straight to the add-or-preview
                    // decision.
                    onAuthorityaddPic(position);
                }
            }
        }));
        // 初始化小视频拍摄
        initSmallVideo(this);
    }

    @Override
    public void initView() {
        // Focus goes to the type row, a layout rather than a text field, so none of the EditTexts
        // holds focus when the screen opens.
        requestFocus(ll_type);
        // Voice and video tiles share a fixed 65dp square cell size.
        ll_add_video.setmCellHeight(ScreenUtils.dp2px(65));
        ll_add_video.setmCellWidth(ScreenUtils.dp2px(65));
        ll_add_voice.setmCellHeight(ScreenUtils.dp2px(65));
        ll_add_voice.setmCellWidth(ScreenUtils.dp2px(65));
        // Clearing sp_maintainId at startup means onResume does not pick up a repair item chosen
        // on an earlier visit: Gson yields null for the empty string and the item stays unset.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintainId", "");
        id_title.setText("新增报修");
        // imgPaths is created here, so anything that uses it later relies on initView having run.
        imgPaths = new ArrayList<>();
        initData();
        initEvent();
        // Fills optionsItems, which the ll_type click requires to be non-empty before the picker
        // is shown.
        fillType();
    }

    private void initData() {
        PersonInfo personInfo = SharedPrefrenceUtil.getPersonInfo();
        if (personInfo != null) {
            ed_name.setText(personInfo.getName());
            ed_phone.setText(personInfo.getPhone());
        }

    }


    private void initEvent() {

        // Used only by initPersimmions, which runs when the record-permission detector reports no
        // permission.
        mAudioRecoderUtils = new AudioRecoderUtils(this);
        iv_voice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Recording starts from a long press; the short-click handler for the same view
                // only shows the explanation dialog.
                if (!hasPersimmions(VOICE)) {

                    String pic = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "VOICE");
                    // Unlike the photo and video flows, a set VOICE flag does not block anything:
                    // the detector check runs again and a recording handler is attached if none
                    // exists.
                    if (!pic.isEmpty()) {
                        mRecordAudioPermissionDetect.startCheckRecordPermission();
                        // The handler is created once and reused, so repeated long presses do not
                        // attach more handlers to iv_voice.
                        if (voicRecordHandle == null) {
                            voicRecordHandle = new VoicRecordHandle(AddRepairActivity.this, iv_voice);
                            voicRecordHandle.setOnRecordListener(onVoicRecordListener);
                        }
                    } else {
                        {
                            final Snackbar snackbar = SnackBarUtil.create(AddRepairActivity.this, contentLayout, "麦克风权限、读取文件权限说明", "该功能需要获取麦克风权限、读取文件权限权限,用于录制音频，使用手机音频文件");
                            snackbar.show();
                            List<PermissionItem> permissonItems = new ArrayList<>();

                            permissonItems.add(new PermissionItem("android.permission.RECORD_AUDIO", "麦克风权限", me.weyye.hipermission.R.drawable.permission_ic_micro_phone));
                            permissonItems.add(new PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE", "保存文件权限", R.drawable.permission_ic_storage));
                            HiPermission.create(AddRepairActivity.this)
                                    .title("亲爱的用户")
                                    .permissions(permissonItems)
                                    .filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))
                                    .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale)
                                    .msg("该功能需要获取使用麦克风、读取文件权限")
                                    .style(R.style.PermissionBlueStyle)
                                    .checkMutiPermission(new PermissionCallback() {
                                        @Override
                                        public void onClose() {
                                            Log.e("TAG", "close");
                                            snackbar.dismiss();
                                        }

                                        @Override
                                        public void onFinish() {
                                            snackbar.dismiss();
                                            // After the dialog finishes, the same detector check
                                            // and handler setup run as in the already-permitted
                                            // branch.
                                            mRecordAudioPermissionDetect.startCheckRecordPermission();
                                            if (voicRecordHandle == null) {
                                                voicRecordHandle = new VoicRecordHandle(AddRepairActivity.this, iv_voice);
                                                voicRecordHandle.setOnRecordListener(onVoicRecordListener);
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
                            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "VOICE", "VOICE");
                        }

                    }
                } else {
                    mRecordAudioPermissionDetect.startCheckRecordPermission();
                    if (voicRecordHandle == null) {
                        voicRecordHandle = new VoicRecordHandle(AddRepairActivity.this, iv_voice);
                        voicRecordHandle.setOnRecordListener(onVoicRecordListener);
                    }
                }
                // Returning false leaves the long press unconsumed, so Android also delivers the
                // view's click when the finger lifts, which reaches the iv_voice case in onClick.
                return false;
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // videoPath is taken from the static AppConfig.VIDEO_URL on every resume. onActivityResult
        // runs before onResume, so a path stored there is redrawn here too. The static is cleared
        // when the video tile is deleted and in onDestroy.
        videoPath = AppConfig.VIDEO_URL;
        if (!StringUtil.isEmpty(videoPath)) {
            ll_add_video.removeAllViews();
            ll_add_video.addView(initVocieImg(1));
        }
        // The stored value is read as JSON for a RepairItem; Gson returns null for an empty
        // string, which is what initView and a type change write, so the null check leaves the
        // current item untouched.
        String maintainId = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_maintainId");
        RepairItem repairItemBingen = new Gson().fromJson(maintainId.toString(), new TypeToken<RepairItem>() {
        }.getType());
        if (repairItemBingen != null) {
            maintainItemId = repairItemBingen.getId();
            // The displayed name is replaced only when the stored item has a name, but the id is
            // always taken from it.
            if (!StringUtil.isEmpty(repairItemBingen.getName()))
                tv_select_item.setText(repairItemBingen.getName());
        }

    }

    @Override
    public void initPresenterComple() {
        // Both objects are created here; mRecordAudioPermissionDetect is used without null checks
        // in onPause, takeVideo and the voice long press, so this must run before those.
        iAddRepairPresenter = new AddRepairPresenter(this, this);
        // The detector is given this activity as its OnPermitRecordListener, whose method here is
        // isPermit.
        mRecordAudioPermissionDetect = new RecordAudioPermissionDetect(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu://返回键
                finish();
                break;
            case R.id.iv_video://选择视频
                takeVideo();
                break;
            case R.id.iv_voice://音频权限说明
                // A short click only explains and requests the permissions when they are missing
                // and the VOICE flag is still empty; in every other case it does nothing.
                if (!hasPersimmions(VOICE)) {

                    String pic = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "VOICE");
                    if (pic.isEmpty()) {
                        {
                            final Snackbar snackbar = SnackBarUtil.create(AddRepairActivity.this, contentLayout, "麦克风权限、读取文件权限说明", "该功能需要获取麦克风权限、读取文件权限权限,用于录制音频，使用手机音频文件");
                            snackbar.show();
                            List<PermissionItem> permissonItems = new ArrayList<>();

                            permissonItems.add(new PermissionItem("android.permission.RECORD_AUDIO", "麦克风权限", me.weyye.hipermission.R.drawable.permission_ic_micro_phone));
                            permissonItems.add(new PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE", "保存文件权限", R.drawable.permission_ic_storage));
                            HiPermission.create(AddRepairActivity.this)
                                    .title("亲爱的用户")
                                    .permissions(permissonItems)
                                    .filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))
                                    .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale)
                                    .msg("该功能需要获取使用麦克风、读取文件权限")
                                    .style(R.style.PermissionBlueStyle)
                                    .checkMutiPermission(new PermissionCallback() {
                                        @Override
                                        public void onClose() {
                                            Log.e("TAG", "close");
                                            snackbar.dismiss();
                                        }

                                        @Override
                                        public void onFinish() {
                                            // Unlike the long-press flow, finishing this dialog
                                            // only dismisses the snackbar; no recording handler is
                                            // attached here.
                                            snackbar.dismiss();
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
                            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "VOICE", "VOICE");
                        }

                    }
                }

                break;
            case R.id.ll_type://选择维修类型

                // After fillType the list always holds two entries, so the else branch only
                // matters if it was cleared; the picker is rebuilt on every tap.
                if (optionsItems != null && optionsItems.size() > 0) {
                    initOptionPicker();
                    pvOptions.show();
                } else
                    showErroeMsg("暂无数据");

                break;
            case R.id.ll_address://选择维修地址
                // The current address parts are sent along, so RepairAddressActivity receives the
                // previous choice together with the type it must filter by.
                if (!StringUtil.isEmpty(type)) {
                    Intent intent = new Intent(AddRepairActivity.this, RepairAddressActivity.class);
                    intent.putExtra("pro_edt", pro_edt);
                    intent.putExtra("ld_edt", ld_edt);
                    intent.putExtra("room_edt", room_edt);
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("communityId", communityId);
                    intent.putExtra("type", type);
                    startActivityForResult(intent, 100);
                } else {
                    showErroeMsg("请先选择维修类型");
                }
                break;
            case R.id.ll_select_item://选择维修项

                // The repair item screen gets the type as formType; its choice comes back through
                // sp_maintainId, read in onResume.
                if (!StringUtil.isEmpty(type)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("formType", type);
                    getToActivity(RepairItemActivity.class, bundle);
                } else {
                    showErroeMsg("请先选择维修类型");
                }
                break;
            case R.id.ll_select_trouble://选择维修故障
                // Trouble choices depend on a repair item being set; the reply arrives in
                // onActivityResult under request 11.
                if (!StringUtil.isEmpty(maintainItemId)) {
                    Intent intent = new Intent(AddRepairActivity.this, MaintainTroubleAvtivity.class);
                    startActivityForResult(intent, 11);
                } else {
                    showErroeMsg("先选择维修项目");
                }

                break;
            case R.id.submit://提交
                // The button is disabled before validation; every rejection path in addRepair goes
                // through showErroeMsg, which enables it again.
                submit.setEnabled(false);
                addRepair();

                break;
        }
    }

    private void fillType() {
        // Clearing first keeps repeated calls from duplicating the two types; ids "0" and "1" are
        // what type takes and what addRepair compares against.
        optionsItems.clear();
        optionsItems.add(new SortBean("0", "入户维修"));
        optionsItems.add(new SortBean("1", "公区维修"));
    }

    private void initOptionPicker() {
        // hintKeyboard runs before the picker is built and shown.
        hintKeyboard();
        pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = optionsItems.get(options1).getPickerViewText();
                        tv_type.setText(tx);
                        // Changing the type invalidates everything that depended on it: the
                        // address parts and ids, the shown address, the repair item id and name,
                        // and the stored sp_maintainId JSON, so onResume cannot bring back an item
                        // of the old type.
                        type = optionsItems.get(options1).getId();
                        pro_edt = "";
                        ld_edt = "";
                        room_edt = "";
                        communityId = "";
                        roomId = "";
                        address.setText("");
                        maintainItemId = "";
                        tv_select_item.setText("");
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintainId", "");

                    }
                })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        // Only the first picker level gets data.
        pvOptions.setPicker(optionsItems);
    }


    private void addRepair() {
        String addressStr = address.getText().toString().trim();
        String nameStr = ed_name.getText().toString().trim();
        String phoneStr = ed_phone.getText().toString().trim();
        String contentStr = content.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure, each reporting one message:
        // address, room (house repairs only), name, phone presence, phone format, content, then
        // repair item.
        if (StringUtil.isEmpty(addressStr)) {
            showErroeMsg("维修地点不能为空");
            return;
        }
        // For type "0" a room id is also required; for example, type "1" with an address but an
        // empty roomId passes this check.
        if ("0".equals(type) && StringUtil.isEmpty(roomId)) {
            showErroeMsg("房间号不能为空");
            return;
        }
        if (StringUtil.isEmpty(nameStr)) {
            showErroeMsg("报修人不能为空");
            return;
        }
        if (StringUtil.isEmpty(phoneStr)) {
            showErroeMsg("联系电话不能为空");
            return;
        }
        if (!StringUtil.isPhoneNumberValid(phoneStr)) {
            showErroeMsg("联系电话不合法");
            return;
        }
        if (StringUtil.isEmpty(contentStr)) {
            showErroeMsg("报修内容不能为空");
            return;
        }

        if (StringUtil.isEmpty(maintainItemId)) {
            showErroeMsg("请选择维修项目");
            return;
        }
        // An empty list and imgPaths go to ImgCompass.comparssImg; the list it returns is what the
        // presenter uploads.
        List<File> froms = new ArrayList<>();

        List<File> files = ImgCompass.comparssImg(froms, imgPaths);

        // Optional parts are passed as they are: voicPath and videoPath may be null or empty, and
        // ids and names stay empty when no trouble was picked.
        iAddRepairPresenter.addRepair(
                communityId,
                roomId,
                addressStr,
                nameStr,
                phoneStr,
                contentStr,
                files,
                voicPath,
                videoPath,
                maintainItemId,
                ids,
                names
        );
    }

    /**
     * 录像
     */
    private void takeVideo() {
        // Same one-time explanation pattern as the photo grid, keyed by the VIDEO preference flag
        // and the VIDEO permission set.
        if (!hasPersimmions(VIDEO)) {

            String pic = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "VIDEO");

            if (!pic.isEmpty()) {
                Toast.makeText(AddRepairActivity.this, "获取录制音视频、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
            } else {
                final Snackbar snackbar = SnackBarUtil.create(AddRepairActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                snackbar.show();
                List<PermissionItem> permissonItems = new ArrayList<>();

                permissonItems.add(new PermissionItem("android.permission.RECORD_AUDIO", "录制音视频", me.weyye.hipermission.R.drawable.permission_ic_micro_phone));
                permissonItems.add(new PermissionItem("android.permission.CAMERA", "摄像头权限", R.drawable.permission_ic_camera));
                permissonItems.add(new PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE", "保存文件权限", R.drawable.permission_ic_storage));
                HiPermission.create(AddRepairActivity.this)
                        .title("亲爱的用户")
                        .permissions(permissonItems)
                        .filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))
                        .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale)
                        .msg("该功能需要获取录制音、视频、保存文件、读取文件权限")
                        .style(R.style.PermissionBlueStyle)
                        .checkMutiPermission(new PermissionCallback() {
                            @Override
                            public void onClose() {
                                Log.e("TAG", "close");
                                snackbar.dismiss();
                            }

                            @Override
                            public void onFinish() {
                                snackbar.dismiss();
                                // The recorder screen is used only when both the detector's target
                                // version and the running SDK are at least 23; otherwise
                                // VideoHandlerUtils records instead.
                                if (mRecordAudioPermissionDetect.getTargetVersion() >= 23 && Build.VERSION.SDK_INT >= 23) {
                                    if (hasPersimmions(VIDEO)) {
                                        Intent intent = new Intent(AddRepairActivity.this, RecodeActivity.class);
                                        startActivityForResult(intent, VIDEO_REQUEST_CODE);
                                    } else {
                                        // If some VIDEO permission is still missing, only the
                                        // missing ones are requested, and their result comes back
                                        // with request code 1004.
                                        getPersimmions(VIDEO);
                                    }
                                } else {
                                    VideoHandlerUtils.getInstance().recordVideo(AddRepairActivity.this, 1, 10);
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
                // Any non-empty value marks the flag as set; the next call with permissions still
                // missing shows the toast instead of the dialog.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "VIDEO", "PIC");
            }
        } else {
            if (mRecordAudioPermissionDetect.getTargetVersion() >= 23 && Build.VERSION.SDK_INT >= 23) {
                if (hasPersimmions(VIDEO)) {
                    Intent intent = new Intent(AddRepairActivity.this, RecodeActivity.class);
                    startActivityForResult(intent, VIDEO_REQUEST_CODE);
                } else {
                    getPersimmions(VIDEO);
                }
            } else {
                VideoHandlerUtils.getInstance().recordVideo(AddRepairActivity.this, 1, 10);
            }
        }

    }

    private void playVoice() {
        // A new player is created for each tap and given the current voicPath.
        VoicePlayNoProgressHandle voicePlayer = new VoicePlayNoProgressHandle();
        voicePlayer.playUrl(voicPath);
    }

    private void playVideo() {
        // Tapping the tile does nothing while no video path is set.
        if (!StringUtil.isEmpty(videoPath))
            startActivity(new Intent(this, VideoPlayerActivity.class).putExtra("path", videoPath));
    }

    /**
     * When a recording completes, its file path replaces any earlier one and the voice area is
     * redrawn with a single tile.
     */
    private VoicRecordHandle.OnRecordListener onVoicRecordListener = new VoicRecordHandle.OnRecordListener() {
        @Override
        public void onRecord(String filepath) {
            voicPath = filepath;
            ll_add_voice.removeAllViews();
            ll_add_voice.addView(initVocieImg(0));
        }
    };

    /**
     * Builds one attachment tile: index 0 is the voice clip and index 1 is the video, which sets
     * both the icon and what tapping and deleting the tile do.
     */
    private View initVocieImg(final int index) {

        // The layout is inflated without a parent, so wrap-content layout params are set by hand
        // before the tile is added to a FixGridLayout.
        final View view = LayoutInflater.from(this).inflate(R.layout.multiimgselect_item_show_img, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView ivPhoto = (ImageView) view.findViewById(R.id.ivw_photo);
        ImageView ivDel = (ImageView) view.findViewById(R.id.ivw_del);
        if (index == 1) {
            ivPhoto.setImageResource(R.drawable.ico_rep_video);
        } else {
            ivPhoto.setImageResource(R.drawable.complain_icon_record);
        }

        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 0) {
                    playVoice();
                }
                if (index == 1) {
                    playVideo();
                }

            }
        });
        // Deleting the voice tile clears only voicPath; deleting the video tile also clears
        // AppConfig.VIDEO_URL, because onResume would otherwise redraw the tile from it.
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 0) {
                    voicPath = "";
                    ll_add_voice.removeView(view);
                }
                if (index == 1) {
                    videoPath = AppConfig.VIDEO_URL = "";
                    ll_add_video.removeView(view);
                }

            }
        });
        return view;
    }

    private View.OnClickListener showLargeImg_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag must hold its Integer position in imgPaths; that becomes
            // showIndex in ViewPicActivity.
            int i = (Integer) v.getTag();
            Bundle bundle = new Bundle();
            // The list is copied into an array because the bundle carries it with putStringArray;
            // "location" tells the viewer the paths are local.
            String[] imgPaths_array = new String[imgPaths.size()];
            for (int j = 0; j < imgPaths.size(); j++) {
                imgPaths_array[j] = imgPaths.get(j);
            }
            bundle.putStringArray("imgPath", imgPaths_array);
            bundle.putString("picPathType", "location");
            bundle.putInt("showIndex", i);
            PageJumpAnim.startActivity_scale(AddRepairActivity.this, ViewPicActivity.class,
                    bundle);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 11 is the trouble screen; the label changes only when names is non-empty, but
        // ids and names are always overwritten from the reply.
        if (requestCode == 11) {
            if (null != data) {
                ids = data.getStringExtra("id");
                names = data.getStringExtra("name");
                if (!StringUtil.isEmpty(names))
                    tv_select_trouble.setText(names);
            }

        }

        // Request 100 is the address screen; the shown address is the three parts joined without
        // separators, e.g. "P1", "B2" and "301" give "P1B2301".
        if (requestCode == 100) {
            if (null != data) {
                pro_edt = data.getStringExtra("pro_edt");
                ld_edt = data.getStringExtra("ld_edt");
                room_edt = data.getStringExtra("room_edt");
                communityId = data.getStringExtra("communityId");
                roomId = data.getStringExtra("roomId");
                address.setText(pro_edt + ld_edt + room_edt);
            }

        }


        // PhotoPicker and PhotoPreview both return the full current selection, so the old list is
        // cleared and refilled; a RESULT_OK reply with no data leaves the grid empty.
        if (resultCode == RESULT_OK
                && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            imgPaths.clear();
            if (photos != null) {
                imgPaths.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }


        // The path goes into both the field and the static AppConfig.VIDEO_URL, so the onResume
        // that follows shows the same single tile.
        if (requestCode == VIDEO_REQUEST_CODE && resultCode == VIDEO_RESULT_CODE) {
            videoPath = AppConfig.VIDEO_URL = data.getStringExtra("videoPath");
            ll_add_video.removeAllViews();
            ll_add_video.addView(initVocieImg(1));

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static here keeps the video from appearing on a fresh instance of this
        // screen.
        AppConfig.VIDEO_URL = "";
    }

    @Override
    public void showErroeMsg(String erroeMsg) {
        ToastUtil.show(this, erroeMsg);
        // Re-enabling submit here is what lets the user try again after any validation or request
        // error reported through this method.
        submit.setEnabled(true);
    }

    @Override
    public void onRequestStart(boolean showWaitDialog) {
        // The progress dialog appears only when asked, but onRequestEnd cancels any dialog in
        // every case.
        if (showWaitDialog)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void back() {
        finish();
    }

    /**
     * @param permissions 需要的权限
     * @return 是否有权限
     */
    @Override
    public boolean hasPersimmions(String[] permissions) {
        // Before API 23 permissions are granted at install time, so the loop is skipped and true
        // is returned; from API 23 on, the first missing permission returns false.
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    //没有权限
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Called by isPermit when the detector reports no recording permission: with VOICE granted it
     * defers to mAudioRecoderUtils, otherwise it requests VOICE.
     */
    private void initPersimmions() {

        // 判断录音权限
        if (hasPersimmions(VOICE)) {
            try {
                // Any IOException from this check is only printed.
                mAudioRecoderUtils.isHasPermission();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            getPersimmions(VOICE);
        }
    }

    /**
     * @param permissions 需要的权限
     */
    public void getPersimmions(String[] permissions) {
        // Only permissions not yet granted are requested, all under request code 1004; for
        // example, if only RECORD_AUDIO is missing, the request holds that one entry. Nothing is
        // requested when all are held or below API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> px = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    px.add(permissions[i]);
                }
            }
            if (px.size() > 0) {
                requestPermissions(px.toArray(new String[px.size()]), 1004);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the detector's check whenever the screen leaves the foreground; a later long press
        // starts it again.
        mRecordAudioPermissionDetect.stopCheck();
    }

    /**
     * 兼容Android 6.0的权限回调
     *
     * @param requestCode  The request code passed in {@link #requestPermissions(String[], int)}
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}.
     * @see #requestPermissions(String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults is examined; when it is granted and the detector
        // reports no VOICE permission missing, a new recording handler replaces any existing one.
        if (requestCode == 1004) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show(this, "请开启应用录音权限");
            } else if (!mRecordAudioPermissionDetect.lacksPermission(VOICE)) {
                voicRecordHandle = new VoicRecordHandle(this, iv_voice);
                voicRecordHandle.setOnRecordListener(onVoicRecordListener);
            }
        }
    }


    /**
     * 设置小视频拍摄缓存路径并初始化拍摄
     */
    public static void initSmallVideo(Context mContext) {
        // 设置拍摄视频缓存路径
        if (SystemVersionUtils.checkSystemVersion(MApplication.mContext)) {
            // Runs only when SystemVersionUtils.checkSystemVersion passes; the recorder's cache
            // folder is mabeijianxi under the app root path.
            String rootPath = Utility.rootPath(MApplication.mContext);

            File dcim = new File(rootPath);
            // On ZTE devices where the root folder does not exist, "/sdcard/" in the path is
            // replaced with "/sdcard-ext/"; e.g. "/sdcard/DCIM" becomes
            // "/sdcard-ext/DCIM/mabeijianxi/".
            if (DeviceUtils.isZte()) {
                if (dcim.exists()) {
                    JianXiCamera.setVideoCachePath(dcim + "/mabeijianxi/");
                } else {
                    JianXiCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/") + "/mabeijianxi/");
                }
            } else {
                JianXiCamera.setVideoCachePath(dcim + "/mabeijianxi/");
            }
            // 初始化拍摄
            JianXiCamera.initialize(false, null);
        }
    }


    @Override
    public void isPermit(boolean isPermit) {
        Log.e("TAG", "-------isPermit:" + isPermit);
        // A true result attaches a new recording handler to iv_voice; a false one starts the
        // permission request flow for the current platform.
        isOpenAudioPermission = isPermit;
        if (!isPermit) {
            // 判断录音权限
            if (mRecordAudioPermissionDetect.getTargetVersion() >= 23) {
                if (Build.VERSION.SDK_INT >= 23) {
                    initPersimmions();
                } else {
                    mRecordAudioPermissionDetect.showMissingPermissionDialog(this, R.string.permission_string_help_text);
                }
            } else {
                mRecordAudioPermissionDetect.showMissingPermissionDialog(this, R.string.permission_string_help_text);
            }

        } else {
            voicRecordHandle = new VoicRecordHandle(this, iv_voice);
            voicRecordHandle.setOnRecordListener(onVoicRecordListener);
        }
    }

    /**
     * 设置焦点
     */
    public void requestFocus(View v) {
        // Making the view focusable in touch mode is what allows a plain layout to accept
        // requestFocus.
        if (v != null) {
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
        }
    }

    /**
     * 选择或预览图片，必要时先申请存储权限
     */
    private void onAuthority(int position) {
        // When isNeedApply is true, applyStorageManage runs instead and this tap does not open the
        // picker or preview.
        if (isNeedApply())
            applyStorageManage();
        else
            onStartPhotoPicker(position);
    }

    /**
     * 选择或预览图片
     */
    private void onStartPhotoPicker(int position) {
        // 1 为添加图片的条目
        if (photoAdapter.getItemViewType(position) == 1) {
            // The picker allows up to PhotoAdapter.MAX photos, offers the camera, starts from the
            // current selection, and replies under PhotoPicker.REQUEST_CODE.
            PhotoPicker.builder()
                    .setPhotoCount(PhotoAdapter.MAX)
                    .setShowCamera(true)
                    .setPreviewEnabled(false)
                    .setSelected(imgPaths)
                    .start(this);
        } else {
            // Any other cell opens a preview of all photos at the tapped position; its reply comes
            // back under PhotoPreview.REQUEST_CODE and replaces imgPaths.
            PhotoPreview.builder()
                    .setPhotos(imgPaths)
                    .setCurrentItem(position)
                    .start(this);
        }
    }


    /**
     * 添加图片，必要时先申请存储权限
     */
    private void onAuthorityaddPic(int position) {
        // Used when PIC permissions were already held at tap time; the same isNeedApply check
        // decides whether applyStorageManage runs first.
        if (isNeedApply())
            applyStorageManage();
        else
            addPic(position);
    }


    /**
     * 添加图片
     */
    private void addPic(int position) {
        // 1 为添加图片的条目
        if (photoAdapter.getItemViewType(position) == 1) {
            // Same picker setup as onStartPhotoPicker, so both paths give identical results in
            // onActivityResult.
            PhotoPicker.builder()
                    .setPhotoCount(PhotoAdapter.MAX)
                    .setShowCamera(true)
                    .setPreviewEnabled(false)
                    .setSelected(imgPaths)
                    .start(this);
        } else {
            // Preview starts at the tapped position among the current imgPaths.
            PhotoPreview.builder()
                    .setPhotos(imgPaths)
                    .setCurrentItem(position)
                    .start(this);
        }
    }


}
