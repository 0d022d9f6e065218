/*
 * Shows one order's details: on start it reads the order id and type from the launching intent's
 * extras, shows the freight label and amount only for type "0", then hands the id to
 * MyOrderDetailPresenter, which also receives the goods container and the type. The
 * IMyOrderDetailView callbacks display the outcome: onRequestStart and onRequestEnd show and
 * dismiss a progress dialog, showErroeMsg toasts a message, and initData fills the shop,
 * consignee, amount, order number, time and status views and makes the phone number open the
 * dialer.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyOrderDetailView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.OrderDetailBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MyOrderDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyOrderDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_order_detail)
public class MyOrderDetailActivity extends BaseActivity implements IMyOrderDetailView {

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;

    @Id(R.id.tv_status)
    private TextView tv_status;

    @Id(R.id.tv_time)
    private TextView tv_time;

    @Id(R.id.tv_name)
    private TextView tv_name;

    @Id(R.id.tv_shop_name)
    private TextView tv_shop_name;

    @Id(R.id.tv_phone)
    private TextView tv_phone;

    @Id(R.id.tv_address)
    private TextView tv_address;

    @Id(R.id.ll_goods)
    private LinearLayout ll_goods;

    @Id(R.id.tv_cost)
    private TextView tv_cost;

    @Id(R.id.tv_feigth)
    private TextView tv_feigth;

    @Id(R.id.tv_order_code)
    private TextView tv_order_code;

    @Id(R.id.tv_actually_pay)
    private TextView tv_actually_pay;

    @Id(R.id.freiht)
    private TextView freiht;

    @Id(R.id.ll_shop)
    @Click
    private LinearLayout ll_shop;

    private IMyOrderDetailPresenter iMyOrderDetailPresenter;

    /**
     * Order id from the "id" extra; it stays null when the intent has no extras and is passed to
     * getMyOrderDetail as it is.
     */
    private String id;

    /**
     * Order type from the "type" extra; "0" is the only value that shows the freight label and
     * amount, and the presenter receives it too.
     */
    private String type;

    /**
     * Set from the loaded order in initData; null until an order has arrived.
     */
    private String shopId;

    @Override
    public void initView() {

        //初始化标题
        tvw_title.setText("订单详情");
    }

    @Override
    public void initPresenterComple() {

        //获取传递数据
        Bundle bundle = getIntent().getExtras();
        // With no extras, id and type stay null, so the freight rows are hidden and
        // getMyOrderDetail receives null.
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getString("type");
        }

        // Calling equals on the literal keeps a null type from throwing and sends it to the hidden
        // branch.
        if ("0".equals(type)) {
            freiht.setVisibility(View.VISIBLE);
            tv_feigth.setVisibility(View.VISIBLE);
        }else {
            freiht.setVisibility(View.GONE);
            tv_feigth.setVisibility(View.GONE);
        }

        // type has to be read before this point because the presenter is given it along with the
        // goods container it fills.
        iMyOrderDetailPresenter = new MyOrderDetailPresenter(this, this, ll_goods, type);

        iMyOrderDetailPresenter.getMyOrderDetail(id);
    }

    @Override
    public void onLick(View v) {

        // Only the title menu image is handled here; clicking it closes the screen.
        if (v.getId() == R.id.id_title_menu) {
            finish();
        }
    }

    @Override
    public void initData(final OrderDetailBean.Order order) {
        // A null order leaves every view as it was.
        if (order == null)
            return;
        shopId = order.getShopId();
        tv_shop_name.setText(order.getShopName());
        tv_name.setText(order.getConsigneeName());
        tv_phone.setText(order.getConsigneeMobile());
        tv_address.setText(order.getConsigneeAddress());

        // Amounts are parsed to double, formatted by ArithUtil.formate2 and prefixed with the
        // symbol_money string; an empty amount leaves its view at the layout text. The same
        // payment amount goes into both the cost and the actually-paid views.
        if (!StringUtil.isEmpty(order.getPaymentAmount())){
            tv_cost.setText(getResources().getString(R.string.symbol_money) + ArithUtil.formate2(Double.valueOf(order.getPaymentAmount())));
            tv_actually_pay.setText(getResources().getString(R.string.symbol_money) + ArithUtil.formate2(Double.valueOf(order.getPaymentAmount())));
        }
        if (!StringUtil.isEmpty(order.getFreight())){
            tv_feigth.setText(getResources().getString(R.string.symbol_money) + ArithUtil.formate2(Double.valueOf(order.getFreight())));
        }
        tv_order_code.setText(order.getOrderNo());
        tv_time.setText(order.getCreatedDate());
        // The first matching check picks the status: status 0 gives 已取消, then payment status 0
        // gives 待付款, then shipping status 0 gives 待发货 and 1 gives 待收货; shipping 2 splits on the
        // evaluation flag into 待评价 or 已评价, and any other shipping value gives 已完成. For example
        // status 1, payment 1, shipping 2, not evaluated shows 待评价.
        if (order.getStatus() == 0) {
            tv_status.setText("已取消");
        } else {
            if (order.getPaymentStatus() == 0) {
                tv_status.setText("待付款");
            } else {
                if (order.getShippingStatus() == 0) {
                    tv_status.setText("待发货");
                } else {
                    if (order.getShippingStatus() == 1) {
                        tv_status.setText("待收货");
                    } else {
                        if (order.getShippingStatus() == 2) {
                            if (!order.isEvaluateStatus()) {
                                tv_status.setText("待评价");
                            } else {
                                tv_status.setText("已评价");
                            }
                        }else{
                            tv_status.setText("已完成");
                        }
                    }
                }
            }
        }

        // ACTION_DIAL opens the dialer with the consignee's number filled in without placing the
        // call; each initData call sets a new listener, so the number comes from the latest order.
        tv_phone.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + order.getConsigneeMobile()));
            startActivity(intent);
        });
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
