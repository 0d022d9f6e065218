/*
 * Shows one cruise task step's detail, loaded through a presenter, and lets the user record a
 * check result, a score, a description and photos, then sends them through the same presenter.
 * initPresenterComple reads the step id from the launching intent and asks the presenter for the
 * detail, which comes back through initData. Request progress, errors and closing come back
 * through onRequestStart, onRequestEnd, showErrorMsg and back. Taking, picking and previewing
 * photos all pass through the same permission gate and return through onActivityResult, which
 * updates selectedPhotos, the list that both the recycler adapter and submit read. The flag field
 * ties a preview of server images to the next result so that result is ignored.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.TextView;
import android.widget.Toast;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImageUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SnackBarUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICruiseDetailView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ImageAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.CruiseDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICruiseDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskDetailBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.ImageCaptureManager;
import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_cruise_detail)
public class CruiseDetailActivity extends BaseActivity implements ICruiseDetailView {
    /**
     * Disabled in onClick before each submit and re-enabled only by showErrorMsg, so a failed
     * check or a reported error lets the user retry while repeated taps cannot start a second
     * submit.
     */
    @Id(R.id.bt_submit)
    @Click
    Button bt_submit;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    @Id(R.id.gridview)
    private MyGridView gridview;
    @Id(R.id.check_gridview)
    private MyGridView check_gridview;
    @Id(R.id.tv_step_name)
    private TextView tv_step_name;
    @Id(R.id.tv_address)
    private TextView tv_address;
    @Id(R.id.tv_modify_responsible)
    private TextView tv_modify_responsible;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.tv_desc)
    private TextView tv_desc;
    @Id(R.id.tv_problem)
    private TextView tv_problem;
    @Id(R.id.ll_modify_responsible)
    private LinearLayout ll_modify_responsible;
    @Id(R.id.ll_desc)
    private LinearLayout ll_desc;
    @Id(R.id.tv_result)
    private TextView tv_result;
    @Id(R.id.ll_deal_status)
    private LinearLayout ll_deal_status;
    @Id(R.id.tv_deal_status)
    private TextView tv_deal_status;
    @Id(R.id.tv_code)
    private TextView tv_code;
    /**
     * Shows selectedPhotos in the recycler; each change to that list in onActivityResult is
     * followed by notifyDataSetChanged.
     */
    private PhotoAdapter photoAdapter;
    /**
     * Local paths of photos to upload: the camera branch of onActivityResult appends to it, the
     * picker branch replaces its contents, and submit plus the picker and preview launches read
     * it.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;
    /**
     * Created in initPresenterComple; loading the detail and submitting both go through it.
     */
    ICruiseDetailPresenter iCruiseDetailPresenter;
    @Id(R.id.report_content)
    private EditText report_content;
    @Id(R.id.edt_score)
    private EditText edt_score;
    @Id(R.id.ll_audit)
    private LinearLayout ll_audit;

    /**
     * Sent as the check result in submit; the radio listener switches it between "pass" and
     * "noPass", and it stays "pass" until the selection changes.
     */
    private String checkResult = "pass";
    /**
     * Step id from the "id" extra; stays empty when the intent has no extras, and is used both to
     * load the detail and to submit.
     */
    private String stepId = "";
    /**
     * Only the value "audit" shows ll_audit; comparing from the literal side means a null type
     * just leaves it hidden.
     */
    private String type;

    @Id(R.id.tv_check_result)
    private TextView tv_check_result;
    @Id(R.id.tv_check_score)
    private TextView tv_check_score;
    @Id(R.id.tv_check_desc)
    private TextView tv_check_desc;
    @Id(R.id.tv_check_img)
    private TextView tv_check_img;
    @Id(R.id.ll_check_result)
    private LinearLayout ll_check_result;
    @Id(R.id.ll_check_score)
    private LinearLayout ll_check_score;
    @Id(R.id.ll_check_desc)
    private LinearLayout ll_check_desc;
    /**
     * Read from shared preferences; only the exact string "false" limits the photo cell to the
     * camera, and any other value, including empty or missing, opens the full picker.
     */
    private String allowSelectPhoto;

    /**
     * The three permissions passed to hasPersimmions before any photo action on this screen.
     */
    static final String[] PIC = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * Sets the title, the score limit, the photo grid and the pass/fail listener; the click
     * handlers set here use captureManager and allowSelectPhoto, which initPresenterComple fills,
     * so they rely on that having run before a tap.
     */
    @Override
    public void initView() {
        requestFocus();
        id_title.setText("巡航任务");
        // Keeps the score at most 100 by trimming input instead of rejecting it.
        edt_score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // setText inside this method fires the listener again with the shorter text, so
            // trimming repeats until the value fits: pasting "1234" becomes "123", still above
            // 100, and the nested call trims it to "12".
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 评分不能超过100，超出时去掉最后输入的字符
                if (!StringUtil.isEmpty(charSequence.toString())) {
                    // BigInteger lets a long run of digits compare without overflowing an int or
                    // long; for example "250" is above 100 and is cut to "25".
                    if (new BigInteger(charSequence.toString()).compareTo(BigInteger.valueOf(100)) > 0) {
                        edt_score.setText(charSequence.toString().substring(0, charSequence.toString().length() - 1));
                        // The cursor goes to the end of the text as it is after any nested trimming.
                        edt_score.setSelection(edt_score.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns, laid out vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);


        // A tap on a cell either starts capture or picking (view type 1) or previews the selection
        // from the tapped position; both wait until permissions are settled.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // 判断是否已经赋予权限
                if (!hasPersimmions(PIC)) {
                    // The "PIC" preference records that the explanation dialog was offered once;
                    // on a later tap with permissions still missing, only the toast appears and
                    // nothing opens.
                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                        // The snackbar explains the request while the dialog is up; onClose and
                        // onFinish both dismiss it.
                        Snackbar snackbar = SnackBarUtil.create(CruiseDetailActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();
                        List<PermissionItem> permissionItems = new ArrayList<>();
                        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                        // Offers the same three permissions that PIC lists.
                        HiPermission.create(CruiseDetailActivity.this)
                                .title("亲爱的用户")
                                .permissions(permissionItems)
                                .filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))
                                .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale)
                                .msg("该功能需要获取摄像头、保存文件、读取文件权限")
                                .style(R.style.PermissionBlueStyle)
                                .checkMutiPermission(new PermissionCallback() {
                                    // Closing the dialog only dismisses the snackbar; no photo
                                    // action runs.
                                    @Override
                                    public void onClose() {
                                        Log.e("TAG", "close");
                                        snackbar.dismiss();
                                    }

                                    // Runs the same branch as the already-granted path below;
                                    // position here is the tapped cell from onItemClick, since the
                                    // position parameter of onDeny and onGuarantee only shadows it
                                    // inside those methods.
                                    @Override
                                    public void onFinish() {
                                        snackbar.dismiss();
                                        // 需要拉起权限
                                        boolean needApply = isNeedApply();
                                        // When isNeedApply reports true, applyStorageManage runs
                                        // instead and this tap opens nothing; the user has to tap
                                        // again.
                                        if (needApply) {
                                            applyStorageManage();
                                        } else {
                                            // View type 1 starts capture or picking; any other
                                            // type previews the photos already selected.
                                            if (photoAdapter.getItemViewType(position) == 1) {
                                                // MAX is a static field, so this sets the limit for
                                                // every PhotoAdapter, and the same value becomes the
                                                // picker's photo count.
                                                PhotoAdapter.MAX = 9;
                                                // 不允许从相册选择时只能拍照
                                                if ("false".equals(allowSelectPhoto)) {
                                                    // Camera-only path: onActivityResult later reads the
                                                    // new photo's path back from this captureManager
                                                    // when request code 1 returns.
                                                    PhotoPicker.builder().showCamera(CruiseDetailActivity.this, captureManager);
                                                } else {
                                                    // The picker is given the current selection, and its
                                                    // result replaces selectedPhotos in onActivityResult
                                                    // rather than adding to it.
                                                    PhotoPicker.builder()
                                                            .setPhotoCount(PhotoAdapter.MAX)
                                                            .setShowCamera(true)
                                                            .setPreviewEnabled(false)
                                                            .setSelected(selectedPhotos)
                                                            .start(CruiseDetailActivity.this);
                                                }
                                            } else {
                                                // Previews the local selection from the tapped cell;
                                                // flag stays false here, so the list that returns
                                                // replaces selectedPhotos.
                                                PhotoPreview.builder()
                                                        .setPhotos(selectedPhotos)
                                                        .setCurrentItem(position)
                                                        .start(CruiseDetailActivity.this);
                                            }
                                        }

                                    }

                                    // Single-permission denials and grants are only logged; what
                                    // happens next is decided in onFinish.
                                    @Override
                                    public void onDeny(String permission, int position) {
                                        Log.e("TAG", "onDeny");
                                    }

                                    @Override
                                    public void onGuarantee(String permission, int position) {
                                        Log.e("TAG", "onGuarantee");
                                    }
                                });
                        // Written right after the dialog is started, not when it ends, so the
                        // dialog is offered only on the first tap even if the user closes it.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
                    } else {
                        // Returns without opening anything; the permissions then have to be
                        // granted outside the app.
                        Toast.makeText(CruiseDetailActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    // 需要拉起权限
                    boolean needApply = isNeedApply();
                    // Permissions already held: the same checks as onFinish, without any dialog.
                    if (needApply) {
                        applyStorageManage();
                    } else {
                        if (photoAdapter.getItemViewType(position) == 1) {
                            PhotoAdapter.MAX = 9;
                            // 不允许从相册选择时只能拍照
                            if ("false".equals(allowSelectPhoto)) {
                                PhotoPicker.builder().showCamera(CruiseDetailActivity.this, captureManager);
                            } else {
                                PhotoPicker.builder()
                                        .setPhotoCount(PhotoAdapter.MAX)
                                        .setShowCamera(true)
                                        .setPreviewEnabled(false)
                                        .setSelected(selectedPhotos)
                                        .start(CruiseDetailActivity.this);
                            }
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotos)
                                    .setCurrentItem(position)
                                    .start(CruiseDetailActivity.this);
                        }
                    }


                }


            }
        }));

        // Keeps checkResult in step with the chosen button; the explicit setChecked calls leave
        // exactly one of the two buttons checked.
        act_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the id from the group instead of using checkedId; an id other than the two
                // buttons leaves checkResult unchanged.
                int id = group.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.act_cb1:
                        checkResult = "pass";
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                        break;
                    case R.id.act_cb2:
                        checkResult = "noPass";
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                        break;
                }
            }
        });
    }

    /**
     * The result group; act_cb2 being checked makes photos and a description required in submit.
     */
    @Id(R.id.act_rg)
    RadioGroup act_rg;
    @Id(R.id.act_cb1)
    private RadioButton act_cb1;
    @Id(R.id.act_cb2)
    private RadioButton act_cb2;
    /**
     * Prepares the state the rest of the screen needs, then starts loading: the preference value,
     * capture manager and presenter all exist before getTaskDetail is called.
     */
    @Override
    public void initPresenterComple() {
        // Read once here, not on each tap.
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_patrol_allowSelectPhoto");
        captureManager = new ImageCaptureManager(this);
        iCruiseDetailPresenter = new CruiseDetailPresenter(this);
        // Extras used: "id" for stepId, "type" for the audit panel and "underline", kept in
        // underline.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            stepId = bundle.getString("id");
            type = bundle.getString("type");
            underline = bundle.getString("underline");
        }
        if ("audit".equals(type)) {
            ll_audit.setVisibility(View.VISIBLE);
        }

        // Runs even when no id was passed, in which case stepId is the empty string.
        iCruiseDetailPresenter.getTaskDetail(stepId);


    }

    /**
     * Created in initPresenterComple; holds the current capture's file path between the camera
     * launch and onActivityResult.
     */
    private ImageCaptureManager captureManager;
    private String underline;



    /**
     * Handles two kinds of result: request code 1 stamps the handling time on the new photo and
     * appends it, while codes 233 and 666 replace the whole selection with the returned list. flag
     * is cleared at the end of every call, whatever the codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 拍照返回：在照片左上角加上时间水印
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Path of the file the camera wrote; the stamped image is saved back over this same
            // file.
            String photoPath = captureManager.getCurrentPhotoPath();
            // The stamp is the time this result is handled, as year-month-day then 24-hour hours,
            // minutes and seconds.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            // The photo is decoded from disk and passed with the formatted time and the fixed
            // values 46, Color.RED, 10 and 20 to ImageUtil.drawTextToLeftTop, whose returned
            // bitmap is the one written back.
            Bitmap imgText = ImageUtil.drawTextToLeftTop(CruiseDetailActivity.this, BitmapFactory.decodeFile(photoPath.toString()), format.format(date), 46, Color.RED, 10, 20);
            FileOutputStream out = null;
            try {
                // If the file cannot be opened the exception is only printed, and the path is
                // still added below with the photo unstamped.
                out = new FileOutputStream(photoPath);
                // Maximum JPEG quality, so re-encoding adds as little loss as JPEG allows.
                imgText.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        // Closed in finally so the stream is released even if compress fails with
                        // an unchecked exception.
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Appended rather than replacing, so camera shots add to photos picked earlier.
            selectedPhotos.add(photoPath);
            photoAdapter.notifyDataSetChanged();

        }

        // flag true means this result follows a preview of server images from addImage, whose list
        // must not overwrite the local selection.
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666) && !flag) {
            ArrayList<String> photos = null;
            if (data != null) {
                // A missing intent leaves photos null, and because clear runs before the null
                // check, the selection is then emptied.
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectedPhotos.clear();


            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
        // Reset on every result, cancelled ones included, so flag suppresses only the one result
        // that follows an addImage preview.
        flag = false;
    }


    /**
     * Shows the loading dialog only when asked to; onRequestEnd cancels it unconditionally.
     */
    @Override
    public void onRequestStart(boolean showWaitDialog) {
        if (showWaitDialog) {
            AlertDialogUtil.showProgressDlg(CruiseDetailActivity.this, R.drawable.frame_loading,
                    true, "请稍后...", true);
        }

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(CruiseDetailActivity.this);
    }

    /**
     * submit also reports its validation failures here, so every failure path re-enables bt_submit
     * before the toast appears.
     */
    @Override
    public void showErrorMsg(String errorMsg) {
        bt_submit.setEnabled(true);
        ToastUtil.show(CruiseDetailActivity.this, errorMsg);

    }

    /**
     * The back arrow finishes the screen; submit disables its button first so quick repeated taps
     * do not send twice.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                this.finish();
                break;
            case R.id.bt_submit:
                bt_submit.setEnabled(false);
                submit();
                break;
        }
    }

    /**
     * Photos and a description are required only when act_cb2 ("noPass") is checked; a pass may go
     * with neither. The score is sent as typed and trimmed, and may be empty.
     */
    private void submit() {
        if (act_cb2.isChecked()) {
            if (selectedPhotos == null || selectedPhotos.size() == 0) {
                showErrorMsg("请上传照片");
                return;
            }
            if (StringUtil.isEmpty(report_content.getText().toString().trim())) {
                showErrorMsg("请输入核查描述");
                return;
            }
        }
        List<File> files = new ArrayList<File>();
        // files starts empty and is handed with the selected paths to ImgCompass.comparssImg; the
        // list it returns is what gets uploaded.
        List<File> photoFiles = ImgCompass.comparssImg(files, selectedPhotos);
        // Arguments in order: step id, score, description, checkResult, photo files.
        iCruiseDetailPresenter.submit(stepId, edt_score.getText().toString().trim(), report_content.getText().toString().trim(), checkResult, photoFiles);
    }

    /**
     * Part of the view contract; simply closes the screen.
     */
    @Override
    public void back() {
        finish();
    }

    /**
     * Fills the read-only part from the detail bean; rows keep their layout visibility unless a
     * check below shows or hides them.
     */
    @Override
    public void initData(CruiseTaskDetailBean cruiseTasdDetailBean) {
        tv_step_name.setText(cruiseTasdDetailBean.getStepName());
        tv_address.setText(cruiseTasdDetailBean.getPlaceName());
        tv_modify_responsible.setText(cruiseTasdDetailBean.getHanderName());
        tv_desc.setText(cruiseTasdDetailBean.getProblemDescription());
        // Only 1 and 9 show a check result, with the first and second label respectively; any
        // other value leaves ll_check_result as the layout set it.
        if (cruiseTasdDetailBean.getInspectResult() == 1 || cruiseTasdDetailBean.getInspectResult() == 9) {
            ll_check_result.setVisibility(View.VISIBLE);
            if (cruiseTasdDetailBean.getInspectResult() == 1) {
                tv_check_result.setText("合格");
            } else {
                tv_check_result.setText("不合格");
            }
        }
        // The description row appears only when there is text.
        if (!StringUtil.isEmpty(cruiseTasdDetailBean.getCheckDescription())) {
            ll_check_desc.setVisibility(View.VISIBLE);
            tv_check_desc.setText(cruiseTasdDetailBean.getCheckDescription());
        }
        // Only the text is set; the visibility of ll_check_score is not changed here.
        if (!StringUtil.isEmpty(cruiseTasdDetailBean.getCheckScore())) {
            tv_check_score.setText(cruiseTasdDetailBean.getCheckScore());
        }

        // This int is the step's own result from the loaded detail, distinct from the checkResult
        // string this screen submits; 0 hides every problem row, any other value shows them.
        if (cruiseTasdDetailBean.getCheckResult() == 0) {
            tv_result.setText("正常");
            ll_modify_responsible.setVisibility(View.GONE);
            ll_desc.setVisibility(View.GONE);
            tv_problem.setVisibility(View.GONE);
            ll_deal_status.setVisibility(View.GONE);
        } else {
            tv_result.setText("有问题");
            ll_modify_responsible.setVisibility(View.VISIBLE);
            ll_desc.setVisibility(View.VISIBLE);
            tv_problem.setVisibility(View.VISIBLE);
            ll_deal_status.setVisibility(View.VISIBLE);
            tv_deal_status.setText(cruiseTasdDetailBean.getProblemStatus());
            // Types 1 to 4 set the problem label; type 4 also hides the responsible-person row
            // shown just above, and any other type leaves the label as it was.
            if (cruiseTasdDetailBean.getProblemType() == 1) {
                tv_problem.setText("基础问题");
            } else if (cruiseTasdDetailBean.getProblemType() == 2) {
                tv_problem.setText("紧急问题");
            } else if (cruiseTasdDetailBean.getProblemType() == 3) {
                tv_problem.setText("上报问题");
            } else if (cruiseTasdDetailBean.getProblemType() == 4) {
                tv_problem.setText("报修问题");
                ll_modify_responsible.setVisibility(View.GONE);
            }

        }

        tv_code.setText(cruiseTasdDetailBean.getItemCode());


        // Server attachments go through PicassoHelper.imgPath before display; with none, gridview
        // is given no adapter.
        if (cruiseTasdDetailBean.getAttachments() != null && cruiseTasdDetailBean.getAttachments().size() > 0) {
            ArrayList<String> images = new ArrayList<String>();
            for (int i = 0; i < cruiseTasdDetailBean.getAttachments().size(); i++) {
                images.add(PicassoHelper.imgPath(cruiseTasdDetailBean.getAttachments().get(i)));
            }
            addImage(gridview, images);
        }
        // Check attachments show both this grid and its label; without them both are hidden.
        if (cruiseTasdDetailBean.getCheckachments() != null && cruiseTasdDetailBean.getCheckachments().size() > 0) {
            check_gridview.setVisibility(View.VISIBLE);
            tv_check_img.setVisibility(View.VISIBLE);
            ArrayList<String> images = new ArrayList<String>();
            for (int i = 0; i < cruiseTasdDetailBean.getCheckachments().size(); i++) {
                images.add(PicassoHelper.imgPath(cruiseTasdDetailBean.getCheckachments().get(i)));
            }
            addImage(check_gridview, images);
        } else {
            check_gridview.setVisibility(View.GONE);
            tv_check_img.setVisibility(View.GONE);
        }
    }

    /**
     * Set just before an addImage preview starts.
     */
    private boolean flag = false;//预览已有图片返回时，不用返回结果覆盖已选照片

    /**
     * Binds a read-only image grid; tapping an image previews the whole list from that position
     * after the same permission gate the photo cell uses.
     */
    public void addImage(final GridView gridview, final ArrayList<String> images1) {
        // 添加图片
        ImageAdapter adapter = new ImageAdapter(CruiseDetailActivity.this, images1);
        gridview.setAdapter(adapter);
        // images1 and position are final so the permission callbacks can still use them when they
        // run later.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {
                // 判断是否已经赋予权限
                if (!hasPersimmions(PIC)) {
                    // Same once-only explanation as the photo cell, sharing the "PIC" preference,
                    // so a dialog offered from either grid is not offered again from the other.
                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                        Snackbar snackbar = SnackBarUtil.create(CruiseDetailActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();
                        List<PermissionItem> permissionItems = new ArrayList<>();
                        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                        HiPermission.create(CruiseDetailActivity.this)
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
                                        // 需要拉起权限
                                        boolean needApply = isNeedApply();
                                        if (needApply) {
                                            applyStorageManage();
                                        } else {
                                            // Set before the preview starts, so its result is
                                            // skipped in onActivityResult and selectedPhotos keeps
                                            // the user's own photos.
                                            flag = true;
                                            PhotoPreview.builder()
                                                    .setCurrentType(1)
                                                    .setPhotos(images1)
                                                    .setCurrentItem(position)
                                                    .start(CruiseDetailActivity.this);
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
                        Toast.makeText(CruiseDetailActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    // 需要拉起权限
                    boolean needApply = isNeedApply();
                    if (needApply) {
                        applyStorageManage();
                    } else {
                        // Same as in onFinish above: the preview's result must not replace the
                        // local selection.
                        flag = true;
                        PhotoPreview.builder()
                                .setCurrentType(1)
                                .setPhotos(images1)
                                .setCurrentItem(position)
                                .start(CruiseDetailActivity.this);
                    }


                }

            }
        });
    }

    /**
     * Moves focus onto the step-name label so the screen does not open with one of the input
     * fields focused; the null check skips this when the view is not bound.
     */
    public void requestFocus() {
        if (tv_step_name != null) {
            tv_step_name.setFocusable(true);
            tv_step_name.setFocusableInTouchMode(true);
            tv_step_name.requestFocus();
        }

    }

}
