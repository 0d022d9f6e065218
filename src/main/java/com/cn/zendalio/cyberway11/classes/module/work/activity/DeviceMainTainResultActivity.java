/*
 * Shows one device's maintenance record, lets the user set an overall result, a problem
 * description and photos, and sends them to a presenter. initPresenterComple reads the intent
 * extras and locks the form when the status is 10. It then asks the presenter for the record,
 * which comes back through fillData. Photo picking starts from add_iv (addPictures) or from a tap
 * on the photo grid, and both pass the same permission gate before opening PhotoPicker or
 * PhotoPreview. The chosen paths return in onActivityResult into selectedPhotos. submit checks the
 * fields and the presenter's checkUserInput code, then hands everything to
 * submitInspectionItemRecord.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMainTainResultView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMaintainResultBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceMainTainResultPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMainTainResultPresenter;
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

/**
 * Describe:设备保养结果提交界面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_devicemaintain_result)
public class DeviceMainTainResultActivity extends BaseActivity implements IDeviceMainTainResultView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;
    @Id(R.id.ll_photo)
    LinearLayout ll_photo;
    @Id(R.id.ll_content)
    LinearLayout ll_content;
    @Id(R.id.run_lv)
    LinearLayout run_lv;
    @Id(R.id.rl_photo)
    RelativeLayout rl_photo;
    @Id(R.id.report_content)
    EditText report_content;
    @Id(R.id.address_edt)
    EditText address_edt;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.lv)
    LinearLayout lv;
    @Id(R.id.gridview)
    private MyGridView gridview;
    @Click
    @Id(R.id.add_iv)
    private ImageView add_iv;
    @Click
    @Id(R.id.submit)
    Button submit;
    /**
     * Taken from the "inspectionFormItemId" extra (default empty) and passed unchanged to both
     * getEquipmentRecord and submitInspectionItemRecord.
     */
    private String inspectionFormItemId;
    /**
     * Paths of the photos the user has chosen. The same list object goes to PhotoAdapter, to the
     * picker as its preselection and to the preview. onActivityResult refills it in place rather
     * than replacing it.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Overwritten in submit with the result of ImgCompass.comparssImg over selectedPhotos, so any
     * earlier contents are not what gets uploaded.
     */
    private List<File> updateBitmaps = new ArrayList<>(); // 上传文件的集合
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;
    @Id(R.id.act_cb3)
    RadioButton act_cb3;

    private PhotoAdapter photoAdapter;

    /**
     * Overall result code: "0", "1" and "2" match act_cb1, act_cb2 and act_cb3. It starts at "0",
     * and fillData can overwrite it with whatever the saved record holds.
     */
    public String checkResult = "0";

    @Id(R.id.xj_iv)
    private ImageView xj_iv;
    /**
     * Stays null until fillData runs. While it is null, submit does nothing and a tap on
     * device_detail opens nothing.
     */
    DeviceMaintainResultBean deviceMaintainResultBean = null;
    @Click
    @Id(R.id.device_detail)
    RelativeLayout device_detail;
    /**
     * Defaults to empty so that submit reports the form-number error when the extra was never
     * supplied.
     */
    private String inspectionFormId = "";
    @Id(R.id.sx_no)
    TextView sx_no;
    @Id(R.id.sx_name_no)
    TextView sx_name_no;
    private String id;
    private String h5Str;
    /**
     * Read from the "xjStatus" extra, which getInt returns as 0 when absent. Only the value 10
     * locks the form in updateViewOpt.
     */
    private int mtStatus = 0;
    private UserInfoBean userInfoBean;
    /**
     * Stays null when SharedPrefrenceUtil has no PersonInfo. It is sent with the submission either
     * way.
     */
    private String name;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is bound to selectedPhotos here, before any result can arrive, so that
        // onActivityResult only has to call notifyDataSetChanged.
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns, laid out vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Permission gate. When hasPersimmions(PIC) is false and the stored "PIC" flag is
                // empty, it shows a rationale snackbar and the HiPermission dialog. Once the flag
                // is set, it only shows a toast asking the user to enable the permissions by hand.
                if (!hasPersimmions(PIC)) {
                    String PIC_state = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC");
                    if (PIC_state.isEmpty()) {
                        Snackbar snackbar = SnackBarUtil.create(DeviceMainTainResultActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();
                        List<PermissionItem> permissionItems = new ArrayList<>();
                        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                        HiPermission.create(DeviceMainTainResultActivity.this)
                                .title("亲爱的用户")
                                .permissions(permissionItems)
                                .filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))
                                .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale)
                                .msg("该功能需要获取摄像头、保存文件、读取文件权限")
                                .style(R.style.PermissionBlueStyle)
                                .checkMutiPermission(new PermissionCallback() {
                                    @Override
                                    public void onClose() {
                                        Log.e("TAG", "close");
                                        // The rationale snackbar lives only while the permission
                                        // dialog is open, so each exit path dismisses it.
                                        snackbar.dismiss();
                                    }

                                    @Override
                                    public void onFinish() {
                                        snackbar.dismiss();
                                        // If isNeedApply() is true, applyStorageManage() runs and
                                        // no picker opens, so the user has to tap again once that
                                        // is settled.
                                        if (isNeedApply()) {
                                            applyStorageManage();
                                        } else {
                                            // View type 1 opens the picker with the current
                                            // selection preselected. Any other type previews
                                            // selectedPhotos, starting at the tapped position. For
                                            // example, tapping the third photo previews from index
                                            // 2.
                                            if (photoAdapter.getItemViewType(position) == 1) {
                                                // PhotoAdapter.MAX is static, so setting it to 9
                                                // here changes the limit for every use of
                                                // PhotoAdapter, not just this screen.
                                                PhotoAdapter.MAX = 9;
                                                PhotoPicker.builder()
                                                        .setPhotoCount(PhotoAdapter.MAX)
                                                        .setShowCamera(true)
                                                        .setPreviewEnabled(false)
                                                        .setSelected(selectedPhotos)
                                                        .start(DeviceMainTainResultActivity.this);
                                            } else {
                                                PhotoPreview.builder()
                                                        .setPhotos(selectedPhotos)
                                                        .setCurrentItem(position)
                                                        .start(DeviceMainTainResultActivity.this);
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
                        // The flag is written right after the dialog is launched, not after the
                        // user answers. Even a closed or denied dialog therefore leads to the
                        // toast branch next time.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
                    } else {
                        Toast.makeText(DeviceMainTainResultActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                    }

                } else {
                    // Permissions are already granted, so this follows the same path as onFinish
                    // above, without the dialog.
                    if (isNeedApply()) {
                        applyStorageManage();
                    } else {
                        if (photoAdapter.getItemViewType(position) == 1) {
                            PhotoAdapter.MAX = 9;
                            PhotoPicker.builder()
                                    .setPhotoCount(PhotoAdapter.MAX)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(false)
                                    .setSelected(selectedPhotos)
                                    .start(DeviceMainTainResultActivity.this);
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotos)
                                    .setCurrentItem(position)
                                    .start(DeviceMainTainResultActivity.this);
                        }
                    }
                }
            }
        }));
    }

    /**
     * Entry point for the add_iv button. It uses the same permission gate and "PIC" flag as the
     * grid tap in onCreate, but opens a three-column picker with no preselection.
     */
    public void addPictures() {

        if (!hasPersimmions(PIC)) {
            String PIC_state = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC");
            if (PIC_state.isEmpty()) {
                Snackbar snackbar = SnackBarUtil.create(this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                snackbar.show();
                List<PermissionItem> permissionItems = new ArrayList<>();
                permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                HiPermission.create(this)
                        .title("亲爱的用户")
                        .permissions(permissionItems)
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
                                            .start(DeviceMainTainResultActivity.this);
                                    // The photo grid is shown and add_iv hidden as soon as the
                                    // picker starts, before any result. Cancelling the picker
                                    // still leaves the empty grid visible in place of add_iv.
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
                // As in onCreate, the flag is set whatever the user answers in the dialog.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
            } else {
                Toast.makeText(DeviceMainTainResultActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
            }

        } else {
            // Already granted: same steps as onFinish, without the dialog.
            if (isNeedApply()) {
                applyStorageManage();
            } else {
                PhotoPicker.builder()
                        .setPhotoCount(9)
                        .setGridColumnCount(3)
                        .start(DeviceMainTainResultActivity.this);
                recyclerView.setVisibility(View.VISIBLE);
                add_iv.setVisibility(View.GONE);
            }
        }
    }

    public IDeviceMainTainResultPresenter iDeviceMainTainResultPresenter;

    @Override
    public void initView() {
        id_title.setText("设备保养结果");
        // Loads the stored name and phone before the listener is attached, so they are ready for
        // submit.
        initData();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Reads the group's checked id rather than the callback argument and sets the
                // three buttons explicitly, keeping exactly one checked and checkResult in step
                // with it.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.act_cb1:
                        checkResult = "0";
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                        act_cb3.setChecked(false);
                        break;
                    case R.id.act_cb2:
                        checkResult = "1";
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                        act_cb3.setChecked(false);
                        break;
                    case R.id.act_cb3:
                        checkResult = "2";
                        act_cb3.setChecked(true);
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(false);
                        break;
                }
            }
        });
    }

    @Override
    public void initPresenterComple() {
        // The presenter receives the lv and run_lv containers, which it uses for the checklist
        // items later read by checkUserInput and getParmatersItemRecordsJson.
        iDeviceMainTainResultPresenter = new DeviceMainTainResultPresenter(this);
        iDeviceMainTainResultPresenter.init(this, lv, run_lv);
        Bundle bundle = getIntent().getExtras();
        // Nothing is loaded unless the extras carry a non-empty "id". Without it,
        // deviceMaintainResultBean stays null and submit is a no-op.
        if (bundle != null && !StringUtil.isEmpty(bundle.getString("id"))) {
            id = bundle.getString("id");
            inspectionFormItemId = bundle.getString("inspectionFormItemId", "");
            inspectionFormId = bundle.getString("inspectionFormId", "");
            mtStatus = bundle.getInt("xjStatus");
            // Runs after mtStatus is read, because updateViewOpt decides on that field.
            updateViewOpt();
            iDeviceMainTainResultPresenter.setXjStatus(mtStatus);
            h5Str = bundle.getString("h5Str");
            iDeviceMainTainResultPresenter.getEquipmentRecord(id, inspectionFormId, inspectionFormItemId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_iv:
                addPictures();
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.device_detail:
                // Opening the detail page needs both a token and a loaded record. The record's
                // name becomes the page title and h5Str the address.
                if (StringUtil.isEmpty(getToken())) {
                    ToastUtil.show(this, "请先登录");
                } else if (deviceMaintainResultBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", deviceMaintainResultBean.getName());
                    bundle.putString("url", h5Str);
                    bundle.putBoolean("isNotNeedLogin", false);
                    getToActivity(H5Activity.class, bundle);
                }
                break;
        }
    }

    private void initData() {
        PersonInfo personInfo = SharedPrefrenceUtil.getPersonInfo();
        userInfoBean = loadUserInfo();
        if (personInfo != null) {
            name = personInfo.getName();
            // The phone is trimmed so that surrounding spaces are not sent with the submission.
            phone = personInfo.getPhone().trim();
        }
    }

    @Override
    public void fillData(final DeviceMaintainResultBean deviceMaintainResultBean) {
        this.deviceMaintainResultBean = deviceMaintainResultBean;
        // The default drawable is used both while loading and on failure.
        PicassoHelper.load(this, deviceMaintainResultBean.getImageUrl(), xj_iv, R.drawable.defualt, R.drawable.defualt);
        sx_no.setText(deviceMaintainResultBean.getCode());
        sx_name_no.setText(deviceMaintainResultBean.getName());

        // Only writer status 10 switches to read-only display: the picker controls are hidden and
        // the saved images show in gridview. Other statuses leave the form editable, with only the
        // image, code and name filled in.
        if (deviceMaintainResultBean.getWriterStatus() == 10) {
            add_iv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            gridview.setVisibility(View.VISIBLE);
            if ("0".equals(deviceMaintainResultBean.getCheckResult())) {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
                act_cb3.setChecked(false);
            } else if ("1".equals(deviceMaintainResultBean.getCheckResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
                act_cb3.setChecked(false);
            } else if ("2".equals(deviceMaintainResultBean.getCheckResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(false);
                act_cb3.setChecked(true);
            }
            report_content.setText(deviceMaintainResultBean.getQuestionContent());
            checkResult = deviceMaintainResultBean.getCheckResult();
            // The description section is hidden when the saved record has no text, since the
            // read-only view has nothing to show there.
            if (StringUtil.isEmpty(deviceMaintainResultBean.getQuestionContent())) {
                ll_content.setVisibility(View.GONE);
            }
            // Each saved file path is turned into a loadable address by PicassoHelper.imgPath,
            // keeping the record's order. For example, three saved images give a three-entry list
            // for the grid.
            if (deviceMaintainResultBean.getEquipmentImages() != null && deviceMaintainResultBean.getEquipmentImages().size() > 0) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < deviceMaintainResultBean.getEquipmentImages().size(); i++) {
                    list.add(PicassoHelper.imgPath(deviceMaintainResultBean.getEquipmentImages().get(i).getFilePath()));
                }
                addImage(gridview, list);
            } else {
                // Without saved images, both photo containers are hidden rather than showing an
                // empty grid.
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Describe:绑定九宫格
     */
    public void addImage(GridView gridView, final ArrayList<String> stringArrayList) {
        // Binds the read-only image grid. A tap previews the same list in view type 1, starting at
        // the tapped index.
        gridView.setAdapter(new ImageAdapter(this, stringArrayList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(i)
                        .start(DeviceMainTainResultActivity.this);
            }
        });
    }

    @Override
    public void onRequestStart(boolean isIndeterminate) {
        // Only indeterminate requests show the loading dialog, while onRequestEnd always cancels
        // it.
        if (isIndeterminate)
            AlertDialogUtil.showProgressDlg(DeviceMainTainResultActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(DeviceMainTainResultActivity.this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(DeviceMainTainResultActivity.this, msg);
    }

    /**
     * Describe:提交数据
     */
    public void submit() {
        // Checks run in a fixed order and stop at the first failure: form number, then result,
        // then description. For example, checkResult "1" with a description of only spaces trims
        // to empty and shows "请输入问题描述". Result "0" needs no description.
        if (deviceMaintainResultBean != null) {
            if (StringUtil.isEmpty(inspectionFormId)) {
                showErrorMsg("巡检单编号错误");
            } else if (StringUtil.isEmpty(checkResult)) {
                showErrorMsg("请选择总体状况");
            } else if (("1".equals(checkResult) || "2".equals(checkResult)) && StringUtil.isEmpty(report_content.getText().toString().trim())) {
                showErrorMsg("请输入问题描述");
            } else {
                // Conversion runs before the presenter's checklist validation, so it happens even
                // when that validation then fails.
                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                // checkUserInput is called again in each else-if branch, up to five times. Code 0
                // submits, codes 1 to 4 each show their own message, and any other value shows
                // nothing.
                if (iDeviceMainTainResultPresenter.checkUserInput() == 0) {
                    iDeviceMainTainResultPresenter.submitInspectionItemRecord(id, inspectionFormItemId, inspectionFormId,
                            report_content.getText().toString().trim(), checkResult, iDeviceMainTainResultPresenter.getParmatersItemRecordsJson(),
                            name, phone, updateBitmaps);
                } else if (iDeviceMainTainResultPresenter.checkUserInput() == 1) {
                    showErrorMsg("请输入检查项文本信息");
                } else if (iDeviceMainTainResultPresenter.checkUserInput() == 2) {
                    showErrorMsg("请选择单选检查项信息");
                } else if (iDeviceMainTainResultPresenter.checkUserInput() == 3) {
                    showErrorMsg("请选择多选检查项信息");
                } else if (iDeviceMainTainResultPresenter.checkUserInput() == 4) {
                    showErrorMsg("请输入检查项数字信息");
                }
            }
        }
    }

    /**
     * 状态为10时禁用输入并隐藏提交按钮
     */
    public void updateViewOpt() {
        // Status 10 disables the result buttons, the group and the description, and hides submit.
        // Photo controls are left to fillData, which hides them only for writer status 10.
        if (mtStatus == 10) {
            submit.setEnabled(false);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            act_cb3.setEnabled(false);
            report_content.setEnabled(false);
            mRadioGroup.setEnabled(false);
            submit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理选择的照片的地址
        if (resultCode == RESULT_OK) {
            // Picker and preview results both replace selectedPhotos wholesale. A missing intent
            // or missing extra clears the list, while a cancelled result (not RESULT_OK) leaves it
            // unchanged.
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                selectedPhotos.clear();
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }
}
