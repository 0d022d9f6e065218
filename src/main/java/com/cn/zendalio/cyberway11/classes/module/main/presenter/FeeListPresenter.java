/*
 * Loads a repair order's cost breakdown and pushes its receivable, turning the JSON reply into
 * rows of inflated item views. initView must run before any fee reply arrives, because the reply
 * and finish callbacks use the containers, inflater and XRefreshView that it stores.
 * Pull-to-refresh and load-more both ask the view to reload via refreshFeeList. onCall then parses
 * the FeeOrder, sets the total and the bottom button, and rebuilds the material and work-item
 * sections. The push request ends with a success message and the view going back.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IFeeListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.FeeOrder;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IFeeListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeListPresenter extends BasePresenterCompl implements IFeeListPresenter{
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000017)
    @Method(AppBaseConfig.Method.POST)
    private String getWorkerFeeList ="/maintainApp/formCost";

    /**
     * Receivable push endpoint, id 2000020, used by sendYzFeeForm and handled by the second branch
     * of onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000020)
    @Method(AppBaseConfig.Method.POST)
    private String getQrcode ="/maintainApp/appMaintainFromSaveReceivable";

    /**
     * These views are set only in initView and reused by every reply: content_lv holds material
     * rows and ll_hour holds work rows, while ll_maters_fee and ll_hour_fee are shown only when
     * their list has rows.
     */
    LinearLayout content_lv;
    LinearLayout ll_hour;
    LinearLayout ll_hour_fee;
    LinearLayout ll_maters_fee;
    LayoutInflater inflater;
    public Context context;
    XRefreshView xRefreshView;
    public IFeeListView mIFeeListView;
    /**
     * Two-decimal formatter for every amount shown, e.g. 12.5 becomes "12.50" and 3 becomes
     * "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public FeeListPresenter(IFeeListView mIFeeListView){
        this.mIFeeListView = mIFeeListView;
    }

    @Override
    public void initView(Context context, LinearLayout content_lv, LinearLayout ll_hour, LinearLayout ll_hour_fee, LinearLayout ll_maters_fee, XRefreshView xRefreshView){
        this.context = context;
        this.content_lv =content_lv;
        this.ll_hour= ll_hour;
        this.ll_hour_fee = ll_hour_fee;
        this.ll_maters_fee = ll_maters_fee;
        this.xRefreshView = xRefreshView;

        // Pull-down and pull-up are both enabled but auto load-more is off, so a reload happens
        // only on an explicit pull.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);
        // 设置 Footer
        CustomerFooter footer = new CustomerFooter(context);
        footer.show(false);
        footer.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(footer);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
        // Both row builders inflate through this inflater, which is another reason initView must
        // come before the first fee reply.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Refresh and load-more do the same thing: the view reloads the whole order, with no paging.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        @Override
        public void onRefresh() {
            mIFeeListView.refreshFeeList();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            mIFeeListView.refreshFeeList();
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };

    @Override
    public void getFeeList(String formId){
        // Id 2000017 ties this request to the annotated field above and to the parsing branch in
        // onCall.
        Parameter parameter = getParameter(2000017,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void sendYzFeeForm(String maintainFormId, String state){
        Parameter parameter = getParameter(2000020,this);
        AddRequestHeader.addHeaderParamer(parameter);

        parameter.addBodyParameter("maintainFormId", maintainFormId);//费用单号

        OKHttpImple.getInstance().execute(parameter);
    }
    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        mIFeeListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        mIFeeListView.onRequestEnd(context);
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);

        // Ids select the branch: 2000017 is the breakdown and 2000020 is the push.
        if (bean.getId() == 2000017) {
            // The reply body arrives as a JSON string; an empty one leaves the screen unchanged.
            String result = (String) bean.getBean();
            if (!StringUtil.isEmpty(result)) {
                Gson g = new Gson();
                FeeOrder feeOrder = g.fromJson(result, new TypeToken<FeeOrder>() {
                }.getType());
                if(feeOrder != null){
                    mIFeeListView.setFeeOrder(feeOrder);
                    mIFeeListView.updateTotalFee(feeOrder.getAllCost());
                    // Zero hides the bottom button only when written exactly as "0", "0.0" or
                    // "0.00"; e.g. "0.00" hides it and "12.50" shows it.
                    if("0".equals(feeOrder.getAllCost()) || "0.0".equals(feeOrder.getAllCost()) || "0.00".equals(feeOrder.getAllCost())){
                        mIFeeListView.isShowBottomBtn(false);
                    }else{
                        mIFeeListView.isShowBottomBtn(true);
                    }
                    // A null list skips its section and leaves earlier rows in place; an empty
                    // list clears the rows and hides the section view.
                    if(feeOrder.getMaiterialCostList()!=null) {
                        createPersonListView(content_lv,feeOrder.getMaiterialCostList());
                    }

                    if(feeOrder.getMaintainItemList() !=null ){
                        createWorkPayListView(feeOrder.getMaintainItemList());
                    }
                    // Appending "" turns the call-out charge into text whatever its type.
                    mIFeeListView.updateHourFee(feeOrder.getCallOutCharge()+"");
                    feeOrder.getPayStatus();
                }
            }

        }else if (bean.getId() == 2000020) {
            mIFeeListView.showMessage("费用单推送成功");
            mIFeeListView.back();
        }
    }

    @Override
    public void showErrorMsg(int code, ErrorBean bean) {
        mIFeeListView.showMessage(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int code) {

    }

    @Override
    public void loginTimeOut(int code) {

    }

    /**
     * Rebuilds the material rows from scratch; the container is emptied first so a refresh does
     * not append duplicate rows.
     */
    private void createPersonListView(LinearLayout ll_container,final ArrayList<FeeOrder.ItemCost> list){

        View reViewview;
        ll_container.setVisibility(View.VISIBLE);
        ll_container.removeAllViews();

        if (list.size()>0) {
            ll_maters_fee.setVisibility(View.VISIBLE);
        }else{
            ll_maters_fee.setVisibility(View.GONE);
        }
        for (int i = 0; i < list.size(); i++) {
            reViewview = inflater.inflate(R.layout.fee_list_item, null);
            final TextView tv_name = reViewview.findViewById(R.id.item_name);
            final TextView tv_price_unit = reViewview.findViewById(R.id.price);
            final TextView tv_num_unit = reViewview.findViewById(R.id.num);
            final TextView tv_item_price = reViewview.findViewById(R.id.item_price);//一共多少钱
            FeeOrder.ItemCost itemCost = list.get(i);
            tv_name.setText(itemCost.getName());
            // The unit price goes through Double.valueOf and the two-decimal format and gets a
            // fixed 元 suffix, e.g. 8 shows "8.00元".
            tv_price_unit.setText(df.format(Double.valueOf(itemCost.getPrice()))+"元");
            // Quantity and unit are joined with no space, e.g. 3 and "m" give "3m"; without a unit
            // only the number shows.
            if(!StringUtil.isEmpty(itemCost.getUnit())) {
                tv_num_unit.setText(itemCost.getNum() + itemCost.getUnit());
            }else{
                tv_num_unit.setText(itemCost.getNum()+"");
            }
            String priceValue =df.format(Double.valueOf(itemCost.getTotal()));
            // The total gets its price unit appended only when one is set, so unlike the unit
            // price it has no fixed suffix.
            if(!StringUtil.isEmpty(itemCost.getPriceUnit())){
                tv_item_price.setText(priceValue+itemCost.getPriceUnit());
            }else{
                tv_item_price.setText(priceValue);
            }
            ll_container.addView(reViewview);
        }
    }

    /**
     * Same rebuild pattern for work items: ll_hour is cleared and refilled, and ll_hour_fee is
     * toggled by the row count.
     */
    private void createWorkPayListView(final ArrayList<FeeOrder.MaintainItemList> list) {

        View reViewview;
        ll_hour.setVisibility(View.VISIBLE);
        ll_hour.removeAllViews();

        if (list.size()>0) {
            ll_hour_fee.setVisibility(View.VISIBLE);
        }else{
            ll_hour_fee.setVisibility(View.GONE);
        }
        for (int i = 0; i < list.size(); i++) {
            reViewview = inflater.inflate(R.layout.work_pay_item, null);
            final TextView tv_name = reViewview.findViewById(R.id.item_name);
            final TextView num = reViewview.findViewById(R.id.num);//几份
            final TextView price = reViewview.findViewById(R.id.price);//单价
            final TextView item_price = reViewview.findViewById(R.id.item_price);//一共多少钱

            FeeOrder.MaintainItemList itemCost = list.get(i);
            // E.g. workNum 2, workPay 50 and workMoney 100 give "2份", "50.00元" and "100.00元".
            num.setText(itemCost.getWorkNum()+"份");
            price.setText(df.format(Double.valueOf(itemCost.getWorkPay()))+"元");
            tv_name.setText(itemCost.getName());
            item_price.setText(df.format(Double.valueOf(itemCost.getWorkMoney()))+"元");
            ll_hour.addView(reViewview);
        }
    }
}
