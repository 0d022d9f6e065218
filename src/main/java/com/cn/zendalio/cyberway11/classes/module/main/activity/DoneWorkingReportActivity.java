/*
 * Collects two sets of photos for a work-order completion report and submits them through a
 * presenter. Tapping an item in either grid first passes a one-time runtime-permission prompt. It
 * then opens a multi-select picker or a preview, depending on the item's view type.
 * currentSelectFlag records which grid was tapped, so onActivityResult replaces the matching list
 * and refreshes its adapter. initView reads id and type from the launching Intent, and type
 * decides whether the second grid is shown and required. submit compresses both lists and sends
 * them, guarded by isDoneWorkingClick, which showMessage clears again; back navigation asks for
 * confirmation whenever either list holds photos.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SnackBarUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IDoneWorkingReportView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.DoneWorkingReportPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IDoneWorkingReportPresenter;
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

/**
 * Function:完工报告
 */
@Layout(R.layout.activity_done_working_report)
@Head(R.layout.public_back_title)
public class DoneWorkingReportActivity extends BaseActivity implements IDoneWorkingReportView {
    /**
     * 标题
     */
    @Id(R.id.top_title_tv)
    private TextView title;
    /**
     * 返回
     */
    @Click
    @Id(R.id.title_back_iv)
    private ImageView title_back_iv;
    /**
     * 提交
     */
    @Click
    @Id(R.id.submit_btn)
    Button submit_btn;
    /**
     * 判断成功失败的RadioGroup
     */
    @Id(R.id.act_login_rg)
    private RadioGroup mRadioGroup;
    /**
     * 退出确认提示框
     */
    Dialog cancelPushTopicDialog;
    /**
     * 完工报告图片
     */
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Adapter for the completion-photo grid; it shares the selectedPhotos instance, so
     * onActivityResult edits that list in place and then notifies this adapter instead of building
     * a new list.
     */
    private PhotoAdapter photoAdapter;
    /**
     * Paths for the completion photos; handed to the picker as its preselection and compressed in
     * submit, which refuses to send while this list is empty.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * 确认底单图片
     */
    @Id(R.id.recycler_view2)
    RecyclerView recyclerView2;
    /**
     * Adapter for the confirmation-slip grid, bound to selectedPhotos2 the same way the first
     * adapter is bound to selectedPhotos.
     */
    private PhotoAdapter photoAdapter2;
    /**
     * Paths for the confirmation-slip photos; submit requires at least one unless type equals
     * 公区维修.
     */
    private ArrayList<String> selectedPhotos2 = new ArrayList<>();
    @Id(R.id.act_cb3)
    private RadioButton act_cb3;
    /**
     * Created in initPresenterComple; submit calls getWorkDone on it, so that method must have run
     * before any submit.
     */
    private IDoneWorkingReportPresenter mIDoneWorkingReportPresenter;
    /**
     * Sent unchanged as the second argument of getWorkDone; nothing in this class assigns it
     * another value.
     */
    String handleResult = "1";
    /**
     * 退出提单提示语
     */
    @Id(R.id.yezhu_cance)
    private TextView yezhu_cance;
    /**
     * 防止重复点击
     */
    boolean isDoneWorkingClick = false;
    /**
     * 防止拍照选择冲突标志位
     * 0:完工照片
     * 1:确认底单图片
     */
    int currentSelectFlag = 0;

    /**
     * Anchor view for the permission-explanation snackbars shown from both grids.
     */
    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;
    /**
     * Work order id from the Intent extras; stays null when the Intent carries no extras and is
     * passed to getWorkDone as is.
     */
    private String id;
    /**
     * Order type from the extras; the value 公区维修 hides the second photo section in initView and
     * drops its requirement in submit.
     */
    private String type;
    /**
     * Toggled together with rl_iv2 in initView, so the confirmation-slip section appears or
     * disappears as one block.
     */
    @Id(R.id.ll_iv2)
    private LinearLayout ll_iv2;
    @Id(R.id.rl_iv2)
    private RelativeLayout rl_iv2;


    /**
     * The two recycler views are used right after super.onCreate, so they must already be bound by
     * then; both grids get the same setup and click flow, differing only in flag value, list and
     * adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化页面输入
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Lays the photos out in five vertical columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        // The listener reports the tapped adapter position, which the picker-or-preview choice
        // below reads through getItemViewType.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Set before any permission check so that onActivityResult routes the returned
                // photos into selectedPhotos, even when the picker is opened later from onFinish.
                currentSelectFlag = 0;
                // Without every permission in PIC, the prompt runs only while the stored "PIC"
                // preference is empty; any later attempt just shows the long toast asking the user
                // to enable the permissions by hand.
                if (!hasPersimmions(PIC)) {
                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                        // The snackbar explains the request while the HiPermission dialog is up;
                        // onClose and onFinish both dismiss it.
                        final Snackbar snackbar = SnackBarUtil.create(DoneWorkingReportActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();
                        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                        HiPermission.create(DoneWorkingReportActivity.this)
                                .title("亲爱的用户")
                                .permissions(permissionItems)
                                .filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))
                                .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale)
                                .msg("该功能需要获取摄像头、保存文件、读取文件权限")
                                .style(R.style.PermissionBlueStyle)
                                .checkMutiPermission(new PermissionCallback() {
                                    @Override
                                    public void onClose() {
                                        // Closing the dialog only dismisses the snackbar; neither
                                        // the picker nor the preview opens.
                                        Log.e("TAG", "close");
                                        snackbar.dismiss();
                                    }

                                    @Override
                                    public void onFinish() {
                                        snackbar.dismiss();
                                        // Same three-way choice as the granted path: a true
                                        // isNeedApply() diverts to applyStorageManage(), otherwise
                                        // view type 1 opens the picker and any other type previews
                                        // the tapped photo.
                                        if (isNeedApply()) {
                                            applyStorageManage();
                                        } else if (photoAdapter.getItemViewType(position) == 1) {
                                            // Allows up to six photos with the camera shown, and
                                            // preselects the current list so the returned
                                            // selection is the complete new set.
                                            PhotoPicker.builder()
                                                    .setPhotoCount(6)
                                                    .setShowCamera(true)
                                                    .setPreviewEnabled(false)
                                                    .setSelected(selectedPhotos)
                                                    .start(DoneWorkingReportActivity.this);
                                        } else {
                                            // The preview starts at the tapped adapter position,
                                            // used directly as the index into selectedPhotos.
                                            PhotoPreview.builder()
                                                    .setPhotos(selectedPhotos)
                                                    .setCurrentItem(position)
                                                    .start(DoneWorkingReportActivity.this);
                                        }
                                    }

                                    // The per-permission callbacks only log; the follow-up action
                                    // happens in onFinish.
                                    @Override
                                    public void onDeny(String permission, int position) {
                                        Log.e("TAG", "onDeny");
                                    }

                                    @Override
                                    public void onGuarantee(String permission, int position) {
                                        Log.e("TAG", "onGuarantee");
                                    }
                                });
                        // Written right after the dialog is started, not after the user answers,
                        // so later taps without the permissions skip the dialog whatever the user
                        // chose.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
                    } else
                        Toast.makeText(DoneWorkingReportActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                } else if (isNeedApply()) {
                    // With all permissions granted, storage handling through isNeedApply() takes
                    // precedence over opening the picker or preview.
                    applyStorageManage();
                } else if (photoAdapter.getItemViewType(position) == 1) {
                    PhotoPicker.builder()
                            .setPhotoCount(6)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(DoneWorkingReportActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(DoneWorkingReportActivity.this);
                }
            }
        }));
        //初始化页面输入
        photoAdapter2 = new PhotoAdapter(this, selectedPhotos2);
        recyclerView2.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView2.setAdapter(photoAdapter2);
        recyclerView2.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Flag 1 routes the result into selectedPhotos2; apart from that, this listener
                // mirrors the first grid step for step with photoAdapter2 and selectedPhotos2.
                currentSelectFlag = 1;
                if (!hasPersimmions(PIC)) {
                    // Reads the same "PIC" preference as the first grid, so a prompt shown from
                    // either grid suppresses it for both.
                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                        final Snackbar snackbar = SnackBarUtil.create(DoneWorkingReportActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();
                        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                        HiPermission.create(DoneWorkingReportActivity.this)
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
                                        } else if (photoAdapter2.getItemViewType(position) == 1) {
                                            PhotoPicker.builder()
                                                    .setPhotoCount(6)
                                                    .setShowCamera(true)
                                                    .setPreviewEnabled(false)
                                                    .setSelected(selectedPhotos2)
                                                    .start(DoneWorkingReportActivity.this);
                                        } else {
                                            PhotoPreview.builder()
                                                    .setPhotos(selectedPhotos2)
                                                    .setCurrentItem(position)
                                                    .start(DoneWorkingReportActivity.this);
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
                    } else
                        Toast.makeText(DoneWorkingReportActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                } else if (isNeedApply()) {
                    applyStorageManage();
                } else if (photoAdapter2.getItemViewType(position) == 1) {
                    PhotoPicker.builder()
                            .setPhotoCount(6)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos2)
                            .start(DoneWorkingReportActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos2)
                            .setCurrentItem(position)
                            .start(DoneWorkingReportActivity.this);
                }
            }
        }));
    }

    @Override
    public void initPresenterComple() {
        // Builds the presenter with this activity as its view.
        mIDoneWorkingReportPresenter = new DoneWorkingReportPresenter(this);
    }

    @Override
    public void initView() {
        title.setText("完工报告");
        // Extras may be absent; then id and type keep their null defaults.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            //id
            id = b.getString("id");
            //type
            type = b.getString("type");
        }

        // A null type fails this equals check, so without extras the confirmation-slip section
        // stays visible and, in submit, required.
        if ("公区维修".equals(type)) {
            ll_iv2.setVisibility(View.GONE);
            rl_iv2.setVisibility(View.GONE);
        } else {
            ll_iv2.setVisibility(View.VISIBLE);
            rl_iv2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLick(View v) {
        // Routes clicks on the @Click views: submit validates and sends, the back arrow goes
        // through the exit confirmation, and titlebar_cancel_tv finishes at once without asking.
        super.onLick(v);
        int i = v.getId();
        if (i == R.id.submit_btn) {
            submit();

        } else if (i == R.id.title_back_iv) {
            vilidateIsFinish();

        } else if (i == R.id.titlebar_cancel_tv) {
            finish();

        }
    }

    //请求网络
    private void submit() {
        //压缩后的图片
        final ArrayList<File> comparedfiles = new ArrayList<>();
        final ArrayList<File> comparedfiles2 = new ArrayList<>();
        // Checks run in order: completion photos first, then confirmation photos unless type is
        // 公区维修, then the duplicate guard; the two missing-photo messages go through showMessage,
        // which also clears isDoneWorkingClick.
        if (selectedPhotos != null && selectedPhotos.size() != 0) {
            if (!"公区维修".equals(type)) {
                if (selectedPhotos2 == null || selectedPhotos2.size() == 0) {
                    showMessage("请选择确认单据照片");
                    return;
                }
            }

            if (isDoneWorkingClick) {
                // Uses ToastUtil directly instead of showMessage, so the flag stays set; only a
                // later showMessage call re-enables submitting.
                ToastUtil.show(this, "您已提交完工报告,不能重复提交");
            } else {
                //图片压缩
                List<File> comparedFile = ImgCompass.comparssImg(comparedfiles, selectedPhotos);
                List<File> comparedFile2 = ImgCompass.comparssImg(comparedfiles2, selectedPhotos2);
                //查询网络
                mIDoneWorkingReportPresenter.getWorkDone(id, handleResult, "", comparedFile, comparedFile2);
                // Set after the request is issued, so a second tap is refused until showMessage
                // resets it.
                isDoneWorkingClick = true;
            }
        } else {
            showMessage("请选择完工照片");
        }
    }

    @Override
    public void getToActivity(Class<? extends BaseActivity> activity, Bundle bundle) {
        // Starts the given activity; extras are attached only when bundle is non-null.
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void goBack() {
        // Closes the screen directly, without the exit confirmation the back key goes through.
        finish();
    }

    @Override
    public void showMessage(String msg) {
        // Besides the toast, this re-enables submitting by clearing isDoneWorkingClick, both for
        // local validation messages and for any message routed through this view.
        ToastUtil.show(this, msg);
        isDoneWorkingClick = false;
    }

    @Override
    public void onRequestStart(boolean idDialog) {
        // A progress dialog appears only when idDialog is true, while onRequestEnd cancels
        // unconditionally.
        if (idDialog) {
            AlertDialogUtil.showProgressDlg(this,
                    R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * 显示退出确认对话框
     */
    public void showIsPushDialog() {
        /** 展示取消发布Dialog */
        View mDialog = LayoutInflater.from(this).inflate(
                R.layout.push_note_cancel_dialog, null);

        // The dialog is built once and reused; both buttons null the field after dismissing, so
        // the next call builds a fresh one, and the view inflated above is only used on such a
        // build.
        if (cancelPushTopicDialog == null) {
            cancelPushTopicDialog = new Dialog(this, R.style.user_define_dialog);
            cancelPushTopicDialog.setContentView(mDialog, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            cancelPushTopicDialog.setCanceledOnTouchOutside(true);
            TextView btn_confirm = (TextView) cancelPushTopicDialog
                    .findViewById(R.id.confirm_tv);
            TextView btn_cancel = (TextView) cancelPushTopicDialog
                    .findViewById(R.id.cancel_tv);
            btn_cancel.setText("取消");
            btn_confirm.setText("确定");
            btn_cancel.setVisibility(View.VISIBLE);
            btn_confirm.setVisibility(View.VISIBLE);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != cancelPushTopicDialog) {
                        cancelPushTopicDialog.dismiss();
                        cancelPushTopicDialog = null;
                    }
                }
            });
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != cancelPushTopicDialog) {
                        cancelPushTopicDialog.dismiss();
                        cancelPushTopicDialog = null;
                    }
                    // Confirm abandons the selected photos by finishing, while cancel only closes
                    // the dialog and keeps the selection.
                    finish();
                }
            });

            Window dialogWindow = cancelPushTopicDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //按比例设置Dialog宽度
            lp.width = (int) (0.8 * ScreenUtils.getScreenWidth(this));
            // Width is 80 percent of the screen width, truncated to int: on a 1080 px wide screen
            // lp.width becomes 864.
            dialogWindow.setAttributes(lp);
        }
        cancelPushTopicDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the back key by returning true, so the default finish does not run;
        // vilidateIsFinish decides whether to close directly or ask first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            vilidateIsFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 判断是否退出提单
     */
    public void vilidateIsFinish() {
        //未选择照片时直接退出
        if (selectedPhotos.size() <= 0 && selectedPhotos2.size() <= 0) {
            finish();
        } else {
            // 提示取消发布
            showIsPushDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Permissions checked by hasPersimmions before either grid opens the picker; the HiPermission
     * request lists the same three.
     */
    static final String[] PIC = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and preview results are handled alike, since both read KEY_SELECTED_PHOTOS; a
        // cancelled result leaves both lists untouched.
        if (resultCode == RESULT_OK &&
                (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {

            // currentSelectFlag, set by the last grid tap, picks which list and adapter receive
            // the result.
            if (currentSelectFlag == 0) {
                ArrayList<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                // The list is replaced, not merged: it is cleared first, so a result with no data
                // or no extra leaves it empty.
                selectedPhotos.clear();

                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            } else if (currentSelectFlag == 1) {
                ArrayList<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                selectedPhotos2.clear();

                if (photos != null) {
                    selectedPhotos2.addAll(photos);
                }
                photoAdapter2.notifyDataSetChanged();
            }


        }
    }

    @Override
    public void sendRefreshBroadCastReceiver() {
        //发送刷新工单详情广播
        Intent intent = new Intent();
        // Broadcast carries only the action and no extras; any receiver registered for
        // refresh_workerDetail gets it.
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
    }

    @Override
    public boolean hasPersimmions(String[] persimmions) {
        // Below API 23 this reports true without checking; otherwise it returns false at the first
        // permission not granted, and an empty array yields true.
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < persimmions.length; i++) {
                String dangerousPermission = persimmions[i];
                int permissionCheck = checkSelfPermission(dangerousPermission);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
