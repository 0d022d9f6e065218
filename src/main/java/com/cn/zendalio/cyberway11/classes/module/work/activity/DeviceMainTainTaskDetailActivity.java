/*
 * Shows one work item's detail screen, with the equipment list under it and a form to report on
 * the item. The presenter is built in initPresenterComple with the lv container, and the id comes
 * from the launching Intent. Each onResume then asks the presenter for the item, which comes back
 * through fillData, and for the equipment list filtered by tab. Submitting uses state that other
 * callbacks fill in: mmFormItem from fillData, checkResult from the radio group or fillData,
 * selectedPhotos from the photo picker, and canClick from the presenter via initClick. Submission
 * goes ahead only once the item is signed in, every equipment check is done and a result is
 * chosen.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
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
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMainTainTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMainTainTaskDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceMainTainTaskDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMainTainTaskDetailPresenter;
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

@Layout(R.layout.activity_device_maintain_task_detail)
@Head(R.layout.activity_head)
public class DeviceMainTainTaskDetailActivity extends BaseActivity implements IDeviceMainTainTaskDetailView {
    @Id(R.id.rl_detail)
    @Click
    private RelativeLayout rl_detail;
    @Id(R.id.rv)
    @Click
    private RelativeLayout rv;

    @Id(R.id.tv_check)
    private TextView tv_check;
    @Id(R.id.item_no)
    private TextView item_no;
    @Id(R.id.item_name)
    private TextView item_name;

    @Id(R.id.item_address)
    private TextView item_address;

    @Id(R.id.item_content)
    private TextView item_content;
    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;

    @Id(R.id.gridview)
    private MyGridView gridview;
    @Id(R.id.lv)
    private LinearLayout lv;
    @Id(R.id.report_content)
    private EditText report_content;

    @Id(R.id.submit)
    @Click
    private Button submit;

    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.xj_state)
    private TextView xj_state;
    @Id(R.id.status)
    @Click
    private TextView status;
    @Id(R.id.add_iv)
    @Click
    private ImageView add_iv;

    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;

    @Id(R.id.act_cb1)
    RadioButton act_cb1;

    @Id(R.id.act_cb2)
    RadioButton act_cb2;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;

    @Id(R.id.ll_content)
    private LinearLayout ll_content;

    @Id(R.id.recycler_view)
    RecyclerView recyclerView;

    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;

    /**
     * Nothing in this class reads or writes this field.
     */
    private String taskId;
    /**
     * URL for the standard page opened from rl_detail. It stays "" until fillData stores the
     * item's H5 address.
     */
    private String h5Str = "";
    /**
     * Paths of the photos the user picked. PhotoAdapter gets this same list object in onCreate, so
     * onActivityResult changes it in place and never assigns a new list.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Holds the compressed files built from selectedPhotos just before totalSubmit. Each submit
     * replaces it with whatever ImgCompass returns.
     */
    private List<File> updateBitmaps = new ArrayList<File>();

    private PhotoAdapter photoAdapter;

    IDeviceMainTainTaskDetailPresenter iDeviceMainTainTaskDetailPresenter;
    /**
     * Item last passed to fillData. It stays null until the first detail response arrives, and
     * submit checks for that null before reading the sign state.
     */
    private DeviceMainTainTaskDetailBean mmFormItem;
    /**
     * Item id taken from the "id" extra. When it is empty, detail loading, sign-in and submit all
     * do nothing.
     */
    private String id;

    /**
     * Parallel lists: the index of a tab label in tab_string_list picks the filter value in
     * tab_state_list ("false" for not done, "true" for done).
     */
    private List<String> tab_state_list;
    private List<String> tab_string_list;

    private String code;

    /**
     * Set by the presenter through initClick. submit stops with "请先完成所有设备检查" while it is false.
     */
    private boolean canClick = true;

    /**
     * Filter value sent with getEquipmentList. It starts as "false" and initData then sets it from
     * the launch state.
     */
    private String tab = "false";
    /**
     * "0" means act_cb1 was chosen and "1" means act_cb2. An empty value makes submit ask the user
     * to choose a check item first.
     */
    public String checkResult = "";

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int value) {
            // The tab index comes straight from SelectTagView. With two tabs, index 1 sends "true"
            // and index 0 sends "false".
            tab = tab_state_list.get(value);
            // The old equipment rows are cleared first, so rows for the new filter don't pile up
            // below the old ones.
            lv.removeAllViews();
            iDeviceMainTainTaskDetailPresenter.getEquipmentList(id, tab);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must already be bound when super.onCreate returns, because recyclerView is
        // used straight away here.
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // The selected photos are laid out as a vertical staggered grid with five columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, OrientationHelper.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The same permission flow as addPictures, but a tapped grid cell leads to the
                // picker or the preview, depending on the cell's view type.
                if (!hasPersimmions(PIC)) {// 检测是否有权限
                    // The "PIC" flag records that the user has been asked once. If the permissions
                    // are still missing after that, only a toast is shown and no second request is
                    // made.
                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {

                        // The snackbar explains why the permissions are needed while the
                        // HiPermission dialog is on screen. Both onClose and onFinish dismiss it.
                        final Snackbar snackbar = SnackBarUtil.create(DeviceMainTainTaskDetailActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();
                        List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
                        permissonItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissonItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissonItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                        HiPermission.create(DeviceMainTainTaskDetailActivity.this)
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
                                        // isNeedApply and applyStorageManage come from the base
                                        // class. When storage management still has to be applied
                                        // for, that request is made in place of opening the
                                        // picker.
                                        if (isNeedApply()) {
                                            applyStorageManage();
                                        } else {
                                            // View type 1 opens the picker with the current
                                            // selection already ticked, capped at nine. Any other
                                            // type previews selectedPhotos starting at the tapped
                                            // position.
                                            if (photoAdapter.getItemViewType(position) == 1) {
                                                // MAX is a static field of PhotoAdapter, so this cap
                                                // of nine applies to every PhotoAdapter in the app.
                                                PhotoAdapter.MAX = 9;
                                                PhotoPicker.builder()
                                                        .setPhotoCount(PhotoAdapter.MAX)
                                                        .setShowCamera(true)
                                                        .setPreviewEnabled(false)
                                                        .setSelected(selectedPhotos)
                                                        .start(DeviceMainTainTaskDetailActivity.this);
                                            } else {
                                                PhotoPreview.builder()
                                                        .setPhotos(selectedPhotos)
                                                        .setCurrentItem(position)
                                                        .start(DeviceMainTainTaskDetailActivity.this);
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
                        // The flag is written as soon as the request is launched, before any
                        // result comes back. A later tap without the permissions therefore always
                        // gets the toast branch.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
                    } else {
                        Toast.makeText(DeviceMainTainTaskDetailActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                    }
                } else {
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
                                    .start(DeviceMainTainTaskDetailActivity.this);
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotos)
                                    .setCurrentItem(position)
                                    .start(DeviceMainTainTaskDetailActivity.this);
                        }
                    }
                }
            }
        }));

    }

    /**
     * The three permissions both photo flows need. hasPersimmions checks them one at a time.
     */
    static final String[] PIC = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Called from the add_iv button. After the permission checks it opens the picker with no
     * preselection, up to nine photos in three columns.
     */
    public void addPictures() {
        if (!hasPersimmions(PIC)) {// 检测是否有权限
            if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                final Snackbar snackbar = SnackBarUtil.create(this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                snackbar.show();
                List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
                permissonItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                permissonItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                permissonItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                HiPermission.create(this)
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
                                            .start(DeviceMainTainTaskDetailActivity.this);
                                    // The photo grid is shown and the add button hidden right
                                    // after the picker starts, before any result returns. From
                                    // then on, more photos are added through the grid cells.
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
                Toast.makeText(DeviceMainTainTaskDetailActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
            }
        } else {
            if (isNeedApply()) {
                applyStorageManage();
            } else {
                PhotoPicker.builder()
                        .setPhotoCount(9)
                        .setGridColumnCount(3)
                        .start(this);
                recyclerView.setVisibility(View.VISIBLE);
                add_iv.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void initView() {
        // Keeps checkResult in step with the radio group. Setting both buttons by hand keeps
        // exactly one of them checked.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The id is read back from the group rather than taken from i. Both hold the
                // checked button's id.
                int id = radioGroup.getCheckedRadioButtonId();
                if (id == R.id.act_cb1) {
                    checkResult = "0";
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                } else if (id == R.id.act_cb2) {
                    checkResult = "1";
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                }
            }
        });
        // initData has to run here so that tab is set before onResume first loads the equipment
        // list.
        initData();

    }

    private void initData() {
        // state is the tab to show first. It is 0 when there are no extras or no "state" key. Any
        // value other than 0 or 1 would make tab_state_list.get throw.
        Bundle bundle = getIntent().getExtras();
        int state = 0;
        if (bundle != null) {
            state = bundle.getInt("state");
        }

        tab_state_list = new ArrayList<String>() {
            {
                add("false");
                add("true");
            }
        };
        tab_string_list = new ArrayList<String>() {
            {
                add("未完成");
                add("已完成");
            }
        };
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        // The visible tab and the tab filter value are set from the same index, so the first
        // request matches the tab on screen.
        select_tag_view.setShowTab(state);
        tab = tab_state_list.get(state);
    }


    @Override
    public void initPresenterComple() {
        iDeviceMainTainTaskDetailPresenter = new DeviceMainTainTaskDetailPresenter(this);
        // The presenter gets lv as the container it fills with equipment rows.
        iDeviceMainTainTaskDetailPresenter.init(this, lv);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            // The extra "tittle" sets the title only until fillData replaces it with the item
            // name.
            id_title.setText(bundle.getString("tittle"));

        }
    }

    @Override
    public void getXjDetail() {
        // Runs on every onResume. Returning from a sub-screen therefore reloads both the item and
        // the equipment list for the current tab.
        if (!StringUtil.isEmpty(id)) {
            iDeviceMainTainTaskDetailPresenter.getXjFornItemDetail(id);
            iDeviceMainTainTaskDetailPresenter.getEquipmentList(id, tab);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.status:
                // Signing in needs an id. The new sign state shows up only once a later fillData
                // receives it.
                if (!StringUtil.isEmpty(id)) {
                    iDeviceMainTainTaskDetailPresenter.sign(id);
                }
                break;
            case R.id.submit:
                // The button is disabled before checking, so a double tap can't send twice.
                // showErrorMsg turns it back on when a check fails.
                submit.setEnabled(false);
                submit();
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.rl_detail:
                Bundle bundle = new Bundle();
                bundle.putString("titleName", "查看标准");
                // If the detail hasn't loaded yet, h5Str is still "", so H5Activity gets an empty
                // URL.
                bundle.putString("url", h5Str);
                bundle.putBoolean("isNotNeedLogin", false);
                getToActivity(H5Activity.class, bundle);
                break;

            case R.id.add_iv:
                addPictures();
                break;
        }
    }

    /**
     * 提交数据
     */
    private void submit() {
        // Checks run in a fixed order: signed in ("1"), all devices checked (canClick), id
        // present, result chosen. Only the first failing check shows its message.
        if (mmFormItem != null && ("1").equals(mmFormItem.getIsSign())) {


            if (canClick) {
                if (StringUtil.isEmpty(id)) {
                    return;
                }
                if (StringUtil.isEmpty(checkResult)) {
                    showErrorMsg("请选择检查项");
                    return;

                }

                // Each photo path in selectedPhotos is compressed into the file list that goes out
                // with the result and the trimmed description.
                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                iDeviceMainTainTaskDetailPresenter.totalSubmit(checkResult, report_content.getText().toString().trim(), updateBitmaps);


            } else {
                showErrorMsg("请先完成所有设备检查");
            }
        } else {
            showErrorMsg("请先签到");
        }
    }

    @Override
    public void onRequestStart(boolean isDialogLoad) {
        // Only requests flagged as dialog loads show the spinner. onRequestEnd cancels the dialog
        // whether or not one was shown.
        if (isDialogLoad) {
            AlertDialogUtil.showProgressDlg(DeviceMainTainTaskDetailActivity.this,
                    R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(DeviceMainTainTaskDetailActivity.this);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Every error path turns the submit button back on, undoing the disable in onClick.
        submit.setEnabled(true);
        ToastUtil.show(DeviceMainTainTaskDetailActivity.this, msg);
    }

    @Override
    public void fillData(final DeviceMainTainTaskDetailBean item) {
        mmFormItem = item;
        id_title.setText(item.getItemName());
        item_no.setText(item.getItemCode());
        item_name.setText(item.getItemName());
        item_content.setText(item.getItemContent());
        h5Str = item.getItemH5();
        // Writer status 0 means not yet filled in and 10 means already filled in. Any other value
        // leaves the state label and the form as they were.
        if (item.getWriterStatus() == 0) {
            xj_state.setText("未填写");
        } else if (item.getWriterStatus() == 10) {
            xj_state.setText("已填写");

            // A stored result of "1" checks act_cb2. Any other value, null included, checks
            // act_cb1.
            if ("1".equals(item.getItemMaintainResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
            } else {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
            }

            // The group listener may fire from the setChecked calls above. This line then sets
            // checkResult to the stored value, so a filled-in item resubmits what the server
            // returned.
            checkResult = item.getItemMaintainResult();
        }
        if (item.getWriterStatus() == 0) {// 0 未填写 10 已填写
            // Status 0 makes the form editable and hides the read-only image grid. Photos are then
            // added through add_iv and the recycler grid.
            report_content.setEnabled(true);
            submit.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);
            act_cb1.setEnabled(true);
            act_cb2.setEnabled(true);

        } else if (item.getWriterStatus() == 10) {
            // Status 10 turns the screen read-only. The server's images show in gridview, and
            // submit, the photo picker grid and the add button are hidden.
            gridview.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            add_iv.setVisibility(View.GONE);
            report_content.setText(item.getDescription());
            report_content.setEnabled(false);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            // Sections with no saved description or no saved images are hidden completely instead
            // of showing empty.
            if (StringUtil.isEmpty(item.getDescription())) {
                ll_content.setVisibility(View.GONE);
                report_content.setVisibility(View.GONE);
            }
            if (item.getImagePaths() == null || item.getImagePaths().size() == 0) {
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);

            }

        }

        // "0" shows the sign-in button. "1" hides it, and submit then accepts the form. Any other
        // value leaves the button as it was.
        if (("0").equals(item.getIsSign())) {
            status.setText("签到");
            status.setVisibility(View.VISIBLE);
        } else if (("1").equals(item.getIsSign())) {
            status.setText("已签到");
            status.setVisibility(View.GONE);
        }

        if (item.getImagePaths() != null && item.getImagePaths().size() > 0) {
            ArrayList<String> stringArrayList = new ArrayList<String>();
            // Each stored file path goes through PicassoHelper.imgPath to build the URL shown in
            // the grid, one entry per image, in order.
            for (int i = 0; i < item.getImagePaths().size(); i++) {
                stringArrayList.add(PicassoHelper.imgPath(item.getImagePaths().get(i).getFilePath()));
            }
            addImage(gridview, stringArrayList);
        }

    }

    /**
     * Binds the URL list to the grid. Tapping a cell opens a full preview of the same list,
     * starting at that cell.
     */
    public void addImage(GridView view, final ArrayList<String> stringArrayList) {
        ImageAdapter adapter = new ImageAdapter(this, stringArrayList);
        view.setAdapter(adapter);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start(DeviceMainTainTaskDetailActivity.this);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and request codes from other screens, are ignored. The
        // current selection stays as it is.
        if (resultCode == RESULT_OK) {
            // The preview screen returns its list under the picker's key too, so photos removed in
            // the preview are removed from the selection here.
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                ArrayList<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                // The old selection is cleared before the returned list is copied in. An OK result
                // with no data therefore leaves the selection empty.
                selectedPhotos.clear();

                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean getSignState() {
        // Reads mmFormItem without a null check, so it can only be used after fillData has stored
        // an item.
        if (("1").equals(mmFormItem.getIsSign())) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void initClick(boolean xj) {
        // The presenter uses this to allow or block submit. It usually reflects whether every
        // equipment check is finished.
        canClick = xj;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getXjDetail();
    }

    @Override
    public boolean hasPersimmions(String[] permissions) {
        // Below API 23, permissions are granted at install time, so this returns true without
        // checking. An empty array also returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 如果 API level 是大于等于 23(Android 6.0) 时
            // 判断是否具有权限
            for (int i = 0; i < permissions.length; i++) {
                // Stops at the first permission not granted. One missing permission is enough to
                // start the request flow.
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

}
