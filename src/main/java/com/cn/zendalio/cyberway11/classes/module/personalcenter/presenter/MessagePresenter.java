/*
 * Presenter for the message centre screen: it asks the server whether there are new messages,
 * loads the notice-category list or the message-type list, and passes the parsed results to the
 * view. Each request builds a Parameter from the request id that matches the @Id on one of the
 * path fields, adds shared headers and runs it through the OKHttpImple singleton. Responses come
 * back through onBefore, onCall and onAfter, which toggle the view's loading state and stop the
 * pull-to-refresh widget. The status field records which list was requested last, so that
 * pull-down refresh and load-more repeat that same request.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IMessageView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IMessagePresenter;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description :消息中心 
 */
public class MessagePresenter extends BasePresenterCompl implements  IMessagePresenter {
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300018)
    @Method(AppBaseConfig.Method.POST)
    private String hasNews = "/messageApp/hasNewMsg";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300009)
    @Method(AppBaseConfig.Method.POST)
    private String get_notice_list = "/comm/appInterface/myNoticeCategory";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300010)
    @Method(AppBaseConfig.Method.POST)
    private String get_message_list = "/messageApp/appMessageType";
    /**
     * View that receives the parsed lists, the new-message flag, errors and loading state.
     */
    private IMessageView iMessageView;
    /**
     * Set only by initXrfreshView; onAfter uses it on every response, so that method must be
     * called before the first request finishes.
     */
    private XRefreshView xRefreshView;
    /**
     * 0 means the notice list was requested last and 1 means the message list was; the refresh
     * listener branches on this value.
     */
    private int status = 0;
    public MessagePresenter(IMessageView iMessageView) {
        this.iMessageView = iMessageView;
    }
    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        // Only the error message text reaches the view; the request id is ignored.
        iMessageView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {
        // An empty list is how the view is told that there is nothing to show.
        iMessageView.updateData(new ArrayList());
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Stored so that onAfter can end the refresh and load-more animations after each request.
        this.xRefreshView=xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        // Load-more only runs on an explicit user pull, and like refresh it reloads the whole
        // list.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void hasNews() {
        // 300018 selects the hasNews path field, so this posts to the new-message check.
        Parameter parameter = getParameter(300018, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取公告列表
     */
    @Override
    public void getNoticeList() {
        // Set before the request so that a later refresh repeats the notice request. For example,
        // after getNoticeList, a pull-down calls getNoticeList again.
        status=0;
        Parameter parameter = getParameter(300009, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }
    /**
     * 获取消息列表
     */
    @Override
    public void getMessageList() {
        // Set to 1 so that refresh and load-more repeat the message request rather than the notice
        // request.
        status=1;
        Parameter parameter = getParameter(300010, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Every response body is cast to String here, which assumes the framework delivers the raw
        // JSON text.
        String bean = ((String) responseBean.getBean());
        try {
            // Both list endpoints return a JSON array with the same element shape, so one parse
            // path serves both.
            if (responseBean.getId() == 300009 || responseBean.getId() == 300010) {
                if (!StringUtil.isEmpty(bean)) {
                    JSONArray jsonArray = new JSONArray(bean);
                    List<MessageBean> list = new Gson().fromJson(jsonArray.toString(),
                            new TypeToken<List<MessageBean>>() {
                            }.getType());
                    // If the server returns an empty array, the view keeps its current data
                    // instead of being cleared.
                    if(list!=null&&list.size()>0){
                        iMessageView.updateData(list);
                    }
                }
            } else if(responseBean.getId()==300018){
                String message = responseBean.getBean().toString();
                JSONObject jsonObject = new JSONObject(message);
                // optBoolean yields false when the key is missing, so a reply without "hasNew"
                // reads as no new messages.
                boolean hasNews=jsonObject.optBoolean("hasNew");
                int count=jsonObject.optInt("count");
                iMessageView.init(hasNews);
            }
        } catch (Exception e) {

        }
        }

    @Override
    public void onFalue(int i, ErrorBean errorBean) {
        super.onFalue(i, errorBean);
    }

    @Override
    public void onBefore(int i) {
        super.onBefore(i);
        // The new-message check runs with onRequestStart(false), while the list requests pass
        // true.
        if(i==300018){
            iMessageView.onRequestStart(false);
        }else{
            iMessageView.onRequestStart(true);
        }

    }

    @Override
    public void onAfter(int i) {
        super.onAfter(i);
        // Both animations are stopped whatever triggered the request, because the same list call
        // serves refresh and load-more.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMessageView.onRequestEnd();
    }
    private XRefreshView.XRefreshViewListener xRefreshViewListener=new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // With status 0 the notices reload and with status 1 the messages reload; any other
            // value does nothing.
            if (status==0){
                getNoticeList();
            }
            if(status==1){
                getMessageList();
            }

        }

        @Override
        public void onLoadMore(boolean b) {
            if (status==0){
                getNoticeList();
            }
            if(status==1){
                getMessageList();
            }
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

}
