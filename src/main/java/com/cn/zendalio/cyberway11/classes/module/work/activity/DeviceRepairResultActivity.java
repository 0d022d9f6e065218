/*
 * Shows one device's repair-result form and submits the result through a presenter.
 * initPresenterComple reads the device and form ids from the launching intent and asks the
 * presenter for the record. The presenter calls fillData back with the record, which fills the
 * header and, when the record's writer status is 10, turns the form into a read-only view of the
 * saved result. Photos are picked or previewed only after the camera and storage permission checks
 * pass, and they flow through onActivityResult into selectedPhotos. submit validates the form,
 * compresses those photos and hands everything to the presenter.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SnackBarUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ImageAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceRepairResultView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairResultBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceRepairResultPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceRepairResultPresenter;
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

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_devicerepair_result)
public class DeviceRepairResultActivity extends BaseActivity implements IDeviceRepairResultView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.gridview)
    private MyGridView gridview;
    @Click
    @Id(R.id.add_iv)
    private ImageView add_iv;
    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;
    @Id(R.id.xj_iv)
    private ImageView xj_iv;
    @Id(R.id.sx_no)
    TextView sx_no;
    @Id(R.id.sx_name_no)
    TextView sx_name_no;
    @Id(R.id.address_edt)
    EditText address_edt;
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    @Id(R.id.report_content)
    EditText report_content;
    @Id(R.id.ll_photo)
    LinearLayout ll_photo;
    @Id(R.id.rl_photo)
    RelativeLayout rl_photo;
    @Id(R.id.ll_content)
    LinearLayout ll_content;
    @Id(R.id.tv_content)
    TextView tv_content;
    @Click
    @Id(R.id.submit)
    Button submit;
    @Click
    @Id(R.id.device_detail)
    RelativeLayout device_detail;

    /**
     * Built in onCreate over selectedPhotos, so it renders whatever that list holds when notified.
     */
    private PhotoAdapter photoAdapter;
    /**
     * Holds the local paths of the chosen photos and is shared by the adapter, the picker, the
     * preview and submit. It is cleared and refilled in place rather than reassigned, so the
     * adapter keeps working on the same list object.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private String id; //设备主键ID
    private String name;
    private String phone;
    /**
     * Overall check result sent on submit: "0" for act_cb1 and "1" for act_cb2. It starts as "0",
     * which matches act_cb1 being treated as the default choice.
     */
    public String checkResult = "0";
    /**
     * Remains null until fillData runs, and while it is null both submit and the device-detail
     * click do nothing.
     */
    DeviceRepairResultBean deviceMaintainResultBean = null;
    /**
     * Refilled by ImgCompass.comparssImg just before each submit, from the current selectedPhotos.
     */
    private List<File> updateBitmaps = new ArrayList<>();
    /**
     * Empty unless the intent supplies it, and submit refuses to send while it is empty.
     */
    private String inspectionFormId = "";
    private IDeviceRepairResultPresenter iDeviceRepairResultPresenter;
    private String inspectionFormItemId;
    /**
     * Read from the intent extra "xjStatus" and 0 when that extra is absent. A value of 10 locks
     * the form through updateViewOpt.
     */
    private int mtStatus = 0;
    /**
     * URL opened in H5Activity when the device detail row is tapped.
     */
    private String h5Str;
    private UserInfoBean userInfoBean;

    /**
     * recyclerView is used right after super.onCreate, so the annotated view fields must already
     * be bound by the time that call returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns of photo thumbnails, laid out vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);

        // Tapping any thumbnail first passes the same permission gate as addPictures. It then
        // opens either the picker, seeded with the current selection, or a preview that starts at
        // the tapped position.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // With permissions missing, the explanation and request dialog is shown only once.
                // After that, the stored "PIC" flag makes later taps show only a toast.
                if (!hasPersimmions(PIC)) {      //用户还没有对摄像头、读取手机、写入手机权限
                    // An empty stored "PIC" value means the request has never been shown on this
                    // device.
                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                        //获取相机权限
                        final Snackbar snackbar = SnackBarUtil.create(DeviceRepairResultActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");

                        snackbar.show();

                        // The storage read, camera and storage write permissions are requested
                        // together in one dialog.
                        List<PermissionItem> permissions = new ArrayList<>();
                        permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissions.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));

                        // checkMutiPermission is asynchronous. Its onFinish callback is what opens
                        // the picker or preview, while onClose only hides the explanation
                        // snackbar.
                        HiPermission.create(DeviceRepairResultActivity.this)
                                .title("亲爱的用户")
                                .permissions(permissions)
                                .filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))//图标的颜色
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
                                        // isNeedApply and applyStorageManage come from the base
                                        // activity. When an extra storage step is needed, it runs
                                        // in place of opening the picker, and the user must tap
                                        // again afterwards.
                                        if (isNeedApply()) {
                                            applyStorageManage();
                                        } else {
                                            // 1: the "add photo" item
                                            if (photoAdapter.getItemViewType(position) == 1) {
                                                // MAX is a static field on PhotoAdapter, so setting
                                                // it to 9 here changes the limit for every
                                                // PhotoAdapter, not just this screen's.
                                                PhotoAdapter.MAX = 9;
                                                PhotoPicker.builder()
                                                        .setPhotoCount(PhotoAdapter.MAX)
                                                        .setShowCamera(true)
                                                        .setPreviewEnabled(false)
                                                        .setSelected(selectedPhotos)
                                                        .start(DeviceRepairResultActivity.this);
                                            } else {
                                                // The preview's result also comes back through
                                                // onActivityResult, which replaces selectedPhotos
                                                // with the list it returns.
                                                PhotoPreview.builder()
                                                        .setPhotos(selectedPhotos)
                                                        .setCurrentItem(position)
                                                        .start(DeviceRepairResultActivity.this);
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

                        // This write happens as soon as the dialog is launched, not inside a
                        // callback. Closing or denying the dialog therefore still counts as having
                        // asked once.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");

                    } else {//已经拒绝过一次了
                        // Reached when the user was asked before and permission is still missing,
                        // so they must enable it by hand in system settings.
                        Toast.makeText(DeviceRepairResultActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                    }

                } else {
                    // Permissions are already granted, so the same storage check and
                    // picker-or-preview choice runs immediately, with no dialog.
                    if (isNeedApply()) {
                        applyStorageManage();
                    } else {
                        // 1: the "add photo" item
                        if (photoAdapter.getItemViewType(position) == 1) {
                            PhotoAdapter.MAX = 9;
                            PhotoPicker.builder()
                                    .setPhotoCount(PhotoAdapter.MAX)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(false)
                                    .setSelected(selectedPhotos)
                                    .start(DeviceRepairResultActivity.this);
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotos)
                                    .setCurrentItem(position)
                                    .start(DeviceRepairResultActivity.this);
                        }
                    }
                }

            }
        }));
    }


    /**
     * Entry point for the add_iv button. It uses the same once-only permission gate as the
     * thumbnail taps, then opens a fresh picker that is not seeded with the current selection.
     */
    public void addPictures() {
        if (!hasPersimmions(PIC)) {      //用户还没有对摄像头、读取手机、写入手机权限
            if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                //获取相机权限
                final Snackbar snackbar1 = SnackBarUtil.create(DeviceRepairResultActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");

                snackbar1.show();

                List<PermissionItem> permissions = new ArrayList<>();
                permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                permissions.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));

                HiPermission.create(DeviceRepairResultActivity.this)
                        .title("亲爱的用户")
                        .permissions(permissions)
                        .filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))//图标的颜色
                        .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale)
                        .msg("该功能需要获取摄像头、保存文件、读取文件权限")
                        .style(R.style.PermissionBlueStyle)
                        .checkMutiPermission(new PermissionCallback() {
                            @Override
                            public void onClose() {
                                Log.e("TAG", "close");
                                snackbar1.dismiss();
                            }

                            @Override
                            public void onFinish() {
                                snackbar1.dismiss();

                                if (isNeedApply()) {
                                    applyStorageManage();
                                } else {
                                    // The picker is started without setSelected, so its result
                                    // replaces any earlier choice rather than adding to it. It
                                    // allows up to 9 photos in a 3-column grid.
                                    PhotoPicker.builder()
                                            .setPhotoCount(9)
                                            .setGridColumnCount(3)
                                            .start(DeviceRepairResultActivity.this);
                                    // The thumbnail list replaces the add button as soon as the
                                    // picker is launched, even if the user then cancels it.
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

                // Set immediately for the same reason as in the thumbnail handler: the once-only
                // prompt counts as shown once launched.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");

            } else {
                Toast.makeText(this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
            }
        } else {
            if (isNeedApply()) {
                applyStorageManage();
            } else {
                PhotoPicker.builder()
                        .setPhotoCount(9)
                        .setGridColumnCount(3)
                        .start(DeviceRepairResultActivity.this);
                recyclerView.setVisibility(View.VISIBLE);
                add_iv.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Handles results from both the picker and the preview, and only when they return RESULT_OK. A
     * cancelled picker therefore leaves the current selection unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Both launchers return the chosen paths under PhotoPicker.KEY_SELECTED_PHOTOS.
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                ArrayList<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                // The list is cleared even when no data came back. For example, an OK result with
                // a null intent leaves zero selected photos.
                selectedPhotos.clear();

                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }

                photoAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Sets the title, loads the current user's name and phone for submit, and keeps checkResult in
     * step with the radio group.
     */
    @Override
    public void initView() {
        id_title.setText("设备维修结果");
        initData();
        // The listener reads the group's checked id and maps act_cb1 to "0" and act_cb2 to "1".
        // Any other id leaves checkResult as it was.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                if (radioButtonId == R.id.act_cb1) {
                    checkResult = "0";
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                } else if (radioButtonId == R.id.act_cb2) {
                    checkResult = "1";
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                }

            }

        });
    }

    /**
     * The presenter must be created and given this view before any request, because fillData and
     * the request callbacks arrive through it.
     */
    @Override
    public void initPresenterComple() {
        iDeviceRepairResultPresenter = new DeviceRepairResultPresenter(this);
        iDeviceRepairResultPresenter.init(this); // 初始化presenter的view


        Bundle bundle = getIntent().getExtras();
        // Without an "id" extra nothing is loaded. deviceMaintainResultBean then stays null, so
        // submit and the detail link do nothing.
        if (bundle != null && !StringUtil.isEmpty(bundle.getString("id"))) {
            id = bundle.getString("id");
            inspectionFormItemId = bundle.getString("inspectionFormItemId", "");
            inspectionFormId = bundle.getString("inspectionFormId", "");
            // getInt returns 0 when "xjStatus" is missing, which leaves the form editable.
            mtStatus = bundle.getInt("xjStatus");
            // The lock is applied before the record loads, so a locked form never shows an enabled
            // submit button.
            updateViewOpt();
            iDeviceRepairResultPresenter.setXjStatus(mtStatus);
            h5Str = bundle.getString("h5Str");
            // The reply reaches fillData, and progress and errors arrive through onRequestStart,
            // onRequestEnd and showErrorMsg.
            iDeviceRepairResultPresenter.getEquipmentRecord(id, inspectionFormId, inspectionFormItemId);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.add_iv:
                addPictures();
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.device_detail:
                // The detail page needs a login token, so with an empty token only a toast is
                // shown.
                if (StringUtil.isEmpty(getToken())) {
                    ToastUtil.show(this, "请先登录");
                    return;
                }
                // The page title comes from the loaded record, so the link does nothing until
                // fillData has run.
                if (deviceMaintainResultBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", deviceMaintainResultBean.getName());
                    bundle.putString("url", h5Str);
                    bundle.putBoolean("isNotNeedLogin", false);
                    getToActivity(H5Activity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the stored person info into name and phone, which submit sends along with the record.
     * If no person info is stored, both stay null.
     */
    private void initData() {

        PersonInfo personInfo = SharedPrefrenceUtil.getPersonInfo();
        userInfoBean = loadUserInfo();

        if (personInfo != null) {
            name = personInfo.getName();
            // The phone number is trimmed before it is stored for submit.
            phone = personInfo.getPhone().trim();
        }

    }

    /**
     * Called by the presenter with the loaded record. The image, code and name are always filled
     * in, and the remaining fields change only when the writer status is 10.
     */
    @Override
    public void fillData(DeviceRepairResultBean deviceMaintainResultBean) {
        this.deviceMaintainResultBean = deviceMaintainResultBean;
        PicassoHelper.load(this,deviceMaintainResultBean.getImageUrl(),xj_iv,R.drawable.defualt,R.drawable.defualt);
        sx_no.setText(deviceMaintainResultBean.getCode());
        sx_name_no.setText(deviceMaintainResultBean.getName());
        //已维修
        if (deviceMaintainResultBean.getWriterStatus() == 10) {
            // At status 10 the editable photo list and add button give way to a grid of the saved
            // images, and the description field is swapped for read-only text.
            add_iv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            gridview.setVisibility(View.VISIBLE);

            // A saved result other than "0" or "1" leaves both radio buttons as they were.
            if ("0".equals(deviceMaintainResultBean.getCheckResult())) {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
            } else if ("1".equals(deviceMaintainResultBean.getCheckResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
            }
            report_content.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(deviceMaintainResultBean.getQuestionContent());
            // checkResult takes the saved value, so a later submit would send the stored result
            // rather than the radio default.
            checkResult = deviceMaintainResultBean.getCheckResult();
            if (StringUtil.isEmpty(deviceMaintainResultBean.getQuestionContent())) {
                ll_content.setVisibility(View.GONE);
            }
            // Each saved file path is turned into a loadable URL by PicassoHelper.imgPath. When
            // there are no saved images, both photo sections are hidden.
            if (deviceMaintainResultBean.getEquipmentImages() != null&&deviceMaintainResultBean.getEquipmentImages().size()>0) {
                final ArrayList<String> stringArrayList = new ArrayList<>();
                for (int i = 0; i < deviceMaintainResultBean.getEquipmentImages().size(); i++) {
                    stringArrayList.add(PicassoHelper.imgPath(deviceMaintainResultBean.getEquipmentImages().get(i).getFilePath()));
                }
               addImage(gridview,stringArrayList);
            }
            else {
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }


        }
    }
    //添加图片
    public void addImage(GridView gridview , final ArrayList<String> stringArrayList){
        // The grid shows the given URLs, and tapping an item opens a preview of the same list
        // starting at the tapped position.
        gridview.setAdapter(new ImageAdapter(this, stringArrayList));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setCurrentType(1) is passed to the preview for these remote images; the
                // thumbnail handler in onCreate does not set it.
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start(DeviceRepairResultActivity.this);
            }
        });
    }

    /**
     * A progress dialog is shown only when the presenter asks for one, while onRequestEnd always
     * cancels it.
     */
    @Override
    public void onRequestStart(boolean startDialog) {
        if (startDialog)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    /**
     * Cancels the progress dialog whether or not one was shown.
     */
    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }


    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this, err);
    }

    /**
     * Runs only after the record has loaded. It checks the form id, the result and the
     * description, stopping at the first failure, then passes everything to the presenter.
     */
    public void submit() {

        if (deviceMaintainResultBean != null) {

            // The form id comes only from the intent, so a launch without "inspectionFormId" can
            // never be submitted.
            if (StringUtil.isEmpty(inspectionFormId)) {
                showErrorMsg("巡检单编号错误");
                return;
            }

            if (StringUtil.isEmpty(checkResult)) {
                showErrorMsg("请选择总体状况");
                return;
            }

            // A result of "1" or "2" needs a non-blank description; with "0" the description may
            // be empty. For example, choosing act_cb2 and leaving the text as spaces shows the
            // prompt.
            if (("1".equals(checkResult) || "2".equals(checkResult)) && StringUtil.isEmpty(report_content.getText().toString().trim())) {
                showErrorMsg("请输入问题描述");
                return;
            }

            // Compression runs over every selected path on each submit, and the result is stored
            // back into updateBitmaps.
            updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);

            // The description is trimmed again here, and name and phone come from initData.
            iDeviceRepairResultPresenter.submitInspectionItemRecord(id, inspectionFormItemId, inspectionFormId, report_content.getText().toString().trim(), checkResult, name, phone, updateBitmaps);
        }

    }

    /**
     * With status 10, submit is hidden and the radio buttons and description are disabled, so the
     * form can only be viewed.
     */
    public void updateViewOpt() {
        if (mtStatus == 10) {
            submit.setEnabled(false);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            report_content.setEnabled(false);
            mRadioGroup.setEnabled(false);
            submit.setVisibility(View.GONE);
        }
    }
}
