/*
 * Drives a paged, pull-to-refresh list of work orders: the refresh and load-more callbacks request
 * a page, onCall parses the JSON reply with Gson, flags rows whose ids were ignored earlier, and
 * rebuilds one inflated row view per shown item inside the given LinearLayout. initXrfreshView
 * must run before any request, since the callbacks and the row builder use the context, inflater,
 * container and refresh view it stores. Ignoring a row saves its id in shared preferences so it
 * stays hidden on later loads; accepting a row sends a request whose success starts a new refresh
 * through a Handler. currentPage and the row list are state shared by the listener, the network
 * callbacks and the row builder.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IZyWorkOrderListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ZyWorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IZyWorkOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ZyWorkOrderPresenter extends BasePresenterCompl implements IZyWorkOrderPresenter {

    Context context;
    LayoutInflater inflater;
    LinearLayout content;
    XRefreshView xRefreshView;
    IZyWorkOrderListView iZyWorkOrderListView;


    /**
     * The id on this field, 2000010, is the same number passed to getParameter for the list
     * request and checked in onBefore, onCall and onFalue to tell its responses apart.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000010)
    @Method(AppBaseConfig.Method.POST)
    private String ADDWORKERFORMLIST_URL = "/maintainApp/addWorkerFormList";

    /**
     * The accept request is tied to id 2000012 in the same way; its success only starts a refresh
     * and carries no list data.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000012)
    @Method(AppBaseConfig.Method.POST)
    private String ALLOWADDWORKER_URL = "/maintainApp/allowAddWorker";

    /**
     * One-based page index. onRefresh resets it to 1, onLoadMore raises it before sending, and
     * onFalue lowers it again if a list request fails.
     */
    private int currentPage = 1;
    private int size = 10;

    /**
     * All rows loaded so far, in server order. Ignored rows stay in this list with their ignore
     * flag set; the row builder skips them.
     */
    ArrayList<ZyWorkerFormBean> mZyWorkerFormBeen = new ArrayList<>();

    public ZyWorkOrderPresenter(IZyWorkOrderListView iZyWorkOrderListView) {
        this.iZyWorkOrderListView = iZyWorkOrderListView;
    }

    @Override
    public void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content) {
        this.context = context;
        this.xRefreshView = xRefreshView;
        this.content = content;
        inflater = LayoutInflater.from(context);

        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getZyWorkingOrderList(int currentPage, int size) {
        // Body values are sent as strings. With size 10, load-more after the first page sends page
        // "2" and size "10".
        Parameter parameter = getParameter(2000010, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("page", "" + currentPage);
        parameter.addBodyParameter("size", "" + size);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void allowZyWorkingOrder(String id) {
        Parameter parameter = getParameter(2000012, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        // Any request failure reported here is shown to the user as the error bean's message.
        iZyWorkOrderListView.showMessage(errorBean.getErrorMessage());
    }


    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Both request ids start the view's progress the same way; onAfter ends it for either one.
        if (id == 2000010) {
            iZyWorkOrderListView.onRequestStart(true);
        } else if (id == 2000012) {
            iZyWorkOrderListView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both animations are stopped because onAfter does not know whether a refresh or a
        // load-more started the request.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iZyWorkOrderListView.onRequestEnd(context);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // getBean() is called before the id check, so every response that reaches onCall is
        // logged.
        LUtil.e("TAG", "----" + responseBean.getBean().toString());
        if (responseBean.getId() == 2000010) {
            String response = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(response)) {
                // The TypeToken subclass keeps the generic element type, so Gson builds
                // ZyWorkerFormBean objects and not untyped maps.
                Type addWorkType = new TypeToken<ArrayList<ZyWorkerFormBean>>() {
                }.getType();
                ArrayList<ZyWorkerFormBean> listBean = new Gson().fromJson(response, addWorkType);
                // An unparsable page, or an empty page while loading more, leaves the current
                // rows as they are. An empty refresh clears them.
                if (listBean != null && (listBean.size() > 0 || currentPage == 1)) {
                    // Ignored rows are flagged here, not removed, so a refresh keeps hiding them
                    // while they stay in the list.
                    ArrayList<ZyWorkerFormBean> filterlistBean = getNotIgnoreWorkList(listBean);
                    // Page 1 replaces the whole list; a later page is appended to it. Both paths
                    // rebuild every row view.
                    if (currentPage == 1) {
                        updateDataSet(filterlistBean);
                    } else {
                        addAll(filterlistBean);
                    }
                }
            }
        } else if (responseBean.getId() == 2000012) {
            // The accept succeeded, so the list is reloaded through the Handler. startRefresh
            // leads to onRefresh, which resets currentPage to 1 and requests the first page again.
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);
        }
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A pull-refresh always restarts from page 1, so the reply goes to updateDataSet and
            // replaces the rows.
            currentPage = 1;
            getZyWorkingOrderList(currentPage, size);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page number is advanced before the request is sent. onFalue steps it back.
            currentPage = currentPage + 1;
            getZyWorkingOrderList(currentPage, size);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    /**
     * 接受数据
     */
    public void updateDataSet(ArrayList<ZyWorkerFormBean> receiveList) {
        // The received list becomes the backing list itself, so later appends and deletions change
        // this same object.
        this.mZyWorkerFormBeen = receiveList;
        createProListView(content, mZyWorkerFormBeen);
    }

    /**
     * 接受数据，添加数据
     */
    public void addAll(ArrayList<ZyWorkerFormBean> receiveList) {
        //加载更多时，拼接原来的数据列表和新加载的数据列表
        mZyWorkerFormBeen.addAll(receiveList);
        //数据加载完毕后，重新实现数据绑定
        createProListView(content, mZyWorkerFormBeen);
    }

    /**
     * 创建ListView
     */
    private void createProListView(LinearLayout content, ArrayList<ZyWorkerFormBean> mZyWorkerFormBeen) {

        // The container is made visible again because removeAllViews in this class hides it after
        // the last row is removed.
        ZyWorkOrderPresenter.this.content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        // Finds the last row that will be shown. For example, with four rows where the last two
        // are ignored, the loop stops at index 1, so that row's separator is hidden. Ignored rows
        // are still counted in the list, so the index of the last row cannot be used.
        int lastVisible = mZyWorkerFormBeen.size() - 1;
        while (lastVisible >= 0 && mZyWorkerFormBeen.get(lastVisible).isIgnore()) {
            lastVisible--;
        }
        for (int i = 0; i < mZyWorkerFormBeen.size(); i++) {
            if (mZyWorkerFormBeen.get(i).isIgnore()){
                continue;
            }
            // Each row is inflated without a parent and attached to the container at the end of
            // the loop, after its fields and listeners are set.
            final View workerView = inflater.inflate(R.layout.activity_zy_work_order_list_item, null);
            ImageView imageType = workerView.findViewById(jiguang.chat.R.id.image);
            TextView title = workerView.findViewById(R.id.tittle);
            TextView time = workerView.findViewById(jiguang.chat.R.id.time);
            TextView status = workerView.findViewById(R.id.status);
            TextView problem = workerView.findViewById(R.id.problem);
            Button ignoreButton = workerView.findViewById(R.id.ignore_btn);
            Button receiveButton = workerView.findViewById(R.id.receive_btn);
            final View viewLine = workerView.findViewById(R.id.split_view);
            TextView openContent = workerView.findViewById(R.id.content);
            TextView address = workerView.findViewById(R.id.address);
            // The row's bean is captured as a final local so that each click listener acts on its
            // own work order.
            final ZyWorkerFormBean zyWorkerFormBean = mZyWorkerFormBeen.get(i);
            title.setText(zyWorkerFormBean.getFormType());
            time.setText(zyWorkerFormBean.getReportTime());
            status.setText(zyWorkerFormBean.getEmergencyLevel());
            problem.setText(zyWorkerFormBean.getMaintainItem());
            openContent.setText(zyWorkerFormBean.getContentText());
            address.setText(zyWorkerFormBean.getAddress());

            workerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyWordOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the order id and the fixed type value 5.
                    bundle.putString("id", zyWorkerFormBean.getId());
                    bundle.putInt("type", 5);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            ignoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //忽略该条工单
                    addIngoreIdString(zyWorkerFormBean.getId());
                    // deleteRecord removes the row from the same list object that was used to
                    // build these views, so the backing list shrinks as well and every row is
                    // rebuilt from it.
                    ArrayList<ZyWorkerFormBean> ignoreworkerFormBeans = deleteRecord(mZyWorkerFormBeen, zyWorkerFormBean.getId());
                    if (ignoreworkerFormBeans != null && ignoreworkerFormBeans.size() > 0) {
                        createProListView(ZyWorkOrderPresenter.this.content, ignoreworkerFormBeans);
                    } else {
                        // No rows are left, so the container is cleared and hidden instead of
                        // being rebuilt empty.
                        removeAllViews();
                    }

                }

            });
            receiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the request is sent here. The list changes after the server confirms,
                    // through the refresh handler.
                    allowZyWorkingOrder(zyWorkerFormBean.getId());
                }
            });
            // hide the separator under the last item
            if (i == lastVisible) {
                // Hides the separator under the last shown row, so no divider trails the list.
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
            content.addView(workerView);
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Undoes the page step that onLoadMore made before sending. For example, if page 3 fails,
        // the page goes back to 2, so the next load-more asks for page 3 again. Page 1 is never
        // lowered.
        if (id == 2000010 && currentPage > 1) {
            currentPage = currentPage - 1;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    /**
     * The Handler is bound to the thread that creates the presenter. startRefresh runs from its
     * message queue, not directly inside onCall.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                xRefreshView.startRefresh();
            }
        }
    };

    /**
     * Clears the container and hides it. The row list is not changed.
     */
    public void removeAllViews() {
        content.removeAllViews();
        content.setVisibility(View.GONE);
    }

    /**
     * 获取被忽略的workforms 的id
     */
    public String getIngoreIdString() {
        // Ignored ids are kept as one comma-separated string under a single preference key, so
        // they persist between loads and sessions.
        String orderIds = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "ignoreWorkingString");
        return orderIds;
    }

    public void addIngoreIdString(String id) {
        String orderIds = getIngoreIdString();
        // The comma is added only when ids already exist. For example, stored "a1" plus "b2" gives
        // "a1,b2". Duplicate ids are not checked.
        String newOrderIds = !StringUtil.isEmpty(orderIds) ? orderIds + "," + id : orderIds + id;
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "ignoreWorkingString", newOrderIds);
    }

    /**
     * 标记被忽略的工单
     */
    public ArrayList<ZyWorkerFormBean> getNotIgnoreWorkList(ArrayList<ZyWorkerFormBean> list) {
        String orderIds = getIngoreIdString();
        if (StringUtil.isEmpty(orderIds)) {
            return list;
        } else {
            // Every loaded row is compared with every stored id, and a row is flagged when its id
            // matches exactly. For example, with stored "7,9" and rows 5, 7 and 9, rows 7 and 9
            // are flagged. The list is changed in place and returned.
            String[] ids = orderIds.split(",");
            for (int j = 0; j < list.size(); j++) {
                for (int i = 0; i < ids.length; i++) {
                    if (list.get(j).getId().equals(ids[i])) {
                        list.get(j).setIgnore(true);
                    }
                }
            }
        }
        return list;
    }

    public ArrayList<ZyWorkerFormBean> deleteRecord(ArrayList<ZyWorkerFormBean> list, String checkedId) {
        int s = list.size();
        // Removes only the first row whose id matches, changing the passed list in place. The loop
        // stops right after the removal, so it never uses the size that was read before the list
        // shrank. If no id matches, the list is returned unchanged.
        for (int i = 0; i < s; i++) {
            ZyWorkerFormBean checkBean = list.get(i);
            if (checkedId.equals(checkBean.getId())) {
                list.remove(i);
                break;
            }
        }
        return list;
    }
}
