/*
 * Form for reviewing one order. The user picks repair items in CheckOrderItemActivity (request
 * 101) and, only when the "type" extra is "1", an acceptance checker in CheckerActivity (request
 * 100). Urgency and the check result are picked from a wheel picker built from two fixed SortBean
 * lists. submit checks the fields in a fixed order, shows the first missing one as a message, and
 * otherwise passes all values to the presenter's orderExamine. The presenter can call back to
 * close the form and sendRefreshBroadCastReceiver to broadcast "refresh_workerDetail".
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Intent;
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IExamineOrderView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ExamineOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IExamineOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_examine)
public class ExamineOrderActivity extends BaseActivity implements IExamineOrderView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.tv_item)
    private TextView tv_item;
    @Id(R.id.tv_checker)
    private TextView tv_checker;
    @Id(R.id.tv_urgency)
    private TextView tv_urgency;
    @Id(R.id.tv_check_result)
    private TextView tv_check_result;
    @Id(R.id.edt_content)
    private EditText edt_content;
    @Id(R.id.edt_feedback)
    private EditText edt_feedback;
    @Click
    @Id(R.id.ll_item)
    private LinearLayout ll_item;
    @Click
    @Id(R.id.ll_checker)
    private LinearLayout ll_checker;
    @Click
    @Id(R.id.ll_urgency)
    private LinearLayout ll_urgency;
    @Click
    @Id(R.id.ll_check_result)
    private LinearLayout ll_check_result;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    @Id(R.id.ll_feedback)
    private LinearLayout ll_feedback;
    @Id(R.id.line)
    private View line;

    /**
     * Rebuilt on every urgency or result tap, so it holds the last picker shown.
     */
    private OptionsPickerView pvOptions;
    /**
     * Check-result choices. Only id "9", the last entry, opens the feedback row and requires the
     * two text fields in submit.
     */
    private ArrayList<SortBean> optionsItems = new ArrayList<>();
    /**
     * Urgency choices with ids "0", "-1" and "1". The first one matches the default set in
     * initView.
     */
    private ArrayList<SortBean> options1Items = new ArrayList<>();

    /**
     * id and type come from the extras. itemIds and checkerId come from activity results, and
     * urgencyId and checkResultId from the picker.
     */
    private String id;
    private String type;
    private String itemIds;
    private String checkerId;
    private String urgencyId;
    private String checkResultId;
    private IExamineOrderPresenter iExamineOrderPresenter;

    @Override
    public void initView() {
        id_title.setText("审核");
        // Because of this default, the urgency check in submit passes even if the user never opens
        // the picker.
        urgencyId = "0";
        tv_urgency.setText("普通");
        initOptionData();
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
            id = bundle.getString("id");
        }
        // Any type other than "1", including a missing extra, hides the checker row, and submit
        // then skips the checker check.
        if ("1".equals(type)) {
            ll_checker.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            ll_checker.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        iExamineOrderPresenter = new ExamineOrderPresenter(this);
    }

    private void initOptionData() {
        optionsItems.clear();
        optionsItems.add(new SortBean("1", "通过并进去抢单池"));
        optionsItems.add(new SortBean("2", "通过并转调度中心"));
        optionsItems.add(new SortBean("4", "通过并转开发商"));
        optionsItems.add(new SortBean("9", "拒绝"));

        options1Items.add(new SortBean("0", "普通"));
        options1Items.add(new SortBean("-1", "非紧急"));
        options1Items.add(new SortBean("1", "紧急"));
    }

    /**
     * 0 检查结果  1紧急程度
     *
     * @param type
     */
    private void initOptionPicker(final int type) {//条件选择器初始化
        // options1 indexes the list chosen by type. For example, index 3 of optionsItems yields id
        // "9", which shows the feedback row, and any other result hides it again.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (type == 0) {
                    String tx = optionsItems.get(options1).getPickerViewText();
                    tv_check_result.setText(tx);
                    checkResultId = optionsItems.get(options1).getId();
                    if ("9".equals(checkResultId)) {
                        ll_feedback.setVisibility(View.VISIBLE);
                    } else {
                        ll_feedback.setVisibility(View.GONE);
                    }
                } else if (type == 1) {
                    String tx = options1Items.get(options1).getPickerViewText();
                    tv_urgency.setText(tx);
                    urgencyId = options1Items.get(options1).getId();
                }
            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        // The list is attached after build. 0 shows the check results and 1 shows urgency; any
        // other value would show an empty picker.
        if (type == 0) {
            pvOptions.setPicker(optionsItems);
        } else if (type == 1) {
            pvOptions.setPicker(options1Items);
        }
        pvOptions.show();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(this, errorMsg);
    }

    @Override
    public void onRequestStart(boolean isShowProgressDialog) {
        if (isShowProgressDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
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
            case R.id.ll_checker:
                Intent checker_intent = new Intent(this, CheckerActivity.class);
                // Request code 100 is matched, together with result code 100, in onActivityResult.
                startActivityForResult(checker_intent, 100);
                break;
            case R.id.ll_item:
                Intent item_intent = new Intent(this, CheckOrderItemActivity.class);
                Bundle item = new Bundle();
                // The order type is passed on so the item list can depend on it.
                item.putString("type", type);
                item_intent.putExtras(item);
                startActivityForResult(item_intent, 101);
                break;
            case R.id.ll_urgency:
                initOptionPicker(1);
                break;
            case R.id.ll_check_result:
                initOptionPicker(0);
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    /**
     * The first failing check wins. For example, with type "1", items chosen and no checker, the
     * user sees the checker message even if no result was picked yet.
     */
    private void submit() {
        if (StringUtil.isEmpty(itemIds)) {
            showErrorMsg("请选择维修项目");
            return;
        }
        if (StringUtil.isEmpty(urgencyId)) {
            showErrorMsg("请选择紧急程度");
            return;
        }
        if ("1".equals(type)) {
            if (StringUtil.isEmpty(checkerId)) {
                showErrorMsg("请选择验收人");
                return;
            }
        }
        if (StringUtil.isEmpty(checkResultId)) {
            showErrorMsg("请选择审核结果");
            return;
        }
        // Only a refusal requires an opinion and feedback. Otherwise both texts are sent as typed,
        // possibly empty.
        if ("9".equals(checkResultId)) {
            if (StringUtil.isEmpty(edt_content.getText().toString().trim())) {
                showErrorMsg("请输入审核意见");
                return;
            }
            if (StringUtil.isEmpty(edt_feedback.getText().toString().trim())) {
                showErrorMsg("请输入反馈信息");
                return;
            }
        }
        // checkerId is still null here when type is not "1" and no checker was ever chosen.
        iExamineOrderPresenter.orderExamine(id, itemIds, urgencyId, checkResultId,
                checkerId, edt_content.getText().toString().trim(),
                edt_feedback.getText().toString().trim());
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void sendRefreshBroadCastReceiver() {
        Intent intent = new Intent();
        // Receivers registered for this action string are told to reload.
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and result code must both match. Any other result, such as a cancelled
        // pick, leaves the fields unchanged. An empty name keeps the old label even though the id
        // is replaced.
        if (requestCode == 100 && resultCode == 100) {
            checkerId = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            if (!StringUtil.isEmpty(name)) {
                tv_checker.setText(name);
            }
        }
        if (requestCode == 101 && resultCode == 101) {
            // itemIds holds whatever the item screen returned under "id"; submit only checks that
            // it is not empty.
            itemIds = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            if (!StringUtil.isEmpty(name)) {
                tv_item.setText(name);
            }
        }
    }
}
