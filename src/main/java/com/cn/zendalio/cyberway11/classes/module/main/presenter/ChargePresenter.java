/*
 * Loads the buildings of a community and the rooms of a building for a charge form, and routes
 * taps on that form to the view. getLd and getRoomNo send GET requests keyed by the parent id.
 * onCall turns the JSON array reply into LdBean or RoomBean lists with Gson and hands any
 * non-empty list to the view. onClick maps each tappable view id to one view action, so the
 * presenter itself keeps no form state beyond the view reference. Errors from the request layer
 * reach the user as a message through showErrorMsg.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.view.View;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IChargeView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.LdBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RoomBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IChargePresenter;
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

public class ChargePresenter extends BasePresenterCompl implements IChargePresenter {
    //通过小区id获取楼栋
    @Filter(MJFilter.class)
    @Id(300007)
    @Method(AppBaseConfig.Method.GET)
    @HttpRespon()
    private String userLdNoUrl = "/comm/appInterface/getBuilding";
    //通过楼id获取房间
    @Filter(MJFilter.class)
    @Id(300008)
    @Method(AppBaseConfig.Method.GET)
    @HttpRespon()
    private String userRoomNoUrl = "/comm/appInterface/getHouse";

    /**
     * The only state held; every result and tap is forwarded to this view.
     */
    IChargeView iRepairaddressView;

    public ChargePresenter(IChargeView iRepairaddressView) {
        this.iRepairaddressView = iRepairaddressView;
    }

    @Override
    public void showErrorMsg(int errorCode, ErrorBean errorBean) {
        iRepairaddressView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int type) {

    }

    @Override
    public void onClick(View view) {
        // Each case calls exactly one view method; an id that matches no case does nothing.
        switch (view.getId()) {
            case R.id.pro_edt:
                iRepairaddressView.switchCommunity();
                break;
            case R.id.room_no_edt:
                iRepairaddressView.getRoomNo();
                break;
            case R.id.ld_edt:
                iRepairaddressView.getLd();
                break;
            case R.id.id_title_menu:
                iRepairaddressView.back();
                break;
            case R.id.bt_submit:
                iRepairaddressView.submit();
                break;
            case R.id.tv_charge_type:
                iRepairaddressView.fillChargeTypeList();
                break;
            case R.id.tv_charge_time_start:
                // The time picker is opened with 1 for the start field and 2 for the end field, so
                // the view can tell which field to fill.
                iRepairaddressView.fillChargeTimeList(1);
                break;
            case R.id.tv_charge_time_end:
                iRepairaddressView.fillChargeTimeList(2);
                break;

        }
    }

    @Override
    public void getLd(String id) {
        // 300007 is the @Id of userLdNoUrl. The community id goes out as "cid", and the reply
        // comes back to onCall under the same number.
        Parameter parameter = getParameter(300007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("cid", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getRoomNo(String id) {
        // Same shape as getLd, using 300008 (userRoomNoUrl) and sending the building id as "bid".
        Parameter parameter = getParameter(300008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("bid", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> call) {
        super.onCall(call);
        LUtil.e("TAG", "----" + call.getBean().toString());
        if (call.getId() == 300007) {
            // The reply body is cast to a String of JSON. An empty string leaves the view
            // unchanged and shows no message.
            String bean = (String) call.getBean();
            if (!StringUtil.isEmpty(bean)) {
                // The anonymous TypeToken subclass keeps the generic type ArrayList<LdBean>, so
                // Gson builds LdBean elements instead of untyped maps.
                Type type = new TypeToken<ArrayList<LdBean>>() {
                }.getType();
                ArrayList<LdBean> list = new Gson().fromJson(bean, type);
                // A body of "[]" parses to an empty list and "null" parses to null. Both show the
                // no-data message instead of an empty picker.
                if (list != null && list.size() > 0) {
                    iRepairaddressView.fillLdList(list);
                } else {
                    iRepairaddressView.showMessage("暂无相关数据");
                }
            }
        } else if (call.getId() == 300008) {
            // Same handling as the building branch, producing RoomBean rows and calling
            // fillRoomNoList.
            String bean = (String) call.getBean();
            if (!StringUtil.isEmpty(bean)) {
                Type type = new TypeToken<ArrayList<RoomBean>>() {
                }.getType();
                ArrayList<RoomBean> list = new Gson().fromJson(bean, type);
                if (list != null && list.size() > 0) {
                    iRepairaddressView.fillRoomNoList(list);
                } else {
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
