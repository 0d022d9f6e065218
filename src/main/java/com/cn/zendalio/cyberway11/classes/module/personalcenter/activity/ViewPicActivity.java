/*
 * Full-screen image viewer. initView reads an array of image paths, a path type and a start index
 * from the intent extras. It hands the paths and type to a ViewPicAdapter on the ViewPager and
 * jumps to the start page. The back key closes the screen through PageJumpAnim's scale transition.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.adapter.ViewPicAdapter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.PageJumpAnim;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

/**
 * Desc ${图片查看}
 */
@Layout(R.layout.activity_view_pic)
public class ViewPicActivity extends BaseActivity {
    private ViewPicAdapter adapter;
    private ViewPager vpgr_img;
    /**
     * Set in initView and used by onKeyDown as the activity PageJumpAnim finishes.
     */
    private Activity activity;
    private String[] imgPath;
    private String picPathType;
    private int showIndex = 0;

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {
        vpgr_img = findViewById(R.id.vpgr_img);
        activity = ViewPicActivity.this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imgPath = bundle.getStringArray("imgPath");
            picPathType = bundle.getString("picPathType");
            // Bundle.getInt returns 0 when the key is absent, so the pager then opens on the first
            // image.
            showIndex = bundle.getInt("showIndex");
            // The adapter is created only for a non-empty path array with a non-empty type.
            // Otherwise the pager keeps no adapter and shows nothing.
            if (imgPath != null && imgPath.length > 0 && !StringUtil.isEmpty(picPathType)) {
                adapter = new ViewPicAdapter(ViewPicActivity.this, imgPath, picPathType);
                vpgr_img.setAdapter(adapter);
                vpgr_img.setCurrentItem(showIndex);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//监听退出键
        // Only the first back press (repeat count 0) is consumed, closing with the scale
        // animation. Held-key repeats and every other key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            PageJumpAnim.finishActivity_scale(activity);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
