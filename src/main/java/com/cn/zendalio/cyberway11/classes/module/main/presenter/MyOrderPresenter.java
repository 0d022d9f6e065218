/*
 * Drives an order list screen: it sends paged order-list requests, turns each JSON response into
 * OrderBean rows, and inflates one view per order, with nested goods rows, into a container. It
 * also sends ship, confirm-receipt, return and exchange requests. The constructor stores the view
 * callback and ptype, and initXrfreshView must run next, because every response path and row
 * builder reads the context, inflater, container and refresh widget it stores. Each request is
 * built by getParameter with a numeric id matching the @Id on a URL field, and onCall, onAfter and
 * onFalue route results back by that id. currentPage and mOrderBeanArrayList are shared between
 * the refresh listener and onCall, and decide whether a page replaces or extends the list.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyOrderView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.OrderBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyOrderPresenter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 我的订单的presenter
 */
public class MyOrderPresenter extends BasePresenterCompl implements IMyOrderPresenter{

    /**
     * Set by initXrfreshView and null until then; row building and dialogs depend on this context.
     */
    Context context;
    LayoutInflater inflater;
    IMyOrderView mIMyOrderView;
    XRefreshView xRefreshView;//下拉加载控件
    LinearLayout content;
    /**
     * When ptype equals "1", fetched orders are stored but no rows are built; it is also passed to
     * the detail screen under the "type" key.
     */
    private String ptype;
    /**
     * Shared confirmation dialog, built lazily by show and reset to null by either of its buttons
     * so the next show builds a fresh one.
     */
    Dialog dialog;
    /**
     * okClickListener reads these two fields to pick the action ("cancel" or "confirm") and the
     * order it applies to.
     */
    private OrderBean.OrderListBean orderBeans;
    private String showType;
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1005)
    @Filter(MJFilter.class)
    private String getOrder = "/web/orderMgt/orderList";

    /**
     * The four filters are set together by init before the first getOrder call.
     */
    private String shippingStatus;//发货状态
    private String paymentStatus;//付款状态
    private String evaluateState;//评价状态
    private String status; //订单状态

    /**
     * Stores the tab filters; shippingStatus is read later, both as a request filter in getOrder
     * and to show the send button when it is "0".
     */
    @Override
    public void init(String shippingStatus, String paymentStatus, String evaluateState, String status){
        this.shippingStatus = shippingStatus;
        this.paymentStatus = paymentStatus;
        this.evaluateState = evaluateState;
        this.status = status;
    }

    /**
     * 取消订单
     * @param orderid 订单号
     */
    @Override
    public void cancelOrder(String orderid){
        Parameter parameter = getParameter(1006,this);
        // Every request adds the shared headers before its body parameters and is sent through the
        // OKHttpImple singleton; the result comes back through onCall or onFalue with the same id.
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("orderNo", orderid);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Sends the order id under request 1007; on success onCall shows the receipt message and
     * starts a refresh so the list reloads from page zero.
     */
    private void confirmOrder(String id){
        Parameter parameter = getParameter(1007,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("orderId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 发货
     * @param id 订单id
     */
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1006)
    @Filter(MJFilter.class)
    private String getSend = "/commerce/order/order/app/releaseCargo";
    /**
     * Id 1008 carries both return and exchange requests; onCall picks its success message from the
     * type field set by returnOrder.
     */
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1008)
    @Filter(MJFilter.class)
    private String addChangeOrder = "/commerce/order/order/app/addChangeOrder";
    /**
     * Ships one order by id under request 1006, called from a row's send button; success shows a
     * message and starts a pull refresh.
     */
    private void getSend(String id){
        Parameter parameter = getParameter(1006,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * type is "1" for a return and "2" for an exchange; remark is the trimmed reason typed in the
     * dialog.
     */
    private void addChangeOrder(String type,String content,String orderId,String goodsId){
        Parameter parameter = getParameter(1008,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("type", type);
        parameter.addBodyParameter("remark", content);
        parameter.addBodyParameter("orderId", orderId);
        parameter.addBodyParameter("goodsId", goodsId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * currentPage is zero-based, and 0 means a response replaces the list instead of appending;
     * size is the fixed page_size sent with every list request.
     */
    private int currentPage = 0;
    private int size = 10;
    /**
     * Only stores the callback and ptype; initXrfreshView must still be called before any request
     * completes.
     */
    public MyOrderPresenter(IMyOrderView iMyOrderView,String type){
        mIMyOrderView = iMyOrderView;
        this.ptype = type;
    }

    @Override
    public void initXrfreshView(Context ctx, XRefreshView xRefreshView, LinearLayout ll_content){
        this.context = ctx;
        this.xRefreshView = xRefreshView;
        this.content = ll_content;
        inflater = LayoutInflater.from(ctx);

        // Pull-down refresh and pull-up load-more are both enabled, with auto load-more off, so a
        // new page is only requested when the user pulls up.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);

        // The custom footer is attached but hidden, so load-more shows no footer view.
        CustomerFooter footer = new CustomerFooter(ctx);
        footer.show(false);
        footer.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(footer);

        // The listener below is the only code here that calls getOrder with a page number,
        // resetting or advancing currentPage first.
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getOrder(int page){
        // Recorded before sending, so onCall can tell a first page (replace) from a later page
        // (append) when the response arrives.
        this.currentPage = page;

        Parameter parameter = getParameter(1005,this);
        AddRequestHeader.addHeaderParamer(parameter);

        // An empty shippingStatus sends no shipping filter, so the server returns orders of every
        // shipping state.
        if(!StringUtil.isEmpty(shippingStatus))
        parameter.addBodyParameter("shippingStatus",shippingStatus + "");

        parameter.addBodyParameter("page_no",page + "");
        parameter.addBodyParameter("page_size",size + "");

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }

    /**
     * Runs after every request id, not only the list, so both indicators are stopped regardless of
     * whether a refresh or a load-more started the request.
     */
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        mIMyOrderView.onRequestEnd();
    }

    /**
     * Dispatches by request id: 1005 parses the page, while 1006, 1007 and 1008 show a success
     * message and call startRefresh to reload from page zero.
     */
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);

        if(responseBean.getId() == 1005){
            // For the list request the bean holds the raw JSON text, which Gson parses below.
            String json = (String)responseBean.getBean();

            // An empty body or a missing list goes to removeAllViews, which clears the screen only
            // when this was the first page.
            if(StringUtil.isEmpty(json)){
                removeAllViews();
                return;
            }

            Type type = new TypeToken<OrderBean>(){}.getType();
            OrderBean orderBean = new Gson().fromJson(json,type);
            if(null == orderBean || null == orderBean.getList()){
                removeAllViews();
                return;
            }

            // Example: a refresh sets page 0 and 10 orders replace the list; the next load-more
            // uses page 1, appends 10 more, and all 20 rows are rebuilt.
            if(currentPage==0){
                updateDataSet(orderBean.getList());
            }else{
                addAll(orderBean.getList());
            }
        }else if(responseBean.getId() == 1006){
            mIMyOrderView.showMessage("发货成功");
            xRefreshView.startRefresh();
        }else if(responseBean.getId() == 1007){
            mIMyOrderView.showMessage("确认收货成功");
            xRefreshView.startRefresh();
        }else if(responseBean.getId() == 1008){
            // type is the value last stored by returnOrder, so the message matches the most recent
            // return or exchange dialog.
            if("1".equals(type)){
                mIMyOrderView.showMessage("退货申请已提交成功");
            }else {
                mIMyOrderView.showMessage("换货申请已提交成功");
            }
            xRefreshView.startRefresh();
        }
    }

    /**
     * Keeps a reference to the parsed list instead of copying it, so a later addAll extends that
     * same list.
     */
    public void updateDataSet(ArrayList<OrderBean.OrderListBean> myOrderListBeen){
        mOrderBeanArrayList = myOrderListBeen;
        if(!"1".equals(ptype)){
            createProListView(content,mOrderBeanArrayList);
        }
    }

    /**
     * Appends to whatever list updateDataSet stored and then rebuilds every row, not only the new
     * ones.
     */
    public void addAll(ArrayList<OrderBean.OrderListBean> myOrderListBeen){
        mOrderBeanArrayList.addAll(myOrderListBeen);
        if(!"1".equals(ptype)){
            createProListView(content,mOrderBeanArrayList);
        }
    }

    ArrayList<OrderBean.OrderListBean> mOrderBeanArrayList = new ArrayList<>();
    /**
     * Clears and re-inflates every order row on each call, so the cost grows with the total loaded
     * so far; the view receives the full list to decide whether to show its empty state.
     */
    private void createProListView(LinearLayout contentView, ArrayList<OrderBean.OrderListBean> shopList){

        content.setVisibility(View.VISIBLE);
        contentView.removeAllViews();
        mIMyOrderView.showEmptyView(shopList);
        for(int i=0;i<shopList.size();i++){

            View view = inflater.inflate(R.layout.item_my_order, null);
            TextView tv_shopname = (TextView) view.findViewById(R.id.shop_name_tv);
            LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.content);
            final LinearLayout upll_button = (LinearLayout) view.findViewById(R.id.ll_button);
            LinearLayout ll_shop = (LinearLayout) view.findViewById(R.id.ll_shop);
            TextView tv_pice = (TextView) view.findViewById(R.id.item_price_tv);
            TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            TextView tv_cancleOrder = (TextView) view.findViewById(R.id.cancel_order);
            TextView tv_checkLogistics = (TextView) view.findViewById(R.id.check_logistic);
            TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
            TextView tv_evaluate = (TextView) view.findViewById(R.id.tv_evaluate);
            TextView tv_pay = (TextView) view.findViewById(R.id.tv_pay);
            TextView tv_status = (TextView) view.findViewById(R.id.tv_order_status);

            Button btn_send = (Button) view.findViewById(R.id.btn_send);

            final OrderBean.OrderListBean bean = shopList.get(i);

            String shopName = bean.getShopName();
            tv_shopname.setText(shopName);

            tv_num.setText("共" + bean.getGoodsNum() + " 件商品");

            // The price is set only when the amount is non-empty; Double.valueOf throws
            // NumberFormatException on a non-numeric amount.
            if (!StringUtil.isEmpty(bean.getPaymentAmount())) {
                tv_pice.setText(ArithUtil.formate2(Double.valueOf(bean.getPaymentAmount()).doubleValue())+"元(含运费)");
            }
            // The send button appears only when the tab filter is "0", and pressing it ships this
            // row's order by id.
            if("0".equals(shippingStatus)){
                btn_send.setVisibility(View.VISIBLE);
            }else {
                btn_send.setVisibility(View.GONE);
            }
            btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getSend(bean.getId());
                }
            });
            // The per-order button bar is always hidden, so the actions in it are never shown in
            // this list.
            upll_button.setVisibility(View.GONE);

            // Tapping anywhere on the order row opens the detail screen with the order id and this
            // presenter's ptype.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MyOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("type", ptype);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // Goods rows are built against the order bean, so per-item buttons can check
            // order-level status.
            loadFoodList(ll_content, bean,bean.getItems());
            contentView.addView(view);
        }

    }

    /**
     * Requires all of: order status 1, paymentStatus not 0, shippingStatus 2, item not yet
     * evaluated, and either no change-order message or one containing "拒绝". Example: status 1,
     * payment 1, shipping 2, unevaluated, message "换货拒绝" gives true; the same item with message
     * "换货中" gives false.
     */
    private boolean isShowEvaluate(OrderBean.OrderListBean bean,OrderBean.Item item){

        boolean showEvaluate = false;
        if(bean.getStatus() == 1
                && bean.getPaymentStatus()!=0
                && bean.getShippingStatus()==2
                && !item.isEvaluateStatus()
                && (StringUtil.isEmpty(item.getChangeOrderMsg()) || item.getChangeOrderMsg().contains("拒绝"))){
            showEvaluate = true;
        }
        return showEvaluate;
    }
    /**
     * Rebuilds the goods rows inside one order row; contentView is that row's own container, not
     * the main list container.
     */
    private void loadFoodList(LinearLayout contentView, final OrderBean.OrderListBean bean, ArrayList<OrderBean.Item> detailList) {

        contentView.removeAllViews();

        for (int i = 0; i < detailList.size(); i++) {
            View view = inflater.inflate(R.layout.item_order_goods, null);

            ImageView iv_category = (ImageView) view.findViewById(R.id.category_iv);
            TextView tv_shopname = (TextView) view.findViewById(R.id.category_tv);
            TextView tv_price = (TextView) view.findViewById(R.id.price_tv);
            TextView tv_return = (TextView) view.findViewById(R.id.tv_return);
            TextView tv_change = (TextView) view.findViewById(R.id.tv_change);
            TextView tv_evaluate = (TextView) view.findViewById(R.id.tv_evaluate);
            TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            TextView tv_change_status = (TextView) view.findViewById(R.id.change_status);
            RelativeLayout rl_imgLayout = (RelativeLayout) view.findViewById(R.id.category_lv);

            final OrderBean.Item detailBean = detailList.get(i);
            // goodPic may list several comma-separated URLs, and only the first is shown; an empty
            // value leaves the image as inflated.
            if(!StringUtil.isEmpty(detailBean.getGoodPic())){
                String[] goodImgs =  detailBean.getGoodPic().split(",");

                PicassoHelper.load(context
                        , goodImgs[0]
                        , iv_category
                        , R.drawable.defualt
                        , R.drawable.defualt);
            }

            tv_shopname.setText(detailBean.getGoodsName());
            tv_num.setText("x"+detailBean.getGoodsNum());
            tv_change_status.setText(detailBean.getChangeOrderMsg());
            if(isShowEvaluate(bean,detailBean)){
                tv_evaluate.setVisibility(View.VISIBLE);
            }else{
                tv_evaluate.setVisibility(View.GONE);
            }

            //新订单且未付款
            if(bean.getStatus() == 0 && bean.getPaymentStatus()==0){
                tv_return.setVisibility(View.GONE);
                tv_change.setVisibility(View.GONE);
            }else if(bean.getShippingStatus() == 2 && !detailBean.isReturnPolicyStatus()){
                if(detailBean.isGoodsReturned()){//是否可退货
                    tv_return.setVisibility(View.VISIBLE);
                }else{
                    tv_return.setVisibility(View.GONE);
                }

                if(detailBean.isExchangeGoods()){//是否可换货
                    tv_change.setVisibility(View.VISIBLE);
                }else{
                    tv_change.setVisibility(View.GONE);
                }
            }else{
                tv_return.setVisibility(View.GONE);
                tv_change.setVisibility(View.GONE);
            }

            // The money symbol comes from resources and the number from ArithUtil.formate2; as
            // with the order price, non-numeric text throws.
            if (!StringUtil.isEmpty(detailBean.getGoodsPrice())) {
                tv_price.setText(context.getResources().getString(R.string.symbol_money)+ArithUtil.formate2(Double.valueOf(detailBean.getGoodsPrice()).doubleValue()));
            }
            // Both buttons open the same reason dialog, with "1" meaning return and "2" meaning
            // exchange.
            tv_return.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    returnOrder(bean.getId(),detailBean.getGoodsId(),"1");
                }
            });
            tv_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    returnOrder(bean.getId(),detailBean.getGoodsId(),"2");
                }
            });
            contentView.addView(view);
        }
    }

    /**
     * Drives paging: a pull-down restarts at page zero and a pull-up asks for the next page.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Clearing the list and the container before the request means a failed refresh leaves
            // an empty screen instead of stale rows.
            currentPage = 0;
            mOrderBeanArrayList.clear();
            content.removeAllViews();
            getOrder(currentPage);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is advanced before sending, and onFalue moves it back if the request fails.
            currentPage++;
            getOrder(currentPage);
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRelease(float direction) {

        }
    };
    /**
     * Example: at page 2 a load-more moves to 3; if that fails, currentPage returns to 2, so the
     * next pull-up asks for page 3 again. A failed refresh stays at 0.
     */
    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // On failure the indicators are stopped and a failed load-more page is rolled back.
        // onRequestEnd is not called on this path.
        if(id == 1005 && currentPage > 0){
            currentPage--;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        mIMyOrderView.showMessage(errorBean.getErrorMessage());
    }

    /**
     * Passes null so the view shows its empty state without a list to inspect.
     */
    @Override
    public void showEmptyView(int id) {
        mIMyOrderView.showEmptyView(null);
    }

    //清除数据
    public void removeAllViews(){
        // Only a first-page result clears the container; an empty later page keeps the rows
        // already shown.
        if(currentPage==0){
            content.removeAllViews();
            mIMyOrderView.showEmptyView(null);
        }
    }

    // 退货换货
    private String type;
    /**
     * Builds a new reason dialog on each call; confirming sends request 1008 for one goods item of
     * one order.
     */
    private void returnOrder(final String orderId, final String goodsId, final String type){
        // Stored on the presenter so onCall can choose the return or exchange success message when
        // the response arrives.
        this.type = type;
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.item_return_order, null);
        returnOrderDialog = new Dialog(context, R.style.user_define_dialog);
        ViewGroup.LayoutParams contentViewLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        returnOrderDialog.setContentView(view, contentViewLayoutParams);
        // Touching outside dismisses the dialog without sending anything.
        returnOrderDialog.setCanceledOnTouchOutside(true);

        final EditText edt_content = (EditText) returnOrderDialog.findViewById(R.id.edt_content);
        TextView tv_type = (TextView) returnOrderDialog.findViewById(R.id.tv_type);
        TextView tv_cancel = (TextView) returnOrderDialog.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) returnOrderDialog.findViewById(R.id.tv_confirm);
        if("1".equals(type)){
            tv_type.setText("退货");
            edt_content.setHint("请输入退货理由");
        }else {
            tv_type.setText("换货");
            edt_content.setHint("请输入换货理由");
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (returnOrderDialog != null) {
                    returnOrderDialog.dismiss();
                    returnOrderDialog = null;

                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = edt_content.getText().toString().trim();
                // A blank or whitespace-only reason keeps the dialog open and shows a prompt that
                // matches the type.
                if(StringUtil.isEmpty(str)){
                    if("1".equals(type)){
                        mIMyOrderView.showMessage("请输入退货理由");
                    }else {
                        mIMyOrderView.showMessage("请输入换货理由");
                    }
                    return;
                }
                // The dialog is dismissed and nulled before sending, and the null check means a
                // second tap after dismissal sends nothing.
                if (returnOrderDialog != null) {
                    returnOrderDialog.dismiss();
                    returnOrderDialog = null;
                    addChangeOrder(type, edt_content.getText().toString().trim(),orderId,goodsId);
                }
            }
        });
        Window dialogWindow = returnOrderDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // The width is 60 percent of the screen width, truncated to int; for example, 1080 px
        // gives 648 px, and the dialog is centred.
        lp.width = (int)(ScreenUtils.getScreenWidth(context) * 0.6);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        returnOrderDialog.show();
    }

    Dialog returnOrderDialog = null;
    /**
     * Cancels and forgets the shared dialog so the next show builds a new one with its message.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };

    /**
     * Runs the action named by showType on orderBeans: "cancel" sends the order number and
     * "confirm" sends the order id. It then closes the dialog.
     */
    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if("cancel".equals(showType)){
                cancelOrder(orderBeans.getOrderNo());
            }
            if("confirm".equals(showType)){
                confirmOrder(orderBeans.getId());
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };
    /**
     * A dialog already held is reused as built, so a new message appears only after either button
     * has reset the dialog to null.
     */
    public void show(String message) {
        if (dialog == null) {
            Context act = context;
            dialog = DialogUtil.showNoramlUpdateCustomDialog(act, "温馨提示", message, "取消", "确定", cancelClickListener, okClickListener);
        }
        showDialog(dialog);
    }
    /**
     * Skips null and already visible dialogs, so repeated calls never stack a second show.
     */
    public void showDialog(Dialog dialog){
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }
}
