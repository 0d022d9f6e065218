/*
 * Shows the "my performance" screen: it sets the title, creates a WorkPerformencePresenter for
 * this view, and closes when the title-bar menu icon is tapped.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IWorkPerformenceView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.WorkPerformencePresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IWorkPerformencePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

@Layout(R.layout.activity_work_performence)
@Head(R.layout.activity_head)
public class WorkPerformenceActivity extends BaseActivity implements IWorkPerformenceView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    /**
     * Created in initPresenterComple, and nothing in this class calls it afterwards.
     */
    IWorkPerformencePresenter iWorkPerformencePresenter;

    @Override
    public void initView() {
        // A fixed title; this activity loads no data itself.
        id_title.setText("我的绩效");
    }

    @Override
    public void initPresenterComple() {
        iWorkPerformencePresenter = new WorkPerformencePresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Only the title-menu view, which carries @Click, is handled, and it closes the screen;
        // other ids fall through with no effect.
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
