/*
 * Loads the user's pending tasks as a paged list, draws them as rows in a LinearLayout and opens a
 * matching detail screen when a row is tapped. getBacklogType fetches the list of filter types for
 * the view. getBacklogList and the XRefreshView pull-down and pull-up listener all request one
 * page of the list. The page and filter type are kept in fields, so onCall knows whether to
 * replace the loaded items (page 1) or append to them. data_list holds every loaded item and is
 * redrawn in full by initData after each reply. initXrfreshView must run before any reply arrives,
 * because onAfter, updateData and loadMoreData call the XRefreshView directly.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IBacklogView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.BackLogTypeBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.BacklogBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IBacklogPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CheckMaterialOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseProblemDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RepairTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RunTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XJCheckItemListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjTaskDetailActivity;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BacklogPresenter extends BasePresenterCompl implements IBacklogPresenter {
    private Context context;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300041)
    @Method(AppBaseConfig.Method.POST)
    private String get_backlog_type = "/flow/app/myTaskTypeList";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300015)
    @Method(AppBaseConfig.Method.POST)
    private String getBacklogList = "/flow/app/myTaskList";
    IBacklogView iBacklogView;
    /**
     * Holds every item loaded since the last page-1 reply; updateData clears it and loadMoreData
     * extends it.
     */
    private List<BacklogBean> data_list = new ArrayList<>();
    /**
     * Holds the page of the latest list request: page 1 means the reply replaces data_list, any
     * higher page appends to it.
     */
    private int page = 1;
    /**
     * Page size sent to the server. updateData and loadMoreData compare against the literal 10, so
     * both must change together with this value.
     */
    private int size = 10;
    /**
     * Filter type sent with each list request; this default is used if the refresh listener fires
     * before getBacklogList has set one.
     */
    private String type = "APP_WG";
    /**
     * Container that gets one inflated row per item, plus the end footer from loadFinish.
     */
    private LinearLayout content;
    XRefreshView xRefreshView;

    public BacklogPresenter(IBacklogView iBacklogView, Context context, LinearLayout content) {
        this.iBacklogView = iBacklogView;
        this.content = content;
        this.context = context;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean object) {
        iBacklogView.showErroeMsg(object.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Both pull directions start enabled; updateData and loadMoreData later turn pull-up off
        // when a page comes back short.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }


    @Override
    public void getBacklogType() {
        // The type list request has no body fields, only the shared headers.
        Parameter FIX_DETAIL_Parameter = getParameter(300041, this);
        AddRequestHeader.addHeaderParamer(FIX_DETAIL_Parameter);
        OKHttpImple.getInstance().execute(FIX_DETAIL_Parameter);
    }


    @Override
    public void getBacklogList( int page,String type) {
        // Storing page and type lets onCall choose between replacing and appending, and lets the
        // listener ask for the next page with the same filter; for example, getBacklogList(1,
        // "APP_WG") sends page=1, size=10, filterType=APP_WG.
        this.type = type;
        this.page = page;
        Parameter FIX_DETAIL_Parameter = getParameter(300015, this);
        FIX_DETAIL_Parameter.addBodyParameter("page", page + "");
        FIX_DETAIL_Parameter.addBodyParameter("size", size + "");
        FIX_DETAIL_Parameter.addBodyParameter("filterType", type);
        AddRequestHeader.addHeaderParamer(FIX_DETAIL_Parameter);
        OKHttpImple.getInstance().execute(FIX_DETAIL_Parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);

        // The response bean is read as raw JSON text, and the branches below parse it according to
        // the response id.
        String result = (String) response.getBean();
        try {
            if (response.getId() == 300015 && !StringUtil.isEmpty(result)) {
                // Parsing through JSONArray first means a body that is not an array throws. The
                // catch below then reports the error to the view.
                JSONArray jsonArray = new JSONArray(result);
                Gson gson = new Gson();
                List<BacklogBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<BacklogBean>>() {
                }.getType());
                // page still holds the value of the latest request, so it decides whether the
                // reply replaces or extends the list.
                if (page == 1) {
                    updateData(list);
                } else {
                    loadMoreData(list);
                }
            }
            if (response.getId() == 300041 && !StringUtil.isEmpty(result)) {
                Gson gson = new Gson();
                // The parsed type list goes to the view unchanged.
                List<BackLogTypeBean> check_List = gson.fromJson(result, new TypeToken<List<BackLogTypeBean>>() {
                }.getType());
                iBacklogView.initBacklogType(check_List);
            }
        } catch (Exception e) {
            e.printStackTrace();
            iBacklogView.showErroeMsg("数据加载失败");
        }
    }

    @Override
    public void onFalue(int id, ErrorBean object) {
        super.onFalue(id, object);
        // A failed load-more gives its page back so the next pull-up requests it again.
        if (id == 300015 && page > 1) {
            page--;
        }
    }

    /**
     * 可以在这里显示加载中或者loading界面
     *
     * @param id
     */
    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // The type list loads without showing the view's loading state; only list requests show
        // it.
        if (id != 300041) {
            iBacklogView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Runs after every request, the type list included, so xRefreshView must already have been
        // set by initXrfreshView.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iBacklogView.onRequestEnd();
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener
            = new XRefreshView.XRefreshViewListener() {
        /**
         * 刷新
         */
        @Override
        public void onRefresh() {
            // Refresh always restarts from page 1, which makes onCall replace the list.
            page = 1;
            getBacklogList(page, type);
        }

        /**
         * 加载更多
         * @param isSilence
         */
        @Override
        public void onLoadMore(boolean isSilence) {
            // Pull-up moves to the next page before it requests it; if that request fails, onFalue
            // steps page back.
            page++;
            getBacklogList(page,type);
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    private void updateData(List<BacklogBean> list) {
        data_list.clear();
        if (list != null && list.size() > 0) {
            data_list.addAll(list);
        }
        // A first page shorter than 10 means there are no more pages, so pull-up is turned off: 7
        // items disable it, while exactly 10 keep it on.
        if (data_list.size() < 10) {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);
        } else {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);
        }

        initData(data_list);
    }

    private void loadMoreData(List<BacklogBean> list) {
        data_list.addAll(list);
        initData(data_list);
        // A page under 10 items ends the list: pull-up is disabled and loadFinish appends the end
        // footer. The footer has to come after initData, which removes every view from content.
        if (list == null || list.size() < 10) {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);
            loadFinish();
        } else {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);
        }
    }

    private void initData(List<BacklogBean> list) {
        // Each call rebuilds the container from scratch with one inflated row per item, so
        // appending a page also redraws all earlier rows; the view gets the full list before the
        // rows are drawn.
        content.removeAllViews();
        iBacklogView.initNodata(list);
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_backlog_item, null);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            TextView tv_tittle = (TextView) view.findViewById(R.id.tv_tittle);
            TextView repair_time = (TextView) view.findViewById(R.id.repair_time);
            TextView status = (TextView) view.findViewById(R.id.status);
            // Declared final so that the click listener below can read this row's item.
            final BacklogBean bean = list.get(i);
            tv_tittle.setText(bean.getTaskName());

            repair_time.setText(bean.getStartTime());
            status.setText(bean.getEmergencyLevel());
            // Only this exact level text gets the plain background. Any other level gets the
            // "status" background, which a null level also gets.
            if ("普通".equals(bean.getEmergencyLevel())) {
                status.setBackgroundResource(R.drawable.bg_yiban);
            } else {
                status.setBackgroundResource(R.drawable.status);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's objectType picks the detail screen, and each branch passes
                    // objectId as the extra named id, except the non-material add-worker case,
                    // which uses addWorkerId. If the type matches no branch, tapping the row does
                    // nothing.
                    if ("com.cyberway.property.patrol.problem.model.PatrolProblem".equals(bean.getObjectType())) {
                        Intent intent = new Intent(context, CruiseProblemDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getObjectId());
                        // This screen gets status 0, while the patrol task, inspection and run
                        // task screens below get state 10.
                        bundle.putInt("status", 0);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if ("com.cyberway.property.patrol.task.model.PatrolTask".equals(bean.getObjectType())) {
                        Intent intent = new Intent(context, CruiseTaskCodeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getObjectId());
                        bundle.putInt("state", 10);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if ("com.cyberway.property.eam.maintain.inspectionform.model.InspectionForm".equals(bean.getObjectType())) {
                        Intent intent = new Intent(context, XjTaskDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getObjectId());
                        bundle.putInt("state", 10);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    else if ("com.cyberway.property.eam.maintain.runform.model.RunForm".equals(bean.getObjectType())) {
                        Intent intent = new Intent(context, RunTaskDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getObjectId());
                        bundle.putInt("state", 10);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if ("com.cyberway.property.eam.maintain.maintainform.model.MaintainForm".equals(bean.getObjectType())) {
                        Intent intent = new Intent(context, DeviceMainTainDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getObjectId());
                        // businessType sets the string extra type to 1 for the spot check kind and
                        // 0 for the regular kind; any other businessType sends no type extra.
                        if ("EAM_MAINTAINFORM_SPOTCHECK".equals(bean.getBusinessType())) {
                            bundle.putString("type", "1");
                        } else if ("EAM_MAINTAINFORM".equals(bean.getBusinessType())) {
                            bundle.putString("type", "0");
                        }
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if ("com.cyberway.property.maintain.form.model.MaintainForm".equals(bean.getObjectType())) {
                        Bundle bundle = new Bundle();
                        // Material audits open the material order screen with the string type 0;
                        // other tasks on this form open the work order detail with the int type 1.
                        if ("materialAudit".equals(bean.getBusinessType())) {
                            Intent intent = new Intent(context, CheckMaterialOrderDetailActivity.class);
                            bundle.putString("type", "0");
                            bundle.putString("id", bean.getObjectId());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, MyWordOrderDetailActivity.class);
                            bundle.putString("id", bean.getObjectId());
                            bundle.putInt("type", 1);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    } else if ("com.cyberway.property.maintain.form.model.AddWorker".equals(bean.getObjectType())) {
                        Bundle bundle = new Bundle();
                        if ("materialAudit".equals(bean.getBusinessType())) {
                            Intent intent = new Intent(context, CheckMaterialOrderDetailActivity.class);
                            bundle.putString("type", "0");
                            bundle.putString("id", bean.getObjectId());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, MyWordOrderDetailActivity.class);
                            // Here the object id goes under addWorkerId instead of id.
                            bundle.putString("addWorkerId", bean.getObjectId());
                            bundle.putInt("type", 1);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }

                    } else if ("com.cyberway.property.eam.maintain.spotCheckForm.model.SpotCheckForm".equals(bean.getObjectType())) {
                        Intent intent = new Intent(context, XJCheckItemListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getObjectId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if ("com.cyberway.property.eam.maintain.repair.model.RepairForm".equals(bean.getObjectType())) {
                        Intent intent = new Intent(context, RepairTaskDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getObjectId());
                        // Same rule as the maintain form branch: 1 for the spot check repair kind,
                        // 0 for the regular one, and no extra otherwise.
                        if ("EAM_REPAIRFORM_SPOTCHECK".equals(bean.getBusinessType())) {
                            bundle.putString("type", "1");
                        } else if ("EAM_REPAIRFORM".equals(bean.getBusinessType())) {
                            bundle.putString("type", "0");
                        }
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });

            content.addView(view);
        }

    }


    //加在最后的视图
    public void loadFinish() {
        // Appends the end-of-list footer as the last child of content. It would be lost if called
        // before initData, which clears content. The click listener set on content below does
        // nothing.
        View view = LayoutInflater.from(context).inflate(R.layout.item_load_finish, null);
        content.addView(view);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
