/*
 * Shows the child items of one maintenance item in a pull-to-refresh list and lets the user add
 * one to a form. getRepairItemList posts a parent id and form type under id 1006 and remembers its
 * arguments, so the XRefreshView listener can repeat the same request. addMaintainItem posts under
 * id 300031. onCall parses 1006 replies into RepairItem lists for the view; for a 300031 reply it
 * confirms and calls the view's back. initXrfreshView must run before any request finishes,
 * because onAfter stops the refresh view that it stored.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IRepairItemListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairItem;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IRepairItemListPresenter;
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

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class RepairItemListPresenter extends BasePresenterCompl implements IRepairItemListPresenter {
    IRepairItemListView iRepairItemListView;

    public RepairItemListPresenter(IRepairItemListView iRepairItemListView) {
        this.iRepairItemListView = iRepairItemListView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        iRepairItemListView.showMessage(bean.getErrorMessage());
    }

    /**
     * Set only by initXrfreshView. onAfter uses it after every request, whichever endpoint was
     * called.
     */
    XRefreshView xRefreshView;

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Pull-to-load-more is switched off and pull-to-refresh is on. A refresh reloads the whole
        // list, because the request carries no paging parameter.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Both callbacks replay the last arguments given to getRepairItemList. Before the first call
     * those fields are null, and a refresh sends null values.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            getRepairItemList(id,type,formType);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            getRepairItemList(id,type,formType);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    /**
     * Item tree endpoint under id 1006, used by getRepairItemList and matched in onCall.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(1006)
    private String commit_data_url = "/maintainApp/maintainItemTree";

    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(300031)
    private String addMaintainItem = "/maintainApp/addMaintainItem";

    @Override
    public void addMaintainItem(String mainId, String itemId) {
        // Sends the form id as id and the chosen item as maintainItemId. On success, onCall shows
        // a confirmation and calls back on the view.
        Parameter addMaintain = getParameter(300031, this);
        AddRequestHeader.addHeaderParamer(addMaintain);
        addMaintain.addBodyParameter("id",mainId);
        addMaintain.addBodyParameter("maintainItemId",itemId);
        OKHttpImple.getInstance().execute(addMaintain);
    }

    /**
     * Last arguments of getRepairItemList, kept so the refresh listener can resend the same query.
     */
    private String id;
    private String type;
    private String formType;

    @Override
    public void getRepairItemList(String id,String type,String formType) {
        this.id = id;
        this.type = type;
        this.formType = formType;
        Parameter m = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(m);
        m.addBodyParameter("parentId",id);
        m.addBodyParameter("formType",formType);
        // type only decides whether itemType is sent. Any non-empty type adds itemType "0"; the
        // value of type itself is never sent.
        if(!StringUtil.isEmpty(type))
        m.addBodyParameter("itemType","0");

        OKHttpImple.getInstance().execute(m);
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        String string = (String) responseBean.getBean();
        try {
            if (responseBean.getId() == 1006) {
                if (!StringUtil.isEmpty(string)) {
                    // Building a JSONArray first makes any body that is not a JSON array throw,
                    // which the catch below handles. Gson then maps the re-serialised array to
                    // RepairItem objects.
                    JSONArray myArray = new JSONArray(string);
                    Type type = new TypeToken<List<RepairItem>>() {}.getType();
                    List<RepairItem> maintainList = new Gson().fromJson(myArray.toString(), type);
                    iRepairItemListView.initRepairItem(maintainList);
                }
            }
            // The body is not read here. Any successful 300031 reply counts as the item having
            // been added.
            if (responseBean.getId() == 300031){
                iRepairItemListView.showMessage("添加成功");
                iRepairItemListView.back();
            }
        } catch (Exception e) {
            e.printStackTrace();
            iRepairItemListView.showMessage("数据解析失败");
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iRepairItemListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both stop calls run after every request, including addMaintainItem, so neither the
        // refresh header nor the load-more footer stays open.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iRepairItemListView.onRequestEnd();
    }
}
