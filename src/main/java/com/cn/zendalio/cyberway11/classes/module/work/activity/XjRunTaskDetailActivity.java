/*
 * Shows one run-plan inspection item and lets the user sign in, record a pass or fail result with
 * a note and photos, and submit it. The presenter is created in initPresenterComple and loads the
 * item each time the screen resumes. It hands the item back through fillData, which stores it in
 * xjFormItem and switches the screen between editable and read-only by the item's status. Entry
 * and submit read that stored item, so they pass only after a load has finished. Photo picking and
 * preview share one permission flow: the first time a permission is missing an explanation dialog
 * is shown, and later times only a toast.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXjRunTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjFormItem;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.XjRunTaskDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXjRunTaskDetailPresenter;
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
import me.iwf.photopicker.utils.ImageCaptureManager;
import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * 点检任务详情
 * 运行计划
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_xj_run_task_detail)
public class XjRunTaskDetailActivity extends BaseActivity implements IXjRunTaskDetailView {

    /**
     * Runtime permissions that hasPersimmions must find granted before the camera, the picker or a
     * preview opens from this screen.
     */
    static final String[] PIC = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,//这个是拍照才需要用的权限
    };

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    /**
     * 地址
     */
    @Id(R.id.item_address)
    private TextView item_address;

    /**
     * 编号
     */
    @Id(R.id.item_no)
    private TextView item_no;

    /**
     * 任务
     */

    @Id(R.id.item_name)
    private TextView item_name;


    /**
     * 作业内容
     */

    @Id(R.id.item_content)
    private TextView item_content;


    /**
     * 填写  未填写
     */

    @Id(R.id.xj_state)
    private TextView xj_state;


    /**
     * Grid for the item's already uploaded images. fillData fills it whenever image paths exist,
     * but makes it visible only when the item is approved (status 10).
     */
    @Id(R.id.gridview)
    private MyGridView gridview;

    /**
     * Disabled on each submit tap; only showErrorMsg turns it back on.
     */
    @Click
    @Id(R.id.submit)
    private Button submit;

    /**
     * 标准查看
     */

    @Click
    @Id(R.id.rl_detail)
    private RelativeLayout rl_detail;

    /**
     * 输入录
     */

    @Id(R.id.report_content)
    private EditText report_content;


    /**
     * 上传照片
     */

    @Click
    @Id(R.id.add_iv)
    private ImageView add_iv;

    /**
     * 录入
     */
    @Click
    @Id(R.id.rv)
    private RelativeLayout rv;


    /**
     * Checking this button sets checkResult to "0".
     */
    @Id(R.id.act_cb1)
    RadioButton act_cb1;

    /**
     * Checking this button sets checkResult to "1".
     */
    @Id(R.id.act_cb2)
    RadioButton act_cb2;

    @Click
    @Id(R.id.status)
    private TextView status;

    /**
     * Container passed to the presenter's init together with this activity.
     */
    @Id(R.id.lv)
    private LinearLayout lv;

    /**
     * Created in initPresenterComple; getXjDetail and the click handlers call it without a null
     * check, so it must exist before they run.
     */
    IXjRunTaskDetailPresenter mIXjRunTaskDetailPresenter;


    /**
     * 检查结果："0" 或 "1"
     */

    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;


    /**
     * Address of the standard page. fillData takes it from getItemH5, and it is passed as "url" to
     * H5Activity. It stays empty until the item loads.
     */
    private String h5Str = "";


    /**
     * id
     */

    private String id;

    private String code;


    /**
     * Last item given to fillData. It is null until the first load, which is why entry and submit
     * test it for null. getSignState does not test it.
     */
    private XjFormItem xjFormItem;


    private String taskId;

    @Id(R.id.tv_check)
    private TextView tv_check;


/////////////////////////////////////////////////////////////////////////////////
    ///选择图片
    private PhotoAdapter photoAdapter;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Local paths chosen or shot for upload. photoAdapter is built over this list and is notified
     * after each change to it.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Compressed files rebuilt from selectedPhotos by ImgCompass on each submit and handed to the
     * presenter.
     */
    private List<File> updateBitmaps = new ArrayList<>();
    /**
     * Created in initPresenterComple. It keeps the path of the last camera shot, which
     * onActivityResult reads back under request code 1.
     */
    private ImageCaptureManager captureManager;
    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;
    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;
    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    /**
     * Set by the presenter through initClick. While it is false, entry opens only for an item that
     * is already filled in (writer status 10).
     */
    private boolean canClick=true;
    /**
     * The default "0" matches act_cb1. It is appended to the id when the result is submitted.
     */
    public String checkResult="0";
    /**
     * While this is "false", tapping the add entry opens only the camera and not the multi-select
     * picker.
     */
    private String allowSelectPhoto="false";


    /**
     * Sets up the photo strip over selectedPhotos. Tapping any cell goes through the permission
     * flow. Item type 1 is the add entry; any other cell opens a preview of selectedPhotos at that
     * position.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //图片
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns, laid out vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // When a permission is missing, the "PIC" preference decides what happens. If it
                // is empty, this screen has not asked before, so it shows an explanation snackbar
                // and the HiPermission dialog. Otherwise it shows only a long toast asking the
                // user to grant the permissions by hand.
                if(!hasPersimmions(PIC)){
                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                        final Snackbar snackbar = SnackBarUtil.create(XjRunTaskDetailActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();
                        List<PermissionItem> permissonItems = new ArrayList<>();
                        permissonItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissonItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissonItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                        HiPermission.create(XjRunTaskDetailActivity.this)
                                .title("亲爱的用户").permissions(permissonItems).filterColor(ResourcesCompat.getColor(getResources(),R.color.blue,getTheme()))
                                .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale).msg("该功能需要获取摄像头、保存文件、读取文件权限")
                                .style(R.style.PermissionBlueStyle).checkMutiPermission(new PermissionCallback() {
                            @Override
                            public void onClose() {
                                Log.e("TAG", "close");
                                // The explanation snackbar stays up while the dialog is open and
                                // is dismissed on close or on finish.
                                snackbar.dismiss();
                            }

                            @Override
                            public void onFinish() {
                                snackbar.dismiss();
                                // Even after the permissions are granted, this tap goes to
                                // applyStorageManage when isNeedApply returns true, and no picker
                                // opens.
                                if (isNeedApply()){
                                    applyStorageManage();
                                }
                                else {
                                    // 1: 添加照片的条目
                                    if (photoAdapter.getItemViewType(position) == 1) {

                                        // MAX is set through the class, so the limit of 9 applies
                                        // wherever PhotoAdapter reads it.
                                        PhotoAdapter.MAX=9;
                                        if("false".equals(allowSelectPhoto)){
                                            // Camera only. The shot comes back in onActivityResult
                                            // through captureManager's current path.
                                            PhotoPicker.builder()
                                            .showCamera(XjRunTaskDetailActivity.this,captureManager);
                                        }else {
                                            // The picker opens with the current selection
                                            // preselected. Its result replaces selectedPhotos in
                                            // onActivityResult.
                                            PhotoPicker.builder()
                                                    .setPhotoCount(PhotoAdapter.MAX)
                                                    .setShowCamera(true)
                                                    .setPreviewEnabled(false)
                                                    .setSelected(selectedPhotos)
                                                    .start(XjRunTaskDetailActivity.this);
                                        }

                                    } else {
                                        // Previewing lets the selection come back changed;
                                        // onActivityResult then replaces the list with what is
                                        // returned.
                                        PhotoPreview.builder()
                                                .setPhotos(selectedPhotos)
                                                .setCurrentItem(position)
                                                .start(XjRunTaskDetailActivity.this);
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
                        // Written right after the dialog is launched, not when it closes. Whatever
                        // the user answers, the next tap with a permission missing gets only the
                        // toast.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
                    }else {
                        Toast.makeText(XjRunTaskDetailActivity.this,"获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启",Toast.LENGTH_LONG).show();
                    }
                }else if (isNeedApply()){
                    applyStorageManage();
                }else {
                    // 1: 添加照片的条目
                    if (photoAdapter.getItemViewType(position) == 1) {

                        PhotoAdapter.MAX=9;
                        if("false".equals(allowSelectPhoto)){
                            PhotoPicker.builder()
                            .showCamera(XjRunTaskDetailActivity.this,captureManager);
                        }else {
                            PhotoPicker.builder()
                                    .setPhotoCount(PhotoAdapter.MAX)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(false)
                                    .setSelected(selectedPhotos)
                                    .start(XjRunTaskDetailActivity.this);
                        }

                    } else {
                        PhotoPreview.builder()
                                .setPhotos(selectedPhotos)
                                .setCurrentItem(position)
                                .start(XjRunTaskDetailActivity.this);
                    }
                }
            }
        }));
    }
    /**
     * Handler for the add_iv button. It opens the multi-select picker (up to 9 photos, 3 columns),
     * then swaps add_iv for the photo strip, using the same one-time permission flow as the strip.
     */
    public void addPictures() {
        if(!hasPersimmions(PIC)){
            if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                final Snackbar snackbar = SnackBarUtil.create(this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                snackbar.show();
                List<PermissionItem> permissonItems = new ArrayList<>();
                permissonItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                permissonItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                permissonItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                HiPermission.create(this)
                        .title("亲爱的用户").permissions(permissonItems).filterColor(ResourcesCompat.getColor(getResources(),R.color.blue,getTheme()))
                        .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale).msg("该功能需要获取摄像头、保存文件、读取文件权限")
                        .style(R.style.PermissionBlueStyle).checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        Log.e("TAG", "close");
                        snackbar.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        snackbar.dismiss();
                        if (isNeedApply()){
                            applyStorageManage();
                        }else {
                            PhotoPicker.builder()
                                    .setPhotoCount(9)
                                    .setGridColumnCount(3)
                                    .start(XjRunTaskDetailActivity.this);

                            // The views are swapped as soon as the picker starts, before any
                            // result comes back, so the strip shows even if the picking is
                            // cancelled.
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
                // Same one-time marker as in onCreate, so a later refusal leads only to the toast.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
            }else {
                Toast.makeText(this,"获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启",Toast.LENGTH_LONG).show();
            }
        }else if (isNeedApply()){
            applyStorageManage();
        }else {
            PhotoPicker.builder()
                    .setPhotoCount(9)
                    .setGridColumnCount(3)
            .start(this);

            recyclerView.setVisibility(View.VISIBLE);
            add_iv.setVisibility(View.GONE);
        }
    }


    /**
     * Returns false at the first permission that is not granted; checkSelfPermission returns 0 for
     * PERMISSION_GRANTED. Below Android 6.0 permissions are granted at install, so it returns true
     * without checking. An empty array also returns true.
     */
    @Override public boolean hasPersimmions(String[] persimmions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {    //6.0才用动态权限
            for (int i = 0; i < persimmions.length; i++) {
                if (checkSelfPermission(persimmions[i]) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Keeps checkResult in step with the radio group; tapping act_cb2, for example, leaves
     * checkResult at "1".
     */
    @Override
    public void initView() {

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Reads the group's current checked id instead of checkedId. Setting both buttons
                // explicitly keeps exactly one of them checked.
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

    }


    /**
     * captureManager must exist before any camera request, and the presenter before getXjDetail.
     * The id comes from the "id" extra and the title from "tittle". Without extras, id stays null,
     * so getXjDetail and sign do nothing and the title falls back to a fixed text.
     */
    @Override
    public void initPresenterComple() {
        captureManager = new ImageCaptureManager(this);
        mIXjRunTaskDetailPresenter = new XjRunTaskDetailPresenter(this);
        mIXjRunTaskDetailPresenter.init(this, lv);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            id = bundle.getString("id");
            id_title.setText(bundle.getString("tittle"));

        } else {
            id_title.setText("运行计划任务详情");
        }

    }


    /**
     * Asks the presenter to load the item, which comes back through fillData. It is skipped while
     * id is empty.
     */
    @Override
    public void getXjDetail() {
        if (!StringUtil.isEmpty(id)) {
            mIXjRunTaskDetailPresenter.getXjFornItemDetail(id);
        }

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.id_title_menu:
                finish();
                break;
            case R.id.rl_detail: //标准查看


                // The standard page needs a login token; without one only a toast is shown.
                if(StringUtil.isEmpty(getToken())){
                    ToastUtil.show(this,"请先登录");
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName","查看标准");
                    bundle.putString("url",h5Str);
                    bundle.putBoolean("isNotNeedLogin", false);
                    getToActivity(H5Activity.class,bundle);
                }

                break;
            case R.id.rv: //点检项录入


                // Entry needs a signed-in item. It opens when the item is already filled in
                // (writer status 10) or the presenter has allowed clicks. For example, writer
                // status 0 with canClick false shows the device-check message instead.
                if(xjFormItem!=null&&xjFormItem.getIsSign()==1){

                    if (xjFormItem.getWriterStatus()==10 || canClick) {
                        Intent intent = new Intent(this, ItemInspectionResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        bundle.putInt("xjStatus", xjFormItem.getWriterStatus());//0: 未填写 , 10:已填写
                        intent.putExtras(bundle);
                        // onActivityResult has no branch for request code 0. The screen gets fresh
                        // data because onResume reloads the item on return.
                        startActivityForResult(intent, 0);

                    }else if(!canClick){
                        showErrorMsg("请先完成所有设备检查");
                    }
                }else {
                    showErrorMsg("请先签到");
                }


                break;
            case R.id.add_iv: //上传照片

                addPictures();

                break;
            case R.id.status: //签到


                // Sign-in is sent only once the id is known; the shown state changes only when
                // fillData runs again.
                if (!StringUtil.isEmpty(id)) {
                    mIXjRunTaskDetailPresenter.sign(id);
                }


                break;
            case R.id.submit: //提交
                // Disabled first so a double tap cannot submit twice. The error branches below go
                // through showErrorMsg, which enables it again.
                submit.setEnabled(false);
                if(xjFormItem!=null&&xjFormItem.getIsSign()==1){

                    if (!StringUtil.isEmpty(id)) {
                        // Compresses the current selection, replacing the files from any earlier
                        // attempt.
                        updateBitmaps=ImgCompass.comparssImg(updateBitmaps,selectedPhotos);


                        // At least one photo is required before submitting.
                        if (updateBitmaps.size() == 0 || selectedPhotos.size() == 0) {
                            showErrorMsg("请上传照片");
                        } else {
                            // The result is sent as the id and checkResult joined by a dash. For
                            // example, id "57" with act_cb2 checked gives "57-1". The note is
                            // trimmed.
                            mIXjRunTaskDetailPresenter.totalSubmit(id+"-"+checkResult, report_content.getText().toString().trim(), updateBitmaps);
                        }
                    }
                }else {
                    showErrorMsg("请先签到");
                }



                break;


            default:
                break;

        }
    }

    /**
     * Shows the loading dialog only when the request asks for it, yet onRequestEnd cancels the
     * dialog either way.
     */
    @Override
    public void onRequestStart(boolean waitDialog) {
        if (waitDialog)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * Reports an error and makes submit usable again after the tap that disabled it.
     */
    @Override
    public void showErrorMsg(String msg) {
        submit.setEnabled(true);
        ToastUtil.show(this, msg);

    }


    /**
     * Stores the item and fills the text fields, then sets three separate states. Writer status: 0
     * means not filled; 10 means filled and restores the saved result. Approval status: 0 is
     * editable; 10 is read-only and hides empty sections. Sign state: 0 shows the sign button and
     * 1 hides it. Any other value of a code leaves that part as it was.
     */
    @Override
    public void fillData(XjFormItem xjFormItem) {

        this.xjFormItem = xjFormItem;

        id_title.setText(xjFormItem.getItemName());
        item_address.setText(xjFormItem.getItemInstallPosition());
        item_no.setText(xjFormItem.getItemCode());
        item_name.setText(xjFormItem.getItemName());
        item_content.setText(xjFormItem.getItemContent());
        h5Str = xjFormItem.getItemH5();


        //未填写（0）
        //已填写（10）
        if (xjFormItem.getWriterStatus() == 0) {
            xj_state.setText("未填写");

        } else if (xjFormItem.getWriterStatus() == 10) { //无异常 有异常
            xj_state.setText("已填写");

            if("1".equals(xjFormItem.getItemCheckResult())){
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
            }else {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
            }
            // Takes the stored value as it is, so a filled item submitted again without touching
            // the radios keeps its saved result.
            checkResult=xjFormItem.getItemCheckResult();
        }


        // Not yet approved: the note, the radios and submit stay usable, and the server image grid
        // is hidden.
        if (xjFormItem.getStatus() == 0) {//未审批

            report_content.setEnabled(true);
            submit.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);

            act_cb1.setEnabled(true);
            act_cb2.setEnabled(true);

        } else if (xjFormItem.getStatus() == 10) { //已经审批的不能有点击项

            // Approved: the local photo strip and submit are hidden, and the saved note is shown
            // but cannot be edited.
            gridview.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);

             recyclerView.setVisibility(View.GONE);
             add_iv.setVisibility(View.GONE);


            report_content.setText(xjFormItem.getCheckRecord());
            report_content.setEnabled(false);

            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);

            // Sections with nothing saved are hidden rather than shown empty.
            if(StringUtil.isEmpty(xjFormItem.getCheckRecord())){
                ll_content.setVisibility(View.GONE);
                report_content.setVisibility(View.GONE);
            }
            if(xjFormItem.getImagePaths()==null||xjFormItem.getImagePaths().size()==0){
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }
        }


        //是否签到
        //未签到（0）
        //已签到（1）
        if (xjFormItem.getIsSign() == 0) { //未签到

            status.setText("签到");
            status.setVisibility(View.VISIBLE);

        } else if (xjFormItem.getIsSign() == 1) {//已签到

            status.setText("已签到");
            status.setVisibility(View.GONE);
        }


        //图片数据
        if(xjFormItem.getImagePaths()!=null&&xjFormItem.getImagePaths().size()>0){
            // Turns each stored file path into a loadable address through PicassoHelper before it
            // is bound to the grid.
            ArrayList<String> lists = new ArrayList<>();
            for (int i = 0; i < xjFormItem.getImagePaths().size(); i++) {
                lists.add(PicassoHelper.imgPath(xjFormItem.getImagePaths().get(i).getFilePath()));
            }
            addImage(gridview, lists);
        }





    }


    /**
     * Binds the given addresses to the grid and previews them on tap at the tapped position, after
     * the same one-time permission flow used for local photos.
     */
    public void addImage(final GridView gv, final ArrayList<String> androidBeans) {
        gv.setAdapter(new ImageAdapter(this, androidBeans));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                if(!hasPersimmions(PIC)){
                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {

                        final Snackbar snackbar = SnackBarUtil.create(XjRunTaskDetailActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();
                        List<PermissionItem> permissonItems = new ArrayList<>();
                        permissonItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissonItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissonItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                        HiPermission.create(XjRunTaskDetailActivity.this)
                                .title("亲爱的用户").permissions(permissonItems).filterColor(ResourcesCompat.getColor(getResources(),R.color.blue,getTheme()))
                                .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale).msg("该功能需要获取摄像头、保存文件、读取文件权限").style(R.style.PermissionBlueStyle).checkMutiPermission(new PermissionCallback() {
                            @Override
                            public void onClose() {
                                //权限框关闭了。
                                Log.e("TAG", "close");
                                snackbar.dismiss();
                            }

                            @Override
                            public void onFinish() {
                                snackbar.dismiss();
                                // As in the strip, isNeedApply can send this tap to
                                // applyStorageManage instead of the preview.
                                if (isNeedApply()){
                                    applyStorageManage();
                            }else {
                                // 全部权限都已经获取到了
                                PhotoPreview.builder()
                                        .setCurrentType(1)
                                        .setPhotos(androidBeans)
                                        .setCurrentItem(position)
                                        .start(XjRunTaskDetailActivity.this);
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
                        // Marker written as soon as the dialog starts, so later refusals get only
                        // the toast.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");

                    }else {
                        Toast.makeText(XjRunTaskDetailActivity.this,"获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启",Toast.LENGTH_LONG).show();
                    }
                }else if (isNeedApply()){
                    applyStorageManage();
                }else {

                    PhotoPreview.builder()
                            .setCurrentType(1)
                            .setPhotos(androidBeans)
                            .setCurrentItem(position)
                            .start(XjRunTaskDetailActivity.this);
                }

            }
        });

    }

    /**
     * Handles results in two steps. Request code 1 appends the camera shot from captureManager. A
     * picker or preview result replaces selectedPhotos with the returned list. For example, if
     * three photos were chosen and the preview returns two, the list becomes those two. An OK
     * result without data empties the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1 && resultCode == RESULT_OK) {
            String currentPhotoPath=captureManager.getCurrentPhotoPath();
            if (!StringUtil.isEmpty(currentPhotoPath)) {
                selectedPhotos.add(currentPhotoPath);
            }
            // The adapter is notified even when no path was added.
            photoAdapter.notifyDataSetChanged();
        }

        if (resultCode == RESULT_OK) {
            if ((requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {



                    ArrayList<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    }
                    // Cleared before adding, so the returned list is the whole new selection, not
                    // an addition to it.
                    selectedPhotos.clear();
                    if (photos != null) {
                        selectedPhotos.addAll(photos);
                    }
                    photoAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Reads the stored item, so it needs fillData to have run first; before that xjFormItem is
     * null.
     */
    @Override
    public boolean getSignState() {
        return xjFormItem.getIsSign()==1;
    }

    /**
     * Stores the presenter's decision that entry may open before the item is filled in.
     */
    @Override
    public void initClick(boolean canClick) {
        this.canClick=canClick;
    }


    /**
     * Reloads on every resume, including the first start and the return from the entry screen, so
     * fillData runs again and resets the screen from fresh data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getXjDetail();
    }
}
