/*
 * Backs a city and community picker: getCityList and getCommunityList send GET requests with ids
 * 2000026 and 2000005. onBefore and onAfter drive the view's loading state, and onCall parses the
 * JSON into lists for the view. A community response or an empty-view callback always delivers a
 * list, empty when there is no data, and communityList keeps the last one delivered. The city list
 * gets a leading "不限" entry with an empty id before it reaches fillCity.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.widget.ListView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IPinyinSwitchCommunity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.PinyinCommunityBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IPinyinswitchCommunityPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.CityModel;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PinyinSwitchCommunityPresenter extends BasePresenterCompl implements IPinyinswitchCommunityPresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000005)
    @Method(AppBaseConfig.Method.GET)
    private String switchCommunity = "/comm/appInterface/communityList";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000026)
    @Method(AppBaseConfig.Method.GET)
    private String getCityUrl = "/comm/appInterface/citys";
    IPinyinSwitchCommunity iPinyinSwitchCommunity;
    /**
     * Replaced on every community response and on showEmptyView; here it is only read for logging.
     */
    private List<PinyinCommunityBean> communityList;
    ListView listView;

    public PinyinSwitchCommunityPresenter(IPinyinSwitchCommunity iPinyinSwitchCommunity) {
        this.iPinyinSwitchCommunity = iPinyinSwitchCommunity;
    }

    @Override
    public void getCityList() {
        Parameter parameterInstance = getParameter(2000026, this);
        AddRequestHeader.addHeaderParamer(parameterInstance);
        OKHttpImple.getInstance().execute(parameterInstance);
    }

    @Override
    public void getCommunityList(String city) {
        Parameter parameterInstance = getParameter(2000005, this);
        // A null or empty city sends the request without a city filter.
        if (!StringUtil.isEmpty(city)) {
            parameterInstance.addBodyParameter("city", city);
        }
        AddRequestHeader.addHeaderParamer(parameterInstance);
        OKHttpImple.getInstance().execute(parameterInstance);
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        // The community request starts loading with true and the city request with false; other
        // ids do not start it.
        if (requestId == 2000005) {
            iPinyinSwitchCommunity.onRequestStart(true);
        } else if (requestId == 2000026) {
            iPinyinSwitchCommunity.onRequestStart(false);
        }
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        // Ends the loading state after any request, whatever its id.
        iPinyinSwitchCommunity.onRequestEnd();
    }


    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 2000005) {
            String json = (String) responseBean.getBean();
            // This logs the previous list, before this response replaces it.
            LUtil.e("TAG", "---communityList-" + new Gson().toJson(communityList));
            if (!StringUtil.isEmpty(json)) {
                Type listType = new TypeToken<ArrayList<PinyinCommunityBean>>() {
                }.getType();
                List<PinyinCommunityBean> communityMap = (List<PinyinCommunityBean>) new Gson().fromJson(json, listType);
                communityList = communityMap;
                iPinyinSwitchCommunity.getData(communityMap);

            } else {
                // An empty body still gives the view an empty list, so it clears rather than
                // keeping stale data.
                communityList = new ArrayList<>();
                ArrayList<PinyinCommunityBean> communityMap = (ArrayList<PinyinCommunityBean>) communityList;
                iPinyinSwitchCommunity.getData(communityMap);
            }

        } else if (responseBean.getId() == 2000026) {

            String json = (String) responseBean.getBean();
            // An empty city body means fillCity is not called at all.
            if (!StringUtil.isEmpty(json)) {

                Type listType = new TypeToken<ArrayList<CityModel>>() {
                }.getType();
                ArrayList<CityModel> cityList = (ArrayList<CityModel>) new Gson().fromJson(json, listType);
                // The "不限" entry with an empty id goes first: 3 cities from the server give 4
                // entries.
                CityModel cityModel = new CityModel();
                cityModel.setName("不限");
                cityModel.setId("");
                List<CityModel> data=new ArrayList<>();
                data.add(cityModel);
                for (CityModel cityInfo:cityList) {
                    data.add(cityInfo);
                }
                iPinyinSwitchCommunity.fillCity(data);
            }

        }


    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
    }

    @Override
    public void initListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        // Forwards the error text to the view.
        iPinyinSwitchCommunity.showMession(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requestId) {
        // Handled like an empty community body: the cache and the view both get an empty list.
        communityList = new ArrayList<>();
        ArrayList<PinyinCommunityBean> list = (ArrayList<PinyinCommunityBean>) communityList;
        iPinyinSwitchCommunity.getData(list);

    }

    @Override
    public void loginTimeOut(int requestId) {

    }
}
