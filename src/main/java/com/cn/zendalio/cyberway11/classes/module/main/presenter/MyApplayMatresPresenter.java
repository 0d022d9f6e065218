/*
 * Backs a material-request screen. It loads material categories, pages through a material list and
 * draws each material as a row inside a LinearLayout. It also keeps a selection cart as JSON in
 * SharedPreferences under "spSelectWlData". Each request goes out through getParameter with a
 * numeric id that matches one of the annotated path fields, and its replies come back through
 * onBefore, onCall, onAfter and onFalue, routed by that id. initXrfreshView has to run before any
 * list reply arrives, because rows are inflated with its inflater into its container. Tapping a
 * row's add icon runs parseData, which changes the cart and refreshes the activity's totals.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.base.IPresenter;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyApplayMatresActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IManageListView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyApplayMatresView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.MatresCategoryBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.MatresListModel;
import com.cn.zendalio.cyberway11.classes.module.main.bean.MySelectWlBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyApplayMatresPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyApplayMatresPresenter extends BasePresenterCompl implements IMyApplayMatresPresenter {
    /*数据处理层*/
    public IManageListView mIManageListView;
    public IMyApplayMatresView iMyApplayMatresView;
    public MyApplayMatresPresenter(IMyApplayMatresView iMyApplayMatresView) {
        this.iMyApplayMatresView = iMyApplayMatresView;
    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000023)
    @Method(AppBaseConfig.Method.POST)
    private String getMaternialCategoryList = "/maintainApp/materialCategoryList";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000024)
    @Method(AppBaseConfig.Method.POST)
    private String getMatresList = "/maintainApp/materialList";

    /**
     * Set by getMatresList before the request is sent. onCall reads it to decide whether a reply
     * replaces the rows (page 1) or appends to them.
     */
    private int currentPage = 1;// 当前页数
    private int currentPageSize = 10;// 每页数据条数

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000025)
    @Method(AppBaseConfig.Method.POST)
    private String requestMatresList = "/maintainApp/saveFormMaterial";

    LinearLayout content;
    ListView lvw_list;
    /**
     * Rows currently drawn. Page 1 replaces this reference and later pages append to it.
     */
    ArrayList<MatresListModel.MaterialList> maternialList = new ArrayList<MatresListModel.MaterialList>();

    @Override
    public void getMyApplayMatresList() {
        Parameter parameter = getParameter(2000023, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getMatresList(int pageIndex, int pageSize, String categoryId, String formId, String materialName) {
        Parameter parameter = getParameter(2000024, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("strCur", pageIndex + "");
        parameter.addBodyParameter("strSize", pageSize + "");
        parameter.addBodyParameter("categoryId", categoryId);
        parameter.addBodyParameter("formId", formId);
        if (!StringUtil.isEmpty(materialName)) {
            parameter.addBodyParameter("name", materialName);
        }
        currentPage = pageIndex;
        currentPageSize = pageSize;
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void requestMatresList(String formId, String stockIds, String useNums) {
        Parameter parameter = getParameter(2000025, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("stockIds", stockIds);
        parameter.addBodyParameter("useNums", useNums);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        if (id == 2000023) {
            iMyApplayMatresView.onRequestStart(true);
        } else if (id == 2000024) {
            iMyApplayMatresView.onRequestStart(false);
        }
    }

    Context context;
    LayoutInflater inflater;
    boolean isFromWl;

    @Override
    public void initXrfreshView(Context context, LinearLayout content) {
        this.context = context;
        this.content = content;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void jumpType(boolean isWlDetail) {
        isFromWl = isWlDetail;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iMyApplayMatresView.onRequestEnd(context);
    }

    @Override
    public <T> void onCall(ResponseBean<T> backbean) {
        super.onCall(backbean);
        if (backbean.getId() == 2000023) {
            String bean = (String) backbean.getBean();
            // A blank body or an empty category list leaves the view untouched.
            if (!StringUtil.isEmpty(bean)) {
                Type type = new TypeToken<MatresCategoryBean>() {
                }.getType();
                Gson gson = new Gson();
                MatresCategoryBean mMatresCategoryBean = (MatresCategoryBean) gson.fromJson(bean, type);
                ArrayList<MatresCategoryBean.MaterielCategory> materielCategoryList = mMatresCategoryBean.getMaterielCategoryList();
                if (materielCategoryList != null && materielCategoryList.size() > 0) {
                    iMyApplayMatresView.initData(materielCategoryList);
                }
            }
        } else if (backbean.getId() == 2000024) {
            String bean = (String) backbean.getBean();
            if (!StringUtil.isEmpty(bean)) {
                Type type = new TypeToken<MatresListModel>() {
                }.getType();
                Gson gson1 = new Gson();
                MatresListModel mMatresListModel = gson1.fromJson(bean, type);
                ArrayList<MatresListModel.MaterialList> materialList = mMatresListModel.getMaterialList();
                // An empty or missing list clears every row on page 1. On a later page it ends paging.
                if (materialList != null && materialList.size() > 0) {
                    // The cut-off is the literal 10, not currentPageSize. A page of 7 rows sets
                    // hasMore false and still shows them. A full page of 10 keeps hasMore true.
                    if (materialList.size() < 10) {
                        iMyApplayMatresView.setHasMore(false);
                    } else {
                        iMyApplayMatresView.setHasMore(true);
                    }
                    if (currentPage == 1) {// 第一页数据，刷新
                        updateDataSet(materialList);
                    } else {// 非第一页数据，加载
                        addAll(materialList);
                    }
                } else if (currentPage == 1) {
                    clearViews();
                } else {
                    iMyApplayMatresView.setHasMore(false);
                }
            } else if (currentPage == 1) {
                clearViews();
            } else {
                iMyApplayMatresView.setHasMore(false);
            }
        } else if (backbean.getId() == 2000025) {
            // Both branches finish the activity. Only the flag passed to the broadcast differs.
            if (isFromWl) {
                iMyApplayMatresView.sendRefreshBroadCastReceiver(true);
                ((MyApplayMatresActivity) iMyApplayMatresView).finish();
            } else {
                iMyApplayMatresView.sendRefreshBroadCastReceiver(false);
                ((MyApplayMatresActivity) iMyApplayMatresView).finish();
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        if (bean.getErrorMessage() != null && !StringUtil.isEmpty(bean.getErrorMessage())) {
            if (bean.getErrorMessage().equals("socket failed: errno 0 (Success)")) {
                iMyApplayMatresView.showMessage("网络异常");
            }
            if (bean.getErrorMessage().equals("timeout")) {
                iMyApplayMatresView.showMessage("请求超时");
            }
        }
    }

    /**
     * Formats prices with two decimals, so 12.5 shows as "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /*处理刷新与加载逻辑*/
    public void updateDataSet(ArrayList<MatresListModel.MaterialList> materialList) {
        maternialList = materialList;
        createProListView(content, maternialList);
    }

    /**
     * Appends the new page and then rebuilds every row from the start, not only the new ones.
     */
    public void addAll(ArrayList<MatresListModel.MaterialList> materialList) {
        maternialList.addAll(materialList);
        createProListView(content, maternialList);

    }

    @Override
    public void loginTimeOut(int id) {

    }


    @Override
    public void showEmptyView(int id) {
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        iMyApplayMatresView.showMessage(bean.getErrorMessage());
    }

    /**
     * Callers pass content as listView, so clearing and refilling work on the same container. Each
     * call removes all rows and inflates one row per item. Price is parsed from its text form and
     * formatted, so "8" with unit "/m" shows "8.00/m", and without a unit it shows "8.00".
     */
    private void createProListView(LinearLayout listView, ArrayList<MatresListModel.MaterialList> datas) {
        content.setVisibility(View.VISIBLE);
        listView.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            View view = inflater.inflate(R.layout.list_wl_pro_type_item, null);
            TextView typeName = (TextView) view.findViewById(R.id.typeName);
            TextView price_tv = (TextView) view.findViewById(R.id.price_tv);
            TextView warehouseName = (TextView) view.findViewById(R.id.warehouseName);
            TextView num = (TextView) view.findViewById(R.id.num);
            ImageView add_iv = (ImageView) view.findViewById(R.id.add_iv);
            final MatresListModel.MaterialList matresBean = datas.get(i);
            typeName.setText(matresBean.getName());
            if (!StringUtil.isEmpty(matresBean.getPriceUnit())) {
                price_tv.setText(df.format(Double.valueOf(matresBean.getPrice())) + matresBean.getPriceUnit());
            } else {
                price_tv.setText("" + df.format(Double.valueOf(matresBean.getPrice())));
            }
            warehouseName.setText(matresBean.getWarehouseName() + "");
            if (!StringUtil.isEmpty(matresBean.getUnit())) {
                // Stock count with its unit, so 5 and "pcs" shows "5pcs".
                num.setText(matresBean.getNum() + matresBean.getUnit());
            } else {
                num.setText(matresBean.getNum() + "");
            }
            // A final copy of the loop index, so each click listener passes the position of its
            // own row.
            final int currentPostion=i;
            add_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parseData(matresBean, v, currentPostion);
                }
            });

            listView.addView(view);

        }
        listView.setVisibility(View.VISIBLE);

    }

    @Override
    public void clearViews() {
        content.removeAllViews();
        content.setVisibility(View.GONE);
    }

    /**
     * Scans for the first cart entry whose id equals the material's id and returns it, or null. It
     * also returns null for a null or empty cart or a null material.
     */
    public MySelectWlBean checkRecordIsExist(ArrayList<MySelectWlBean> mySelectWlBeens, MatresListModel.MaterialList mWlDetailBean) {
        MySelectWlBean mySelectWlBean = null;
        if (mySelectWlBeens != null && mySelectWlBeens.size() > 0) {
            if (mWlDetailBean != null) {
                for (int i = 0; i < mySelectWlBeens.size(); i++) {
                    if (mWlDetailBean.getId().equals(mySelectWlBeens.get(i).getId())) {
                        mySelectWlBean = mySelectWlBeens.get(i);
                        return mySelectWlBean;
                    }
                }
            }
        }
        return mySelectWlBean;

    }

    /**
     * Adds one unit of a material to the stored cart. If the stored JSON parses to a non-empty
     * list, the material either gets a new entry or its count goes up by one. If the JSON is blank
     * or parses to nothing, the cart starts as a new one-entry list. Every path checks stock first
     * and shows a toast instead when it would be exceeded. After any path, the cart is read back
     * and the activity is sent its size and totals.
     */
    public void parseData(MatresListModel.MaterialList mWlDetailBean, View view, int position) {


        String spSelectWlData = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWlData");
        if (!StringUtil.isEmpty(spSelectWlData)) {

            Type type = new TypeToken<ArrayList<MySelectWlBean>>() {
            }.getType();
            ArrayList<MySelectWlBean> selectWlBeens = (ArrayList<MySelectWlBean>) new Gson().fromJson(spSelectWlData, type);


            // The else branch below covers JSON that parses to null or to an empty list, and
            // writes a fresh list.
            if (selectWlBeens != null && selectWlBeens.size() > 0) {
                MySelectWlBean mySelectWlBean = checkRecordIsExist(selectWlBeens, mWlDetailBean);
                if (mySelectWlBean == null) {
                    //实体记录不存在，则进行存储处理
                    if (1 > mWlDetailBean.getNum()) {
                        ToastUtil.show(MApplication.mContext, "已超过库存数");
                    } else {
                        iMyApplayMatresView.add(view, position);
                        // A new entry copies id, name, stock id and price, keeps the stock count
                        // as its max, and starts at quantity 1.
                        MySelectWlBean mMySelectWlBean = new MySelectWlBean();
                        mMySelectWlBean.setId(mWlDetailBean.getId());
                        mMySelectWlBean.setName(mWlDetailBean.getName());
                        mMySelectWlBean.setMax(mWlDetailBean.getNum());
                        mMySelectWlBean.setStockId(mWlDetailBean.getStockId());
                        mMySelectWlBean.setNum(1);
                        mMySelectWlBean.setPrice(Double.parseDouble(mWlDetailBean.getPrice() + ""));
                        mMySelectWlBean.setPriceUnit(mWlDetailBean.getPriceUnit());
                        // Inserting at index 0 keeps the most recently added material first.
                        selectWlBeens.add(0, mMySelectWlBean);
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", IPresenter.gson.toJson(selectWlBeens));

                        iMyApplayMatresView.saveCurrentWorkIdInfo();
                    }
                } else {//如果实体记录存在，进行数目的改变
                    // Example: stock 3 with 3 already in the cart gives 4 > 3, so the toast shows
                    // and nothing changes.
                    if (mySelectWlBean.getNum() + 1 > mWlDetailBean.getNum()) {
                        ToastUtil.show(MApplication.mContext, "已超过库存数");
                    } else {
                        iMyApplayMatresView.add(view, position);
                        // mySelectWlBean is an element of selectWlBeens, so raising its count and
                        // then serializing the whole list saves the new quantity.
                        mySelectWlBean.setNum(mySelectWlBean.getNum() + 1);
                        iMyApplayMatresView.saveCurrentWorkIdInfo();
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", IPresenter.gson.toJson(selectWlBeens));
                    }
                }
            } else {
                if (1 > mWlDetailBean.getNum()) {
                    ToastUtil.show(MApplication.mContext, "已超过库存数");
                } else {
                    iMyApplayMatresView.add(view, position);
                    Gson gson = new Gson();
                    ArrayList<MySelectWlBean> listMaterial = new ArrayList<MySelectWlBean>();
                    MySelectWlBean mMySelectWlBean = new MySelectWlBean();
                    mMySelectWlBean.setId(mWlDetailBean.getId());
                    mMySelectWlBean.setName(mWlDetailBean.getName());
                    mMySelectWlBean.setMax(mWlDetailBean.getNum());
                    mMySelectWlBean.setStockId(mWlDetailBean.getStockId());

                    mMySelectWlBean.setNum(1);
                    mMySelectWlBean.setPrice(Double.parseDouble(mWlDetailBean.getPrice()));
                    mMySelectWlBean.setPriceUnit(mWlDetailBean.getPriceUnit());
                    listMaterial.add(0, mMySelectWlBean);

                    iMyApplayMatresView.saveCurrentWorkIdInfo();

                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", gson.toJson(listMaterial));
                }
            }
        } else {
            if (1 > mWlDetailBean.getNum()) {
                ToastUtil.show(MApplication.mContext, "已超过库存数");
            } else {
                iMyApplayMatresView.add(view, position);
                Gson gson = new Gson();
                ArrayList<MySelectWlBean> listMaterial = new ArrayList<MySelectWlBean>();
                MySelectWlBean mMySelectWlBean = new MySelectWlBean();
                mMySelectWlBean.setId(mWlDetailBean.getId());//id
                mMySelectWlBean.setName(mWlDetailBean.getName());
                mMySelectWlBean.setMax(mWlDetailBean.getNum());
                mMySelectWlBean.setStockId(mWlDetailBean.getStockId());
                mMySelectWlBean.setNum(1);
                mMySelectWlBean.setPrice(Double.parseDouble(mWlDetailBean.getPrice()));
                mMySelectWlBean.setPriceUnit(mWlDetailBean.getPriceUnit());
                listMaterial.add(0, mMySelectWlBean);

                iMyApplayMatresView.saveCurrentWorkIdInfo();

                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", gson.toJson(listMaterial));
            }
        }

        // Reads the cart back from storage, so the totals match what was saved. This also runs
        // after a rejected tap, and the totals then stay as they were.
        spSelectWlData = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWlData");
        Type type = new TypeToken<ArrayList<MySelectWlBean>>() {
        }.getType();
        ArrayList<MySelectWlBean> selectWlBeens = (ArrayList<MySelectWlBean>) new Gson().fromJson(spSelectWlData, type);
        if (selectWlBeens != null) {
            String[] stringArray = getTotalPriceAndNum(selectWlBeens);
            ((MyApplayMatresActivity) context).updateMatresNum(selectWlBeens.size(), stringArray[0], stringArray[1]);
        }
    }

    /*计算物料总数量和总价格*/
    public String[] getTotalPriceAndNum(ArrayList<MySelectWlBean> list) {
        double totalPriceNum = 0.00;
        int totalNum = 0;
        String[] stringArray = new String[2];
        for (MySelectWlBean item : list) {
            double itemNum = ArithUtil.mul(item.getNum(), item.getPrice());
            totalPriceNum = ArithUtil.add(totalPriceNum, itemNum);
            totalNum = totalNum + item.getNum();
        }
        stringArray[0] = totalNum + "";
        stringArray[1] = totalPriceNum + "";
        return stringArray;
    }

    @Override
    public void getDefaultShoppingInfo() {
        String spSelectWlData = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWlData");
        Type type = new TypeToken<ArrayList<MySelectWlBean>>() {
        }.getType();
        ArrayList<MySelectWlBean> selectWlBeens = (ArrayList<MySelectWlBean>) new Gson().fromJson(spSelectWlData, type);
        if (selectWlBeens != null) {
            String[] stringArray = getTotalPriceAndNum(selectWlBeens);
            ((MyApplayMatresActivity) context).updateMatresNum(selectWlBeens.size(), stringArray[0], stringArray[1]);
        } else {
            ((MyApplayMatresActivity) context).updateMatresNum(0, "", "0");
        }
    }


}
