/*
 * Records the acceptance or rejection of a work order: a radio group sets handleResult, a text box
 * holds the reason or completion notes, and a photo grid collects pictures that are compressed and
 * passed with the order id to the presenter's checkOrder. Photo taps and the add button both check
 * the PIC permissions first. If they are missing and the "PIC" preference is still empty, an
 * explanation snackbar and a HiPermission dialog appear and the flag is stored. After that,
 * missing permissions only produce a toast. Picker and preview results come back through
 * onActivityResult, which rewrites selectedPhotos in place for the adapter. The submit button is
 * disabled on tap and re-enabled through showMessage or initButton.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SnackBarUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IOrderCheckView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.OrderCheckPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IOrderCheckPresenter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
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

//工单验收
@Head(R.layout.public_back_title)
@Layout(R.layout.activity_check_report)
public class OrderCheckActivity extends BaseActivity implements IOrderCheckView {
    @Id(R.id.top_title_tv)
    private TextView title;
    @Click
    @Id(R.id.title_back_iv)
    private ImageView title_back_iv;    //返回
    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;
    @Id(R.id.done_report_content)
    EditText done_report_content;//完成情况

    @Click
    @Id(R.id.submit_btn)
    Button submit_btn;  //提交按钮
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;

    @Id(R.id.act_login_rg)
    private RadioGroup mRadioGroup; //选项组，决定验收结果
    
    /*
    * 工单验收图片选择器:点击加图按钮
    * */
    @Click
    @Id(R.id.add_iv)
    private ImageView add_iv;
    /**
     * Checked together by hasPersimmions, which reports success only when every one of the three
     * is granted; the HiPermission dialog requests the same three.
     */
    static final String[] PIC = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    /**
     * Built in onCreate over selectedPhotos; the add-tile check and the photo count limit both
     * come from this adapter class.
     */
    private PhotoAdapter photoAdapter;
    /**
     * Handed to the adapter and to the picker and preview builders. onActivityResult clears and
     * refills this same instance rather than replacing it, so the adapter built with it sees the
     * new contents after notifyDataSetChanged.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    IOrderCheckPresenter iOrderCheckPresenter;
    /**
     * Read from the launching intent's "id" extra; it stays null when the intent has no extras and
     * is passed to checkOrder as is.
     */
    private String id;

    /**
     * "1" when act_cb1 is checked and "0" when act_cb2 is checked. It starts as "1", so if the
     * radio group is never changed, submit applies the acceptance rule that requires at least one
     * photo.
     */
    String handleResult = "1";

    @Override
    public void initView() {
        title.setText("工单验收");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound RecyclerView is used immediately after this call, so view injection must
        // already have happened inside the base onCreate.
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // A five-column vertical staggered grid, so selected photos wrap onto a new row after
        // every five items.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);

        //点击图片列表：添加图片或预览已选图片
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                //动态权限申请

                if (hasPersimmions(PIC)) {
                    // Even with the permissions granted, when isNeedApply reports true only
                    // applyStorageManage runs and no picker or preview opens for this tap.
                    if (isNeedApply()) {
                        applyStorageManage();
                    } else {

                        // View type 1 opens the picker with the current selection preselected and
                        // the count capped at PhotoAdapter.MAX. Any other type previews the
                        // selected photos starting at the tapped position, so the position must
                        // index into selectedPhotos.
                        if (photoAdapter.getItemViewType(position) == 1) {
                            PhotoPicker.builder()
                                    .setPhotoCount(PhotoAdapter.MAX)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(false)
                                    .setSelected(selectedPhotos)
                                    .start(OrderCheckActivity.this);
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotos)
                                    .setCurrentItem(position)
                                    .start(OrderCheckActivity.this);
                        }
                    }
                } else {
                    //第一次访问应用

                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {

                        // Runs only while the "PIC" preference is empty. The flag is written as
                        // soon as the dialog is launched, not when it completes, so this
                        // explanation and dialog appear once; later taps without permission fall
                        // through to the toast.
                        Snackbar snackbar = SnackBarUtil.create(OrderCheckActivity.this, contentLayout,
                                "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();

                        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));

                        HiPermission.create(OrderCheckActivity.this)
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
                                        // The snackbar explains the pending request, so it is
                                        // dismissed whether the dialog is closed or finished.
                                        snackbar.dismiss();

                                    }

                                    @Override
                                    public void onFinish() {
                                        // Repeats the same branching as the already-granted path,
                                        // so a tap that triggered the dialog continues to the
                                        // picker or preview for the same position.
                                        snackbar.dismiss();
                                        if (isNeedApply()) {
                                            applyStorageManage();
                                        } else {

                                            if (photoAdapter.getItemViewType(position) == 1) {
                                                PhotoPicker.builder()
                                                        .setPhotoCount(PhotoAdapter.MAX)
                                                        .setShowCamera(true)
                                                        .setPreviewEnabled(false)
                                                        .setSelected(selectedPhotos)
                                                        .start(OrderCheckActivity.this);
                                            } else {
                                                PhotoPreview.builder()
                                                        .setPhotos(selectedPhotos)
                                                        .setCurrentItem(position)
                                                        .start(OrderCheckActivity.this);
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
                        // The stored value only needs to be non-empty; the check above only calls
                        // isEmpty on it.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
                    } else {
                        Toast.makeText(OrderCheckActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }));
    }

    @Override
    public void initPresenterComple() {
        // getExtras returns null when the intent carries no extras, hence the guard before reading
        // "id".
        Bundle temp = getIntent().getExtras();
        if (temp != null) {
            id = temp.getString("id");
        }
        iOrderCheckPresenter = new OrderCheckPresenter(this);

        done_report_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Measures the trimmed text and only warns: the text is not cut, and submit sends
                // whatever is in the box. For example, 151 non-blank characters show the toast
                // again on every further edit.
                if (s.toString().trim().length() > 150) {
                    ToastUtil.show(OrderCheckActivity.this, "工单验收最多150个字符");
                }
            }
        });

        /**
         * 选择是否驳回
         */
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                // Reads the checked id from the group rather than the callback argument. An id
                // other than the two known buttons leaves handleResult as it was.
                int radioButtonId = rg.getCheckedRadioButtonId();

                if (radioButtonId == R.id.act_cb1) {
                    handleResult = "1";
                } else if (radioButtonId == R.id.act_cb2){
                    handleResult = "0";
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or preview returns a result code other than OK and leaves the current
        // selection untouched.
        if (resultCode == Activity.RESULT_OK) {
            // Picker and preview both return the full surviving list under KEY_SELECTED_PHOTOS.
            // For example, picking 3 photos and then deleting one in preview returns 2, and the
            // list becomes those 2.
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                ArrayList<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                // Cleared before the null check, so an OK result with no data or no extra empties
                // the selection.
                selectedPhotos.clear();

                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.submit_btn:
                // Disabled before validation so repeated taps cannot send twice. Each validation
                // failure in submit goes through showMessage, whose initButton call enables the
                // button again.
                submit_btn.setEnabled(false);
                submit();
                break;

            case R.id.add_iv:
                addPictures();
                break;

        }
    }

    /**
     * 提交
     */
    private void submit() {

        String done_content = done_report_content.getText().toString().trim();
        ArrayList<File> list = new ArrayList<>();

        // Any result other than "1" is a rejection and needs a non-empty trimmed reason. Photos
        // are not required in that case, and an empty selection is still passed on.
        if (!"1".equals(handleResult)) {

            if (StringUtil.isEmpty(done_content)) {
                showMessage("请输入原因");
                return;
            }
        }

        // Acceptance needs at least one photo. For example, "1" with zero photos stops here with a
        // toast and nothing is sent.
        if ("1".equals(handleResult)) {
            if (selectedPhotos == null || selectedPhotos.size() == 0) {
                showMessage("请选择验收通过后照片");
                return;
            }
        }

        // Compresses the selected paths through ImgCompass. The files it returns, not the raw
        // paths, are what the presenter receives.
        List<File> lt = ImgCompass.comparssImg(list, selectedPhotos);

        // Sends the trimmed text, so surrounding whitespace never reaches the presenter.
        iOrderCheckPresenter.checkOrder(id, handleResult, done_content, lt);
    }

    /**
     * 从本地添加照片
     */
    public void addPictures() {
        if (hasPersimmions(PIC)) {
            // Unlike the grid picker, this opens with no preselection, at most 9 photos and a
            // 3-column grid.
            PhotoPicker.builder()
                    .setPhotoCount(9)
                    .setGridColumnCount(3)
                    .start(OrderCheckActivity.this);
            // The grid is shown and the add button hidden as soon as the picker is launched,
            // before any result arrives, and also when the user later cancels.
            recyclerView.setVisibility(View.VISIBLE);
            add_iv.setVisibility(View.GONE);
        } else {
            //第一次访问应用
            if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                Snackbar snackbar = SnackBarUtil.create(OrderCheckActivity.this, contentLayout,
                        "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                snackbar.show();
                List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                // Same one-time explanation and request as the grid tap. Here, onFinish opens the
                // picker and swaps the visibility without checking isNeedApply.
                HiPermission.create(OrderCheckActivity.this)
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
                                PhotoPicker.builder()
                                        .setPhotoCount(9)
                                        .setGridColumnCount(3)
                                        .start(OrderCheckActivity.this);
                                recyclerView.setVisibility(View.VISIBLE);
                                add_iv.setVisibility(View.GONE);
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
                Toast.makeText(this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
        initButton();
    }

    @Override
    public void onRequestStart(boolean hasDialog) {
        // The progress dialog is shown only when hasDialog is true, while onRequestEnd always
        // cancels it.
        if (hasDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void initButton() {
        submit_btn.setEnabled(true);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public boolean hasPersimmions(String[] pers) {
        // Runtime permissions exist only from API 23, so older devices return true without
        // checking. An empty array also returns true, and the loop stops at the first permission
        // that is not granted.
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < pers.length; i++) {
                String per = pers[i];
                if (checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }

        }
        return true;
    }

    private void onAuthority(int order) {
    }

}
