/*
 * Loads pages of club join applications and draws each one as a name and phone row in a supplied
 * LinearLayout. getClubExamineList records filterStatus, status and page, so the XRefreshView
 * listener can repeat the query on a pull-down (page 1) and on load more (page + 1). onCall
 * replaces the kept list on page 1 and appends on later pages, then redraws all rows. Tapping a
 * row opens ClubApplyDetailActivity with that bean and status. initXrfreshView must be called
 * before any request finishes, because onAfter stops the refresh view.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ClubApplyDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IClubExamineView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ClubExamineBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IClubExaminePresenter;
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

public class ClubExaminePresenter extends BasePresenterCompl implements IClubExaminePresenter{
    @HttpRespon
    @Id(600010)
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    private String clubExamine = "/clubApp/joinClubList";

    private IClubExamineView iClubExamineView;
    private Context context;
    private LinearLayout content;
    private String clubId = "";
    /**
     * This is the 1-based page. Each getClubExamineList call sets it, and a failure steps it back.
     */
    private int page = 1;
    private int size = 10;
    private XRefreshView xRefreshView;
    /**
     * The last filter sent, kept so that refresh and load more ask for the same filter.
     */
    private String filterStatus;
    /**
     * The presenter's own list of all rows shown. updateData clears and refills it, so the list
     * Gson returns is never kept itself.
     */
    private List<ClubExamineBean> data_list = new ArrayList<>();
    /**
     * Not sent to the server; it is only forwarded to the detail screen as the "status" extra.
     */
    private int status;

    public ClubExaminePresenter(Context context, IClubExamineView iClubExamineView, LinearLayout content){
        this.iClubExamineView = iClubExamineView;
        this.context = context;
        this.content = content;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iClubExamineView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        //滑动到底部自动加载
        xRefreshView.setPullLoadEnable(true);
        //下拉刷新
        xRefreshView.setPullRefreshEnable(true);
        //必须设置自动加载更多为false，否则会一直自动加
        xRefreshView.setAutoLoadMore(false);
        //加载监听
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener(){
        @Override
        public void onRefresh() {
            // A pull-down resets to page 1 with the last filter and status, so onCall replaces the
            // rows.
            page = 1;
            getClubExamineList(filterStatus, page, status);
        }
        @Override
        public void onLoadMore(boolean isSilence) {
            //加载的分页数++
            page++;
            // With page 2 shown, this asks for page 3 using the stored filter and status.
            getClubExamineList(filterStatus, page, status);
        }
        @Override
        public void onHeaderMove(double headerMovePercent, int offset) {
        }
        @Override
        public void onRelease(float direction) {
        }
    };

    /**
     * 会所审核申请列表
     * @param filterStatus  筛选状态
     */
    @Override
    public void getClubExamineList(String filterStatus, int page, int status) {
        // The arguments are stored before sending so later pulls reuse them.
        this.filterStatus = filterStatus;
        this.status = status;
        this.page = page;
        Parameter parameter = getParameter(600010, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("filterStatus", filterStatus);
        // this.page is the argument just stored; for example, page 2 with size 10 asks for page 2
        // of size 10.
        parameter.addBodyParameter("page", this.page+"");
        parameter.addBodyParameter("size", size+"");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Only the list id is handled here. The local data_list below hides the field of the same
        // name.
        if(responseBean.getId() == 600010){
            String json =(String) responseBean.getBean();
            // An empty body changes nothing: the rows stay and page is not stepped back.
            if(!StringUtil.isEmpty(json)){
                List<ClubExamineBean> data_list = new Gson().fromJson(json, new TypeToken<List<ClubExamineBean>>(){}.getType());
                if(data_list !=null){
                    if(page == 1){
                        updateData(data_list);
                    }else{
                        loadData(data_list);
                    }
                }
            }
        }
    }

    @Override
    public void onFalue(int code, ErrorBean errorBean) {
        super.onFalue(code, errorBean);
        // A failed load more goes back to the last page, so the next pull asks for it again.
        if(page > 1){
            page--;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iClubExamineView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Runs after every request, so both indicators stop whichever gesture started the request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iClubExamineView.onRequestEnd();
    }

    /**
     * 列表刷新
     * @param data_list  数据源
     */
    private void updateData(List<ClubExamineBean> data_list){
        this.data_list.clear();
        // A null or empty page leaves the list cleared, and isEmptyView then receives that empty
        // list.
        if(data_list != null && data_list.size()>0){
            this.data_list.addAll(data_list);
        }
        initClubExamineList(this.data_list);
    }

    /**
     * 列表加载
     * @param data_list
     */
    private void loadData(List<ClubExamineBean> data_list){
        this.data_list.addAll(data_list);
        initClubExamineList(this.data_list);
    }

    private void initClubExamineList(List<ClubExamineBean> data_list) {
        // All rows are rebuilt from the full list on each page, so the row count equals the total
        // loaded so far.
        content.removeAllViews();
        // The view is handed the list, even an empty one, to show or hide its empty state.
        iClubExamineView.isEmptyView(data_list);
        for(int i=0; i<data_list.size(); i++){

            View rowView = LayoutInflater.from(context).inflate(R.layout.club_examine_item, null);
            TextView name = (TextView) rowView.findViewById(R.id.name);
            TextView phone = (TextView) rowView.findViewById(R.id.phone);

            // Declared final so the click listener can capture this row's bean.
            final ClubExamineBean bean = data_list.get(i);
            name.setText(bean.getName());
            phone.setText(bean.getMobilePhone());

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 跳转到申请详情界面
                    Intent it = new Intent(context, ClubApplyDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole bean goes in as a Serializable extra under "bean", next to status
                    // under "status".
                    bundle.putSerializable("bean", bean);
                    bundle.putInt("status", status);
                    it.putExtras(bundle);
                    context.startActivity(it);
                }
            });
            content.addView(rowView);
        }
    }
}
