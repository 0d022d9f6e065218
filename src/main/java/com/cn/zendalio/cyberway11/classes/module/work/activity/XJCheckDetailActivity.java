/*
 * Shows one check item's details and lets the user sign in, mark the item normal or abnormal,
 * write a description, attach photos and submit. initPresenterComple reads the "id" and "status"
 * extras and hands them to the presenter, which loads the detail and calls fillData back. fillData
 * fills the texts, radio buttons, report and image grid, and locks the form when the status is 10.
 * Photo picking first checks camera and storage permissions, then opens PhotoPicker or
 * PhotoPreview. onActivityResult copies the returned paths into selectedPhotos, which PhotoAdapter
 * displays and submit compresses into updateBitmaps, while the state set by initStatus decides
 * whether submit may run.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.OrientationHelper;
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJCheckDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.XJCheckDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJCheckDetailPresenter;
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
 * 事项核查详情
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_xj_check_detail)
public class XJCheckDetailActivity extends BaseActivity implements IXJCheckDetailView {

    /**
     * Built in initPresenterComple. It loads the detail, signs in, validates the checklist input
     * and submits the report.
     */
    public IXJCheckDetailPresenter ixjCheckDetailPresenter;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    /**
     * Passed to the presenter's constructor, so the presenter works with this container directly.
     */
    @Id(R.id.lv)
    private LinearLayout lv;
    @Click
    @Id(R.id.status)
    private TextView status;
    @Id(R.id.sj_no)
    private TextView sj_no;
    @Id(R.id.sx_name)
    private TextView sx_name;
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;
    @Click
    @Id(R.id.rl_standing)
    private RelativeLayout rl_standing;
    /**
     * Holds the check description. It is required when checkResult is 1, and fillData disables it
     * and shows the saved text when the status is 10.
     */
    @Id(R.id.report_content)
    EditText report_content;
    @Click
    @Id(R.id.submit)
    private Button submit;

    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;

    @Id(R.id.gridview)
    private MyGridView gridview;
    /**
     * Sign-in flag from initStatus. "0" shows the sign-in button, and only "1" lets the submit
     * click go through.
     */
    private String state;

    /**
     * Stays null until fillData runs, so the click handlers and submit check it before using it.
     */
    private XJCheckDetailBean xjCheckDetailBean;
    private String id;
    /**
     * Wraps selectedPhotos itself, not a copy. Refilling that list and calling
     * notifyDataSetChanged is what refreshes the photo strip.
     */
    private PhotoAdapter photoAdapter;
    /**
     * Filled only by onActivityResult. It must stay the same list instance, because photoAdapter
     * and the pickers read it.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Replaced at submit time by the result of ImgCompass.comparssImg over selectedPhotos, and
     * then passed to the presenter.
     */
    private List<File> updateBitmaps = new ArrayList<>();

    @Id(R.id.recycler_view)
    private RecyclerView recyclerView;
    @Click
    @Id(R.id.add_iv)
    private ImageView add_iv;

    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;

    @Id(R.id.problem_lv)
    private LinearLayout problem_lv;

    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;
    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;

    /**
     * Starts from the "status" extra and is overwritten by the loaded bean's status in fillData.
     * The value 10 makes updateViewOpt lock the form.
     */
    private int xjStatus;

    /**
     * Sent to the presenter as a string, so 1 becomes "1". A value of 1 also makes the description
     * mandatory in submit.
     */
    public int checkResult = 0;//检查结果 正常为0,不正常为1

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, so recyclerView is bound before it is used on the next
        // lines.
        super.onCreate(savedInstanceState);
        // 设置recyclerView
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Photos are laid out five per row in a vertical staggered grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, OrientationHelper.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {


                // When the permissions are missing, the "PIC" preference records whether a request
                // was already made. An empty value means this is the first request, so the
                // explanation snackbar and the permission dialog are shown; otherwise only a toast
                // appears.
                if (hasPersimmions(PIC) == false) {//相机+读写文件访问权限 如果没有权限则弹出权限对话框
                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {//首次申请时弹出权限说明和权限对话框
                        final Snackbar snackbar = SnackBarUtil.create(XJCheckDetailActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        //弹出相机+读写文件访问权限对话框
                        snackbar.show();
                        // Three permissions are requested together: read storage, camera and write
                        // storage.
                        List<PermissionItem> permissionItems = new ArrayList<>();
                        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                        HiPermission.create(XJCheckDetailActivity.this)
                                .title("亲爱的用户")
                                .permissions(permissionItems)
                                .filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))
                                .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale)
                                .msg("该功能需要获取摄像头、保存文件、读取文件权限")
                                .style(R.style.PermissionBlueStyle).checkMutiPermission(new PermissionCallback() {
                            @Override
                            public void onClose() {
                                Log.e("TAG", "close");
                                // Closing the dialog only removes the explanation snackbar, and no
                                // picker is opened.
                                snackbar.dismiss();
                            }

                            // Runs when the dialog flow ends. After the snackbar is dismissed, it
                            // follows the same path as the branch where the permissions are
                            // already granted.
                            @Override
                            public void onFinish() {
                                snackbar.dismiss();
                                // When isNeedApply reports true, applyStorageManage is called and
                                // no picker opens on this tap.
                                if (isNeedApply()) {
                                    applyStorageManage();
                                } else {
                                    // An item of view type 1 opens the picker, allowing up to 9
                                    // photos with the current selection preselected. Any other
                                    // item opens a preview of selectedPhotos starting at the
                                    // tapped position.
                                    if (photoAdapter.getItemViewType(position) == 1) {
                                        // The static MAX is set before the builder reads it, so
                                        // the adapter and the picker share the same limit of 9.
                                        PhotoAdapter.MAX = 9;//一共可上传的图片数量 注意PhotoAdapter的MAX
                                        PhotoPicker.builder()
                                                .setPhotoCount(PhotoAdapter.MAX)
                                                .setShowCamera(true)
                                                .setPreviewEnabled(false)
                                                .setSelected(selectedPhotos)
                                                .start(XJCheckDetailActivity.this);
                                    } else {
                                        PhotoPreview.builder()
                                                .setPhotos(selectedPhotos)
                                                .setCurrentItem(position)
                                                .start(XJCheckDetailActivity.this);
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
                        // Written as soon as the dialog is launched, whatever the user answers. If
                        // permission is still missing on a later tap, that tap only shows the
                        // toast below.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
                    } else {//如果相机+读写文件访问权限为手动拒绝 则不再弹出权限对话框
                        Toast.makeText(XJCheckDetailActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                    }
                }//相机+读写文件访问权限存在
                else {
                    // Permissions already held: the same storage check and picker or preview
                    // choice as in onFinish.
                    if (isNeedApply()) {
                        applyStorageManage();
                    } else {
                        if (photoAdapter.getItemViewType(position) == 1) {
                            PhotoAdapter.MAX = 9;//一共可上传的图片数量 注意PhotoAdapter的MAX
                            PhotoPicker.builder()
                                    .setPhotoCount(PhotoAdapter.MAX)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(false)
                                    .setSelected(selectedPhotos)
                                    .start(XJCheckDetailActivity.this);
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotos)
                                    .setCurrentItem(position)
                                    .start(XJCheckDetailActivity.this);
                        }
                    }

                }

            }
        }));
    }

    /**
     * Runs from the add_iv click and uses the same permission flow as the photo taps. The picker
     * here opens in 3 columns with no preselected photos.
     */
    public void addPictures() {
        if (hasPersimmions(PIC) == false) {//相机+读写文件访问权限 如果没有权限则弹出权限对话框
            if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {//首次申请时弹出权限说明和权限对话框
                final Snackbar snackbar = SnackBarUtil.create(XJCheckDetailActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                //弹出相机+读写文件访问权限对话框
                snackbar.show();
                List<PermissionItem> permissionItems = new ArrayList<>();
                permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                HiPermission.create(XJCheckDetailActivity.this)
                        .title("亲爱的用户")
                        .permissions(permissionItems)
                        .filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))
                        .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale)
                        .msg("该功能需要获取摄像头、保存文件、读取文件权限")
                        .style(R.style.PermissionBlueStyle).checkMutiPermission(new PermissionCallback() {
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
                                    .start(XJCheckDetailActivity.this);

                            // The photo strip is shown and the add button hidden right after the
                            // picker is launched, before any result returns.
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
            } else {//如果相机+读写文件访问权限为手动拒绝 则不再弹出权限对话框
                Toast.makeText(XJCheckDetailActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
            }
        }//相机+读写文件访问权限存在
        else {
            if (isNeedApply()) {
                applyStorageManage();
            } else {
                // Opens the picker with a limit of 9 photos in 3 columns, and the chosen paths
                // come back through onActivityResult.
                PhotoPicker.builder()
                        .setPhotoCount(9)
                        .setGridColumnCount(3)
                        .start(XJCheckDetailActivity.this);

                recyclerView.setVisibility(View.VISIBLE);
                add_iv.setVisibility(View.GONE);

            }

        }
    }


    @Override
    public void initView() {
        id_title.setText("事项核查结果");


        // Keeps checkResult in step with the selected button. 0 is for act_cb1 and 1 is for
        // act_cb2.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Reads the group's current selection rather than the checkId argument. It also
                // sets both buttons explicitly so that exactly one stays checked.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.act_cb1:
                        checkResult = 0;
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                        break;

                    case R.id.act_cb2:
                        checkResult = 1;
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                        break;
                }
            }
        });
    }


    @Override
    public void initPresenterComple() {
        // With no extras, id stays null and xjStatus stays 0, and both are still passed to the
        // presenter.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            id = b.getString("id");
            xjStatus = b.getInt("status");   //列表项的状态
        }
        ixjCheckDetailPresenter = new XJCheckDetailPresenter(this, this, lv);
        ixjCheckDetailPresenter.setXjStatus(xjStatus);
        // Starts the detail request. The result comes back through fillData or showErrorMsg.
        ixjCheckDetailPresenter.getCheckDetail(id);
    }

    @Override
    public void onRequestStart(boolean isShowAnim) {
        // The progress dialog is shown only when the presenter asks for the animation, while
        // onRequestEnd always cancels it.
        if (isShowAnim) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading,
                    true, "请稍后...", true);

        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(this, errorMsg);
        // Re-enables submit after any error. Validation failures that follow the initButton(false)
        // call in onClick therefore give the button back.
        initButton(true);
    }

    @Override
    public void fillData(XJCheckDetailBean xjCheckDetailBean) {
        this.xjCheckDetailBean = xjCheckDetailBean;
        if (xjCheckDetailBean != null) {
            // Sign-in visibility comes from the bean's isSign value, through initStatus.
            initStatus(xjCheckDetailBean.getIsSign());
            // Assigned before updateViewOpt, so the lock depends on the loaded status, not on the
            // intent extra.
            xjStatus = xjCheckDetailBean.getStatus();
            sx_name.setText(xjCheckDetailBean.getItemName());
            sj_no.setText(xjCheckDetailBean.getItemCode());
            updateViewOpt();
            // Only results 0 and 1 change the radio buttons, and any other value leaves them as
            // they are.
            if (xjCheckDetailBean.getItemCheckResult() == 0) {
                //正常
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
            } else if (xjCheckDetailBean.getItemCheckResult() == 1) {
                //不正常
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
            }
            // Status 0 keeps the description editable and hides the saved-image grid.
            if (xjCheckDetailBean.getStatus() == 0) {
                report_content.setEnabled(true);
                gridview.setVisibility(View.GONE);
            } else if (xjCheckDetailBean.getStatus() == 10) {
                //如果状态为10 则显示报告 和照片
                gridview.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                add_iv.setVisibility(View.GONE);
                // Status 10 shows the saved description read-only. It hides the problem section
                // when the description is empty and the photo rows when there are no images.
                report_content.setText(xjCheckDetailBean.getDescription());
                if (StringUtil.isEmpty(xjCheckDetailBean.getDescription())) {
                    problem_lv.setVisibility(View.GONE);
                }

                if (xjCheckDetailBean.getSpotCheckItemImages() == null || xjCheckDetailBean.getSpotCheckItemImages().size() == 0) {
                    rl_photo.setVisibility(View.GONE);
                    ll_photo.setVisibility(View.GONE);
                }
            }

            // For any status with saved images, each filePath is turned into a loadable path by
            // PicassoHelper.imgPath. For example, two images give a two-item list for the grid.
            if (xjCheckDetailBean.getSpotCheckItemImages() != null && xjCheckDetailBean.getSpotCheckItemImages().size() > 0) {
                ArrayList<String> imagePaths = new ArrayList<>();
                for (int i = 0; i < xjCheckDetailBean.getSpotCheckItemImages().size(); i++) {
                    imagePaths.add(PicassoHelper.imgPath(xjCheckDetailBean.getSpotCheckItemImages().get(i).getFilePath()));
                }
                addImage(gridview, imagePaths);
            }

            // Assigned last, so checkResult ends up equal to the bean's stored result whatever the
            // radio updates above did.
            checkResult = xjCheckDetailBean.getItemCheckResult();
        }
    }

    /**
     * 核查后显示图片
     */
    public void addImage(GridView gv, final ArrayList<String> imagePaths) {
        // A tap previews every image starting at the tapped index i, with preview type 1.
        ImageAdapter adapter = new ImageAdapter(this, imagePaths);
        gv.setAdapter(adapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(imagePaths)
                        .setCurrentItem(i)
                        .start(XJCheckDetailActivity.this);
            }
        });

    }

    @Override
    public void initButton(boolean plag) {
        // Called with false just before submit and with true by showErrorMsg.
        submit.setEnabled(plag);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initStatus(String state) {
        this.state = state;
        // Only the exact string "0" shows the sign-in button, and null or any other value hides
        // it.
        if ("0".equals(state)) {
            //未签到时显示签到按钮
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.status:
                if (xjCheckDetailBean != null) {
                    // Signs in with the bean's spotCheckFormItemId. Before the bean loads, the tap
                    // does nothing.
                    ixjCheckDetailPresenter.sign(xjCheckDetailBean.getSpotCheckFormItemId());
                }

                break;
            case R.id.rl_standing:
                if (xjCheckDetailBean != null) {
                    Bundle b = new Bundle();
                    // Opens XJCheckTaskDetailActivity with the inspection form item id under "id"
                    // and the item name under "tittle", keys spelled exactly as the receiver reads
                    // them.
                    b.putString("id", xjCheckDetailBean.getInspectionFormItemId());
                    b.putString("tittle", xjCheckDetailBean.getItemName());
                    getToActivity(XJCheckTaskDetailActivity.class, b);
                }
                break;
            case R.id.submit:
                // The button is disabled before submitting so a second tap cannot send twice.
                // Without sign-in the error message re-enables it.
                if ("1".equals(state)) {
                    initButton(false);
                    //报告提交
                    submit();
                } else {
                    showErrorMsg("请先签到");
                }

                break;

            case R.id.add_iv:
                addPictures();
                break;
        }
    }

    private void submit() {
        if (xjCheckDetailBean != null) {
            // An abnormal result with a blank description is rejected. For example, checkResult 1
            // and a text of "  " trims to empty and shows the message.
            if (checkResult == 1 && StringUtil.isEmpty(report_content.getText().toString().trim())) {
                showErrorMsg("请输入核查描述");
            } else {
                //压缩所选图片
                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);

                // Code 0 means the checklist input is valid and the report is sent. Codes 1 to 4
                // each name the kind of checklist field that is missing.
                if (ixjCheckDetailPresenter.checkUserInput() == 0) {
                    // Sends the form item id, the presenter's checklist JSON, the result as a
                    // string, the trimmed description and the compressed files.
                    ixjCheckDetailPresenter.submit(xjCheckDetailBean.getSpotCheckFormItemId(),
                            ixjCheckDetailPresenter.getInspectionItemRecordsJson(),
                            "" + checkResult,
                            report_content.getText().toString().trim(),
                            updateBitmaps);
                } else if (ixjCheckDetailPresenter.checkUserInput() == 1) {
                    showErrorMsg("请输入检查项文本信息");
                } else if (ixjCheckDetailPresenter.checkUserInput() == 2) {
                    showErrorMsg("请选择单选检查项信息");
                } else if (ixjCheckDetailPresenter.checkUserInput() == 3) {
                    showErrorMsg("请选择多选检查项信息");
                } else if (ixjCheckDetailPresenter.checkUserInput() == 4) {
                    showErrorMsg("请输入检查项数字信息");
                }
            }
        }
    }

    public void updateViewOpt() {
        // Status 10 disables the result buttons, the description and submit, and hides the submit
        // button.
        if (xjStatus == 10) {
            submit.setEnabled(false);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            mRadioGroup.setEnabled(false);
            report_content.setEnabled(false);
            submit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request codes 233 and 666 with RESULT_OK. Cancelled or other results leave
        // the selection unchanged.
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // The list is cleared before adding, so the returned paths replace the old selection
            // instead of appending to it. A null intent or extra leaves the selection empty.
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();

        }
    }


}
