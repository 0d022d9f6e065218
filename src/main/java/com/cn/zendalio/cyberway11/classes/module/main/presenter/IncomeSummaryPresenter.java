/*
 * Fetches the data behind an income summary screen: the community list, the fee items, and current
 * or historical summary data for a chosen fee item, set of communities and date. Each request is
 * built by getParameter with the id of its annotated endpoint field, and onCall branches on that
 * same id to hand results to IIncomeSummaryPersonView. Communities arrive as nested groups and are
 * flattened into id/name pairs, fee items are parsed into a list, and summary replies are passed
 * on as raw JSON. The name field decides whether person results are filtered.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddPersonActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IIncomeSummaryPersonView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IManageListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CommunityInfo;
import com.cn.zendalio.cyberway11.classes.module.main.bean.FeeIInfo;
import com.cn.zendalio.cyberway11.classes.module.main.bean.PinyinCommunityBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IIncomeSummaryPresenter;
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

import java.util.ArrayList;
import java.util.List;

public class IncomeSummaryPresenter extends BasePresenterCompl implements IIncomeSummaryPresenter {

    /**
     * GET endpoints 8000001 to 8000004 serve this screen; 2000022 is a POST whose reply triggers a
     * refresh broadcast and closes the view.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(8000001)
    @Method(AppBaseConfig.Method.GET)
    private String getWorkerListForAdd ="/comm/appInterface/communityList";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(8000002)
    @Method(AppBaseConfig.Method.GET)
    private String getFeeItemIds ="/comm/revenueSummaryReport/getFeeItemIds";
    //getListDataForAppRSR
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(8000003)
    @Method(AppBaseConfig.Method.GET)
    private String getListDataForAppRSR ="/comm/revenueSummaryReport/getListDataForAppRSR";
    //getListDataForAppHis
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(8000004)
    @Method(AppBaseConfig.Method.GET)
    private String getListDataForAppHis ="/comm/revenueSummaryReport/getListDataForAppHis";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000022)
    @Method(AppBaseConfig.Method.POST)
    private String getAddworker ="/maintainApp/addWorker";
    public IManageListView mIManageListView;
    public IIncomeSummaryPersonView mIAddPersonView;
    /**
     * In the 2000021 branch an empty name shows the list as parsed; any other value runs
     * dataFilter first.
     */
    String name ="";
    String type ="1";

    /**
     * 构造方法
     * */
    public IncomeSummaryPresenter(IIncomeSummaryPersonView mIAddPersonView_r,String type_r){
        mIAddPersonView = mIAddPersonView_r;
        type = type_r;
    }

    @Override
    public void getCommunityList() {
        // The loading state is shown here and again by onBefore, which runs for every request.
        mIAddPersonView.onRequestStart(true);
        Parameter parameter = getParameter(8000001,this);
        AddRequestHeader.addHeaderParamer(parameter);

        OKHttpImple.getInstance().execute(parameter);
    }
    @Override
    public void getFeeItemIds() {
        Parameter parameter = getParameter(8000002,this);
        AddRequestHeader.addHeaderParamer(parameter);

        OKHttpImple.getInstance().execute(parameter);
    }
    @Override
    public void getListDataForAppRSR(String feeItemCode,String communityIds,String date) {
        mIAddPersonView.onRequestStart(true);
        Parameter parameter = getParameter(8000003,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityIds", communityIds);
        parameter.addBodyParameter("feeItemCode", feeItemCode);
        parameter.addBodyParameter("date",date);

        OKHttpImple.getInstance().execute(parameter);
    }
    @Override
    public void getListDataForAppHis(String feeItemCode,String communityIds,String date) {
        mIAddPersonView.onRequestStart(true);
        Parameter parameter = getParameter(8000004,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityIds", communityIds);
        parameter.addBodyParameter("feeItemCode", feeItemCode);
        parameter.addBodyParameter("date",date);

        OKHttpImple.getInstance().execute(parameter);
    }
    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        mIAddPersonView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        mIAddPersonView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // Loading ends here as well as in onAfter, so the view gets onRequestEnd twice on a
        // successful reply.
        mIAddPersonView.onRequestEnd();
        if (bean.getId() == 2000021) {
            String result = (String) bean.getBean();
            if (!StringUtil.isEmpty(result)) {
                Gson g = new Gson();
                List<AddPersonBean> list = g.fromJson(result, new TypeToken<List<AddPersonBean>>() {}.getType());
                // A null or empty person list leaves the view untouched.
                if (list!=null&&list.size() > 0) {
                    if(StringUtil.isEmpty(name)) {
                        mIAddPersonView.initData(list);
                    }else{
                        //过滤掉模糊查询出来的工种数据为空的
                        list = dataFilter(list);
                        mIAddPersonView.initData(list);
                    }
                }
            }
        }else if (bean.getId() == 2000022) {
            mIAddPersonView.sendRefreshBroadCastReceiver();
            ((AddPersonActivity)mIAddPersonView).finish();
        }else if (bean.getId() ==  8000001) {
            String result = (String) bean.getBean();
            // Each group's nested list is copied into CommunityInfo id/name pairs in order, and
            // null lists are skipped; e.g. groups of 2 and 3 entries give 5 items, and a null
            // parse gives an empty list.
            Gson g = new Gson();
            List<PinyinCommunityBean> list = g.fromJson(result, new TypeToken<List<PinyinCommunityBean>>() {}.getType());
            List<CommunityInfo> products = new ArrayList<CommunityInfo>();
            for(int i=0;list!=null&&i<list.size();i++){
                PinyinCommunityBean px = list.get(i);
                List<PinyinCommunityBean.CommunityBeanList> listn = px.getList();
                for(int j=0;listn!=null&&j<listn.size();j++){
                    PinyinCommunityBean.CommunityBeanList communityBeanList = listn.get(j);
                    String namex = communityBeanList.getName();
                    String idx = communityBeanList.getId();
                    CommunityInfo user = new CommunityInfo();
                    user.setId(idx);
                    user.setName(namex);
                    products.add(user);
                }
            }
            LUtil.e("TAG", "products------------3--------:" + products.toString());
            mIAddPersonView.initCommunityInfos(products);
        }else if (bean.getId() ==  8000002) {
            String result = (String) bean.getBean();
            Gson g = new Gson();
            // Fee items go to the view as parsed, without further checks.
            List<FeeIInfo> list = g.fromJson(result, new TypeToken<List<FeeIInfo>>() {}.getType());

            mIAddPersonView.initFeeIInfos(list);
        }else if (bean.getId() ==  8000003||bean.getId() ==  8000004) {
            String result = (String) bean.getBean();
            mIAddPersonView.showJson(result);
        }
    }

    @Override
    public void showErrorMsg(int code, ErrorBean bean) {
        mIAddPersonView.showMessage(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int code) {

    }

    @Override
    public void loginTimeOut(int code) {

    }

    /**
     * 过滤掉模糊查询出来的工种数据为空的
     * @param list
     */
    public List<AddPersonBean> dataFilter(List<AddPersonBean> list){
        int j = list.size();
        for (int i = 0; i < j; i++) {
            AddPersonBean addPersonBean = list.get(i);
            if(addPersonBean.getWorkerList() == null || addPersonBean.getWorkerList().size() == 0){//如果有工种但是工种下面没有人员，则删去这条数据
                list.remove(i);
                j--;
                i--;
            }
        }
        return list;
    }
}
