/*
 * Lists the top-level maintenance items, requested with the fixed parentId ROOT, in a
 * pull-to-refresh view and lets the user add one to a form. getRepairItemList posts the form type
 * under id 1006 and stores its arguments for the XRefreshView listener to replay. addMaintainItem
 * posts under id 300031. onCall parses 1006 replies into RepairItem lists for the IRepairItemView;
 * on a 300031 reply it confirms and closes RepairItemActivity through ActivityTask.
 * initXrfreshView has to be called before any request finishes, because onAfter stops the stored
 * refresh view.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairItemActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IRepairItemView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairItem;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IRepairItemPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class RepairItemPresenter extends BasePresenterCompl implements IRepairItemPresenter {
    IRepairItemView iRepairItemView;

    public RepairItemPresenter(IRepairItemView iRepairItemView) {
        this.iRepairItemView = iRepairItemView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        iRepairItemView.showMessage(bean.getErrorMessage());
    }

    /**
     * Assigned only in initXrfreshView and used in onAfter after every request, so it must be set
     * before the first reply arrives.
     */
    XRefreshView xRefreshView;

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Load-more pulling is off and pull-to-refresh is on. Since the request has no page
        // parameter, each refresh replaces the whole list.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Both callbacks resend the last type and formType. The parent id needs no storing because it
     * is always ROOT. Before the first getRepairItemList call, both stored values are null.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            getRepairItemList(type,formType);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            getRepairItemList(type,formType);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };


    /**
     * Tree query endpoint under id 1006, shared by getRepairItemList and the first branch of
     * onCall.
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
        // The form id goes in as id and the chosen item as maintainItemId. The reply is handled in
        // the 300031 branch of onCall.
        Parameter addMaintain = getParameter(300031, this);
        AddRequestHeader.addHeaderParamer(addMaintain);
        addMaintain.addBodyParameter("id",mainId);
        addMaintain.addBodyParameter("maintainItemId",itemId);
        OKHttpImple.getInstance().execute(addMaintain);
    }

    /**
     * Arguments of the latest getRepairItemList call, kept for the refresh listener.
     */
    private String type;
    private String formType;

    @Override
    public void getRepairItemList(String type, String formType) {
        this.type = type;
        this.formType = formType;
        Parameter m = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(m);
        // Unlike RepairItemListPresenter, the parent is fixed at ROOT rather than taken from a
        // caller-supplied id.
        m.addBodyParameter("parentId","ROOT");
        m.addBodyParameter("formType",formType);
        // Only the presence of type matters: any non-empty type adds itemType "0", and the value
        // of type is never sent.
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
                    // Building a JSONArray first makes a body that is not a JSON array throw into
                    // the catch below. Gson then maps the re-serialised array to RepairItem
                    // objects.
                    JSONArray myArray = new JSONArray(string);
                    Type type = new TypeToken<List<RepairItem>>() {}.getType();
                    List<RepairItem> maintainList = new Gson().fromJson(myArray.toString(), type);
                    iRepairItemView.initRepairItem(maintainList);
                }
            }
            // The body is not checked. Any successful 300031 reply shows the confirmation and
            // finishes RepairItemActivity by class through ActivityTask.
            if (responseBean.getId() == 300031){
                iRepairItemView.showMessage("添加成功");
                ActivityTask.getInstance().finishActivity(RepairItemActivity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            iRepairItemView.showMessage("数据解析失败");
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iRepairItemView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Runs after every request, including the add request, so neither the pull header nor the
        // load-more footer is left spinning.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iRepairItemView.onRequestEnd();
    }

}
