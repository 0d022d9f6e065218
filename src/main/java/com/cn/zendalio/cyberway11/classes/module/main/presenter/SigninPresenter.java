/*
 * Presenter for the sign-in screen: each public action builds a Parameter for one numeric request
 * id, adds the common headers and hands it to the OKHttpImple singleton, and results come back
 * through onBefore, onCall, onAfter and showErrorMsg. onCall branches on those same ids to turn
 * the response text into a ClockRuleBean, a clock-success signal or a formatted clock time for the
 * ISigninView. The view arrives in the constructor, while the Context arrives later through
 * initView and is used only in onAfter.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.util.Log;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ISigninView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ClockRuleBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ISigninPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SigninPresenter extends BasePresenterCompl implements ISigninPresenter {


    /**
     * Null until initView runs, so a request that finishes before then passes null to
     * onRequestEnd.
     */
    public Context context;
    public ISigninView mISigninView;


    public SigninPresenter(ISigninView mISigninView) {
        this.mISigninView = mISigninView;
    }

    @Override
    public void initView(Context context) {
        this.context = context;

    }

    @Override
    public <T> void onCall(ResponseBean<T> tResponseBean) {
        super.onCall(tResponseBean);

        // The response text is taken once and serves every branch below; ids 300048 and 300049
        // test this copy, the last branch re-reads it.
        String s= tResponseBean.getBean().toString();
        Log.e("tag","=-----------"+s);
        // 300048 is the request sent by getClockInstatus.
        if(tResponseBean.getId()== 300048){
            if(!StringUtil.isEmpty(s)){
                Gson gson=new Gson();
                // The photo flag below tests the raw text, not the parsed bean, so a response
                // holding "clockResultInfoId":null still counts as having the key and sets needImg
                // to false.
                ClockRuleBean bean=gson.fromJson(s,ClockRuleBean.class);
                if(bean!=null){
                    // a photo is required only when no clock result exists yet
                    if(!s.contains("clockResultInfoId")) {
                        bean.setNeedImg(true);
                    }else {
                        bean.setNeedImg(false);
                    }
                    mISigninView.getClockRuleSuccess(bean);
                    return;
                }
            }
            // Reached when the text is empty or Gson yields null, so the view always receives a
            // callback for 300048, possibly with null.
            mISigninView.getClockRuleSuccess(null);
        }else if(tResponseBean.getId()== 300049){
            if(!StringUtil.isEmpty(s)){
                mISigninView.clockSignSuccess();

            }
        }else {
            // Every other id lands here, including 300001, 300046 and 300016, and each is expected
            // to carry a JSON clockTime.
            if(!StringUtil.isEmpty(tResponseBean.getBean().toString())){
                try {
                    JSONObject jsonObject=new JSONObject(tResponseBean.getBean().toString());
                    String clockTime=jsonObject.optString("clockTime");
                    SimpleDateFormat sdf=new SimpleDateFormat("yy-MM-dd HH:mm:ss");
                    // clockTime is read as epoch milliseconds and formatted with a two-digit year
                    // and 24-hour time in the device's default time zone.
                    String time=sdf.format(new Date(0+Long.parseLong(clockTime)));
                    mISigninView.initData(time);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }


    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Marks the start of any request, whatever its id.
        mISigninView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Passes the Context stored by initView to close out the request.
        mISigninView.onRequestEnd(context);
    }

    @Override
    public void showEmptyView(int emptyCode) {



    }

    @Override
    public void showErrorMsg(int code, ErrorBean errorBean) {
        // Only the message text reaches the view; the numeric code is dropped.
        mISigninView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void loginTimeOut(int i) {


    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
    }

    @Override
    public void uploadSignIn(String address, String latitude, String longitude) {
        // Sends the address and coordinates as body fields under id 300001, the same id as the
        // urlSignIn field.
        Parameter parameter=getParameter(300001,this);
        parameter.addBodyParameter("address",address);
        parameter.addBodyParameter("latitude",latitude);
        parameter.addBodyParameter("longitude",longitude);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void getClockInstatus() {
        // No body fields; the reply is handled by the 300048 branch of onCall.
        Parameter parameter=getParameter(300048,this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void uploadClockOut(String address, String latitude, String longitude) {
        // Same fields as uploadSignIn, but under id 300046, the same id as the clock_out field.
        Parameter parameter=getParameter(300046,this);
        parameter.addBodyParameter("address",address);
        parameter.addBodyParameter("latitude",latitude);
        parameter.addBodyParameter("longitude",longitude);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void clock(String id, String latitude, String longitude, String addressName, List<File> listFile) {

        Log.e("tag","=1----updateBitmaps----"+listFile.toString());
        Log.e("tag","=1----id----"+id);
        Log.e("tag","=1----latitude----"+latitude);
        Log.e("tag","=1----longitude----"+longitude);
        Log.e("tag","=1----addressName----"+addressName);
        Parameter parameter=getParameter(300049,this);
        AddRequestHeader.addHeaderParamer(parameter);
        // A null id leaves clockResultInfoId out of the body entirely rather than sending an empty
        // value.
        if(id!=null) {
            parameter.addBodyParameter("clockResultInfoId", id);
        }
        parameter.addBodyParameter("latitude", latitude);
        parameter.addBodyParameter("longitude", longitude);
        parameter.addBodyParameter("addressName", addressName);

        // The photos travel as a multipart upload under the field name attendancePhoto alongside
        // the body fields.
        OKHttpImple.getInstance().executeUploadFile("attendancePhoto",listFile,parameter);

    }

    @Override
    public void saveData(List<File> listFile) {
        // Uploads the files under the field name images with only the common headers and no other
        // body fields.
        Parameter parameter=getParameter(300016,this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().executeUploadFile("images",listFile,parameter);
    }
    /***注册事件***/

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300001)
    @Method(AppBaseConfig.Method.POST)
    private String urlSignIn = "/comm/appInterface/clockin";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300046)
    @Method(AppBaseConfig.Method.POST)
    private String clock_out = "/comm/appInterface/clockout";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300048)
    @Method(AppBaseConfig.Method.GET)
    private String clock_time_address = "/comm/clockInConfigView/clockInfo";

    /**
     * Declared as UPLOAD, matching the executeUploadFile call in clock().
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300049)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String clock_sign_new = "/comm/clockInConfigView/clock";


}
