/*
 * Loads one order's detail over a POST request and shows it: the endpoint is the annotated path
 * field, tagged with request id 1005. getMyOrderDetail builds and sends the request, and onCall
 * parses the JSON reply with Gson. onCall then fills the supplied LinearLayout with one row per
 * goods item and passes the first order to the view. The other callbacks forward request start,
 * end and failure to the same view.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyOrderDetailView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.OrderDetailBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyOrderDetailPresenter;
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
import java.util.List;

public class MyOrderDetailPresenter extends BasePresenterCompl implements IMyOrderDetailPresenter{

    private IMyOrderDetailView iMyOrderDetailView;

    private LinearLayout content;
    private Context context;

    /**
     * The annotations bind this path to request id 1005, so the literal passed to getParameter and
     * the id checked in onCall must stay equal to it.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String getMyOrderDetailList = "/web/orderMgt/orderList";

    private String type;

    public MyOrderDetailPresenter(IMyOrderDetailView iMyOrderDetailView, Context context, LinearLayout content,String type) {
        this.iMyOrderDetailView = iMyOrderDetailView;
        this.content = content;
        this.context = context;
        this.type = type;
    }

    @Override
    public void getMyOrderDetail(String id) {
        // Passing 1005 selects the annotated endpoint above; the framework reports the reply back
        // to this object's callbacks.
        Parameter parameter=getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Page 0 with size 1 asks for a single record, which matches onCall reading only the first
        // list entry.
        parameter.addBodyParameter("page_no", "0");
        parameter.addBodyParameter("page_size","1");
        parameter.addBodyParameter("id",id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId()==1005){
            // For this id the response body is expected as the raw JSON string; Gson turns it into
            // an OrderDetailBean.
            String json = (String) bean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type beanType=new TypeToken<OrderDetailBean>(){}.getType();
                OrderDetailBean data= new Gson().fromJson(json,beanType);
                // A null result or a null or empty list renders nothing and leaves the view
                // untouched.
                if (data!=null && data.getList()!=null && data.getList().size()>0){
                    // The goods rows are built first, then the view receives the order itself.
                    initData(data.getList().get(0).getItems());
                    iMyOrderDetailView.initData(data.getList().get(0));
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // A null error bean gives the view no message.
        if (bean!=null){
            iMyOrderDetailView.showErroeMsg(bean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        // Each request start and end is mirrored to the view, for example to show and hide
        // progress.
        super.onBefore(id);
        iMyOrderDetailView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iMyOrderDetailView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean value) {

    }

    private void initData(List<OrderDetailBean.Item> items) {
        // Clears rows from any earlier reply so a repeated load does not duplicate goods.
        content.removeAllViews();
        for (int i=0;i<items.size();i++){
            View view= LayoutInflater.from(context).inflate(R.layout.item_detail_goods,null);
            ImageView iv_goods= (ImageView) view.findViewById(R.id.iv_goods);
            TextView tv_name= (TextView) view.findViewById(R.id.tv_name);
            TextView tv_type= (TextView) view.findViewById(R.id.tv_type);
            TextView tv_cost= (TextView) view.findViewById(R.id.tv_cost);
            TextView tv_num= (TextView) view.findViewById(R.id.tv_num);
            OrderDetailBean.Item item  = items.get(i);
            // Only the first of several comma-separated pictures is shown
            if (item.getGoodPic().indexOf(",")!=-1){
                // Given "a.jpg,b.jpg", split yields "a.jpg", which imgPath turns into the loaded
                // path.
                PicassoHelper.load(context,PicassoHelper.imgPath(item.getGoodPic().split(",")[0]),iv_goods,R.drawable.defualt,R.drawable.defualt);
            }else {
                PicassoHelper.load(context,PicassoHelper.imgPath(item.getGoodPic()),iv_goods,R.drawable.defualt,R.drawable.defualt);
            }

            tv_name.setText(item.getGoodsName());
            // An empty price leaves tv_cost blank. A non-numeric price makes Double.valueOf throw
            // NumberFormatException. Otherwise the price is formatted by formate2 and prefixed
            // with the currency symbol string.
            if (!StringUtil.isEmpty(item.getGoodsPrice())){
                tv_cost.setText(context.getResources().getString(R.string.symbol_money) + ArithUtil.formate2(Double.valueOf(item.getGoodsPrice())));
            }
            // A goods count of 3 shows as "x3".
            tv_num.setText("x"+item.getGoodsNum());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            content.addView(view);
        }
    }
}
