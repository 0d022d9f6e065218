/*
 * Builds a form for one check record: location, department and item, check result, problem type, a
 * responsible department or person, photos, and optional voice and video clips. When the intent
 * carries a CruiseCheckTask with type 0, initPresenterComple creates the presenter, asks it for
 * department lists and fills the form from that task. Presenter callbacks (fillDept, fillItem,
 * initDepartment, initMemberment) fill the option lists that the pickers read. submit validates
 * the fields, builds the photo file list and saves or updates a LitePal record through chenk. It
 * passes the data to the presenter only when type is 0. selectedPhotos is the one list shared by
 * the photo adapter, the picker results and the saved record.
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
import android.view.KeyEvent;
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairItemActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.VideoPlayerActivity;
import com.cn.zendalio.cyberway11.classes.module.main.view.VoiceRecording.AudioRecoderUtils;
import com.cn.zendalio.cyberway11.classes.module.main.view.VoiceRecording.VoicRecordHandle;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IFaqiCheckView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCheckTask;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DepartmentQueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MyDepartMentbean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MyMemberBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.FaqiCheckPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IFaqiCheckPresenter;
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

/**
 * Acts as the presenter's view through IFaqiCheckView and as the listener that
 * RecordAudioPermissionDetect calls back through isPermit with its audio-permission result.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_faqi_check)
public class FaqiCheckActivity extends BaseActivity implements IFaqiCheckView,
        RecordAudioPermissionDetect.OnPermitRecordListener {
    /**
     * Department choices for picker type 0, rebuilt by fillDept; each SortBean holds the
     * department name in both of its fields.
     */
    private ArrayList<SortBean> options1Items = new ArrayList<>();
    /**
     * Items of the currently chosen department for picker type 1, rebuilt by fillItem; the picked
     * entry's getId becomes itemId.
     */
    private ArrayList<SortBean> options2Items = new ArrayList<>();
    /**
     * Departments for the responsible-party picker; stays null until initDepartment runs, so every
     * reader checks it for null before showing a picker.
     */
    private ArrayList<MyDepartMentbean> options3Items;
    /**
     * Members of one department, replaced by a new list on each initMemberment call.
     */
    private ArrayList<MyMemberBean> options4Items;

    /**
     * 0 means no problem was found and the problem section stays hidden, 1 means a problem was
     * found; the radio group sets it, initData restores it, and submit and chenk read it.
     */
    public int checkResult = 0;
    /**
     * Problem type code chosen by the check boxes: checkbox1 gives 1, checkbox2 and checkbox3 give
     * 2, checkbox5 gives 3 and checkbox4 gives 4; initPresenterComple resets it to 1.
     */
    int questionType = 1;

    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;

    /**
     * May be null; chenk then leaves the saved record's userId unset.
     */
    private UserInfoBean userInfo;
    /**
     * Null until initPresenterComple runs; initData, the pickers and submit all call it, so they
     * depend on that method having run first.
     */
    IFaqiCheckPresenter iFaqiCheckPresenter;
    @Id(R.id.project)
    private TextView project;
    @Id(R.id.report_content)
    private EditText report_content;
    @Id(R.id.department)
    private TextView department;
    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.address)
    private EditText address;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    /**
     * This list object is handed to PhotoAdapter, so it is changed in place (clear, addAll, add)
     * and then notifyDataSetChanged is called; assigning a new list would leave the adapter
     * showing the old one.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Replaced in submit by the result of ImgCompass.comparssImg and passed to the presenter as
     * the photo files.
     */
    private List<File> updateBitmaps = new ArrayList<>();
    /**
     * Record passed in the intent extras under "cruiseCheckTask"; initData copies it into the
     * form.
     */
    private CruiseCheckTask cruiseCheckTask;
    /**
     * Read from the "type" extra; Bundle.getInt returns 0 for a missing key, so a bundle holding a
     * task but no "type" still leads initData to restore the form.
     */
    private int uploadType;//上传类型


    private String departmentName = "";
    /**
     * communityId comes from the stored community, and a result from the address picker may
     * overwrite it later; the presenter requests and the saved record both use the current value.
     */
    private String communityId = "", name = "";
    private String voicPath;
    private String videoPath;

    private String phone = "";
    private String itemId = "";
    private String taskName = "";
    /**
     * Key of the local record: a millisecond timestamp string by default, or the restored task's
     * checkId. chenk looks records up by this key and delete removes them by it, so saving a
     * restored task again updates it instead of adding a copy.
     */
    private String id = "";
    /**
     * Set just before each submit call; chenk finishes the screen when it is 1, and submit calls
     * the presenter only when it is 0.
     */
    private int type = 0;//保存类型 提交/保存 ,保存1/提交0
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.bt_save)
    private Button bt_save;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    @Id(R.id.ll_add_voice)
    private FixGridLayout ll_add_voice;
    @Click
    @Id(R.id.iv_voice)
    private ImageView iv_voice;
    @Click
    @Id(R.id.iv_video)
    private ImageView iv_video;
    @Id(R.id.ll_add_video)
    private FixGridLayout ll_add_video;
    private RecordAudioPermissionDetect mRecordAudioPermissionDetect;
    /**
     * Starts as true; isPermit overwrites it with each permission result, and the voice handlers
     * re-run the check while it is false.
     */
    boolean isOpenAudioPermission = true;
    private AudioRecoderUtils mAudioRecoderUtils;
    //语音录制
    private VoicRecordHandle voicRecordHandle;

    /**
     * RecodeActivity is started with VIDEO_REQUEST_CODE, and onActivityResult only takes the video
     * path when the result code equals VIDEO_RESULT_CODE, not RESULT_OK.
     */
    private static final int VIDEO_REQUEST_CODE = 1003;
    private static final int VIDEO_RESULT_CODE = 1004;

    // 录音申请的权限列表
    static final String[] VOICE = {
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // 视频申请的权限列表
    static final String[] VIDEO = new String[]{
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    //整改方式的类型
    private String handlerType = "";//0-责任部门整改 1-现场确认整改
    /**
     * Cleared whenever the problem type or handler option changes, together with memberId.
     */
    private String departId;//部门id
    /**
     * Holds a department id when handlerType is "0" and a user id when it is "1"; submit requires
     * it for problem type 3 and sends it as the chosen handler.
     */
    private String memberId = "";//部门成员id
    @Click
    @Id(R.id.tv_department)
    TextView tv_department;
    @Click
    @Id(R.id.tv_member)
    TextView tv_member;

    //保修
    @Click
    @Id(R.id.tv_choose_address)
    TextView tv_choose_address;

    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;
    /**
     * Shown only while checkResult is 1.
     */
    @Id(R.id.problem_lv)
    LinearLayout problem_lv;


    @Click
    @Id(R.id.ll_select_item)
    private LinearLayout ll_select_item;
    @Id(R.id.tv_select_item)
    private TextView tv_select_item;//保修项目
    /**
     * Visible only for problem type 4; it holds the extra address fields that submit checks for
     * that type.
     */
    @Id(R.id.ll_repair_problem)
    private LinearLayout ll_repair_problem;


    /**
     * Location field; submit requires it, and chenk stores it as both place and address.
     */
    @Id(R.id.ed_address)
    private EditText ed_address;//维权地点


    /*
       问题类型
     */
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


    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;
    @Click
    @Id(R.id.tv_photo_tip)
    private TextView tv_photo_tip;
    @Click
    @Id(R.id.add_iv)
    private ImageView add_iv;
    @Click
    @Id(R.id.add_iv1)
    private ImageView add_iv1;

    @Click
    @Id(R.id.ll_department)
    private LinearLayout ll_department;
    @Click
    @Id(R.id.ll_item_name)
    private LinearLayout ll_item_name;

    /**
     * Created in initPresenterComple; after a camera capture, onActivityResult reads the saved
     * file's path from it.
     */
    private ImageCaptureManager captureManager;

    /**
     * The media grids get 65 dp cells. The detector is built with this activity as both context
     * and listener, and it must exist before initEvent starts the check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ll_add_video.setmCellHeight(ScreenUtils.dp2px(65));
        ll_add_video.setmCellWidth(ScreenUtils.dp2px(65));
        ll_add_voice.setmCellHeight(ScreenUtils.dp2px(65));
        ll_add_voice.setmCellWidth(ScreenUtils.dp2px(65));
        mRecordAudioPermissionDetect = new RecordAudioPermissionDetect(this, this);
        initEvent();
    }

    /**
     * Starts the first audio-permission check, whose answer arrives in isPermit. A long press on
     * the voice icon re-checks a missing permission or creates the recording handle once.
     */
    private void initEvent() {
        //开启录音监听权限
        mRecordAudioPermissionDetect.startCheckRecordPermission();
        mAudioRecoderUtils = new AudioRecoderUtils(this);

        iv_voice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Without permission the long press only restarts the check; isPermit then asks
                // for the permission.
                if (!isOpenAudioPermission) {
                    mRecordAudioPermissionDetect.startCheckRecordPermission();
                    return false;
                }
                // Creates the handle only once here; isPermit and onRequestPermissionsResult may
                // also replace it with a new one.
                if (voicRecordHandle == null) {
                    voicRecordHandle = new VoicRecordHandle(FaqiCheckActivity.this, iv_voice);
                    voicRecordHandle.setOnRecordListener(onVoicRecordListener);
                }
                // Returning false leaves the long press unconsumed, so it reaches other listeners.
                return false;
            }
        });
    }

    /**
     * Address parts returned by RepairAddressActivity in onActivityResult; the address button
     * sends the first three back so that screen can show the previous choice.
     */
    String pro_edt = "", ld_edt = "", room_edt = "", roomId = "";

    /**
     * Shows selectedPhotos in a five-column staggered grid. A tap on a cell of view type 1 opens
     * the picker or camera; a tap on any other cell opens the preview at that position.
     */
    private void initPhotoView() {
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                //点击添加图片或浏览大图
                if (!hasPersimmions(PIC)) {
                    // The "PIC" flag in shared preferences marks that the permission dialog has
                    // run. With no flag, a snackbar and the HiPermission dialog appear; with the
                    // flag set, a toast is shown and nothing opens.
                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                        final Snackbar snackbar = SnackBarUtil.create(FaqiCheckActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();
                        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                        HiPermission.create(FaqiCheckActivity.this).title("亲爱的用户").permissions(permissionItems).filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))//权限设置页面背景颜色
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
                                        // 申请的权限全部允许
                                        if (isNeedApply()) {
                                            applyStorageManage();
                                        } else {
                                            // Runs the same branch as the already-granted path
                                            // below, once all requested permissions are allowed.
                                            if (photoAdapter.getItemViewType(position) == 1) {
                                                // PhotoAdapter.MAX is static, so the limit of 9 set
                                                // here applies to every user of the adapter.
                                                PhotoAdapter.MAX = 9;
                                                // allowSelectPhoto starts as "false", so the camera
                                                // path runs unless that field is changed; the other
                                                // branch opens the picker with the current selection
                                                // marked.
                                                if ("false".equals(allowSelectPhoto)) {
                                                    PhotoPicker.builder().showCamera(FaqiCheckActivity.this, captureManager);
                                                } else {
                                                    PhotoPicker.builder()
                                                            .setPhotoCount(PhotoAdapter.MAX)
                                                            .setShowCamera(true)
                                                            .setPreviewEnabled(false)
                                                            .setSelected(selectedPhotos)
                                                            .start(FaqiCheckActivity.this);
                                                }
                                            } else {
                                                // The preview returns its list under
                                                // PhotoPreview.REQUEST_CODE, and onActivityResult
                                                // then replaces selectedPhotos with it.
                                                PhotoPreview.builder()
                                                        .setPhotos(selectedPhotos)
                                                        .setCurrentItem(position)
                                                        .start(FaqiCheckActivity.this);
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
                        // The flag is written as soon as the dialog starts, whatever the user
                        // answers, so later taps without permission get only the toast.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
                    } else {
                        // Reached when permission is still missing after the dialog has run once.
                        Toast.makeText(FaqiCheckActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (isNeedApply()) {
                        applyStorageManage();
                    } else {
                        if (photoAdapter.getItemViewType(position) == 1) {
                            PhotoAdapter.MAX = 9;
                            if ("false".equals(allowSelectPhoto)) {
                                PhotoPicker.builder().showCamera(FaqiCheckActivity.this, captureManager);
                            } else {
                                PhotoPicker.builder()
                                        .setPhotoCount(PhotoAdapter.MAX)
                                        .setShowCamera(true)
                                        .setPreviewEnabled(false)
                                        .setSelected(selectedPhotos)
                                        .start(FaqiCheckActivity.this);
                            }
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotos)
                                    .setCurrentItem(position)
                                    .start(FaqiCheckActivity.this);
                        }
                    }
                }
            }
        }));
    }

    private String allowSelectPhoto = "false";//是否允许从相册选择

    /**
     * Sets the title, clears the stored "sp_maintainId" value, and links the two result radio
     * buttons to checkResult and to the problem section.
     */
    @Override
    public void initView() {
        id_title.setText("发起巡查");
        // Writes an empty value each time the view is set up, so no earlier value carries over
        // into this screen.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintainId", "");
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked button from the group rather than from the checkedId argument;
                // both name the same button when the group changes.
                int id = group.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.act_cb1:
                        problem_lv.setVisibility(View.GONE);
                        checkResult = 0;
                        // Sets both buttons explicitly so the pair always shows the same state as
                        // checkResult.
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                        break;
                    case R.id.act_cb2:
                        problem_lv.setVisibility(View.VISIBLE);
                        checkResult = 1;
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                        break;
                    default:
                        break;
                }
            }

        });


    }

    /**
     * Order matters here: the presenter must exist before initData, because initData asks it for
     * items, and initPhotoView must run before initData, because initData notifies the adapter.
     */
    @Override
    public void initPresenterComple() {
        // Must exist before any camera capture, since the add buttons and the photo grid pass it
        // to PhotoPicker.
        captureManager = new ImageCaptureManager(this);
        PersonInfo personInfo = SharedPrefrenceUtil.getPersonInfo();
        userInfo = SharedPrefrenceUtil.getUserInfo();
        UserInfoBean.Community community = getCommunity();
        if (personInfo != null) {
            name = personInfo.getName();
            phone = personInfo.getPhone().trim();
        }
        if (community != null) {
            communityId = community.getId();
            project.setText(community.getName());
        }

        // Default key for a new record; initData replaces it when a saved task is being edited.
        id = new Date().getTime() + "";
        initPhotoView();
        // Without extras, cruiseCheckTask stays null and uploadType stays 0, so initData leaves
        // the form empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cruiseCheckTask = (CruiseCheckTask) extras.getSerializable("cruiseCheckTask");
            uploadType = extras.getInt("type");
        }
        iFaqiCheckPresenter = new FaqiCheckPresenter(this, this);
        // Two department requests to the presenter; their results come back through the view
        // callbacks that fill the department picker lists.
        iFaqiCheckPresenter.getDepartmentList(communityId);
        iFaqiCheckPresenter.getDepartmentLists(communityId);
        questionType = 1;
        // Matches the default questionType of 1 by highlighting checkbox1 and clearing the other
        // four boxes.
        select_change_img(checkbox1, checkbox2, checkbox3, checkbox4, checkbox5);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Restores a saved record only when uploadType is 0 and a task was passed. It refills the
     * location, department, item, photos, result, problem type and description.
     */
    private void initData() {
        if (uploadType == 0) {
            if (cruiseCheckTask != null) {
                id = cruiseCheckTask.getCheckId();
                ed_address.setText(cruiseCheckTask.getAddress());//地址

                //部门
                departmentName = cruiseCheckTask.getDepartmentName();
                department.setText(cruiseCheckTask.getDepartmentName());//所属部门
                // Fetches the items of the restored department so the item picker has choices
                // without the department being picked again.
                iFaqiCheckPresenter.getPatrolItemList(communityId, cruiseCheckTask.getDepartmentName());
                //事项名称
                itemId = cruiseCheckTask.getItemId();
                item_name.setText(cruiseCheckTask.getItemName());//事项


                // Photos from the task replace the list; when the task has none, the list stays
                // empty and the views keep their layout defaults.
                selectedPhotos.clear();
                if (cruiseCheckTask.getFiles() != null && cruiseCheckTask.getFiles().size() > 0) {
                    selectedPhotos.addAll(cruiseCheckTask.getFiles());
                    recyclerView.setVisibility(View.VISIBLE);
                    add_iv.setVisibility(View.GONE);
                }
                photoAdapter.notifyDataSetChanged();
                // The saved result decides the radio state: 0 hides the problem section, anything
                // else restores the problem type and shows it.
                checkResult = cruiseCheckTask.getCheckResult();
                questionType = cruiseCheckTask.getQuestionType();
                if (checkResult == 0) {
                    problem_lv.setVisibility(View.GONE);
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                } else {
                    initQuestionType(questionType);
                    problem_lv.setVisibility(View.VISIBLE);
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);

                }
                report_content.setText(cruiseCheckTask.getQuestionDescription());
            }
        }
    }

    /*
        初始化问题类型
         */
    private void initQuestionType(int questionType) {
        // Highlights the box that matches a saved type and shows the repair section only for type
        // 4. Case 3 highlights checkbox5, the box that sets 3 in onClick; case 5 highlights
        // checkbox5 as well.
        switch (questionType) {
            case 1:
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox1, checkbox2, checkbox3,
                        checkbox4, checkbox5);
                break;
            case 2:
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox2, checkbox1, checkbox3, checkbox4,
                        checkbox5);
                break;
            case 3:
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox5, checkbox2, checkbox1, checkbox4,
                        checkbox3);
                break;
            case 4:
                ll_repair_problem.setVisibility(View.VISIBLE);
                select_change_img(checkbox4,
                        checkbox2, checkbox3, checkbox1, checkbox5);
                // Reads cruiseCheckTask directly; the only shown caller is initData, which has
                // already checked that the task is not null.
                address.setText(cruiseCheckTask.getAddress());
                break;
            case 5:
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox5,
                        checkbox4, checkbox2, checkbox3, checkbox1);
                break;

            // Any other code leaves the box images unchanged.
            default:
                break;
        }
    }

    /**
     * The progress dialog appears only when the presenter asks for it, while onRequestEnd cancels
     * the dialog on every call.
     */
    @Override
    public void onRequestStart(boolean isShowLoading) {

        if (isShowLoading) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }


    /**
     * Sends each bound view's click to its action: photo capture, closing the screen, save or
     * submit, media capture, the pickers, problem-type boxes, handler options and the address and
     * item screens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_iv:
            case R.id.add_iv1:
                // Same permission flow as the photo grid, except the result always opens the
                // camera, never the gallery picker.
                if (!hasPersimmions(PIC)) {
                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                        final Snackbar snackbar = SnackBarUtil.create(this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();
                        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                        HiPermission.create(this).title("亲爱的用户").permissions(permissionItems).filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))//权限设置页面背景颜色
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
                                            PhotoPicker.builder().showCamera(FaqiCheckActivity.this, captureManager);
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
                        // Marks the dialog as shown; later taps without permission fall through to
                        // the toast.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
                    } else {
                        Toast.makeText(FaqiCheckActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (isNeedApply()) {
                        applyStorageManage();
                    } else {
                        PhotoPicker.builder().showCamera(FaqiCheckActivity.this, captureManager);
                    }
                }
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_submit://提交保存
                // type must be set before submit, because submit and chenk both branch on it.
                type = 0;
                submit();
                break;
            case R.id.bt_save://仅保存
                // With type 1, chenk saves locally, shows a message and finishes, and submit makes
                // no presenter call.
                type = 1;
                submit();
                break;
            case R.id.iv_video://录制视频
                takeVideo();
                break;
            case R.id.iv_voice://录制语音
                // A tap only re-checks a missing permission; recording itself is handled by the
                // VoicRecordHandle created for this icon.
                if (!isOpenAudioPermission) {
                    mRecordAudioPermissionDetect.startCheckRecordPermission();
                }
                break;
            case R.id.ll_department://选择所属部门
                // Requires the department list from fillDept; if it is empty, a message is shown
                // instead of the picker.
                if (options1Items != null && options1Items.size() > 0) {
                    initOptionPicker(0);
                    pvOptions.show();
                } else {
                    showErrorMsg("暂无数据");
                }
                break;
            case R.id.ll_item_name://选择事项名称
                // Items belong to a department, so the item picker requires departmentName to be
                // set first and options2Items to be filled by fillItem.
                if (!StringUtil.isEmpty(departmentName)) {
                    if (options2Items != null && options2Items.size() > 0) {
                        initOptionPicker(1);
                        pvOptions.show();
                    } else {
                        showErrorMsg("暂无数据");
                    }
                } else {
                    showErrorMsg("请先选择部门");
                }
                break;
            case R.id.checkbox1://供电故障
                // Each of the first four boxes resets handlerType, departId, memberId and both
                // labels, so a handler picked under type 3 is not carried into another type.
                questionType = 1;
                checkbox5_1.setImageResource(R.drawable.select_normal);//以适应报修选择
                checkbox5_2.setImageResource(R.drawable.select_normal);
                handlerType = "";
                departId = "";
                memberId = "";
                tv_department.setText("责任部门");
                tv_member.setText("责任人员");
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox1, checkbox2, checkbox3, checkbox4,
                        checkbox5);
                break;
            case R.id.checkbox2://供水故障
                checkbox5_1.setImageResource(R.drawable.select_normal);//以适应报修选择
                checkbox5_2.setImageResource(R.drawable.select_normal);
                questionType = 2;
                handlerType = "";
                departId = "";
                memberId = "";
                tv_department.setText("责任部门");
                tv_member.setText("责任人员");
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox2, checkbox1, checkbox4, checkbox3,
                        checkbox5);
                break;
            case R.id.checkbox3://供气故障
                checkbox5_1.setImageResource(R.drawable.select_normal);//以适应报修选择
                checkbox5_2.setImageResource(R.drawable.select_normal);
                handlerType = "";
                departId = "";
                memberId = "";
                tv_department.setText("责任部门");
                tv_member.setText("责任人员");
                // Stores 2, the same code checkbox2 stores.
                questionType = 2;
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox3, checkbox4, checkbox2, checkbox1,
                        checkbox5);
                break;
            case R.id.checkbox4://房屋维修
                checkbox5_1.setImageResource(R.drawable.select_normal);//以适应报修选择
                checkbox5_2.setImageResource(R.drawable.select_normal);
                questionType = 4;
                handlerType = "";
                departId = "";
                memberId = "";
                tv_department.setText("责任部门");
                tv_member.setText("责任人员");
                ll_repair_problem.setVisibility(View.VISIBLE);
                select_change_img(checkbox4, checkbox3, checkbox2, checkbox1,
                        checkbox5);
                break;
            case R.id.checkbox5://维权
                // Unlike the other boxes, this one keeps the handler fields as they are and only
                // changes the type and highlight.
                questionType = 3;
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox5, checkbox4, checkbox3, checkbox2,
                        checkbox1);
                break;
            case R.id.checkbox5_1://处理人
                if (questionType == 3) {
                    // Handler choices apply only while questionType is 3. "0" means a department:
                    // the picker result is stored in memberId as that department's id.
                    handlerType = "0";
                    memberId = "";
                    tv_member.setText("责任人员");
                    select_change_img1(checkbox5_1, checkbox5_2);
                    //跳转到部门选择
                    if (options3Items != null && options3Items.size() > 0) {
                        initOptionPicker1();
                        pvOptions1.show();
                    } else {
                        ToastUtil.show(this, "暂无数据");
                    }
                }
                break;
            case R.id.checkbox5_2://处理人
                if (questionType == 3) {
                    // "1" means a person: the department picked here triggers a member request,
                    // and initMemberment then opens the member picker.
                    handlerType = "1";
                    departId = "";
                    memberId = "";
                    tv_department.setText("责任部门");
                    select_change_img1(checkbox5_2, checkbox5_1);
                    //跳转到部门选择
                    if (options3Items != null && options3Items.size() > 0) {
                        initOptionPicker1();
                        pvOptions1.show();
                    } else {
                        ToastUtil.show(this, "暂无数据");
                    }
                }
                break;
            case R.id.tv_department://选择部门
                if (questionType == 3) {
                    // Tapping the department label acts like checkbox5_1.
                    handlerType = "0";
                    memberId = "";
                    tv_member.setText("责任人员");
                    select_change_img1(checkbox5_1, checkbox5_2);
                    //跳转到部门选择
                    if (options3Items != null && options3Items.size() > 0) {
                        initOptionPicker1();
                        pvOptions1.show();
                    } else {
                        ToastUtil.show(this, "暂无数据");
                    }
                }
                break;
            case R.id.tv_member://选择成员
                if (questionType == 3) {
                    // Tapping the member label acts like checkbox5_2.
                    handlerType = "1";
                    departId = "";
                    memberId = "";
                    tv_department.setText("责任部门");
                    select_change_img1(checkbox5_2, checkbox5_1);
                    //跳转到部门选择
                    if (options3Items != null && options3Items.size() > 0) {
                        initOptionPicker1();
                        pvOptions1.show();
                    } else {
                        ToastUtil.show(this, "暂无数据");
                    }
                }
                break;
            case R.id.tv_choose_address://选择报修地址
                // Result arrives under request code 100; the "roomId" extra is filled with
                // communityId, not with the roomId field.
                Intent intent = new Intent(this, RepairAddressActivity.class);
                intent.putExtra("pro_edt", pro_edt);
                intent.putExtra("ld_edt", ld_edt);
                intent.putExtra("room_edt", room_edt);
                intent.putExtra("roomId", communityId);
                intent.putExtra("communityId", communityId);
                intent.putExtra("type", "0");
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_select_item://选择报修事项
                getToActivity(RepairItemActivity.class,null);
                break;
        }
    }

    /**
     * Checks the fields in order: location, item, at least one photo, then for a found problem the
     * type 4 addresses, the type 3 handler and the description. The first failure shows a message
     * and returns. Example: checkResult 0 with an empty description passes, because the problem
     * checks run only when checkResult is 1.
     */
    private void submit() {
        String proAddress = ed_address.getText().toString().trim();

        if (StringUtil.isEmpty(proAddress)) {
            showErrorMsg("请输入位置");
            return;
        }
        if (StringUtil.isEmpty(itemId)) {
            showErrorMsg("请选择事项名称");
            return;
        }
        // At least one photo is required, whatever the check result is.
        if (selectedPhotos.size() == 0) {
            ToastUtil.show(this, "请选择图片");
            return;
        }

        // Type 4 needs both the chosen repair address and the extra address text, checked in that
        // order.
        if (checkResult == 1 && questionType == 4) {
            String input_address = address.getText().toString().trim();
            String input_mainAddress = tv_choose_address.getText().toString().trim();
            if (StringUtil.isEmpty(input_mainAddress)) {
                showErrorMsg("请选择维修地点");
                return;
            } else if (StringUtil.isEmpty(input_address)) {
                showErrorMsg("请补充维修地点");
                return;
            }
        }

        if (checkResult == 1) {
            //维权 选择责任人
            if (questionType == 3) {
                // Blocks when either value is empty. Both the handler option and the chosen
                // department or person must be set.
                if (StringUtil.isEmpty(handlerType) || StringUtil.isEmpty(memberId)) {
                    showErrorMsg("请选择责任人员");
                    return;
                }
            }
            String contentStr = report_content.getText().toString().trim();
            if (checkResult == 1 && StringUtil.isEmpty(contentStr)) {
                showErrorMsg("请输入问题描述");
                return;
            }
        }


        // Builds the upload file list from the selected photo paths; selectedPhotos itself is not
        // changed.
        updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
        // Must run before the presenter call: chenk sets taskName, which the call sends, and with
        // type 1 it finishes the screen.
        chenk();
        // Only a submit (type 0) reaches the presenter; a save stops after the local record is
        // written.
        if (type == 0) {
            // Both branches pass the same arguments.
            if (questionType == 4) {
                iFaqiCheckPresenter.getPatrolPatrolBySelf(taskName, communityId, itemId, checkResult + "", questionType + "", report_content.getText().toString().trim(), ed_address.getText().toString().trim(),
                        name, phone, updateBitmaps, voicPath, videoPath, handlerType, memberId);
            } else {
                iFaqiCheckPresenter.getPatrolPatrolBySelf(taskName, communityId, itemId, checkResult + "", questionType + "", report_content.getText().toString().trim(), ed_address.getText().toString().trim(),
                        name, phone, updateBitmaps, voicPath, videoPath, handlerType, memberId);

            }

        }
    }

    /*
    获取部门列表
     */
    @Override
    public void initDepartment(ArrayList<MyDepartMentbean> mdlists) {
        // Replaces the department list with a new copy of the presenter's data; the handler
        // pickers read this list.
        options3Items = new ArrayList<>();
        for (int i = 0; i < mdlists.size(); i++) {
            MyDepartMentbean mb = mdlists.get(i);
            options3Items.add(mb);
        }
    }

    @Override
    public void initMemberment(ArrayList<MyMemberBean> mdlists) {
        // Called with the members of the department picked while handlerType is "1"; rebuilds the
        // list and then opens the member picker straight away.
        options4Items = new ArrayList<>();
        for (int i = 0; i < mdlists.size(); i++) {
            MyMemberBean bean = mdlists.get(i);
            options4Items.add(bean);
        }
        //跳转到人员选择
        if (options4Items != null && options4Items.size() > 0) {
            initOptionPicker2();
            pvOptions2.show();
        } else {
            ToastUtil.show(this, "暂无数据");
        }
    }

    /**
     * Snapshots the form into a CruiseCheckTask and writes it to LitePal. It updates the record
     * that matches checkId and userId if one exists, and saves a new one otherwise.
     */
    private void chenk() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(System.currentTimeMillis());
        String s = sdf2.format(date);
        // Task name is the reporter name followed by the eight-digit yyyyMMdd stamp of the current
        // day; submit passes this value on to the presenter.
        taskName = name + s;
        CruiseCheckTask task = new CruiseCheckTask();
        if (userInfo != null) {
            task.setUserId(userInfo.getId());
        }
        task.setCheckResult(checkResult);
        // Saved records carry upload type 1, while a record opened for editing is restored only
        // when the intent type is 0.
        task.setUploadType(1);
        task.setReporterName(name);
        task.setCheckId(id);
        task.setItemId(itemId);
        task.setItemName(item_name.getText().toString().trim());
        task.setDepartmentName(departmentName);
        task.setReporterPhone(phone);
        task.setTaskName(taskName);
        task.setPlace(ed_address.getText().toString().trim());
        task.setAddress(ed_address.getText().toString().trim());
        task.setCommunityId(communityId);
        task.setQuestionDescription(report_content.getText().toString().trim());
        task.setQuestionType(questionType);
        task.setAttachmentName(System.currentTimeMillis() + "");
        task.setFiles(selectedPhotos);
        task.setType(0);
        task.setCheckTime(sdf.format(date));
        // Finds existing local records for this check id and user, so saving the same form twice
        // updates the first record instead of adding another.
        List<CruiseCheckTask> company_cruiseCheckTasks =
                DataSupport.where("checkId=? and userId=?", id, task.getUserId()).find(CruiseCheckTask.class);
        boolean isUpdate = false;
        if (company_cruiseCheckTasks != null && company_cruiseCheckTasks.size() > 0) {
            for (int i = 0; i < company_cruiseCheckTasks.size(); i++) {
                CruiseCheckTask task1 = company_cruiseCheckTasks.get(i);
                if (id.equals(task1.getCheckId())) {
                    // Updates every row matching both keys with the new values, then stops
                    // scanning.
                    task.updateAll("checkId=? and userId=?", id, task.getUserId());
                    isUpdate = true;
                    break;
                }
            }
        }
        if (!isUpdate) {
            task.save();
        }

        // Only a save (type 1) shows a message and closes the screen here; a submit returns to
        // submit for the upload.
        switch (type) {
            case 1:
                showErrorMsg("保存成功");
                finish();
                break;
        }
    }

    /**
     * Deletes every local record whose checkId equals the current id, for any user.
     */
    @Override
    public void delete() {
        DataSupport.deleteAll(CruiseCheckTask.class, "checkId=?", id);
    }


    /**
     * Marks the first view as selected and the other four as normal; callers pass all five
     * problem-type boxes so exactly one of them looks selected.
     */
    private void select_change_img(ImageView view, ImageView imageView1,
                                   ImageView imageView2, ImageView imageView3, ImageView imageView4) {
        view.setImageResource(R.drawable.selected2);
        imageView1.setImageResource(R.drawable.select_normal);
        imageView2.setImageResource(R.drawable.select_normal);
        imageView3.setImageResource(R.drawable.select_normal);
        imageView4.setImageResource(R.drawable.select_normal);
    }

    /**
     * Two-box form of select_change_img, used for the two handler options.
     */
    private void select_change_img1(ImageView view, ImageView imageView1) {
        view.setImageResource(R.drawable.selected2);
        imageView1.setImageResource(R.drawable.select_normal);
    }

    /**
     * 添加图片点击事件
     */
    public void addPictures() {
        // Same permission flow as the add buttons; on success it opens the gallery picker with up
        // to 9 photos in 3 columns. No current selection is passed, so the returned list replaces
        // selectedPhotos in onActivityResult.
        if (!hasPersimmions(PIC)) {
            if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                final Snackbar snackbar = SnackBarUtil.create(FaqiCheckActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                snackbar.show();
                List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                HiPermission.create(FaqiCheckActivity.this).title("亲爱的用户").permissions(permissionItems).filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))//权限设置页面背景颜色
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
                                            .start(FaqiCheckActivity.this);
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
                // The flag is stored whatever the dialog's outcome.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
            } else {
                Toast.makeText(FaqiCheckActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
            }
        } else {
            if (isNeedApply()) {
                applyStorageManage();
            } else {
                PhotoPicker.builder()
                        .setPhotoCount(9)
                        .setGridColumnCount(3)
                        .start(FaqiCheckActivity.this);
            }
        }
    }


    /**
     * Handles four results: a camera capture (request 1), gallery or preview choices, a recorded
     * video and a chosen address (request 100).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 拍照返回，在照片左上角加上时间水印
        if ((requestCode == 1) && (resultCode == RESULT_OK)) {
            // The camera wrote the photo to this path; the steps below draw the current time onto
            // it and overwrite the same file.
            String currentPhotoPath = captureManager.getCurrentPhotoPath();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            Bitmap source = BitmapFactory.decodeFile(currentPhotoPath.toString());
            // Draws the time text in red at the top-left of the decoded image, using the size and
            // offset values passed here.
            Bitmap bitmap = ImageUtil.drawTextToLeftTop(FaqiCheckActivity.this, source, sdf.format(date), 46, Color.RED, 10, 20);
            FileOutputStream fos = null;
            try {
                // Rewrites the file as JPEG at quality 100, so the stored photo carries the time
                // stamp.
                fos = new FileOutputStream(currentPhotoPath);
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
            // A captured photo is added to the current selection, and the photo area replaces the
            // add button.
            selectedPhotos.add(currentPhotoPath);
            photoAdapter.notifyDataSetChanged();
            rl_photo.setVisibility(View.VISIBLE);
            add_iv1.setVisibility(View.GONE);
            tv_photo_tip.setVisibility(View.GONE);
            if (selectedPhotos.size() == 0) {
                rl_photo.setVisibility(View.GONE);
                add_iv1.setVisibility(View.VISIBLE);
                tv_photo_tip.setVisibility(View.VISIBLE);
            }
        }
        if (resultCode == RESULT_OK) {
            // The picker and the preview both return the whole selection, so the list is cleared
            // and refilled. With no data the list ends up empty and the add button and tip show
            // again.
            if ((requestCode == PhotoPicker.REQUEST_CODE) || (requestCode == PhotoPreview.REQUEST_CODE)) {
                ArrayList<String> tempPhotos = null;
                if (data != null) {
                    tempPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                selectedPhotos.clear();
                if (tempPhotos != null) {
                    selectedPhotos.addAll(tempPhotos);
                }
                rl_photo.setVisibility(View.VISIBLE);
                add_iv1.setVisibility(View.GONE);
                tv_photo_tip.setVisibility(View.GONE);
                if (selectedPhotos.size() == 0) {
                    rl_photo.setVisibility(View.GONE);
                    add_iv1.setVisibility(View.VISIBLE);
                    tv_photo_tip.setVisibility(View.VISIBLE);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }

        // Needs the custom result code from RecodeActivity.
        if (requestCode == VIDEO_REQUEST_CODE && resultCode == VIDEO_RESULT_CODE) {
            // The path is also stored in the static AppConfig.VIDEO_URL, which onDestroy clears.
            AppConfig.VIDEO_URL = videoPath = data.getStringExtra("videoPath");
            // Only one video thumbnail is kept; a new recording replaces the old one.
            ll_add_video.removeAllViews();
            ll_add_video.addView(initVocieImg(1));
        }


        //处理地址
        if (requestCode == 100 && data != null) {
            // Any result code is accepted as long as data is present. communityId is overwritten
            // with the returned value, which later presenter calls and saves then use.
            pro_edt = data.getStringExtra("pro_edt");
            ld_edt = data.getStringExtra("ld_edt");
            room_edt = data.getStringExtra("room_edt");
            communityId = data.getStringExtra("communityId");
            roomId = data.getStringExtra("roomId");
            tv_choose_address.setText(pro_edt + ld_edt + room_edt);
        }
    }

    /**
     * Rebuilds the department list; null or empty data leaves it empty, and the department picker
     * then shows a message instead.
     */
    @Override
    public void fillDept(ArrayList<DepartmentQueryBean.Category> data) {
        options1Items.clear();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // Name is used as both id and text, because the item request takes the department
                // name.
                options1Items.add(new SortBean(data.get(i).getDepartName(), data.get(i).getDepartName()));
            }
        }
    }

    @Override
    public void fillItem(ArrayList<ItemBean> data) {
        // The list holds the items of the department just chosen, not those of earlier ones.
        options2Items.clear();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // The id stored here becomes itemId when the item is picked.
                options2Items.add(new SortBean(data.get(i).getItemId(), data.get(i).getItemName()));
            }
        }
    }

    //开启所属部门下拉
    private OptionsPickerView pvOptions;

    /**
     * Builds a new picker on each open from the list for the given type: 0 for departments, 1 for
     * items.
     */
    private void initOptionPicker(final int type) {
        hintKeyboard();
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (type == 0) {
                    // Picking a department clears itemId and the item label and requests that
                    // department's items, so an item from an earlier department cannot be
                    // submitted.
                    String tx = options1Items.get(options1).getPickerViewText();
                    department.setText(tx);
                    departmentName = tx;
                    itemId = "";
                    item_name.setText("");
                    iFaqiCheckPresenter.getPatrolItemList(communityId, tx);
                } else if (type == 1) {
                    // options1 is the wheel index; for example picking the third row reads
                    // options2Items.get(2).
                    String tx = options2Items.get(options1).getPickerViewText();
                    item_name.setText(tx);
                    itemId = options2Items.get(options1).getId();
                }

            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        // The list is set after build; which list is used depends on type.
        if (type == 0) {
            pvOptions.setPicker(options1Items);
        } else if (type == 1) {
            pvOptions.setPicker(options2Items);
        }
    }

    private OptionsPickerView pvOptions1;

    /**
     * Department picker for the responsible party. With handlerType "1" the choice starts a member
     * request; otherwise the department id itself becomes memberId and fills the department label.
     */
    private void initOptionPicker1() {
        hintKeyboard();
        pvOptions1 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options3Items.get(options1).getPickerViewText();
                // The member picker opens later from initMemberment, once the presenter returns
                // the list.
                if (handlerType.equals("1")) {//部门成员
                    iFaqiCheckPresenter.getMemberData(options3Items.get(options1).getDepartId());
                } else {
                    memberId = options3Items.get(options1).getDepartId();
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
        pvOptions1.setPicker(options3Items);
    }

    private OptionsPickerView pvOptions2;

    /**
     * Member picker: stores the picked member's user id in memberId and fills the member label.
     */
    private void initOptionPicker2() {
        hintKeyboard();
        pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options4Items.get(options1).getPickerViewText();
                tv_member.setText(tx);
                memberId = options4Items.get(options1).getUserId();
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        pvOptions2.setPicker(options4Items);
    }


    /**
     * Each finished recording replaces the stored path and the single voice thumbnail.
     */
    private VoicRecordHandle.OnRecordListener onVoicRecordListener = new VoicRecordHandle.OnRecordListener() {
        @Override
        public void onRecord(String localpath) {
            voicPath = localpath;
            ll_add_voice.removeAllViews();
            ll_add_voice.addView(initVocieImg(0));
        }
    };

    /**
     * Inflates a thumbnail for a voice clip (index 0) or a video (index 1). Tapping it plays the
     * clip; its delete button clears the matching path and removes only this view.
     */
    private View initVocieImg(final int index) {
        final View view = LayoutInflater.from(this).inflate(R.layout.multiimgselect_item_show_img, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final ImageView iv_photo = (ImageView) view.findViewById(R.id.ivw_photo);
        ImageView iv_del = (ImageView) view.findViewById(R.id.ivw_del);
        if (index == 1) {
            iv_photo.setImageResource(R.drawable.ico_rep_video);
        } else {
            iv_photo.setImageResource(R.drawable.complain_icon_record);
        }
        iv_photo.setOnClickListener(new View.OnClickListener() {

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
        iv_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the path means the next submit sends an empty voice path.
                if (index == 0) {
                    voicPath = "";
                    ll_add_voice.removeView(view);
                }
                if (index == 1) {
                    videoPath = "";
                    ll_add_video.removeView(view);
                }
            }
        });
        return view;
    }

    /**
     * 播放语音
     */
    private void playVoice() {
        // Creates a new player on each tap and plays the stored local path.
        VoicePlayNoProgressHandle mVoicePlayHandle = new VoicePlayNoProgressHandle();
        mVoicePlayHandle.playUrl(voicPath);
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        // Opens the player only when a video path is set.
        if (!StringUtil.isEmpty(videoPath)) {
            startActivity(new Intent(this, VideoPlayerActivity.class).putExtra("path", videoPath));
        }
    }


    /**
     * Below API 23 it returns true. From API 23 it returns false at the first permission not
     * granted, so an empty array gives true.
     */
    @Override
    public boolean hasPersimmions(String[] ps) {
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < ps.length; i++) {
                if (checkSelfPermission(ps[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Asks the recorder utility about permission when the voice permissions are granted, logging
     * any IOException; otherwise it requests the missing ones.
     */
    private void initPersimmions() {
        // 拥有权限，执行操作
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
     * Requests only the permissions not yet granted, under code 1004; the voice and video sets
     * share this code, so onRequestPermissionsResult handles both alike.
     */
    public void getPersimmions(String[] strings) {
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> persimmions = new ArrayList<>();
            // 收集尚未授予的权限
            for (int i = 0; i < strings.length; i++) {
                if (checkSelfPermission(strings[i]) != PackageManager.PERMISSION_GRANTED) {
                    persimmions.add(strings[i]);
                }
            }
            if (persimmions.size() > 0) {
                String[] strr = new String[persimmions.size()];
                strr = persimmions.toArray(strr);
                // Does nothing when every permission is already granted or the device is below API
                // 23.
                requestPermissions(strr, 1004);
            }
        }
    }

    /**
     * Stops the permission detector while the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mRecordAudioPermissionDetect.stopCheck();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1004) {
            // Only the first result is checked; RECORD_AUDIO comes first in both VOICE and VIDEO.
            boolean isHasPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (!isHasPermission) {
                ToastUtil.show(this, "请开启应用录音权限");
            } else {
                // A recording handle is created only when every voice permission is present; a
                // granted video request does not start recording by itself.
                if (!mRecordAudioPermissionDetect.lacksPermission(VOICE)) {
                    voicRecordHandle = new VoicRecordHandle(FaqiCheckActivity.this, iv_voice);
                    voicRecordHandle.setOnRecordListener(onVoicRecordListener);
                }
            }
        }
    }

    /**
     * Static setup of the video library's cache folder under the app root path, run only when the
     * system version check passes.
     */
    public static void initSmallVideo(Context context) {
        // 设置拍摄视频缓存路径
        if (SystemVersionUtils.checkSystemVersion(MApplication.mContext)) {
            String rootPath = Utility.rootPath(MApplication.mContext);
            File dirFile = new File(rootPath);
            // On ZTE devices with no root folder, "/sdcard/" in the path is swapped for
            // "/sdcard-ext/".
            if (DeviceUtils.isZte()) {
                if (dirFile.exists()) {
                    JianXiCamera.setVideoCachePath(dirFile + "/mabeijianxi/");
                } else {
                    JianXiCamera.setVideoCachePath(dirFile.getPath().replace("/sdcard/", "/sdcard-ext/") + "/mabeijianxi/");
                }
            } else {
                JianXiCamera.setVideoCachePath(dirFile + "/mabeijianxi/");
            }
            // Called after the cache path is set.
            JianXiCamera.initialize(false, null);

        }

    }

    /**
     * Called by the detector with the audio-permission result; the flag set here controls the
     * voice click handlers.
     */
    @Override
    public void isPermit(boolean permit) {
        Log.e("TAG", "-------isPermit:" + permit);
        isOpenAudioPermission = permit;
        // With no permission, it requests the permission at runtime when both the target and the
        // device are API 23 or above, and otherwise shows the help dialog. With permission, it
        // builds a new recording handle.
        if (!isOpenAudioPermission) {//表示没有权限 申请权限
            if (mRecordAudioPermissionDetect.getTargetVersion() >= 23 && Build.VERSION.SDK_INT >= 23) {
                initPersimmions();
            } else {
                mRecordAudioPermissionDetect.showMissingPermissionDialog(this, R.string.permission_string_help_text);
            }
        } else {
            //表示开启
            voicRecordHandle = new VoicRecordHandle(FaqiCheckActivity.this, iv_voice);
            voicRecordHandle.setOnRecordListener(onVoicRecordListener);
        }
    }

    /**
     * Makes the view focusable, including in touch mode, before requesting focus; a null view is
     * ignored.
     */
    public void requestFocus(View v) {
        if (v != null) {
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
        }
    }

    /**
     * 录制视频处理
     */
    private void takeVideo() {
        // With a target and device of API 23 or above, it opens RecodeActivity only when audio,
        // storage and camera permissions are all granted, and otherwise requests them; the user
        // then has to tap again.
        if (mRecordAudioPermissionDetect.getTargetVersion() >= 23 && Build.VERSION.SDK_INT >= 23) {
            if (hasPersimmions(VIDEO)) {
                startActivityForResult(new Intent(this, RecodeActivity.class), VIDEO_REQUEST_CODE);

            } else {
                getPersimmions(VIDEO);
            }
        } else {
            // Below API 23, VideoHandlerUtils handles the recording instead of RecodeActivity.
            VideoHandlerUtils.getInstance().recordVideo(this, 1, 10);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static video path set in onActivityResult so it does not outlive this screen.
        AppConfig.VIDEO_URL = "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open department or item picker; only pvOptions is checked here.
            if (pvOptions != null && pvOptions.isShowing()) {
                pvOptions.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
