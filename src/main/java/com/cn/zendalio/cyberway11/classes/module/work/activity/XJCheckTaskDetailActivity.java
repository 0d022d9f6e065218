/*
 * Read-only detail screen for one inspection form item. initView hides the status, add-image,
 * recycler and submit controls, disables the report text and both radio buttons, and shows the
 * image grid. initPresenterComple creates the presenter, reads the "id" and "tittle" extras and
 * asks for the item's detail. fillData then fills the labels, selects the recorded check result,
 * hides empty report and photo sections, and loads the photo URLs into the grid. A grid tap checks
 * permissions before opening a full-screen photo preview, the rl_detail row opens an H5 page from
 * h5Str, and the rv row opens ItemInspectionResultActivity.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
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
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SnackBarUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ImageAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJCheckTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjFormItem;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.XJCheckTaskDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJCheckTaskDetailPresenter;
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

import me.iwf.photopicker.PhotoPreview;
import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * 巡检任务详情
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_xj_run_task_detail)
public class XJCheckTaskDetailActivity extends BaseActivity implements IXJCheckTaskDetailView {

    @Id(R.id.lv)
    private LinearLayout lv;
    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;
    @Id(R.id.tv_check)
    private TextView tv_check;
    @Id(R.id.item_no)
    private TextView item_no;
    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;
    @Id(R.id.report_content)
    private EditText report_content;
    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;
    /**
     * Opens the result screen only after fillData has stored xjFormItem; before that a tap does
     * nothing.
     */
    @Click
    @Id(R.id.rv)
    private RelativeLayout rv;
    @Click
    @Id(R.id.status)
    private TextView status;
    @Click
    @Id(R.id.add_iv)
    private ImageView add_iv;
    @Click
    @Id(R.id.submit)
    private Button submit;
    @Id(R.id.xj_state)
    private TextView xj_state;
    /**
     * Item id from the "id" extra; it is null when the bundle lacks that key and never set when
     * there are no extras.
     */
    private String id;
    private String code;
    private String taskId;
    /**
     * Last item passed to fillData; onClick's rv branch checks it for null before using it.
     */
    private XjFormItem xjFormItem;
    private PhotoAdapter photoAdapter;

    IXJCheckTaskDetailPresenter ixjCheckTaskDetailPresenter;
    /**
     * Opens the standard page with h5Str, so a tap before fillData runs sends the initial empty
     * string.
     */
    @Click
    @Id(R.id.rl_detail)
    private RelativeLayout rl_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }



    @Override
    public void initView() {
        // Every editing control starts hidden or disabled so the screen only displays data;
        // act_cb1 and act_cb2 are injected fields like the rest, declared lower in the class.
        status.setVisibility(View.GONE);
        add_iv.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);
        report_content.setEnabled(false);
        act_cb1.setEnabled(false);
        act_cb2.setEnabled(false);
        gridview.setVisibility(View.VISIBLE);
    }

    @Override
    public void initPresenterComple() {
        ixjCheckTaskDetailPresenter=new XJCheckTaskDetailPresenter(this);
        ixjCheckTaskDetailPresenter.init(this,lv);
        Bundle bundle = getIntent().getExtras();
        // Without extras no detail is requested, so only the fallback title is set here.
        if (bundle!=null){
            id=bundle.getString("id");
            // Title comes from the "tittle" extra; fillData later replaces it with the item name.
            id_title.setText(bundle.getString("tittle"));
            ixjCheckTaskDetailPresenter.getXjFornItemDetail(id);
        }else{
            id_title.setText("运行计划任务详情");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.rl_detail:
                // An empty value from getToken() leads only to the login toast; otherwise the
                // standard page opens.
                if (StringUtil.isEmpty(getToken())){//判断是否登录
                    ToastUtil.show(this,"请先登录");
                }else{
                    Bundle bundle=new Bundle();
                    bundle.putString("titleName","查看标准");
                    bundle.putString("url",h5Str);
                    // This flag is false, unlike what its name might suggest, so the H5 page is
                    // told login is needed.
                    bundle.putBoolean("isNotNeedLogin",false);
                    getToActivity(H5Activity.class,bundle);
                }
                break;
            case R.id.rv:
                if (xjFormItem == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                // Forwards the item id, the current writer status and the type "1" to the result
                // screen.
                bundle.putInt("xjStatus", xjFormItem.getWriterStatus());
                bundle.putString("type", "1");
                getToActivity(ItemInspectionResultActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onRequestStart(boolean isShowProgress) {
        if (isShowProgress) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
                    "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(this, errorMsg);
    }



    @Id(R.id.item_address)
    private TextView item_address;
    @Id(R.id.item_content)
    private TextView item_content;
    @Id(R.id.gridview)
    private MyGridView gridview;

@Id(R.id.act_cb1)
RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;


    @Override
    public void fillData(XjFormItem xjFormItem0) {
        // Expects a non-null item; it is stored first so later clicks on rv can use it.
        xjFormItem = xjFormItem0;
        id_title.setText(xjFormItem.getItemName());
        item_address.setText(xjFormItem.getItemInstallPosition());
        item_no.setText(xjFormItem.getItemCode());
        item_name.setText(xjFormItem.getItemName());
        item_content.setText(xjFormItem.getItemContent());
        // Kept for the standard page that rl_detail opens.
        h5Str=xjFormItem.getItemH5();

        // Writer status 0 sets only the unfilled label; 10 also selects a result radio and copies
        // the result. Any other value leaves the label and radios as laid out.
        if(xjFormItem.getWriterStatus()==0){
            //未填写
            xj_state.setText("未填写");
        }else if (xjFormItem.getWriterStatus()==10){
            xj_state.setText("已填写");
        // "1" checks act_cb2; any other value, including null, checks act_cb1.
        if ("1".equals(xjFormItem.getItemCheckResult())){
            act_cb2.setChecked(true);
            act_cb1.setChecked(false);
        }else{
            act_cb1.setChecked(true);
            act_cb2.setChecked(false);
        }
        // Replaces the default "0" with the item's raw result, which may be null.
        checkResult=xjFormItem.getItemCheckResult();
        }

        // For status 10 the record is shown with its hint cleared; an empty record hides the
        // report section and a null or empty image list hides the photo section. Other statuses
        // leave both sections visible.
        if (xjFormItem.getStatus() == 10) {// 巡修已经填写，报告数据除外
            report_content.setText(xjFormItem.getCheckRecord());
            report_content.setHint("");
            if (StringUtil.isEmpty(xjFormItem.getCheckRecord())) {
                ll_content.setVisibility(View.GONE);
                report_content.setVisibility(View.GONE);
            }

            if (xjFormItem.getImagePaths() == null || xjFormItem.getImagePaths().size() == 0) {
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }
        }
        // Each file path is turned into a display URL with PicassoHelper.imgPath, in order, and
        // the list is bound to the grid; with no images no adapter is set from here.
        if (xjFormItem.getImagePaths() != null && xjFormItem.getImagePaths().size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < xjFormItem.getImagePaths().size(); i++) {
                String filePath = xjFormItem.getImagePaths().get(i).getFilePath();
                list.add(PicassoHelper.imgPath(filePath));
            }
            // The cast holds because list was created as an ArrayList just above.
            addImage(gridview, (ArrayList<String>) list);
        }


    }



    /**
     * Sets a new ImageAdapter over list on the given grid, plus a click listener that previews the
     * tapped photo at its position in list.
     */
    public void addImage(final GridView gridView, final ArrayList<String> list) {
        final ImageAdapter adapter = new ImageAdapter(this, list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // When hasPersimmions(PIC) is false, a saved "PIC" flag from an earlier prompt
                // means only a long toast. Otherwise an explanatory snackbar shows, HiPermission
                // asks for storage and camera access, and the flag is saved.
                if (!hasPersimmions(PIC)) {
                    if (!SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                        Toast.makeText(XJCheckTaskDetailActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                        return;
                    }

                    final Snackbar snackbar = SnackBarUtil.create(XJCheckTaskDetailActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                    snackbar.show();

                    List<PermissionItem> permissionItems = new ArrayList<>();
                    permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                    permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                    permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                    //自定义样式
                    HiPermission.create(XJCheckTaskDetailActivity.this)
                            .title("亲爱的用户")
                            .permissions(permissionItems)
                            .filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))//权限设置页面背景颜色
                            .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale)//权限设置页面动画样式
                            .msg("该功能需要获取摄像头、保存文件、读取文件权限")
                            .style(R.style.PermissionBlueStyle)
                            .checkMutiPermission(new PermissionCallback() {
                                @Override
                                public void onClose() {
                                    Log.e("TAG", "close");
                                    // Closing the permission dialog only dismisses the snackbar,
                                    // so no preview opens.
                                    snackbar.dismiss();
                                }

                                @Override
                                public void onFinish() {
                                    // Mirrors the path taken when permissions are already held, so
                                    // finishing the prompt can go straight to the preview.
                                    snackbar.dismiss();
                                    if (isNeedApply()) {
                                        applyStorageManage();
                                    } else {
                                        PhotoPreview.builder()
                                                .setCurrentType(1)
                                                .setPhotos(list)
                                                .setCurrentItem(position)
                                                .start(XJCheckTaskDetailActivity.this);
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
                    // Saved after checkMutiPermission returns, whatever the callbacks later
                    // report, so the next tap without permissions gets the toast instead of
                    // another prompt.
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
                    return;
                }
                // isNeedApply decides whether applyStorageManage runs instead of the preview.
                if (isNeedApply()) {
                    applyStorageManage();
                } else {
                    // The preview covers the whole URL list and starts at the tapped index;
                    // tapping the third image starts at index 2.
                    PhotoPreview.builder()
                            .setCurrentType(1)
                            .setPhotos(list)
                            .setCurrentItem(position)
                            .start(XJCheckTaskDetailActivity.this);
                }

            }
        });
    }

    /**
     * Empty until fillData copies the item's H5 address.
     */
    private String h5Str = "";
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private List<File> updateBitmaps = new ArrayList<>();
    private boolean canClick = true;
    /**
     * Stays "0" unless fillData sees writer status 10.
     */
    public String checkResult="0";


}
