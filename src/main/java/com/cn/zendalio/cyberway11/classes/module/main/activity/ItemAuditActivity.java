/*
 * Shows one maintenance item awaiting audit and lets the reviewer approve or reject it with an
 * opinion. The Intent extras give the item bean, whose form id is passed to the presenter to load
 * the work order detail. The detail arrives through the view callback fill, which fills the text
 * fields and shows or hides the voice, video and image controls. Tapping the result row opens a
 * two-option picker that sets resultId, and submit checks it before sending the audit through the
 * presenter. The fields bean, wordOrderDetail and resultId hold the state the click handlers read.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CallPhoneManage;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SnackBarUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.VoicePlayNoProgressHandle;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IItemAuditView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ImageAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WordOrderDetail;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ItemAuditPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IItemAuditPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MaintainItemAuditBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;
import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_item_audit)
public class ItemAuditActivity extends BaseActivity implements IItemAuditView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.tv_item_name)
    private TextView tv_item_name;
    @Id(R.id.tv_order_number)
    private TextView tv_order_number;
    @Id(R.id.tv_repair_man)
    private TextView tv_repair_man;
    @Id(R.id.tv_repair_address)
    private TextView tv_repair_address;
    @Id(R.id.tv_repair_content)
    private TextView tv_repair_content;
    @Id(R.id.tv_apply_name)
    private TextView tv_apply_name;
    @Click
    @Id(R.id.call)
    private ImageView call;
    @Click
    @Id(R.id.voice)
    private ImageView voice;
    @Click
    @Id(R.id.video)
    private ImageView video;
    @Id(R.id.gridview)
    private MyGridView gridview;
    @Id(R.id.tv_result)
    private TextView tv_result;
    @Click
    @Id(R.id.ll_audit_result)
    private LinearLayout ll_audit_result;
    @Id(R.id.edt_content)
    private EditText edt_content;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;
    private String type;
    private IItemAuditPresenter iItemAuditPresenter;
    private OptionsPickerView pvOptions;
    /**
     * The item under audit, taken from the Intent extras. It supplies the name shown at the top,
     * the form id used to load the detail and the id sent with the audit; while it is null, submit
     * only shows an error.
     */
    private MaintainItemAuditBean bean;
    /**
     * Stays null until fill runs, and fill also stores a null detail. The call, voice and video
     * handlers check it, so taps before loading do nothing.
     */
    private WordOrderDetail wordOrderDetail;
    /**
     * Null until the picker reports a choice, then "true" or "false" from optionsItems; submit
     * refuses to send while it is null.
     */
    private String resultId;
    /**
     * The two fixed audit choices, each an id paired with the text shown in the picker.
     */
    private ArrayList<SortBean> optionsItems = new ArrayList<>();

    @Override
    public void initView() {
        // With no extras, bean stays null, so no detail is requested and the item name stays
        // empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bean = (MaintainItemAuditBean) bundle.getSerializable("bean");
            type = bundle.getString("type");
        }
        if (bean != null) {
            tv_item_name.setText(bean.getMaintainItemName());
            // This uses iItemAuditPresenter, so initPresenterComple must have created it before
            // initView runs, or this line throws NullPointerException.
            iItemAuditPresenter.getWorkingDetail(bean.getFormId());
        }
        id_title.setText("维修项目审核");
        // The options must be filled before the result row can open the picker, which indexes into
        // this list.
        initOptionData();
    }

    @Override
    public void initPresenterComple() {
        iItemAuditPresenter = new ItemAuditPresenter(this);
    }

    /**
     * Copies the loaded work order into the text views. Voice and video icons appear only when
     * their attachment lists are non-null and non-empty. The image URLs are collected into a grid,
     * which is hidden when there are no images.
     */
    @Override
    public void fill(WordOrderDetail wordOrderDetail) {
        this.wordOrderDetail = wordOrderDetail;
        if (wordOrderDetail != null) {
            tv_order_number.setText(wordOrderDetail.getFormNo());
            tv_repair_man.setText(wordOrderDetail.getReporterName());
            tv_repair_address.setText(wordOrderDetail.getAddress());
            tv_repair_content.setText(wordOrderDetail.getContentText());
            tv_apply_name.setText(wordOrderDetail.getWorker());
            ArrayList<WordOrderDetail.Audio> audioAttachment = wordOrderDetail.getAudioAttachment();
            ArrayList<WordOrderDetail.Audio> videoAttachment = wordOrderDetail.getVideoAttachment();
            if (audioAttachment != null && audioAttachment.size() > 0) {
                voice.setVisibility(View.VISIBLE);
            } else {
                voice.setVisibility(View.GONE);
            }
            if (videoAttachment != null && videoAttachment.size() > 0) {
                video.setVisibility(View.VISIBLE);
            } else {
                video.setVisibility(View.GONE);
            }

            ArrayList<WordOrderDetail.FileType> imgFileTypes = wordOrderDetail.getImageAttachment();
            if (imgFileTypes != null && imgFileTypes.size() > 0) {
                ArrayList<String> imgList = new ArrayList<String>();
                for (WordOrderDetail.FileType filePath : imgFileTypes) {
                    imgList.add(filePath.getFilePath());
                }
                if (imgList.size() > 0) {
                    addImage(gridview, imgList);
                }
                gridview.setVisibility(View.VISIBLE);
            } else {
                gridview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the image URLs to the grid through ImageAdapter. A tap opens a photo preview at the
     * tapped position, but only once the camera and storage permissions are in place.
     */
    public void addImage(GridView gv, final ArrayList<String> listimg) {
        ImageAdapter adapter = new ImageAdapter(this, listimg);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Three paths: permissions missing on the first tap start a request; permissions
                // still missing on later taps only show a toast; with permissions granted,
                // isNeedApply chooses between applyStorageManage and the preview.
                if (!hasPersimmions(PIC)) {
                    // Ask for the permissions only the first time; afterwards just tell the user
                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {
                        // The Snackbar explains why the permissions are needed while the request
                        // dialog is open; onClose and onFinish both dismiss it.
                        final Snackbar snackbar = SnackBarUtil.create(ItemAuditActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();
                        List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
                        permissonItems.add(new PermissionItem("android.permission.READ_EXTERNAL_STORAGE",
                                "读取文件权限", R.drawable.permission_ic_storage));
                        permissonItems.add(new PermissionItem("android.permission.CAMERA",
                                "摄像头权限", R.drawable.permission_ic_camera));
                        permissonItems.add(new PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE",
                                "保存文件权限", R.drawable.permission_ic_storage));
                        HiPermission.create(ItemAuditActivity.this)
                                .title("亲爱的用户")
                                .permissions(permissonItems)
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
                                        // After the request flow ends, the same isNeedApply check
                                        // as the granted branch runs, so a successful first
                                        // request goes straight to the preview of the tapped
                                        // image.
                                        if (isNeedApply()) {
                                            applyStorageManage();
                                        } else {
                                            PhotoPreview.builder().setCurrentType(1).setPhotos(listimg)
                                                    .setCurrentItem(position).start(ItemAuditActivity.this);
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
                        // The "PIC" marker is written right after the request starts, whatever the
                        // user answers. If the permissions are still missing on the next tap, the
                        // toast branch runs and no new request is made.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
                    } else {
                        Toast.makeText(ItemAuditActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                    }
                } else if (isNeedApply()) {
                    applyStorageManage();
                } else {
                    PhotoPreview.builder().setCurrentType(1).setPhotos(listimg)
                            .setCurrentItem(position).start(ItemAuditActivity.this);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case matches one @Click view. The back menu finishes the screen, and the result row
        // and submit button lead to the picker and the validation.
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.call:
                if (wordOrderDetail != null) {
                    // An empty reporter phone shows "暂无电话" instead of starting a call; with no
                    // detail loaded, nothing happens.
                    if (!StringUtil.isEmpty(wordOrderDetail.getReporterPhone())) {
                        CallPhoneManage.getInstance().requestSinglePression(ItemAuditActivity.this, wordOrderDetail.getReporterPhone());
                    } else {
                        showErrorMsg("暂无电话");
                    }
                }
                break;
            case R.id.voice:
                if (wordOrderDetail != null) {
                    ArrayList<WordOrderDetail.Audio> audioAttachment = wordOrderDetail.getAudioAttachment();
                    if (audioAttachment != null && audioAttachment.size() > 0) {
                        // Only the first audio attachment is played, even when several are
                        // present.
                        String path = audioAttachment.get(0).getFilePath();
                        new VoicePlayNoProgressHandle().playUrl(path);
                    }
                }
                break;
            case R.id.video:
                if (wordOrderDetail != null) {
                    ArrayList<WordOrderDetail.Audio> videoAttachment = wordOrderDetail.getVideoAttachment();
                    if (videoAttachment != null && videoAttachment.size() > 0) {
                        // Only the first video attachment is used. A non-empty path goes to
                        // VideoShowActivity under the key "filePath", and an empty path shows
                        // "暂无视频".
                        String videoPath = videoAttachment.get(0).getFilePath();
                        if (!StringUtil.isEmpty(videoPath)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("filePath", videoPath);
                            getToActivity(VideoShowActivity.class, bundle);
                        } else {
                            showErrorMsg("暂无视频");
                        }
                    }
                }
                break;
            case R.id.ll_audit_result:
                // A new picker is built on each tap; the last choice survives only in tv_result
                // and resultId.
                initOptionPicker();
                break;
            case R.id.bt_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order: a result must be chosen, a rejection needs a non-blank opinion, and
     * bean must be present. For example, resultId "false" with an opinion of only spaces stops at
     * "请输入审核意见", while "true" with a blank opinion sends an empty string. The opinion is trimmed
     * before it is checked and before it is sent.
     */
    private void submit() {
        if (resultId == null) {
            showErrorMsg("请选择审核结果");
            return;
        }
        if ("false".equals(resultId)) {
            if (StringUtil.isEmpty(edt_content.getText().toString().trim())) {
                showErrorMsg("请输入审核意见");
                return;
            }
        }
        if (bean != null) {
            iItemAuditPresenter.Audit(bean.getId(), resultId, edt_content.getText().toString().trim());
        } else {
            showErrorMsg("数据错误");
        }
    }

    private void initOptionData() {
        // Clearing first keeps the list at exactly two entries if this runs again.
        optionsItems.clear();
        optionsItems.add(new SortBean("true", "同意"));
        optionsItems.add(new SortBean("false", "拒绝"));
    }

    /**
     * The chosen index options1 selects from optionsItems. For example, index 1 sets tv_result to
     * "拒绝" and resultId to "false", which then requires an opinion on submit.
     */
    private void initOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsItems.get(options1).getPickerViewText();
                tv_result.setText(tx);
                resultId = optionsItems.get(options1).getId();
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)//设置默认选中项
                .setCyclic(false, false, false)
                .build();

        // A single-level list is set, so only options1 carries a meaning in the callback. Of the
        // defaults given to setSelectOptions, 0 starts the wheel on "同意", but resultId stays unset
        // until onOptionsSelect runs.
        pvOptions.setPicker(optionsItems);
        pvOptions.show();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean isCanCleck) {
        if (isCanCleck) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
                    "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        // This closes whatever progress dialog AlertDialogUtil holds for this activity.
        AlertDialogUtil.cancelDlg(this);
    }
}
