/*
 * Drives the home screen. It issues the requests for the profile, the new-message flag, the to-do
 * list and its count, the menu and the clock-in rule, handles clock-in by location or QR code, and
 * passes each parsed reply to the fragment view. Pull-to-refresh on the XRefreshView given to
 * initXrfreshView fires all six refresh requests at once, and onAfter stops the refresh as each
 * one finishes. Every request is built from a numeric id equal to the @Id on one URL field, and
 * onCall dispatches on that id. The constructor needs a MainActivity context, and initXrfreshView
 * must run before any request completes.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.Manifest;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.BacklogActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMainFragementView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.BacklogBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ClockRuleBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMainFragementPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.ScanPopwin;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.MessageActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainFragmentPresenter extends BasePresenterCompl implements IMainFragementPresenter {
    static final String[] CAMERA = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    private Context mContent;
    IMainFragementView iMainFragementView;
    private ScanPopwin scanPopwin;
    XRefreshView xRefreshView;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300018)
    @Method(AppBaseConfig.Method.POST)
    private String hasNews = "/messageApp/hasNewMsg"; //查询用户是否有新消息接口

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300014)
    @Method(AppBaseConfig.Method.POST)
    private String load_data_url = "/comm/appInterface/mgrUserInfo"; //加载个人信息

    @Filter(MJFilter.class)

    @HttpRespon
    @Id(300015)
    @Method(AppBaseConfig.Method.POST)
    private String getBacklogList = "/flow/app/myTaskList"; //加载待办事宜的表单

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300001)
    @Method(AppBaseConfig.Method.POST)
    private String urlSignIn = "/comm/appInterface/clockin"; //签到


    /**
     * Both values are only read and never changed in this class, so getBacklogList always asks for
     * page 1 with 10 entries.
     */
    private int page = 1;
    private int size = 10;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000028)
    @Method(AppBaseConfig.Method.POST)
    private String WORKERHANDINGFormCOUNT_URL_URL = "/flow/app/myTaskCount";//获取待办事宜里面的数量

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600007)
    @Method(AppBaseConfig.Method.POST)
    private String ID_Menu_List = "/web/appmenu/list";//查询菜单列表

    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String clockIncheck = "/comm/appInterface/clockinCheck";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300048)
    @Method(AppBaseConfig.Method.GET)
    private String clock_time_address = "/comm/clockInConfigView/clockInfo";  //获取打卡规则
    /**
     * Loaded once from the host activity in the constructor. getWorkerHandingFormCount reads its
     * own copy from shared preferences instead of using this field.
     */
    UserInfoBean userInfoBean;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300055)
    @Method(AppBaseConfig.Method.GET)
    private String clock_Scan = "/comm/clockInConfigView/clockScanCode";  //扫码打卡

    /**
     * Only onRefresh does work here. Load-more is switched off in initXrfreshView, so the other
     * callbacks are left empty.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {

            // The view's signIn runs first, then six requests start. Each of them ends in onAfter,
            // so stopRefresh is called once per finished request.
            iMainFragementView.signIn();

            hasNews();
            loadData();
            getBacklogList();
            getWorkerHandingFormCount();
            getMenuList();
            getClockInstatus();
        }

        @Override
        public void onLoadMore(boolean b) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }

        @Override
        public void onRelease(float v) {

        }
    };

    public MainFragmentPresenter(Context mContent, IMainFragementView iMainFragementView) {
        this.iMainFragementView = iMainFragementView;
        this.mContent = mContent;
        // Because of this cast the context must be a MainActivity; any other Context fails here
        // with a ClassCastException.
        userInfoBean = ((MainActivity) mContent).loadUserInfo();
    }

    @Override
    public void loadData() {
        Parameter parameter = getParameter(300014, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    //菜单列表
    @Override
    public void getMenuList() {
        Parameter parameter = getParameter(600007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }



    @Override
    public void hasNews() {
        Parameter parameter = getParameter(300018, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getBacklogList() {
        // The paging numbers are sent as strings and filterType is fixed. The reply, id 300015, is
        // parsed in onCall as a JSON array of BacklogBean.
        Parameter parameter = getParameter(300015, this);
        parameter.addBodyParameter("page", page + "");
        parameter.addBodyParameter("size", size + "");
        parameter.addBodyParameter("filterType", "APP_WG");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getWorkerHandingFormCount() {
        // The role is read fresh from shared preferences on each call. Only a roleType exactly
        // equal to maintainer adds type=worker; a null user or null role sends the request without
        // it.
        UserInfoBean userInfoBean = SharedPrefrenceUtil.getUserInfo();
        Parameter parameter = getParameter(2000028, this);
        if (userInfoBean != null && userInfoBean.getRoleType() != null) {
            if (userInfoBean.getRoleType().equals("maintainer")) {
                parameter.addBodyParameter("type", "worker");
            }
        }
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    //首页获取打卡规则接口
    @Override
    public void getClockInstatus() {
        Parameter parameter = getParameter(300048, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    //扫码打卡
    @Override
    public void scanClock(String content) {
        Parameter parameter = getParameter(300055, this);
        // String.split drops trailing empty strings. So "id=42" gives ["id","42"] and sends 42,
        // and "a=b=c" sends b. "abc" or "abc=" give one element and are rejected with a toast
        // before any request is sent.
        String[] coent = content.split("=");
        if (coent.length < 2) {
            ToastUtil.show(mContent, "无效的二维码");
            return;
        }
        parameter.addBodyParameter("scanCodeID", coent[1]);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void uploadSignIn(String userId, String x, String y) {
        Parameter parameter = getParameter(300001, this);
        // The userId argument is sent as the address field, x as latitude and y as longitude.
        // clockinCheck below sends the same three fields under id 1006.
        parameter.addBodyParameter("address", userId);
        parameter.addBodyParameter("latitude", x);
        parameter.addBodyParameter("longitude", y);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void clockinCheck(String userId, String x, String y) {
        Parameter parameter = getParameter(1006, this);
        parameter.addBodyParameter("address", userId);
        parameter.addBodyParameter("latitude", x);
        parameter.addBodyParameter("longitude", y);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onClick(View v) {
        // Clicks on views other than these three match no case and do nothing.
        switch (v.getId()) {
            case R.id.ivw_scan:
                iMainFragementView.startScanActivityForResult();
                break;
            case R.id.ivw_msg:
                iMainFragementView.getToActivity(MessageActivity.class, null);
                break;
            case R.id.ll_backlog:
                iMainFragementView.getToActivity(BacklogActivity.class, null);
                break;
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {

        super.onCall(bean);
        Log.e("tag", "onCall.getId()===" + bean.getId() + ",\n====" + bean.getBean().toString());
        // Any exception thrown in the branches below, such as a JSON parse error, is caught and
        // dropped. A bad body therefore leaves the view unchanged, and later branches for that
        // reply do not run.
        try {
            if (bean.getId() == 300014) {
                String json = bean.getBean().toString();
                if (!StringUtil.isEmpty(json)) {
                    Type type = new TypeToken<PersonInfo>() {
                    }.getType();
                    Gson gson = new Gson();
                    PersonInfo bean1 = gson.fromJson(json, type);
                    if (null != bean1) {

                        iMainFragementView.updateData(bean1);
                    }
                }
            }

            if (bean.getId() == 300015) {
                String str = bean.getBean().toString();
                if (!StringUtil.isEmpty(str)) {
                    // org.json first parses the body as an array. The array is then turned back
                    // into text so Gson can build the typed BacklogBean list.
                    JSONArray array = new JSONArray(str);
                    Type type = new TypeToken<List<BacklogBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<BacklogBean> datas = gson.fromJson(array.toString(), type);
                    iMainFragementView.addBacklog(datas);
                }
            }

            if (bean.getId() == 300018) {
                String str = bean.getBean().toString();
                JSONObject result = new JSONObject(str);
                // optBoolean and optInt give false and 0 when a key is missing, so a reply without
                // these keys tells the view there are no new messages.
                boolean hasNew = result.optBoolean("hasNew");
                int count = result.optInt("count");
                iMainFragementView.initNews(hasNew, count);

            }


            if (bean.getId() == 2000028) {
                String str = (String) bean.getBean();
                if (!StringUtil.isEmpty(str)) {
                    // The badge receives the raw body string as it arrives, without parsing it as
                    // a number.
                    iMainFragementView.updateBadgeView(str);
                }
            }

            if (bean.getId() == 600007) {
                String str = (String) bean.getBean();
                if (!StringUtil.isEmpty(str)) {
                    Type type = new TypeToken<ArrayList<Menu>>() {
                    }.getType();
                    Gson gson = new Gson();
                    ArrayList<Menu> menus = gson.fromJson(str, type);
                    // The parsed menus are written back to JSON under sp_menu_key. loadMenu takes
                    // no argument, so this stored copy is the only way the list leaves this
                    // method.
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_menu_key", new Gson().toJson(menus));
                    iMainFragementView.loadMenu();
                }
            }


            if (bean.getId() == 1006) {
                String str = (String) bean.getBean();
                if (!StringUtil.isEmpty(str)) {

                    JSONObject result = new JSONObject(str);
                    JSONObject error = result.optJSONObject("error");

                    // Only an err_code of exactly "0" opens the dialog; any other code leaves the
                    // screen as it is.
                    String errCode = error.optString("err_code");
                    error.optString("err_msg");

                    if (errCode.equals("0")) {
                        iMainFragementView.initDialog();

                    }
                }
            }
            if (bean.getId() == 300001) {
                ToastUtil.show(mContent, "打卡成功");

                //打卡成功后重新查询个人信息——更新相关信息
                loadData();
            }

            if (bean.getId() == 300048) {
                String str = (String) bean.getBean();
                Log.e("tag", "str========" + str);
                if (!StringUtil.isEmpty(str)) {
                    ClockRuleBean rule = new Gson().fromJson(str, ClockRuleBean.class);
                    // A rule whose latitude is 0 is dropped without telling the view, while an
                    // empty body sends null to it. needImg depends on a plain text search: a body
                    // that has clockResultInfoId anywhere gets false, and any other body gets
                    // true.
                    if (rule != null && rule.getLatitude() != 0) {
                        if (!str.contains("clockResultInfoId")) {
                            rule.setNeedImg(true);
                        } else {
                            rule.setNeedImg(false);
                        }

                        iMainFragementView.getClockRuleSuccess(rule);
                    }
                } else {
                    iMainFragementView.getClockRuleSuccess(null);
                }
            }


            // The QR clock-in reply only shows a toast; unlike id 300001, it does not reload the
            // profile.
            if (bean.getId() == 300055) {
                ToastUtil.show(mContent, "打卡成功");
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void showEmptyView(int errorId) {
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);

    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // xRefreshView is set only in initXrfreshView. That method must have run before any
        // request finishes, or these calls fail on null.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMainFragementView.onRequestEnd();
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);

    }

    @Override
    public void initXrfreshView(XRefreshView xrefreshView) {
        this.xRefreshView = xrefreshView;
        // Only pull-to-refresh is enabled, which is why onLoadMore in the listener does nothing.
        xRefreshView.setPullLoadEnable(false); //关闭加载更多
        xRefreshView.setPullRefreshEnable(true); //默认刷新
        xRefreshView.setAutoLoadMore(false);//默认关掉
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    //展示扫码弹窗
    @Override
    public void showScanPopwin(View v) {
        // Any open popup is dismissed and released first, so at most one ScanPopwin is held at a
        // time.
        if (scanPopwin != null) {
            scanPopwin.dismiss();
            scanPopwin = null;
        }
        scanPopwin = new ScanPopwin(mContent);
        scanPopwin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {

        // Errors from the to-do count request, id 2000028, stay silent. Every other id shows the
        // error's message, so error must not be null for those ids.
        if (id == 2000028) {
            return;
        }
        iMainFragementView.showMessage(error.getErrorMessage());
    }
}
