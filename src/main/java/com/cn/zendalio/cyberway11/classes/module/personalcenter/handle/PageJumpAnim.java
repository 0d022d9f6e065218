package com.cn.zendalio.cyberway11.classes.module.personalcenter.handle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gzcf.YunZhuEmployee.R;

/**
 * Page changes with a scale animation: the opened page grows out of the middle of the screen,
 * the closed one shrinks back into it.
 */
public class PageJumpAnim {

    /**
     * Opens cls with the bundle as its extras.
     */
    public static void startActivity_scale(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.page_scale_in, 0);
    }

    public static void finishActivity_scale(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.page_scale_out);
    }
}
