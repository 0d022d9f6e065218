/*
 * Loads a paged list of inspection work forms from a POST endpoint and draws each entry as an
 * inflated row inside a LinearLayout. initXrfreshView must run before any request finishes,
 * because it stores the context, refresh view, container and inflater that the callbacks and the
 * row builder use. Pulling down resets the page to 1 and pulling up moves to the next page; each
 * request sends the page, the size and the current status filter. onCall parses the JSON array and
 * either replaces the list (page 1) or appends to it, then rebuilds every row. initOrderState
 * stores the status for later requests and swaps a fixed layout into the same container.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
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
import com.cn.zendalio.cyberway11.classes.genneral.view.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjBean;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.iView.XjView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDevicexjPresenter;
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

public class DeviceXjPresenter extends BasePresenterCompl implements IDevicexjPresenter{
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(2000009)
    private String WORKER_FORMLIST_URL = "/maintainApp/workerFormList";
    Context context;
    /**
     * Holds every row shown so far: page 1 replaces it and later pages are appended to it.
     */
    ArrayList<XjBean> mWorkerFormBean = new ArrayList();
    /**
     * A 1-based page index. onRefresh resets it, onLoadMore raises it before requesting, and
     * onFalue lowers it again after a later page fails.
     */
    private int currentPage = 1;
    private int size = 10;
    /**
     * The status filter sent with each list request. It starts at 0 and is set by initOrderState.
     */
    public int status = 0;
    XjView mXjView;
    XRefreshView xRefreshView;
    LinearLayout content;
    LayoutInflater inflater;

    public DeviceXjPresenter(XjView mXjView) {
        this.mXjView = mXjView;

    }

    @Override
    public void initXrfreshView(Context context,XRefreshView xRefreshView, LinearLayout content) {
        this.context = context;
        this.xRefreshView = xRefreshView;
        this.content = content;
        inflater = LayoutInflater.from(context);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        // With auto load-more off, the next page is requested only through the user's pull-up
        // gesture, which reaches onLoadMore.
        xRefreshView.setAutoLoadMore(false);
        // The custom footer is created hidden and GONE, so no load-more footer is visible.
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new
            XRefreshView.XRefreshViewListener() {
                @Override
                public void onRefresh() {
                    currentPage = 1;
                    // The size stays 10, so a refresh always asks for page 1 with 10 entries.
                    getWorkingList(currentPage,size);

                }

                @Override
                public void onLoadMore(boolean isSilence) {
                    // The page is raised before the request. If page 3 fails, onFalue returns
                    // currentPage to 2, so the next pull asks for page 3 again.
                    currentPage++;
                    getWorkingList(currentPage,size);
                }

                @Override
                public void onRelease(float direction) {

                }

                @Override
                public void onHeaderMove(double headerMovePercent, int offsetY) {

                }
            };

    @Override
    public void getWorkingList(int page,int size) {
        // The id links this request to the WORKER_FORMLIST_URL field, and onCall uses the same id
        // to recognise the response.
        Parameter parameter = getParameter(2000009,this);
        AddRequestHeader.addHeaderParamer(parameter);
        // All values are sent as strings; for example, page 2 with size 10 and status 1 becomes
        // "2", "10" and "1".
        parameter.addBodyParameter("page",page+"");
        parameter.addBodyParameter("size",size+"");
        parameter.addBodyParameter("status",status+"");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        if(id==2000009){
            mXjView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both stop calls run whatever kind of pull started the request, so the header and footer
        // animations end in either case.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        mXjView.onRequestEnd(context);

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if(responseBean.getId()==2000009){
            // The bean is cast to String and is expected to hold a JSON array of XjBean objects.
            String resutl = (String) responseBean.getBean();
            if(!StringUtil.isEmpty(resutl)){
                // The TypeToken keeps the generic ArrayList<XjBean> type, so Gson builds XjBean
                // elements instead of generic maps.
                Type type = new TypeToken<ArrayList<XjBean>>(){}.getType();
                ArrayList<XjBean> xjBeen = new Gson().fromJson(resutl,type);
                if(xjBeen!=null&&xjBeen.size()>0){
                    // Page 1 replaces the data set and later pages append to it. For example, 10
                    // rows from page 1 plus 10 from page 2 give 20 rows.
                    if(currentPage==1){
                        updateDataSet(xjBeen);
                    }else{
                        addAll(xjBeen);
                    }
                }else{
                    // A null or empty list goes to removeAllViews and does not touch
                    // mWorkerFormBean.
                    removeAllViews();
                }
            }

        }

    }

    public void updateDataSet(ArrayList<XjBean> mWorkerFormBean) {
        // Keeps the given list object itself, so later addAll calls append into this same list.
        this.mWorkerFormBean = mWorkerFormBean;
        createProListView(content, mWorkerFormBean);
    }

    public void addAll(ArrayList<XjBean> mWorkerFormBean) {
        this.mWorkerFormBean.addAll(mWorkerFormBean); //动态添加数组的数据
        // Rebuilds from the whole accumulated list, so every earlier row is inflated again, not
        // only the new page.
        createProListView(content, this.mWorkerFormBean);
    }

    // Clears the container and inflates one item view per entry
    private void createProListView(LinearLayout mListView, ArrayList<XjBean> mWorkerFormBean){
                // Visibility is set on content, while removal and adding use mListView; the
                // callers here pass content as both.
                content.setVisibility(View.VISIBLE);
                mListView.removeAllViews();

                for (int i = 0; i < mWorkerFormBean.size(); i++) {
                    // Inflated with a null parent and then added to the container one item at a
                    // time.
                    View item = inflater.inflate(R.layout.activity_work_order_item, null);
                    // The image and time views come from jiguang.chat.R and the others from the
                    // app's R. Only the title, time and address are filled; the other views keep
                    // their layout defaults.
                    ImageView mImage = (ImageView) item.findViewById(jiguang.chat.R.id.image);
                    TextView mTitle = (TextView) item.findViewById(R.id.tittle);//问题标题
                    TextView mTime = (TextView) item.findViewById(jiguang.chat.R.id.time);
                    TextView mStatus = (TextView) item.findViewById(R.id.status);
                    TextView mProblem = (TextView) item.findViewById(R.id.problem);//标签
                    TextView zy_tv = (TextView) item.findViewById(R.id.zy_tv);//志愿者标签
                    View splite = item.findViewById(R.id.split_view);//分隔线
                    TextView  contentView = (TextView) item.findViewById(R.id.content);//问题描述
                    TextView  addressView = (TextView) item.findViewById(R.id.address);//报修地址
                    mTitle.setText(mWorkerFormBean.get(i).getName());
                    mTime.setText(mWorkerFormBean.get(i).getComplateTime());
                    addressView.setText(mWorkerFormBean.get(i).getCommunityName());
                    mListView.addView(item);
                }
            }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // A failed later page is requested again on the next pull.
        if(id==2000009&&currentPage>1){
            currentPage--;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    public void removeAllViews() {

    }

    @Override
    public void showEmptyView(int code) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        // Passes only the error message text on to the view.
        mXjView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void initOrderState(int status) {
        // The status is stored first, so the next getWorkingList sends it. Values 0, 1 and 2 each
        // show a different fixed layout; any other value only changes the stored status.
        this.status = status;
        if(status==0){
            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            View WaitWork = inflater.inflate(R.layout.xj_task_content, null);
            content.addView(WaitWork);

        }else if(status==1){
            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            View Wait =inflater.inflate(R.layout.xj_work_sj, null);
            content.addView(Wait);
        }else if(status==2){
            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            View Wait =inflater.inflate(R.layout.xj_record, null);
            content.addView(Wait);
        }
    }
}
