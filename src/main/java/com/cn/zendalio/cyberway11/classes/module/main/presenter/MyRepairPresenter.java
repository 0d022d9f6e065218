/*
 * Loads a paged list of repair reports for a given status and hands each page to the repair view.
 * Pull-to-refresh resets the page to 1 and pull-up increments it, both through getRepairList.
 * getRepairList records the status and page it sends, so that onCall can tell a first page
 * (updateData) from a later one (loadMoreData). A failed list request steps the page back, and
 * request start and end are reported to the view. initXrfreshView must run before any request
 * finishes, since onAfter uses the widget it stores.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyRepairView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyRepairPresenter;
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

import java.util.List;

import org.json.JSONArray;

public class MyRepairPresenter extends BasePresenterCompl implements IMyRepairPresenter {
    XRefreshView xRefreshView;
    IMyRepairView iMyRepairView;
    /**
     * The id 300006 is repeated as a literal in getRepairList and onFalue, so a change here has to
     * be made in both places too.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(300006)
    private String getRepairList = "/maintainApp/workerReportFormList";
    /**
     * cur is the page last requested, starting at 1; size is the fixed page length and status the
     * filter last requested, reused by refresh and load-more.
     */
    private int cur = 1;
    private int size = 10;
    private int status = 0;
    public MyRepairPresenter(IMyRepairView iMyRepairView) {
        this.iMyRepairView = iMyRepairView;
    }

    @Override
    public void showEmptyView(int type) {

    }

    @Override
    public void showErrorMsg(int errorCode, ErrorBean error) {
        iMyRepairView.showErroeMsg(error.getErrorMessage());
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            cur = 1;/**刷新时重置为第一页数据*/
            getRepairList(status,cur);
        }

        @Override
        public void onLoadMore(boolean b) {
            // Load-more reuses the status from the last getRepairList call, so the filter stays
            // the same across pages.
            cur++;
            getRepairList(status,cur);
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    @Override
    public void getRepairList(int status,int cur) {
        // Storing both values means a direct call from the view also resets the paging state, so
        // onCall compares against the page actually sent.
        this.status = status;
        this.cur = cur;
        Parameter parameter = getParameter(300006,this);
        // All three body values are sent as decimal strings, e.g. page "2", size "10", status "0".
        parameter.addBodyParameter("page","" + cur);
        parameter.addBodyParameter("size","" + size);
        parameter.addBodyParameter("status","" + status);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // The response is expected as a JSON array string. An empty string leaves the view
        // untouched, and text that is not an array makes the JSONArray constructor throw into the
        // catch below.
        String result = (String) bean.getBean();
        try{
            if(!StringUtil.isEmpty(result)){
                JSONArray jsonArray = new JSONArray(result);
                Gson gson = new Gson();
                List<RepairBean> repairBeen = gson.fromJson(jsonArray.toString(),new TypeToken<List<RepairBean>>() {}.getType());
                // Both outer branches pick the view call by cur alone, so an empty or null list on
                // page 1 still goes to updateData and on a later page to loadMoreData.
                if(repairBeen != null && repairBeen.size() > 0){
                    if(cur == 1){
                        iMyRepairView.updateData(repairBeen);
                    }else{
                        iMyRepairView.loadMoreData(repairBeen);
                    }
                }else if(cur == 1){
                    iMyRepairView.updateData(repairBeen);
                }else{
                    iMyRepairView.loadMoreData(repairBeen);
                }
            }
        }catch (Exception e){
            // a malformed response is ignored
        }
    }

    @Override
    public void onFalue(int requestType, ErrorBean bean) {
        super.onFalue(requestType, bean);
        // Only a failed list request past the first page is undone: a failed load of page 3 sets
        // cur back to 2, and the next pull-up requests page 3 again.
        if (requestType == 300006 && cur > 1) {
            cur--;
        }
    }

    @Override
    public void onAfter(int requestType) {
        super.onAfter(requestType);
        // Both stops are called whichever gesture started the request, so neither header nor
        // footer is left running.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMyRepairView.onRequestEnd();
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iMyRepairView.onRequestStart(true);
    }
}
