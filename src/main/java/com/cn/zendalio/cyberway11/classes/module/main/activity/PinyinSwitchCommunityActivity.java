/*
 * Lets the user pick a community from a list grouped by pinyin initial, with a side letter bar, a
 * city selector and location status in a list header, and a text search box. The presenter
 * delivers grouped PinyinCommunityBean lists to getData, which flattens each group into
 * CommunityBean rows, sorts them and binds a fresh adapter through loadLetterView. search filters
 * the cached allCommunityList and feeds its result back through the same getData path. The first
 * non-empty load made before any city is chosen is kept as allCommunityList; search and clearing
 * the box depend on it. The AMap location client is built by activate() in onStart/onResume and
 * torn down by deactivate() in onPause.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SnackBarUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.SideBarView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IPinyinSwitchCommunity;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.CommunityListAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CharacterParser;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CommunityBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.PinyinCommunityBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.PinyinComparator;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.PinyinSwitchCommunityPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IPinyinswitchCommunityPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.CityModel;
import com.cn.zendalio.cyberway11.classes.module.main.view.MySelectBox;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * Acts as the presenter's view (getData, fillCity, progress and message callbacks) and as its own
 * AMap location listener.
 */
@Head(value = R.layout.public_back_title)
@Layout(value = R.layout.activity_classify_letter)
public class PinyinSwitchCommunityActivity extends BaseActivity implements IPinyinSwitchCommunity, AMapLocationListener {
    /**
     * 右侧的字母导航
     */
    @Id(value = R.id.sidrbar)
    private SideBarView sideBar;
    /**
     * 显示字母的TextView
     */
    @Id(value = R.id.dialog)
    private TextView currentSelectPinyinSort;
    /**
     * 显示小区的ListView
     */
    @Id(value = R.id.country_lvcountry)
    private ListView switchCommunityListView;
    /**
     * Replaced by a new instance on every loadLetterView call; the side bar listener always reads
     * the current one.
     */
    private CommunityListAdapter communityListdapter;

    /**
     * Created in initPresenterComple; initView calls it at once, so that method must have run
     * first.
     */
    private IPinyinswitchCommunityPresenter mIPinyinswitchCommunityPresenter;

    /**
     * 展开后的小区列表
     */
    private List<CommunityBean> count = new ArrayList<CommunityBean>();

    /**
     * 小区列表的数据源
     */
    private List<CommunityBean> sourceDateList;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;

    /**
     * 根据拼音来排列小区列表
     */
    private PinyinComparator pinyinComparator;
    /**
     * Anchor view for the location-permission Snackbar shown in onStart.
     */
    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;
    @Id(R.id.city_search_edittext)
    EditText city_search_edittext;
    /**
     * The grouped list last passed to getData, either a presenter result, a search result or the
     * restored full list.
     */
    List<PinyinCommunityBean> communityList;

    /**
     * Read from the intent; 0 and 2 block leaving the screen via the back key or title back
     * button, and the value is also handed to the adapter.
     */
    public int  jumpType=0;

    @Click
    @Id(R.id.title_back_iv)
    private ImageView title_back_iv;
    @Id(R.id.top_title_tv)
    private  TextView top_title_tv;


    @Override
    public void initPresenterComple() {
        // A missing extra yields 0, which makes the screen non-dismissable until a community is
        // chosen.
        jumpType=getIntent().getIntExtra("jumpType",0);
        mIPinyinswitchCommunityPresenter =new PinyinSwitchCommunityPresenter(this);
    }

    @Override
    public void initView() {
        // The search action only filters non-blank text; blank input is handled by the TextWatcher
        // below restoring the full list.
        city_search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String name = city_search_edittext.getText().toString().trim();
                    if (!StringUtil.isEmpty(name)) {
                        hideKeyBroad();
                        search(name);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        city_search_edittext.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Runs on every edit, so typing filters live; the search action above repeats the same
            // filter.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() > 0) {
                    search(editable.toString().trim());
                } else {
                    hideKeyBroad();
                    // An emptied box restores the cached full list instead of asking the presenter
                    // again.
                    communityList = allCommunityList;
                    getData(communityList);
                }
            }
        });
        top_title_tv.setText("切换小区");

        // Inflated without a parent; it holds the city selector and the location progress/status
        // views used later.
        View headView = LayoutInflater.from(this).inflate(R.layout.include_head_location_city, null);
        mySelectBoxAllCity = (MySelectBox) headView.findViewById(R.id.mySelectBoxAllCity);
        location_city_tv = (TextView) headView.findViewById(R.id.location_city_tv);
        city_locating_progress = (ProgressBar) headView.findViewById(R.id.city_locating_progress);
        city_locate_state = (TextView) headView.findViewById(R.id.city_locate_state);
        location_city_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        requestFocus(location_city_tv);

        // Added as a list header, so it scrolls with the communities.
        switchCommunityListView.addHeaderView(headView);
        mySelectBoxAllCity.setOnPopItemClickListener(new MySelectBox.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(int position) {
                // Guards against a position beyond the current cityList; choosing a city sets
                // cityName, which stops later results from replacing allCommunityList.
                if (cityList.size() > position) {
                    cityName = cityList.get(position).getName();
                    mIPinyinswitchCommunityPresenter.getCommunityList(cityList.get(position).getId());
                }
            }
        });

        // Initial load: the city list, plus all communities for an empty city id, whose first
        // non-empty result becomes the search cache.
        mIPinyinswitchCommunityPresenter.getCityList();
        mIPinyinswitchCommunityPresenter.getCommunityList("");
        isFirstLoad=true;
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            case R.id.title_back_iv://返回事件
                // jumpType 0 or 2 keeps the user here with a toast; other values finish the
                // activity.
                if(jumpType== 0||jumpType==2) {
                    ToastUtil.show(this, "请选择小区");
                }else{
                   goBack();
                }
                break;
            default:
                break;

        }
    }


    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onRequestStart(boolean bShowProgress) {
        if (bShowProgress) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showMession(String msg) {
        ToastUtil.show(this, msg);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // activate() is a no-op when a client already exists, so calling it from both onStart and
        // onResume does not start two clients.
        if (hasPersimmions(LOC)) {
            activate();
        }
    }


    List<PinyinCommunityBean> allCommunityList = new ArrayList<>();
    private boolean isFirstLoad = true;

    /**
     * Flattens grouped results into sorted adapter rows and rebuilds the letter bar; both
     * presenter results and search results arrive here.
     */
    @Override
    public void getData(List<PinyinCommunityBean> as) {
        // Caches only while no city is chosen and only the first non-empty list; later search
        // results, which also pass through here, leave the cache untouched.
        if (StringUtil.isEmpty(cityName)){
            if (as != null && as.size() > 0&&isFirstLoad) {
                allCommunityList = as;
                isFirstLoad=false;
            }
        }
            communityList = as;
            // Letters come from the group keys, so the bar shows only letters that have
            // communities.
            getLetters(as);
            try {
                // count is reused as the adapter's data source, so it is cleared before refilling.
                count.clear();
                // Each child becomes one row tagged with its group's key; a group "A" with two
                // communities yields two rows whose sort letter is "A".
                for (int i = 0; i < as.size(); i++) {
                    for (int j = 0; j < as.get(i).getList().size() ; j++) {

                        CommunityBean ci = new CommunityBean();
                        ci.setSortLetters(as.get(i).getIdx());
                        // getList returns a raw ArrayList, so each element is cast before its
                        // fields are copied.
                        ci.setName(((PinyinCommunityBean.CommunityBeanList) as.get(i).getList().get(j)).getName());
                        ci.setId(((PinyinCommunityBean.CommunityBeanList) as.get(i).getList().get(j)).getId());
                        ci.setAddress(((PinyinCommunityBean.CommunityBeanList) as.get(i).getList().get(j)).getAddress());
                        ci.setLogoImageURL(((PinyinCommunityBean.CommunityBeanList) as.get(i).getList().get(j)).getLogoImageURL());
                        count.add(ci);
                    }
                }


                loadLetterView();
            }catch(Exception e){
                e.printStackTrace();
            }
        // An empty result clears and hides the letter bar; otherwise it is shown again.
        if (as.size() == 0) {
            sideBar.setbStrings(new String[]{});
            sideBar.setVisibility(View.GONE);
        } else
            sideBar.setVisibility(View.VISIBLE);

    }

    /**
     * Rebinds the side bar's touch listener and builds a new adapter over the sorted rows on each
     * call.
     */
    public void loadLetterView() {
        sideBar.setTextView(currentSelectPinyinSort);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = communityListdapter.getPositionForSection(s.charAt(0));
                // -1 means no row carries that letter, so the list is not moved.
                if (position != -1) {
                    switchCommunityListView.setSelection(position);
                }

            }
        });


        // 根据a-z进行排序源数据
        Collections.sort(count, pinyinComparator);
        // sourceDateList is the same object as count, which the next getData call clears and
        // refills.
        sourceDateList = count;
        if (null != sourceDateList) {
            communityListdapter = new CommunityListAdapter(this, sourceDateList, jumpType);
            switchCommunityListView.setAdapter(communityListdapter);
        } else {
            ToastUtil.show(this, "暂无小区数据");
        }
    }


    /**
     * Sorts the group keys with natural String order, e.g. groups "C","A","B" give ["A","B","C"];
     * duplicates are kept.
     */
    public void getLetters(List<PinyinCommunityBean> as) {
        List mLetters = new ArrayList();
        for (int i = 0; i < as.size(); i++) {
            mLetters.add(as.get(i).getIdx());
        }
        Collections.sort(mLetters);
        String[] bletters = (String[]) mLetters.toArray(new String[mLetters.size()]);
        // invalidate forces the bar to redraw with the new letters.
        sideBar.setbStrings(bletters);
        sideBar.invalidate();
    }

    private MySelectBox mySelectBoxAllCity;
    TextView location_city_tv;
    ProgressBar city_locating_progress;
    TextView city_locate_state;
    /**
     * Replaced by fillCity with the same list given to the select box, so popup positions index
     * into it directly.
     */
    List<CityModel> cityList = new ArrayList<>();
    /**
     * Empty until a city is picked in the header; once non-empty, getData no longer updates
     * allCommunityList.
     */
    private String cityName = "";

    @Override
    public void fillCity(List<CityModel> models) {
        // A null or empty city list is ignored, keeping the previous selector contents.
        if (models != null && models.size() > 0) {
            cityList = models;
            mySelectBoxAllCity.setResource(models);
        }
    }

    /**
     * Case-sensitive substring match on community names over the cached full list; groups with no
     * hits are dropped, e.g. "Park" over A:[Apple Park, Ash Court], B:[Birch Road] gives one group
     * A:[Apple Park].
     */
    public void search(String name) {
        List<PinyinCommunityBean> list = new ArrayList<>();
        // With an empty cache the result is an empty list, which hides the letter bar in getData.
        if (allCommunityList != null && allCommunityList.size() > 0) {
            for (int i = 0; i < allCommunityList.size(); i++) {
                String idx = allCommunityList.get(i).getIdx();
                ArrayList list1 = allCommunityList.get(i).getList();
                ArrayList communityBeanListArrayList = new ArrayList<>();
                for (int j = 0; j < list1.size(); j++) {
                    if (((PinyinCommunityBean.CommunityBeanList) list1.get(j)).getName().contains(name)) {
                        communityBeanListArrayList.add(list1.get(j));
                    }
                }
                if (communityBeanListArrayList.size() > 0) {
                    PinyinCommunityBean communityBean = new PinyinCommunityBean();
                    communityBean.setIdx(idx);
                    communityBean.setList(communityBeanListArrayList);
                    list.add(communityBean);
                }
            }
        }
        getData(list);
    }

    public void hideKeyBroad() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(city_search_edittext.getWindowToken(),
                0); // 隐藏键盘
    }

    public void requestFocus(View v) {
        if (v != null) {
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
        }
    }

    /**
     * Consumes every key, not only back, while jumpType is 0 or 2.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (jumpType == 0 || jumpType == 2) {
            ToastUtil.show(this, "请选择小区");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops, destroys and nulls the client, so activate() in the next onResume or onStart
        // builds a fresh one.
        deactivate();
    }

    /**
     * The client is normally already null after onPause; this covers a client still alive at
     * destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    boolean isFirstLoc = true;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private static final int WRITE_COARSE_LOCATION_REQUEST_CODE = 0;
    /**
     * Replaces the locating spinner with the given text, which is the city name from a successful
     * fix.
     */
    public void getUserPositionCity(String information) {
        city_locating_progress.setVisibility(View.GONE);
        city_locate_state.setVisibility(View.VISIBLE);
        city_locate_state.setText(information);
    }

    /**
     * Without permission, the HiPermission prompt is shown only when the "PIC" flag has never been
     * written; later starts only show a long toast.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!hasPersimmions(LOC)) {
            String pic = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,"PIC");
            // An empty stored value means the flag was never written, i.e. the prompt has not been
            // shown yet.
            if(pic.isEmpty()) {
                final Snackbar snackbar = SnackBarUtil.create(this, contentLayout, "定位权限说明", "该功能需要定位权限权限,用于定位当前位置");
                snackbar.show();
                List<PermissionItem> permissionItems = new ArrayList<>();
                permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION, "基站定位权限", R.drawable.permission_ic_location));
                permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "GPS定位权限", R.drawable.permission_ic_location));
                HiPermission.create(this)
                        .title("亲爱的用户")
                        .permissions(permissionItems)
                        .filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))//权限图标的背景色
                        .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale)
                        .msg("该功能需要定位权限")
                        .style(R.style.PermissionBlueStyle)
                        .checkMutiPermission(new PermissionCallback() {
                            @Override
                            public void onClose() {
                                Log.e("TAG", "close");
                                snackbar.dismiss();
                            }

                            // Permissions granted through the dialog start locating straight away
                            // instead of waiting for the next onResume.
                            @Override
                            public void onFinish() {
                                snackbar.dismiss();
                                Log.e("tag", "==33333=111========");
                                activate();
                            }

                            @Override
                            public void onDeny(String permission, int position) {
                                Log.e("TAG", "onDeny");
                            }

                            @Override
                            public void onGuarantee(String permission, int position) {
                                Log.e("TAG", "onGuarantee");
                            }
                        });
                // Written right after opening the prompt, whatever its outcome, so the prompt
                // appears once.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
            }else {
                Toast.makeText(this, "获取定位权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
            }
        }else {
            Log.e("tag", "==activate=111========");
            activate();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 发送刷新广播
     */

    public void sendRefreshBroadCastReceiver(){
        // Broadcast carrying only a fixed action string and no extras.
        Intent intent = new Intent();
        intent.setAction("framework.cyberway.com.cn.org.cyberway11.classes.module.nearbycircle.fragement.TopicFragement");
        sendBroadcast(intent);
    }


    /**
     * Only a fix with error code 0 updates the header; failed fixes leave the spinner showing.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                getUserPositionCity(amapLocation.getCity());
            }
        }
    }

    /**
     * Builds, configures in high-accuracy mode and starts a client only when none exists; failures
     * are only logged.
     */
    public void activate() {
        try {
            Log.e("tag", "==activate=========");
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                mlocationClient.setLocationListener(this);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
            }
        } catch (Exception e) {
            Log.e("tag", "=1----" + e);
        }
    }

    /**
     * Nulling the field lets the next activate() build a new client.
     */
    public void deactivate() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

}
