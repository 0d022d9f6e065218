/*
 * Fetches the paged material cost list of one form, draws one row per material into a
 * LinearLayout, reports the summed cost to the view and saves the list to shared preferences.
 * initView stores the form id, container and refresh widget and wires the listener; refresh resets
 * currentPage to 1 and load-more increments it before calling getWlList. onCall reads currentPage
 * to replace the kept list on page 1 or append later pages, and each redraw rebuilds all rows from
 * the full kept list. A failed list request steps currentPage back so the same page is asked for
 * again.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.base.IPresenter;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyWlView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.MySelectWlBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.SelectWlBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.SelectWlBean.MaiterialList;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyWlPresenter;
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

public class MyWlPresenter extends BasePresenterCompl implements IMyWlPresenter {
    public IMyWlView iMyWlView;
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(2000026)
    private String getFormCCostList = "/maintainApp/formCost";
    /**
     * currentPage is changed only by the refresh listener and onFalue; getWlList sends its page
     * argument without storing it.
     */
    private int currentPage = 1;
    private int size = 10;
    LinearLayout content;
    /**
     * Rows drawn so far: replaced on page 1, grown on later pages, and redrawn in full each time.
     */
    ArrayList<SelectWlBean.MaiterialList> maiterialList;
    XRefreshView xRefreshView;
    /**
     * Null until initView, which therefore has to run before any response is drawn.
     */
    LayoutInflater inflater = null;
    public Context context;
    /**
     * Form id sent as formId; set by initView and reused by refresh and load-more.
     */
    private String id = "";
    /**
     * Two fixed decimals, e.g. 3.5 shows as "3.50" and 7 as "7.00".
     */
    DecimalFormat df   = new DecimalFormat("0.00");
    public MyWlPresenter(IMyWlView iMyWlView) {
        this.iMyWlView = iMyWlView;
    }

    @Override
    public void loginTimeOut(int errorCode) {

    }

    @Override
    public void showEmptyView(int type) {

    }

    @Override
    public void showErrorMsg(int errorCode, ErrorBean error) {
        iMyWlView.showMessage(error.getErrorMessage());
    }

    @Override
    public void initView(Context context,XRefreshView xRefreshView,LinearLayout content,String id) {
        this.content = content;
        this.context = context;
        this.id = id;
        inflater = LayoutInflater.from(context);
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);
        // The custom footer is hidden and set to GONE, so pulling up loads more without a visible
        // footer.
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            currentPage = 1;
            getWlList(id,currentPage,size);
        }

        @Override
        public void onLoadMore(boolean b) {
            currentPage +=1;
            getWlList(id,currentPage,size);
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    @Override
    public void getWlList(String id,int currentPage,int size) {
        // Request id 2000026 is also the case checked in onCall and onFalue, so all three must
        // match.
        Parameter parameter = getParameter(2000026,this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Paging goes in strCur and strSize as decimal strings, e.g. "2" and "10".
        parameter.addBodyParameter("formId",id);
        parameter.addBodyParameter("strCur","" + currentPage);
        parameter.addBodyParameter("strSize","" + size);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        switch (bean.getId()){
            case 2000026:
                String result = (String) bean.getBean();
                // An empty result hides and empties the container, while a non-empty result with
                // no materials changes nothing, so earlier rows stay.
                if(!StringUtil.isEmpty(result)){
                    Gson gson = new Gson();
                    // The result must be a JSON object holding the material cost list, which gson
                    // parses into a SelectWlBean.
                    SelectWlBean selectWlBean = gson.fromJson(result,new TypeToken<SelectWlBean>() {}.getType());
                    ArrayList<SelectWlBean.MaiterialList> maiterialList = selectWlBean.getMaiterialCostList();
                    if(maiterialList != null && maiterialList.size() > 0){
                        // Page 1 replaces the kept list. Later pages append to it, starting a
                        // new list if no earlier page-1 response set this.maiterialList.
                        if(currentPage == 1){
                            updateDataSet(maiterialList);
                        }else{
                            addAll(maiterialList);
                        }
                    }
                }else{
                    clearViews();
                }
                break;
        }
    }

    @Override
    public void onAfter(int requestType) {
        super.onAfter(requestType);
        // Stops both header and footer whichever one started the request.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    public void updateDataSet(ArrayList<SelectWlBean.MaiterialList> maiterialList){
        // Keeps the response list itself as the store that later pages are appended to.
        this.maiterialList =maiterialList;
        createProListView(content,maiterialList);
    }
    public void addAll(ArrayList<SelectWlBean.MaiterialList> maiterialList){
        // Appends into the list kept from page 1 (or a new one if none was kept), then redraws
        // the whole accumulated list.
        if(this.maiterialList == null){
            this.maiterialList = new ArrayList<>();
        }
        this.maiterialList.addAll(maiterialList);
        createProListView(content,this.maiterialList);
    }

    @Override
    public void onFalue(int requestType, ErrorBean bean) {
        super.onFalue(requestType, bean);
        // A failed load of page 3 sets currentPage back to 2, so the next pull-up requests page 3
        // again; page 1 is never lowered.
        if (requestType == 2000026 && currentPage > 1) {
            currentPage--;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    /**
     * Rebuilds every row, then passes the total to the view and saves the list. num and price have
     * to be numeric strings, since Double.valueOf on them is not guarded here.
     */
    private void createProListView(LinearLayout content,ArrayList<SelectWlBean.MaiterialList> maiterialList){
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        double totalfee = 0;
        View itemView = null;
        for (int i = 0;i < maiterialList.size(); i++) {
            itemView = inflater.inflate(R.layout.activity_material_order_item,null);
            TextView item = itemView.findViewById(R.id.item);
            TextView warehouseName = itemView.findViewById(R.id.warehouseName);
            TextView num = itemView.findViewById(R.id.num);
            TextView p = itemView.findViewById(R.id.price);
            TextView totalPrice = itemView.findViewById(R.id.total_price);
            TextView status = itemView.findViewById(R.id.status);
            View line = itemView.findViewById(R.id.line);
            MaiterialList maiterialBean = maiterialList.get(i);
            item.setText(maiterialBean.getName() + "-" + maiterialBean.getSpecModel());
            num.setText(maiterialBean.getNum() + "个");
            warehouseName.setText(maiterialBean.getWarehouseName());
            // Unit price with its unit appended; the line total below is num times price via
            // ArithUtil.mul, e.g. num "2" and price "3.5" give "7.00" plus the unit.
            p.setText(df.format(Double.valueOf(maiterialBean.getPrice())) + maiterialBean.getPriceUnit());
            double price = ArithUtil.mul(Double.valueOf(maiterialBean.getNum()),Double.valueOf(maiterialBean.getPrice()));
            totalPrice.setText(df.format(price) + maiterialBean.getPriceUnit());
            // The divider is hidden on the last row only, so a one-row list shows no divider.
            if(i == maiterialList.size() - 1){
                line.setVisibility(View.GONE);
            }else {
                line.setVisibility(View.VISIBLE);
            }
            // Running sum of the same per-row products, e.g. rows of 2 × 3.5 and 1 × 0.25 total
            // 7.25, passed to totalFee after the loop.
            totalfee = ArithUtil.add(totalfee,ArithUtil.mul(Double.valueOf(maiterialBean.getNum()),Double.valueOf(maiterialBean.getPrice())));
            content.addView(itemView);
        }
        iMyWlView.totalFee(totalfee);
        saveSelectWlInfo(maiterialList);
    }


    public void clearViews(){
        // Used when the response string is empty; hides the container as well as clearing it.
        content.removeAllViews();
        content.setVisibility(View.GONE);
    }

    /**
     * Copies each material into a MySelectWlBean and writes the JSON of that list under
     * "spSelectWlData"; a null or empty list writes nothing and does not call
     * saveCurrentWorkIdInfo.
     */
    public void saveSelectWlInfo(ArrayList<MaiterialList> maiterialList){
        if(maiterialList!= null && maiterialList.size() > 0){
            ArrayList<MySelectWlBean> mySelectedArrayList = new ArrayList<>();
            for (MaiterialList selectWlInfoBean: maiterialList){
                MySelectWlBean mySelectWlBeans = new MySelectWlBean();
                mySelectWlBeans.setStockId(selectWlInfoBean.getStockId());
                mySelectWlBeans.setName(selectWlInfoBean.getName());
                // The bean id comes from the material id; the stock id is stored separately above.
                mySelectWlBeans.setId(selectWlInfoBean.getMaterialId());
                // num is set only when non-empty and then must be a whole number for
                // Integer.parseInt; price is parsed as a double without such a check.
                if(!StringUtil.isEmpty(selectWlInfoBean.getNum())){
                    mySelectWlBeans.setNum(Integer.parseInt(selectWlInfoBean.getNum()));
                }
                mySelectWlBeans.setPrice(Double.parseDouble(selectWlInfoBean.getPrice()));
                mySelectWlBeans.setPriceUnit(selectWlInfoBean.getPriceUnit());
                mySelectedArrayList.add(mySelectWlBeans);
            }
            // The view saves its current work id before the list is written.
            iMyWlView.saveCurrentWorkIdInfo();
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", IPresenter.gson.toJson(mySelectedArrayList));
        }
    }
}
