/*
 * Loads, shows and saves a coach's appointment time slots through three requests. getCoachPlanTime
 * fetches a JSON object keyed by slot, which onCall parses with parseData, orders with sort and
 * draws with initTime. configCoachPlanTime saves the configuration, and its onAfter closes the
 * activity. addConfigCoachPlanTime adds a slot and reloads on success; failing with error code 1
 * makes the view drop the slot named by the key from setKey. initXrfreshView must run before any
 * request ends, because onAfter always stops the refresh view.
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
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.OppointTimeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IOppointTimeView;
import com.cn.zendalio.cyberway11.classes.module.work.adapter.OppointTimeAdapter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.OppointTimeBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IOppointTimePresenter;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONObject;

public class OppointTimePresenter extends BasePresenterCompl implements IOppointTimePresenter {

    /**
     * Request id 600002 loads the current time slots; getCoachPlanTime sends it with only the
     * header parameters.
     */
    @Filter(MJFilter.class)
    @Id(600002)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    private String Club_ApploadCoachPlanTime = "/clubApp/loadCoachPlanTime";

    /**
     * Ids 600003 and 600013 share the same path; they differ only in how onCall, onFalue, onBefore
     * and onAfter react to them.
     */
    @Filter(MJFilter.class)
    @Id(600003)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    private String ClubApp_configCoachPlanTime = "/clubApp/configCoachPlanTime";

    @Filter(MJFilter.class)
    @Id(600013)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    private String ClubApp_AddconfigCoachPlanTime = "/clubApp/configCoachPlanTime";

    private Context context;

    /**
     * Slot key set through setKey before an add request; onFalue passes it to removeOppointTime
     * when the add fails with error code 1.
     */
    private String key;

    /**
     * Replaced for every row initTime draws, so after drawing it refers to the last row's adapter.
     */
    public OppointTimeAdapter adapter;

    private LinearLayout content;

    private IOppointTimeView iOppointTimeView;

    private XRefreshView xRefreshView;

    public OppointTimePresenter(LinearLayout content, Context context, IOppointTimeView iOppointTimeView) {
        this.content = content;
        this.context = context;
        this.iOppointTimeView = iOppointTimeView;
    }





    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void showEmptyView(int id) {
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Load-more is off and pull-to-refresh is on; onAfter stops both after any request so the
        // header does not stay open.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getCoachPlanTime() {
        Parameter parameter = getParameter(600002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * The whole configuration goes as a single "json" body field; once this request ends, onAfter
     * finishes the activity.
     */
    @Override
    public void configCoachPlanTime(String json) {
        Parameter parameter = getParameter(600003, this);
        parameter.addBodyParameter("json", json);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void addConfigCoachPlanTime(String json) {
        Parameter parameter = getParameter(600013, this);
        parameter.addBodyParameter("json", json);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean erroeBean) {
        iOppointTimeView.showErroeMsg(erroeBean.getErrorMessage());
    }

    @Override
    public <T> void onCall(ResponseBean<T> rsb) {
        super.onCall(rsb);
        if (rsb.getId() == 600002) {
            // The response bean is turned into a string and parsed; an empty string or a result
            // with no slots leaves the previously drawn rows in place.
            String json = rsb.getBean().toString();
            if (!StringUtil.isEmpty(json)) {
                ArrayList<OppointTimeBean> list = parseData(json);
                if (list != null && list.size() > 0) {
                    ArrayList<OppointTimeBean> timeBeanArrayList = sort(list);
                    initTime(timeBeanArrayList);
                }
            }
        } else if (rsb.getId() == 600003) {
            iOppointTimeView.showErroeMsg("预约时间段保存成功");
        } else if (rsb.getId() == 600013) {
            // A successful add is followed by a fresh load, so the new slot appears in its sorted
            // place.
            getCoachPlanTime();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // Only add failures are handled here; error code 1 also removes the slot named by key from
        // the view before the message is shown.
        if (id == 600013) {
            if (bean.getErrorCode() == 1) {
                iOppointTimeView.removeOppointTime(key);
            }
            iOppointTimeView.showErroeMsg(bean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // The progress indicator is shown only for loading and saving, but onAfter ends it for
        // every id, including 600013.
        if (id == 600002 || id == 600003) {
            iOppointTimeView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iOppointTimeView.onRequestEnd();
        if (id == 600003) {
            ((OppointTimeActivity) context).finish();
        }
    }

    @Override
    public void initTime(final ArrayList<OppointTimeBean> list) {
        // The view receives the same sorted list before any rows are drawn, and content is cleared
        // so each call replaces all rows.
        iOppointTimeView.initOppointTime(list);
        content.removeAllViews();
        for (int j = 0; j < list.size(); j++) {
            View view = LayoutInflater.from(context).inflate(R.layout.oppoint_time_item, null);
            TextView text_time = (TextView) view.findViewById(R.id.tv_time);
            MyGridView gvw_list = (MyGridView) view.findViewById(R.id.gvw_list);
            final ImageView iv = (ImageView) view.findViewById(jiguang.chat.R.id.iv);
            final ImageView add_iv = (ImageView) view.findViewById(R.id.add_iv);

            final OppointTimeBean bean = list.get(j);
            text_time.setText(bean.getKeyName());
            // Each row's grid gets its own adapter built from that row's bean.
            adapter = new OppointTimeAdapter(context, bean);
            gvw_list.setAdapter(adapter);

            // The selection icon starts from the bean's checked flag.
            if (bean.isChecked()) {
                iv.setImageResource(R.drawable.choose);
            } else {
                iv.setImageResource(R.drawable.select_normal);
            }

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon and the reported state depend on bean.isChecked() at click time;
                    // this listener does not change that flag and only reports the new state to
                    // the view with the slot key.
                    if (bean.isChecked()) {
                        iv.setImageResource(R.drawable.select_normal);
                        iOppointTimeView.updateTimeSelectState(bean.getKey(), false);
                    } else {
                        iv.setImageResource(R.drawable.choose);
                        iOppointTimeView.updateTimeSelectState(bean.getKey(), true);
                    }
                }
            });

            add_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iOppointTimeView.addTimeZone(bean.getKey());
                }
            });
            content.addView(view);
        }
    }

    /**
     * Turns a JSON object whose keys name the slots into beans. Each non-empty value is parsed by
     * Gson, and its key becomes both the bean's key and display name. For example,
     * {"a":{...},"b":""} yields one bean with key "a". If parsing throws, the exception is dropped
     * and the beans parsed so far are returned, so the result is never null.
     */
    public ArrayList<OppointTimeBean> parseData(String json) {
        ArrayList<OppointTimeBean> list = new ArrayList<OppointTimeBean>();

        try {
            JSONObject obj = new JSONObject(json);
            // Key order from JSONObject is not guaranteed; onCall orders the result with sort
            // afterwards.
            Iterator<String> it = obj.keys(); // 获得keyset
            while (it.hasNext()) {
                String key = it.next();
                if (!StringUtil.isEmpty(obj.optString(key))) {

                    Gson gson = new Gson();
                    Type type = new TypeToken<OppointTimeBean>() {
                    }.getType();
                    OppointTimeBean bean = gson.fromJson(obj.optString(key), type);

                    bean.setKey(key);
                    bean.setKeyName(key);
                    bean.setChecked(bean.isChecked());
                    list.add(bean);
                }
            }
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Sorts in place by keyIndex ascending and returns the same list: keyIndex values 3, 1, 2 come
     * out as 1, 2, 3. Equal indices compare as 0, and Collections.sort is stable, so such beans
     * keep their parsed order.
     */
    public ArrayList<OppointTimeBean> sort(ArrayList<OppointTimeBean> list) {
        for (int i = 0; i < list.size(); i++) {
            OppointTimeBean bean = list.get(i);
            bean.getKeyIndex();
        }
        Collections.sort(list, new Comparator<OppointTimeBean>() {
            @Override
            public int compare(OppointTimeBean lhs, OppointTimeBean rhs) {
                if (lhs.getKeyIndex() > rhs.getKeyIndex()){
                    return 1;
                }else if (lhs.getKeyIndex() < rhs.getKeyIndex()){
                    return -1;
                }else {
                    return 0;
                }
            }
        });
        return list;
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };
}
