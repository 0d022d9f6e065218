/*
 * Runs the inspection task screen: it sends POST requests for a task's detail, for a task
 * submission and for a paged record list, and passes the results to the view. The numbers given to
 * getParameter match the @Id annotations on the URL fields, and the same numbers come back in
 * onBefore, onCall, onAfter and onFalue. Call initXrfreshView before any request finishes, because
 * those callbacks stop its refresh indicators. initOrderState sets status, and status decides two
 * things: whether pull gestures fetch records (only status 2) and which layout updateXjInfo builds
 * in content.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceXjDetail;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjBean;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.iView.XjFragementView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXjFragementPresenter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;

public class XjFragmentPresenter extends BasePresenterCompl implements IXjFragementPresenter {
    Context context;
    LayoutInflater inflater;
    XjFragementView mXjFragementView;
    XRefreshView xRefreshView;
    LinearLayout content;
    /**
     * Request 400002, used by getXjDetail(String). It is sent as POST through MJFilter.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400002)
    @Method(AppBaseConfig.Method.POST)
    private String getXjDetail = "/inspectionApp/inspectionform/get";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000009)
    @Method(AppBaseConfig.Method.POST)
    private String WORKER_FORMLIST_URL = "/maintainApp/workerFormList";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400003)
    @Method(AppBaseConfig.Method.POST)
    private String inspectionFormHistoryURL = "";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400004)
    @Method(AppBaseConfig.Method.POST)
    private String submitXjTask = "/inspectionApp/inspectionform/sumbit";

    ArrayList<XjBean> mWorkerFormBean = new ArrayList<XjBean>();
    /**
     * The page number starts at 1. A refresh resets it to 1, load-more raises it, and a failed
     * request 400003 lowers it again.
     */
    private int currentPage = 1;  //  第一页
    private int size = 10;
    /**
     * Set through initOrderState. Values 0, 1 and 2 each pick a different layout in updateXjInfo,
     * and only 2 lets pull gestures load records.
     */
    public int status=0;
    /**
     * Sent as the equipmentId body parameter with every record list request.
     */
    private String equipmentId="";

    public XjFragmentPresenter(XjFragementView mXjFragementView) {
        this.mXjFragementView = mXjFragementView;
    }
    @Override
    public void initXrfreshView(Context context,XRefreshView xRefreshView,LinearLayout conent) {
        this.context=context;
        this.xRefreshView=xRefreshView;
        this.content=conent;
        inflater=LayoutInflater.from(context);
        xRefreshView.setPullRefreshEnable(true);     //支持下拉刷新
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);     //拖动水平移动
        xRefreshView.setPinnedContent(true);        //固定的内容
        xRefreshView.setAutoLoadMore(false);    //关闭自动加载
        // The footer is made, hidden and then installed, so load-more works with no visible
        // footer.
        CustomerFooter customFooter = new CustomerFooter(context);       //自定义的底部
        customFooter.show(false);
        customFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customFooter);                //设置底部

        xRefreshView.setXRefreshViewListener(xRefreshViewListener);

    }
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        @Override
        public void onRefresh() {  //下拉刷新
            // The page is reset even when status is not 2, so later record requests start again
            // from page 1.
            currentPage=1;
            if(2==status) {
                getXjRecordList();
            }else {
                // When status is not 2 no request is sent, so onAfter never runs; both indicators
                // are stopped here so the header does not keep spinning.
                xRefreshView.stopLoadMore();
                xRefreshView.stopRefresh();
            }
        }

        @Override
        public void onLoadMore(boolean isSilence) {   //上拉加载
            if(2==status){
                // The page is raised before the request goes out. If request 400003 fails, onFalue
                // lowers it again: a failed request for page 3 leaves currentPage at 2.
                currentPage++;
                getXjRecordList();
            }else {
                xRefreshView.stopLoadMore();
            }
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }

    };
    @Override
    public void getXjDetail(String id) {
        // Sends the task id as the id body field. The reply arrives in onCall under 400002.
        Parameter param = getParameter(400002, this);
        param.addBodyParameter("id",id);
        AddRequestHeader.addHeaderParamer(param);
        OKHttpImple.getInstance().execute(param);
    }

    @Override
    public void summitXjTask(String id) {
        // Sends the id under request 400004. onCall has no branch for 400004, so success is seen
        // only through onAfter.
        Parameter param = getParameter(400004, this);
        param.addBodyParameter("id",id);
        AddRequestHeader.addHeaderParamer(param);
        OKHttpImple.getInstance().execute(param);
    }

    @Override
    public void getXjRecordList() {
        Parameter param = getParameter(400003, this);
        AddRequestHeader.addHeaderParamer(param);
        param.addBodyParameter("equipmentId", equipmentId);
        // Numbers are sent as strings, for example curPage "2" and pageSize "10".
        param.addBodyParameter("curPage", currentPage + "");
        param.addBodyParameter("pageSize", size + "");
        OKHttpImple.getInstance().execute(param);
    }
    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only request 2000009 shows the view's loading state; the other ids start silently.
        if(id==2000009)
            mXjFragementView.onRequestStart(true);
    }
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Runs after every request of any id, so refresh and load-more indicators always stop once
        // a reply or error arrives.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        mXjFragementView.onRequestEnd(context);
    }
    @Override
    public <T> void onCall(ResponseBean<T> mResponseBean) {
        super.onCall(mResponseBean);
        if (mResponseBean.getId() == 2000009) {
            String jsonStr = (String) mResponseBean.getBean();
            if (!StringUtil.isEmpty(jsonStr)) {
            }
        }else if(mResponseBean.getId()==400002){
            String jsonStr = (String) mResponseBean.getBean();
            if (!StringUtil.isEmpty(jsonStr)) {
                // The anonymous TypeToken subclass carries the DeviceXjDetail type, which Gson
                // needs to parse the detail JSON.
                Type type = new TypeToken<DeviceXjDetail>() {
                }.getType();
                DeviceXjDetail mXjBean=new Gson().fromJson(jsonStr,type);
                mXjFragementView.fillData(mXjBean);
            }
        }
    }
    @Override
    public void onFalue( int id, ErrorBean mErrorBean) {
        super.onFalue(id, mErrorBean);
        // Only a failed record list request rolls the page back, and the currentPage > 1 check
        // keeps it from dropping below 1.
        if (id == 400003 && currentPage > 1) {
            currentPage--;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean mErrorBean) {
        mXjFragementView.showMessage(mErrorBean.getErrorMessage());
    }
    @Override
    public void initOrderState(int status) {
        this.status=status;
    }

    @Override
    public void updateXjInfo(DeviceXjDetail mXjBean) {
        // Reads the current status once. Each branch clears content first, so repeated calls
        // replace the form instead of stacking copies.
        int status=this.status;
        if(status==0){
            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            // The layout is inflated with a null parent and then added to content by hand.
            View view= inflater.inflate(R.layout.xj_task_content,null);
            TextView content_tv=view.findViewById(R.id.content_tv);
            content_tv.setText(mXjBean.getContent());
            content.addView(view);
        }else if(status==1){
            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            View view= inflater.inflate(R.layout.xj_work_sj,null);
            LinearLayout check_item_lv=view.findViewById(R.id.check_item_lv);
            // Checklist rows are built only when the detail has at least one check result.
            if(null!=mXjBean.getCheckResults()&&mXjBean.getCheckResults().size()>0){
                createProListView(check_item_lv,mXjBean.getCheckResults());
            }
            EditText report_content=view.findViewById(R.id.report_content);
            Button submit_btn=view.findViewById(R.id.submit_btn);
            submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            content.addView(view);
        }else if(status==2){
            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            View view= inflater.inflate(R.layout.xj_record,null);
            content.addView(view);
        }
    }
    /**
     * Adds one check_item row per CheckResult, showing its name. Each row's RadioButton sits in
     * its own inflated view rather than in a RadioGroup, so keeping only one row checked is done
     * by hand through updateCheckBoxState.
     */
    private  void createProListView(LinearLayout lvItem, ArrayList<DeviceXjDetail.CheckResult> mCheckResult) {
        content.setVisibility(View.VISIBLE);
        lvItem.removeAllViews();
        for (int i = 0; i < mCheckResult.size(); i++) {
            View view=inflater.inflate(R.layout.check_item,null);
            LinearLayout lv=view.findViewById(R.id.lv);
            RadioButton rb=view.findViewById(R.id.rb);
            lv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row is cleared first and then this row is checked, so tapping anywhere
                    // in the row selects it alone.
                    updateCheckBoxState(lvItem);
                    rb.setChecked(true);
                }
            });
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a button being checked clears the others; reacting to its own uncheck
                    // re-checked the previous row and left two rows checked.
                    if (!isChecked) return;
                    // While a CompoundButton is still notifying its listener, further setChecked
                    // calls on it run its listener again. Here, clearing and re-checking rb does
                    // not run this method again. Other rows that were checked call their listeners
                    // with false and return at the guard above.
                    updateCheckBoxState(lvItem);
                    rb.setChecked(true);
                }
            });
            TextView name_tv=view.findViewById(R.id.tv);
            name_tv.setText(mCheckResult.get(i).getName());
            lvItem.addView(view);
        }
    }
    /**
     * Unchecks the rb view in every child of lvItem. Every child must be a check_item row, or
     * findViewById returns null.
     */
    private void updateCheckBoxState(LinearLayout lvItem) {
        for(int i = 0; i < lvItem.getChildCount(); i++){
            View lv = lvItem.getChildAt(i);  //item
            RadioButton rb=lv.findViewById(R.id.rb);
            rb.setChecked(false);
        }
    }

    public void removeAllViews() {

    }
}
