/*
 * Shows one device inspection item, lets the user sign in, and submits a normal or abnormal result
 * with an optional description and photos. Item ids, title and starting tab come from the
 * launching Intent's extras. onResume calls getXjDetail, which asks the presenter for the item
 * detail and the equipment list for the current tab. The presenter answers through the view
 * callbacks: fillData, initClick, onRequestStart, onRequestEnd and showErrorMsg. State shared
 * between these paths is id, tab, checkResult, selectedPhotos, mmFormItem and canClick, and
 * submission checks them in a fixed order before anything is sent.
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
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceRepairDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceRepairDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceRepairDetailPresenter;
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
@Layout(R.layout.activity_device_repair_detail)
public class DeviceRepairDetailActivity extends BaseActivity implements IDeviceRepairDetailView {

    /**
     * Container handed to the presenter in initPresenterComple; the tab listener empties it before
     * asking for a fresh equipment list.
     */
    @Id(R.id.lv)
    private LinearLayout lv;

    /**
     * Item id read from the "id" extra; while it is empty, getXjDetail, the sign-in tap and submit
     * send nothing.
     */
    private String id;

    @Id(R.id.item_no)
    private TextView item_no;  //编号
    @Id(R.id.item_name)
    private TextView item_name; //名称

    @Id(R.id.item_address)
    private TextView item_address; //地址

    @Id(R.id.item_content)
    private TextView item_content;//保养内容名称

    /**
     * Shows 未填写 when the writer status is 0 and 已填写 when it is 10.
     */
    @Id(R.id.xj_state)
    private TextView xj_state; //巡检状态

    /**
     * Strip of locally chosen photos laid out in a 5-column staggered grid; it is shown by
     * addPictures and hidden once the item is already filled in.
     */
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Sign-in button; fillData shows it only while isSign is "0", and tapping it asks the
     * presenter to sign in with id.
     */
    @Id(R.id.status)
    @Click
    private TextView status;

    /**
     * Standard-page path taken from the bean's itemH5; it stays "" until fillData runs, and the
     * detail click still opens H5Activity with whatever value it holds.
     */
    private String h5Str = "";

    @Click
    @Id(R.id.rl_detail)
    private RelativeLayout rl_detail;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;
    /**
     * Read-only grid of images already stored for the item, shown when the writer status is 10.
     */
    @Id(R.id.gridview)
    private MyGridView gridview;

    private PhotoAdapter photoAdapter;
    /**
     * The same list instance is given to photoAdapter, so onActivityResult changes its contents in
     * place instead of assigning a new list; otherwise the adapter would keep showing the old
     * selection.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Rebuilt at submit time by compressing selectedPhotos, and the result is sent to the
     * presenter as the upload files.
     */
    private List<File> updateBitmaps = new ArrayList<>();
    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;
    @Click
    @Id(R.id.add_iv)
    private ImageView add_iv;


    /**
     * Created in initPresenterComple; the tab listener, getXjDetail, onClick and submit all call
     * it, so it must exist before any of them run.
     */
    IDeviceRepairDetailPresenter iDeviceRepairDetailPresenter;

    /**
     * Set by the presenter through initClick; when false, submit stops with 请先完成所有设备检查.
     */
    private boolean canClick = true;

    @Click
    @Id(R.id.rv)
    private RelativeLayout rv;

    @Id(R.id.tv_check)
    private TextView tv_check;

    private String code;

    /**
     * Null until fillData first runs; submit checks for null, but getSignState reads it directly.
     */
    private DeviceRepairDetailBean mmFormItem;

    @Id(R.id.report_content)
    private EditText report_content;

    @Click
    @Id(R.id.submit)
    private Button submit; //提交

    private String taskId;


    /**
     * Current tab code, "false" for 未完成 and "true" for 已完成; initData replaces this default with
     * the entry chosen by the "state" extra.
     */
    private String tab = "false";

    @Id(R.id.tv_content)
    private TextView tv_content; //总体说明

    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;
    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;

    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;

    // 检查项, 正常、异常
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;
    /**
     * "" means nothing chosen, "0" normal (act_cb1) and "1" abnormal (act_cb2); fillData may also
     * copy the stored repair result into it.
     */
    public String checkResult = "";
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    /**
     * Parallel lists: index i holds the code sent to the presenter and the label shown on tab i.
     */
    private List<String> tab_state_list;//tab 状态码
    private List<String> tab_string_list;//tab 名称

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {

        @Override
        public void onTabSelect(int position) {
            // The tab position is mapped to its code, the old rows are removed from lv, and the
            // list for that code is requested again with the same id.
            tab = tab_state_list.get(position);
            lv.removeAllViews();
            iDeviceRepairDetailPresenter.getEquipmentList(id, tab);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adapter and grid for the photo strip; a tap on a cell either opens the picker or
        // previews a photo, behind the same permission gate that addPictures uses.
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // When permissions are missing and the "PIC" preference is still empty, an
                // explanation snackbar and the HiPermission dialog are shown; once "PIC" is set,
                // later taps only show a toast asking the user to enable permissions by hand.
                if (!hasPersimmions(PIC)) {
                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                        final Snackbar snackbar = SnackBarUtil.create(DeviceRepairDetailActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();
                        //获取相关权限组
                        List<PermissionItem> permissionItems = new ArrayList<>();
                        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                        HiPermission.create(DeviceRepairDetailActivity.this)
                                .title("亲爱的用户")
                                .permissions(permissionItems)
                                .filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))//权限设置页面背景颜色
                                .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale)//权限设置页面的动画样式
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
                                        // If the base class reports a further storage grant is
                                        // needed, applyStorageManage runs instead of the picker,
                                        // and the user must tap again afterwards.
                                        if (isNeedApply()) {
                                            applyStorageManage();
                                        } else {
                                            // A cell of view type 1 opens the picker preloaded
                                            // with the current selection; any other cell previews
                                            // the selected photos starting at the tapped position.
                                            if (photoAdapter.getItemViewType(position) == 1) {
                                                // PhotoAdapter.MAX is static, so setting it to 9
                                                // here also affects every other PhotoAdapter in the
                                                // app.
                                                PhotoAdapter.MAX = 9;
                                                PhotoPicker.builder()
                                                        .setPhotoCount(PhotoAdapter.MAX)
                                                        .setShowCamera(true)
                                                        .setPreviewEnabled(false)
                                                        .setSelected(selectedPhotos)
                                                        .start(DeviceRepairDetailActivity.this);
                                            } else {
                                                PhotoPreview.builder()
                                                        .setPhotos(selectedPhotos)
                                                        .setCurrentItem(position)
                                                        .start(DeviceRepairDetailActivity.this);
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
                        // Written right after the dialog is started, not after its result, so a
                        // denial is never followed by a second dialog; every later tap goes to the
                        // toast branch.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
                    } else {
                        Toast.makeText(DeviceRepairDetailActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Permissions already granted: the same storage check and picker or preview
                    // choice as in onFinish, without the dialog.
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
                                    .start(DeviceRepairDetailActivity.this);
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotos)
                                    .setCurrentItem(position)
                                    .start(DeviceRepairDetailActivity.this);
                        }
                    }
                }
            }
        }));
    }


    /**
     * 选择设备图片
     */
    public void addPictures() {
        // Same permission gate as the photo strip, but the picker opens with no preselection in 3
        // columns, and nothing handles it as a tap on a particular cell.
        if (!hasPersimmions(PIC)) {
            if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                final Snackbar snackbar = SnackBarUtil.create(this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                snackbar.show();
                //获取相关权限组
                List<PermissionItem> permissionItems = new ArrayList<>();
                permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                HiPermission.create(this)
                        .title("亲爱的用户")
                        .permissions(permissionItems)
                        .filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))//权限设置页面背景颜色
                        .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale)//权限设置页面的动画样式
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
                                            .start(DeviceRepairDetailActivity.this);
                                    // The strip is shown and the add icon hidden as soon as the
                                    // picker is launched, before any result; if the user cancels,
                                    // the strip stays visible but empty.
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
                Toast.makeText(this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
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
        // The checked id is read from the group and both buttons are set explicitly so exactly one
        // stays checked; that id then sets checkResult to "0" or "1".
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.act_cb1:
                        checkResult = "0";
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

        // Runs after the listener is attached, so the tab setup in initData happens with the radio
        // group already wired.
        initData();
    }

    private void initData() {
        Bundle bb = getIntent().getExtras();
        // Defaults to 0 when there are no extras; the value indexes both tab lists, so anything
        // other than 0 or 1 makes tab_state_list.get throw.
        int state = 0;
        if (bb != null)
            state = bb.getInt("state");


        // Built as anonymous ArrayList subclasses whose initializer blocks add the two entries.
        tab_state_list = new ArrayList<String>() {{
            add("false");
            add("true");
        }};
        tab_string_list = new ArrayList<String>() {{
            add("未完成");
            add("已完成");
        }};

        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        // The shown tab and the tab field are both set from state, so the first getXjDetail
        // requests the list the user sees; for example state 1 shows 已完成 and sets tab to "true".
        select_tag_view.setShowTab(state);

        tab = tab_state_list.get(state);

    }

    @Override
    public void initPresenterComple() {

        // Presenter gets this view and the lv container before id is read from the extras.
        iDeviceRepairDetailPresenter = new DeviceRepairDetailPresenter(this);
        iDeviceRepairDetailPresenter.init(this, lv);
        Bundle bb = getIntent().getExtras();
        if (bb != null) {
            // The "tittle" key is read as spelled here; fillData later replaces the title with the
            // item name.
            id = bb.getString("id");
            id_title.setText(bb.getString("tittle"));
        }
    }


    @Override
    public void getXjDetail() {
        // Both requests go out only with a non-empty id; since onResume calls this, returning from
        // the picker, preview or standard page reloads the item and list.
        if (!StringUtil.isEmpty(id)) {
            iDeviceRepairDetailPresenter.getXjFornItemDetail(id);
            iDeviceRepairDetailPresenter.getEquipmentList(id, tab);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.add_iv:
                addPictures();
                break;

            case R.id.rl_detail:
                // Opens H5Activity at the standard page, passing the "isNotNeedLogin" flag as
                // false.
                Bundle bl = new Bundle();
                bl.putString("titleName", "查看标准");
                bl.putString("url", PicassoHelper.imgPath(h5Str));
                bl.putBoolean("isNotNeedLogin", false);
                getToActivity(H5Activity.class, bl);
                break;
            case R.id.status:
                if (!StringUtil.isEmpty(id)) {
                    iDeviceRepairDetailPresenter.sign(id);
                }
                break;
            case R.id.submit:
                // The button is disabled before validation, and every failure message goes through
                // showErrorMsg, which enables it again.
                submit.setEnabled(false);
                submit();
                break;
        }
    }


    private void submit() {
        // Checks run in this order: signed in (isSign "1"), canClick true, id present, check item
        // chosen, then a description only when the result is abnormal. The first failure shows its
        // message and stops.
        if (mmFormItem != null && "1".equals(mmFormItem.getIsSign())) {
            if (canClick) {
                if (!StringUtil.isEmpty(id)) {
                    if (!StringUtil.isEmpty(checkResult)) {
                        if ("1".equals(checkResult)) { //如果是异常
                            // The description is only required for "1" (abnormal); a normal result
                            // can be sent with an empty one.
                            if (StringUtil.isEmpty(report_content.getText().toString().trim())) {
                                showErrorMsg("请输入总体说明");
                                return;
                            }
                        }
                        // Photos are compressed only after every check passes, and the compressed
                        // list replaces the previous contents of updateBitmaps.
                        updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                        iDeviceRepairDetailPresenter.totalSubmit(checkResult, report_content.getText().toString().trim(), updateBitmaps);
                    } else {
                        showErrorMsg("请选择检查项");
                    }


                }
            } else {
                showErrorMsg("请先完成所有设备检查");
            }
        } else {
            showErrorMsg("请先签到");
        }

    }

    @Override
    public void onRequestStart(boolean isShow) {
        // When isShow is false no dialog is opened, but onRequestEnd still cancels the dialog.
        if (isShow) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String message) {
        // Re-enables submit because onClick disabled it before validating; presenter errors come
        // through here too.
        submit.setEnabled(true);
        ToastUtil.show(this, message);

    }


    @Override
    public void fillData(DeviceRepairDetailBean mmFormItem) {
        this.mmFormItem = mmFormItem;

        id_title.setText(mmFormItem.getItemName());

        item_no.setText(mmFormItem.getItemCode());//编号
        item_name.setText(mmFormItem.getItemName());//名称
        item_content.setText(mmFormItem.getItemContent()); //保养内容

        h5Str = mmFormItem.getItemH5();

        // Status 0 means not yet filled in (editable) and 10 means filled in (read-only). Any
        // other value leaves the state text, radio buttons and visibility as they were.
        if (mmFormItem.getWriterStatus() == 0)
            xj_state.setText("未填写");
        else if (mmFormItem.getWriterStatus() == 10) {
            xj_state.setText("已填写");
            // A stored repair result of "1" checks abnormal and any other value checks normal, and
            // that raw value is copied into checkResult.
            if ("1".equals(mmFormItem.getRepairResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
            } else {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
            }
            checkResult = mmFormItem.getRepairResult();
        }

        if (mmFormItem.getWriterStatus() == 0) {
            report_content.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);

            // Only the not-yet-filled state enables the radio buttons.
            act_cb1.setEnabled(true);
            act_cb2.setEnabled(true);
        } else if (mmFormItem.getWriterStatus() == 10) {
            gridview.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            add_iv.setVisibility(View.GONE);

            tv_content.setText(mmFormItem.getDescription());
            report_content.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);

            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);

            // An empty stored description hides the whole description section, not just the text.
            if (StringUtil.isEmpty(mmFormItem.getDescription())) {
                ll_content.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
            }

            // With no stored images, the photo area is hidden; the loop further down is skipped as
            // well.
            if (mmFormItem.getImagePaths() == null || mmFormItem.getImagePaths().size() == 0) {
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);

            }

        }


        // isSign "0" shows the sign-in button; "1" hides it. Other values leave it unchanged.
        if ("0".equals(mmFormItem.getIsSign())){
            status.setText("签到");
            status.setVisibility(View.VISIBLE);

        }
        else if ("1".equals(mmFormItem.getIsSign())){
            status.setText("已签到");
            status.setVisibility(View.GONE);
        }


        // Each stored file path is turned into a full image address with PicassoHelper.imgPath
        // before the read-only grid is filled.
        if (mmFormItem.getImagePaths() != null && mmFormItem.getImagePaths().size() > 0) {
            ArrayList<String> Eacharticle = new ArrayList<String>();
            for (int i = 0; i < mmFormItem.getImagePaths().size(); i++) {
                Eacharticle.add(PicassoHelper.imgPath(mmFormItem.getImagePaths().get(i).getFilePath()));
            }
            addImage(gridview, Eacharticle);
        }
    }


    /**
     * gridView查看设备图片
     *
     * @param gridview
     * @param stringArrayList
     */
    public void addImage(GridView gridview, final ArrayList<String> stringArrayList) {
        // The grid shows the given addresses, and a tap previews the whole list starting at the
        // tapped position.
        gridview.setAdapter(new ImageAdapter(DeviceRepairDetailActivity.this, stringArrayList));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start(DeviceRepairDetailActivity.this);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results with request code 233 or 666 update the selection; other results
        // are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 233 || requestCode == 666) {
                List<String> photos = null;
                // A missing Intent or extra leaves photos null, which clears the selection instead
                // of keeping the old one.
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                // The list is emptied before refilling so the picker's result replaces the
                // selection rather than adding to it, and the adapter is then refreshed.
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
        // Reads mmFormItem without a null check, so it may only be called after fillData has run.
        if ("1".equals(mmFormItem.getIsSign()))
            return true;
        else
            return false;
    }


    @Override
    public void initClick(boolean state) {
        // Stores the presenter's verdict that submit checks before any other field.
        canClick = state;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the item each time the screen comes back to the front, which also refreshes the
        // sign-in state after signing.
        getXjDetail();
    }


}
