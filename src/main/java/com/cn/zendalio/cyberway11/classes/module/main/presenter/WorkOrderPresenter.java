/*
 * Drives a pull-to-refresh list of work orders. It wires the XRefreshView listener, sends paged
 * list requests and accept requests through OKHttpImple, and rebuilds the rows of a LinearLayout
 * by hand from each JSON reply. Pull-down resets currentPage to 1 and pull-up increments it.
 * onCall either replaces or extends mWorkerFormBean depending on that page, while an empty page or
 * onFalue steps the counter back. Items whose ids are stored under the shared-preference key
 * "ignoreWorkingString" are flagged and skipped when rows are drawn. initXrfreshView must run
 * before any request, because the response callbacks use the context, inflater, content and
 * xRefreshView it stores.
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
import com.cn.zendalio.cyberway11.classes.genneral.utils.DateUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IWorkOrderListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IWorkOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.ShowRepairImgHandle;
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
import java.util.List;

/**
 * Replies to both requests come back through onBefore, onCall, onAfter and onFalue, which tell
 * them apart by the numeric id given to getParameter: 2000010 for the list and 2000012 for
 * accepting an order.
 */
public class WorkOrderPresenter extends BasePresenterCompl implements IWorkOrderPresenter{

    /**
     * 工作单列表
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000010)
    @Method(AppBaseConfig.Method.POST)
    private  String REVEIVE_FormList_URL = "/maintainApp/receiveFormList";


    /**
     * Accept-order endpoint; 2000012 is the id that receiveWorkingOrderList passes to getParameter
     * and that onCall tests for.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000012)
    @Method(AppBaseConfig.Method.POST)
    private  String REVEIVE_Form_URL = "/maintainApp/receiveForm";
    /**
     * Receives progress, message and no-data notifications; it is set once in the constructor.
     */
    IWorkOrderListView iWorkOrderListView;

    LinearLayout content;

    /**
     * Rows currently held. updateDataSet replaces this reference with the parsed reply list
     * itself, and addAll appends to whatever list it holds.
     */
    ArrayList<WorkerFormBean> mWorkerFormBean = new ArrayList<>();
    LayoutInflater inflater;


    XRefreshView xRefreshView;
    Context context;
    //加载更多数据
    private int currentPage = 1;
    /**
     * Page size, sent as the "size" body field on every list request.
     */
    private int size = 10;
    public WorkOrderPresenter(IWorkOrderListView iWorkOrderListView) {
        this.iWorkOrderListView = iWorkOrderListView;
    }
    /**
     * Created in initXrfreshView; builds the thumbnail views for each row's image attachments.
     */
    private ShowRepairImgHandle showRepairImgHandle;


    /**
     * Stores the context, container and refresh view that the reply handlers later use, then
     * installs the listener that triggers loading. Automatic load-more is off and the custom
     * footer is hidden, so further pages load only on an explicit pull-up.
     */
    @Override
    public void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content){
        this.context=context;
        this.xRefreshView=xRefreshView;
        this.content=content;
        showRepairImgHandle=new ShowRepairImgHandle(context);
        inflater=LayoutInflater.from(context);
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

    /**
     * Pull-down restarts at page 1. Pull-up moves currentPage forward before requesting, and
     * onCall or onFalue step it back when that page yields nothing or fails.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener=new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            currentPage= 1;
            getWorkingOrderList(currentPage,size);

        }
        @Override
        public void onLoadMore(boolean isSilence) {
            currentPage =currentPage+1;
            getWorkingOrderList(currentPage,size);
           }
        @Override
        public void onRelease(float direction) {
        }
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };
    /**
     * Adds the common headers, then the 1-based page and the row count as string body fields. The
     * reply arrives later in onCall with id 2000010.
     */
    @Override
    public void getWorkingOrderList(int page, int rows) {
        Parameter parameter = getParameter(2000010, this);
        AddRequestHeader.addHeaderParamer(parameter);

        parameter.addBodyParameter("page",page+"");
        parameter.addBodyParameter("size", rows + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Saves the id in currentId so that onCall, on the 2000012 reply, can open the detail screen
     * for the order just accepted.
     */
    @Override
    public void receiveWorkingOrderList(String id) {
        Parameter parameter = getParameter(2000012, this);
        AddRequestHeader.addHeaderParamer(parameter);

        parameter.addBodyParameter("id",id);
        this.currentId=id;
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int status, ErrorBean errorBean) {
        // Shows only the error text; the status code is not used.
        iWorkOrderListView.showMessage(errorBean.getErrorMessage());

    }

    @Override
    public void showEmptyView(int status) {
        iWorkOrderListView.noData();
    }

    @Override
    public void onBefore(int status) {
        super.onBefore(status);
        // Both request ids put the view into the same loading state.
        if(status==2000010){
            iWorkOrderListView.onRequestStart(true);
        }else if(status==2000012){
            iWorkOrderListView.onRequestStart(true);
        }
    }

    /**
     * Runs after either request. Stopping both refresh and load-more each time keeps the header or
     * footer from staying stuck, whichever gesture started the request.
     */
    @Override
    public void onAfter(int status) {
        super.onAfter(status);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iWorkOrderListView.onRequestEnd(context);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG","----"+responseBean.getBean().toString());
        if(responseBean.getId()== 2000010){
            // The list reply is a JSON array string, which Gson parses into WorkerFormBean
            // objects.
            String data = (String) responseBean.getBean();
            // On a page-1 reply the rows and the cached list are cleared before parsing, so an
            // empty reply leaves an empty screen.
            if(currentPage==1){
                content.removeAllViews();
                mWorkerFormBean.clear();
            }
            if (!StringUtil.isEmpty(data)) {
                Type type = new TypeToken<ArrayList<WorkerFormBean>>() {
                }.getType();
                ArrayList<WorkerFormBean> farmList_=new Gson().fromJson(data, type);
                if(farmList_!=null&&farmList_.size()>0){
                    // Ignored items are only flagged here, not removed; createProListView skips
                    // them when drawing.
                    farmList_= getNotIgnoreWorkList(farmList_);
                        if(currentPage==1){
                            updateDataSet(farmList_);
                        }else{
                            addAll( farmList_);
                        }
                }else{
                    // An empty later page undoes the increment from onLoadMore. For example,
                    // asking for page 3 and getting nothing sets currentPage back to 2, so the
                    // next pull-up asks for page 3 again.
                    if(currentPage>1){
                        currentPage=currentPage-1;
                    }
                    if(mWorkerFormBean!=null&&mWorkerFormBean.size()==0){
                        iWorkOrderListView.noData();//之前查询有数据，再查询后没途，就不要提示了
                    }
                }
            }
        }else if(responseBean.getId()== 2000012){

            Message msg = refreshHandler.obtainMessage();
            msg.what = 0;
            refreshHandler.sendMessage(msg);

            //跳转到工单详情
            if(!StringUtil.isEmpty(currentId)){
                Intent intent =new Intent(context,MyWordOrderDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("id",currentId);
                bundle.putInt("type",4);
                currentId="";//将保存的id置空
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
            }
        }
    };


    /**
     * Keeps the given list itself, not a copy, and redraws every row from it.
     */
    public void updateDataSet(ArrayList<WorkerFormBean> mWorkerFormBean) {
        this.mWorkerFormBean = mWorkerFormBean;
        createProListView(content, mWorkerFormBean);

    }

    /**
     * Appends to the cached list and redraws all rows, not only the new ones.
     */
    public void addAll(ArrayList<WorkerFormBean> mWorkerFormBean) {
        this.mWorkerFormBean.addAll(mWorkerFormBean);
        createProListView(content, this.mWorkerFormBean);
    }


    /**
     * Id of the last accept request. It is emptied once its detail screen opens, so a later reply
     * with no new id opens nothing.
     */
    String currentId="";
    /**
     * Rebuilds every row from scratch and skips flagged items. The last-row divider check uses the
     * index of the last item that is not skipped.
     */
    private void createProListView(final LinearLayout contentD,
                                   final ArrayList<WorkerFormBean> workerFormList) {
        // Makes the container visible again, because removeAllViews hides it after the last row is
        // ignored.
        content.setVisibility(View.VISIBLE);
        contentD.removeAllViews();
        // Index of the last item that is not ignored. For [A, B, C(ignored)] it ends at 1, so B,
        // not C, hides its divider.
        int lastVisible = -1;
        for (int k = 0; k < workerFormList.size(); k++) {
            if (!workerFormList.get(k).isIgnore()) {
                lastVisible = k;
            }
        }
        for (int i = 0; i < workerFormList.size(); i++) {
            if (!workerFormList.get(i).isIgnore()) {
                final WorkerFormBean item = workerFormList.get(i);
                View v = inflater.inflate(
                        R.layout.activity_work_order_list_item, null);

                ImageView imageIcon = (ImageView) v.findViewById(R.id.image);
                TextView tittle = (TextView) v.findViewById(R.id.tittle);
                TextView timeView = (TextView) v.findViewById(R.id.time);
                TextView statusView = (TextView) v.findViewById(R.id.status);
                TextView problem = (TextView) v.findViewById(R.id.problem);
                final Button ignoreBtn = (Button) v.findViewById(R.id.ignore_btn);
                final Button receiveBtn = (Button) v.findViewById(R.id.receive_btn);
                LinearLayout llRepair=(LinearLayout)v.findViewById(R.id.llt_repair_img);
                View split_view = v.findViewById(R.id.split_view);
                // This local shadows the content field inside the loop, which is why the ignore
                // handler reaches the container through WorkOrderPresenter.this.content.
                TextView content = (TextView) v.findViewById(R.id.content);
                TextView address = (TextView) v.findViewById(R.id.address);

                tittle.setText(item.getFormType());//类型
                timeView.setText(DateUtils.getHowLongTime(item.getReportTime()));//报事时间
                statusView.setText(item.getEmergencyLevel());

                problem.setText(item.getMaintainItem());
                content.setText(item.getContentText());
                address.setText(item.getAddress());
                List<WorkerFormBean.ImageAttachment> pictures =item.getImageAttachment();
                if(pictures!=null&&pictures.size()>0){
                    ArrayList<String> bitmaps = new ArrayList<>();
                    for(WorkerFormBean.ImageAttachment imageAttachment:pictures){
                        bitmaps.add(imageAttachment.filePath);
                    }

                    // Copies the file paths into an array so each thumbnail receives the full path
                    // array plus its own index j.
                    int count=bitmaps.size();
                    String []arrayPro=new String[count];
                    for(int j=0;j<bitmaps.size();j++){
                        arrayPro[j]=bitmaps.get(j);
                    }
                    for(int j=0;j<count;j++){
                        llRepair.addView(showRepairImgHandle.initShowImg(arrayPro[j],arrayPro,j));

                    }

                    llRepair.setVisibility(View.VISIBLE);
                }else{
                    llRepair.setVisibility(View.GONE);
                }

                v.setOnClickListener(new View.OnClickListener() {// 点击整个列表显示详情
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(context,MyWordOrderDetailActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("id",item.getId());
                        bundle.putInt("type",4);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                // Ignoring saves the id to preferences, removes the item from the very list this
                // call drew, and redraws from that list. When nothing is left, the container is
                // cleared and hidden instead.
                ignoreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //保存忽略ID
                        addIngoreIdString(item.getId());
                        //删除当前项
                        ArrayList<WorkerFormBean>managerFormList_=deleteRecord(workerFormList,item.getId());
                        if(managerFormList_!=null&&managerFormList_.size()>0){
                            createProListView(WorkOrderPresenter.this.content,managerFormList_);
                        }else{
                            removeAllViews();
                        }
                    }
                });

                receiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //接单
                        receiveWorkingOrderList(item.getId());
                    }
                });
                // Only the last drawn row hides its divider, so ignored items after it do not
                // leave a trailing line.
                if (i == lastVisible) {
                    split_view.setVisibility(View.GONE);
                } else {
                    split_view.setVisibility(View.VISIBLE);
                }

                contentD.addView(v);
            }
        }
    }

    /**
     * A failed list request rolls back the load-more increment, just as an empty page does; a
     * failed accept request leaves currentPage alone.
     */
    @Override
    public void onFalue(int status, ErrorBean errorBean) {
        super.onFalue(status, errorBean);
        if(status==2000010&&currentPage>1){
            currentPage=currentPage-1;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    public void removeAllViews() {
        content.removeAllViews();
        content.setVisibility(View.GONE);
    }

    /**
     * Ignored ids live as one comma-separated string in MApplication.sharedPreferences under
     * "ignoreWorkingString".
     */
    public String getIngoreIdString(){
        return SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,"ignoreWorkingString");
    }
    /**
     * Appends with a comma separator: stored "12" plus id "15" becomes "12,15". When the stored
     * value counts as empty, the id is concatenated without a comma.
     */
    public void addIngoreIdString(String id){
        String ignoreStr=getIngoreIdString();
        if(!StringUtil.isEmpty(ignoreStr)){
            ignoreStr=ignoreStr+","+id;
        }else{
            ignoreStr=ignoreStr+id;
        }
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "ignoreWorkingString", ignoreStr);
    }
    /**
     * Checks every item id against every stored id and sets the ignore flag on each match. It
     * changes and returns the same list, and returns the list untouched when nothing is stored.
     */
    public ArrayList<WorkerFormBean> getNotIgnoreWorkList(ArrayList<WorkerFormBean> workerFormList_){
        String ignoreStr=getIngoreIdString();
        if(StringUtil.isEmpty(ignoreStr)){
            return workerFormList_;
        }
        String []idArray=ignoreStr.split(",");
        for(int i=0;i<workerFormList_.size();i++){
            for(int j=0;j<idArray.length;j++){
                if(workerFormList_.get(i).getId().equals(idArray[j])){
                    workerFormList_.get(i).setIgnore(true);
                }
            }
        }
        return workerFormList_;
    }
    /**
     * Removes only the first item whose id matches, in place, and returns the same list. An id
     * that matches nothing leaves the list unchanged.
     */
    public ArrayList<WorkerFormBean> deleteRecord(ArrayList<WorkerFormBean>  workerFormList_,String id){
        int count=workerFormList_.size();
        for(int i=0;i<count;i++){
            if(id.equals(workerFormList_.get(i).getId())){
                workerFormList_.remove(i);
                break;
            }
        }
        return workerFormList_;
    }
}
