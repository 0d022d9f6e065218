/*
 * Shows the user's orders under four tabs (all, awaiting shipment, shipped, received) with a
 * pull-to-refresh list. The tab to open comes from the "state" extra, and each tab position maps
 * to a status filter passed to the presenter's init. A tab selection reloads the filter and starts
 * a refresh, and onResume refreshes too. The presenter reports back through showEmptyView, which
 * switches between the list and the empty-data text.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyOrderView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.OrderBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MyOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class MyOrderActivity extends BaseActivity implements IMyOrderView {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;//切换布局
    /**
     * Server status strings listed in tab order.
     */
    private List<String> tab_state_list;//tab中对应的服务器状态
    private List<String> tab_string_list;//tab的名字
    @Id(R.id.no_data)
    private TextView no_data;

    public IMyOrderPresenter mIMyOrderPresenter;

    /**
     * Index of the tab to show; read from the "state" extra, which gives 0 when the extra is
     * absent.
     */
    public int jumpStatePosition = 0;//需要跳转到的标签 0代表全部 1代表待发货

    /**
     * 标明该函数的功能：得到传递过来的数据并初始化界面上的组件
     * 参数1：无
     * 返回值:void
     */

    @Override
    public void initView() {
        tvw_title.setText("我的订单");
        // Uses mIMyOrderPresenter through initFragementView, so initPresenterComple must have run
        // before initView.
        initData();
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            jumpStatePosition = bundle.getInt("state");


        }
        //全部 待发货 已发货 确认收货
        tab_state_list = new ArrayList<String>() {
            {
                add("0");
                add("1");
                add("2");
                add("3");
            }
        };
        tab_string_list = new ArrayList<String>() {
            {
                add("全部");
                add("待发货");
                add("已发货");
                add("确认收货");
            }
        };
        // The listener is attached before the tabs are built and the start tab is shown.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(jumpStatePosition);
        initFragementView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads every time the screen returns to the foreground, as well as on first
        // display.
        xrefresh.startRefresh();
    }

    /**
     * 标明该函数的功能：初始化MVP的Presenter逻辑处理层
     * 参数：无
     * 返回值：void
     */
    @Override
    public void initPresenterComple() {
        // Binds the presenter to the refresh view and content container before any tab filter is
        // applied.
        mIMyOrderPresenter = new MyOrderPresenter(this, "0");
        mIMyOrderPresenter.initXrfreshView(this, xrefresh, content);
    }

    /**
     * 标明该函数的功能：监听类实现OnClickListener，进行点击事件的处理
     * 参数1：View v
     * 返回值:void
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            default:
                break;
        }

    }


    /**
     * 标明该函数的功能：根据标签切换订单状态
     * 返回值:void
     */
    private void initFragementView() {
        // Maps tab position to the status filter: 0 passes "" (all orders), 1 passes "0", 2 passes
        // "1", 3 passes "2". Any other position leaves the presenter's current filter unchanged.
        if (jumpStatePosition == 0) {
            mIMyOrderPresenter.init("", "", "", "");
        } else if (jumpStatePosition == 1) {
            mIMyOrderPresenter.init("0", "", "", "");
        } else if (jumpStatePosition == 2) {
            mIMyOrderPresenter.init("1", "", "", "");
        } else if (jumpStatePosition == 3) {
            mIMyOrderPresenter.init("2", "", "", "");
        }

    }

    /**
     * 标明该函数的功能：监听事件
     * 参数1：int keyCode
     * 参数2：KeyEvent event
     * 返回值:boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses need no special handling here and pass through to the default
        // behaviour.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        // 按下返回按钮的代码
                        break;
                }
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 标明该函数的功能：用来显示toast
     * 参数1：String msg    提示内容
     * 返回值:void
     */
    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * 标明该函数的功能：网络请求开始时调用，显示加载progressDialog
     * 返回值:void
     */
    @Override
    public void onRequestStart() {
        // Shows the loading dialog on each request start; onRequestEnd closes it.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading,
                true, "请稍后...", true);
    }

    /**
     * 标明该函数的功能：网络请求结束时调用，关闭progressDialog
     * 返回值:void
     */
    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showEmptyView(ArrayList<OrderBean.OrderListBean> orderList) {
        // Null or empty results hide the list and show the empty-data text; one or more orders do
        // the opposite.
        if (orderList != null && orderList.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Remembers the chosen tab, applies its filter, then starts a refresh so the list
            // reloads with the new status.
            jumpStatePosition = position;
            initFragementView();
            xrefresh.startRefresh();
        }
    };


}
