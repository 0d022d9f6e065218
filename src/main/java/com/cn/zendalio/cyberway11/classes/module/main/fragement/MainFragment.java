/*
 * Builds the home screen: a header with the user's avatar, name and department, a grid of shortcut
 * tiles from the stored "APP_SHORTCUT" menu, up to five backlog rows, an unread-news badge and a
 * clock-in tile. A MainFragmentPresenter created in initPresenterComple does the requests, and the
 * overridden view methods such as updateData, addBacklog, initNews, getClockRuleSuccess and
 * updateBadgeView fill the screen from what they are given; onResume asks for all of it again.
 * Clock-in needs location permission, takes one AMap fix, stores address and coordinates in
 * fields, and the clock-in dialog's OK button uploads those fields. Scanning needs camera and
 * storage permission, opens CaptureActivity and hands its result to the presenter.
 * Shared-preference markers "LOCATION", "CAMERA" and "STORAGE" record that a permission request
 * was already made, so a later call without the permission shows a toast instead of asking again.
 */
package com.cn.zendalio.cyberway11.classes.module.main.fragement;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.FileUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PermissionsManager;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PermissionsResultAction;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SnackBarUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.BadgeView;
import com.cn.zendalio.cyberway11.classes.genneral.view.CircleImageView;
import com.cn.zendalio.cyberway11.classes.genneral.view.NumImageView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddRepairActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AttendanceManagerActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CarManagerActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CollectFeesActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ContactActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ExamineAndVerifyActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MakePurchasesManagerActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.SigninActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.WorkOrderListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMainFragementView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.BacklogBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ClockRuleBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MainFragmentPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMainFragementPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.NewWebViewActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CheckMaterialOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseManageActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseProblemDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceManageActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.HchActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MeterActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RepairTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RunTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XJCheckItemListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjTaskDetailActivity;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.gzcf.YunZhuEmployee.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.SharePreferenceManager;
import jiguang.chat.utils.ThreadUtil;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.json.JSONException;
import org.json.JSONObject;

@Layout(R.layout.fragment_first_page)
public class MainFragment extends BaseFragment implements IMainFragementView, AMapLocationListener {

    /**
     * Request code for both CaptureActivity launches; onActivityResult matches it together with
     * result code 102.
     */
    public static final int REQUEST_CODE_SCAN = 1;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    /**
     * Filled by updateData from AppConfig.baseURL plus the user's picture path, with pic_head as
     * the placeholder.
     */
    @Id(R.id.headImage)
    @Click()
    private CircleImageView headImage;
    @Id(R.id.name)
    private TextView name;
    @Id(R.id.department)
    private TextView department;
    @Id(R.id.ivw_scan)
    @Click
    private ImageView ivw_scan;
    @Id(R.id.ivw_msg)
    @Click
    private ImageView ivw_msg;
    /**
     * Holds the shortcut rows that loadMenu inflates; updateReceiveOrderNum later walks its
     * children and looks up ll1 to ll4 and iv1 to iv4 in each, so every child must come from
     * item_dsync_fragment_first_page.
     */
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    /**
     * Cleared and refilled by addBacklog each time a backlog list arrives.
     */
    @Id(R.id.ll_backlog_item)
    @Click
    private LinearLayout ll_backlog_item;
    private IMainFragementPresenter iMainFragementPresenter;
    /**
     * Shown by initNews with the unread count, capped at the text "99+".
     */
    @Id(R.id.badgeView)
    private BadgeView badgeView;
    /**
     * Loaded once in initView and not reloaded on resume; many shortcut tiles open their screen
     * only when it is non-null and otherwise show "请登录".
     */
    private UserInfoBean userInfoBean;//当前用户信息
    /**
     * The two permissions the scanner needs; startScanActivityForResult and initStorage check them
     * through hasPersimmions(String[]).
     */
    static final String[] STORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    private String permissionInfo;
    /**
     * Request code for location permission requests; storage requests use 1004, and
     * onRequestPermissionsResult only passes either on to super.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * Copied from PersonInfo in updateData and written to "sp_isOnline"; onLocationChanged reads
     * the stored copy rather than this field.
     */
    private String isOnline = "false";
    /**
     * Replaced by a new client on every getLocation call; onDestroy stops whichever one was
     * created last.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    @Click
    @Id(R.id.work_sign_in)
    private LinearLayout work_sign_in;
    /**
     * Bound to R.id.ll_backlog; onLick has no branch for it, so its click reaches only the
     * presenter's onClick.
     */
    @Click
    @Id(R.id.ll_backlog)
    private LinearLayout work_order_list;
    @Id(R.id.tv_sign)
    private TextView tv_sign;
    /**
     * Null until getClockRuleSuccess runs; onLick refuses to open the sign-in screen while it is
     * null.
     */
    private ClockRuleBean clockRuleBean;
    /**
     * One field shared by the clock-in prompt and the sign-out prompt; each listener cancels it
     * and sets it to null so the next prompt builds a fresh dialog.
     */
    private Dialog dialog;
    /**
     * The isShowing check makes a second tap after the dialog is gone do nothing.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };
    /**
     * OK button of the sign-out prompt built in showMessage(); it opens SigninActivity with "type"
     * set to "1".
     */
    View.OnClickListener OkClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                getToActivity(SigninActivity.class, bundle);
                dialog.cancel();
                dialog = null;
            }
        }
    };
    /**
     * OK button of the clock-in prompt built in initDialog; it sends the address and coordinates
     * stored by the last successful location fix, which are still null if no fix has arrived.
     */
    View.OnClickListener OkClickListener1 = new View.OnClickListener() {
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                iMainFragementPresenter.uploadSignIn(address, latitude, longitude);
                dialog.cancel();
                dialog = null;
            }
        }
    };
    /**
     * Written only in onLocationChanged; latitude and longitude are kept as text, so a fix at 23.1
     * becomes "23.1".
     */
    private String address;
    private String latitude;
    private String longitude;
    private long closingTimeLine;
    /**
     * Created in initView; loadMenu inflates every shortcut row with it, so initView must run
     * before loadMenu.
     */
    private LayoutInflater inflater;
    @Id(R.id.content)
    private LinearLayout contentLayout;

    /**
     * Creates the presenter for this view, gives it the pull-to-refresh view and asks for the menu
     * list; every other use of iMainFragementPresenter here depends on this having run.
     */
    @Override
    public void initPresenterComple() {
        iMainFragementPresenter = new MainFragmentPresenter(getActivity(), this);
        iMainFragementPresenter.initXrfreshView(xrefresh);
        iMainFragementPresenter.getMenuList();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initView() {
        inflater = LayoutInflater.from(getActivity());
        userInfoBean = loadUserInfo();
    }

    /**
     * With location permission it starts a single fix; without it, the first call requests the
     * permission and sets the "LOCATION" marker, and later calls only show a long toast, since 1
     * is the value of Toast.LENGTH_LONG.
     */
    @Override
    public void signIn() {
        if (hasPersimmions()) {
            getLocation();
        } else {
            // Nothing here clears the "LOCATION" marker, so after the first request the user can
            // only grant the permission from system settings.
            if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "LOCATION").isEmpty()) {
                getPersimmions();
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "LOCATION", "LOCATION");
            } else {
                Toast.makeText(getContext(), "获取定位权限失败，请手动开启", 1).show();
            }
        }
    }

    @Override
    public void initDialog() {
        // The dialog is built when the field is null or the held dialog is no longer showing, so
        // it always carries this prompt's text and buttons.
        if (dialog == null || !dialog.isShowing()) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(getActivity(), "温馨提示", "已进入打卡范围，是否打卡？", "取消", "立即打卡", cancelClickListener, OkClickListener1);
        }
        // showDialog calls show only when the dialog is not already showing, so repeated calls do
        // not stack windows.
        showDialog(dialog);
    }

    /**
     * Decides whether the clock-in tile appears: no rule, or a rule whose latitude is 0.0, hides
     * it; clock type 0 shows "上班打卡", type 1 shows "下班打卡", any other type hides it. For example a
     * rule with latitude 23.1 and type 1 shows the tile with "下班打卡".
     */
    @Override
    public void getClockRuleSuccess(ClockRuleBean clockRuleBean) {
        this.clockRuleBean = clockRuleBean;
        if (clockRuleBean == null || clockRuleBean.getLatitude() == 0.0) {
            work_sign_in.setVisibility(View.GONE);
        } else if (clockRuleBean.getClockType() == 0) {
            work_sign_in.setVisibility(View.VISIBLE);
            tv_sign.setText("上班打卡");
        } else if (clockRuleBean.getClockType() == 1) {
            work_sign_in.setVisibility(View.VISIBLE);
            tv_sign.setText("下班打卡");
        } else {
            work_sign_in.setVisibility(View.GONE);
        }
    }

    /**
     * Three paths: with both permissions it opens CaptureActivity at once; without them and with
     * no "CAMERA" marker it shows an explanation Snackbar and a HiPermission request, then sets
     * the marker; with the marker already set it clears the marker and shows a toast.
     */
    @Override
    public void startScanActivityForResult() {
        if (!hasPersimmions(STORAGE)) {
            if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "CAMERA").isEmpty()) {
                // The Snackbar stays up while the permission dialog is open and is dismissed in
                // onClose and onFinish.
                final Snackbar snackbar = SnackBarUtil.create(getActivity(), contentLayout, "摄像头、读取文件权限说明", "该功能需要获取摄像头、读取二维码图片文件权限,用于识别二维码、读取相册二维码图片");
                snackbar.show();
                List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                HiPermission.create(getContext()).title("亲爱的用户").msg("该功能需要获取摄像头、读取二维码图片文件权限").permissions(permissionItems).
                        filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getActivity().getTheme())).animStyle(me.weyye.hipermission.R.style.PermissionAnimScale).style(R.style.PermissionBlueStyle).checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        Log.e("TAG", "close");
                        snackbar.dismiss();
                    }

                    // The scanner is started from onFinish; onDeny and onGuarantee only log.
                    @Override
                    public void onFinish() {
                        snackbar.dismiss();
                        Log.e("TAG", "onFinish");
                        Intent intent = new Intent(getContext(), CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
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
                // Set right after the request starts, so the next call made without the
                // permissions takes the toast branch.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "CAMERA", "CAMERA");
            } else {
                // Clearing the marker makes calls alternate while permission stays denied: the
                // first call asks, the second shows the toast, the third asks again.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "CAMERA", "");
                Toast.makeText(getContext(), "获取摄像头、读取图片文件存储权限失败，暂不能使用该功能，请手动开启", 1).show();
            }
        } else {
            Intent intent1 = new Intent(getContext(), CaptureActivity.class);
            startActivityForResult(intent1, REQUEST_CODE_SCAN);
        }
    }

    /**
     * Only a scan result with result code 102 is handled; any other result code, such as a
     * cancelled scan, is ignored. The "result" extra read from data is passed to the presenter's
     * scanClock.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == 102) {
            String result = data.getStringExtra("result");
            iMainFragementPresenter.scanClock(result);
        }
    }

    /**
     * Runs on every return to this screen, so coming back from any screen opened here rebuilds the
     * shortcut grid and asks the presenter again for news, personal data, backlog and clock-in
     * status.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadMenu();
        iMainFragementPresenter.hasNews();
        iMainFragementPresenter.loadData();
        iMainFragementPresenter.getBacklogList();
        iMainFragementPresenter.getClockInstatus();
    }

    /**
     * The count is shown as text and capped; 7 shows "7" and 150 shows "99+".
     */
    @Override
    public void initNews(boolean isNews, int unReadNews) {
        if (isNews) {
            badgeView.setVisibility(View.VISIBLE);
            String unRead = unReadNews + "";
            if (unReadNews > 99) {
                unRead = "99+";
            }
            badgeView.setText(unRead);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the backlog list from scratch and shows at most five entries; a list of eight shows
     * its first five items, indexes 0 to 4.
     */
    @Override
    public void addBacklog(List<BacklogBean> beanList) {
        final LayoutInflater from = LayoutInflater.from(getActivity());
        ll_backlog_item.removeAllViews();
        //待办信息
        for (int i = 0; i < beanList.size() && i < 5; i++) {
            View item = from.inflate(R.layout.activity_backlog_main_item, null);
            ImageView view = item.findViewById(jiguang.chat.R.id.image);
            TextView tv_tittle = item.findViewById(R.id.tv_tittle);
            TextView time = item.findViewById(R.id.repair_time);
            TextView status = item.findViewById(R.id.status);
            final BacklogBean bean = beanList.get(i);
            tv_tittle.setText(bean.getTaskName());
            time.setText(bean.getStartTime());
            status.setText(bean.getEmergencyLevel());
            // Only the level "普通" gets the plain background, and every other level gets the status
            // background, which a null level also gets.
            if ("普通".equals(bean.getEmergencyLevel())) {
                status.setBackgroundResource(R.drawable.bg_yiban);
            } else {
                status.setBackgroundResource(R.drawable.status);
            }
            // The click target is chosen by comparing objectType with fixed class-name strings; a
            // type that matches none of them makes the row do nothing. Each branch passes objectId
            // as "id", except the non-audit AddWorker branch, which passes it as "addWorkerId".
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //com.cyberway.property.patrol.problem.model.PatrolProblem
                    if ("com.cyberway.property.patrol.problem.model.PatrolProblem".equals(bean.getObjectType())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getObjectId());
                        bundle.putInt("status", 0);
                        getToActivity(CruiseProblemDetailActivity.class, bundle);
                    } else if ("com.cyberway.property.patrol.task.model.PatrolTask".equals(bean.getObjectType())) {//巡更
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getObjectId());
                        bundle.putInt("state", 10);
                        getToActivity(CruiseTaskCodeActivity.class, bundle);
                    } else if ("com.cyberway.property.eam.maintain.inspectionform.model.InspectionForm".equals(bean.getObjectType())) {//巡检
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getObjectId());
                        bundle.putInt("state", 10);
                        getToActivity(XjTaskDetailActivity.class, bundle);
                    } else if ("com.cyberway.property.eam.maintain.runform.model.RunForm".equals(bean.getObjectType())) {//运行
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getObjectId());
                        bundle.putInt("state", 10);
                        getToActivity(RunTaskDetailActivity.class, bundle);
                    } else if ("com.cyberway.property.eam.maintain.maintainform.model.MaintainForm".equals(bean.getObjectType())) {//保养
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getObjectId());
                        // The business type sets "type" to "1" for spot checks and "0" for regular
                        // forms; any other value leaves "type" out of the bundle.
                        if ("EAM_MAINTAINFORM_SPOTCHECK".equals(bean.getBusinessType())) {
                            bundle.putString("type", "1");
                        } else if ("EAM_MAINTAINFORM".equals(bean.getBusinessType())) {
                            bundle.putString("type", "0");
                        }
                        getToActivity(DeviceMainTainDetailActivity.class, bundle);
                    } else if ("com.cyberway.property.maintain.form.model.MaintainForm".equals(bean.getObjectType())) {//维修
                        Bundle bundle = new Bundle();
                        // Material audits open the material check screen with the String type "0";
                        // everything else opens the work order detail with the int type 2, so the
                        // receiving screens read different value types under the same key.
                        if ("materialAudit".equals(bean.getBusinessType())) {
                            bundle.putString("type", "0");
                            bundle.putString("id", bean.getObjectId());
                            getToActivity(CheckMaterialOrderDetailActivity.class, bundle);
                        } else {
                            bundle.putString("id", bean.getObjectId());
                            bundle.putInt("type", 2);
                            getToActivity(MyWordOrderDetailActivity.class, bundle);
                        }
                    } else if ("com.cyberway.property.maintain.form.model.AddWorker".equals(bean.getObjectType())) {//加派工单
                        Bundle bundle = new Bundle();
                        if ("materialAudit".equals(bean.getBusinessType())) {
                            bundle.putString("type", "0");
                            bundle.putString("id", bean.getObjectId());
                            getToActivity(CheckMaterialOrderDetailActivity.class, bundle);
                        } else {
                            bundle.putString("addWorkerId", bean.getObjectId());
                            bundle.putInt("type", 2);
                            getToActivity(MyWordOrderDetailActivity.class, bundle);
                        }
                    } else if ("com.cyberway.property.eam.maintain.spotCheckForm.model.SpotCheckForm".equals(bean.getObjectType())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getObjectId());
                        getToActivity(XJCheckItemListActivity.class, bundle);
                    } else if ("com.cyberway.property.eam.maintain.repair.model.RepairForm".equals(bean.getObjectType())) {//报修
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getObjectId());
                        if ("EAM_REPAIRFORM_SPOTCHECK".equals(bean.getBusinessType())) {
                            bundle.putString("type", "1");
                        } else if ("EAM_REPAIRFORM".equals(bean.getBusinessType())) {
                            bundle.putString("type", "0");
                        }
                        getToActivity(RepairTaskDetailActivity.class, bundle);
                    }
                }
            });
            ll_backlog_item.addView(item);
        }
    }

    /**
     * The clock-in tile is handled here, either asking for location permission in the same
     * one-time pattern as signIn or opening SigninActivity with the rule; after that every clicked
     * view, the clock-in tile included, is also passed to the presenter's onClick.
     */
    @Override
    public void onLick(View view) {
        if (view.getId() == R.id.work_sign_in) {
            if (!hasPersimmions()) {
                if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "LOCATION").isEmpty()) {
                    getPersimmions();
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "LOCATION", "LOCATION");
                } else {
                    Toast.makeText(getContext(), "获取定位权限失败，请手动开启", 1).show();
                }
            } else {
                // A null rule means getClockRuleSuccess has not delivered one yet; the rule goes
                // to SigninActivity serialized under "intent_clock".
                if (clockRuleBean == null) {
                    Toast.makeText(getActivity(), "打卡信息初始化失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("intent_clock", clockRuleBean);
                getToActivity(SigninActivity.class, bundle);
            }
        }
        iMainFragementPresenter.onClick(view);
    }

    @Override
    public void showMessage(String pContent) {
        ToastUtil.show(getActivity(), pContent);
    }

    /**
     * Shows a cancelable loading dialog; onRequestEnd closes it through the same utility, so the
     * two are meant to be called in pairs around a request.
     */
    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(getActivity());
    }


    /**
     * Caches the online flag and the whole PersonInfo as JSON in shared preferences, fills the
     * header and, when a picture path exists, uploads the avatar to the chat service. The body
     * runs inside one try block, so any exception silently skips the rest of the update.
     */
    @Override
    public void updateData(PersonInfo pResult) {
        try {
            if (pResult != null) {
                if (!StringUtil.isEmpty(pResult.getClosingTimeLine()))
                    closingTimeLine = Long.valueOf(pResult.getClosingTimeLine());
                isOnline = pResult.isOnline();
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_isOnline", isOnline);
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_personInfo", new Gson().toJson(pResult));
                // The image URL is the configured base URL followed by the picture path; pic_head
                // is the image used by the helper as placeholder.
                PicassoHelper.load(getActivity(), AppConfig.baseURL + pResult.getUserPic(), headImage, R.drawable.pic_head);
                name.setText(pResult.getName());
                department.setText(pResult.getDeptName());
                if (!StringUtil.isEmpty(pResult.getUserPic())) {
                    updateJGAvatar(pResult.getUserPic());
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Runs on a ThreadUtil worker thread because it downloads the picture to a local file named
     * "userPic" before calling JMessageClient.updateUserAvatar. Only response code 0 caches the
     * local path as the avatar; other codes leave the cache unchanged, and an IOException is only
     * printed.
     */
    private void updateJGAvatar(final String userPic) {
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String imgFilePath = FileUtils.urlToFile(PicassoHelper.imgPath(userPic), "userPic");
                    if (!StringUtil.isEmpty(imgFilePath)) {
                        File file = new File(imgFilePath);
                        JMessageClient.updateUserAvatar(file, new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String s) {
                                if (responseCode == 0) {
                                    //保存到本地
                                    SharePreferenceManager.setCachedAvatarPath(imgFilePath);
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Both fine and coarse location must be granted for true; below API 23 it returns true because
     * runtime permission checks do not exist there.
     */
    @Override
    public boolean hasPersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests only the location permissions still missing, under code 127; if none are missing,
     * or the device is below API 23, it does nothing.
     */
    @Override
    public void getPersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Grant results are not acted on here, so after granting location the user must tap the
     * clock-in tile again to start a fix.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sign-out confirmation prompt; its OK button opens SigninActivity through OkClickListener,
     * and an already showing dialog is reused.
     */
    @Override
    public void showMessage() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(getActivity(), "温馨提示", "当前为上班时间，是否确定签退", "取消", "确定", cancelClickListener, OkClickListener);
        }
        showDialog(dialog);
    }

    /**
     * The parameter shadows the dialog field; a null dialog is ignored.
     */
    public void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Resets "sp_can_apply_activity" to "" before rebuilding, so setListenerAndIcon setting it to
     * "true" reflects only the current menu. Only the menu with code "APP_SHORTCUT" is used: its
     * nodes are cut into rows of four by convert and one row view is inflated per row.
     */
    @Override
    public void loadMenu() {
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_can_apply_activity", "");
        final ArrayList<Menu> list = loadMenuList();
        if (list != null && list.size() > 0) {
            for (int num = 0; num < list.size(); num++) {
                if ("APP_SHORTCUT".equals(list.get(num).getCode())) {
                    final ArrayList<Menu.Node> nodes = list.get(num).getNodes();
                    if (nodes != null && nodes.size() > 0) {
                        // When the shortcut menu has no nodes, or no "APP_SHORTCUT" menu exists,
                        // ll_content is left as it was, keeping the previous rows.
                        ll_content.setVisibility(View.VISIBLE);
                        ll_content.removeAllViews();
                        String[][] textArray = convert(nodes);
                        for (int i = 0; i < textArray.length; i++) {
                            View dsync_item = inflater.inflate(R.layout.item_dsync_fragment_first_page, null);
                            LinearLayout ll1 = dsync_item.findViewById(R.id.ll1);
                            LinearLayout ll2 = dsync_item.findViewById(R.id.ll2);
                            LinearLayout ll3 = dsync_item.findViewById(R.id.ll3);
                            LinearLayout ll4 = dsync_item.findViewById(R.id.ll4);
                            TextView tv1 = dsync_item.findViewById(R.id.tv1);
                            NumImageView iv1 = dsync_item.findViewById(R.id.iv1);
                            TextView tv2 = dsync_item.findViewById(R.id.tv2);
                            NumImageView iv2 = dsync_item.findViewById(R.id.iv2);
                            TextView tv3 = dsync_item.findViewById(R.id.tv3);
                            NumImageView iv3 = dsync_item.findViewById(R.id.iv3);
                            TextView tv4 = dsync_item.findViewById(R.id.tv4);
                            NumImageView iv4 = dsync_item.findViewById(R.id.iv4);
                            // Slot j of row i shows node i * 4 + j, so slot 2 of row 1 shows node
                            // 6. Slots with empty text become INVISIBLE rather than GONE so they
                            // keep their space in the row, and a node whose own text is empty is
                            // hidden the same way.
                            for (int j = 0; j < textArray[i].length; j++) {
                                if (j == 0) {
                                    if (!StringUtil.isEmpty(textArray[i][j])) {
                                        tv1.setText(textArray[i][j]);
                                        ll1.setVisibility(View.VISIBLE);
                                        setListenerAndIcon(ll1, iv1, nodes.get(i * 4 + j));
                                    } else {
                                        ll1.setVisibility(View.INVISIBLE);
                                    }
                                } else if (j == 1) {
                                    if (!StringUtil.isEmpty(textArray[i][j])) {
                                        tv2.setText(textArray[i][j]);
                                        ll2.setVisibility(View.VISIBLE);
                                        setListenerAndIcon(ll2, iv2, nodes.get(i * 4 + j));
                                    } else {
                                        ll2.setVisibility(View.INVISIBLE);
                                    }
                                } else if (j == 2) {
                                    if (!StringUtil.isEmpty(textArray[i][j])) {
                                        tv3.setText(textArray[i][j]);
                                        ll3.setVisibility(View.VISIBLE);
                                        setListenerAndIcon(ll3, iv3, nodes.get(i * 4 + j));
                                    } else {
                                        ll3.setVisibility(View.INVISIBLE);
                                    }
                                } else if (j == 3) {
                                    if (!StringUtil.isEmpty(textArray[i][j])) {
                                        tv4.setText(textArray[i][j]);
                                        ll4.setVisibility(View.VISIBLE);
                                        setListenerAndIcon(ll4, iv4, nodes.get(i * 4 + j));
                                    } else {
                                        ll4.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                            ll_content.addView(dsync_item);
                        }

                    }
                }
            }

        }
    }

    /**
     * Loads the tile icon, tags the tile with the node code so updateReceiveOrderNum can find it
     * by tag, and sets the "sp_can_apply_activity" flag when the activity entry is present. It
     * ends by asking the presenter for the handling-form count once per tile, so a menu of six
     * shown tiles makes six calls.
     */
    public void setListenerAndIcon(LinearLayout ll, ImageView imageView, final Menu.Node node) {
        PicassoHelper.load(getActivity(), node.getIcon(), imageView, R.drawable.defualt);
        ll.setTag(node.getCode());
        if ("maintenance_home_entry_Activity".equals(node.getCode())) {
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_can_apply_activity", "true");
        }
        // Each tile opens its screen by node code. The contact, survey, equipment, patrol and club
        // entries open without the userInfoBean check; the others show "请登录" when no user is
        // loaded. The attendance entry passes its child nodes under "car_clgl" and the purchase
        // entry under "maintenance_home_entry_equipment", and the receiving screens read those
        // keys as they stand.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("tag", "node.getCode()======" + node.getCode());
                if ("maintenance_home_entry_myorder".equals(node.getCode())) {//进行我的工单
                    if (userInfoBean != null) {
                        getToActivity(MyOrderActivity.class, null);
                    } else {
                        showMessage("请登录");
                    }
                } else if ("maintenance_home_entry_repair".equals(node.getCode())) {//进入保修单
                    if (userInfoBean != null) {
                        getToActivity(AddRepairActivity.class, null);
                    } else {
                        showMessage("请登录");
                    }
                } else if ("maintenance_home_entry_charge".equals(node.getCode())) {//收缴费用列表
                    if (userInfoBean != null) {
                        ArrayList<Menu.ChildNode> nodes = node.getNodes();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("maintenance_home_entry_charge", nodes);
                        getToActivity(CollectFeesActivity.class, bundle);
                    } else {
                        showMessage("请登录");
                    }
                } else if ("maintenance_home_entry_call".equals(node.getCode())) {//联系物业
                    getToActivity(ContactActivity.class, null);
                } else if ("maintenance_home_entry_survey".equals(node.getCode())) {//问卷调查
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "问卷调查");
                    bundle.putString("url", AppConfig.baseURL + "/survey/app/moblist");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_home_entry_receiveOrder".equals(node.getCode())) {//维修任务单列表
                    if (userInfoBean != null) {
                        getToActivity(WorkOrderListActivity.class, null);
                    } else {
                        showMessage("请登录");
                    }
                } else if ("maintenance_home_entry_equipment".equals(node.getCode())) {//设备管理
                    ArrayList<Menu.ChildNode> nodes = node.getNodes();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("maintenance_home_entry_equipment", nodes);
                    getToActivity(DeviceManageActivity.class, bundle);
                } else if ("maintenance_home_entry_patrol".equals(node.getCode())) {//巡更管理
                    ArrayList<Menu.ChildNode> nodes = node.getNodes();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("maintenance_home_entry_patrol", nodes);
                    getToActivity(CruiseManageActivity.class, bundle);
                } else if ("maintenance_home_entry_club".equals(node.getCode())) {//会所管理
                    ArrayList<Menu.ChildNode> nodes = node.getNodes();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("maintenance_home_entry_club", nodes);
                    getToActivity(HchActivity.class, bundle);
                } else if ("maintenance_home_entry_meterReading".equals(node.getCode())) {//抄表
                    if (userInfoBean != null) {
                        getToActivity(MeterActivity.class, null);
                    } else {
                        showMessage("请登录");
                    }
                } else if ("car_clgl".equals(node.getCode())) {//车辆管理
                    if (userInfoBean != null) {
                        ArrayList<Menu.ChildNode> nodes = node.getNodes();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("car_clgl", nodes);
                        getToActivity(CarManagerActivity.class, bundle);
                    } else {
                        showMessage("请登录");
                    }
                } else if ("maintenance_home_entry_attendance".equals(node.getCode())) {//考勤管理
                    if (userInfoBean != null) {
                        ArrayList<Menu.ChildNode> nodes = node.getNodes();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("car_clgl", nodes);
                        getToActivity(AttendanceManagerActivity.class, bundle);
                    } else {
                        showMessage("请登录");
                    }
                } else if ("feeReceivable_approval".equals(node.getCode())) {//审核缴费
                    if (userInfoBean != null) {
                        getToActivity(ExamineAndVerifyActivity.class, null);
                    } else {
                        showMessage("请登录");
                    }
                } else if ("syCGSP".equals(node.getCode())) {//审核采购
                    if (userInfoBean != null) {
                        ArrayList<Menu.ChildNode> nodes = node.getNodes();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("maintenance_home_entry_equipment", nodes);
                        getToActivity(MakePurchasesManagerActivity.class, bundle);
                    } else {
                        showMessage("请登录");
                    }
                } else if (node.getCode().contains("_H5WebView")) {
                    if (userInfoBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("url", AppConfig.baseURL + node.getHref());
                        Log.e("tag", "AppConfig.baseURL+node.getHref()========" + AppConfig.baseURL + node.getHref());
                        getToActivity(NewWebViewActivity.class, bundle);
                    } else {
                        showMessage("请登录");
                    }
                }
            }
        });

        iMainFragementPresenter.getWorkerHandingFormCount();
    }

    @Override
    public void setOnclickListener() {

    }

    /**
     * Makes ceil(size / 4) rows of four strings, padding the last row with "". For six nodes iLen
     * is 1 plus 1 for the remainder, giving two rows: nodes 0 to 3, then nodes 4 and 5 followed by
     * "", "". An empty list gives zero rows.
     */
    public String[][] convert(ArrayList<Menu.Node> list) {
        int iLen = list.size() / 4;//一级数组长度
        if (list.size() % 4 != 0)
            iLen++;
        final String[][] textArray = new String[iLen][4];
        int num = -1;
        for (int i = 0; i < iLen; i++) {
            for (int j = 0; j < 4; j++) {
                num = num + 1;
                if (num < list.size()) {
                    textArray[i][j] = list.get(num).getText();
                } else {
                    textArray[i][j] = "";
                }
            }
        }
        return textArray;
    }

    /**
     * Reads "receiveFormCount" from the JSON text and updates the tile only when it is above 0; a
     * count of 0 leaves any earlier number on the tile, and unparseable text is ignored.
     */
    @Override
    public void updateBadgeView(String pResult) {
        try {
            if (!StringUtil.isEmpty(pResult)) {
                JSONObject json = new JSONObject(pResult);
                if (json.has("receiveFormCount")) {
                    int count = json.getInt("receiveFormCount");
                    if (count > 0) {
                        updateReceiveOrderNum(count);
                    }
                }
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Scans rows and the four slots of each in order and sets the number on the first tile tagged
     * "maintenance_home_entry_receiveOrder", then returns; a tile in the third slot of the second
     * row gets the count on that row's iv3.
     */
    private void updateReceiveOrderNum(int count) {
        if (ll_content != null) {
            for (int firstNum = 0; firstNum < ll_content.getChildCount(); firstNum++) {
                LinearLayout ll1 = ll_content.getChildAt(firstNum).findViewById(R.id.ll1);
                LinearLayout ll2 = ll_content.getChildAt(firstNum).findViewById(R.id.ll2);
                LinearLayout ll3 = ll_content.getChildAt(firstNum).findViewById(R.id.ll3);
                LinearLayout ll4 = ll_content.getChildAt(firstNum).findViewById(R.id.ll4);
                List<LinearLayout> listLayout = new ArrayList<>();
                listLayout.add(ll1);
                listLayout.add(ll2);
                listLayout.add(ll3);
                listLayout.add(ll4);
                for (int secondNum = 0; secondNum < listLayout.size(); secondNum++) {
                    if (listLayout.get(secondNum).getTag() != null && "maintenance_home_entry_receiveOrder".equals(listLayout.get(secondNum).getTag().toString())) {
                        NumImageView imageView = null;
                        if (secondNum == 0) {
                            imageView = listLayout.get(secondNum).findViewById(R.id.iv1);
                        } else if (secondNum == 1) {
                            imageView = listLayout.get(secondNum).findViewById(R.id.iv2);
                        } else if (secondNum == 2) {
                            imageView = listLayout.get(secondNum).findViewById(R.id.iv3);
                        } else if (secondNum == 3) {
                            imageView = listLayout.get(secondNum).findViewById(R.id.iv4);
                        }
                        if (imageView != null) {
                            imageView.setNum(count);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Asks for every permission declared in the manifest that is not yet granted; both result
     * callbacks are empty.
     */
    public void requestPermissions() {
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(getActivity(), new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    /**
     * Builds a new high-accuracy client for a single fix with this fragment as listener; any
     * exception during setup is only logged, and then no location callback follows.
     */
    private void getLocation() {
        try {
            //初始化定位
            mlocationClient = new AMapLocationClient(getActivity());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Once mode makes the client deliver one fix; onLocationChanged still calls
            // stopLocation afterwards.
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        } catch (Exception e) {
            Log.e("tag", "tag===" + e);
        }
    }

    /**
     * On error code 0 it stores the coordinates and address, then asks the presenter to check
     * clock-in only when the stored "sp_isOnline" text is "false". A non-zero error code does
     * nothing and shows no message; only a null location shows the toast.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                String city = aMapLocation.getCity();
                latitude = aMapLocation.getLatitude() + "";
                longitude = aMapLocation.getLongitude() + "";
                address = aMapLocation.getAddress();
                if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_isOnline").equals("false")) {
                    iMainFragementPresenter.clockinCheck(address, latitude, longitude);
                }
                if (mlocationClient != null) {
                    //停止定位
                    mlocationClient.stopLocation();
                }

            }
        } else {
            Toast.makeText(getActivity(), "定位失败，请检查是否开启定位及是否允许APP使用定位权限？", 1).show();
        }
    }

    /**
     * Stops the last created location client in case a fix is still pending when the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }


    /**
     * Same one-time request pattern as signIn but for STORAGE with the "STORAGE" marker and
     * request code 1004; with both permissions it does nothing.
     */
    public void initStorage() {
        if (!hasPersimmions(STORAGE)) {
            if (SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "STORAGE").isEmpty()) {
                getPersimmions(STORAGE);
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "STORAGE", "STORAGE");
            } else {
                Toast.makeText(getContext(), "获取文件存储权限失败，请手动开启", 1).show();
            }
        }
    }

    //6.0以上判断是否拥有权限
    public boolean hasPersimmions(String[] permission) {
        // Returns false at the first permission not granted; an empty array, or any device below
        // API 23, returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < permission.length; i++) {
                if (getActivity().checkSelfPermission(permission[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The parameter shadows the STORAGE field; only permissions not yet granted are requested,
     * under code 1004, and nothing is requested when all are granted.
     */
    public void getPersimmions(String[] STORAGE) {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            for (int i = 0; i < STORAGE.length; i++) {
                if (getActivity().checkSelfPermission(STORAGE[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(STORAGE[i]);
                }
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 1004);
            }
        }
    }
}
