/*
 * Edits a coach's bookable time slots. OppointTimePresenter loads the plan, draws the slot rows
 * into the content layout and hands the slot beans back through initOppointTime; after that,
 * timeList and the rows share those bean objects. Row events arrive as slot keys: the activity
 * finds the bean by key, sets its checked flag and builds the JSON that the presenter sends.
 * Saving writes every slot with its current flag. Adding sends one slot as bookable and, if the
 * server refuses it, unchecks that slot and redraws every row.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IOppointTimeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.OppointTimeBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.OppointTimePresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IOppointTimePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 预约时间设置: the coach's time slots, each one bookable (checked) or not. "保存" sends the whole
 * plan; a slot's add button sends that slot alone as bookable. Both go up as the "json" field in
 * the shape the plan is loaded in: {"<slot>": {"keyIndex": n, "checked": true|false}, ...}.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_oppoint_time)
public class OppointTimeActivity extends BaseActivity implements IOppointTimeView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Click
    @Id(R.id.id_over)
    private TextView id_over;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.content)
    private LinearLayout content;

    private IOppointTimePresenter iOppointTimePresenter;

    /**
     * The slots as last drawn; the presenter's rows hold the same bean objects.
     */
    private ArrayList<OppointTimeBean> timeList = new ArrayList<>();

    @Override
    public void initPresenterComple() {
        // The argument order differs from the other presenters here: the content layout comes
        // first, then the activity as context and as view.
        iOppointTimePresenter = new OppointTimePresenter(content, this, this);
    }

    @Override
    public void initView() {
        id_title.setText("预约时间设置");
        id_over.setText("保存");
        id_over.setVisibility(View.VISIBLE);
        iOppointTimePresenter.initXrfreshView(xrefresh);
        // Loading starts once here, and initOppointTime later replaces timeList.
        iOppointTimePresenter.getCoachPlanTime();
    }

    @Override
    public void onRequestStart(boolean show) {
        if (show) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void initOppointTime(ArrayList<OppointTimeBean> beans) {
        // The list is stored by reference, so changing a bean here also changes what the
        // presenter's rows hold.
        timeList = beans;
    }

    @Override
    public void addTimeZone(String time) {
        // An unknown or null key does nothing, and no request goes out.
        OppointTimeBean bean = findBean(time);
        if (bean == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            // For example, slot key K with keyIndex 2 sends {"K":{"keyIndex":2,"checked":true}};
            // the bean itself is not marked checked here.
            json.put(time, slotJson(bean, true));
            iOppointTimePresenter.setKey(time);
            iOppointTimePresenter.addConfigCoachPlanTime(json.toString());
        } catch (JSONException e) {
            // On a JSON error a toast shows and no request is sent.
            showErroeMsg("数据错误");
        }
    }

    /**
     * The server refused the slot just added: it stays not bookable.
     */
    @Override
    public void removeOppointTime(String time) {
        OppointTimeBean bean = findBean(time);
        if (bean != null) {
            // The flag is cleared first; initTime then redraws every row from timeList, so the
            // refused slot shows as not bookable.
            bean.setChecked(false);
            iOppointTimePresenter.initTime(timeList);
        }
    }

    @Override
    public void updateTimeSelectState(String time, boolean isCanSelect) {
        OppointTimeBean bean = findBean(time);
        if (bean != null) {
            // Only the bean changes here, and no redraw follows, unlike in removeOppointTime.
            bean.setChecked(isCanSelect);
        }
    }

    private OppointTimeBean findBean(String time) {
        // A list that is not loaded yet, or a null key, finds nothing.
        if (timeList == null || time == null) {
            return null;
        }
        for (OppointTimeBean bean : timeList) {
            // The first bean with a matching key wins; calling equals on time means a bean with a
            // null key cannot throw.
            if (time.equals(bean.getKey())) {
                return bean;
            }
        }
        return null;
    }

    private JSONObject slotJson(OppointTimeBean bean, boolean checked) throws JSONException {
        JSONObject slot = new JSONObject();
        // keyIndex is copied from the bean, while checked comes from the caller, so addTimeZone
        // can send true whatever the bean holds.
        slot.put("keyIndex", bean.getKeyIndex());
        slot.put("checked", checked);
        return slot;
    }

    private void save() {
        try {
            JSONObject json = new JSONObject();
            for (OppointTimeBean bean : timeList) {
                // The keys are the slot keys, so if two beans share a key, only the later one is
                // kept in the JSON.
                json.put(bean.getKey(), slotJson(bean, bean.isChecked()));
            }
            iOppointTimePresenter.configCoachPlanTime(json.toString());
        } catch (JSONException e) {
            showErroeMsg("数据错误");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            // Save is the title-bar text button that initView relabels as "保存" and makes visible.
            case R.id.id_over:
                save();
                break;
        }
    }
}
