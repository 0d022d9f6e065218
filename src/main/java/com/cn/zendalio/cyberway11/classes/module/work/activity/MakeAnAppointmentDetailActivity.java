/*
 * Shows one car reservation for review and lets the reviewer choose pass or fail, add a note, and
 * submit. initView reads the reservation id from the launching intent, asks the presenter for the
 * details, and draws a two-option selector; the presenter calls back into showDetaiInfo,
 * onRequestStart/onRequestEnd, showErrorMsg and onFinish. The option list optionsItems is shared
 * state: row taps change it and redraw it, and the confirm button reads it to choose the decision
 * code sent with the id and note. The presenter is created in initPresenterComple, which must run
 * before initView because initView uses it at once.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DateUtils;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ApplyCarManagerActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.SelectResultBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMakeAnAppointmentDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CarMakeAnAppointmentHistoryItem;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.MakeAnAppointmentDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMakeAnAppointmentDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆预约详情
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_make_an_appointment_detail)
public class MakeAnAppointmentDetailActivity extends BaseActivity implements IMakeAnAppointmentDetailView{
    @Click @Id(R.id.bt_y)   private TextView bt_y;
    @Click @Id(R.id.bt_n)   private TextView  bt_n;
    @Click @Id(R.id.id_title_menu)  private ImageView id_title_menu;

    @Id(R.id.id_title)  private TextView id_title;
    @Id(R.id.edt_content)  private EditText edt_content;
    @Id(R.id.layout)   private LinearLayout  layout;
    /** 预约理由 */
    @Id(R.id.reservationReasonTxt)  private TextView  reservationReasonTxt;
    /** 预约人姓名 */
    @Id(R.id.reservationNameTxt)  private TextView  reservationNameTxt;
    @Id(R.id.channelNumberTxt)  private TextView  channelNumberTxt;
    /** 预约车牌 */
    @Id(R.id.numberPlateTxt)  private TextView  numberPlateTxt;
    /** 开始时间 */
    @Id(R.id.reservationStartDateTxt)  private TextView  reservationStartDateTxt;
    /** 结束时间 */
    @Id(R.id.reservationEndDateTxt)  private TextView  reservationEndDateTxt;
    /** 预约人手机 */
    @Id(R.id.reservationPhoneNumberTxt)  private TextView  reservationPhoneNumberTxt;
    IMakeAnAppointmentDetailPresenter iSignInRecodePresenter;
    /**
     * Decision options shown as radio-style rows; the list is expected to have at most one entry
     * selected, and that entry's id is the decision code sent on submit.
     */
    List<SelectResultBean> optionsItems = new ArrayList<>();
    /**
     * Reservation id taken from the "id" intent extra and used both for fetching the details and
     * for submitting the decision.
     */
    String id;

    @Override
    public void initView() {
        id_title.setText("车辆预约审核");
        id = getIntent().getStringExtra("id");
        // Code "1" (pass) starts selected, so submitting without touching the selector sends a
        // pass.
        optionsItems.add(new SelectResultBean("1","通过",true));
        optionsItems.add(new SelectResultBean("2","不通过",false));
        iSignInRecodePresenter.getDetailInfo(id);
        initDataItem();
    }

    /**
     * Rebuilds every option row from optionsItems, so the selected and unselected icons always
     * match the list after any change.
     */
    private void initDataItem() {
        // Old rows are removed first; otherwise each redraw would add another copy of both
        // options.
        layout.removeAllViews();
        for(int i = 0; i < optionsItems.size();i++){
            View itemView = LayoutInflater.from(MakeAnAppointmentDetailActivity.this).inflate(R.layout.approval_select,null);
            LinearLayout itemLayout = itemView.findViewById(R.id.itemLayout);
            ImageView selectImg = itemView.findViewById(R.id.selectImg);
            TextView selectTxt = itemView.findViewById(R.id.selectTxt);
            if(optionsItems.get(i).isSelect()){
                selectImg.setImageResource(R.drawable.xz_y);
            }else{
                selectImg.setImageResource(R.drawable.xz_n);
            }
            selectTxt.setText(optionsItems.get(i).getName());
            // Copy of the loop index that the click listener can capture, so each row selects its
            // own option.
            int tag = i;
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every flag before setting the tapped one, keeping a single selection;
                    // for example tapping the second row leaves only "2" selected.
                    for(int j = 0; j < optionsItems.size(); j++){
                        optionsItems.get(j).setSelect(false);
                    }
                    optionsItems.get(tag).setSelect(true);
                    initDataItem();
                }
            });
            layout.addView(itemView);
        }
    }

    @Override
    public void initPresenterComple() {
        iSignInRecodePresenter = new MakeAnAppointmentDetailPresenter(this);
    }

    @Override
    public void onRequestStart(boolean isNeedShowLoading) {
        if(isNeedShowLoading){
            AlertDialogUtil.showProgressDlg(MakeAnAppointmentDetailActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(MakeAnAppointmentDetailActivity.this);
    }

    @Override
    public void showDetaiInfo(CarMakeAnAppointmentHistoryItem bean) {
        reservationReasonTxt.setText(bean.getReservationReason());
        reservationNameTxt.setText(bean.getReservationName());
        channelNumberTxt.setText(bean.getChannelNumber());
        numberPlateTxt.setText(bean.getNumberPlate());
        // Start and end dates come as strings of epoch milliseconds and are formatted for display;
        // an empty string shows as blank text.
        reservationStartDateTxt.setText(bean.getReservationStartDate() != "" && !"".equals(bean.getReservationStartDate()) ? DateUtils.getCurrentDateDetailHHmmss(Long.parseLong(bean.getReservationStartDate())) : "");
        reservationEndDateTxt.setText(bean.getReservationEndDate() != "" && !"".equals(bean.getReservationEndDate()) ? DateUtils.getCurrentDateDetailHHmmss(Long.parseLong(bean.getReservationEndDate())) : "");
        reservationPhoneNumberTxt.setText(bean.getReservationPhoneNumber());

    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(MakeAnAppointmentDetailActivity.this, msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_n:
                finish();
                break;
            case R.id.textY:
                getToActivity(ApplyCarManagerActivity.class,null);
                break;
            case R.id.bt_y:
                // Falls back to "1" if no option is selected; otherwise the first selected
                // option's id is used.
                String type = "1";
                for(int i = 0; i < optionsItems.size(); i++){
                    if(optionsItems.get(i).isSelect()){
                        type = optionsItems.get(i).getId();
                        break;
                    }
                }
                String content = edt_content.getText().toString();
                // Sends the reservation id, the typed note (possibly empty) and the decision code
                // to the presenter.
                iSignInRecodePresenter.apply(id,content,type);
                break;
        }
    }
}
