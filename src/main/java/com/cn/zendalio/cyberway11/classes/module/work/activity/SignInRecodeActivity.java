/*
 * Shows sign-in records as a list of address and time rows, which the user can filter by a start
 * and end date. The presenter owns the pull-to-refresh view and the requests. It is created in
 * initPresenterComple, attached to xrefresh in initView, and asked there for page 1 with no date
 * bounds. Results come back through updateData, which replaces the rows, or loadMoreData, which
 * appends to them. Both feed the private initData, which rebuilds every row from data_list, the
 * one list they share.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.TimeSelectUtils;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISignInRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SignInRecodeBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.SignInRecodePresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISignInRecodePresenter;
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
 * 功    能:签到记录
 */
@Head(value = R.layout.activity_head)
@Layout(R.layout.activity_signin_recode)
public class SignInRecodeActivity extends BaseActivity implements ISignInRecodeView
{
    @Id(R.id.id_title)
    private TextView id_title;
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
    @Click
    @Id(R.id.search)
    private Button search;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.no_data)
    private TextView no_data;

    @Id(R.id.content)
    private LinearLayout content;

    /**
     * Holds the records of every loaded page. It is created by initData() during initView, so both
     * presenter callbacks assume initView has already run.
     */
    private List<SignInRecodeBean> data_list;

    ISignInRecodePresenter iSignInRecodePresenter;
    /**
     * Parses the text the time picker writes into start_time and end_time. The picked text must
     * match this pattern or parsing throws.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");


    @Override
    public void initView() {
        id_title.setText("签到记录");

        // Uses the presenter created in initPresenterComple. If that had not run yet, this call
        // would throw a NullPointerException.
        iSignInRecodePresenter.initXrfreshView(xrefresh);

        initData();

        // Empty start and end strings ask for page 1 with no date range, before the user has
        // picked anything.
        iSignInRecodePresenter.getRecodeList("", "", 1);
    }

    @Override
    public void initPresenterComple() {
        iSignInRecodePresenter = new SignInRecodePresenter(this);
    }

    public  void initData()
    {
        data_list = new ArrayList<>();

    }

    @Override
    public void loadMoreData(List<SignInRecodeBean> beans) {
        data_list.addAll(beans);
        initData(data_list);
    }

    @Override
    public void onRequestStart(boolean isShowProgress) {
        if(isShowProgress)
        {
            AlertDialogUtil.showProgressDlg(SignInRecodeActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(this,errorMsg);
    }

    @Override
    public void updateData(List<SignInRecodeBean> beans) {
        data_list.clear();
        if (beans != null && beans.size() > 0)
        {
            data_list.addAll(beans);
        }
        initData(data_list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_start_time:
                TimeSelectUtils.newInstance().showCustomTimePicker(SignInRecodeActivity.this,start_time);
                break;
            case R.id.ll_end_time:
                TimeSelectUtils.newInstance().showCustomTimePicker(SignInRecodeActivity.this,end_time);
                break;
            case R.id.search:
                // Both dates must be picked before searching. The first missing one is reported
                // and no request is made.
                if (StringUtil.isEmpty(start_time.getText().toString().trim()))
                {
                    ToastUtil.show(this,"请选择开始时间");
                    return;
                }
                if (StringUtil.isEmpty(end_time.getText().toString().trim()))
                {
                    ToastUtil.show(this,"请选择结束时间");
                    return;
                }

                // Each date becomes epoch milliseconds at the start of that day in the device's
                // time zone. If parsing throws, the stack trace is printed, any value not yet
                // parsed stays 0, and the request still goes out.
                long startTime = 0,endTime = 0;
                try {
                    startTime = sdf.parse(start_time.getText().toString()).getTime();
                    endTime = sdf.parse(end_time.getText().toString()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The bounds reach the presenter as decimal strings, so a value of 1500 becomes
                // "1500". A search always restarts at page 1.
                iSignInRecodePresenter.getRecodeList(startTime+"",endTime+"",1);

                break;
        }
    }

    /**
     * Shows the content container when there is at least one record and the no-data text
     * otherwise. A null list counts as empty.
     */
    private void initNodata(List<SignInRecodeBean> beans) {
        if(beans != null && beans.size() > 0)
        {
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }else{
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds from scratch. It removes every previous row view, then inflates one item view per
     * record, fills in its address and time, and appends it in list order.
     */
    private void initData(List<SignInRecodeBean> beans) {
        content.removeAllViews();

        initNodata(beans);

        for(int i = 0 ; i <beans.size(); i++){
            View view = LayoutInflater.from(this).inflate(R.layout.activity_signin_recode_item, null);

            TextView address = (TextView)view.findViewById(R.id.address);
            TextView time = (TextView)view.findViewById(R.id.time);
            SignInRecodeBean signInRecodeBean = beans.get(i);
            address.setText(signInRecodeBean.getAddress());
            time.setText(signInRecodeBean.getTime());
            content.addView(view);
        }
    }
}
