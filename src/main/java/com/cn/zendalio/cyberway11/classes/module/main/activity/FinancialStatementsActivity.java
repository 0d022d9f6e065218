/*
 * Shows a screen titled "测试" whose only action is closing from the title bar's menu icon.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_financial_statements)
public class FinancialStatementsActivity extends BaseActivity {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;

    @Override
    public void initView() {

        tvw_title.setText("测试");


    }

    @Override
    public void initPresenterComple() {

    }

    /**
     * Calls the base onLick first, then finishes the screen when the menu icon is tapped; other
     * ids fall through unhandled.
     */
    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }


    }
}
