package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

/**
 * Calls a phone number: straight away when the app may place calls (CALL_PHONE granted),
 * otherwise the dialler opens with the number filled in.
 */
public class CallPhoneManage {

    private static final CallPhoneManage INSTANCE = new CallPhoneManage();

    public static CallPhoneManage getInstance() {
        return INSTANCE;
    }

    public void requestSinglePression(Activity activity, String phone) {
        boolean mayCall = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(mayCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
