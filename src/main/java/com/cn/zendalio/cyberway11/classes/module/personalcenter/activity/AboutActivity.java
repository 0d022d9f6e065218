/*
 * Static about screen built from the activity_head header and the activity_about layout. It needs
 * no presenter or view setup, and its only behaviour is closing when the header menu icon is
 * tapped.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.view.View;
import android.widget.ImageView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IAboutView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

/**
 * 关于我们
 *
 */
@Head(value = R.layout.activity_head)
@Layout(R.layout.activity_about)
public class AboutActivity extends BaseActivity implements IAboutView{

    @Click
    @Id(R.id.id_title_menu)
    ImageView id_title_menu;

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onLick(View v) {
        // super.onLick runs first so the base-class handling is kept before the id switch.
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
