/*
 * Drives a paged message list and its detail requests. The XRefreshView listener and
 * getMessageList share cur and businessType: refresh resets cur to 1, load-more increments it, and
 * onCall uses cur to choose between replacing and appending the list. Marking messages read
 * through read() reloads page 1 on success. initXrfreshView must run before any response arrives,
 * since onAfter uses the refresh view after every request.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IMessageDetailView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.CommunityAnBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageListBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IMessageDetailPresenter;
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

public class MessageDetailPresenter extends BasePresenterCompl implements IMessageDetailPresenter {
    private IMessageDetailView iMessageDetailView;
    @HttpRespon
    @Id(300020)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    private String url_my_msg_detail = "/messageApp/appMessageDetail";
    private XRefreshView xRefreshView;
    @HttpRespon
    @Id(300012)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    private String getMessageList = "/messageApp/appAllMessageByType";
    @HttpRespon
    @Id(300017)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    private String url_data_detail = "/comm/appInterface/noticeDetail";
    @HttpRespon
    @Id(300047)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    private String get_batchReaded = "/messageApp/batchReaded";
    /**
     * 1-based page number of the last list request; size is the fixed page size of 10 items.
     */
    private int cur = 1;
    private int size = 10;
    private String noticeCategoryId;
    private String communityId;
    private String businessType;
    /**
     * Both handlers reuse the businessType from the last getMessageList call, so that call must
     * come first for refresh and load-more to query the right type.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            cur = 1;
            getMessageList(cur, businessType);
        }

        @Override
        public void onLoadMore(boolean b) {
            cur++;
            getMessageList(cur, businessType);
        }

        @Override
        public void onHeaderMove(double v, int i) {

        }

        @Override
        public void onRelease(float v) {

        }
    };

    public MessageDetailPresenter(IMessageDetailView iMessageDetailView) {
        this.iMessageDetailView = iMessageDetailView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iMessageDetailView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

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
    public void getMessageList(int pageNum, String businessType) {
        // Storing businessType and pageNum lets the refresh listener and the mark-read reload
        // repeat this query later.
        this.businessType = businessType;
        cur = pageNum;
        Parameter parameter = getParameter(300012, this);
        parameter.addBodyParameter("cur", pageNum + "");
        parameter.addBodyParameter("size", size + "");
        parameter.addBodyParameter("businessType", businessType);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void read( String businessCode) {
        Parameter parameter = getParameter(300047, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("businessCode", businessCode);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void loadDataDetail(String id) {
        // Fetches one notice by noticeId; onCall parses the response into a CommunityAnBean and
        // hands it to goDetail.
        Parameter parameter = getParameter(300017, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("noticeId",id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void loadDetail(String id) {
        // Sent with id 300020, which onBefore excludes from the loading indicator; onCall has no
        // branch for it.
        Parameter parameter = getParameter(300020, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id",id);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public <T> void onCall(ResponseBean<T> t) {
        super.onCall(t);
        // The body is cast to String for every id. Any cast, JSON or Gson exception is caught
        // below and ignored, leaving the view unchanged.
        String json = (String) t.getBean();
        try {
            if (t.getId() == 300012) {
            if (!StringUtil.isEmpty(json)) {
                JSONArray jsonArray = new JSONArray(json);
                Type type = new TypeToken<List<MessageListBean>>() {
                }.getType();
                final List<MessageListBean> messageListBeans = new Gson().fromJson(jsonArray.toString(), type);
                // A non-empty page 1 replaces the list and later pages append to it. An empty or
                // null page 1 still goes to updateData, while an empty later page is dropped.
                if (messageListBeans != null && messageListBeans.size() > 0) {
                    if (cur == 1) {
                        iMessageDetailView.updateData(messageListBeans);
                    } else {
                        iMessageDetailView.loadMoreData(messageListBeans);
                    }
                } else {
                    if (cur == 1) {
                        iMessageDetailView.updateData(messageListBeans);
                    }
                }
            }

        } else if (t.getId() == 300017) {
            Type type = new TypeToken<CommunityAnBean>() {
            }.getType();
            CommunityAnBean communityAnBean = new Gson().fromJson(t.getBean().toString(), type);
            // A null parse result skips goDetail.
            if (communityAnBean != null) {
                iMessageDetailView.goDetail(communityAnBean);
            }
        } else if (t.getId() == 300047) {
            // After marking messages read, the list restarts at page 1 with the stored
            // businessType and the view resets its status.
            cur = 1;
            getMessageList(cur, businessType);
           iMessageDetailView.initStatus();
        }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Undoes the load-more increment so the same page is asked for again. For example, a
        // failed page 3 sets cur to 2, and the next load-more requests page 3. Page 1 stays 1.
        if (id == 300012 && cur > 1) {
            cur--;
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Stops both the refresh and load-more animations after every request, whichever one
        // started it, then ends the view's progress.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMessageDetailView.onRequestEnd();
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Detail loads by id skip the loading indicator; all other requests show it.
        if (id != 300020) {
            iMessageDetailView.onRequestStart(true);
        }
    }


}
