/*
 * Loads the building and room lists that a repair address form picks from, and routes the form's
 * clicks back to an IRepairaddressView. getLd and getRoomNo each send a GET through OKHttpImple
 * with a community or building id. onCall tells the two replies apart by id and parses the JSON
 * array with Gson into LdBean or RoomBean lists. A non-empty list goes to the view; otherwise the
 * view gets a no-data message. showErrorMsg forwards server error text to the same view.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.view.View;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IRepairaddressView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.LdBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RoomBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IRepairAddressPresenter;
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

public class RepairAddressPresenter extends BasePresenterCompl implements IRepairAddressPresenter {

    IRepairaddressView iRepairaddressView;

    public RepairAddressPresenter(IRepairaddressView iRepairaddressView) {
        this.iRepairaddressView = iRepairaddressView;
    }

    /**
     * Endpoint for building lists. Its id 300007 is used by getLd and checked in the first branch
     * of onCall.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(300007)
    private String userLdNoUrl = "/comm/appInterface/getBuilding";

    //得到室号
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(300008)
    private String userRoomNoUrl = "/comm/appInterface/getHouse";

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        iRepairaddressView.showMessage(bean.getErrorMessage());
    }

    /**
     * Maps clicks to view actions by the clicked view's resource id. Clicks on any id not listed
     * here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pro_edt:
                iRepairaddressView.switchCommunity();
                break;
            case R.id.ld_edt:
                iRepairaddressView.getLd();
                break;
            case R.id.room_no_edt:
                iRepairaddressView.getRoomNo();
                break;
            case R.id.id_title_menu:
                iRepairaddressView.back();
                break;
            case R.id.bt_submit:
                iRepairaddressView.result();
                break;
        }
    }

    //获得楼栋号
    @Override
    public void getLd(String communityId) {
        // The community id goes in as the body parameter cid, and the reply is handled in the
        // 300007 branch of onCall.
        Parameter l = getParameter(300007, this);
        AddRequestHeader.addHeaderParamer(l);
        l.addBodyParameter("cid",communityId);
        OKHttpImple.getInstance().execute(l);
    }

    //获得室号
    @Override
    public void getRoomNo(String buildingId) {
        // Follows the same flow as getLd, but keyed by bid and id 300008.
        Parameter rn = getParameter(300008, this);
        AddRequestHeader.addHeaderParamer(rn);
        rn.addBodyParameter("bid",buildingId);
        OKHttpImple.getInstance().execute(rn);
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Logs the raw bean before any id check, so every response passes through toString here.
        LUtil.e("TAG","----"+responseBean.getBean().toString());
        if (responseBean.getId() == 300007){
            String ldJson =(String) responseBean.getBean();
            // An empty body skips both the list and the message, leaving the view as it was.
            if (!StringUtil.isEmpty(ldJson)){
                // The TypeToken keeps the ArrayList<LdBean> element type that a plain class
                // literal would lose to erasure. This makes Gson build LdBean objects rather than
                // generic maps.
                Type type = new TypeToken<ArrayList<LdBean>>() {}.getType();
                ArrayList<LdBean> mlist = new Gson().fromJson(ldJson,type);
                // A JSON null and an empty array [] both end in the no-data message instead of an
                // empty list on screen.
                if(mlist!=null&&mlist.size()>0){
                    iRepairaddressView.fillLdList(mlist);
                }else{
                    iRepairaddressView.showMessage("暂无相关数据");
                }
            }
        }
        // This is a separate if rather than an else. Each response carries a single id, so at most
        // one branch runs.
        if (responseBean.getId() == 300008){
            String roomNoJson =(String) responseBean.getBean();
            if (!StringUtil.isEmpty(roomNoJson)){
                Type type = new TypeToken<ArrayList<RoomBean>>() {}.getType();
                ArrayList<RoomBean> mlist = new Gson().fromJson(roomNoJson,type);
                if(mlist!=null&&mlist.size()>0){
                    iRepairaddressView.fillRoomNoList(mlist);
                }else{
                    iRepairaddressView.showMessage("暂无相关数据");
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }
}
