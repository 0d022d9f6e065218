/*
 * Shows one maintenance-check item, lets the user record a score, a description and photos for it,
 * and sends them to a presenter. Detail loading starts in onResume through getXjDetail, using the
 * id read from the intent extras in initPresenterComple. The presenter answers through fillData,
 * which switches the screen between an editable form (status 0) and a read-only result (status
 * 10). Photos picked or previewed come back in onActivityResult into selectedPhotos, the same list
 * the RecyclerView's PhotoAdapter draws from. submit validates the score, compresses those photos
 * and passes everything to the presenter's totalSubmit.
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
import com.cn.zendalio.cyberway11.classes.genneral.view.MyWatcher;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ImageAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMaintainCheckDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMainTainTaskDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceMaintainCheckDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMaintainCheckDetailPresenter;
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
 * Acts as the view side of the presenter pair: the presenter created in initPresenterComple calls
 * back into onRequestStart, onRequestEnd, showErrorMsg and fillData.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_mt_check_detail)
public class DeviceMaintainCheckDetailActivity extends BaseActivity implements IDeviceMaintainCheckDetailView {
    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;

    @Id(R.id.gridview)
    private MyGridView gridview;
    /**
     * Built in onCreate over selectedPhotos, so any change to that list only shows after
     * notifyDataSetChanged.
     */
    private PhotoAdapter photoAdapter;
    @Id(R.id.add_iv)
    @Click
    private ImageView add_iv;

    private String h5Str = "";
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.item_no)
    private TextView item_no;

    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.item_content)
    private TextView item_content;
    @Id(R.id.tv_item_score)
    private TextView tv_item_score;

    @Click
    @Id(R.id.rl_detail)
    private RelativeLayout rl_detail;

    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;

    @Id(R.id.xj_state)
    private TextView xj_state;

    @Id(R.id.report_content)
    private EditText report_content;

    @Id(R.id.score_content)
    private EditText score_content;

    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;

    @Id(R.id.recycler_view)
    RecyclerView recyclerView;

    @Id(R.id.lv)
    private LinearLayout lv;

    @Id(R.id.ll_core)
    private LinearLayout ll_core;

    @Click
    @Id(R.id.submit)
    private Button submit;

    private String taskId;  //任务id
    private String code;  //题目id;

    /**
     * Shared by reference with photoAdapter and handed to the picker and preview builders, so it
     * is refilled in place and never reassigned.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Replaced on each submit by the result of ImgCompass.comparssImg, and that result is what
     * totalSubmit receives.
     */
    private List<File> updateBitmaps = new ArrayList<>();
    public String checkResult = "";

    /**
     * Item id from the intent extras; when it is empty, no detail is requested and submit sends
     * nothing.
     */
    private String id;
    private DeviceMainTainTaskDetailBean mmFormItem;

    IDeviceMaintainCheckDetailPresenter iDeviceMaintainCheckDetailPresenter;

    @Id(R.id.rv)
    @Click
    private RelativeLayout rv;

    /**
     * Received from the caller and only forwarded to the task-detail screen under the same
     * "tittle" key.
     */
    public String tittle;

    @Id(R.id.tv_check)
    private TextView tv_check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // recyclerView is used right after this call, so the @Id-annotated views must already be
        // bound once super.onCreate returns.
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns laid out vertically; each cell is either a selected photo or the add cell.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        // Each tap on a photo-grid cell runs the same permission check as addPictures, then opens
        // the picker or the preview depending on the cell type.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Three outcomes: permission missing on the first ask shows the rationale
                        // and requests it; missing on a later ask only shows a toast; already held
                        // goes straight to the picker or preview.
                        if (!hasPersimmions(PIC)) { //判断有没有此权限
                            // The "PIC" key is written right after the request dialog is started,
                            // so only the first tap ever reaches this branch.
                            if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {  //sp中没有值则是第一次申请
                                Snackbar snackbar = SnackBarUtil.create(DeviceMaintainCheckDetailActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                                snackbar.show();
                                List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                                permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                                permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                                // The same three permissions are requested as a group; only
                                // onFinish continues to the photo screens, while onClose just
                                // removes the rationale snackbar.
                                HiPermission.create(DeviceMaintainCheckDetailActivity.this).title("亲爱的用户").permissions(permissionItems).filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme())).animStyle(me.weyye.hipermission.R.style.PermissionAnimScale).msg("该功能需要获取摄像头、保存文件、读取文件权限").style(R.style.PermissionBlueStyle).checkMutiPermission(new PermissionCallback() {
                                    @Override
                                    public void onClose() {
                                        Log.e("TAG", "close");
                                        snackbar.dismiss();
                                    }

                                    @Override
                                    public void onFinish() {

                                        // The rationale snackbar was shown before the dialog, so
                                        // it is dismissed on both the finish path and the close
                                        // path.
                                        snackbar.dismiss();
                                        // isNeedApply is checked first; when it is true,
                                        // applyStorageManage runs and no picker opens during this
                                        // tap.
                                        if (isNeedApply()) {
                                            applyStorageManage();
                                        } else {
                                            // view type 1 is the "add photo" cell
                                            if (photoAdapter.getItemViewType(position) == 1) {
                                                // MAX is static on PhotoAdapter, so setting it here
                                                // changes the limit for every PhotoAdapter, not only
                                                // this screen's.
                                                PhotoAdapter.MAX = 9;
                                                // Passing selectedPhotos as the selection means the
                                                // picker opens with the current photos already
                                                // checked, and its result replaces the whole list in
                                                // onActivityResult.
                                                PhotoPicker.builder()
                                                        .setPhotoCount(PhotoAdapter.MAX)
                                                        .setShowCamera(true)
                                                        .setPreviewEnabled(false)
                                                        .setSelected(selectedPhotos)
                                                        .start(DeviceMaintainCheckDetailActivity.this);
                                            } else {
                                                // Tapping an existing photo previews the full list
                                                // starting at that cell; the preview's result also
                                                // goes through onActivityResult.
                                                PhotoPreview.builder()
                                                        .setPhotos(selectedPhotos)
                                                        .setCurrentItem(position)
                                                        .start(DeviceMaintainCheckDetailActivity.this);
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
                                // Written whether or not the user grants anything, so a later
                                // denial leads to the toast branch instead of asking again.
                                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
                            } else {
                                // Reached once the first request has been recorded; the user has
                                // to grant the permissions outside the app.
                                Toast.makeText(DeviceMaintainCheckDetailActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Same path as onFinish above, for when the permissions are already
                            // held.
                            if (isNeedApply()) {
                                applyStorageManage();
                            } else {
                                // view type 1 is the "add photo" cell
                                if (photoAdapter.getItemViewType(position) == 1) {
                                    PhotoAdapter.MAX = 9;
                                    PhotoPicker.builder()
                                            .setPhotoCount(PhotoAdapter.MAX)
                                            .setShowCamera(true)
                                            .setPreviewEnabled(false)
                                            .setSelected(selectedPhotos)
                                            .start(DeviceMaintainCheckDetailActivity.this);
                                } else {
                                    PhotoPreview.builder()
                                            .setPhotos(selectedPhotos)
                                            .setCurrentItem(position)
                                            .start(DeviceMaintainCheckDetailActivity.this);
                                }

                            }
                        }



                    }
                })
        );


    }


    /**
     * Entry point from the add_iv button, before any photo exists; it has the same permission
     * branches as the grid tap.
     */
    public void addPictures() {
        if (!hasPersimmions(PIC)) { //判断有没有此权限
            if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {  //sp中没有值则是第一次申请
                Snackbar snackbar = SnackBarUtil.create(DeviceMaintainCheckDetailActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                snackbar.show();
                List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                HiPermission.create(DeviceMaintainCheckDetailActivity.this).title("亲爱的用户").permissions(permissionItems).filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme())).animStyle(me.weyye.hipermission.R.style.PermissionAnimScale).msg("该功能需要获取摄像头、保存文件、读取文件权限").style(R.style.PermissionBlueStyle).checkMutiPermission(new PermissionCallback() {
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
                            // Unlike the grid-tap path, no previous selection is passed in, and
                            // the picker shows three columns with up to 9 photos.
                            PhotoPicker.builder()
                                    .setPhotoCount(9)
                                    .setGridColumnCount(3)
                                    .start(DeviceMaintainCheckDetailActivity.this);
                            // The grid is shown and the add button hidden as soon as the picker
                            // starts, before any result returns; from then on the grid's add cell
                            // takes over.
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
                Toast.makeText(DeviceMaintainCheckDetailActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
            }
        } else {
            if (isNeedApply()) {
                applyStorageManage();
            } else {
                PhotoPicker.builder()
                        .setPhotoCount(9)
                        .setGridColumnCount(3)
                        .start(DeviceMaintainCheckDetailActivity.this);
                // Same early swap of add_iv for the grid as on the first-request path.
                recyclerView.setVisibility(View.VISIBLE);
                add_iv.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void initView() {
        // The watcher is attached once, so it applies to every score the user types.
        score_content.addTextChangedListener(new MyWatcher(2, 1));
        id_title.setText("事项验收结果");
    }


    @Override
    public void initPresenterComple() {
        // The presenter is created and initialised before the extras are read, and later calls
        // such as getXjDetail and submit depend on both steps.
        iDeviceMaintainCheckDetailPresenter = new DeviceMaintainCheckDetailPresenter(this);

        iDeviceMaintainCheckDetailPresenter.init(this, lv);
        // Without extras, id stays null, and getXjDetail and submit then do nothing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            tittle = bundle.getString("tittle");
        }
    }

    @Override
    public void getXjDetail() {
        // Called from onResume, so the detail is fetched again every time the screen returns to
        // the foreground, for example after the picker closes.
        if (!StringUtil.isEmpty(id)) {
            iDeviceMaintainCheckDetailPresenter.getXjFornItemDetail(id);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.id_title_menu:
                finish();
                break;


            case R.id.submit:
                // The button is disabled before validation; every failure path goes through
                // showErrorMsg, which turns it back on.
                submit.setEnabled(false);
                submit();
                break;
            case R.id.rl_detail:
                // Opens the task-detail screen with the same id and tittle keys this screen was
                // started with.
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("tittle", tittle);
                getToActivity(DeviceMainTainTaskDetailActivity.class, bundle);
                break;

            case R.id.add_iv:
                addPictures();
                break;

        }
    }

    private void submit(){
        // With an empty id the method returns without re-enabling the submit button.
        if (!StringUtil.isEmpty(id)) {
            if (StringUtil.isEmpty(score_content.getText().toString().trim())) {
                showErrorMsg("请输入评分");
                return;
            }
            // The text is parsed as a double, so "10" passes and "10.5" is rejected.
            if (Double.valueOf(score_content.getText().toString().trim()) > 10) {
                showErrorMsg("评分不能超过10分");
                return;
            }
            // Compression happens only after both score checks pass, so rejected input never
            // touches the photo files.
            updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
            // The score and the description are trimmed again here, so the presenter gets them
            // without surrounding spaces.
            iDeviceMaintainCheckDetailPresenter.totalSubmit(score_content.getText().toString().trim(), report_content.getText().toString().trim(), updateBitmaps);
        }


    }

    /**
     * Only requests flagged isAlert show the loading dialog; onRequestEnd cancels it for every
     * request.
     */
    @Override
    public void onRequestStart(boolean isAlert) {
        if (isAlert) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Every error the presenter or submit reports makes the button usable again for another
        // attempt.
        submit.setEnabled(true);
        ToastUtil.show(this, msg);
    }

    /**
     * Called by the presenter with the loaded item; the text fields are filled first, then the
     * status decides what stays editable.
     */
    @Override
    public void fillData(DeviceMainTainTaskDetailBean form) {
        mmFormItem = form;
        item_no.setText(form.getItemCode());
        item_name.setText(form.getItemName());

        item_content.setText(form.getItemContent());
        tv_item_score.setText(form.getDeductionCriterias());
        // Status 0 is the editable state: the submit button is shown and the read-only image grid
        // is hidden.
        if (form.getSpotCheckStatus() == 0) {
            report_content.setEnabled(true);
            submit.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);
        } else if (form.getSpotCheckStatus() == 10) {
            gridview.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            add_iv.setVisibility(View.GONE);
            score_content.setText(form.getScore());     //分数
            report_content.setText(form.getSpotCheckDescription());//描述
            report_content.setEnabled(false);
            score_content.setEnabled(false);
            // An empty stored description hides its whole section instead of showing a blank
            // disabled field.
            if (StringUtil.isEmpty(form.getSpotCheckDescription())){
                ll_content.setVisibility(View.GONE);
                report_content.setVisibility(View.GONE);
            }

            // Finished items without stored images hide both photo containers.
            if ((form.getSpotCheckImages() == null)||( form.getSpotCheckImages().size()==0)){//查看状态还是没有照片
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }
        }

        // Runs for every status, so with status 0 the grid is filled even though it stays hidden.
        if (form.getSpotCheckImages() != null && form.getSpotCheckImages().size() > 0) {
        ArrayList<String> imagePaths = new ArrayList<>();
        for (int i = 0; i < form.getSpotCheckImages().size(); i++) {
            // Each stored file path is turned into a loadable path by PicassoHelper before it
            // reaches the adapter.
            imagePaths.add(PicassoHelper.imgPath(form.getSpotCheckImages().get(i).getFilePath()));
        }
        addImage(gridview, imagePaths);
    }
    }

    /**
     * Binds the stored image paths to the grid and makes each cell open a preview of the whole
     * list starting at the tapped position.
     */
    public void addImage(GridView gridView, final ArrayList<String> imagePaths) {
        gridView.setAdapter(new ImageAdapter(this, imagePaths));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // imagePaths is captured by the listener, so the preview always shows the list
                // this adapter was built with.
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(imagePaths)
                        .setCurrentItem(position)
                        .start(DeviceMaintainCheckDetailActivity.this);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers or previews leave selectedPhotos unchanged.
        if (resultCode == RESULT_OK) {
            // The picker and the preview both return the full selection under KEY_SELECTED_PHOTOS,
            // so one branch handles both.
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                // The list is cleared and refilled rather than replaced, because photoAdapter
                // holds this same list; an OK result without data leaves it empty.
                selectedPhotos.clear();
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so the picked photos are already in place when
        // the detail reloads here.
        getXjDetail();
    }

}
