/*
 * Runs a map-based clock-in and clock-out screen. The clock rule passed in the intent sets the
 * button label, the allowed radius and the company point, and AMap location updates supply the
 * user's own position. Tapping the sign button compares the straight-line distance between the two
 * points with the rule's radius, and the current time with the rule's start or end time. When
 * either check fails, a shared dialog asks for confirmation. When the rule needs a photo, camera
 * and storage permissions are obtained first, and the compressed photo is sent with the
 * coordinates and address to the presenter's clock call, whose results come back through initData,
 * getClockRuleSuccess and clockSignSuccess.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SnackBarUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.TimeUtls;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ISigninView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ClockRuleBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.SigninPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ISigninPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SignInRecodeActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.jpush.Gson;
import com.gzcf.YunZhuEmployee.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.utils.ImageCaptureManager;
import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * The class is both the map's location source and the location client's listener, so every fix
 * arrives in onLocationChanged.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_mysign)
public class SigninActivity extends BaseActivity implements ISigninView, LocationSource, AMapLocationListener {
    /**
     * Shared by the requestPermissions call in showPermissions and the switch in
     * onRequestPermissionsResult.
     */
    private static final int WRITE_COARSE_LOCATION_REQUEST_CODE = 0;
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Files sent with every clock call; the list stays empty unless a photo was taken, and
     * onActivityResult replaces it with the compressed photo.
     */
    private List<File> updateBitmaps = new ArrayList<>();
    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.tv_voice)
    private TextView tv_voice;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.bmapView)
    private MapView mapView;
    @Click
    @Id(R.id.bt_sign_in)
    private Button bt_sign_in;
    private AMap aMap;
    private RadioGroup mGPSModeGroup;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Overwritten on each successful fix, unlike locLatLng, which keeps only the first fix.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private String address = "";
    /**
     * Gates the one-time camera move, marker, circle and locLatLng capture in onLocationChanged.
     */
    private boolean isFirstLoc = true;
    private Circle circle;
    /**
     * Set only on the first successful fix, so the distance check always measures from that first
     * position.
     */
    private LatLng locLatLng = null;
    /**
     * Set from the rule's coordinates when the marker is built, which happens on that same first
     * fix.
     */
    private LatLng comLatLng = null;


    @Click
    @Id(R.id.id_right_btn)
    ImageView id_right_btn;
    private ClockRuleBean clockRuleBean;
    /**
     * Read from the rule's distance and compared in metres with AMapUtils.calculateLineDistance;
     * it is also the drawn circle's radius.
     */
    private float radius;
    /**
     * Holds the rule's clock type as text; "1" takes the start-time branch, and every other value
     * takes the end-time branch.
     */
    private String type;
    @Override
    public void initPresenterComple() {
        // The presenter must exist before initView is called on it, because later clock and rule
        // callbacks go through this field.
        isigninPresenter = new SigninPresenter(this);
        isigninPresenter.initView(this);
    }

    @Override
    public void initView() {
        // The rule may be absent from the intent; initSignButton then hides the sign button, and
        // getClockRuleSuccess can supply a rule later.
        clockRuleBean = (ClockRuleBean) getIntent().getSerializableExtra("intent_clock");
        initSignButton();
        initTime();
        id_right_btn.setVisibility(View.VISIBLE);
        id_right_btn.setImageResource(R.drawable.date);
    }
    /**
     * Picks the title and button text from the rule. For example, with type 1 and the current time
     * before startTime, the early-leave label is shown.
     */
    private void initSignButton(){
        if(clockRuleBean==null){
            bt_sign_in.setVisibility(View.GONE);
            return;
        }
        Log.e("tag","=1------"+new Gson().toJson(clockRuleBean));
        bt_sign_in.setVisibility(View.VISIBLE);
        type=String.valueOf(clockRuleBean.getClockType());
        radius= (float) clockRuleBean.getDistance();
        if("1".equals(type)){
            id_title.setText("下班签退");
            // Date.getTime is epoch milliseconds, so the rule's start and end times are compared
            // as millisecond timestamps.
            if(new Date().getTime()<clockRuleBean.getStartTime()){
                bt_sign_in.setText("早退签退");
            }else {
                bt_sign_in.setText("点击签退");
            }

        }else {
            id_title.setText("上班签到");
            if(new Date().getTime()>clockRuleBean.getEndTime()){
                bt_sign_in.setText("迟到签到");
            }else {
                bt_sign_in.setText("点击签到");
            }
        }
    }

    private void initTime() {

    }

    String time1 = "";
    String time2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The privacy flags are set before the map view and location client are created, since the
        // AMap SDK checks them at creation.
        MapsInitializer.updatePrivacyAgree(this, true); //隐私合规
        MapsInitializer.updatePrivacyShow(this, true, true); //隐私合规
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        // Records when the screen opened; it is logged next to the time of the first fix.
        time1 = TimeUtls.formatDate();
        init();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // Builds the map only once, even if init is reached again.
        if (aMap == null) {
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap = mapView.getMap();
        UiSettings mUiSettings = aMap.getUiSettings();
        // The source is registered here and cleared again further down, so the map ends without
        // this source; fixes reach the activity from mLocationClient started in initLoc.
        aMap.setLocationSource(this);// 设置定位监听
        mUiSettings.setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示
        mUiSettings.setCompassEnabled(true);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        aMap.setLocationSource(null);
        // Runtime permission checks apply from API 23; older devices start locating at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showPermissions();
        } else {
            initLoc();
        }

    }

    public void showPermissions() {
        // Both coarse and fine location must already be granted to skip the request; the request
        // also asks for phone state.
        int checkPermission1 = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int checkPermission2 = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkPermission1 == PackageManager.PERMISSION_GRANTED
                && checkPermission2 == PackageManager.PERMISSION_GRANTED) {
            initLoc();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_PHONE_STATE},
                    WRITE_COARSE_LOCATION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_COARSE_LOCATION_REQUEST_CODE:
                // Only the first result decides, which is coarse location, the first entry in the
                // requested array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLoc();
                } else {
                    Toast.makeText(this, "获取位置权限失败，请手动开启", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    private void initLoc() {
        try {
            // If creating or starting the client throws, the error is only logged and
            // mLocationClient may stay null; onResume, onPause and onDestroy check for that.
            mLocationClient = new AMapLocationClient(this);
            mLocationClient.setLocationListener(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true);
            // Continuous locating every 3000 ms, not a single shot, so fixes keep arriving while
            // the screen is visible.
            mLocationOption.setOnceLocation(false);
            //设置是否强制刷新WIFI
            mLocationOption.setWifiActiveScan(true);
            //设置是否允许模拟位置
            mLocationOption.setMockEnable(false);
            mLocationOption.setInterval(3000);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            Log.e("tag", "=1-------" + e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_right_btn:
                getToActivity(SignInRecodeActivity.class,null);
                break;
            case R.id.bt_sign_in:
                // Both points are needed: locLatLng comes from the first fix, and comLatLng comes
                // from building the marker.
                if (locLatLng == null || comLatLng == null) {
                    Toast.makeText(this, "位置初始化异常，打卡失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For example, a distance of 250 m with a radius of 200 shows the out-of-range
                // dialog and stops here; confirming it goes straight to the photo or the clock
                // call.
                float distance =  AMapUtils.calculateLineDistance(locLatLng, comLatLng);
                if(distance>radius){
                    showSignDialog("当前位置不在打卡范围内，是否打卡");
                    return;
                }
                // Re-reads the same values initSignButton set, in case the rule was replaced
                // through getClockRuleSuccess.
                type=String.valueOf(clockRuleBean.getClockType());
                radius= (float) clockRuleBean.getDistance();
                if("1".equals(type)){
                    // Clock type 1 before the rule's start time counts as leaving early and needs
                    // confirmation first.
                    if(new Date().getTime()<clockRuleBean.getStartTime()){
                        showSignDialog("现在是早退打卡，是否打卡");
                    }else {
                       // A rule that needs a photo goes through permissions and the camera, and
                       // the clock call is made later in onActivityResult.
                       if(clockRuleBean.isNeedImg()){
                           applyPersimmions();
                       }else {
                           // Coordinates are sent as strings made by concatenation, together with
                           // the address from the latest fix.
                           isigninPresenter.clock(clockRuleBean.getClockResultInfoId(),locLatLng.latitude+"",locLatLng.longitude+"",address,updateBitmaps);
                       }

                    }

                }else {
                    // Any other clock type after the rule's end time counts as late and needs
                    // confirmation first.
                    if(new Date().getTime()>clockRuleBean.getEndTime()){
                        showSignDialog("现在是迟到打卡，是否打卡");
                    }else {
                        if(clockRuleBean.isNeedImg()){
                            applyPersimmions();
                        }else {
                            isigninPresenter.clock(clockRuleBean.getClockResultInfoId(),locLatLng.latitude+"",locLatLng.longitude+"",address,updateBitmaps);
                        }
                    }
                }
                break;
        }
    }
    /**
     * Works out from the camera ID list whether a camera exists, passes that to the capture
     * manager, and starts the capture for request code 1. Any exception is printed, and no capture
     * starts.
     */
    private void openCamera() {
        try {
            boolean hasCamera = false;
            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            String[] cameraIds = cameraManager.getCameraIdList();
            if (cameraIds.length > 0) {
                if (cameraIds[0] != null || cameraIds[1] != null) {
                    hasCamera = true;
                }
            }
            captureManager = new ImageCaptureManager(this);
            Intent intent = captureManager.dispatchTakePictureIntent(hasCamera);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private ImageCaptureManager captureManager;
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture continues; a cancelled capture leaves the screen as it is,
        // with no clock call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The photo is added to the gallery before its path is read for compression.
                    captureManager.galleryAddPic();
                    String path=captureManager.getCurrentPhotoPath();
                    ArrayList<String> list=new ArrayList<>();
                    list.add(path);
                    // A fresh list ensures that only this capture is sent, not photos from an
                    // earlier attempt.
                    updateBitmaps=new ArrayList<>();
                    updateBitmaps=ImgCompass.comparssImg(updateBitmaps,list);
                    // The clock call follows the capture directly; the distance and time checks
                    // were already made before the camera opened.
                    isigninPresenter.clock(clockRuleBean.getClockResultInfoId(),locLatLng.latitude+"",locLatLng.longitude+"",address,updateBitmaps);
                    break;


            }
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
        // Restarts locating that onPause stopped, if the client was created.
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
        // Pausing stops locating; onResume starts it again.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        // Releases the location client along with the map view.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Without a map listener, fixes are ignored, including the first one that would set
        // locLatLng and comLatLng.
        if (mListener == null || amapLocation == null) {
            return;
        }
        if (amapLocation != null
                && amapLocation.getErrorCode() == 0) {
            time2 = TimeUtls.formatDate();
            Log.e("tag", "=1----onLocationChanged------" + time1 + "======" + time2);
            // This local shadows the field and is copied into it only on the first fix.
            LatLng locLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            mCurrentLat = amapLocation.getLatitude();
            mCurrentLon = amapLocation.getLongitude();
            address = amapLocation.getAddress();
            // Only the first fix zooms to level 14, centres the map, adds the company marker and
            // circle, and fixes locLatLng.
            if (isFirstLoc) {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
                //将地图移动到定位点
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                //点击定位按钮 能够将地图的中心移动到定位点
                mListener.onLocationChanged(amapLocation);
                //添加图钉
                aMap.addMarker(getMarkerOptions(amapLocation));
                //获取定位信息
                StringBuffer buffer = new StringBuffer();
                buffer.append(amapLocation.getAddress());
                Log.e("TAG", "定位地址：" + buffer.toString());
                this.locLatLng = locLatLng;
                isFirstLoc = false;
            }
        }
    }

    /**
     * The marker is placed at the rule's company coordinates, not at the fix. Building it also
     * sets comLatLng and draws the range circle, so it needs a non-null clockRuleBean.
     */
    private MarkerOptions getMarkerOptions(AMapLocation amapLocation) {
        MarkerOptions options = new MarkerOptions();
        //设置图钉选项
        //图标
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_company));
        //位置
        comLatLng = new LatLng(clockRuleBean.getLatitude(), clockRuleBean.getLongitude());
        options.position(comLatLng);
        drawCircle(comLatLng);
        StringBuffer buffer = new StringBuffer();
        buffer.append(amapLocation.getAddress());
        options.title("公司地址");
        options.period(60);
        return options;
    }
    /**
     * Draws the allowed area around the given point using the current radius in metres, with the
     * same colour for fill and stroke.
     */
    public void drawCircle(LatLng mData) {
        if (circle != null) {
            circle = null;
        }
        int circleColor = ResourcesCompat.getColor(getResources(), R.color.transparent1, getTheme());
        circle = aMap.addCircle(new CircleOptions()
                .center(mData)
                .radius(radius)
                .fillColor(circleColor)
                .strokeColor(circleColor)
                .strokeWidth(5));
    }
    /**
     * Stores the map's listener, which onLocationChanged needs in order to process fixes.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        Log.e("tag","=1------");
    }

    /**
     * Stops and destroys the client and clears it, so the null checks in the lifecycle methods
     * skip it afterwards.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }


    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean dialogStatus) {
        // A progress dialog appears only when the presenter asks for it, while onRequestEnd always
        // cancels.
        if (dialogStatus) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", dialogStatus);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(this);
    }

    ISigninPresenter isigninPresenter;
    @Override
    public void initData(String content) {
        String clockTime="";
        if("1".equals(type)){
            bt_sign_in.setText("签退成功");
            tv_voice.setText(content+"签退成功");
            clockTime="down="+content;
        }else {
            bt_sign_in.setText("签到成功");
            tv_voice.setText(content+"签到成功");
            clockTime="up="+content;
        }
        bt_sign_in.setBackgroundResource(R.drawable.no_submit);
        bt_sign_in.setEnabled(false);
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "clockTime",clockTime);

    }

    @Override
    public void getClockRuleSuccess(ClockRuleBean bean) {
        // Replaces the rule and refreshes the title and button, but the radius circle already
        // drawn stays as it was.
        clockRuleBean=bean;
        initSignButton();

    }

    @Override
    public void clockSignSuccess() {
        Toast.makeText(this, "打卡成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    private Dialog dialog;
    /**
     * The message is applied only when the dialog is built; while a dialog object exists, it keeps
     * its first message.
     */
    public void showSignDialog(String msg) {
        if (dialog == null) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示", msg,
                    "取消", "确定", cancelClickListener, OkClickListener);
        }
        showDialog(dialog);
    }
    public void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing the field after cancelling makes the next showSignDialog build a dialog
            // with the new message.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };
    View.OnClickListener OkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Confirming proceeds straight to the photo or the clock call, so any check not yet
            // made, such as the time check after an out-of-range prompt, is skipped.
            if (dialog != null && dialog.isShowing()) {
                if(clockRuleBean.isNeedImg()){
                    applyPersimmions();
                }else {
                    isigninPresenter.clock(clockRuleBean.getClockResultInfoId(),locLatLng.latitude+"",locLatLng.longitude+"",address,updateBitmaps);
                }

                dialog.cancel();
                dialog = null;
            }
        }
    };
    /**
     * When the photo permissions are missing, the explanation and request appear only on the first
     * attempt, tracked by the PIC preference; later attempts only show a failure toast.
     */
    private void applyPersimmions() {
        if (!hasPersimmions(PIC)) {
            String sp = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC");
            // An empty value means the request has not been shown before.
            if (sp.isEmpty()) {
                final Snackbar snackbar = SnackBarUtil.create(this, contentLayout, "摄像头、保存文件、读取文件权限说明",
                        "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                snackbar.show();
                List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                HiPermission.create(this)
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
                                // Once the request finishes, storage management is requested if
                                // needed; otherwise the camera opens.
                                if (isNeedApply()) {
                                    applyStorageManage();
                                } else {
                                    openCamera();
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
                // The flag is written as soon as the request is started, whatever the user later
                // grants or denies.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
            } else {
                Toast.makeText(this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();

            }
        } else {
            // With the permissions already held, the flow goes on to storage management or the
            // camera directly.
            if (isNeedApply()) {
                applyStorageManage();
            } else {
                openCamera();
            }
        }

    }

}
