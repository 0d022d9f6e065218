/*
 * Collects a member's body-test record through a form and attaches photos to it before handing
 * everything to a presenter. The member comes back from MemberListActivity and the test time from
 * a time picker; the rest of the form is free-text fields. Photos are chosen through PhotoPicker,
 * kept in selectedPhotos and shown in a five-column grid whose adapter works on that same list, so
 * onActivityResult refreshes the grid by changing the list in place. submit checks three required
 * values, compresses the selected photos into files and calls the presenter, which reports back
 * through the IHealthRecordView callbacks. Photo access goes through one permission flow, written
 * out both in the grid's tap handler and in addPictures: it asks through HiPermission only once
 * per install, remembered under the "PIC" preference key.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SnackBarUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.TimeSelectUtils;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IHealthRecordView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.HealthRecordPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IHealthRecordPresenter;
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
 * 健康档案
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_health_record)
public class HealthRecordActivity extends BaseActivity implements IHealthRecordView {

    /**
     * Holds the page title; initView sets its text.
     */
    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Click
    @Id(R.id.submit)
    private Button submit;

    /**
     * Tapping the name row opens the member list; the chosen member comes back in
     * onActivityResult.
     */
    @Click
    @Id(R.id.ll_name)
    private LinearLayout ll_name;

    /**
     * Tapping this row opens the time picker, which writes the chosen time into tv_test_time.
     */
    @Click
    @Id(R.id.ll_test_time)
    private LinearLayout ll_test_time;

    /**
     * Shows the chosen member's name; the value submitted is memberId, not this text.
     */
    @Id(R.id.tv_name)
    private TextView tv_name; //名称

    /**
     * Filled by TimeSelectUtils; submit reads its text back as the test time and rejects an empty
     * value.
     */
    @Id(R.id.tv_test_time)
    private TextView tv_test_time; //体测时间

    /**
     * One of the three required inputs; submit stops with a message if it is empty after trimming.
     */
    @Id(R.id.edt_age)
    private EditText edt_age; //年龄

    @Id(R.id.edt_test_num)
    private EditText edt_test_num; //体测编号

    @Id(R.id.edt_work_unit)
    private EditText edt_work_unit;  //工作单位

    @Id(R.id.edt_tall)
    private EditText edt_tall; //身高cm

    @Id(R.id.edt_body_water)
    private EditText edt_body_water; //身体全水分kg

    @Id(R.id.edt_protein)
    private EditText edt_protein; //蛋白质kg

    @Id(R.id.edt_inorganic_salt)
    private EditText edt_inorganic_salt; //无机盐kg

    @Id(R.id.edt_fat)
    private EditText edt_fat; //脂肪kg

    @Id(R.id.edt_muscle_mass)
    private EditText edt_muscle_mass; //肌肉量kg

    @Id(R.id.edt_qz_weight)
    private EditText edt_qz_weight; //去脂体重kg

    @Id(R.id.edt_weight)
    private EditText edt_weight; //体重kg

    @Id(R.id.edt_target_weight)
    private EditText edt_target_weight; //目标体重kg

    @Id(R.id.edt_weight_control)
    private EditText edt_weight_control; //体重控制kg

    @Id(R.id.edt_fat_control)
    private EditText edt_fat_control; //脂肪控制kg

    @Id(R.id.edt_muscle_control)
    private EditText edt_muscle_control; //肌肉控制kg

    @Id(R.id.edt_comprehensive_score)
    private EditText edt_comprehensive_score; //综合评分分

    @Id(R.id.edt_percentage_fat)
    private EditText edt_percentage_fat; //脂肪百分比%

    @Id(R.id.edt_body_index)
    private EditText edt_body_index; //身体指数BMI

    @Id(R.id.edt_fatness)
    private EditText edt_fatness; //肥胖度%

    @Id(R.id.edt_energy_metabolism)
    private EditText edt_energy_metabolism; //基础代谢率kcal/day
    /**
     * Parent view for the permission-explanation Snackbar.
     */
    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;
    /**
     * Shown until the first pick starts; addPictures then hides it and shows the grid, whose add
     * tile handles later picks.
     */
    @Click
    @Id(R.id.add_iv)
    private ImageView add_iv;
    /**
     * Five-column staggered grid over selectedPhotos; hidden until addPictures makes it visible.
     */
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Built on the selectedPhotos list itself, so clearing and refilling that list followed by
     * notifyDataSetChanged is enough to update the grid.
     */
    private PhotoAdapter photoAdapter;

    /**
     * Stays empty until the member list returns a result with request and result code 101; submit
     * refuses to proceed while it is empty.
     */
    private String memberId = "";//会员id

    /**
     * Null until initPresenterComple runs; submit calls it, so that setup must happen before any
     * submit.
     */
    private IHealthRecordPresenter iHealthRecordPresenter;
    //记录选择图片的数组
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    //上传文件数组
    private List<File> updateBitmaps = new ArrayList<>();

    /**
     * Sets up the photo grid; the permission logic for taps on grid items lives in the touch
     * listener added here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // recyclerView is used straight after this call, so the @Id fields must already be bound
        // when super.onCreate returns.
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        //设置列表布局管理
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        // Each tap either opens the picker (the adapter's add tile, view type 1) or previews the
        // tapped photo, after the same permission checks as addPictures.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, final int position) {
                        // With PIC granted, a true isNeedApply sends the user to
                        // applyStorageManage instead, and the tap does nothing more.
                        if (hasPersimmions(PIC)) {
                            if (isNeedApply()) {
                                applyStorageManage();
                            } else {
                                // 类型1为添加图片项
                                if (photoAdapter.getItemViewType(position) == 1) {
                                    // The adapter's MAX and the picker count are both set to 1.
                                    // setSelected passes the current list so the picker opens with
                                    // those photos already marked.
                                    photoAdapter.MAX = 1;
                                    PhotoPicker.builder()
                                            .setPhotoCount(photoAdapter.MAX)
                                            .setShowCamera(true)
                                            .setPreviewEnabled(false)
                                            .setSelected(selectedPhotos)
                                            .start(HealthRecordActivity.this);
                                } else {
                                    // The tap position is passed as the current item, so preview
                                    // opens on the photo that was tapped.
                                    PhotoPreview.builder()
                                            .setPhotos(selectedPhotos)
                                            .setCurrentItem(position)
                                            .start(HealthRecordActivity.this);
                                }
                            }
                        } else {
                            // An empty "PIC" value means permissions were never requested. That
                            // first time shows an explanation Snackbar and the HiPermission
                            // dialog; every later denied tap only shows the long Toast below.
                            if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                                final Snackbar snackbar = SnackBarUtil.create(HealthRecordActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明",
                                        "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                                snackbar.show();

                                List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
                                permissonItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                                permissonItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                                permissonItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));

                                // The three permissions are requested as one group. The "PIC"
                                // marker is written right after this call returns, not when the
                                // user answers, so it is set even if the user then closes or
                                // denies the dialog.
                                HiPermission.create(HealthRecordActivity.this)
                                        .title("亲爱的用户")
                                        .permissions(permissonItems)
                                        .filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))
                                        .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale)
                                        .msg("该功能需要获取摄像头、保存文件、读取文件权限")
                                        .style(R.style.PermissionBlueStyle)
                                        .checkMutiPermission(new PermissionCallback() {
                                            // Closing the dialog only removes the explanation
                                            // Snackbar; no picker opens.
                                            @Override
                                            public void onClose() {
                                                Log.e("TAG", "close");
                                                snackbar.dismiss();
                                            }

                                            // Runs the same isNeedApply check and
                                            // picker-or-preview choice as the granted branch
                                            // above; position is final so this later callback can
                                            // still use it.
                                            @Override
                                            public void onFinish() {
                                                snackbar.dismiss();
                                                if (isNeedApply()) {
                                                    applyStorageManage();
                                                } else {
                                                    if (photoAdapter.getItemViewType(position) == 1) {
                                                        photoAdapter.MAX = 1;
                                                        PhotoPicker.builder()
                                                                .setPhotoCount(photoAdapter.MAX)
                                                                .setShowCamera(true)
                                                                .setPreviewEnabled(false)
                                                                .setSelected(selectedPhotos)
                                                                .start(HealthRecordActivity.this);
                                                    } else {
                                                        PhotoPreview.builder()
                                                                .setPhotos(selectedPhotos)
                                                                .setCurrentItem(position)
                                                                .start(HealthRecordActivity.this);
                                                    }
                                                }
                                            }

                                            // Per-permission denial and grant are only logged;
                                            // onFinish drives the follow-up.
                                            @Override
                                            public void onDeny(String permission, int position) {
                                                Log.e("TAG", "onDeny");
                                            }

                                            @Override
                                            public void onGuarantee(String permission, int position) {
                                                Log.e("TAG", "onGuarantee");
                                            }
                                        });

                                //记录已经申请过权限。
                                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
                            } else {
                                // Reached when permissions are missing and were already requested
                                // once, so the dialog is not shown again.
                                Toast.makeText(HealthRecordActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                })
        );
    }

    /**
     * Called from the add_iv button. It opens the picker for a single photo in a three-column grid
     * without passing the current selection, then shows the grid and hides add_iv as soon as the
     * picker starts, before any photo comes back.
     */
    public void addPictures() {
        // Same permission sequence as the grid tap handler: granted, then the isNeedApply check;
        // otherwise a one-time dialog, or a Toast on later attempts.
        if (hasPersimmions(PIC)) {
            if (isNeedApply()) {
                applyStorageManage();
            } else {
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setGridColumnCount(3)
                        .start(HealthRecordActivity.this);
                recyclerView.setVisibility(View.VISIBLE);
                add_iv.setVisibility(View.GONE);
            }
        } else {
            // The "PIC" key is shared with the grid tap handler, so a request made from either
            // place stops the dialog from appearing in the other.
            if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                final Snackbar snackbar = SnackBarUtil.create(HealthRecordActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明",
                        "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                snackbar.show();

                List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
                permissonItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                permissonItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                permissonItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));

                HiPermission.create(HealthRecordActivity.this)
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

                            // After the dialog finishes, this repeats the granted path
                            // (isNeedApply check, then the picker and the visibility swap).
                            @Override
                            public void onFinish() {
                                snackbar.dismiss();
                                if (isNeedApply()) {
                                    applyStorageManage();
                                } else {
                                    PhotoPicker.builder()
                                            .setPhotoCount(1)
                                            .setGridColumnCount(3)
                                            .start(HealthRecordActivity.this);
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

                //记录已经申请过权限。
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
            } else {
                // Shown on every later attempt once the one-time request has been used.
                Toast.makeText(HealthRecordActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void initView() {
        id_title.setText("健康档案");
    }

    /**
     * Creates the presenter, passing this activity both as the context and as the view it reports
     * to.
     */
    @Override
    public void initPresenterComple() {
        iHealthRecordPresenter = new HealthRecordPresenter(this, this);
    }

    /**
     * With showLoading false nothing is shown, but onRequestEnd still calls cancelDlg.
     */
    @Override
    public void onRequestStart(boolean showLoading) {
        if (showLoading) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    /**
     * Dismisses the progress dialog opened in onRequestStart.
     */
    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * Part of the view contract; the presenter can use it to close this screen.
     */
    @Override
    public void back() {
        finish();
    }

    /**
     * Also used by submit's own checks, so local and server errors appear the same way.
     */
    @Override
    public void showErrorMsg(String result) {
        ToastUtil.show(this, result);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_name:
                // Request code 101; onActivityResult accepts the reply only when the result code
                // is also 101.
                startActivityForResult(new Intent(HealthRecordActivity.this, MemberListActivity.class), 101);
                break;
            case R.id.ll_test_time: //体测时间
                // Hides the keyboard first so the time picker is not covered by an open edit
                // field.
                hintKeyboard();
                TimeSelectUtils.newInstance().showCustomTimePicker(HealthRecordActivity.this, tv_test_time);
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.add_iv:
                addPictures();
                break;
        }
    }

    /**
     * 档案提交
     */
    private void submit() {
        // Every value is trimmed, so input made only of spaces counts as empty. Only memberId, age
        // and test time are checked; the other fields may go to the presenter as empty strings.
        String test_time = tv_test_time.getText().toString().trim();
        String age = edt_age.getText().toString().trim();
        String test_num = edt_test_num.getText().toString().trim();
        String work_unit = edt_work_unit.getText().toString().trim();
        String tall = edt_tall.getText().toString().trim();
        String body_water = edt_body_water.getText().toString().trim();
        String protein = edt_protein.getText().toString().trim();
        String inorganic_salt = edt_inorganic_salt.getText().toString().trim();
        String fat = edt_fat.getText().toString().trim();
        String muscle_mass = edt_muscle_mass.getText().toString().trim();
        String qz_weight = edt_qz_weight.getText().toString().trim();
        String weight = edt_weight.getText().toString().trim();
        String target_weight = edt_target_weight.getText().toString().trim();
        String weight_control = edt_weight_control.getText().toString().trim();
        String fat_control = edt_fat_control.getText().toString().trim();
        String muscle_control = edt_muscle_control.getText().toString().trim();
        String comprehensive_score = edt_comprehensive_score.getText().toString().trim();
        String percentage_fat = edt_percentage_fat.getText().toString().trim();
        String body_index = edt_body_index.getText().toString().trim();
        String fatness = edt_fatness.getText().toString().trim();
        String energyMetabolism = edt_energy_metabolism.getText().toString().trim();

        // Checked in this order: member, age, test time. Only the first missing value is reported,
        // and nothing is submitted.
        if (StringUtil.isEmpty(memberId)) {
            showErrorMsg("请选择会员名称");
            return;
        }
        if (StringUtil.isEmpty(age)) {
            showErrorMsg("请输入年龄");
            return;
        }
        if (StringUtil.isEmpty(test_time)) {
            showErrorMsg("请选择体测时间");
            return;
        }
        // Builds the upload files from the selected photo paths; the returned list replaces the
        // field and is what the presenter receives.
        updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);

        // The arguments are positional, so their order must match the presenter's submit
        // signature. A fixed empty string goes in the slot just before the file list.
        iHealthRecordPresenter.submit(memberId, test_time, age, test_num, work_unit,
                tall, body_water, protein, inorganic_salt, fat, muscle_mass, qz_weight, weight, target_weight,
                weight_control, fat_control, muscle_control, comprehensive_score, percentage_fat, body_index,
                fatness, energyMetabolism, "", updateBitmaps);
    }

    /**
     * Handles two kinds of reply: the member choice (code 101) and the photo picker or preview
     * (codes 233 and 666 with RESULT_OK).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101 && resultCode == 101) {
            // Reads the extras "name" for display and "id" for submission.
            Bundle bundle = data.getExtras();
            tv_name.setText(bundle.getString("name"));
            memberId = bundle.getString("id");
        } else if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            // 图片选择或预览返回
            ArrayList<String> photos = null;
            // photos stays null when no Intent came back.
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // The returned list replaces the selection instead of being added to it, so photos
            // removed in preview also leave the grid. If no list came back, the selection becomes
            // empty.
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            // The adapter reads selectedPhotos directly, so this single notify redraws the grid
            // with the new selection.
            photoAdapter.notifyDataSetChanged();
        }
    }
}
