/*
 * Pages through clock-in records between a start and an end time. getRecodeList stores the range
 * and page, then posts cur, size, start and end under id 300002. Pull-to-refresh reloads page 1
 * and load-more asks for the next page, both with the stored range. onCall parses the JSON array
 * into SignInRecodeBean objects, replacing the view's data on page 1 and appending it on later
 * pages. A parse failure or a failed request steps cur back. onAfter stops the XRefreshView, so
 * initXrfreshView must run before the first request finishes.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISignInRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SignInRecodeBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISignInRecodePresenter;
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

public class SignInRecodePresenter extends BasePresenterCompl implements ISignInRecodePresenter {
    ISignInRecodeView iSignInRecodeView;
    XRefreshView xRefreshView;
    /**
     * Kept so that pull actions reuse the last range. Both are empty until the first getRecodeList
     * call.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * 1-based page number sent as cur, with size as the page length, fixed at 10.
     */
    private int cur = 1;
    private int size = 10;

    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(300002)
    private String getSignInRecode = "/comm/appInterface/clockRecord";

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Reloads from the first page, so the reply goes to updateData and replaces what the
            // view shows.
            cur = 1;
            getRecodeList(startTime, endTime, cur);
        }

        @Override
        public void onLoadMore(boolean b) {
            // For example, cur 2 becomes 3. If that page fails or cannot be parsed, it goes back
            // to 2.
            cur++;
            getRecodeList(startTime, endTime, cur);
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    public SignInRecodePresenter(ISignInRecodeView iSignInRecodeView) {
        this.iSignInRecodeView = iSignInRecodeView;
    }

    /**
     * 获取打卡记录列表
     *
     * @param startTime
     * @param endTime
     */
    @Override
    public void getRecodeList(String startTime, String endTime, int cur) {
        // Stored first, so the listener and onCall see the values of this request.
        this.startTime = startTime;
        this.endTime = endTime;
        this.cur = cur;
        Parameter p = getParameter(300002, this);
        // This endpoint takes the parameter names cur, size, start and end.
        p.addBodyParameter("cur", cur + "");
        p.addBodyParameter("size", size + "");
        p.addBodyParameter("start", startTime);
        p.addBodyParameter("end", endTime);
        AddRequestHeader.addHeaderParamer(p);
        OKHttpImple.getInstance().execute(p);
    }

    @Override
    public void showErrorMsg(int method, ErrorBean bean) {
        iSignInRecodeView.showErrorMsg(bean.getErrorMessage());

    }

    @Override
    public void showEmptyView(int type) {

    }

    @Override
    public void onBefore(int method) {
        super.onBefore(method);
        iSignInRecodeView.onRequestStart(true);
    }

    @Override
    public void onAfter(int method) {
        super.onAfter(method);
        // Both spinners are stopped after every request, whichever gesture started it.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iSignInRecodeView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId() == 300002) {
            String resu = (String) bean.getBean();

            // Any parse error is caught and reported, so the view keeps its current data.
            try {
                if (!StringUtil.isEmpty(resu)) {
                    // The JSONArray constructor throws for text that is not a JSON array, and the
                    // catch below handles that. The array is written back to a string for Gson.
                    JSONArray jsonArray = new JSONArray(resu);
                    List<SignInRecodeBean> dataSet = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<SignInRecodeBean>>() {
                    }.getType());
                    // Page 1 goes to updateData even if the array is empty; later pages go to
                    // loadMoreData.
                    if (cur == 1) {
                        iSignInRecodeView.updateData(dataSet);
                    } else {
                        iSignInRecodeView.loadMoreData(dataSet);
                    }
                }
            } catch (Exception e) {
                // Rolls back the page number so that the next load-more asks for the failed page
                // again.
                if (cur > 1) {
                    cur--;
                }
                iSignInRecodeView.showErrorMsg("数据解析失败");
            }

        }
    }

    @Override
    public void onFalue(int method, ErrorBean bean) {
        super.onFalue(method, bean);
        // Only a failed later page is rolled back; page 1 stays at 1.
        if (method == 300002 && cur > 1) {
            cur--;
        }

    }


    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Load-more is turned on but not automatic, so each further page needs a pull-up from the
        // user.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }


}
