/*
 * Shows one item's acceptance ("事项验收") form and sends the result. onResume loads the item detail
 * by the id taken from the intent extras, and fillData then either leaves the form editable
 * (status 0) or shows a read-only record (status 10). The radio group sets checkResult, and the
 * user can add an optional description and photos. Photo choice goes through a permission check,
 * then PhotoPicker or PhotoPreview; the chosen paths come back in onActivityResult into
 * selectedPhotos, a list that photoAdapter also reads. On submit the input is checked, the images
 * are compressed and everything is passed to the presenter; the submit button stays disabled until
 * showErrorMsg turns it back on.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceRepairCheckDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceRepairCheckDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceRepairCheckDetailPresenter;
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
 * @Description: 事项验收
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_dr_check_detail)
public class DeviceRepairCheckDetailActivity extends BaseActivity implements IDeviceRepairCheckDetailView {

    @Id(R.id.item_no)
    private TextView item_no;
    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.item_content)
    private TextView item_content;
    @Id(R.id.item_address)
    private TextView item_address;

    @Id(R.id.xj_state)
    private TextView xj_state;

    @Id(R.id.tv_check)
    private TextView tv_check;

    /**
     * Free-text description sent on submit, trimmed; it must be non-blank when checkResult is "1".
     */
    @Id(R.id.report_content)
    private EditText report_content;

    /**
     * Tapping it runs addPictures; once the picker launches it is hidden and recyclerView is shown
     * in its place.
     */
    @Click
    @Id(R.id.add_iv)
    private ImageView add_iv;

    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;

    @Id(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Built over the selectedPhotos list itself, so any change to that list must be followed by
     * notifyDataSetChanged.
     */
    private PhotoAdapter photoAdapter;

    private String h5Str = "";

    /**
     * Local paths of the chosen photos. onActivityResult clears and refills it, the picker gets it
     * as the pre-selection, and submit compresses it.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Replaced at submit time by the result of ImgCompass.comparssImg and sent to the presenter.
     */
    private List<File> updateBitmaps = new ArrayList<>();

    /**
     * Created in initPresenterComple; getXjDetail and submit both need it to exist first.
     */
    IDeviceRepairCheckDetailPresenter iDeviceRepairCheckDetailPresenter;

    /**
     * Disabled as soon as it is clicked; only showErrorMsg enables it again.
     */
    @Click
    @Id(R.id.submit)
    private Button submit;

    @Click
    @Id(R.id.rv)
    private RelativeLayout rv;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;

    @Id(R.id.act_cb1)
    RadioButton act_cb1;

    @Id(R.id.act_cb2)
    RadioButton act_cb2;

    @Id(R.id.gridview)
    private MyGridView gridview;
    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;

    @Id(R.id.ll_content)
    private LinearLayout ll_content;

    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;

    @Click
    @Id(R.id.rl_detail)
    private RelativeLayout rl_detail;

    @Id(R.id.tv_content)
    private TextView tv_content;

    /**
     * Stays "" until a radio is chosen; act_cb1 sets "0" and act_cb2 sets "1". Submit refuses to
     * run while it is empty.
     */
    public String checkResult = "";
    /**
     * Read from the intent extras. If it is null or empty, both loading and submit are skipped.
     */
    private String id;
    private String code;
    private String taskId;
    /**
     * Holds the last bean passed to fillData.
     */
    private DeviceRepairDetailBean mmFormItem;

    /**
     * Sets up the photo strip: a vertical staggered grid with 5 columns over photoAdapter, and a
     * touch listener that opens the picker or the preview.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // If hasPersimmions reports the PIC permissions missing, the "PIC" preference
                // decides what happens. While it is empty, an explanation Snackbar and the
                // HiPermission dialog are shown; once it holds a value, only a toast asks the user
                // to turn the permissions on by hand.
                if (!hasPersimmions(PIC)) {
                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                        final Snackbar snackbar = SnackBarUtil.create(DeviceRepairCheckDetailActivity.this
                                , contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();
                        // Requests three permissions in one dialog: read storage, camera and write
                        // storage.
                        final List<PermissionItem> permissonItems = new ArrayList<>();
                        permissonItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissonItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissonItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                        HiPermission.create(DeviceRepairCheckDetailActivity.this)
                                .title("亲爱的用户").permissions(permissonItems)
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
                                        // The Snackbar is dismissed first. If isNeedApply returns
                                        // true, applyStorageManage runs instead of any picker.
                                        snackbar.dismiss();
                                        if (isNeedApply()) {
                                            applyStorageManage();
                                        } else {
                                            // An item of view type 1 opens the picker, preloaded
                                            // with selectedPhotos so earlier picks stay ticked.
                                            // Any other item opens a preview of selectedPhotos at
                                            // the tapped position.
                                            if (photoAdapter.getItemViewType(position) == 1) {
                                                // MAX is a static field on PhotoAdapter, so setting
                                                // it here changes it for every PhotoAdapter; the
                                                // picker limit reads it on the next line.
                                                PhotoAdapter.MAX = 9;
                                                PhotoPicker.builder()
                                                        .setPhotoCount(PhotoAdapter.MAX)
                                                        .setShowCamera(true)
                                                        .setPreviewEnabled(false)
                                                        .setSelected(selectedPhotos)
                                                        .start(DeviceRepairCheckDetailActivity.this);
                                            } else {
                                                PhotoPreview.builder()
                                                        .setPhotos(selectedPhotos)
                                                        .setCurrentItem(position)
                                                        .start(DeviceRepairCheckDetailActivity.this);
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
                        // Written right after the dialog is started, whatever the user then
                        // answers. A later tap without permission therefore gets the toast and not
                        // the dialog.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
                    } else {
                        Toast.makeText(DeviceRepairCheckDetailActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Same branching as the onFinish callback above, reached directly when the
                    // permissions are already held.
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
                                    .start(DeviceRepairCheckDetailActivity.this);
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotos)
                                    .setCurrentItem(position)
                                    .start(DeviceRepairCheckDetailActivity.this);
                        }
                    }
                }

            }
        }));
    }


    /**
     * Runs the same permission flow as the photo-strip tap. This picker starts without a
     * pre-selection and shows a 3-column grid with at most 9 photos.
     */
    public void addPictures() {
        if (!hasPersimmions(PIC)) {
            if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                final Snackbar snackbar = SnackBarUtil.create(DeviceRepairCheckDetailActivity.this
                        , contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                snackbar.show();
                final List<PermissionItem> permissonItems = new ArrayList<>();
                permissonItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                permissonItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                permissonItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                HiPermission.create(DeviceRepairCheckDetailActivity.this)
                        .title("亲爱的用户").permissions(permissonItems)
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
                                            .start(DeviceRepairCheckDetailActivity.this);
                                    // The visibility swap happens right after the picker launches,
                                    // not when its result comes back. Even if nothing is picked,
                                    // the add icon is gone and the strip is showing.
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
                // Marks that the dialog has been shown, so a later call without permission only
                // shows the toast.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
            } else {
                Toast.makeText(DeviceRepairCheckDetailActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
            }
        } else {
            if (isNeedApply()) {
                applyStorageManage();
            } else {
                PhotoPicker.builder()
                        .setPhotoCount(9)
                        .setGridColumnCount(3)
                        .start(DeviceRepairCheckDetailActivity.this);
                recyclerView.setVisibility(View.VISIBLE);
                add_iv.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void initView() {
        id_title.setText("事项验收结果");
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Reads the checked id back from the group, which gives the same value as the i
                // argument.
                int rg = radioGroup.getCheckedRadioButtonId();
                switch (rg) {
                    case R.id.act_cb1:
                        checkResult = "0";
                        // Setting both buttons keeps exactly one of them ticked so it matches
                        // checkResult.
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                        break;
                    case R.id.act_cb2:
                        checkResult = "1";
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                        break;
                }
            }
        });


    }

    @Override
    public void initPresenterComple() {
        iDeviceRepairCheckDetailPresenter = new DeviceRepairCheckDetailPresenter(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            tittle = bundle.getString("tittle");
        }

    }

    @Override
    public void getXjDetail() {
        if (!StringUtil.isEmpty(id)) {
            iDeviceRepairCheckDetailPresenter.getXjFornItemDetail(id);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.submit:
                // Disabled before submit() runs so a second tap cannot send twice; the checks in
                // submit turn it back on through showErrorMsg.
                submit.setEnabled(false);
                submit();
                break;
            case R.id.add_iv:
                addPictures();
                break;
            case R.id.rl_detail:
                // Passes the same id and tittle on to the full detail screen.
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("tittle", tittle);
                getToActivity(DeviceRepairDetailActivity.class, bundle);
                break;
        }
    }

    /**
     * Title text read from the extras; it is only forwarded to DeviceRepairDetailActivity.
     */
    public String tittle;

    /**
     * Checks run in order: a result must be chosen, then result "1" needs a description. For
     * example, checkResult "1" with the text "   " trims to "" and stops with "请输入验收描述", while "0"
     * may be sent with an empty description.
     */
    private void submit() {

        if (!StringUtil.isEmpty(id)) {
            if (StringUtil.isEmpty(checkResult)) {
                showErrorMsg("请选择验收结果");
                return;
            }
            if ("1".equals(checkResult) && StringUtil.isEmpty(report_content.getText().toString().trim())) {
                showErrorMsg("请输入验收描述");
                return;
            }

            // The photo paths are turned into compressed files just before sending; with no photos
            // selected, an empty selection is passed in.
            updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);

            iDeviceRepairCheckDetailPresenter.totalSubmit(checkResult, report_content.getText().toString().trim(), updateBitmaps);
        }
    }


    @Override
    public void onRequestStart(boolean hadData) {

        if (hadData) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);

    }

    @Override
    public void showErrorMsg(String msg) {
        submit.setEnabled(true);
        ToastUtil.show(this, msg);
    }

    @Override
    public void fillData(DeviceRepairDetailBean detailBean) {
        this.mmFormItem = detailBean;
        item_no.setText(detailBean.getItemCode());
        item_name.setText(detailBean.getItemName());
        item_content.setText(detailBean.getItemContent());


        if (detailBean.getSpotCheckStatus() == 0) {
            report_content.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);
        } else if (detailBean.getSpotCheckStatus() == 10) {
            gridview.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            // In read-only mode every input is hidden so nothing can be added.
            add_iv.setVisibility(View.GONE);

            tv_content.setText(detailBean.getSpotCheckDescription());
            report_content.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);

            // The radios are disabled, and the stored result "0" or "1" is reflected in them; any
            // other value leaves both as they are.
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            if ("0".equals(detailBean.getSpotCheckResult())) {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
            } else if ("1".equals(detailBean.getSpotCheckResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
            }

            // With no stored description, the whole description row is hidden.
            if (StringUtil.isEmpty(detailBean.getSpotCheckDescription())) {
                ll_content.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);

            }

            // Hides both photo sections when the stored record has no images (null or an empty
            // list).
            if (detailBean.getSpotCheckImages() == null
                    || detailBean.getSpotCheckImages().size() == 0) {
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);

            }


        }
        // Runs for any status. With status 0 the grid is filled but stays hidden, because it was
        // set to GONE above.
        if (detailBean.getSpotCheckImages() != null && detailBean.getSpotCheckImages().size() > 0) {
            ArrayList<String> stringArrayList = new ArrayList<>();
            for (int i = 0; i < detailBean.getSpotCheckImages().size(); i++) {
                // Each stored file path goes through PicassoHelper.imgPath before being shown and
                // previewed.
                stringArrayList.add(PicassoHelper.imgPath(detailBean.getSpotCheckImages().get(i).getFilePath()));
            }
            addImage(gridview, stringArrayList);
        }
    }


    /**
     * Shows the given paths in the grid. Tapping cell i opens the preview at index i with current
     * type 1.
     */
    public void addImage(GridView gridView, final ArrayList<String> stringArrayList) {
        final ImageAdapter adapter = new ImageAdapter(this, stringArrayList);//添加图片组件
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long lg) {
                //点击的时候进入图片放大界面
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(i)
                        .start(DeviceRepairCheckDetailActivity.this);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 233: photo picker, 666: photo preview
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            // If the intent carries no data, photos stays null. The selection is still cleared, so
            // such a result empties selectedPhotos.
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectedPhotos.clear();


            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            // Needed because photoAdapter reads the same list that was just changed in place.
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getXjDetail();
    }
}
