/*
 * Drives the main screen: it switches between three tab fragments that are created only when first
 * needed, handles a double-press back exit, and talks to the server for remote SDK configuration,
 * app update checks and push token registration. Each request is built with getParameter using a
 * numeric id that matches the @Id on one of the URL fields. It is sent through OKHttpImple, and
 * its response comes back to onCall, which branches on the same id. Creating the presenter
 * immediately requests the configuration, so the map and share SDK keys are applied once response
 * 1007 arrives. The fragment fields start null and are filled the first time their tab is
 * selected.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.maps.MapsInitializer;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.VersionUtils;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMain;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ConfigBean;
import com.cn.zendalio.cyberway11.classes.module.main.fragement.MainFragment;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMainPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.fragment.PersonalCenterFragment;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.upLoadFile.ProgressAlertUtil;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.WorkFragment;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainPresenter extends BasePresenterCompl implements IMainPresenter {
    /**
     * Tab fragments. Each stays null until its tab is first chosen and is then reused, so its
     * state survives switching tabs.
     */
    private MainFragment firstFragment;

    private WorkFragment workFragment;
    private PersonalCenterFragment personalCentenerFragment;

    private IMain iMain;

    private ProgressAlertUtil progressAlertUtil;

    private FragmentManager fm;

    /**
     * Download link from the last update response. It is kept between responses, so a later
     * response with no filePath leaves the earlier link in place.
     */
    private String down_url;

    /**
     * Update-check endpoint. Id 1005 is what checkUpdate passes to getParameter and what onCall
     * matches.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 1005)
    @Method(value = AppBaseConfig.Method.POST)
    private String load_data_url = "/comm/appInterface/appUpdate";

    /**
     * Remote configuration endpoint, id 1007, requested from the constructor.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 1007)
    @Method(value = AppBaseConfig.Method.POST)
    private String get_config = "/web/config/get";

    /**
     * Push token registration endpoint, id 3004. onCall has no branch for this id, so its reply is
     * handled only by the base class.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 3004)
    @Method(value = AppBaseConfig.Method.POST)
    private String hwJpush = "/messageJpush/phonePushSave" ;

    Context context;
    public MainPresenter(Context context, IMain iMain, FragmentManager fm) {
        this.iMain = iMain;
        this.fm = fm;
        this.context = context ;

        progressAlertUtil = ProgressAlertUtil.getInstance(context);
        // Config is requested as soon as the presenter exists, so SDK keys are set without any
        // call from the view.
        getConfig();
    }

    @Override
    public void onCheckedChanged(int id) {
        // All three fragments are hidden first, so only the chosen tab's fragment ends up visible.
        // An id not matched below leaves every fragment hidden.
        iMain.hideFragment( fm, firstFragment, workFragment, personalCentenerFragment);
        switch (id) {
            case R.id.act_main_first:
                firstFragment = (MainFragment) showFragment(firstFragment, MainFragment.class);
                iMain.showFragment(firstFragment, fm);
                break;
            case R.id.act_main_work:
                workFragment = (WorkFragment) showFragment(workFragment, WorkFragment.class);
                iMain.showFragment(workFragment, fm);
                break;
            case R.id.act_main_preson:
                personalCentenerFragment = (PersonalCenterFragment) showFragment(personalCentenerFragment, PersonalCenterFragment.class);
                iMain.showFragment(personalCentenerFragment, fm);
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit hint. It is 0 at start, so the first press
     * always shows the hint.
     */
    private long exitTime;
    @Override
    public boolean isKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit. A press at t=10000 shows the hint and stores 10000.
            // A second press at t=11500 gives 1500, which is not over 2000, so the app exits. A
            // second press at t=12500 instead gives 2500 and only shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();
                iMain.showMessage("再按一次退出程序");
            } else {
                // Activities are closed through ActivityTask before the process is ended.
                ActivityTask.getInstance().exitApk();
                System.exit(0);
            }
            // Any back key-down is consumed, whether it exits or shows the hint. Other keys and
            // back key-up return false.
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * 向服务器发送注册华为Token
     */
    @Override
    public void sendRegTokenToServer(String token) {
        // The body names the token and gives fixed machine, app and key types for the server.
        Parameter parameter = getParameter(3004, this);
        parameter.addBodyParameter("registerId", token);
        parameter.addBodyParameter("machineType", "1");
        parameter.addBodyParameter("appType", "wuguanApp");
        parameter.addBodyParameter("appKeyType", "1");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 更具开关，配置
     */
    public void getConfig() {
        Parameter parameter = getParameter(1007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // One request asks for all six settings by their codes, comma-separated. initConfig reads
        // the matching parts of ConfigBean.
        parameter.addBodyParameter("code", "jiguangSetting,umengShareSetting,baiduTongjiSetting,amapSetting,wechatShareSetting,qqShareSetting");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void checkUpdate() {
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("appType", "Android");
        parameter.addBodyParameter("appName", "wuguan");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void loginTimeOut(int id) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> respon) {
        super.onCall(respon);
        // Any parse or cast failure in either branch is caught and printed, so a bad response
        // shows no dialog and applies no config.
        try {
            if (respon.getId() == 1005) {
                JSONObject jsonObject = new JSONObject(respon.getBean().toString());
                String version = jsonObject.optString("version");
                String updateStrategy = jsonObject.optString("updateStrategy");
                String description = jsonObject.optString("description");
                double size = jsonObject.optDouble("size");
                // Only the first entry of filePath is used as the download link.
                JSONArray filePath = jsonObject.optJSONArray("filePath");
                if (filePath != null) {
                    down_url = (String) filePath.get(0);
                }

                // Relative paths get a fixed host prefixed, so a path such as "/app/x.apk" becomes
                // the host followed by that path. Links already starting with "http", and empty
                // links, are kept as they are.
                if (down_url != null && !down_url.equals("") && !down_url.startsWith("http")) {
                    down_url = "http://download.example" + down_url;
                }

                // Only a positive comparison of the server version against the installed version
                // name shows the dialog. Zero or negative gives no update prompt.
                int result = VersionUtils.compareVersion(version, VersionUtils.getVersionName(context));
                if (result > 0) {
                    iMain.showUpdateDialog(updateStrategy, description, down_url, size, version);
                }
            } else if (respon.getId() == 1007) {
                // The 1007 body arrives as a JSON string and is parsed into ConfigBean with Gson.
                // An empty body skips setup.
                String bean = (String) respon.getBean();
                if (!StringUtil.isEmpty(bean)) {
                    Type type = new TypeToken<ConfigBean>() {
                    }.getType();
                    ConfigBean configBean = new Gson().fromJson(bean, type);
                    if (configBean != null)
                        initConfig(configBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initConfig(ConfigBean configBean) {
        // An absent Baidu statistics setting returns before any SDK is set up, so the map and
        // share keys are then left unset.
        if (configBean.getBaiduTongjiSetting() == null) {
            return;
        }

        // Each SDK is set up only when its block has an entry for this app.
        if (configBean.getAmapSetting().getWuguanAppAndroid() != null)
            MapsInitializer.setApiKey(configBean.getAmapSetting().getWuguanAppAndroid().getKey());

        if (configBean.getUmengShareSetting().getWuguanAppAndroid() != null)
            UMShareAPI.init(MApplication.mContext, configBean.getUmengShareSetting().getWuguanAppAndroid().getAppkey());

        if (configBean.getWechatShareSetting().getWuguanApp() != null)
            PlatformConfig.setWeixin(configBean.getWechatShareSetting().getWuguanApp().getAppid(), configBean.getWechatShareSetting().getWuguanApp().getSecret());

        if (configBean.getQqShareSetting().getWuguanAppAndroid() != null)
            PlatformConfig.setQQZone(configBean.getQqShareSetting().getWuguanAppAndroid().getAppid(), configBean.getQqShareSetting().getWuguanAppAndroid().getSecret());
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iMain.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    /**
     * On first use, creates the fragment by reflection through its no-argument constructor and
     * adds it to the content container, tagged with its class name. An existing fragment is
     * returned untouched, so it is never added twice.
     */
    private BaseFragment showFragment(BaseFragment baseFragment, Class pClass) {
        if (baseFragment == null) {
            try {
                baseFragment = (BaseFragment) pClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            fm.beginTransaction().add(R.id.act_main_content, baseFragment, baseFragment.getClass().getName()).commit();
        }
        return baseFragment;
    }
}
