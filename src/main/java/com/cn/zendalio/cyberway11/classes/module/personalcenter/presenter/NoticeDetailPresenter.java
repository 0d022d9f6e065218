/*
 * Presenter for the notice screens: it loads a notice list filtered by community and category, and
 * the detail of a single notice. Each call builds a Parameter from the request id matching a path
 * field's @Id, adds shared headers and runs it through the OKHttpImple singleton. onCall parses
 * the JSON reply into beans and passes them to the view, and shows a parse-failure message if an
 * exception is thrown. The last filter ids are kept in fields, so that pull-to-refresh and
 * load-more repeat the same list query. initXrfreshView must be called before any request
 * finishes, because onAfter uses the stored widget.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.INoticeDetailView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.CommunityAnBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageListBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.INoticeDetailPresenter;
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

public class NoticeDetailPresenter extends BasePresenterCompl implements INoticeDetailPresenter {
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300011)
    @Method(AppBaseConfig.Method.POST)
    private String getNoticeList = "/comm/appInterface/noticeList";


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300017)
    @Method(AppBaseConfig.Method.POST)
    private String url_data_detail = "/comm/appInterface/noticeDetail";


    private INoticeDetailView iNoticeDetailView;
    private XRefreshView xRefreshView;
    private int status = 0;
    /**
     * Filters from the most recent getNoticeList call, reused by the refresh listener.
     */
    private String communityId;
    private String noticeCategoryId;

    public NoticeDetailPresenter(INoticeDetailView iGetNoticeListView) {
        this.iNoticeDetailView = iGetNoticeListView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iNoticeDetailView.showErroeMsg(errorBean.getErrorMessage());
    }
    @Override
    public void showEmptyView(int id) {
        // The view receives null as the empty-state argument for every request id.
        iNoticeDetailView.isEmptyView(null);
    }
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void loadDataDetail(String noticeId) {
        Parameter parameter = getParameter(300017, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The notice id is sent in the body of a POST to the detail path that has @Id 300017.
        parameter.addBodyParameter("noticeId", noticeId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取公告列表
     */
    @Override
    public void getNoticeList(String communityId, String noticeCategoryId) {
        // Stored before the request, so a later refresh sends the same filters even if this
        // request fails.
        this.communityId = communityId;
        this.noticeCategoryId = noticeCategoryId;
        Parameter parameter = getParameter(300011, this);
        // Empty filters are left out of the body rather than sent as blank values, so the server
        // gets no constraint on that field.
        if (!StringUtil.isEmpty(communityId)) {
            parameter.addBodyParameter("communityId", communityId);
        }
        if (!StringUtil.isEmpty(noticeCategoryId)) {
            parameter.addBodyParameter("noticeCategoryId", noticeCategoryId);
        }
        // A fixed app-type value is sent with every list request, whatever the filters are.
        parameter.addBodyParameter("appType", "wuguanApp");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        String bean = ((String) responseBean.getBean());
        try {
            if (responseBean.getId() == 300011) {
                if (!StringUtil.isEmpty(bean)) {
                    JSONArray jsonArray = new JSONArray(bean);
                    List<MessageListBean> list = new Gson().fromJson(jsonArray.toString(),
                            new TypeToken<List<MessageListBean>>() {
                            }.getType());
                    // Unlike the message centre, an empty array is still passed to the view, so
                    // the list is cleared.
                    iNoticeDetailView.updateData(list);
                }
            } else if (responseBean.getId() == 300017) {
                Type type = new TypeToken<CommunityAnBean>() {
                }.getType();
                // The detail reply is a single JSON object, not an array, and is mapped directly
                // onto CommunityAnBean.
                CommunityAnBean communityAnBean = new Gson().fromJson(responseBean.getBean().toString(), type);
                // A null result, for example from an empty body, sends nothing to the view.
                if (communityAnBean!= null) {
                    iNoticeDetailView.goDetail(communityAnBean);
                }
            }
        } catch (Exception e) {
            // Any parse or cast error in either branch shows the same "数据解析失败" message.
            iNoticeDetailView.showErroeMsg("数据解析失败");
        }


    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);

    }

    @Override
    public void onAfter(int i) {
        super.onAfter(i);
        // Both animations are stopped because refresh and load-more share the same list request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iNoticeDetailView.onRequestEnd();
    }

    @Override
    public void onBefore(int i) {
        super.onBefore(i);
        // Every request, detail loads included, starts the view's loading state with true.
        iNoticeDetailView.onRequestStart(true);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
                // Repeats the last list query with its stored filters; paging is not tracked, so
                // the first page is reloaded.
                getNoticeList(communityId, noticeCategoryId);
        }

        @Override
        public void onLoadMore(boolean b) {
                // Load-more sends the same request as refresh, so the current list is replaced,
                // not extended.
                getNoticeList(communityId, noticeCategoryId);
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

}
