/*
 * Shows the list of work orders to choose from for sign-in. initPresenterComple creates the
 * presenter and initView hands it the XRefreshView to configure. initView then builds an
 * OrderSignInAdapter over a new, empty list for the ListView. Because initView uses the presenter
 * right away, initPresenterComple must already have run.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IOrderSignInView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.OrderSignInAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.OrderSignInBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.OrderSignInPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IOrderSignInPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择签到工单
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_order_sign_in)
public class OrderSignInActivity extends BaseActivity implements IOrderSignInView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;//返回按钮
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.lvw_list)
    private ListView lvw_list;

    /**
     * Owned by this activity and shared with the adapter built in initData. It starts empty each
     * time initData runs.
     */
    private List<OrderSignInBean> data_list;
    private OrderSignInAdapter adapter;
    IOrderSignInPresenter iOrderSignInPresenter;

    @Override
    public void initView() {
        id_title.setText("选择工单");
        // Fails if the presenter has not been created yet, so it depends on initPresenterComple
        // being called first.
        iOrderSignInPresenter.initXrfreshView(xrefresh);
        initData();
    }

    @Override
    public void initPresenterComple() {
        iOrderSignInPresenter = new OrderSignInPresenter(this);
    }

    private void initData() {
        data_list = new ArrayList<>();
        adapter = new OrderSignInAdapter(this, data_list);
        lvw_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Only the title menu icon is handled, and it closes the screen; clicks on other views do
        // nothing here.
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
