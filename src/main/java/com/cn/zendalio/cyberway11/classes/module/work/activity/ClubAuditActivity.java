/*
 * Drives the review of one club join request. The request arrives as a ClubExamineBean in the
 * intent extras, and its status sets up the form. Status "1" lets the reviewer pick an advisor
 * from a list that the presenter delivers to initOptionData. Status "3" lets them pick activation
 * and end dates. The reviewer toggles approve or reject, which sets the shared pass string, and
 * submit checks the inputs for that status before handing them to
 * IClubAuditPresenter.joinClubAudit.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.TimeSelectUtils;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IClubAuditView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.AdvisorBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ClubExamineBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.ClubAuditPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IClubAuditPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Effect: 入会审核
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_club_audit)
public class ClubAuditActivity extends BaseActivity implements IClubAuditView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.edt_content)
    private EditText edt_content;
    @Click
    @Id(R.id.img_agree)
    private ImageView img_agree;
    @Click
    @Id(R.id.img_disagree)
    private ImageView img_disagree;
    @Click
    @Id(R.id.ll_name)
    private LinearLayout ll_name;
    @Id(R.id.tv_name)
    private TextView tv_name;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    @Click
    @Id(R.id.btn_cancel)
    private Button btn_cancel;
    /**
     * Created in initPresenterComple after the bean fields are copied; submit, the advisor request
     * and the presenter callbacks all go through it.
     */
    IClubAuditPresenter iClubAuditPresenter;
    private ClubExamineBean bean;
    private String id;//审核id
    /**
     * Holds the text "true" or "false", is set by the two toggle icons and is sent to the
     * presenter unchanged; submit calls pass.equals on it, so it must be set before any submit.
     */
    private String pass;//是否同意
    private String clubId;//会所id
    private String status;//审批状态
    private String advisor;//会籍顾问
    /**
     * Starts as the bean's advisor id and is replaced by the picker choice; for status "1"
     * approvals submit refuses to continue while it is empty.
     */
    private String advisorId;//会籍顾问id

    //会籍顾问数据
    private ArrayList<AdvisorBean> optionsItems = new ArrayList<>();
    /**
     * Rebuilt on every tap of the advisor row, so it shows the current contents of optionsItems.
     */
    private OptionsPickerView pvOptions;

    @Click
    @Id(R.id.ll_active_date)
    private LinearLayout ll_active_date;

    @Click
    @Id(R.id.ll_end_date)
    private LinearLayout ll_end_date;

    @Id(R.id.tv_active_date)
    private TextView tv_active_date;

    @Id(R.id.tv_end_date)
    private TextView tv_end_date;

    @Id(R.id.iv_active_date)
    private ImageView iv_active_date;

    @Id(R.id.iv_end_date)
    private ImageView iv_end_date;

    @Id(R.id.view_end_date)
    private View view_end_date;

    @Id(R.id.view_active_date)
    private View view_active_date;

    /**
     * Formats today's date in year-month-day order. submit compares it and the two date texts as
     * plain strings, which matches chronological order only while all three use this same
     * zero-padded pattern.
     */
    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Id(R.id.more_iv)
    private ImageView more_iv;



    /**
     * Approval is the default choice: pass starts as "true" and the agree icon is drawn selected.
     */
    @Override
    public void initView() {
        id_title.setText("入会审核");
        pass = "true";
        initImg(img_agree, img_disagree);
    }

    @Override
    public void initPresenterComple() {
        // If the extras or the bean are missing, every review field stays null, so neither status
        // branch below runs.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bean = (ClubExamineBean) bundle.getSerializable("bean");
            if (bean != null) {

                id = bean.getId();
                clubId = bean.getClubId();
                status = bean.getStatus();
                advisor = bean.getAdvisor();
                advisorId = bean.getAdvisorId();

                // Dates from the bean are shown only when present; otherwise the layout's hint
                // text stays.
                if(!StringUtil.isEmpty(bean.getCardActivateDate())){
                    tv_active_date.setText(bean.getCardActivateDate());
                }

                if(!StringUtil.isEmpty(bean.getCardEndDate())){
                    tv_end_date.setText(bean.getCardEndDate());
                }

            }
        }

        tv_name.setText(advisor);

        // The presenter is created only now, after the bean fields are copied, because the advisor
        // request below needs clubId.
        iClubAuditPresenter = new ClubAuditPresenter(this);

        // Status "1": the advisor row becomes tappable and the advisor list is requested for this
        // club, arriving later in initOptionData. The date rows act only for status "3", so they
        // are read-only here, and their arrow icons and hints are removed.
        if ("1".equals(status)) {//会籍顾问未确定
            ll_name.setClickable(true);
            ll_name.setVisibility(View.VISIBLE);
            iClubAuditPresenter.getConsultantList(clubId);

            iv_active_date.setVisibility(View.GONE);
            iv_end_date.setVisibility(View.GONE);
            tv_active_date.setHint("");
            tv_end_date.setHint("");

        } else if ("3".equals(status)) {//时间确定

            // Status "3": the advisor is fixed, so its row stops reacting and its arrow is hidden,
            // while the date rows stay active. Any other status gets no changes.
            ll_name.setClickable(false);
            more_iv.setVisibility(View.GONE);


        }

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * Only a request flagged as first shows the progress dialog.
     */
    @Override
    public void onRequestStart(boolean isFirst) {
        if (isFirst)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            // Approving in status "3" shows the date rows and their dividers again, because
            // rejecting hides them.
            case R.id.img_agree:
                pass = "true";

                if( "3".equals(status)){
                    ll_active_date.setVisibility(View.VISIBLE);
                    ll_end_date.setVisibility(View.VISIBLE);

                    view_active_date.setVisibility(View.VISIBLE);
                    view_end_date.setVisibility(View.VISIBLE);
                }

                initImg(img_agree, img_disagree);
                break;
            // Rejecting hides the date rows in status "3"; submit also blanks both dates for a
            // rejection, so whatever was picked is not sent.
            case R.id.img_disagree:
                pass = "false";

                if( "3".equals(status)){
                    ll_active_date.setVisibility(View.GONE);
                    ll_end_date.setVisibility(View.GONE);

                    view_active_date.setVisibility(View.GONE);
                    view_end_date.setVisibility(View.GONE);
                }

                initImg(img_disagree, img_agree);
                break;
            // The picker opens only after initOptionData has delivered at least one advisor.
            // Before the list arrives, or when it came back empty, a no-data toast is shown
            // instead.
            case R.id.ll_name:
                if (optionsItems != null && optionsItems.size() > 0) {
                    initOptionPicker();
                } else {
                    showErrorMsg("暂无数据");
                }
                break;
            case R.id.bt_submit:
                submit();

                break;
            case R.id.btn_cancel:
                finish();
                break;
            // Date pickers open only for status "3"; the chosen value is written into the matching
            // TextView, which is what submit reads back.
            case R.id.ll_active_date:
                if ("3".equals(status)) {
                    TimeSelectUtils.newInstance().showCustomTimePicker(this, tv_active_date);
                }
                break;
            case R.id.ll_end_date:
                if ("3".equals(status)) {
                    TimeSelectUtils.newInstance().showCustomTimePicker(this, tv_end_date);
                }
                break;

        }
    }


    /**
     * Checks run in a fixed order, and the first failure shows its message and returns, so only
     * one error appears per tap. Example for a status "3" approval: with both dates filled and the
     * end date before today, the fourth check fails before the activation-versus-end check is
     * reached.
     */
    private void submit() {

        String active_date = tv_active_date.getText().toString().trim();
        String end_date = tv_end_date.getText().toString().trim();
        String curdate = sDateFormat.format(new Date());


        // The advisor is required only when approving a status "1" request; advisorId may come
        // from the bean or from the picker.
        if ("1".equals(status) && pass.equals("true") && StringUtil.isEmpty(advisorId)) {
            showErrorMsg("请选择会籍顾问");
            return;
        }


        //通过后有效期和激活日期不能为空
        if (pass.equals("true") && "3".equals(status) && StringUtil.isEmpty(active_date)) {
            showErrorMsg("请选择激活日期");
            return;
        }

        if (pass.equals("true") && "3".equals(status) && StringUtil.isEmpty(end_date)) {
            showErrorMsg("请选择有效期");
            return;
        }

        // This is a string comparison of yyyy-MM-dd text: an end date equal to today passes, and
        // one a day earlier fails.
        if (pass.equals("true") && "3".equals(status) && curdate.compareTo(end_date) > 0) {
            showErrorMsg("有效期不能小于当前日期");
            return;
        }


        // The end date must be strictly after the activation date; equal dates fail because the
        // test uses >= 0.
        if (pass.equals("true") && "3".equals(status) && active_date.compareTo(end_date) >= 0) {
            showErrorMsg("有效期要大于激活日期");
            return;
        }


        // A rejection at any status needs a non-blank reason.
        if (pass.equals("false") && StringUtil.isEmpty(edt_content.getText().toString().trim())) {
            showErrorMsg("请输入拒绝原因");
            return;
        }

        // Rejections always send empty date strings, whatever the date rows display.
        if(pass.equals("false")){
            active_date = "";
            end_date = "";
        }


        // The reason is sent trimmed; advisorId is sent as it is, which for statuses other than
        // "1" is the bean's value and may be null.
        iClubAuditPresenter.joinClubAudit(id, pass, edt_content.getText().toString().trim(),
                status,advisorId,active_date,end_date);
    }

    /**
     * Runs a new builder on each call. The listener reads only options1, as an index into
     * optionsItems, so the advisors form a single column.
     */
    private void initOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = optionsItems.get(options1).getPickerViewText();
                tv_name.setText(tx);
                // Storing the id here is what satisfies the advisor check in submit; tv_name only
                // shows the text from getPickerViewText.
                advisorId = optionsItems.get(options1).getId();
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions.setPicker(optionsItems);
        pvOptions.show();
    }

    @Override
    public void initOptionData(List<AdvisorBean> mList) {
        // The list is cleared first, so a null or empty reply leaves no advisors, and tapping the
        // advisor row falls back to the no-data toast.
        optionsItems.clear();
        if (mList != null && mList.size() > 0) {
            optionsItems.addAll(mList);
        }
    }

    /**
     * Lets the presenter close the screen.
     */
    @Override
    public void back() {
        finish();
    }

    /**
     * Draws the two icons as a radio pair: the first argument is shown selected and the second
     * unchecked.
     */
    private void initImg(ImageView img, ImageView img_bf) {
        img.setImageResource(R.drawable.selected);
        img_bf.setImageResource(R.drawable.checkbox_off);
    }
}
