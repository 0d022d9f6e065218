/*
 * Entry screen for scanning meters. The back icon closes it, the query row opens
 * MeterListActivity, and the scan row opens CaptureActivity once storage-write and camera
 * permissions are both granted. When either permission is missing, a "CAMERA" value in shared
 * preferences flips on each tap. When it is empty, the screen shows an explanatory Snackbar and a
 * HiPermission dialog and then sets the value. Otherwise it clears the value and shows a long
 * toast asking the user to enable the permissions by hand. In both cases getPersimmions then asks
 * the system for whatever is still missing.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SnackBarUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_meter)
public class MeterActivity extends BaseActivity {


    @Id(R.id.content)
    private LinearLayout contentLayout;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.ll_scan)
    private LinearLayout ll_scan;
    @Click
    @Id(R.id.ll_query)
    private LinearLayout ll_query;

    @Override
    public void initView() {
        id_title.setText("扫码抄表");
    }

    @Override
    public void initPresenterComple() {


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_scan:
                // Below API 23, hasPersimmions always returns true, so older devices go straight
                // to the scanner.
                if(hasPersimmions(CAMERA)){
                    getToActivity(CaptureActivity.class,null);
                }else{

                    // First attempt explains the permissions; the next one only shows a hint to enable them manually
                    if(SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,"CAMERA").isEmpty()){
                        View contentView = MeterActivity.this.contentLayout;
                        // Kept as a local so the permission callbacks below can dismiss it when
                        // the dialog closes or finishes.
                        Snackbar snackbar= SnackBarUtil.create(this,contentView,"摄像头、读取文件权限说明","该功能需要获取摄像头、读取二维码图片文件权限,用于识别二维码、读取相册二维码图片");
                        snackbar.show();
                        // Storage comes first and camera second, the same order as the CAMERA
                        // array.
                        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE,"读取文件权限", R.drawable.permission_ic_storage));
                        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA,"摄像头权限", R.drawable.permission_ic_camera));

                        //自定义样式
                        HiPermission.create(MeterActivity.this)
                                .title("亲爱的用户")
                                .permissions(permissionItems)
                                .filterColor(ResourcesCompat.getColor(getResources(),R.color.blue,getTheme()))
                                .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale)
                                .msg("该功能需要获取摄像头、读取二维码图片文件权限")
                                .style(R.style.PermissionBlueStyle)
                                .checkMutiPermission(new PermissionCallback() {
                                    // Closing the dialog only dismisses the Snackbar and does not
                                    // open the scanner.
                                    @Override
                                    public void onClose() {
                                        Log.e("TAG", "close");
                                        snackbar.dismiss();
                                    }

                                    // This is the only callback that opens CaptureActivity from
                                    // the dialog path. It also removes the Snackbar first.
                                    @Override
                                    public void onFinish() {
                                        snackbar.dismiss();
                                        Log.e("TAG", "onFinish");
                                        getToActivity(CaptureActivity.class,null);
                                    }

                                    // Each individual deny or grant is only logged. The outcome is
                                    // handled by onClose and onFinish.
                                    @Override
                                    public void onDeny(String permission, int position) {
                                        Log.e("TAG", "onDeny");
                                    }

                                    @Override
                                    public void onGuarantee(String permission, int position) {
                                        Log.e("TAG", "onGuarantee");
                                    }
                                });
                        // The value is written as soon as the dialog starts, not when it returns.
                        // So the next tap with permissions still missing takes the toast branch
                        // however this dialog ended.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"CAMERA","CAMERA");

                    }else{
                        // Clearing the value makes the taps alternate. Tap 1 explains, tap 2 shows
                        // the toast, tap 3 explains again, and so on while the permissions stay
                        // denied.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"CAMERA","");
                        Toast.makeText(MeterActivity.this,"获取摄像头、读取图片文件存储权限失败，暂不能使用该功能，请手动开启",Toast.LENGTH_LONG).show();
                    }

                    // Runs after either branch, so the system request is made on top of the
                    // HiPermission dialog or the toast.
                    getPersimmions(CAMERA);
                }


                break;
            case R.id.ll_query:
                getToActivity(MeterListActivity.class,null);
                break;

        }
    }

    /**
     * The scan flow needs both entries. Each check and request covers the whole array.
     */
    static final String[] CAMERA = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };


    @Override
    public boolean hasPersimmions(String[] perssions) {
        // Starts true and is only cleared by a runtime check. Without the API 23 branch, the
        // result stays true.
        boolean hasPersimmions = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Android6.0以上动态获取权限
            for (int i = 0; i < perssions.length; i++) {
                // The loop does not stop early. Any single permission that is not granted makes
                // the result false.
                if (checkSelfPermission(perssions[i]) != PackageManager.PERMISSION_GRANTED) {
                    hasPersimmions = false;
                }
            }
        }
        return hasPersimmions;
    }

    public void getPersimmions(String[] perssions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Collects only the permissions not yet granted. If both are already granted, nothing
            // is requested.
            List<String> permissionList = new ArrayList<>();

            for (int i = 0; i < perssions.length; i++) {
                if (checkSelfPermission(perssions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(perssions[i]);
                }
            }
            if (permissionList.size() > 0) {
                // The answer comes back with request code 1004 to onRequestPermissionsResult,
                // which only passes it to the superclass.
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), 1004);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
