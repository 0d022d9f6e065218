/*
 * Shows one cruise-patrol problem loaded by id and lets the user either mark it finished or assign
 * it to a person, with an opinion text and up to nine picked photos. The id and status come from
 * the launch intent extras. initPresenterComple hands the id to the presenter, which reports back
 * through initInfo, fillDepartment, fillPerson and the progress and error hooks of the view
 * interface. resultType holds the chosen mode, and init plus initImg keep the department and
 * person rows and the two check icons matching it. Picking a department asks the presenter for
 * that department's people, and picking a person sets userId, which submit requires in assign
 * mode. Photo picking and previewing pass through a permission gate that opens an explanation
 * dialog once, remembers that under the "PIC" preference key, and afterwards only shows a toast
 * while permission is still missing.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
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
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseProblemDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseProblemDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolDepartmentBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolUserBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CruiseProblemDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseProblemDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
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
 * Description:工作-巡航问题-详情
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_cruise_problem_detail)
public class CruiseProblemDetailActivity extends BaseActivity implements ICruiseProblemDetailView {
    /**
     * Anchor view for the permission-explanation Snackbar in every permission branch of this
     * class.
     */
    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    /**
     * Grid of the inspection step's attachment images, filled by addImage from initInfo; tapping a
     * cell previews those images.
     */
    @Id(R.id.gridview)
    private MyGridView gridview;
    @Click
    @Id(R.id.add_iv)
    private ImageView add_iv;
    /**
     * Processing opinion; submit trims it and refuses to send when it is empty, in both completion
     * and assign mode.
     */
    @Id(R.id.edt_content)
    private EditText edt_content;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    /**
     * img_finish and img_appoint act as a two-way choice; initImg always sets one checked and the
     * other unchecked.
     */
    @Id(R.id.img_finish)
    private ImageView img_finish;
    @Click
    @Id(R.id.ll_finish)
    private LinearLayout ll_finish;
    @Id(R.id.img_appoint)
    private ImageView img_appoint;

    @Id(R.id.tv_item_name)//项目
    private TextView tv_item_name;
    @Id(R.id.tv_item_code)//项目代码
    private TextView tv_item_code;
    @Id(R.id.tv_name)//巡检人
    private TextView tv_name;
    @Id(R.id.tv_time)//巡检时间
    private TextView tv_time;
    @Id(R.id.tv_result)//巡检结果
    private TextView tv_result;
    @Id(R.id.tv_problem)//问题类型
    private TextView tv_problem;
    @Id(R.id.tv_desc)//问题描述
    private TextView tv_desc;
    /**
     * Department row, visible only in assign mode; a click opens the option picker over
     * options1Items.
     */
    @Click
    @Id(R.id.ll_dept)
    private LinearLayout ll_dept;
    @Id(R.id.tv_dept)//部门
    private TextView tv_dept;
    @Click
    @Id(R.id.ll_user)
    private LinearLayout ll_user;
    @Id(R.id.tv_user)//人员
    private TextView tv_user;
    /**
     * Photos picked for submission, shown five per row and backed by selectedPhotos through
     * photoAdapter.
     */
    @Id(R.id.recycler_view)
    private RecyclerView recycler_view;
    /**
     * Processing panel; initPresenterComple hides it, and only initInfo can show it again.
     */
    @Id(R.id.ll_finished)
    private LinearLayout ll_finished;//完成
    @Id(R.id.line_dept)
    private View line_dept;//部门下划线
    @Id(R.id.line_user)
    private View line_user;//人员下划线
    @Id(R.id.ling_recode)
    private View ling_recode;// 处理记录下划线
    @Id(R.id.tv_recode_num)//处理记录个数
    private TextView tv_recode_num;
    @Click
    @Id(R.id.tv_patrol)//巡检轨迹
    private TextView tv_patrol;
    @Click
    @Id(R.id.ll_recode)
    private LinearLayout ll_recode;
    @Click
    @Id(R.id.ll_appoint)
    private LinearLayout ll_appoint;

    /**
     * Problem id from the intent extras, passed to every presenter request; it stays null when the
     * activity starts without extras.
     */
    private String id;
    private PhotoAdapter photoAdapter;
    /**
     * Shared with photoAdapter; onActivityResult clears and refills this same list so the adapter
     * keeps its reference and only needs a redraw.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();//选择图片
    private ICruiseProblemDetailPresenter iCruiseProblemDetailPresenter;//presenter
    private int status;
    /**
     * Only ever set to 0 or 1 here; submit treats any value other than 1 as completion, and init
     * treats any value other than 0 as assign mode.
     */
    private int resultType;//0-完成 1-指派
    /**
     * Last detail from initInfo; null until the presenter answers, which is why the track click
     * checks it first.
     */
    private CruiseProblemDetailBean bean;
    /**
     * Replaced by a newly built picker each time the department or person row is clicked.
     */
    private OptionsPickerView pvOptions;
    /**
     * Departments from fillDepartment; the picker's first-level index points into this list.
     */
    private ArrayList<PatrolDepartmentBean> options1Items = new ArrayList<>();
    /**
     * People for the chosen department; this list only gets content through fillPerson.
     */
    private ArrayList<PatrolUserBean> options2Items = new ArrayList<>();
    /**
     * Chosen assignee id; cleared whenever a new department is picked, so a person from the
     * previous department is never submitted with the new one.
     */
    private String userId;//人员ID

    /**
     * Runs the base setup first and then uses recycler_view right away, so the code relies on the
     * annotated views already being bound when super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //已选图片列表，每行显示5列
        photoAdapter = new PhotoAdapter(CruiseProblemDetailActivity.this, selectedPhotos);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(staggeredGridLayoutManager);
        recycler_view.setAdapter(photoAdapter);
        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(CruiseProblemDetailActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // With permission granted, isNeedApply comes first: when it returns true,
                // applyStorageManage runs and this tap opens nothing. Otherwise a cell of view
                // type 1 opens the picker with up to 9 photos, the camera shown and selectedPhotos
                // preselected.
                if (hasPersimmions(PIC)) {//已经有权限直接跳转
                    if(isNeedApply()){
                        applyStorageManage();
                    }else
                    if (photoAdapter.getItemViewType(position) == 1) {
                        //选择图片
                        PhotoPicker.builder()
                                .setPhotoCount(9)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(CruiseProblemDetailActivity.this);
                    } else {
                        // Any other cell previews the whole selectedPhotos list starting at the
                        // tapped position.
                        PhotoPreview.builder()
                                .setPhotos(selectedPhotos)
                                .setCurrentItem(position)
                                .start(CruiseProblemDetailActivity.this);
                    }
                } else {//需要申请权限
                    // An empty "PIC" preference means the permission dialog has never been
                    // launched; only then are the Snackbar and dialog shown, and any later tap
                    // without permission gets the long toast instead.
                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {//第一次
                        // 使用 Snackbar 作为消息展示，你也可以使用别的，例如 Toast 或者 自定义View
                        final Snackbar snackbar = SnackBarUtil.create(CruiseProblemDetailActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();
                        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                        // All three permissions go into one dialog. onFinish repeats the
                        // granted-path logic with the captured position, so a grant continues
                        // straight into the picker or preview; onClose only dismisses the
                        // Snackbar, and onDeny and onGuarantee just log.
                        HiPermission.create(CruiseProblemDetailActivity.this)
                                .title("亲爱的用户")
                                .permissions(permissionItems)//自定义权限列表
                                .filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))//权限图标背景色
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
                                        if(isNeedApply()){
                                            applyStorageManage();
                                        }else
                                        if (photoAdapter.getItemViewType(position) == 1) {
                                            //选择图片
                                            PhotoPicker.builder()
                                                    .setPhotoCount(9)
                                                    .setShowCamera(true)
                                                    .setPreviewEnabled(false)
                                                    .setSelected(selectedPhotos)
                                                    .start(CruiseProblemDetailActivity.this);
                                        } else {
                                            PhotoPreview.builder()
                                                    .setPhotos(selectedPhotos)
                                                    .setCurrentItem(position)
                                                    .start(CruiseProblemDetailActivity.this);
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
                        // Written right after the dialog is started rather than in a callback, so
                        // the flag is set whether the user grants, denies or closes the dialog.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");

                    } else {//不是第一次
                        Toast.makeText(CruiseProblemDetailActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                    }

                }
            }
        }));
    }

    /**
     * Opens in completion mode: department and person rows hidden and the finish icon checked,
     * matching resultType 0.
     */
    @Override
    public void initView() {
        id_title.setText("巡航问题");
        resultType = 0;
        init(resultType);
        initImg(img_finish, img_appoint);
    }

    /**
     * Reads id and status only when extras exist and hides the processing panel until initInfo
     * decides. It then creates the presenter and requests the detail, and every later presenter
     * call in this class relies on this assignment.
     */
    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            status = bundle.getInt("status");
        }
        ll_finished.setVisibility(View.GONE);

        iCruiseProblemDetailPresenter = new CruiseProblemDetailPresenter(this);
        iCruiseProblemDetailPresenter.getProblemDetail(id);

    }

    //添加图片
    public void addPictures() {
        // Unlike the list taps, this opens the picker with three grid columns and no preselection.
        // It swaps the add icon for the photo list as soon as the picker starts, before any result
        // comes back.
        if (hasPersimmions(PIC)) {//已经有权限直接跳转
            if(isNeedApply()){
                applyStorageManage();
            }else {
                //跳转到图片选择页面
                PhotoPicker.builder().setPhotoCount(9).setGridColumnCount(3).start(CruiseProblemDetailActivity.this);
                recycler_view.setVisibility(View.VISIBLE);
                add_iv.setVisibility(View.GONE);
            }
        } else {//需要申请权限
            // Same one-time gate as the list taps: Snackbar and dialog the first time, and only a
            // toast on later attempts while permission is still missing.
            if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {//第一次
                // 使用 Snackbar 作为消息展示，你也可以使用别的，例如 Toast 或者 自定义View
                final Snackbar snackbar = SnackBarUtil.create(CruiseProblemDetailActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                snackbar.show();
                List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                HiPermission.create(CruiseProblemDetailActivity.this)
                        .title("亲爱的用户")
                        .permissions(permissionItems)//自定义权限列表
                        .filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))//权限图标背景色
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
                                // After a grant, onFinish takes the same isNeedApply check and the
                                // same picker-and-visibility switch as the granted branch above.
                                snackbar.dismiss();
                                if(isNeedApply()){
                                    applyStorageManage();
                                }else {
                                    //跳转到图片选择页面
                                    PhotoPicker.builder().setPhotoCount(9).setGridColumnCount(3).start(CruiseProblemDetailActivity.this);
                                    recycler_view.setVisibility(View.VISIBLE);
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
                // Set immediately after the dialog is launched, so the next denied attempt goes to
                // the toast branch whatever the user chose here.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");

            } else {//不是第一次
                Toast.makeText(CruiseProblemDetailActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Type 0 hides the department and person rows with their divider lines; every other value
     * shows all four views.
     */
    private void init(int type) {
        if (type == 0) {
            ll_dept.setVisibility(View.GONE);
            ll_user.setVisibility(View.GONE);
            line_dept.setVisibility(View.GONE);
            line_user.setVisibility(View.GONE);
        } else {
            ll_dept.setVisibility(View.VISIBLE);
            ll_user.setVisibility(View.VISIBLE);
            line_dept.setVisibility(View.VISIBLE);
            line_user.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // Shows the message with ToastUtil; the click handlers also call this for local validation
        // messages such as "暂无数据".
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean cancleAble) {
        // Only cancelable requests show the loading dialog, while onRequestEnd cancels the dialog
        // in every case.
        if (cancleAble) {
            AlertDialogUtil.showProgressDlg(CruiseProblemDetailActivity.this, R.drawable.frame_loading, cancleAble, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        // Paired with onRequestStart; it also runs after requests that showed no dialog.
        AlertDialogUtil.cancelDlg(CruiseProblemDetailActivity.this);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu://返回
                finish();
                break;
            case R.id.add_iv://添加图片
                addPictures();
                break;
            case R.id.ll_finish://处理结果 0-完成
                resultType = 0;
                init(resultType);
                initImg(img_finish, img_appoint);
                break;
            case R.id.ll_appoint://处理结果 1-指派
                resultType = 1;
                init(resultType);
                initImg(img_appoint, img_finish);
                break;
            case R.id.ll_dept://部门
                // The keyboard is hidden before the picker opens. A null or empty department list
                // shows "暂无数据" instead of opening an empty picker.
                hintKeyboard();
                if (options1Items != null&&options1Items.size()>0) {
                    initOptionPicker(0);
                }else{
                    showErrorMsg("暂无数据");
                }
                break;
            case R.id.ll_user://人员
                hintKeyboard();
                // The person picker opens only after fillPerson has delivered at least one person;
                // otherwise the same "暂无数据" message appears.
                if (options2Items != null&&options2Items.size()>0) {
                    initOptionPicker(1);
                }else{
                    showErrorMsg("暂无数据");
                }
                break;
            case R.id.ll_recode://处理记录
                Bundle bundle = new Bundle();
                // Passes the solve list to SolveRecodeActivity as a JSON string under the "bean"
                // key, serialized with Gson.
                bundle.putString("bean", new Gson().toJson(bean.getSolveList()));
                getToActivity(SolveRecodeActivity.class, bundle);
                break;
            case R.id.tv_patrol://巡检轨迹
                // Does nothing until a detail with a step has loaded. It then opens H5Activity
                // with the item name as title, the step's H5 string as url and a flag marking that
                // no login is needed.
                if(bean!=null&&bean.getStepDetail()!=null){
                    Bundle b =new Bundle();
                    b.putString("titleName", bean.getStepDetail().getItemName());
                    b.putString("url", bean.getStepDetail().getH5str());
                    b.putBoolean("isNotNeedLogin",true);
                    getToActivity(H5Activity.class,b);
                }
                break;
            case R.id.bt_submit://提交
                // All validation happens inside submit; a click never reaches the presenter
                // directly.
                submit();
                break;

            default:
                break;
        }
    }

    private void initImg(ImageView img, ImageView img2) {
        // Callers pass the chosen option first: ll_appoint passes (img_appoint, img_finish), which
        // checks assign and unchecks finish.
        img.setImageResource(R.drawable.checkbox_on);
        img2.setImageResource(R.drawable.checkbox_off);
    }

    //提交
    private void submit() {
        // Photo files are built from selectedPhotos through ImgCompass before any input check, so
        // the same list serves both branches. Example: in assign mode with a person picked but a
        // blank opinion, this still runs, then "请输入处理意见" is shown and nothing is sent.
        List<File> fils = ImgCompass.comparssImg(new ArrayList<File>(),selectedPhotos);
        if (resultType == 1) {
            // In assign mode the assignee is checked before the opinion, so with both missing only
            // "请选择指派人" appears.
            if(StringUtil.isEmpty(userId)){
                showErrorMsg("请选择指派人");
                return;
            }
            if (StringUtil.isEmpty(edt_content.getText().toString().trim())) {
                showErrorMsg("请输入处理意见");
                return;
            }
            iCruiseProblemDetailPresenter.problemAppoint(id, userId, edt_content.getText().toString().trim(), fils);
        } else {
            if (StringUtil.isEmpty(edt_content.getText().toString().trim())) {
                showErrorMsg("请输入处理意见");
                return;
            }
            // Completion needs only the opinion; any chosen department or person is ignored in
            // this branch.
            iCruiseProblemDetailPresenter.problemCompeleted(id, edt_content.getText().toString().trim(), fils);
        }
    }

    @Override
    public void fillDepartment(ArrayList<PatrolDepartmentBean> beans) {
        // Clears the list before adding, so a repeated callback replaces the departments instead
        // of duplicating them; addAll needs a non-null list.
        options1Items.clear();
        options1Items.addAll(beans);
    }

    @Override
    public void fillPerson(ArrayList<PatrolUserBean> beans) {
        // Same replace-not-append rule for people. The list is not cleared when the department
        // changes, so until this runs again the picker shows the previous department's people.
        options2Items.clear();
        options2Items.addAll(beans);
    }

    @Override
    public void initInfo(CruiseProblemDetailBean bean) {
        this.bean = bean;
        if (bean != null) {
            if (bean.getStepDetail() != null) {
                tv_item_name.setText(bean.getStepDetail().getItemName());
                tv_item_code.setText(bean.getStepDetail().getItemCode());
                tv_name.setText(bean.getStepDetail().getCheckUser());
                tv_time.setText(bean.getStepDetail().getCheckTime());
                // The check result goes through initResult; the problem type row is made visible
                // only when the result is 1 and otherwise keeps its layout visibility.
                tv_result.setText(initResult(bean.getStepDetail().getCheckResult()));
                if (bean.getStepDetail().getCheckResult() == 1) {
                    tv_problem.setVisibility(View.VISIBLE);
                    tv_problem.setText(initType(bean.getStepDetail().getProblemType()));
                }
                tv_desc.setText(bean.getStepDetail().getProblemDescription());
                // Each attachment entry is cast to String and expanded by PicassoHelper.imgPath
                // before the grid is filled; with no attachments, this call sets no grid adapter.
                if (bean.getStepDetail().getAttachments() != null && bean.getStepDetail().getAttachments().size() > 0) {
                    //填充图片
                    ArrayList<String> urls = new ArrayList<String>();
                    for (int i = 0; i < bean.getStepDetail().getAttachments().size(); i++) {
                        urls.add(PicassoHelper.imgPath((String) bean.getStepDetail().getAttachments().get(i)));
                    }
                    addImage(gridview, urls);
                }
            }
            // For status 0 or 1 the panel is shown only when the handler id is non-empty and
            // equals the logged-in user's id. For any other status it stays as initPresenterComple
            // left it, which is hidden.
            if(bean.getProblemDetail()!=null&&(bean.getProblemDetail().getStatus()==1||bean.getProblemDetail().getStatus()==0)){
                UserInfoBean userInfoBean =loadUserInfo();
                if(userInfoBean!=null&&!StringUtil.isEmpty(bean.getProblemDetail().getHandlePersonId())&&bean.getProblemDetail().getHandlePersonId().equals(userInfoBean.getId())){
                    ll_finished.setVisibility(View.VISIBLE);
                }else{
                    ll_finished.setVisibility(View.GONE);
                }
            }
            // Example: three solve records show the divider and record row with "3条"; a null or
            // empty list hides both.
            if(bean.getSolveList()!=null&&bean.getSolveList().size()>0){
                ling_recode.setVisibility(View.VISIBLE);
                ll_recode.setVisibility(View.VISIBLE);
                tv_recode_num.setText(bean.getSolveList().size()+"条");
            }else{
                ling_recode.setVisibility(View.GONE);
                ll_recode.setVisibility(View.GONE);
            }
        }
    }

    //填充附件图片
    public void addImage(GridView gridView, final ArrayList<String> imageList) {
        // A new adapter is built on each call over the given urls. Taps preview those urls with
        // current type 1 from the tapped position, behind the same permission gate as the photo
        // list.
        final ImageAdapter adapter = new ImageAdapter(CruiseProblemDetailActivity.this, imageList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (hasPersimmions(PIC)) {//已经有权限直接跳转
                    // Granted path: isNeedApply again takes priority over opening the preview.
                    if(isNeedApply()){
                        applyStorageManage();
                    }else {
                        PhotoPreview.builder()
                                .setCurrentType(1)
                                .setPhotos(imageList)
                                .setCurrentItem(position)
                                .start(CruiseProblemDetailActivity.this);
                    }
                } else {//需要申请权限
                    if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC").isEmpty()) {//第一次
                        // 使用 Snackbar 作为消息展示，你也可以使用别的，例如 Toast 或者 自定义View
                        final Snackbar snackbar = SnackBarUtil.create(CruiseProblemDetailActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();
                        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                        HiPermission.create(CruiseProblemDetailActivity.this)
                                .title("亲爱的用户")
                                .permissions(permissionItems)//自定义权限列表
                                .filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))//权限图标背景色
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
                                        // After a grant the preview opens at the captured grid
                                        // position, not the callback's own position parameter.
                                        snackbar.dismiss();
                                        if(isNeedApply()){
                                            applyStorageManage();
                                        }else {
                                            //预览图片
                                            PhotoPreview.builder()
                                                    .setCurrentType(1)
                                                    .setPhotos(imageList)
                                                    .setCurrentItem(position)
                                                    .start(CruiseProblemDetailActivity.this);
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
                        // Flag written here too, so all three permission gates share one "PIC"
                        // key: a first-time dialog from any of them makes the other two show only
                        // the toast.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");

                    } else {//不是第一次
                        Toast.makeText(CruiseProblemDetailActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });


    }

    /**
     * Builds a new picker each time with a single list, so only options1 carries the chosen index;
     * type 0 lists departments and type 1 lists people.
     */
    private void initOptionPicker(final int type) {//条件选择器初始化
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (type == 0) {
                    // Choosing a department shows its name, clears the shown person and userId,
                    // then asks the presenter for that department's people by departId.
                    String tx = options1Items.get(options1).getPickerViewText();
                    tv_dept.setText(tx);
                    tv_user.setText("");
                    userId="";
                    iCruiseProblemDetailPresenter.getDepartmentPersonList(options1Items.get(options1).getDepartId());
                }
                if (type == 1) {
                    // Example: choosing the third person reads options2Items.get(2), shows its
                    // picker text and stores its userId for submit.
                    String tx = options2Items.get(options1).getPickerViewText();
                    tv_user.setText(tx);
                    userId =options2Items.get(options1).getUserId();
                }


            }
        })

                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        // The list is bound after build and before show, picked by the same type the selection
        // callback checks.
        if (type == 0) {
            pvOptions.setPicker(options1Items);
        } else {
            pvOptions.setPicker(options2Items);
        }
        pvOptions.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 233 or 666 touch the selection; any other
        // result leaves selectedPhotos unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 233 || requestCode == 666) {
                ArrayList<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                // The list is cleared even when the intent has no "SELECTED_PHOTOS" extra, so such
                // a result empties the selection; the redraw then shows the new state.
                selectedPhotos.clear();
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    private String initResult(int checkResult) {
        String result = "";
        // Check result 0 gives "正常" and 1 gives "有问题"; any other value gives an empty string.
        switch (checkResult) {
            case 0:
                result = "正常";
                break;
            case 1:
                result = "有问题";
                break;

            default:
                break;
        }
        return result;
    }

    private String initType(int problemType) {
        //问题类型 1-基础问题 2-紧急问题 3-上报问题 4-报修问题
        String result = "";
        // Values outside 1 to 4 fall to the default and give an empty string, which leaves the
        // problem-type text blank.
        switch (problemType) {
            case 1:
                result = "基础问题";
                break;
            case 2:
                result = "紧急问题";
                break;
            case 3:
                result = "上报问题";
                break;
            case 4:
                result = "报修问题";
                break;

            default:
                break;
        }
        return result;
    }


}
