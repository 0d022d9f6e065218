/*
 * Drives one patrol checkpoint: the worker signs in, marks the check as normal or as a problem,
 * attaches photos, a voice clip or a video, picks who is responsible and submits through the
 * presenter. The screen starts either from a cached CruiseCheckTask (type 0) or from a
 * CruiseCodeBean.Step in the intent extras, and getBaseInfo fills the same fields in both cases.
 * initView reads the presenter, capture manager and permission detector that initPresenterComple
 * creates, so initPresenterComple has to run first. checkResult, questionType, handlerType and
 * memberId hold the form state that submit checks and sends. The video path also lives in the
 * static AppConfig.VIDEO_URL, so it lasts across resumes until it is cleared.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImageUtil;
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.RecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairAddressActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.VideoPlayerActivity;
import com.cn.zendalio.cyberway11.classes.module.main.view.VoiceRecording.AudioRecoderUtils;
import com.cn.zendalio.cyberway11.classes.module.main.view.VoiceRecording.VoicRecordHandle;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IcruiseCheckTaskView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCheckTask;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCodeBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MyDepartMentbean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MyMemberBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CruiseCheckTaskPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseCheckTaskPresenter;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.ImageCaptureManager;
import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.litepal.crud.DataSupport;

@Layout(R.layout.activity_cruise_check_task)
@Head(R.layout.activity_head)
public class CruiseCheckTaskActivity extends BaseActivity implements IcruiseCheckTaskView, RecordAudioPermissionDetect.OnPermitRecordListener {
    @Id(R.id.step_name)
    TextView step_name;
    @Id(R.id.tv_address)
    TextView tv_address;
    /**
     * Container handed to the presenter's initXrfreshView in initPresenterComple.
     */
    @Id(R.id.ys_lv)
    private LinearLayout lv;
    /**
     * Sign-in button. It is hidden once isArrived becomes true, either from the cached or step
     * data or through updateBtnState.
     */
    @Click
    @Id(R.id.status)
    private TextView status_tv;
    @Click
    @Id(R.id.submit)
    Button submit;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    @Id(R.id.report_content)
    EditText report_content;
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.problem_lv)
    LinearLayout problem_lv;

    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;
    @Click
    @Id(R.id.add_iv)
    private ImageView add_iv;
    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;
    /**
     * Built in initPhotoView over selectedPhotos. Each later change to that list must be followed
     * by notifyDataSetChanged.
     */
    private PhotoAdapter photoAdapter;
    /**
     * Department list from initDepartment. It feeds the first picker in both department mode and
     * person mode.
     */
    private ArrayList<MyDepartMentbean> optionsItems;
    /**
     * Member list from initMemberment. It feeds the second picker, which only opens in person
     * mode.
     */
    private ArrayList<MyMemberBean> optionsItems2;
    private OptionsPickerView pvOptions;
    private OptionsPickerView pvOptions2;
    private CruiseCheckTask cruiseCheckTask;
    /**
     * Read from the "type" extra. Only 0 combined with a non-null cached task restores a saved
     * record; any other value reads a Step instead.
     */
    private int uploadType;
    private String uploadPersonIdString = "";
    /**
     * 0 means the check passed and 1 means a problem was found. It controls whether problem_lv is
     * shown, which validations submit runs and which submit call is used.
     */
    public int checkResult = 0;
    /**
     * The video branch of onActivityResult needs both this request code and VIDEO_RESULT_CODE as
     * the result code, so the recorder activity has to finish with 1004.
     */
    private static final int VIDEO_REQUEST_CODE = 1003;
    private static final int VIDEO_RESULT_CODE = 1004;


    /**
     * The same list object is shared with PhotoAdapter and cached in chenk, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    @Click
    @Id(R.id.checkbox1)
    ImageView checkbox1;
    @Click
    @Id(R.id.checkbox2)
    ImageView checkbox2;
    @Click
    @Id(R.id.checkbox3)
    ImageView checkbox3;
    @Click
    @Id(R.id.checkbox4)
    ImageView checkbox4;
    @Click
    @Id(R.id.checkbox5)
    ImageView checkbox5;
    @Click
    @Id(R.id.checkbox5_1)
    ImageView checkbox5_1;
    @Click
    @Id(R.id.checkbox5_2)
    ImageView checkbox5_2;
    /**
     * Problem category sent with a problem report. onClick sets 1, 2, 3 or 4, and a restored
     * record can bring 1 to 5 into initQuestionType. 3 needs a responsible party and 4 needs a
     * repair address.
     */
    int questionType = 1;
    @Click
    @Id(R.id.tv_department)
    TextView tv_department;
    @Click
    @Id(R.id.tv_member)
    TextView tv_member;
    @Id(R.id.address)
    private EditText address;
    @Id(R.id.pro_desc3_tv)
    TextView pro_desc3_tv;

    @Click
    @Id(R.id.patrol_tv)
    private TextView patrol_tv;
    @Click
    @Id(R.id.problem_num)
    TextView problem_num;
    /**
     * Created in initPresenterComple. initData and the click handlers call it with no null check,
     * so that setup has to come first.
     */
    ICruiseCheckTaskPresenter iCruiseTaskPresenter;
    private ImageCaptureManager captureManager;
    /**
     * Rebuilt from selectedPhotos by ImgCompass on each submit, just before sending.
     */
    private List<File> updateBitmaps = new ArrayList<>();

    private String maintainItemId = "";
    private String communityId = "";
    private String name = "";
    private String phone = "";
    /**
     * Submit refuses to continue while this is false. It turns true from cached data, from a Step
     * reported as arrived, or after sign-in through updateBtnState.
     */
    private boolean isArrived = false;


    /**
     * While this is "false", every photo entry point opens the camera alone through captureManager
     * instead of the multi-select gallery.
     */
    private String allowSelectPhoto = "false";

    private String itemName;
    private String stepId;
    private String itemCode;
    private String h5str;
    private String stepName;
    private String departId;

    @Id(R.id.ll_repair_problem)
    private LinearLayout ll_repair_problem;

    private RecordAudioPermissionDetect mRecordAudioPermissionDetect;
    private UserInfoBean userInfoBean;
    private AudioRecoderUtils mAudioRecoderUtils;
    /**
     * Permissions needed for voice recording. initPersimmions checks them, and isPermit and
     * onRequestPermissionsResult recheck them before creating the recorder.
     */
    static final String[] VOICE = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Voice permissions plus CAMERA, checked by takeVideo before it opens RecodeActivity.
     */
    static final String[] VIDEO = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Set by isPermit. While it is false, a tap or long press on iv_voice restarts the permission
     * check instead of preparing the recorder.
     */
    boolean isOpenAudioPermission = true;
    private VoicRecordHandle voicRecordHandle;
    @Click
    @Id(R.id.iv_voice)
    private ImageView iv_voice;

    @Id(R.id.ll_add_voice)
    private FixGridLayout ll_add_voice;
    private String voicPath;
    private String videoPath;

    @Click
    @Id(R.id.iv_video)
    private ImageView iv_video;
    @Id(R.id.ll_add_video)
    private FixGridLayout ll_add_video;

    /**
     * Permissions hasPersimmions checks before any photo picker or camera opens.
     */
    static final String[] PIC = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Parts of the repair address that RepairAddressActivity returns. They are sent back with the
     * next request so that screen can show the current selection.
     */
    String pro_edt = "";
    String ld_edt = "";
    String room_edt = "";
    String roomId = "";

    @Click
    @Id(R.id.tv_choose_address)
    TextView tv_choose_address;

    /**
     * Kind of responsible party for questionType 3. Empty means none chosen, "0" means a
     * department and "1" means a person picked within a department.
     */
    private String handlerType = "";
    /**
     * Id sent as the responsible party. In person mode it is the picked member's userId. In
     * department mode initOptionPicker stores the picked department's id here.
     */
    private String memberId = "";

    @Click
    @Id(R.id.tv_photo_tip)
    private TextView tv_photo_tip;
    @Click
    @Id(R.id.add_iv1)
    private ImageView add_iv1;

    /**
     * All setup happens in the framework hooks initPresenterComple and initView. This override
     * only hands off to the base class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Sets up a five-column photo grid. A tap on an item of view type 1 opens the camera or
     * picker, and a tap on any other item previews selectedPhotos starting at that position. If
     * photo permissions are missing, the "PIC" flag in shared preferences decides the outcome.
     * With no flag stored, an explanation snackbar and the HiPermission dialog appear, and the
     * picker opens from onFinish. Once the flag is stored, only a toast appears.
     */
    private void initPhotoView() {
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The granted branch below repeats the same picker choice as onFinish, so the two
                // have to change together.
                if (!hasPersimmions(PIC)) {
                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {

                        Snackbar snackbar = SnackBarUtil.create(CruiseCheckTaskActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();
                        List<PermissionItem> permissions = new ArrayList<>();
                        permissions.add(new PermissionItem("android.permission.READ_EXTERNAL_STORAGE", "读取文件权限", R.drawable.permission_ic_storage));
                        permissions.add(new PermissionItem("android.permission.CAMERA", "摄像头权限", R.drawable.permission_ic_camera));
                        permissions.add(new PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE", "保存文件权限", R.drawable.permission_ic_storage));

                        HiPermission.create(CruiseCheckTaskActivity.this)
                                .title("亲爱的用户")
                                .permissions(permissions)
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
                                        // isNeedApply and applyStorageManage come from
                                        // BaseActivity. When the former returns true, the storage
                                        // request replaces the picker for this tap.
                                        if (isNeedApply()) {
                                            applyStorageManage();
                                        } else {
                                            int viewType = photoAdapter.getItemViewType(position);
                                            if (viewType == 1) {
                                                // PhotoAdapter.MAX is static, so setting it to 9
                                                // affects every PhotoAdapter in the process, and
                                                // addPictures1 also reads it as the picker limit.
                                                PhotoAdapter.MAX = 9;
                                                if ("false".equals(allowSelectPhoto)) {
                                                    PhotoPicker.builder().showCamera(CruiseCheckTaskActivity.this, captureManager);
                                                } else {
                                                    PhotoPicker.builder()
                                                            .setPhotoCount(PhotoAdapter.MAX)
                                                            .setShowCamera(true)
                                                            .setPreviewEnabled(false)
                                                            .setSelected(selectedPhotos)
                                                            .start(CruiseCheckTaskActivity.this);
                                                }
                                            } else {
                                                PhotoPreview.builder()
                                                        .setPhotos(selectedPhotos)
                                                        .setCurrentItem(position)
                                                        .start(CruiseCheckTaskActivity.this);
                                            }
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
                        // The flag is written as soon as the dialog is launched, whatever the user
                        // decides. A later tap without the permissions therefore shows the toast
                        // and not the dialog.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");

                    } else {
                        Toast.makeText(CruiseCheckTaskActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (isNeedApply()) {
                        applyStorageManage();
                    } else {
                        int viewType = photoAdapter.getItemViewType(position);
                        if (viewType == 1) {
                            PhotoAdapter.MAX = 9;
                            if ("false".equals(allowSelectPhoto)) {
                                PhotoPicker.builder().showCamera(CruiseCheckTaskActivity.this, captureManager);
                            } else {
                                PhotoPicker.builder()
                                        .setPhotoCount(PhotoAdapter.MAX)
                                        .setShowCamera(true)
                                        .setPreviewEnabled(false)
                                        .setSelected(selectedPhotos)
                                        .start(CruiseCheckTaskActivity.this);
                            }
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotos)
                                    .setCurrentItem(position)
                                    .start(CruiseCheckTaskActivity.this);
                        }
                    }
                }
            }
        }));
    }

    /**
     * Order matters here. initPhotoView creates photoAdapter before getBaseInfo, because initInfo
     * calls notifyDataSetChanged on it. The radio listener and the default question type are set
     * before restoring, so restored values override the defaults.
     */
    @Override
    public void initView() {
        // Resets the stored maintain id to an empty string each time this screen is built.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintainId", "");
        id_title.setText("巡航任务");


        initPhotoView();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Reads the group's checked id rather than the callback argument. Each branch also
                // sets both buttons explicitly, so they always show the state that checkResult
                // holds.
                int checkedId = radioGroup.getCheckedRadioButtonId();
                if (checkedId == R.id.act_cb1) {
                    problem_lv.setVisibility(View.GONE);
                    checkResult = 0;
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                } else if (checkedId == R.id.act_cb2) {
                    problem_lv.setVisibility(View.VISIBLE);
                    checkResult = 1;
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                }

            }
        });
        // Defaults to category 1 with its icon lit and the repair address block hidden. initInfo
        // may change this for a restored record.
        questionType = 1;
        ll_repair_problem.setVisibility(View.GONE);
        select_change_img(checkbox1, checkbox2, checkbox3, checkbox4, checkbox5);

        initData();

        getBaseInfo();


        // Each voice or video thumbnail cell is 65dp square.
        ll_add_video.setmCellHeight(ScreenUtils.dp2px(65));
        ll_add_video.setmCellWidth(ScreenUtils.dp2px(65));

        ll_add_voice.setmCellHeight(ScreenUtils.dp2px(65));
        ll_add_voice.setmCellWidth(ScreenUtils.dp2px(65));


        initEvent();

    }

    /**
     * Starts the asynchronous record-permission check, whose result arrives in isPermit. The long
     * press on iv_voice then either rechecks permission or creates the VoicRecordHandle once and
     * attaches onVoicRecordListener. Returning false leaves the long press unconsumed.
     */
    private void initEvent() {
        mRecordAudioPermissionDetect.startCheckRecordPermission();
        mAudioRecoderUtils = new AudioRecoderUtils(CruiseCheckTaskActivity.this);

        iv_voice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!isOpenAudioPermission) {
                    mRecordAudioPermissionDetect.startCheckRecordPermission();
                } else {

                    if (voicRecordHandle == null) {
                        voicRecordHandle = new VoicRecordHandle(CruiseCheckTaskActivity.this, iv_voice);
                        voicRecordHandle.setOnRecordListener(onVoicRecordListener);
                    }
                }
                return false;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The video path lives in the static AppConfig.VIDEO_URL. It is set when a recording
        // returns and cleared when the video tile is deleted and in onDestroy. The thumbnail is
        // rebuilt on every resume, and removeAllViews keeps it from being added twice.
        videoPath = AppConfig.VIDEO_URL;
        if (!StringUtil.isEmpty(videoPath)) {
            ll_add_video.removeAllViews();
            ll_add_video.addView(initVocieImg(1));
        }
    }

    /**
     * Fills the reporter's name and phone from the stored PersonInfo and communityId from the
     * current community. It then asks the presenter for departments, and the result comes back in
     * initDepartment. Without a community, communityId stays "" and is still used in the request.
     */
    private void initData() {
        PersonInfo info = SharedPrefrenceUtil.getPersonInfo();
        userInfoBean = loadUserInfo();
        UserInfoBean.Community community = getCommunity();
        if (info != null) {
            name = info.getName();
            phone = info.getPhone().trim();
        }
        if (community != null) {
            communityId = community.getId();
        }
        iCruiseTaskPresenter.getDepartmentList(communityId);


    }

    /**
     * 获取数据
     */
    public void getBaseInfo() {
        // With no extras, nothing is filled and isArrived stays false, so submit will ask for
        // sign-in. In the Step path, stepId is what signIn, the problem list link, submit and the
        // cache all key on.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            cruiseCheckTask = (CruiseCheckTask) data.getSerializable("cruiseCheckTask");
            uploadType = data.getInt("type");
            if (uploadType == 0 && cruiseCheckTask != null) {
                isArrived = true;
                status_tv.setVisibility(View.GONE);
                initInfo();
            } else {
                CruiseCodeBean.Step step = (CruiseCodeBean.Step) data.getSerializable("step");
                step_name.setText(step.getStepName());
                tv_address.setText(step.getPlaceName());
                tv_itemCode.setText(step.getItemCode());

                // Example: a step with 3 recorded problems shows the count link with 3 in it. A
                // count of 0 or less hides the link.
                if (step.getProblemCount() > 0) {
                    problem_num.setVisibility(View.VISIBLE);
                    problem_num.setText("(问题数：" + step.getProblemCount() + "条)");
                } else {
                    problem_num.setVisibility(View.GONE);
                }
                h5str = step.getH5str();
                itemName = step.getItemName();
                stepId = step.getStepId();
                stepName =step.getStepName();
                itemCode = step.getItemCode();
                // An unvisited step shows the sign-in button. Tapping it calls signIn(stepId), and
                // success comes back through updateBtnState.
                if (step.isArrived()) {
                    isArrived = true;
                    status_tv.setVisibility(View.GONE);
                } else {
                    isArrived = false;
                    status_tv.setText("签到");
                    status_tv.setVisibility(View.VISIBLE);
                    status_tv.setBackgroundResource(R.drawable.bg_yiban);
                }

            }
        }
    }

    @Id(R.id.itemCode)
    TextView tv_itemCode;

    /**
     * 根据缓存初始化信息
     */
    private void initInfo() {
        // Restores a cached record into the form. It needs cruiseCheckTask to be non-null and
        // photoAdapter to exist. The task name also serves as stepName, so a record saved again
        // keeps the same name. The problem category and description are restored only when
        // checkResult is not 0.
        step_name.setText(cruiseCheckTask.getTaskName());
        tv_itemCode.setText(cruiseCheckTask.getItemCode());
        itemCode = cruiseCheckTask.getItemCode();
        h5str = cruiseCheckTask.getH5str();
        itemName = cruiseCheckTask.getItemName();
        stepId = cruiseCheckTask.getStepId();
        stepName=cruiseCheckTask.getTaskName();
        selectedPhotos.clear();
        // The grid and the add button change only when photos were cached. With none, the default
        // visibility from the layout stays.
        if (cruiseCheckTask.getFiles() != null && cruiseCheckTask.getFiles().size() > 0) {
            selectedPhotos.addAll(cruiseCheckTask.getFiles());
            recyclerView.setVisibility(View.VISIBLE);
            add_iv.setVisibility(View.GONE);
        }
        photoAdapter.notifyDataSetChanged();

        checkResult = cruiseCheckTask.getCheckResult();
        questionType = cruiseCheckTask.getQuestionType();
        if (checkResult == 0) {
            problem_lv.setVisibility(View.GONE);
            act_cb1.setChecked(true);
            act_cb2.setChecked(false);
        } else {
            problem_lv.setVisibility(View.VISIBLE);
            act_cb1.setChecked(false);
            act_cb2.setChecked(true);
            initQuestionType(questionType);
            report_content.setText(cruiseCheckTask.getQuestionDescription());
        }

    }

    /**
     * Lights the icon for a restored category and shows the repair address block only for 4.
     * Category 4 also reads cruiseCheckTask, so this is only safe while a cached task is loaded.
     * Values outside 1 to 5 change nothing.
     */
    private void initQuestionType(int questionType) {
        switch (questionType) {

            case 1:
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox1, checkbox2, checkbox3, checkbox4, checkbox5);
                break;
            case 2:
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox2, checkbox1, checkbox3, checkbox4, checkbox5);
                break;
            case 3:
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox5, checkbox2, checkbox1, checkbox4, checkbox3);
                break;
            case 4:
                ll_repair_problem.setVisibility(View.VISIBLE);
                select_change_img(checkbox4, checkbox2, checkbox3, checkbox1, checkbox5);
                address.setText(cruiseCheckTask.getAddress());
                break;
            case 5:
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox5, checkbox4, checkbox2, checkbox3, checkbox1);
                break;


        }
    }


    @Override
    public void onInitActivity(Bundle savedInstanceState) {
        super.onInitActivity(savedInstanceState);


    }

    /**
     * Must run before initView. It creates the capture manager used by camera-only mode, the
     * presenter that initData calls, and the record-permission detector that initEvent starts.
     */
    @Override
    public void initPresenterComple() {

        captureManager = new ImageCaptureManager(this);

        iCruiseTaskPresenter = new CruiseCheckTaskPresenter(this);
        //录音判断是否开启权限
        mRecordAudioPermissionDetect = new RecordAudioPermissionDetect(this, this);
        //初始化下拉刷新
        iCruiseTaskPresenter.initXrfreshView(this,lv);

    }

    /**
     * Only requests flagged as progress requests show the blocking dialog. onRequestEnd cancels it
     * in every case.
     */
    @Override
    public void onRequestStart(boolean isProgressRequest) {
        if (isProgressRequest) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * submit disables the button before validating, and each validation failure comes through
     * here. This is the one place that enables the button again, so a failure path that skips this
     * method leaves submit disabled.
     */
    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(this, errorMsg);
        submit.setEnabled(true);
    }


    /**
     * Choosing categories 1, 2 or 4 clears any responsible department or person and resets both
     * labels. Choosing 3 (checkbox5) keeps them. The department and person controls only react
     * while questionType is 3.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.status:
                if (!StringUtil.isEmpty(stepId)) {
                    iCruiseTaskPresenter.signIn(stepId);
                }
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.add_iv1:
                addPictures1();
                break;
            case R.id.add_iv:
                addPictures();
                break;
            case R.id.submit:
                // Disabled first so a second tap cannot send a duplicate report while validation
                // or the request runs.
                submit.setEnabled(false);
                submit();
                break;
            case R.id.checkbox1:
                questionType = 1;
                checkbox5_1.setImageResource(R.drawable.select_normal);
                checkbox5_2.setImageResource(R.drawable.select_normal);
                handlerType = "";
                departId = "";
                memberId = "";
                tv_department.setText("责任部门");
                tv_member.setText("责任人员");
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox1, checkbox2, checkbox3, checkbox4, checkbox5);
                break;
            case R.id.checkbox2:
                checkbox5_1.setImageResource(R.drawable.select_normal);
                checkbox5_2.setImageResource(R.drawable.select_normal);
                questionType = 2;
                handlerType = "";
                departId = "";
                memberId = "";
                tv_department.setText("责任部门");
                tv_member.setText("责任人员");
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox2, checkbox1, checkbox4, checkbox3, checkbox5);
                break;
            case R.id.checkbox3:
                checkbox5_1.setImageResource(R.drawable.select_normal);
                checkbox5_2.setImageResource(R.drawable.select_normal);
                handlerType = "";
                departId = "";
                memberId = "";
                tv_department.setText("责任部门");
                tv_member.setText("责任人员");
                // checkbox3 stores category 2, the same value as checkbox2, so the two choices
                // cannot be told apart in what submit sends.
                questionType = 2;
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox3, checkbox4, checkbox2, checkbox1, checkbox5);
                break;
            case R.id.checkbox4:
                checkbox5_1.setImageResource(R.drawable.select_normal);
                checkbox5_2.setImageResource(R.drawable.select_normal);
                questionType = 4;
                handlerType = "";
                departId = "";
                memberId = "";
                tv_department.setText("责任部门");
                tv_member.setText("责任人员");
                ll_repair_problem.setVisibility(View.VISIBLE);
                select_change_img(checkbox4, checkbox3, checkbox2, checkbox1, checkbox5);
                break;
            case R.id.checkbox5:
                questionType = 3;
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox5, checkbox4, checkbox3, checkbox2, checkbox1);
                break;
            // Department mode: sets handlerType "0" and clears the person. The department picker
            // opens only if initDepartment has delivered at least one department, otherwise a "no
            // data" toast appears.
            case R.id.checkbox5_1:
                if (questionType == 3) {
                    handlerType = "0";
                    memberId = "";
                    tv_member.setText("责任人员");
                    select_change_img1(checkbox5_1, checkbox5_2);
                    if (optionsItems == null || optionsItems.size() <= 0) {
                        ToastUtil.show(this, "暂无数据");
                        return;
                    }
                    initOptionPicker();
                    pvOptions.show();
                }
                break;
            // Person mode: sets handlerType "1" and clears the department. A department is picked
            // first, and its members are then fetched and shown in a second picker through
            // initMemberment.
            case R.id.checkbox5_2:
                if (questionType == 3) {
                    handlerType = "1";
                    departId = "";
                    memberId = "";
                    tv_department.setText("责任部门");
                    select_change_img1(checkbox5_2, checkbox5_1);
                    if (optionsItems == null || optionsItems.size() <= 0) {
                        ToastUtil.show(this, "暂无数据");
                        return;
                    }
                    initOptionPicker();
                    pvOptions.show();
                }
                break;
            // Tapping the person label behaves exactly like checkbox5_2, and tapping the
            // department label below behaves like checkbox5_1.
            case R.id.tv_member://选择责任人员
                if (questionType == 3) {
                    handlerType = "1";
                    departId = "";
                    memberId = "";
                    tv_department.setText("责任部门");
                    select_change_img1(checkbox5_2, checkbox5_1);
                    if (optionsItems == null || optionsItems.size() <= 0) {
                        ToastUtil.show(this, "暂无数据");
                        return;
                    }
                    initOptionPicker();
                    pvOptions.show();
                }
                break;
            case R.id.tv_department:
                if (questionType == 3) {
                    handlerType = "0";
                    memberId = "";
                    tv_member.setText("责任人员");
                    select_change_img1(checkbox5_1, checkbox5_2);
                    if (optionsItems == null || optionsItems.size() <= 0) {
                        ToastUtil.show(this, "暂无数据");
                        return;
                    }
                    initOptionPicker();
                    pvOptions.show();
                }
                break;
            // Opens the item's H5 page titled with itemName. The flag tells H5Activity that no
            // login is needed.
            case R.id.patrol_tv:
                Bundle data = new Bundle();
                data.putString("titleName",itemName);
                data.putString("url", h5str);
                data.putBoolean("isNotNeedLogin",true);
                getToActivity(H5Activity.class, data);

                break;
            case R.id.problem_num:
                Bundle bundel = new Bundle();
                bundel.putString("stepId", stepId);
                getToActivity(ProblemListActivity.class, bundel);


                break;

            // Request code 100 matches the address branch of onActivityResult, which rebuilds the
            // label from the three returned parts.
            case R.id.tv_choose_address:
                Intent intent = new Intent(this, RepairAddressActivity.class);
                intent.putExtra("pro_edt", pro_edt);
                intent.putExtra("ld_edt", ld_edt);
                intent.putExtra("room_edt", room_edt);
                intent.putExtra("roomId", roomId);
                intent.putExtra("communityId", communityId);
                intent.putExtra("type", "0");
                startActivityForResult(intent, 100);
                break;
            // A plain tap only retries the permission check. Recording itself is handled by
            // VoicRecordHandle on iv_voice once permission is granted.
            case R.id.iv_voice:
                if (!isOpenAudioPermission) {
                    mRecordAudioPermissionDetect.startCheckRecordPermission();
                }
                break;


            // takeVideo checks camera and audio permissions and opens the recorder. The path comes
            // back in onActivityResult.
            case R.id.iv_video://进行视频拍摄


                takeVideo();



                break;

        }

    }


    /**
     * 切换选中图标，第一个为选中，其余为未选中
     */
    private void select_change_img(ImageView img1, ImageView img2, ImageView img3, ImageView img4, ImageView img5) {
        // Callers pass the chosen icon first and the other four in any order. Example:
        // select_change_img(checkbox4, checkbox3, checkbox2, checkbox1, checkbox5) lights only
        // checkbox4.
        img1.setImageResource(R.drawable.selected2);
        img2.setImageResource(R.drawable.select_normal);
        img3.setImageResource(R.drawable.select_normal);
        img4.setImageResource(R.drawable.select_normal);
        img5.setImageResource(R.drawable.select_normal);
    }

    /**
     * Two-icon form of select_change_img, used for the department and person toggles.
     */
    private void select_change_img1(ImageView img1, ImageView img2) {
        img1.setImageResource(R.drawable.selected2);
        img2.setImageResource(R.drawable.select_normal);
    }

    /**
     * Handles four results: camera capture (code 1), picker or preview, the video recorder and the
     * address picker. For a camera shot, the current time in "yyyy-MM-dd HH:mm:ss" form, such as
     * 2020-01-02 03:04:05, is drawn in red at size 46 in the top-left corner. The image is then
     * written back over the same file as a quality-100 JPEG, so the stored photo carries the
     * stamp.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1：拍照返回
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String photoPath = captureManager.getCurrentPhotoPath();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());

            Bitmap bitmap = ImageUtil.drawTextToLeftTop(CruiseCheckTaskActivity.this, BitmapFactory.decodeFile(photoPath.toString()), dateFormat.format(curDate), 46, Color.RED, 10, 20);


            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(photoPath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The camera path appends to the existing list, and the picker and preview path below
            // replaces it.
            if (!StringUtil.isEmpty(photoPath))
                selectedPhotos.add(photoPath);
            photoAdapter.notifyDataSetChanged();
            rl_photo.setVisibility(View.VISIBLE);
            add_iv1.setVisibility(View.GONE);
            tv_photo_tip.setVisibility(View.GONE);


        }

        // The returned list is the full selection, so it replaces selectedPhotos. If it is missing
        // or empty, the list ends empty and the add tile and tip come back.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            if (selectedPhotos.size() == 0) {
                rl_photo.setVisibility(View.GONE);
                add_iv1.setVisibility(View.VISIBLE);
                tv_photo_tip.setVisibility(View.VISIBLE);
            }
            photoAdapter.notifyDataSetChanged();
        }

        // Records the path in both the field and AppConfig.VIDEO_URL, so onResume can rebuild the
        // thumbnail. removeAllViews keeps at most one video tile.
        if (requestCode == VIDEO_REQUEST_CODE && resultCode == VIDEO_RESULT_CODE) {
            videoPath  = data.getStringExtra("videoPath");
            AppConfig.VIDEO_URL = videoPath;
            ll_add_video.removeAllViews();
            ll_add_video.addView(initVocieImg(1));
        }
        // Matched on request code and a non-null intent only. The label is the three parts joined
        // with no separator, and communityId is replaced by the returned value.
        if (requestCode == 100 && data != null) {
            pro_edt = data.getStringExtra("pro_edt");
            ld_edt = data.getStringExtra("ld_edt");
            room_edt = data.getStringExtra("room_edt");
            communityId = data.getStringExtra("communityId");
            roomId = data.getStringExtra("roomId");
            tv_choose_address.setText(pro_edt + ld_edt + room_edt);
        }

    }


    /**
     * 拍照
     */
    public void addPictures() {

        // Opens the gallery picker with up to 9 photos in 3 columns, guarded by the same
        // permission and "PIC" flag logic as the grid taps. The grid is shown and the add button
        // hidden right after the picker starts, before any result arrives.
        if (!hasPersimmions(PIC)) {
            if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {

                Snackbar snackbar = SnackBarUtil.create(CruiseCheckTaskActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                snackbar.show();
                List<PermissionItem> permissions = new ArrayList<>();
                permissions.add(new PermissionItem("android.permission.READ_EXTERNAL_STORAGE", "读取文件权限", R.drawable.permission_ic_storage));
                permissions.add(new PermissionItem("android.permission.CAMERA", "摄像头权限", R.drawable.permission_ic_camera));
                permissions.add(new PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE", "保存文件权限", R.drawable.permission_ic_storage));

                HiPermission.create(CruiseCheckTaskActivity.this)
                        .title("亲爱的用户")
                        .permissions(permissions)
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
                                if (isNeedApply()) {
                                    applyStorageManage();
                                } else {
                                    PhotoPicker.builder()
                                            .setPhotoCount(9)
                                            .setGridColumnCount(3)
                                            .start(CruiseCheckTaskActivity.this);


                                    recyclerView.setVisibility(View.VISIBLE);
                                    add_iv.setVisibility(View.GONE);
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
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");

            } else {
                Toast.makeText(CruiseCheckTaskActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
            }
        } else {
            if (isNeedApply()) {
                applyStorageManage();
            } else {
                PhotoPicker.builder()
                        .setPhotoCount(9)
                        .setGridColumnCount(3)
                        .start(CruiseCheckTaskActivity.this);


                recyclerView.setVisibility(View.VISIBLE);
                add_iv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 拍照
     */
    public void addPictures1() {

        // Entry point for add_iv1. It follows the same permission flow as addPictures, but
        // allowSelectPhoto decides between camera-only capture, whose result lands in
        // onActivityResult code 1, and the multi-select picker seeded with the current selection.
        if (!hasPersimmions(PIC)) {
            if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {

                Snackbar snackbar = SnackBarUtil.create(CruiseCheckTaskActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                snackbar.show();
                List<PermissionItem> permissions = new ArrayList<>();
                permissions.add(new PermissionItem("android.permission.READ_EXTERNAL_STORAGE", "读取文件权限", R.drawable.permission_ic_storage));
                permissions.add(new PermissionItem("android.permission.CAMERA", "摄像头权限", R.drawable.permission_ic_camera));
                permissions.add(new PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE", "保存文件权限", R.drawable.permission_ic_storage));

                HiPermission.create(CruiseCheckTaskActivity.this)
                        .title("亲爱的用户")
                        .permissions(permissions)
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
                                if (isNeedApply()) {
                                    applyStorageManage();
                                } else {
                                    if ("false".equals(allowSelectPhoto)) {
                                        PhotoPicker.builder().showCamera(CruiseCheckTaskActivity.this, captureManager);
                                    } else {
                                        PhotoPicker.builder()
                                                .setPhotoCount(PhotoAdapter.MAX)
                                                .setShowCamera(true)
                                                .setPreviewEnabled(false)
                                                .setSelected(selectedPhotos)
                                                .start(CruiseCheckTaskActivity.this);
                                    }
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
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");

            } else {
                Toast.makeText(CruiseCheckTaskActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
            }
        } else {
            if (isNeedApply()) {
                applyStorageManage();
            } else {
                if ("false".equals(allowSelectPhoto)) {
                    PhotoPicker.builder().showCamera(CruiseCheckTaskActivity.this, captureManager);
                } else {
                    PhotoPicker.builder()
                            .setPhotoCount(PhotoAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(CruiseCheckTaskActivity.this);
                }
            }
        }
    }

    /**
     * 提交按钮
     */
    private void submit() {


        // Validation order: signed in, at least one photo, repair address for category 4,
        // responsible party for category 3, then a description for any problem. The photos are
        // compressed and the form is cached locally before the request. A normal result sends
        // blanks for category, description and address. Category 4 also sends communityId, the
        // address label joined with the typed detail, and the reporter's name and phone.
        if (!isArrived) {
            showErrorMsg("请先签到");
            return;
        }
        if (selectedPhotos.size() == 0) {
            showErrorMsg("请选择图片");
            return;
        }
        if (checkResult == 1 && questionType == 4) {
            String address_edt = address.getText().toString().trim();
            // Both the chosen address label and the typed detail must be non-empty. The one that
            // fails first decides the message.
            if (StringUtil.isEmpty(tv_choose_address.getText().toString().trim())) {
                showErrorMsg("请选择维修地点");
                return;
            }
            if (StringUtil.isEmpty(address_edt)) {
                showErrorMsg("请补充维修地点");
                return;
            }
        }
        // For a problem report of questionType 3, the check fails when handlerType or memberId is
        // empty. Both must be set for the submit to continue.
        if (checkResult == 1 && questionType == 3 && (StringUtil.isEmpty(handlerType) || StringUtil.isEmpty(memberId))) {
            showErrorMsg("请选择责任人员");
            return;
        }
        // Any problem category needs a description. Whitespace alone counts as empty because the
        // text is trimmed.
        if (checkResult == 1) {
            if (StringUtil.isEmpty(report_content.getText().toString().trim())) {
                showErrorMsg("请输入问题描述");
                return;
            }
        }
        // updateBitmaps is passed in and reassigned, so each submit sends files built from the
        // current selectedPhotos.
        updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);

        // The cache is written before the request is sent, so the entered data is kept even if the
        // upload fails. delete removes it by stepId.
        chenk();//缓存

        if (checkResult == 0) {
            iCruiseTaskPresenter.submit(stepId, "" + checkResult, "", "", updateBitmaps, "", "", "", "",voicPath, videoPath,handlerType,memberId);
        } else {
            if (questionType == 3) {
                iCruiseTaskPresenter.submit(stepId, "" + checkResult, "" + questionType, report_content.getText().toString().trim(), updateBitmaps, "", "", "", "",voicPath, videoPath,handlerType,memberId);
            } else {
                if (questionType == 4) {
                    iCruiseTaskPresenter.submit(stepId, "" + checkResult, "" + questionType, report_content.getText().toString().trim(), updateBitmaps, communityId, tv_choose_address.getText().toString().trim() + address.getText().toString().trim(), name, phone,voicPath, videoPath,handlerType,memberId);
                } else {
                    iCruiseTaskPresenter.submit(stepId, "" + checkResult, "" + questionType, report_content.getText().toString().trim(), updateBitmaps, "", "", "", "",voicPath, videoPath,handlerType,memberId);
                }
            }
        }

    }

    /**
     * Builds a fresh one-level department picker each time it opens, and hides the keyboard first.
     * In person mode ("1") a choice fetches that department's members, and initMemberment opens
     * the second picker. In department mode the department id goes into memberId and its name is
     * shown, which meets submit's check for category 3.
     */
    private void initOptionPicker() {//条件选择器初始化
        hintKeyboard();
        //条件选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsItems.get(options1).getPickerViewText();
                if (handlerType.equals("1")) {
                    iCruiseTaskPresenter.getMemberData(optionsItems.get(options1).getDepartId());
                } else {
                    memberId = optionsItems.get(options1).getDepartId();
                    tv_department.setText(tx);

                }


            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions.setPicker(optionsItems);//添加数据源
    }

    /**
     * Member picker. A choice sets the person label and stores the member's userId as memberId,
     * the last step of person mode.
     */
    private void initOptionPicker2() {//条件选择器初始化
        hintKeyboard();
        //条件选择器
        pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsItems2.get(options1).getPickerViewText();
                tv_member.setText(tx);
                memberId = optionsItems2.get(options1).getUserId();
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions2.setPicker(optionsItems2);//添加数据源
    }

    /**
     * 缓存
     */
    private void chenk() {
        // Saves the current form locally as a CruiseCheckTask dated by day. Its upload type is 2
        // and its attachment name is the current millisecond time. The lookup uses checkId and
        // userId, and a matching row is overwritten with updateAll, so repeated submits for one
        // step leave one row per user. Example: a second submit for the same step by the same user
        // finds the first row and updates it instead of adding another.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = sDateFormat.format(new Date(System.currentTimeMillis())); // 当前日期
        // This local variable hides the field of the same name. The field, which may hold a
        // restored task, is left unchanged.
        CruiseCheckTask cruiseCheckTask = new CruiseCheckTask();
        if (userInfoBean != null) {
            cruiseCheckTask.setUserId(userInfoBean.getId());
        }
        cruiseCheckTask.setCheckId(stepId);
        cruiseCheckTask.setUploadType(2);
        cruiseCheckTask.setCheckResult(checkResult);
        cruiseCheckTask.setReporterName(name);
        cruiseCheckTask.setReporterPhone(phone);
        cruiseCheckTask.setTaskName(stepName);
        cruiseCheckTask.setItemName(itemName);
        cruiseCheckTask.setItemCode(itemCode);
        cruiseCheckTask.setAddress(address.getText().toString().trim());
        cruiseCheckTask.setCommunityId(communityId);
        cruiseCheckTask.setQuestionDescription(report_content.getText().toString().trim());
        cruiseCheckTask.setStepId(stepId);
        cruiseCheckTask.setQuestionType(questionType);
        cruiseCheckTask.setAttachmentName(System.currentTimeMillis() + "");
        cruiseCheckTask.setFiles(selectedPhotos);
        cruiseCheckTask.setType(1);
        cruiseCheckTask.setCheckTime(time);

        boolean isSave = false;
        // When userInfoBean is null, userId stays unset on the new record and the query still runs
        // with that value.
        List<CruiseCheckTask> list = DataSupport.where("checkId=? and userId=?", stepId, cruiseCheckTask.getUserId()).find(CruiseCheckTask.class);
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CruiseCheckTask cache = list.get(i);
                if (stepId.equals(cache.getCheckId())) {
                    isSave = true;
                    cruiseCheckTask.updateAll("checkId=? and userId=?", stepId, cruiseCheckTask.getUserId());
                    break;
                }
            }
        }
        if (!isSave) {
            cruiseCheckTask.save();
        }
    }

    /**
     * Removes every cached record for this step, whichever user saved it.
     */
    @Override
    public void delete() {
        DataSupport.deleteAll(CruiseCheckTask.class, "checkId=?", stepId);
    }

    /**
     * Copies the presenter's list into a new one, so later changes to the presenter's list do not
     * reach the picker.
     */
    @Override
    public void initDepartment(ArrayList<MyDepartMentbean> optionsItems) {
        this.optionsItems = new ArrayList<>();
        for (int i = 0; i < optionsItems.size(); i++) {
            MyDepartMentbean departMentbean = optionsItems.get(i);
            this.optionsItems.add(departMentbean);
        }

    }

    /**
     * Copies the members and opens the member picker right away, because this callback is the
     * answer to the department choice made in person mode. An empty list shows the "no data"
     * toast.
     */
    @Override
    public void initMemberment(ArrayList<MyMemberBean> optionsItems) {
        this.optionsItems2 = new ArrayList<>();
        for (int i = 0; i < optionsItems.size(); i++) {
            MyMemberBean memberBean = optionsItems.get(i);
            this.optionsItems2.add(memberBean);
        }
        if (optionsItems2 != null && optionsItems2.size() > 0) {
            initOptionPicker2();
            pvOptions2.show();
        } else {
            ToastUtil.show(this, "暂无数据");
        }
    }

    /**
     * Sign-in success: hides the sign-in button and lets submit pass its first check.
     */
    @Override
    public void updateBtnState() {
        status_tv.setVisibility(View.GONE);
        isArrived = true;
    }

    /**
     * 录音完成回调
     */
    private VoicRecordHandle.OnRecordListener onVoicRecordListener = new VoicRecordHandle.OnRecordListener() {
        // Keeps a single voice clip. A new recording replaces the path and the one thumbnail.
        @Override
        public void onRecord(String path) {
            voicPath = path;
            ll_add_voice.removeAllViews();
            ll_add_voice.addView(initVocieImg(0));
        }
    };

    /**
     * Builds a removable thumbnail, where index 0 is the voice clip and 1 is the video. A tap
     * plays the clip or the video. Delete clears the matching path; for the video it also clears
     * AppConfig.VIDEO_URL so onResume does not add the tile again. The clip or video is then no
     * longer sent with submit.
     */
    private View initVocieImg(final int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.multiimgselect_item_show_img, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        ImageView imageView = (ImageView) view.findViewById(R.id.ivw_photo);
        ImageView ivDelImageView = (ImageView) view.findViewById(R.id.ivw_del);
        if (index == 1) {
            imageView.setImageResource(R.drawable.ico_rep_video);
        } else {
            imageView.setImageResource(R.drawable.complain_icon_record);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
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
        ivDelImageView.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Plays from voicPath as it stands when tapped.
     */
    private void playVoice() {
        new VoicePlayNoProgressHandle().playUrl(voicPath);
    }

    /**
     * Does nothing when there is no video path, for example after the tile was deleted.
     */
    private void playVideo() {
        if (!StringUtil.isEmpty(videoPath)) {
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("path", videoPath);
            startActivity(intent);
        }
    }

    /**
     * Below API 23 it returns true without checking anything. From API 23 on, it returns false as
     * soon as one listed permission is not granted.
     */
    @Override
    public boolean hasPersimmions(String[] PERMISSIONS) {
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < PERMISSIONS.length; i++) {
                if (checkSelfPermission(PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取权限
     */
    private void initPersimmions() {
        // With voice permissions already granted, it asks AudioRecoderUtils to probe recording,
        // and an IOException from that probe is only printed. Otherwise it requests the missing
        // voice permissions.
        if (hasPersimmions(VOICE)) {
            try {
                mAudioRecoderUtils.isHasPermission();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            getPersimmions(VOICE);
        }
    }

    /**
     * 申请尚未授予的权限
     */
    public void getPersimmions(String[] PERMISSIONS1) {
        // Requests only the permissions not yet granted, using code 1004. If all are granted, or
        // the device is below API 23, no request is made. Video requests use the same code, so
        // their results also reach onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionsList1 = new ArrayList<>();
            for (int i = 0; i < PERMISSIONS1.length; i++) {
                if (checkSelfPermission(PERMISSIONS1[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionsList1.add(PERMISSIONS1[i]);
                }
            }

            if (permissionsList1.size() > 0) {
                this.requestPermissions(permissionsList1.toArray(new String[permissionsList1.size()]), 1004);
            }
        }
    }

    /**
     * Stops the periodic audio permission check started in initEvent.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mRecordAudioPermissionDetect.stopCheck();
    }

    /**
     * Only the first entry of grantResults is checked. Example: if only storage was missing from
     * VOICE, that is the first result, so granting it passes. The full VOICE set is then rechecked
     * before the recorder handle is created. A granted video request also passes through here, and
     * the user has to tap the video button again to start recording.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1004) {   //权限回调
            // 判断第一个权限是否已授予
            boolean isAllGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (!isAllGranted) {
                ToastUtil.show(this, "请开启应用录音权限");
            } else {
                if (!mRecordAudioPermissionDetect.lacksPermission(VOICE)) {
                    voicRecordHandle = new VoicRecordHandle(this, iv_voice);
                    voicRecordHandle.setOnRecordListener(onVoicRecordListener);
                }
            }
        }
    }

    //设定录制目录
    public static void initSmallVideo(Context context) {
        // 设置拍摄视频缓存路径
        if (SystemVersionUtils.checkSystemVersion(MApplication.mContext)) {
            // Sets the video cache folder to the app root path plus "/mabeijianxi/", then
            // initializes the recorder. On ZTE devices whose root folder is missing, "/sdcard/" in
            // the path becomes "/sdcard-ext/". For example, /sdcard/app becomes
            // /sdcard-ext/app/mabeijianxi/. Nothing happens when the system version check fails.
            String rootPathString = Utility.rootPath(MApplication.mContext);
            File rootFile = new File(rootPathString);
            if (DeviceUtils.isZte()) {
                if (rootFile.exists()) {
                    JianXiCamera.setVideoCachePath(rootFile + "/mabeijianxi/");
                } else {
                    JianXiCamera.setVideoCachePath(rootFile.getPath().replace("/sdcard/",
                            "/sdcard-ext/") + "/mabeijianxi/");
                }
            } else {
                JianXiCamera.setVideoCachePath(rootFile + "/mabeijianxi/");
            }
            JianXiCamera.initialize(false, null);
        }

    }


    /**
     * Callback from RecordAudioPermissionDetect. When permission is granted, the recorder handle
     * is created. When it is refused, a device and target SDK of 23 or higher leads to the runtime
     * request; otherwise a help dialog explains how to grant the permission by hand.
     */
    @Override
    public void isPermit(boolean isPermission) {
        Log.e("TAG", "-------isPermit:" + isPermission);
        isOpenAudioPermission = isPermission;
        if (!isPermission) {
            if (mRecordAudioPermissionDetect.getTargetVersion() >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                initPersimmions();
            } else {
                mRecordAudioPermissionDetect.showMissingPermissionDialog(this, R.string.permission_string_help_text);
            }
        } else {
            voicRecordHandle = new VoicRecordHandle(this, iv_voice);
            voicRecordHandle.setOnRecordListener(onVoicRecordListener);
        }
    }


    /**
     * Lets v take focus even if its layout made it unfocusable. A null view is ignored.
     */
    public void requestFocus(final View v) {

        if (v != null) {
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
        }
    }

    /**
     * On API 23 or higher, with a target SDK of 23 or higher, RecodeActivity opens for a result
     * once the camera, audio and storage permissions are held; otherwise they are requested. On
     * other devices or targets, recording goes through VideoHandlerUtils instead.
     */
    private void takeVideo() {
        if (mRecordAudioPermissionDetect.getTargetVersion() >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasPersimmions(VIDEO)) {
                Intent intent = new Intent(this, RecodeActivity.class);
                startActivityForResult(intent, VIDEO_REQUEST_CODE);
            } else {
                getPersimmions(VIDEO);
            }
        } else {
            VideoHandlerUtils.getInstance().recordVideo(this, 1, 10);
        }
    }


    /**
     * Clears the static video path so the next checkpoint screen does not start with this one's
     * video.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConfig.VIDEO_URL = "";
    }
}
