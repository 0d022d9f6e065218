/*
 * Lists car reservations for review, filtered by a status tab and by start and end time fields,
 * and opens the detail screen for a tapped entry. The filters live in tab_id, sTime and eTime;
 * every tab change, every edit to a time field and every resume asks the presenter for page 1 with
 * the current values. The presenter answers through updateData, which replaces the list, or
 * loadMoreData, which appends to it, and both redraw all rows through initData(list). The
 * presenter is created in initPresenterComple and is used by initView, so that method must run
 * first.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DateUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.TimeSelectUtils;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ApplyCarManagerActivity;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMakeAnAppointmentRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CarMakeAnAppointmentHistoryItem;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.MakeAnAppointmentRecodePresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMakeAnAppointmentRecodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆预约记录
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_make_an_appointment_recode)
public class MakeAnAppointmentRecodeActivity extends BaseActivity implements IMakeAnAppointmentRecodeView {
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    @Click
    @Id(R.id.textY)
    private TextView textY;
    @Id(R.id.textN)
    private TextView textN;
    @Id(R.id.optLayout)
    private RelativeLayout optLayout;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.ll_start_time)
    private LinearLayout ll_start_time;
    @Click
    @Id(R.id.ll_end_time)
    private LinearLayout ll_end_time;
    @Id(R.id.start_time)
    private TextView start_time;
    @Id(R.id.end_time)
    private TextView end_time;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    IMakeAnAppointmentRecodePresenter iSignInRecodePresenter;
    /**
     * Rows currently shown. It is created in initData() during initView and then reused, so
     * updateData and loadMoreData rely on initView having run.
     */
    private List<CarMakeAnAppointmentHistoryItem> data_list;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    /**
     * Pattern used by the search branch to turn the time field text into epoch milliseconds.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Status code sent as the filter; it always comes from tab_state_list at the selected tab
     * index.
     */
    private String tab_id = "0";
    private int state = 0;
    private List<String> tab_state_list, tab_str_list;

    /**
     * Current time filter texts, copied from the time fields each time their text changes; empty
     * means no time filter was chosen.
     */
    private String sTime = "";
    private String eTime = "";

    @Override
    protected void onResume() {
        super.onResume();
        iSignInRecodePresenter.getRecodeList(sTime, eTime, tab_id, 1);
    }

    @Override
    public void initView() {
        id_title.setText("车辆预约审核");
        optLayout.setVisibility(View.VISIBLE);
        textN.setVisibility(View.GONE);
        textY.setText("预约");
        // Parallel lists: the label at index i is shown on tab i, and the code at index i is sent
        // when that tab is selected, so tab 1 "通过" sends "1".
        tab_state_list = new ArrayList<String>() {{
            add("0");
            add("1");
            add("2");
        }};
        tab_str_list = new ArrayList<String>() {{
            add("未审批");
            add("通过");
            add("失败");
        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(4);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        // Sets the starting filter to the code of the first tab, "0", to match the tab shown.
        tab_id = tab_state_list.get(state);
        iSignInRecodePresenter.initXrfreshView(xrefresh);
        initData();
        // Each change to the start time text, such as a picker writing a value, triggers a new
        // page 1 request with the new text.
        start_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sTime = s.toString();
                initHttpData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        end_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                eTime = s.toString();
                initHttpData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Requests page 1 with the current time texts and status code, so a filter change never
     * continues from a later page.
     */
    private void initHttpData() {
        iSignInRecodePresenter.getRecodeList(sTime, eTime, tab_id, 1);
    }

    @Override
    public void initPresenterComple() {
        iSignInRecodePresenter = new MakeAnAppointmentRecodePresenter(this);
    }

    public void initData() {
        data_list = new ArrayList<>();
    }

    @Override
    public void loadMoreData(List<CarMakeAnAppointmentHistoryItem> list) {
        data_list.addAll(list);
        initData(data_list);
    }

    @Override
    public void onRequestStart(boolean isNeedShowLoading) {
        if (isNeedShowLoading) {
            AlertDialogUtil.showProgressDlg(MakeAnAppointmentRecodeActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(MakeAnAppointmentRecodeActivity.this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(MakeAnAppointmentRecodeActivity.this, msg);
    }

    @Override
    public void updateData(List<CarMakeAnAppointmentHistoryItem> list) {
        data_list.clear();
        if (list != null && list.size() > 0) {
            data_list.addAll(list);
        }
        initData(data_list);
    }


    /**
     * tab点击
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int state) {
            // Stores the tapped tab index and maps it to its status code before refetching.
            MakeAnAppointmentRecodeActivity.this.state = state;
            tab_id = tab_state_list.get(state);
            initHttpData();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_start_time:
                // The picker is handed the text view to write into, so the chosen time reaches
                // sTime or eTime through the text watchers.
                TimeSelectUtils.newInstance().showTimePicker(MakeAnAppointmentRecodeActivity.this, start_time);
                break;
            case R.id.ll_end_time:
                TimeSelectUtils.newInstance().showTimePicker(MakeAnAppointmentRecodeActivity.this, end_time);
                break;
            case R.id.textY:
                getToActivity(ApplyCarManagerActivity.class, null);
                break;
            case R.id.search:
                // Both times must be filled in; otherwise a toast is shown and no request is made.
                if (StringUtil.isEmpty(start_time.getText().toString().trim())) {
                    ToastUtil.show(MakeAnAppointmentRecodeActivity.this, "请选择开始时间");
                    return;
                }
                if (StringUtil.isEmpty(end_time.getText().toString().trim())) {
                    ToastUtil.show(MakeAnAppointmentRecodeActivity.this, "请选择结束时间");
                    return;
                }
                long startTime = 0;
                long endTime = 0;
                try {
                    // Unlike the text watchers, this branch sends the times as epoch millisecond
                    // strings parsed with sdf.
                    startTime = sdf.parse(start_time.getText().toString()).getTime();
                    endTime = sdf.parse(end_time.getText().toString()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                iSignInRecodePresenter.getRecodeList(startTime + "", endTime + "", tab_id, 1);
                break;
        }
    }

    /**
     * Shows the no-data text and hides the list when there are no rows, and the reverse otherwise.
     */
    private void initNodata(List<CarMakeAnAppointmentHistoryItem> list) {
        if (list != null && list.size() > 0) {
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws all rows: clears the container, sets the empty-state views, then inflates one item
     * per entry, with dates formatted from epoch millisecond strings as on the detail screen.
     */
    private void initData(List<CarMakeAnAppointmentHistoryItem> list) {
        content.removeAllViews();
        initNodata(list);
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(MakeAnAppointmentRecodeActivity.this).inflate(R.layout.item_car_make_an_appointment_history, null);
            TextView reservationReasonTxt = (TextView) view.findViewById(R.id.reservationReasonTxt);
            TextView reservationNameTxt = (TextView) view.findViewById(R.id.reservationNameTxt);
            TextView channelNumberTxt = (TextView) view.findViewById(R.id.channelNumberTxt);
            TextView numberPlateTxt = (TextView) view.findViewById(R.id.numberPlateTxt);
            TextView reservationPhoneNumberTxt = (TextView) view.findViewById(R.id.reservationPhoneNumberTxt);
            TextView reservationStartDateTxt = (TextView) view.findViewById(R.id.reservationStartDateTxt);
            TextView reservationEndDateTxt = (TextView) view.findViewById(R.id.reservationEndDateTxt);
            CarMakeAnAppointmentHistoryItem bean = list.get(i);
            reservationReasonTxt.setText(bean.getReservationReason());
            reservationNameTxt.setText(bean.getReservationName());
            channelNumberTxt.setText(bean.getChannelNumber());
            numberPlateTxt.setText(bean.getNumberPlate());
            reservationEndDateTxt.setText(bean.getReservationEndDate() != "" && !"".equals(bean.getReservationEndDate()) ? DateUtils.getCurrentDateDetailHHmmss(Long.parseLong(bean.getReservationEndDate())) : "");
            reservationStartDateTxt.setText(bean.getReservationStartDate() != "" && !"".equals(bean.getReservationStartDate()) ? DateUtils.getCurrentDateDetailHHmmss(Long.parseLong(bean.getReservationStartDate())) : "");
            reservationPhoneNumberTxt.setText(bean.getReservationPhoneNumber());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MakeAnAppointmentRecodeActivity.this, MakeAnAppointmentDetailActivity.class);
                    // Passes the tapped entry's id under "id", the extra the detail screen reads
                    // to load that reservation.
                    intent.putExtra("id", bean.getId());
                    startActivity(intent);
                }
            });
            content.addView(view);
        }
    }
}
